package com.zoho.apptics.core.exceptions

import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.AppticsDB
import java.util.Calendar

internal suspend fun AppticsDB.removeOldNonFatals(
    manager: ExceptionManagerImpl,
    calendar: Calendar
): NonFatalDao {
    // Returns the same dao after pruning so the caller can keep using it.
    return nonFatalDao.let { dao ->
        dao.deleteSyncFailedAbove(manager.crashRetryLimit)
        // The cutoff is the caller's calendar instant in epoch milliseconds, so the caller decides
        // the age window.
        dao.deleteOlderThan(calendar.timeInMillis)
        DebugLogger.logDebug("AppticsCrashTracker - Removed the old non fatal that are either greater than ${manager.crashRetryLimit} or older than 7 days.")
        dao
    }
}
