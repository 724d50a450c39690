package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.AppticsDB

/**
 * Looks up the stored feedback entity by its row id.
 */
private suspend fun createAndInvoke(
    db: AppticsDB,
    rowId: Int
) = db.feedbackDao.getFeedbackEntity(rowId)
