package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.AppticsDB

internal suspend fun AppticsDB.nextCrashAfter(
    crashStats: CrashStats?,
    groups: ExceptionGroups,
): CrashStats? {
    // A null cursor yields null without touching the database, so callers can pass the previous
    // result straight back in.
    return if(crashStats == null) null
    else crashDao.getNextCrash(
        groups.deviceRowId,
        groups.userRowId,
        crashStats.rowId
    )
}
