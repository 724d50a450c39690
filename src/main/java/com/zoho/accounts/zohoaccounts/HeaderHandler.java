/*
 * Callback that receives a raw Map of headers when the call succeeds, or an IAMErrorCodes value
 * when it fails.
 */
package com.zoho.accounts.zohoaccounts;

import java.util.Map;

public interface HeaderHandler {
    void onHeaders(Map headerMap);
    void onError(IAMErrorCodes errorCode);
}
