package com.zoho.accounts.zohoaccounts.utils;

import com.zoho.accounts.zohoaccounts.IAMToken;

/** The outcome of a forced refresh: a token (or the error that left the grant in place), or a grant gone. */
public interface CheckAndLogoutCallBack {
    void onTokenChecked(IAMToken token);

    void onLogoutRequired();
}
