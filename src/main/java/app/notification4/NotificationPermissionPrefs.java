/*
 * Keeps two boolean flags in Prefs: whether notification permission is granted and whether the
 * permission onboarding still has to be shown. Recording a grant also triggers device
 * registration, and recording a denial triggers a token sync through PushTokenManager.
 */
package app.notification4;

import app.util2.Prefs;

public final class NotificationPermissionPrefs {
    public static final NotificationPermissionPrefs INSTANCE = new NotificationPermissionPrefs();

    private NotificationPermissionPrefs() {
    }

    public static final boolean isPermissionGranted() {
        return Prefs.getBoolean("isNotificationPermissionGranted", false);
    }

    /**
     * Defaults to true, so onboarding counts as needed until onPermissionResult has run once.
     */
    public static final boolean isOnboardingNeeded() {
        return Prefs.getBoolean("isNotificationPermissionOnBoardingNeedToShow", true);
    }

    public static final void setPermissionGranted(boolean granted) {
        Prefs.putBoolean("isNotificationPermissionGranted", granted);
        // A grant starts registration; a denial runs the sync with no callback, which only sends a
        // request when a token and instance id are already stored.
        if (granted) {
            PushTokenManager.registerDevice();
        } else {
            PushTokenManager.syncTokenDefault(null, 1, null);
        }
    }

    public static final void onPermissionResult(boolean granted) {
        // The onboarding flag is cleared before the grant is recorded, whatever the result.
        INSTANCE.clearOnboardingFlag();
        setPermissionGranted(granted);
    }

    private final void clearOnboardingFlag() {
        Prefs.putBoolean("isNotificationPermissionOnBoardingNeedToShow", false);
    }
}
