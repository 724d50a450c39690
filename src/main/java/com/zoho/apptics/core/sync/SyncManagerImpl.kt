/*
 * Runs one sync pass on the IO dispatcher, but only while at least one module is active. It calls
 * the module-update, engagement, exception, remote-log and tracking-state collaborators in a fixed
 * order. It then returns true only when neither flush call reports true.
 */
package com.zoho.apptics.core.sync

import android.content.SharedPreferences
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.device.AppticsDeviceTrackingState
import com.zoho.apptics.core.engage.EngagementManager
import com.zoho.apptics.core.exceptions.ExceptionManager
import com.zoho.apptics.core.moduleupdates.AppticsModuleUpdates
import com.zoho.apptics.core.remotelogging.RemoteLogsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SyncManagerImpl(
    private val preferences: SharedPreferences,
    private val deviceTrackingState: AppticsDeviceTrackingState,
    private val exceptionManager: ExceptionManager,
    private val engagementManager: EngagementManager,
    private val logsManager: RemoteLogsManager,
    private val appticsModuleUpdates: AppticsModuleUpdates
) : SyncManager {

    override suspend fun sync(): Boolean {
        return withContext(Dispatchers.IO) {
            // With no active modules, nothing is fetched or sent and the result is false.
            if (AppticsModule.companion.activeModules.isEmpty()) {
                return@withContext false
            }

            appticsModuleUpdates.fetchAndDispatchUpdates()
            engagementManager.syncEngagements(false)
            exceptionManager.clearExceptions()
            exceptionManager.syncCrashes()
            logsManager.sendRemoteLogs()
            deviceTrackingState.loadTrackingState()
            // Both flush results are negated and joined with &&, so flushExceptions runs only when
            // flushEngagements returned false. For example, a false then false result yields true,
            // while a true from flushEngagements yields false and skips flushExceptions.
            return@withContext engagementManager.flushEngagements().not() &&
                exceptionManager.flushExceptions().not()
        }
    }
}
