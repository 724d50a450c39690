package com.zoho.accounts.zohoaccounts

/** Body of the push-verification answer: the number the user picked and the push type. */
data class PushVerifyRequest(val pushStatusUpdate: PushStatusUpdate)
