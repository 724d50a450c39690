package com.zoho.apptics.core.feedback

import com.zoho.apptics.DebugLogger

internal class ClearFeedbackTask(
    private val manager: FeedbackManagerImpl,
    private val rowId: Int
) {

    suspend fun invokeOnScope() {
        manager.appticsDB.await {
            // Attachments are deleted before their parent feedback row, and both deletes run in
            // the same await block.
            attachmentDao.deleteByFeedbackRowId(rowId)
            feedbackDao.deleteByRowId(rowId)
            DebugLogger.logDebug("Feedback and Attachment tables have been cleared from the foreground service.")
        }
    }
}
