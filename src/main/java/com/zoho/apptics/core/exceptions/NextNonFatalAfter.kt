package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.AppticsDB

internal suspend fun AppticsDB.nextNonFatalAfter(
    nonFatalStats: NonFatalStats?,
    groups: ExceptionGroups,
): NonFatalStats? {
    // A null cursor yields null without a query.
    return if (nonFatalStats == null) null
    else nonFatalDao.getNextStats(
        groups.deviceRowId,
        groups.userRowId,
        nonFatalStats.rowId
    )
}
