package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.AppticsDB

private suspend fun createAndInvoke(
    db: AppticsDB,
    feedbackEntity: FeedbackEntity
) {
    db.run {
        // Removes the feedback row and all attachment rows sharing its rowId.
        feedbackDao.delete(feedbackEntity)
        attachmentDao.deleteByFeedbackRowId(feedbackEntity.rowId)
    }
}
