package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.AppticsDB

private suspend fun createAndInvoke(
    db: AppticsDB,
    feedbackEntity: FeedbackEntity
) {
    // Saves the entity's changed fields back to its stored row.
    db.feedbackDao.update(feedbackEntity)
}
