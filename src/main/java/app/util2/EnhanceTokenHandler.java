/*
 * Receives the outcome of the silent token enhancement started by AuthHelper.silentVerify. In both
 * outcomes it re-requests the push token when PushTokenManager reports it is not registered, and
 * it records analytics. On failure it also clears AuthHelper's silent-check flag, logs the error
 * description and routes the error code. That routing matches AuthHelper.fetchToken: a sign-in
 * restart or a forced refresh.
 */
package app.util2;

import app.analytics.AnalyticsTracker;
import app.analytics.SignInAnalytics;

import com.zoho.accounts.zohoaccounts.EnhanceTokenCallback;
import com.zoho.accounts.zohoaccounts.IAMErrorCodes;
import com.zoho.accounts.zohoaccounts.IAMToken;

import app.notification4.PushTokenManager;

import kotlin.jvm.internal.Intrinsics;
public final class EnhanceTokenHandler extends EnhanceTokenCallback {

    EnhanceTokenHandler() {
    }

    /**
     * Success resets nothing in AuthHelper. It only ensures the push token and records the
     * scope-update analytics events.
     */
    protected void onTokenEnhanced(IAMToken iamToken) {
        Intrinsics.checkNotNullParameter(iamToken, "iamToken");
        PushTokenManager pushTokenManager = PushTokenManager.INSTANCE;
        if (!pushTokenManager.isRegistered()) {
            pushTokenManager.ensureToken();
            AnalyticsTracker.INSTANCE.fcmTokenDeletedAfterScopeUpdate();
        }
        AnalyticsTracker.INSTANCE.scopeUpdateSuccessful();

    }

    protected void onEnhanceFailed(IAMToken iamToken) {
        AuthHelper.setSilentCheck(false);
        PushTokenManager pushTokenManager = PushTokenManager.INSTANCE;
        if (!pushTokenManager.isRegistered()) {
            pushTokenManager.ensureToken();
            AnalyticsTracker.INSTANCE.fcmTokenDeleteAfterScopeUpdateFailed();
        }
        StringBuilder builder = new StringBuilder();
        builder.append(" Description: ");
        // iamToken and its status may each be null. The log then shows "null" as the description,
        // the analytics call receives null, and no error routing happens.
        IAMErrorCodes errorCode = null;
        String description = null;
        if (iamToken != null) {
            IAMErrorCodes tokenError = iamToken.getStatus();
            if (tokenError != null) {
                description = tokenError.getDescription();
            }
        }
        builder.append(description);
        LogUtils.logInfo("token fetch failed: ", builder.toString());
        AnalyticsTracker.INSTANCE.scopeUpdateFailed();
        SignInAnalytics.tokenFetchFailed(iamToken != null ? iamToken.getStatus() : null);
        if (iamToken != null) {
            errorCode = iamToken.getStatus();
        }
        if (errorCode != null) {
            // no_user and invalid_mobile_code restart sign-in, and INVALID_OAUTHTOKEN starts a
            // forced refresh. Other codes are only logged and reported.
            switch (errorCode) {
                case no_user:
                case invalid_mobile_code:
                    AuthHelper.INSTANCE.startSignIn();
                    return;
                case INVALID_OAUTHTOKEN:
                    AuthHelper.forceRefresh();
                    break;
            }
        }
    }

}
