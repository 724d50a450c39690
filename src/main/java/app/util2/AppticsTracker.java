/*
 * Static wrappers that pass the app's user identity, tracking consent, review prompt and crash
 * prompt on to Apptics library singletons. The class keeps no state of its own, and every call
 * acts at once on the library's shared state. identifyUser and setEmailId both write the same
 * Apptics user slot, and setEmailId overwrites it unconditionally.
 */
package app.util2;

import android.app.Activity;

import com.zoho.accounts.zohoaccounts.UserData;
import com.zoho.apptics.common.AppticsSettings;
import com.zoho.apptics.common.AppticsTrackingState;
import com.zoho.apptics.common.AppticsUser;
import com.zoho.apptics.crash.AppticsCrashTracker;
import com.zoho.apptics.rateus.AppticsInAppRatings;

import kotlin.jvm.internal.Intrinsics;

public final class AppticsTracker {
    /**
     * Shared instance; the constructor is private and every member below is static, so the
     * instance carries no data.
     */
    public static final AppticsTracker instance = new AppticsTracker();

    private AppticsTracker() {
    }

    /**
     * A null user is ignored. The email is set only while AppticsUser.getCurrentUser() returns null, so later
     * calls change nothing once it is set.
     */
    public static final void identifyUser(UserData currentUser) {
        if (currentUser != null) {
            String email = currentUser.getEmail();
            // Throws if getEmail returns null, so a user without an email fails here instead of
            // being handed to Apptics as null.
            Intrinsics.checkNotNullExpressionValue(email, "getEmail(...)");
            AppticsUser appticsUser = AppticsUser.INSTANCE;
            if (appticsUser.getCurrentUser() == null) {
                appticsUser.setUser(email);
            }
        }
    }

    public static final void setEmailId(String emailId) {
        Intrinsics.checkNotNullParameter(emailId, "emailId");
        // Unlike identifyUser, this replaces whatever user Apptics already holds.
        AppticsUser.INSTANCE.setUser(emailId);
    }

    public static final void setTrackingState(boolean isAnonymous, boolean isUsageAnalyticsEnabled, boolean isCrashAnalyticsEnabled) {
        // The anonymous cases are tested first, so with isAnonymous set and at least one tracking
        // kind on, a WITHOUT_PII state is chosen; e.g. (true, false, true) gives
        // ONLY_CRASH_TRACKING_WITHOUT_PII. With both tracking flags false, every branch fails and
        // the result is NO_TRACKING whatever isAnonymous is.
        AppticsTrackingState trackingState =
                (isAnonymous && isUsageAnalyticsEnabled && isCrashAnalyticsEnabled) ? AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII :
                        (isAnonymous && isUsageAnalyticsEnabled) ? AppticsTrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII :
                                (isAnonymous && isCrashAnalyticsEnabled) ? AppticsTrackingState.ONLY_CRASH_TRACKING_WITHOUT_PII :
                                        (isUsageAnalyticsEnabled && isCrashAnalyticsEnabled) ? AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITH_PII :
                                                isUsageAnalyticsEnabled ? AppticsTrackingState.ONLY_USAGE_TRACKING_WITH_PII :
                                                        isCrashAnalyticsEnabled ? AppticsTrackingState.ONLY_CRASH_TRACKING_WITH_PII : AppticsTrackingState.NO_TRACKING;
        AppticsSettings.instance.setTrackingState(trackingState);
    }

    public static final void enableInAppRatings() {
        AppticsInAppRatings rating = AppticsInAppRatings.INSTANCE;
        // Reviews are switched on before the criteria check runs, so that check sees them enabled;
        // the popup appears only if the library's own criteria are met.
        rating.setInAppReviewEnabled(true);
        rating.showPopupIfCriteriaMet();
    }

    public static final void trackActivity(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // A non-null activity is required because the crash popup is shown over it.
        AppticsCrashTracker.INSTANCE.showLastSessionCrashedPopup(activity, true);
    }
}
