/*
 * Wraps the shared IAMOAuth2SDK instance for sign-in state, token fetching, forced refresh, logout
 * and silent push-token verification. initSdk registers the comma-joined scope list built by
 * getScopes. The other methods reach the SDK through BaseApplication. Token failures are routed by
 * error code to one of three outcomes: a sign-in restart through LogoutManager, a forced refresh
 * guarded by the static isRefreshing flag, or an AppException passed to the caller. Refresh and
 * enhancement outcomes arrive in LogoutCheckCallback and EnhanceTokenHandler. LogoutCheckCallback
 * clears isRefreshing when a refresh ends, and EnhanceTokenHandler clears isSilentCheck when
 * enhancement fails, both through the static setters.
 */
package app.util2;

import android.content.Context;
import android.os.AsyncTask;

import app.analytics.SignInAnalytics;

import com.zoho.accounts.zohoaccounts.IAMConfig;
import com.zoho.accounts.zohoaccounts.IAMErrorCodes;
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK;
import com.zoho.accounts.zohoaccounts.IAMToken;
import com.zoho.accounts.zohoaccounts.IAMTokenCallback;
import com.zoho.accounts.zohoaccounts.UserData;
import com.zoho.accounts.zohoaccounts.constants.ForceTokenReason;
import com.zoho.accounts.zohoaccounts.pojo.SilentVerificationConfigs;
import com.zoho.zohoflow.base.BaseApplication;

import app.contacts.AppException;
import app.contacts.UrlConfig;
import app.logout.LogoutManager;
import app.notification4.PushTokenManager;
import app.portal4.ResultCallback;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
public final class AuthHelper {
    public static final AuthHelper INSTANCE = new AuthHelper();

    /**
     * Set true when a forced refresh starts and cleared only through setRefreshing. While it is
     * true, further forceRefresh calls do nothing.
     */
    private static boolean isRefreshing;
    private static boolean isSilentCheck;

    private AuthHelper() {
    }

    public static final void setRefreshing(boolean value) {
        isRefreshing = value;
    }

    public static final void setSilentCheck(boolean value) {
        isSilentCheck = value;
    }

    /**
     * Builds one comma-separated string. Each of the 20 array entries is prefixed with "Qntrl."
     * and followed by a comma, so "job.ALL" becomes "Qntrl.job.ALL,". Four fixed scopes follow,
     * and the last one gets no comma, so the result never ends in a separator.
     */
    private final String getScopes() {
        String[] scopes = {"job.ALL", "layout.ALL", "blueprint.ALL", "transition.ALL", "customfield.ALL", "stage.ALL", "reports.ALL", "transitionrule.ALL", "userprofile.READ", "attachment.ALL", "jobcomment.ALL", "user.ALL", "team.ALL", "permission.READ", "role.READ", "customfunction.ALL", "customview.ALL", "org.READ", "org.CREATE", "extension.ALL"};
        StringBuilder builder = new StringBuilder();
        for (String scope : scopes) {
            builder.append("Qntrl");
            builder.append(".");
            builder.append(scope);
            builder.append(",");
        }
        builder.append("DRE");
        builder.append(".");
        builder.append("dreapi");
        builder.append(".");
        builder.append("ALL");
        builder.append(",");
        builder.append("Aaaserver.profile.READ");
        builder.append(",");
        builder.append("Zohocontacts.userphoto.ALL");
        builder.append(",");
        builder.append("ZohoMobileProxy.mobileapi.ALL");
        String scopeList = builder.toString();
        Intrinsics.checkNotNullExpressionValue(scopeList, "toString(...)");
        return scopeList;
    }

    /**
     * Callers such as doForceRefresh, silentVerify and UserAgentBuilder treat a null result as no
     * signed-in user.
     */
    public static final UserData getCurrentUser() {
        return IAMOAuth2SDK.getInstance(BaseApplication.getInstance()).getCurrentUser();
    }

    public static final IAMOAuth2SDK getSdk() {
        return IAMOAuth2SDK.getInstance(BaseApplication.getInstance());
    }

    /**
     * When UrlConfig.showDialog rejects the url, the callback gets AppException(101) at once and
     * no token is requested. Otherwise the SDK fetches asynchronously, and the result arrives in
     * one of the overrides below.
     */
    public static final void fetchToken(ResultCallback callback, String url) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(url, "url");
        if (!UrlConfig.INSTANCE.showDialog(url)) {
            callback.onResult(new AppException(101));
            return;
        }

        getSdk().getToken(new IAMTokenCallback() {
            @Override
            protected void onTokenFetchComplete(IAMToken iamToken) {
                Intrinsics.checkNotNullParameter(iamToken, "iamToken");
                LogUtils.logInfo("token", "received");
                ResultCallback resultCallback = callback;
                String token = iamToken.getToken();
                Intrinsics.checkNotNullExpressionValue(token, "getToken(...)");
                resultCallback.onError(token);
            }

            @Override
            protected void onTokenFetchFailed(IAMErrorCodes iamErrorCodes) {
                Intrinsics.checkNotNullParameter(iamErrorCodes, "iamErrorCodes");
                StringBuilder builder = new StringBuilder(" Description: ");
                builder.append(iamErrorCodes.getDescription());
                LogUtils.logInfo("token fetch failed: ", builder.toString());
                SignInAnalytics.tokenFetchFailed(iamErrorCodes);
                // no_user and invalid_mobile_code restart sign-in, and INVALID_OAUTHTOKEN starts a
                // forced refresh. In those three cases the callback is never invoked.
                // NETWORK_ERROR gives AppException(1). Any other code gives AppException(4)
                // carrying the enum constant's name as its message.
                switch (iamErrorCodes) {
                    case no_user:
                    case invalid_mobile_code:
                        AuthHelper.INSTANCE.startSignIn();
                        break;
                    case INVALID_OAUTHTOKEN:
                        AuthHelper.forceRefresh();
                        break;
                    case NETWORK_ERROR:
                        callback.onResult(new AppException(1));
                        break;
                    default:
                        ResultCallback resultCallback = callback;
                        AppException error = new AppException(4).setErrorMessage(iamErrorCodes.name());
                        Intrinsics.checkNotNullExpressionValue(error, "setErrorMessage(...)");
                        resultCallback.onResult(error);
                        break;
                }
            }

            @Override
            protected void onTokenFetchInitiated() {

            }
        });
    }

    public static final void initSdk(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The same scope string and the "Qntrl" name are registered on the SDK for the given
        // context, and the config builder is then marked as an authorized session.
        IAMOAuth2SDK.getInstance(context).init(INSTANCE.getScopes(), "Qntrl");
        IAMConfig.Builder.getBuilder().setAuthorizedSession(true);
    }

    public static final boolean isLoggedIn() {
        return IAMOAuth2SDK.getInstance(BaseApplication.getInstance()).isUserSignedIn();
    }

    /**
     * Revokes the session and reports through the callback. On failure it records the failure in
     * SignInAnalytics and passes false; on success it passes true. The local logout through
     * LogoutManager is not run here.
     */
    public static final void logout(Function1 callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        IAMOAuth2SDK.getInstance(BaseApplication.getInstance()).revoke(new IAMOAuth2SDK.OnLogoutListener() {
            public void onLogoutFailed() {
                SignInAnalytics.INSTANCE.signOutFailed();
                callback.invoke(false);
            }

            public void onLogoutSuccess() {
                callback.invoke(true);
            }
        });
    }

    /**
     * Check-then-set guard: only a call made while no refresh is running starts one, on
     * AsyncTask's background executor. The flag stays true until LogoutCheckCallback clears it.
     */
    public static final void forceRefresh() {
        if (!isRefreshing) {
            isRefreshing = true;
            AsyncTask.execute(() -> doForceRefresh());
        }
    }

    /**
     * Skips the SDK call when no user is signed in. Otherwise the refresh is tagged
     * INVALID_OAUTH_TOKEN, and LogoutCheckCallback receives its outcome.
     */
    private static final void doForceRefresh() {
        UserData data = getCurrentUser();
        if (data != null) {
            getSdk().forceRefresh(data, ForceTokenReason.INVALID_OAUTH_TOKEN, new LogoutCheckCallback());
        }
    }

    public static final void registerHandler() {
        // The push token is requested asynchronously and handed to silentVerify when
        // PushTokenManager delivers it.
        PushTokenManager.INSTANCE.getToken((token) -> silentVerify((String) token));
    }

    /**
     * Returns without calling the SDK when no user is signed in or the push token is null.
     * Otherwise it requests token enhancement with the push token in SilentVerificationConfigs,
     * and EnhanceTokenHandler handles the outcome. It returns Unit so it can serve as the Kotlin
     * lambda's result.
     */
    private static final Unit silentVerify(String token) {
        if (getCurrentUser() == null || token == null) {
            return Unit.INSTANCE;
        }
        IAMOAuth2SDK sdk = IAMOAuth2SDK.getInstance(BaseApplication.getInstance());
        SilentVerificationConfigs configs = new SilentVerificationConfigs(null, token);
        UserData data = getCurrentUser();
        Intrinsics.checkNotNull(data);
        sdk.enhanceToken(configs, data, false, new EnhanceTokenHandler());
        return Unit.INSTANCE;
    }

    /**
     * Sign-in restarts by running the app-wide logout in LogoutManager with the application
     * instance.
     */
    public final void startSignIn() {
        LogoutManager logoutManager = LogoutManager.INSTANCE;
        BaseApplication application = BaseApplication.getInstance();
        Intrinsics.checkNotNullExpressionValue(application, "getInstance(...)");
        logoutManager.logout(application);
    }
}
