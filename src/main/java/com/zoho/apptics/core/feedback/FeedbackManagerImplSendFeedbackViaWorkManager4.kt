package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.AppticsDB

private suspend fun createAndInvoke(
    db: AppticsDB,
    feedbackEntity: FeedbackEntity
) {
    // Persists the entity's current state over its existing stored row.
    db.feedbackDao.update(feedbackEntity)
}
