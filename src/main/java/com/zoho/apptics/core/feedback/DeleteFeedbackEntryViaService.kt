package com.zoho.apptics.core.feedback

import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.AppticsDB

internal class DeleteFeedbackEntryViaService(private val entity:FeedbackEntity) {
    suspend operator fun invoke(db:AppticsDB) = invokeWithDb(db)

    //Remove entry and log the same when all attachments are synced or all are empty.
    private suspend fun invokeWithDb(db:AppticsDB) {
        // The delete runs first, so the message below is logged only if it returns normally.
        db.feedbackDao.delete(entity)
        DebugLogger.logDebug("Removed FeedbackEntity. All attachments have been synced or are empty.")
    }
}
