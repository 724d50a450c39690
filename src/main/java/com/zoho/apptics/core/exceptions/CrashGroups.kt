package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.AppticsDB

internal suspend fun AppticsDB.crashGroups(): List<ExceptionGroups> {
    // Each returned group supplies the deviceRowId/userRowId pair used by nextCrash and
    // nextCrashAfter.
    return crashDao.getGroups()
}
