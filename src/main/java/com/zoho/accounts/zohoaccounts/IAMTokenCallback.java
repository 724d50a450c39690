package com.zoho.accounts.zohoaccounts;

/** Receives the outcome of a sign-in or token request, on the main thread. */
public abstract class IAMTokenCallback {
    protected abstract void onTokenFetchComplete(IAMToken token);

    protected abstract void onTokenFetchFailed(IAMErrorCodes errorCode);

    protected void onTokenFetchInitiated() {
    }
}
