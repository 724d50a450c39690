package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.AppticsDB

private suspend fun createAndInvoke(
    db: AppticsDB,
    feedbackEntity: FeedbackEntity
) {
    // Writes the entity's current fields back to its stored row.
    db.feedbackDao.update(feedbackEntity)
}
