package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.AppticsDB

internal suspend fun AppticsDB.nextCrash(groups: ExceptionGroups): CrashStats? {
    // Passes 0 where nextCrashAfter passes the previous row's rowId, so this begins the sequence
    // that nextCrashAfter continues.
    return crashDao.getNextCrash(groups.deviceRowId, groups.userRowId, 0)
}
