package com.zoho.accounts.zohoaccounts

/** An account-recovery push: its id, the user it is for, its text and the numbers offered (comma-separated). */
data class IAMNotification(
    val notificationId: String?,
    val userId: String?,
    val message: String?,
    val pushNumbers: String?,
    val additionalInfo: String?
)
