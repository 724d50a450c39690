package com.zoho.apptics.core.feedback

import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.AppticsDB

/**
 * Deletes the feedback row after logging it.
 */
internal class DeleteFeedbackEntryAfterLog(private val entity:FeedbackEntity) {
    suspend operator fun invoke(db:AppticsDB) = invokeWithDb(db)

    private suspend fun invokeWithDb(db:AppticsDB) {
        //Log the same and remove entry when all attachments are synced or all are empty.
        DebugLogger.logDebug("Removed FeedbackEntity. All attachments have been synced or are empty.")
        db.feedbackDao.delete(entity)
    }
}
