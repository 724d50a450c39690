package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.AppticsDB

/**
 * Fetches the stored feedback entity matching this row id.
 */
private suspend fun createAndInvoke(
    db: AppticsDB,
    rowId: Int
) = db.feedbackDao.getFeedbackEntity(rowId)
