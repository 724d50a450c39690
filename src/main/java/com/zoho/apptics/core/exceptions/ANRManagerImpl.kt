/*
 * Stores application-not-responding reports in the local database and uploads them to the
 * analytics backend. recordANR saves one report through addANR, which tags the row with device and
 * user row ids, and then sends it at once. syncANR later gathers every stored row for each
 * device/user group and sends each group in one request. Both paths send through sendANR and
 * settle the rows through updateANRResponseWithDB. One Mutex is shared by both, so a record and a
 * sync never run their locked work at the same time.
 */
package com.zoho.apptics.core.exceptions

import android.content.Context
import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.AppticsDBWrapper
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.encryptPayload
import com.zoho.apptics.core.execute
import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.device.AppticsDeviceManager
import com.zoho.apptics.core.device.AppticsDeviceTrackingState
import com.zoho.apptics.core.network.AppticsAuthProtocol
import com.zoho.apptics.core.network.AppticsHttpService
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.user.AppticsUserManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.util.Calendar

internal class ANRManagerImpl(
    private val context: Context,
    private val appticsDB: AppticsDBWrapper,
    private val appticsAuthProtocol: AppticsAuthProtocol,
    private val appticsDeviceManager: AppticsDeviceManager,
    private val appticsUserManager: AppticsUserManager,
    private val appticsDeviceTrackingState: AppticsDeviceTrackingState
) : ANRManager {

    private val mutex = Mutex()
    /**
     * Passed to deleteBySyncFailedCounter at the start of a sync, so rows that have failed this
     * many times are dropped rather than retried.
     */
    private val maxRetries = 3

    /**
     * Returns immediately; the work runs in a new IO coroutine. If addANR yields null (tracking
     * off, no device row, failed insert), nothing is sent. On a failed send a stats sync is
     * scheduled, and the row's failure counter is raised so syncANR can retry it later.
     */
    override fun recordANR(anrStatsJSONObject: JSONObject, time: Long) {
        CoroutineScope(Dispatchers.IO).launch {
            mutex.withLock {
                addANR(anrStatsJSONObject, time)?.let {
                    val anrArray = JSONArray().put(JSONObject(it.anrJson))
                    sendANR(anrArray, it.deviceRowId, it.userRowId).also { s ->
                        if (!s.isSuccess) {
                            AppticsModule.companion.scheduleStatsSync()
                            DebugLogger.logDebug("AppticsCrashTracker - ANR API has failed. Initialized scheduler.")
                        }
                        updateANRResponseWithDB(s, arrayListOf(it.rowId))
                    }
                }
            }
        }
    }

    suspend fun syncANR(): Unit? {
        // A held lock means a record or another sync is running; this call skips instead of
        // waiting, and the rows stay for a later sync.
        if (mutex.isLocked) return Unit
        return mutex.withLock {
            // If the database call fails, execute gives null and the whole sync returns null
            // without sending anything.
            appticsDB.execute { anrDao.getGroups() }?.let {
                if (it.isNotEmpty()) {
                    // Drop rows that failed too often or are older than a week.
                    val cal = Calendar.getInstance().apply {
                        add(Calendar.DAY_OF_MONTH, -7)
                    }
                    appticsDB.execute {
                        anrDao.deleteBySyncFailedCounter(maxRetries)
                        anrDao.deleteOlderSessions(cal.timeInMillis)
                    }
                }
                it.forEach { anrGroup ->
                    val anrArray = JSONArray()
                    val processedRowIds = ArrayList<Int>()
                    // Cursor for the loop below: it starts at 0 and moves to each fetched row's
                    // id, until getNextStats returns null. For example, rows 5 and 9 are collected
                    // in turn, then the third call ends the loop.
                    var lastRowId = 0
                    do {
                        val anrData = appticsDB.execute {
                            anrDao.getNextStats(
                                anrGroup.deviceRowId,
                                anrGroup.userRowId,
                                lastRowId
                            )
                        }
                        if (anrData != null) {
                            anrArray.put(JSONObject(anrData.anrJson))
                            processedRowIds.add(anrData.rowId)
                            lastRowId = anrData.rowId
                        }
                    } while (anrData != null)
                    if (anrArray.length() > 0) {
                        sendANR(anrArray, anrGroup.deviceRowId, anrGroup.userRowId).also {
                            // Stop syncing altogether when the server throttles requests.
                            if (it.statusCode == AppticsResponse.StatusCodes.URL_THROTTLING_ERROR)
                                // Leaving here skips updateANRResponseWithDB, so failure counters
                                // are not raised, and the remaining groups are not tried in this
                                // sync.
                                return@withLock Unit
                            updateANRResponseWithDB(it, processedRowIds)
                        }
                    }else {
                        DebugLogger.logDebug("AppticsCrashTracker - ANR Stats Array is Empty.")
                    }
                }
            }
        }
    }

    private suspend fun addANR(
        anr: JSONObject,
        time: Long
    ): ANRStats? = withContext(Dispatchers.IO) {
        // Reports are dropped without being stored while device tracking is inactive, the app
        // version is archived, or error tracking is disabled.
        if (!appticsDeviceTrackingState.isActive || AppticsModule.companion.isVersionArchived() || !AppticsModule.companion.isErrorTrackingEnabled()) {
            DebugLogger.logDebug("AppticsCrashTracker - The ANR Tracker has been disabled or app version was archived.")
            DebugLogger.logDebug(
                "AppticsCrashTracker - Apptics Crash Tracker: ${appticsDeviceTrackingState.isActive}" +
                        ", Version Archived: ${AppticsModule.companion.isVersionArchived()}" +
                        ", Error Tracking Status: ${AppticsModule.companion.isErrorTrackingEnabled()}"
            )
            return@withContext null
        }
        var syncStatusOfDevice = appticsDeviceManager.getSyncStatus()
        // A sync status of -1 falls back to fetchDevice's rowId; if no device comes back, the
        // report is dropped.
        if (syncStatusOfDevice == -1)
            syncStatusOfDevice = appticsDeviceManager.fetchDevice()?.rowId ?: return@withContext null
        var userId = appticsUserManager.getPendingUserCount().get()
        // With -1 here, the current user's rowId is used instead, or -1 when there is no current
        // user.
        if (userId == -1)
            userId = appticsUserManager.getCurrentUser()?.rowId ?: -1
        when (appticsDeviceTrackingState.trackingState) {
            // In tracking states 4 and 6 the report is stored without a user, whatever was found
            // above.
            4, 6 -> userId = -1
            else -> {}
        }
        val anrData = ANRStats(
            syncStatusOfDevice,
            userId,
            time
        ).apply {
            anrJson = anr.toString()
            sessionStartTime = AppticsModule.companion.getStartTime()
        }
        // insertStats returns the new row id as a Long, narrowed to Int; a failed insert drops the
        // report.
        val rowId = appticsDB.execute { anrDao.insertStats(anrData).toInt() } ?: return@withContext null
        DebugLogger.logDebug(
            "AppticsCrashTracker - The ANR stats have been inserted into the database. Row ID: $rowId"
        )
        anrData.rowId = rowId
        return@withContext anrData
    }

    /**
     * Wraps the device metadata and the report array in one JSON object, then passes its text to
     * encryptPayload.
     */
    private fun buildPayload(exceptions: JSONArray, deviceInfo: AppticsDeviceInfo) =
        encryptPayload(
            context,
            JSONObject().apply {
                put("meta", deviceInfo.toRequestJson())
                put("exceptiondetails", exceptions)
            }.toString()
        )

    private suspend fun sendANR(
        anr: JSONArray,
        deviceRowId: Int,
        userId: Int
    ): AppticsResponse = withContext(Dispatchers.IO) {
        // Runs the request with an auth token for the given device and user rows. With user data
        // present, the device id, the user id and a non-blank org id are sent; without it, only
        // the anonymous id identifies the sender.
        appticsAuthProtocol.makeNetworkRequestWithAuth(deviceRowId, userId) { authToken, device, userData ->
            val deviceInfo = device!!
            val packageName = context.packageName
            execute(
                request = AppticsHttpService.instance.addException(
                ExceptionManagerImpl.ExceptionType.ANR.label,
                "Bearer $authToken",
                deviceInfo.appMapId,
                deviceInfo.apid,
                "application/gzip",
                packageName,
                if (userData != null) deviceInfo.deviceId else null,
                if (userData == null) deviceInfo.anonymousId else null,
                if (userData != null && userData.appticsOrgId.isNotBlank()) userData.appticsOrgId else null,
                userData?.appticsUserId,
                buildPayload(anr, deviceInfo)
            )
            )

        }
    }

    /**
     * Success deletes the sent rows; any failure raises their sync-failed counter instead, which
     * feeds the maxRetries cleanup in syncANR.
     */
    private suspend fun updateANRResponseWithDB(
        appticsResponse: AppticsResponse,
        anrList: ArrayList<Int>
    ) {
        if (appticsResponse.isSuccess) {
            appticsDB.execute {
                anrDao.deleteByRowIds(anrList)
                DebugLogger.logDebug("AppticsCrashTracker - Sent ANRs have been cleared.")
            }
        } else {
            appticsDB.execute {
                anrDao.incrementSyncFailedCounter(anrList)
                DebugLogger.logDebug(
                    "AppticsCrashTracker - Sync failed counter called. Crash process rows: $anrList"
                )
            }
        }
    }
}
