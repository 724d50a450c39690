package com.zoho.apptics.core.exceptions

import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.network.AppticsResponse

internal suspend fun AppticsDB.updateNonFatalWithResponse(
    response: AppticsResponse,
    list: ArrayList<Int>
) {
    // Deleting only on success keeps unsent rows for a later retry.
    if (response.isSuccess) {
        nonFatalDao.deleteRowIds(list)
        DebugLogger.logDebug("AppticsCrashTracker - Sent Non fatal have been cleared.")
    } else {
        // This counter is what removeOldNonFatals compares against crashRetryLimit.
        nonFatalDao.incrementSyncFailedCounter(list)
        DebugLogger.logDebug("AppticsCrashTracker - Sync failed counter called. Non fatal process rows: $list")
    }
}
