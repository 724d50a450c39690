package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.AppticsDB

private suspend fun createAndInvoke(
    db: AppticsDB,
    feedbackEntity: FeedbackEntity
) {
    // Deletes every attachment row for this feedback; the feedback row stays.
    db.attachmentDao.deleteByFeedbackRowId(feedbackEntity.rowId)
}
