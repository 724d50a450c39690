package com.zoho.apptics.core.feedback

import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.AppticsDB

private suspend fun createAndInvoke(
    db: AppticsDB,
    feedbackEntity: FeedbackEntity
) {
    DebugLogger.logDebug("Removed FeedbackEntity. All attachments have been synced or are empty.")
    // Deletes only the feedback row; attachment rows are not touched here.
    db.feedbackDao.delete(feedbackEntity)
}
