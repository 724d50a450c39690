package com.zoho.accounts.zohoaccounts;

/** The outcome of updating the token to the app's current scopes; the failure's token may be null. */
public abstract class EnhanceTokenCallback {
    protected abstract void onTokenEnhanced(IAMToken token);

    protected abstract void onEnhanceFailed(IAMToken token);
}
