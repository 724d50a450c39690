/*
 * Records sign-in, token and sign-out events, and reports IAM errors to Apptics. Plain button,
 * success and dialog methods send bare events. signInFailed and tokenFetchFailed turn a nullable
 * IAMErrorCodes into string properties, send them as an event, and then call reportIamError, which
 * records a non-fatal with the error code and name. The browser-not-found methods send the same
 * event name under one of two groups, chosen by isTLS.
 */
package app.analytics;

import com.zoho.accounts.zohoaccounts.IAMErrorCodes;
import com.zoho.apptics.analytics.ZAEvents;
import com.zoho.apptics.crash.AppticsNonFatals;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class SignInAnalytics {

    @NotNull
    public static final SignInAnalytics INSTANCE = new SignInAnalytics();

    private SignInAnalytics() {
    }

    public static final void loginErrorDialogFeedbackClicked() {
        AnalyticsTracker.trackEvent(ZAEvents.SignIn_Events.login_error_dialog_feedback_clicked);
    }

    public static final void loginErrorDialogOkClicked() {
        AnalyticsTracker.trackEvent(ZAEvents.SignIn_Events.login_error_dialog_ok_button_clicked);
    }

    public static final void loginErrorDialogShown() {
        AnalyticsTracker.trackEvent(ZAEvents.SignIn_Events.login_error_dialog_shown);
    }

    public static final void googleSignInButtonTapped() {
        AnalyticsTracker.trackEvent(ZAEvents.SignIn_Events.signin_google_button_tapped);
    }

    public static final void googleSignInSuccess() {
        AnalyticsTracker.trackEvent(ZAEvents.SignIn_Events.signin_google_success);
    }

    public static final void normalSignInButtonTapped() {
        AnalyticsTracker.trackEvent(ZAEvents.SignIn_Events.signin_normal_button_tapped);
    }

    public static final void normalSignInSuccess() {
        AnalyticsTracker.trackEvent(ZAEvents.SignIn_Events.signin_normal_success);
    }

    public static final void ssoSignInSuccess() {
        AnalyticsTracker.trackEvent(ZAEvents.SignIn_Events.signin_sso_success);
    }

    /**
     * Every property is always present. A null error code, a null getErrorCode() or name(), or a missing getTrace()
     * or message falls back to the literal string "null", so each failure carries the same key
     * set.
     */
    public static final void signInFailed(@Nullable IAMErrorCodes iamErrorCode, boolean isGoogleLogIn) {
        HashMap props = new HashMap();
        String iamErrorCode1 = "null";
        // When iamErrorCode is null the assignment is never evaluated, so no NullPointerException
        // occurs; otherwise the assignment captures getErrorCode(), and the fallback applies only
        // when that result is null.
        if (iamErrorCode == null || (iamErrorCode1 = iamErrorCode.getErrorCode()) == null) {
            iamErrorCode1 = "null";
        }
        String iamErrorName = "null";
        if (iamErrorCode == null || (iamErrorName = iamErrorCode.name()) == null) {
            iamErrorName = "null";
        }
        // The trace message replaces "null" only when the error, its trace and the trace's
        // localized message are all non-null.
        String iamErrorTraceMessage = "null";
        if (iamErrorCode != null) {
            Throwable error = iamErrorCode.getTrace();
            if (error != null) {
                String localizedMessage = error.getLocalizedMessage();
                if (localizedMessage != null) {
                    iamErrorTraceMessage = localizedMessage;
                }
            }
        }

        props.put("IamErrorCode", iamErrorCode1);
        props.put("IamErrorName", iamErrorName);
        props.put("IamErrorTraceMessage", iamErrorTraceMessage);
        // The boolean becomes "true" or "false", the only property here that is never "null".
        props.put("isGoogleLogin", String.valueOf(isGoogleLogIn));
        AnalyticsTracker.INSTANCE.trackEventWithProperties(ZAEvents.SignIn_Events.signin_failed, props);
        // The event is sent first, so a failure shows up both as an event and, unless
        // reportIamError returns early, as a non-fatal.
        INSTANCE.reportIamError(iamErrorCode);
    }

    /**
     * Builds the same three IAM properties as signInFailed, without isGoogleLogin, and files the
     * event under IAM_Events rather than SignIn_Events.
     */
    public static final void tokenFetchFailed(@Nullable IAMErrorCodes iamErrorCode) {
        HashMap props = new HashMap();
        String iamErrorCode1 = "null";
        if (iamErrorCode == null || (iamErrorCode1 = iamErrorCode.getErrorCode()) == null) {
            iamErrorCode1 = "null";
        }
        String iamErrorName = "null";
        if (iamErrorCode == null || (iamErrorName = iamErrorCode.name()) == null) {
            iamErrorName = "null";
        }
        String iamErrorTraceMessage = "null";
        if (iamErrorCode != null) {
            Throwable error = iamErrorCode.getTrace();
            if (error != null) {
                String localizedMessage = error.getLocalizedMessage();
                if (localizedMessage != null) {
                    iamErrorTraceMessage = localizedMessage;
                }
            }
        }

        props.put("IamErrorCode", iamErrorCode1);
        props.put("IamErrorName", iamErrorName);
        props.put("IamErrorTraceMessage", iamErrorTraceMessage);
        AnalyticsTracker.INSTANCE.trackEventWithProperties(ZAEvents.IAM_Events.token_fetch_failed, props);
        INSTANCE.reportIamError(iamErrorCode);
    }

    public static final void tokenFetchInitiated() {
        AnalyticsTracker.trackEvent(ZAEvents.SignIn_Events.signin_token_fetch_initiated);

    }

    /**
     * Records the IAM error as an Apptics non-fatal whose properties hold the error code and name,
     * each falling back to "null". The trace message is not sent as a property here, so it appears
     * only in the event methods above.
     */
    public final void reportIamError(IAMErrorCodes IamError) {
        try {
            String exceptionMessage = null;
            if (IamError != null) {
                Throwable error = IamError.getTrace();
                if (error != null) {
                    exceptionMessage = error.getLocalizedMessage();
                }
            }
            // areEqual is null-safe, so a missing trace or message does not match this check and
            // still gets reported; only the exact message "No Exception" skips the report.
            if(kotlin.jvm.internal.Intrinsics.areEqual(exceptionMessage, "No Exception")){
                return;
            }
            JSONObject iamErrorProperties = new JSONObject();
            String iamErrorCode = "null";
            if (IamError == null || (iamErrorCode = IamError.getErrorCode()) == null) {
                iamErrorCode = "null";
            }
            String iamErrorName = "null";
            if (IamError != null) {
                String name = IamError.name();
                if (name != null)
                    iamErrorName = name;
            }
            iamErrorProperties.put("IamErrorCode", iamErrorCode);
            iamErrorProperties.put("IamErrorName", iamErrorName);

            AppticsNonFatals appticsNonFatals = AppticsNonFatals.INSTANCE;
            Throwable exception = null;
            // With no error or no getTrace() result, an empty-message Throwable is reported so the
            // properties are still sent.
            if (IamError == null || (exception = IamError.getTrace()) == null) {
                exception = new Throwable("");
            }
            // Any exception from JSONObject.put or from the recording call is caught below and
            // rethrown unchanged through sneakyThrow.
            appticsNonFatals.recordNonFatalWithProperties(exception, iamErrorProperties);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * In this and every browser method below, true selects the SignIn_TLS_Browser_Not_Found_Events
     * group and false the SignIn_Google_Browser_Not_Found_Events group, with the same event name
     * in both.
     */
    public final void signInBrowserCanceled(boolean isTLS) {
        if (isTLS) {
            AnalyticsTracker.trackEvent(ZAEvents.SignIn_TLS_Browser_Not_Found_Events.signin_browser_canceled);
        } else {
            AnalyticsTracker.trackEvent(ZAEvents.SignIn_Google_Browser_Not_Found_Events.signin_browser_canceled);
        }
    }

    public final void signInBrowserEnabled(boolean isTLS) {
        if (isTLS) {
            AnalyticsTracker.trackEvent(ZAEvents.SignIn_TLS_Browser_Not_Found_Events.signin_browser_enabled);
        } else {
            AnalyticsTracker.trackEvent(ZAEvents.SignIn_Google_Browser_Not_Found_Events.signin_browser_enabled);
        }

    }

    public final void signInEnableBrowserShown(boolean isTLS) {
        if (isTLS) {
            AnalyticsTracker.trackEvent(ZAEvents.SignIn_TLS_Browser_Not_Found_Events.signin_enable_browser_shown);
        } else {
            AnalyticsTracker.trackEvent(ZAEvents.SignIn_Google_Browser_Not_Found_Events.signin_enable_browser_shown);

        }

    }

    public final void signInBrowserInstalled(boolean isTLS) {
        if (isTLS) {
            AnalyticsTracker.trackEvent(ZAEvents.SignIn_TLS_Browser_Not_Found_Events.signin_browser_installed);
        } else {
            AnalyticsTracker.trackEvent(ZAEvents.SignIn_Google_Browser_Not_Found_Events.signin_browser_installed);

        }

    }

    public final void signInInstallBrowserShown(boolean isTLS) {
        if (isTLS) {
            AnalyticsTracker.trackEvent(ZAEvents.SignIn_TLS_Browser_Not_Found_Events.signin_install_browser_shown);
        } else {
            AnalyticsTracker.trackEvent(ZAEvents.SignIn_Google_Browser_Not_Found_Events.signin_install_browser_shown);
        }

    }

    /**
     * Bare event with no error details, unlike signInFailed.
     */
    public final void signOutFailed() {
        AnalyticsTracker.trackEvent(ZAEvents.SignOut_Events.signout_failed);
    }


    /**
     * Follows the same isTLS group choice as signInBrowserCanceled.
     */
    public final void signInBrowserUpdated(boolean isTLS) {
        if (isTLS) {
            AnalyticsTracker.trackEvent(ZAEvents.SignIn_TLS_Browser_Not_Found_Events.signin_browser_updated);
        } else {
            AnalyticsTracker.trackEvent(ZAEvents.SignIn_Google_Browser_Not_Found_Events.signin_browser_updated);
        }

    }

    /**
     * Follows the same isTLS group choice as signInBrowserCanceled.
     */
    public final void signInUpdateBrowserShown(boolean isTLS) {
        if (isTLS) {
            AnalyticsTracker.trackEvent(ZAEvents.SignIn_TLS_Browser_Not_Found_Events.signin_update_browser_shown);
        } else {
            AnalyticsTracker.trackEvent(ZAEvents.SignIn_Google_Browser_Not_Found_Events.signin_update_browser_shown);
        }

    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at run time, so the caught throwable itself propagates, and
        // the RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
