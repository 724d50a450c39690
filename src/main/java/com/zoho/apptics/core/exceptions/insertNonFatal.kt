package com.zoho.apptics.core.exceptions

import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.AppticsDB

// Persist one non-fatal row.
internal suspend fun AppticsDB.insertNonFatal(stats: NonFatalStats) {
    nonFatalDao.insert(stats)
    // Logged only after the insert returns; a throwing insert skips this message.
    DebugLogger.logDebug(
        "AppticsCrashTracker - The non fatal stats have been inserted into the database."
    )
}
