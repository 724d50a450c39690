package com.zoho.apptics.core.feedback

import androidx.work.ListenableWorker

/**
 * Sends a stored feedback row and its attachments, through the sync service or WorkManager.
 */
interface FeedbackManager {
    suspend fun sendFeedbackViaServiceManager(rowId: Int): FeedbackServiceStatus

    suspend fun sendFeedbackViaWorkManager(rowId: Int): ListenableWorker.Result
}
