package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.AppticsDB

internal suspend fun AppticsDB.nonFatalGroups(): List<ExceptionGroups> {
    // Each group supplies the deviceRowId/userRowId pair for nextNonFatal.
    return nonFatalDao.getExceptionGroups()
}
