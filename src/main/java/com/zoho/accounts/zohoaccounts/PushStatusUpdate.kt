package com.zoho.accounts.zohoaccounts

/** The number the user picked on a push-verification prompt, and the push's type. */
data class PushStatusUpdate(val value: Int, val pushType: String)
