/*
 * Ends a forced token refresh started by AuthHelper. Both outcomes clear the refreshing flag, and
 * a required logout restarts sign-in first.
 */
package app.util2;

import com.zoho.accounts.zohoaccounts.IAMToken;
import com.zoho.accounts.zohoaccounts.utils.CheckAndLogoutCallBack;

public final class LogoutCheckCallback implements CheckAndLogoutCallBack {

    LogoutCheckCallback() {
    }

    public void onTokenChecked(IAMToken iamToken) {
        AuthHelper.setRefreshing(false);
    }

    public void onLogoutRequired() {
        AuthHelper.INSTANCE.startSignIn();
        AuthHelper.setRefreshing(false);
    }
}
