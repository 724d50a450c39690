package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.AppticsDB

// Deletes the leading non-fatal rows so that at most the limit of rows is kept.
internal suspend fun AppticsDB.rotateNonFatals(impl: ExceptionManagerImpl) {
    val rows = nonFatalDao.getRowIdsBySessionId(impl.sessionStartTime)
    if (rows.size >= impl.nonFatalRetryLimit) {
        // With limit 5 and 8 rows, the first 3 are deleted; equal counts delete none.
        nonFatalDao.deleteByRowIds(rows.subList(0, rows.size - impl.nonFatalRetryLimit))
    }
}
