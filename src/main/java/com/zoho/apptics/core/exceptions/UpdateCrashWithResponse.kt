package com.zoho.apptics.core.exceptions

import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.network.AppticsResponse

internal suspend fun AppticsDB.updateCrashWithResponse(
    response: AppticsResponse,
    list: ArrayList<Int>
) {
    // On success the sent rows are deleted so they are not sent again.
    if (response.isSuccess) {
        crashDao.deleteByRowIds(list)
        DebugLogger.logDebug("AppticsCrashTracker - Sent crashes have been cleared.")
    } else {
        // On failure the rows are kept and their failure count rises.
        crashDao.incrementSyncFailedCounter(list)
        DebugLogger.logDebug("AppticsCrashTracker - Sync failed counter called. Crash process rows: $list")
    }
}
