package com.zoho.apptics.core.exceptions

import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.AppticsDB
import java.util.Calendar

// Removes crashes beyond the retry limit or older than the given time.
internal suspend fun AppticsDB.syncCrashesByBatches(impl: ExceptionManagerImpl, calendar: Calendar): CrashDao {
    val dao = crashDao
    // Counter-based deletion runs before the age cutoff, both on the same DAO.
    dao.deleteBySyncFailedCounter(impl.crashRetryLimit)
    // The cutoff comes entirely from the caller's calendar.
    dao.deleteOlderSessions(calendar.timeInMillis)
    DebugLogger.logDebug(
        "AppticsCrashTracker - Removed the old crashes that are either greater than ${impl.crashRetryLimit} or older than 7 days."
    )
    // The same DAO is returned for further use by the caller.
    return dao
}
