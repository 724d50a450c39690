package com.zoho.accounts.zohoaccounts

import android.app.Activity
import android.content.Context

/** Signs in with what an outside identity provider granted on the device. */
class AccountsHandler private constructor(private val context: Context) {

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = AccountsHandler(context.applicationContext)
    }

    /** Trades Google's authorization code at the sign-in service, as a sign-in with provider google. */
    fun handleGoogleAuthorization(activity: Activity, callback: IAMTokenCallback?, authCode: String) {
        IAMOAuth2SDKImpl.tokenCallback = null
        callback?.let { IAMOAuth2SDKImpl.getInstance(activity).completeSignIn(authCode, "google", it) }
    }
}
