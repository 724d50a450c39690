/*
 * Drives a privacy settings screen: the app lock status and timeout, push-notification consent,
 * clipboard copying and three tracking flags (usage, crash, anonymous). refresh reads the current
 * user, the passcode state and the notification permission, then loads the stored tracking state
 * into the flags and binds the toggles. Each tracking toggle updates its flag, logs through
 * PrivacyAnalytics and writes all three flags back through AppticsTracker. attachView also
 * observes a visibility LiveData, so the passcode status is re-read whenever it emits.
 */
package app.privacy;

import app.analytics.PrivacyAnalytics;
import app.contacts.BasePresenter;
import app.notification4.NotificationPermissionPrefs;
import app.util2.AppticsTracker;
import app.util2.AuthHelper;
import app.util2.ClipboardSettings;
import app.util2.LiveDataStatesKt;
import app.util2.StringUtilsKt;
import applock.ui.StringRes;
import com.zoho.accounts.zohoaccounts.UserData;
import com.zoho.applock.AppLock;
import com.zoho.apptics.common.AppticsSettings;
import com.zoho.apptics.common.AppticsTrackingState;
import kotlin.jvm.internal.Intrinsics;
import app.applock.AppLockManager;

public final class PrivacyPresenter extends BasePresenter {
    /**
     * Fetched once when the presenter is built and reused for every passcode query.
     */
    private final AppLock appLock = AppLockManager.getInstance();
    private boolean crashTrackingEnabled;
    private boolean anonymousTracking;
    private boolean usageTrackingEnabled;
    private String userEmail = "";

    private final void refreshConsentView() {
        boolean isPermissionGranted = NotificationPermissionPrefs.isPermissionGranted();
        PrivacyView privacyView = (PrivacyView) getView();
        if (privacyView != null) {
            // The toggle mirrors the stored permission; setPushNotificationsEnabled writes it back
            // but does not call this method.
            privacyView.setPushNotificationChecked(isPermissionGranted);
        }
    }

    private final void saveTrackingState() {
        // Writes all three current flags in one call, in the order anonymous, usage, crash.
        AppticsTracker.setTrackingState(this.anonymousTracking, this.usageTrackingEnabled, this.crashTrackingEnabled);
    }

    /**
     * Only turns flags on and never clears one. Any state not listed here leaves all three flags
     * as they were.
     */
    private final void applyTrackingState(AppticsTrackingState state) {
        // For example, USAGE_AND_CRASH_TRACKING_WITHOUT_PII sets all three flags, while
        // ONLY_CRASH_TRACKING_WITH_PII sets only crashTrackingEnabled.
        switch (state) {
            case ONLY_CRASH_TRACKING_WITHOUT_PII:
                this.crashTrackingEnabled = true;
                this.anonymousTracking = true;
                break;
            case ONLY_CRASH_TRACKING_WITH_PII:
                this.crashTrackingEnabled = true;
                break;
            case ONLY_USAGE_TRACKING_WITH_PII:
                this.usageTrackingEnabled = true;
                break;
            case ONLY_USAGE_TRACKING_WITHOUT_PII:
                this.usageTrackingEnabled = true;
                this.anonymousTracking = true;
                break;
            case USAGE_AND_CRASH_TRACKING_WITH_PII:
                this.usageTrackingEnabled = true;
                this.crashTrackingEnabled = true;
                break;
            case USAGE_AND_CRASH_TRACKING_WITHOUT_PII:
                this.usageTrackingEnabled = true;
                this.crashTrackingEnabled = true;
                this.anonymousTracking = true;
                break;
        }
    }

    private static final void onPasscodeChanged(PrivacyPresenter privacyPresenter, Boolean bool) {
        privacyPresenter.updatePasscodeStatus();
    }

    private final void updateTrackingViews() {
        // If crash or usage tracking is on, the view gets showTrackingOff; with both off it gets
        // showCrashOff.
        if (this.crashTrackingEnabled || this.usageTrackingEnabled) {
            PrivacyView privacyView = (PrivacyView) getView();
            if (privacyView != null) {
                privacyView.showTrackingOff();
                return;
            }
            return;
        }
        PrivacyView privacyView2 = (PrivacyView) getView();
        if (privacyView2 != null) {
            privacyView2.showCrashOff();
        }
    }

    private final void loadTrackingState() {
        // The flags are applied before binding, so the toggles show the stored state.
        applyTrackingState(AppticsSettings.instance.getTrackingState());
        bindSettings();
    }

    // Maps the app lock timeout index to its display text.
    private final void showAutoLockTimeout(int key) {
        // For example, key 0 gives the immediately text, key 1 gives the singular-minute text with
        // "1", and key 2 gives the minutes text with "5". Any other key, including 3 or a negative
        // value, falls to the minutes text with "10".
        String timeoutText = key != 0 ? key != 1 ? key != 2 ? StringUtilsKt.getFormattedString(StringRes.auto_lock_minutes, "10") : StringUtilsKt.getFormattedString(StringRes.auto_lock_minutes, "5") : StringUtilsKt.getFormattedString(StringRes.auto_lock_minute, "1") : StringUtilsKt.getString2(StringRes.auto_lock_immediately);
        PrivacyView privacyView = (PrivacyView) getView();
        if (privacyView != null) {
            // The timeout text is shown with ", " in front of it.
            privacyView.setSubtitle(", " + timeoutText);
        }
    }

    private final void updatePasscodeStatus() {
        String statusText;
        // The timeout subtitle is shown only when the passcode status is 1.
        if (this.appLock.getPasscodeStatus() == 1) {
            // AppLock's lock type is used as the timeout index.
            showAutoLockTimeout(this.appLock.getLockType());
            statusText = StringUtilsKt.getString2(StringRes.passcode_status);
        } else {
            PrivacyView privacyView = (PrivacyView) getView();
            if (privacyView != null) {
                // With the passcode off, the view shows the disabled state and no timeout subtitle
                // is set.
                privacyView.showAppLockDisabled();
            }
            statusText = StringUtilsKt.getString2(StringRes.passcode_status);
        }
        PrivacyView privacyView2 = (PrivacyView) getView();
        if (privacyView2 != null) {
            privacyView2.setPasscodeStatus(statusText);
        }
    }

    private final void bindSettings() {
        PrivacyView privacyView = (PrivacyView) getView();
        if (privacyView != null) {
            privacyView.setUsageChecked(this.usageTrackingEnabled);
            privacyView.setCrashChecked(this.crashTrackingEnabled);
            privacyView.setAnonymousChecked(this.anonymousTracking);
            // The clipboard state comes from ClipboardSettings, not from a field of this
            // presenter.
            privacyView.setCopyClipboardChecked(ClipboardSettings.INSTANCE.isCopyClipboardEnabled());
        }
        // Runs after the toggles are set, so the tracking summary matches the flags just bound.
        updateTrackingViews();
    }

    public final void refresh() {
        UserData currentUser = AuthHelper.getCurrentUser();
        // Becomes null when no user is signed in.
        this.userEmail = currentUser != null ? currentUser.getEmail() : null;
        updatePasscodeStatus();
        refreshConsentView();
        loadTrackingState();
    }

    @Override
    protected void updateView() {
    }

    public void attachView(PrivacyView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        // Observes with the view as the LifecycleOwner. The emitted Boolean is ignored, and any
        // emission re-reads the passcode status.
        LiveDataStatesKt.getVisibilityState().observe(view, given -> onPasscodeChanged(this, (Boolean) given));
    }

    public final void onHelpClicked() {
        PrivacyView privacyView = (PrivacyView) getView();
        if (privacyView != null) {
            privacyView.showLicense();
        }
    }

    public final void setUsageTracking(boolean enabled) {
        this.usageTrackingEnabled = enabled;
        // The change is logged, the summary view is updated, and the flags are saved.
        PrivacyAnalytics.INSTANCE.logDiagnosisUsageChanged(enabled);
        updateTrackingViews();
        saveTrackingState();
    }

    public final void onPolicyClicked() {
        PrivacyView privacyView = (PrivacyView) getView();
        if (privacyView != null) {
            privacyView.showUsageInfo();
        }
    }

    public final void onTermsClicked() {
        PrivacyView privacyView = (PrivacyView) getView();
        if (privacyView != null) {
            privacyView.openPrivacyPolicy();
        }
    }

    public final void setPushNotificationsEnabled(boolean allowed) {
        PrivacyAnalytics.INSTANCE.logPushNotificationChanged(allowed);
        // Only the stored preference changes; the push toggle is not re-bound here.
        NotificationPermissionPrefs.setPermissionGranted(allowed);
    }

    public final void setAnonymousTracking(boolean anonymous) {
        this.anonymousTracking = anonymous;
        // Turning anonymous on also checks the box and goes through setAnonymousSending, which
        // logs the change. Turning it off only hides the PII option and logs nothing.
        if (anonymous) {
            PrivacyView privacyView = (PrivacyView) getView();
            if (privacyView != null) {
                privacyView.setAnonymousChecked(true);
            }
            setAnonymousSending(true);
        } else {
            PrivacyView privacyView2 = (PrivacyView) getView();
            if (privacyView2 != null) {
                privacyView2.hidePiiOption();
            }
        }
        saveTrackingState();
    }

    public final void setCrashTracking(boolean enabled) {
        // The change is logged before the flag changes; the summary view is updated and the flags
        // are saved after it.
        PrivacyAnalytics.INSTANCE.logCrashReportsChanged(enabled);
        this.crashTrackingEnabled = enabled;
        updateTrackingViews();
        saveTrackingState();
    }

    /**
     * Public, and also used by setAnonymousTracking; it saves the flags before logging the change.
     */
    public final void setAnonymousSending(boolean enabled) {
        this.anonymousTracking = enabled;
        saveTrackingState();
        PrivacyAnalytics.INSTANCE.logAnonymousSendingChanged(enabled);
    }

    public final void onManageClicked() {
        PrivacyView privacyView = (PrivacyView) getView();
        if (privacyView != null) {
            privacyView.showPasscodeSetup();
        }
    }

    public final void setCopyClipboardEnabled(boolean enabled) {
        // ClipboardSettings is updated first, then the toggle is set to match; the change is
        // logged in both branches.
        if (enabled) {
            ClipboardSettings.INSTANCE.enableCopyClipboard();
            PrivacyView privacyView = (PrivacyView) getView();
            if (privacyView != null) {
                privacyView.setCopyClipboardChecked(true);
            }
        } else {
            ClipboardSettings.INSTANCE.disableCopyClipboard();
            PrivacyView privacyView2 = (PrivacyView) getView();
            if (privacyView2 != null) {
                privacyView2.setCopyClipboardChecked(false);
            }
        }
        PrivacyAnalytics.INSTANCE.logTextCopyChanged(enabled);
    }
}
