package com.zoho.accounts.zohoaccounts;

import android.app.Activity;
import android.content.Context;

import com.zoho.accounts.zohoaccounts.constants.ForceTokenReason;
import com.zoho.accounts.zohoaccounts.constants.IDPProvider;
import com.zoho.accounts.zohoaccounts.listener.GoogleNativeSignInCallback;
import com.zoho.accounts.zohoaccounts.pojo.SilentVerificationConfigs;
import com.zoho.accounts.zohoaccounts.utils.CheckAndLogoutCallBack;

/** The accounts SDK as the app uses it: sign-in, the signed-in user, tokens and sign-out. */
public abstract class IAMOAuth2SDK {

    public static IAMOAuth2SDK getInstance(Context context) {
        return IAMOAuth2SDKImpl.getInstance(context);
    }

    /** Registers the app's scopes (comma-separated) and name; call before the rest. */
    public abstract void init(String scopes, String appName);

    /** Opens the sign-in page in a Custom Tab; the outcome reaches the callback. */
    public abstract void presentLoginScreen(Activity activity, IAMTokenCallback callback);

    /** As presentLoginScreen, but the service asks for the credentials again (after an app-lock lockout). */
    public abstract void presentLoginScreenAfterLockout(Activity activity, IAMTokenCallback callback);

    /** Signs in with the Google account on the device; where that is not possible, through the sign-in page. */
    public abstract void signInUsingGoogle(Activity activity, GoogleNativeSignInCallback callback, String googleClientId);

    /** Opens the sign-in page starting at an outside identity provider. */
    public abstract void signInUsingIdp(Activity activity, IAMTokenCallback callback, IDPProvider provider);

    /** Takes the redirect that ended the sign-in page (the activity's intent data) and finishes the sign-in. */
    public abstract void handleRedirection(Activity activity);

    /** A new state value that a redirect must carry back. */
    public abstract String generateState(Context context, int requestCode);

    /** The Custom Tab screen of the sign-in that waits, if one is open. */
    public abstract ChromeTabActivity getChromeTabActivity();

    public abstract UserData getCurrentUser();

    public abstract void setCurrentUser(UserData user);

    public abstract boolean isUserSignedIn();

    /** A valid access token of the current user, refreshed if it has expired. */
    public abstract void getToken(IAMTokenCallback callback);

    /** Refreshes the user's access token now; tells the callback whether the grant still holds. */
    public abstract void forceRefresh(UserData user, ForceTokenReason reason, CheckAndLogoutCallBack callback);

    /** Moves the user's token to the app's current scopes (set at init) by a refresh. */
    public abstract void enhanceToken(SilentVerificationConfigs configs, UserData user, boolean isMdsAccess,
            EnhanceTokenCallback callback);

    /** The user's valid access token, refreshed if needed; blocks, so call it off the main thread. */
    public abstract IAMToken getToken(UserData user);

    /** The URL moved to the signed-in user's data centre (its host's base domain replaced), else as given. */
    public abstract String getTransformedUrl(String url);

    public abstract void handleTokenFailure(UserData user, IAMToken token, IAMTokenCallback callback);

    /** Revokes the current user's grant and removes the user and its tokens. */
    public abstract void revoke(OnLogoutListener listener);

    public interface OnLogoutListener {
        void onLogoutFailed();

        void onLogoutSuccess();
    }
}
