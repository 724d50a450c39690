/*
 * Decides whether the app should ask the user to log out. It does so only when the lock's passcode
 * status is not 1 and a persisted one-time flag has not yet been cleared by markLogoutRequested.
 */
package app.applock;

import com.zoho.applock.AppLock;

import app.util2.Prefs;

public final class AppLockHelper {
    public static final AppLockHelper INSTANCE;
    private static final AppLock appLock;

    private AppLockHelper() {
    }

    public final boolean isLocked() {
        return appLock.getPasscodeStatus() == 1;
    }

    public final boolean isFirstLogoutRequest() {
        // Defaults to true when the key was never written, so this returns true until
        // markLogoutRequested stores false.
        return Prefs.getBoolean("is_first_time_requesting_for_logout", true);
    }

    public final boolean shouldRequestLogout() {
        return !isLocked() && isFirstLogoutRequest();
    }

    public final void markLogoutRequested() {
        Prefs.putBoolean("is_first_time_requesting_for_logout", false);
    }

    static {
        INSTANCE = new AppLockHelper();
        // Loading this class initialises the app-lock library through the manager if nothing has
        // done so yet.
        appLock = AppLockManager.getInstance();
    }
}
