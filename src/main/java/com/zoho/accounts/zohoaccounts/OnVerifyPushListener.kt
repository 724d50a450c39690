package com.zoho.accounts.zohoaccounts

/** The outcome of answering an account-recovery push. */
interface OnVerifyPushListener {
    fun onSuccess()

    fun onFailure(errorCode: IAMErrorCodes)

    fun onDismiss()
}
