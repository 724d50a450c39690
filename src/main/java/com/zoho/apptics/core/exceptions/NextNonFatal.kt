package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.AppticsDB

internal suspend fun AppticsDB.nextNonFatal(groups: ExceptionGroups): NonFatalStats? {
    // Passes 0 where nextNonFatalAfter passes the previous row's rowId.
    return nonFatalDao.getNextStats(groups.deviceRowId, groups.userRowId, 0)
}
