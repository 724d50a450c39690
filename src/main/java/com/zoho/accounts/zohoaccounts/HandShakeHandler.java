/*
 * Callback for a two-way result: a token string when the call succeeds, or an IAMErrorCodes value
 * when it fails.
 */
package com.zoho.accounts.zohoaccounts;

public interface HandShakeHandler {
    void onSuccess(String token);
    void onError(IAMErrorCodes errorCode);
}
