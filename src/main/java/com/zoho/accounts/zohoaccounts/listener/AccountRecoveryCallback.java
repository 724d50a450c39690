/*
 * Callback pair for account recovery that reports either a success message string or an error
 * code.
 */
package com.zoho.accounts.zohoaccounts.listener;

import com.zoho.accounts.zohoaccounts.IAMErrorCodes;

public interface AccountRecoveryCallback {
    void onSuccess(String successMsg);
    void onError(IAMErrorCodes iamErrorCode);
}
