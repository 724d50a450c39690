/*
 * Keeps crash and non-fatal exception reports in the local database, uploads them in size-capped
 * batches per device and user group, and applies each upload's outcome to the stored rows.
 * recordException goes through addCrash to insert one crash row and may send it at once, while
 * updateConfig inserts non-fatal rows in the background and trims them per session. syncCrashes
 * runs the non-fatal batch upload and clearExceptions runs the crash batch upload, each behind its
 * own mutex. Both uploads share the SharedPreferences keys lastExceptionsSyncedTime and
 * isExceptionSyncBlocked, so a recent or throttled upload of either kind holds back the other.
 * Each batch is reshaped by processExceptionArray, wrapped with device meta, encrypted and posted
 * through the auth protocol, and the response then deletes the rows or raises their failure
 * counter.
 */
package com.zoho.apptics.core.exceptions

import android.content.Context
import android.content.SharedPreferences
import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.AppticsDBWrapper
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.getCurrentTime
import com.zoho.apptics.core.encryptPayload
import com.zoho.apptics.core.execute
import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.device.AppticsDeviceManager
import com.zoho.apptics.core.device.AppticsDeviceTrackingState
import com.zoho.apptics.core.network.AppticsAuthProtocol
import com.zoho.apptics.core.network.AppticsHttpService
import com.zoho.apptics.core.network.AppticsNetwork
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.user.AppticsUserInfo
import com.zoho.apptics.core.user.AppticsUserManager
import java.util.Calendar
import kotlin.math.abs
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * workerDispatcher drives syncCrashes, clearExceptions and the updateConfig scope, while
 * recordException, addCrash, sendExceptions and rotateNonFatals always use Dispatchers.IO.
 */
internal class ExceptionManagerImpl(
    private val context: Context,
    private val appticsDB: AppticsDBWrapper,
    private val appticsAuthProtocol: AppticsAuthProtocol,
    private val appticsDeviceManager: AppticsDeviceManager,
    private val appticsUserManager: AppticsUserManager,
    private val appticsDeviceTrackingState: AppticsDeviceTrackingState,
    private val preferences: SharedPreferences,
    private var workerDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ExceptionManager {

    /**
     * Taken once at construction; rotateNonFatals selects rows whose session id equals this value.
     */
    internal val sessionStartTime = getCurrentTime()
    /**
     * Serializes the insert-then-rotate sequence in updateConfig so that concurrent calls cannot
     * interleave their trimming.
     */
    private val addNonFatalMutex = Mutex()
    /**
     * Batches stop growing once the serialized JSON array would pass this many characters, e.g.
     * 499000 already collected plus a 2000-character row gives 501000 and ends the batch.
     */
    private val maxBodyLength = 500000 // Content Length -> 5,00,000 characters.
    /**
     * Read by the extension functions below: crash rows and non-fatal rows whose failure counter
     * passes this limit are purged before the next sync.
     */
    internal val crashRetryLimit = 3
    /**
     * Number of non-fatal rows per session that rotateNonFatals keeps.
     */
    internal val nonFatalRetryLimit = 3
    /**
     * Guards non-fatal uploads and is taken by syncCrashes; crash uploads use crashSyncMutex, so
     * one of each kind can run at the same time.
     */
    private val nonFatalSyncMutex = Mutex()
    private val crashSyncMutex = Mutex()

    /**
     * Writes the same isLastCrashTracked flag that isExceptionTrackingEnabled reads and that
     * addCrash clears when tracking is off.
     */
    override fun setSyncEnabled(syncEnabled: Boolean) {
        preferences.edit().putBoolean("isLastCrashTracked", syncEnabled).apply()
    }

    /**
     * Overwrites the single stored summary that getSummary returns; only the latest crash is kept.
     */
    fun storeLastCrashInfo(crash: String?) {
        DebugLogger.logDebug("AppticsCrashTracker - Last crash has been stored.")
        preferences.edit().apply {
            // A null argument is stored as the text "null", so getSummary then returns that string
            // rather than null.
            putString("lastCrashInfo", crash.toString())
            apply()
        }
    }

    /**
     * Despite the name, runs only the non-fatal batch upload; crash batches are uploaded by
     * clearExceptions.
     */
    override suspend fun syncCrashes() {
        withContext(workerDispatcher) {
            if (AppticsModule.companion.isErrorTrackingEnabled.not()) {
                DebugLogger.logDebug("AppticsCrashTracker - The pricing tag is: ${AppticsModule.companion.isErrorTrackingEnabled}.")
                return@withContext
            }

            // A call made while another non-fatal upload holds the mutex returns at once instead
            // of queueing behind it.
            if (nonFatalSyncMutex.isLocked) {
                DebugLogger.logDebug("AppticsCrashTracker - The non fatal sync mutex was locked.")
                return@withContext
            }
            nonFatalSyncMutex.withLock {
                syncNonFatalByBatches()
            }
        }
    }

    /**
     * Returns null only until storeLastCrashInfo has run once.
     */
    override fun getSummary(): String? {
        return preferences.getString("lastCrashInfo", null)
    }

    /**
     * Always stores the crash first; an immediate upload happens unless syncWithLogs is set
     * without forcedSync, in which case the row waits for a later batch sync.
     */
    override suspend fun recordException(crashJson: JSONObject, omitUser: Boolean, forcedSync: Boolean, syncWithLogs: Boolean) {
        withContext(Dispatchers.IO) {
            addCrash(crashJson, omitUser)?.let {
                // addCrash returned null, e.g. tracking off or the insert failed, means the let
                // block is skipped and nothing is sent.
                if(forcedSync.not() && syncWithLogs)return@withContext
                DebugLogger.logDebug("AppticsCrashTracker - Enter Attempt Sync or Timed Sync")
                // This single-crash send skips processExceptionArray, so the row's JSON goes up
                // exactly as it was stored.
                val rowId = arrayListOf(it.rowId)
                val exceptionsDataArray = JSONArray()
                exceptionsDataArray.put(JSONObject(it.crashJson))
                val crashResponse = sendExceptions(
                    type = ExceptionType.CRASH,
                    deviceRowId = it.deviceRowId,
                    userRowId = it.userRowId,
                    exceptionsDataArray = exceptionsDataArray,
                    syncWithLogs = syncWithLogs
                )
                // On success the just-inserted row is deleted; on failure its failure counter is
                // raised so the batch purge can drop it after crashRetryLimit attempts.
                updateCrashWithResponse(crashResponse, rowId)
            }
        }
    }

    /**
     * Returns the inserted CrashStats with its rowId filled in, or null when tracking is off, no
     * device row can be found, or the insert returns null.
     */
    private suspend fun addCrash(statJson: JSONObject, omitUser: Boolean): CrashStats? {
        return withContext(Dispatchers.IO) {
            // The summary is saved before any tracking checks, so getSummary reflects the crash
            // even when it is not stored for upload.
            storeLastCrashInfo(statJson.toString())
            // omitUser lets a crash be stored even when device tracking is inactive, but an
            // archived version or disabled error tracking always blocks it.
            if ((appticsDeviceTrackingState.isActive || omitUser) && !AppticsModule.companion.isVersionArchived && AppticsModule.companion.isErrorTrackingEnabled) {
                setSyncEnabled(true)
                // A sync status of -1 means no ready device id; the device is then fetched, and if
                // that fails it is cleared and fetched once more before giving up with null.
                val trackedDevice = appticsDeviceManager.getSyncStatus().let { status ->
                    if (status != -1) status
                    else appticsDeviceManager.fetchDevice()?.rowId ?: run {
                        appticsDeviceManager.clearDevice()
                        appticsDeviceManager.fetchDevice()?.rowId ?: return@withContext null
                    }
                }

                // A pending user count of -1 falls back to the current user's row id, and to -1 if
                // there is no current user.
                var userAttributeId = appticsUserManager.pendingUserCount.get().let {
                    if (it != -1) it else appticsUserManager.getCurrentUser()?.rowId ?: -1
                }

                // In tracking states 4 and 6 no user is attached to the crash.
                val trackingState = appticsDeviceTrackingState.trackingState
                if (trackingState == 4 || trackingState == 6) {
                    userAttributeId = -1
                }

                // With omitUser the crash is stored with -1 as its user whatever the tracking
                // state gave.
                if (omitUser.not()) {
                    userAttributeId
                } else {
                    -1
                }.let { user ->
                    CrashStats(
                        trackedDevice,
                        user,
                    ).apply {
                        // The row's session start comes from the module's start time, not from
                        // this manager's sessionStartTime.
                        crashJson = statJson.toString()
                        sessionStartTime = AppticsModule.companion.startTime
                    }.also { stat ->
                        DebugLogger.logDebug("AppticsCrashTracker - CrashStats: ${stat.crashJson}")
                        // The row id from the insert is needed by recordException to target this
                        // exact row after the immediate send.
                        val rowId = appticsDB.execute { it.insertCrashRow(stat) }
                        if (rowId != null) {
                            DebugLogger.logDebug("AppticsCrashTracker - The crash stats have been inserted into the database. Row ID: $rowId")
                            stat.rowId = rowId
                        } else return@withContext null
                    }
                }
            } else {
                DebugLogger.logDebug("AppticsCrashTracker - The Crash Tracker has been disabled or app version was archived.")
                DebugLogger.logDebug("AppticsCrashTracker - Apptics Crash Tracker: ${appticsDeviceTrackingState.isActive}, Version Archived: ${AppticsModule.companion.isVersionArchived}, Error Tracking Status: ${AppticsModule.companion.isErrorTrackingEnabled}")
                // Clearing isLastCrashTracked here makes isExceptionTrackingEnabled report false
                // after a crash that was not stored.
                preferences.edit().apply {
                    putBoolean("isLastCrashTracked", false)
                    apply()
                }
                null
            }
        }
    }

    /**
     * The request body is the encryptPayload result of the meta plus exception details JSON.
     */
    private fun buildPayloadString(exceptionsDataArray: JSONArray, deviceInfo: AppticsDeviceInfo): String {
        return encryptPayload(context, buildExceptionJson(exceptionsDataArray, deviceInfo))
    }

    /**
     * Produces {"meta": device request JSON, "exceptiondetails": the array}.
     */
    private fun buildExceptionJson(exceptionsDataArray: JSONArray, deviceInfo: AppticsDeviceInfo): String {
        val json = JSONObject()
        json.put("meta", deviceInfo.toRequestJson())
        json.put("exceptiondetails", exceptionsDataArray)
        return json.toString()
    }

    /**
     * Rows that already carry errortype pass through unchanged; all other rows are converted in
     * place and given errortype, happenedcount 1 and happenedat.
     */
    private fun processExceptionArray(array: JSONArray): JSONArray {
        val jsonArray = JSONArray()
        for (i in 0 until array.length()) {
            // optJSONObject returns null for a non-object element, so every element is expected to
            // be a JSON object.
            if (array.optJSONObject(i).has("errortype")) {
                jsonArray.put(array.optJSONObject(i))
            } else {
                val json = array.getJSONObject(i)
                // React Native rows keep their message under reactnativemessage and drop
                // numberofoccurance.
                if (json.has("reactnativemessage")) {
                    renameJsonKey(json, "reactnativemessage", "message")
                    json.put("errortype", "reactnative")
                    json.remove("numberofoccurance")
                } else {
                    // Example: {"crash":"x","happendat":7,"batteryin":50} becomes
                    // {"message":"x","listofhappenedtime":7,"errortype":"native","batterystatus":50,"happenedcount":1,"happenedat":7};
                    // if both crash and nonfatal exist, nonfatal wins the message key.
                    renameJsonKey(json, "crash", "message")
                    renameJsonKey(json, "nonfatal", "message")
                    json.remove("networkbandwidth")
                    // Must read happendat before the rename further down; get throws JSONException
                    // when the key is missing.
                    json.put("listofhappenedtime", json.get("happendat"))
                    json.put("errortype", "native")
                    renameJsonKey(json, "batteryin", "batterystatus")
                }

                // Applied to both branches, so every converted row counts as a single occurrence.
                json.put("happenedcount", 1)
                renameJsonKey(json, "happendat", "happenedat")
                jsonArray.put(json)
            }

        }
        return jsonArray
    }

    /**
     * Missing keys are left alone; an existing newKey is overwritten by the moved value.
     */
    private fun renameJsonKey(json: JSONObject, oldKey: String, newKey: String) {
        json.opt(oldKey)?.run {
            json.remove(oldKey)
            json.put(newKey, this)
        }
    }

    /**
     * Despite the name, records one non-fatal report; the work runs in a new coroutine, so the
     * call returns before the row is inserted.
     */
    override fun updateConfig(statJson: JSONObject) {
        if (appticsDeviceTrackingState.isActive && !AppticsModule.companion.isVersionArchived && AppticsModule.companion.isErrorTrackingEnabled) {
            CoroutineScope(workerDispatcher).launch {
                // Unlike addCrash, a missing device is not cleared and refetched; the report is
                // only logged and dropped.
                addNonFatalMutex.withLock {
                    (appticsDeviceManager.getSyncStatus().let { if (it != -1) it else appticsDeviceManager.fetchDevice()?.rowId })?.let { trackedDevice ->

                        val trackingState = appticsDeviceTrackingState.trackingState
                        // In tracking states 4 and 6 no user is attached to the non fatal.
                        val userAttributeId = appticsUserManager.pendingUserCount.get().let {
                            // The user id is taken from the pending user count alone, with no
                            // fallback to the current user.
                            if (trackingState == 4 || trackingState == 6) {
                                -1
                            } else it
                        }

                        // Inside apply, sessionStartTime names the stats' own property, so the
                        // module start time set below replaces the value passed here.
                        NonFatalStats(
                            trackedDevice,
                            userAttributeId,
                            sessionStartTime
                        ).apply {
                            nonFatalJson = statJson.toString()
                            sessionStartTime = AppticsModule.companion.startTime
                        }.also { stats ->
                            DebugLogger.logDebug("AppticsCrashTracker - Non Fatal Stats: ${stats.nonFatalJson}")
                            appticsDB.execute { it.insertNonFatal(stats) }
                        }
                        // Runs under the same mutex as the insert, so each new row is followed by
                        // a trim to nonFatalRetryLimit rows of this session.
                        rotateNonFatals()
                    } ?: run {
                        DebugLogger.logDebug("AppticsCrashTracker - Device Info is null.")
                    }
                }
            }
        } else {
            DebugLogger.logDebug("AppticsCrashTracker - The Crash Tracker has been disabled, the app version has been archived, or the Crash Tracker module was not added.")
            DebugLogger.logDebug("AppticsCrashTracker - Apptics Crash Tracker: ${appticsDeviceTrackingState.isActive}, Version Archived: ${AppticsModule.companion.isVersionArchived}, Error Tracking Status: ${AppticsModule.companion.isErrorTrackingEnabled}")
        }
    }

    /**
     * Reads the flag written by setSyncEnabled and cleared by addCrash; defaults to false before
     * any crash.
     */
    override fun isExceptionTrackingEnabled(): Boolean {
        return preferences.getBoolean("isLastCrashTracked", false)
    }

    /**
     * Picks the request path by syncWithLogs and returns whatever response the auth protocol gives
     * back; the non-null assertion on deviceInfo throws if the protocol supplies none.
     */
    private suspend fun sendExceptions(
        type: ExceptionType,
        deviceRowId: Int,
        userRowId: Int,
        exceptionsDataArray: JSONArray,
        syncWithLogs:Boolean = false
    ): AppticsResponse {
        return withContext(Dispatchers.IO) {
            if (syncWithLogs) {
                DebugLogger.logDebug("AppticsCrashTracker - Called \"makeRequestWithAuthUsingPreFetchedValues\" method.")
                // A crash sent with its logs reuses the prefetched auth values and a short timeout.
                appticsAuthProtocol.makeRequestWithAuthUsingPreFetchedValues(deviceRowId, userRowId) { token, deviceInfo, userInfo ->
                    sendExceptionsWithNetwork(this, true, token, deviceInfo!!, userInfo, type, exceptionsDataArray)
                }
            } else {
                // Batch syncs and immediate crash sends without logs use this path with the normal
                // timeout.
                DebugLogger.logDebug("AppticsCrashTracker - Called \"makeNetworkRequestWithAuth\" method.")
                appticsAuthProtocol.makeNetworkRequestWithAuth(deviceRowId, userRowId) { token, deviceInfo, userInfo ->
                    sendExceptionsWithNetwork(this, false, token, deviceInfo!!, userInfo, type, exceptionsDataArray)
                }
            }
        }
    }

    /**
     * Receives the network object as the receiver of the auth lambda and runs the built request on
     * it.
     */
    private suspend fun sendExceptionsWithNetwork(
        network: AppticsNetwork, shortTimeout: Boolean, token: String, deviceInfo: AppticsDeviceInfo,
        userInfo: AppticsUserInfo?, type: ExceptionType, array: JSONArray,
    ): AppticsResponse {
        // With a user, the request carries deviceId, appticsUserId and a non-blank org id; without
        // one, only the anonymous id is sent and the other three are null.
        val deviceId = if (userInfo == null) null else deviceInfo.deviceId
        val orgId = if (userInfo != null && userInfo.appticsOrgId.isNotBlank()) userInfo.appticsOrgId else null
        val anoniId = if (userInfo == null) deviceInfo.anonymousId else null
        val appticsId = if (userInfo != null) userInfo.appticsUserId else null
        // The encoding is the one addException's defaults give.
        val request = AppticsHttpService.instance.addException(
            type.label, "Bearer $token", deviceInfo.appMapId, deviceInfo.apid, "application/gzip",
            context.packageName, deviceId, anoniId, orgId, appticsId, buildPayloadString(array, deviceInfo)
        )
        // shortTimeout is true only on the prefetched-values path in sendExceptions.
        return network.execute(shortTimeout, request)
    }

    /**
     * Groups are read first; the rows that the purge below deletes are then not returned by the
     * per-row queries that follow.
     */
    private suspend fun syncCrashesByBatches() {
        val crashBatches = appticsDB.execute { it.crashGroups() }
        val lastSyncTime = preferences.getLong("lastExceptionsSyncedTime", 0L)
        val timeElapsed = abs(lastSyncTime - getCurrentTime())
        // The window is measured from the last upload of either kind; a stored time of 0 gives a
        // large elapsed value, so a first sync is never held back.
        if (timeElapsed > 0 && timeElapsed <= 15000) {
            DebugLogger.logDebug("Crashes cannot be flushed within 15seconds interval.")
            return
        }
        // After a throttling response, syncs are refused until 60000 has passed since the last
        // recorded upload.
        if (preferences.getBoolean("isExceptionSyncBlocked", false) && timeElapsed < 60000) {
            DebugLogger.logDebug("Crashes cannot be synced at this moment, Throttling Error")
            return
        }
        // Drops crashes past the retry limit and those older than seven days before the groups are
        // sent.
        if (crashBatches.isNullOrEmpty().not()) {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_MONTH, -7)
            appticsDB.execute { it.syncCrashesByBatches(this@ExceptionManagerImpl, calendar) }
        }
        // Each group holds rows of one device and user pair and becomes one request.
        crashBatches?.run {
            forEach { group ->
                val exceptionsDataArray = JSONArray()
                var bodyLength = 0
                var rowIds = arrayListOf<Int>()
                var nextCrash = appticsDB.execute { it.nextCrash(group) }
                // Rows are walked in row-id order starting after id 0; the first row that would
                // overflow the cap ends the batch and waits for a later sync.
                while (nextCrash != null && bodyLength < maxBodyLength) {
                    if (bodyLength + nextCrash.crashJson.length <= maxBodyLength) {
                        exceptionsDataArray.put(JSONObject(nextCrash.crashJson))
                        rowIds.add(nextCrash.rowId)
                    } else {
                        DebugLogger.logDebug("AppticsCrashTracker - The crash body length has exceeded ${bodyLength + nextCrash.crashJson.length}.")
                        break
                    }
                    // Measured on the serialized array, so brackets and commas count toward the
                    // cap as well.
                    bodyLength = exceptionsDataArray.toString().length
                    // Passing the previous row keeps the walk moving forward; a null row ends the
                    // loop.
                    nextCrash = appticsDB.execute { it.nextCrashAfter(nextCrash, group) }
                }

                if (exceptionsDataArray.length() > 0) {
                    val crashResponse = sendExceptions(
                        type = ExceptionType.CRASH,
                        deviceRowId = group.deviceRowId,
                        userRowId = group.userRowId,
                        exceptionsDataArray = processExceptionArray(exceptionsDataArray)
                    )
                    // An unknown-host failure leaves the timestamp alone, so an offline device is
                    // not held in the 15000 window.
                    if (crashResponse.statusCode != AppticsResponse.StatusCodes.UNKNOWN_HOST) {
                        preferences.edit().apply {
                            putLong("lastExceptionsSyncedTime", getCurrentTime())
                            apply()
                        }
                    }
                    // A throttling reply sets the shared block flag and returns from the whole
                    // sync, leaving later groups and this batch's rows untouched, with no counter
                    // bump.
                    if (crashResponse.statusCode == AppticsResponse.StatusCodes.URL_THROTTLING_ERROR) {
                        preferences.edit().apply {
                            putBoolean("isExceptionSyncBlocked", true)
                            apply()
                        }
                        // Being inside an inline forEach, this return leaves syncCrashesByBatches
                        // itself, not just the current group.
                        return
                    } else {
                        preferences.edit().apply {
                            putBoolean("isExceptionSyncBlocked", false)
                            apply()
                        }
                    }
                    // Any other response clears the block, then deletes the sent rows on success
                    // or raises their failure counters.
                    updateCrashWithResponse(crashResponse, rowIds)
                } else {
                    DebugLogger.logDebug("AppticsCrashTracker - Crash Stats Array is Empty.")
                }
            }
        }
    }

    /**
     * Same flow as the crash batch sync, except that the time checks run before the groups are
     * read, so a held-back call does not query the database.
     */
    private suspend fun syncNonFatalByBatches() {
        val lastSyncTime = preferences.getLong("lastExceptionsSyncedTime", 0L)
        val timeElapsed = abs(lastSyncTime - getCurrentTime())
        if (timeElapsed > 0 && timeElapsed <= 15000) {
            return
        }
        // Shares the block flag with the crash path, so a throttled crash upload also stops
        // non-fatal uploads.
        if (preferences.getBoolean("isExceptionSyncBlocked", false) && timeElapsed < 60000) {
            return
        }
        // The purge below passes crashRetryLimit, not nonFatalRetryLimit, as the failure limit for
        // non-fatal rows.
        val nonFatalBatches = appticsDB.execute { it.nonFatalGroups() }
        if (nonFatalBatches.isNullOrEmpty().not()) {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_MONTH, -7)
            appticsDB.execute { it.removeOldNonFatals(this@ExceptionManagerImpl, calendar) }
        }
        nonFatalBatches?.run {
            forEach { group ->
                val exceptionsDataArray = JSONArray()
                var bodyLength = 0
                var rowIds = arrayListOf<Int>()
                var nextNonFatal = appticsDB.execute { it.nextNonFatal(group) }
                // Same size cap and forward walk by row id as the crash loop.
                while (nextNonFatal != null && bodyLength < maxBodyLength) {
                    if (bodyLength + nextNonFatal.nonFatalJson.length <= maxBodyLength) {
                        exceptionsDataArray.put(JSONObject(nextNonFatal.nonFatalJson))
                        rowIds.add(nextNonFatal.rowId)
                    } else {
                        DebugLogger.logDebug("AppticsCrashTracker - The crash body length has exceeded ${bodyLength + nextNonFatal.nonFatalJson.length}.")
                        break
                    }
                    bodyLength = exceptionsDataArray.toString().length
                    nextNonFatal = appticsDB.execute { it.nextNonFatalAfter(nextNonFatal, group) }
                }

                if (exceptionsDataArray.length() > 0) {
                    val nonFatalResponse = sendExceptions(
                        type = ExceptionType.NONFATAL,
                        deviceRowId = group.deviceRowId,
                        userRowId = group.userRowId,
                        exceptionsDataArray = processExceptionArray(exceptionsDataArray)
                    )
                    if (nonFatalResponse.statusCode != AppticsResponse.StatusCodes.UNKNOWN_HOST) {
                        preferences.edit().apply {
                            putLong("lastExceptionsSyncedTime", getCurrentTime())
                            apply()
                        }
                    }
                    // Throttling ends the entire non-fatal sync, leaving the remaining groups for
                    // a later call.
                    if (nonFatalResponse.statusCode == AppticsResponse.StatusCodes.URL_THROTTLING_ERROR) {
                        preferences.edit().apply {
                            putBoolean("isExceptionSyncBlocked", true)
                            apply()
                        }
                        return
                    } else {
                        preferences.edit().apply {
                            putBoolean("isExceptionSyncBlocked", false)
                            apply()
                        }
                    }
                    // Sent rows are deleted on success; otherwise their failure counters go up for
                    // the next purge.
                    updateNonFatalWithResponse(nonFatalResponse, rowIds)
                } else {
                    DebugLogger.logDebug("AppticsCrashTracker - Non fatal Stats Array is Empty.")
                }
            }
        }
    }

    /**
     * Called only from updateConfig while addNonFatalMutex is held.
     */
    private suspend fun rotateNonFatals() {
        DebugLogger.logDebug("AppticsCrashTracker - Rotate non fatals.")
         withContext(Dispatchers.IO) {
            appticsDB.execute { it.rotateNonFatals(this@ExceptionManagerImpl) }
        }
    }

    private suspend fun updateCrashWithResponse(response: AppticsResponse, rowIds: ArrayList<Int>) {
        appticsDB.execute { it.updateCrashWithResponse(response, rowIds) }
    }

    private suspend fun updateNonFatalWithResponse(response: AppticsResponse, rowIds: ArrayList<Int>) {
        appticsDB.execute { it.updateNonFatalWithResponse(response, rowIds) }
    }

    /**
     * Despite the name, uploads the stored crash batches rather than deleting them; it skips while
     * another crash upload holds crashSyncMutex.
     */
    override suspend fun clearExceptions() {
        withContext(workerDispatcher) {
            if (AppticsModule.companion.isErrorTrackingEnabled.not()) {
                DebugLogger.logDebug("AppticsCrashTracker - The pricing tag is: ${AppticsModule.companion.isErrorTrackingEnabled}.")
                return@withContext
            }

            if (crashSyncMutex.isLocked) {
                DebugLogger.logDebug("AppticsCrashTracker - The crash sync mutex was locked.")
                return@withContext
            }
            crashSyncMutex.withLock {
                syncCrashesByBatches()
            }
        }
    }

    /**
     * Only reports whether stored data exists, nothing is sent; e.g. 2 crashes and 0 non-fatals
     * gives true, and a null result from execute gives false.
     */
    override suspend fun flushExceptions(): Boolean {
        val count = appticsDB.execute { it.isExceptionDataAvailable() + it.nonFatalDao.getCount() }
        return (count != null && count > 0)
    }

    /**
     * The label is the first argument of addException and names the exception kind in the request;
     * ANR is not sent by this class.
     */
    enum class ExceptionType(val label: String) {
        CRASH("fatal"),
        NONFATAL("nonfatal"),
        ANR("anr")
    }
}

/**
 * Row id 0 is passed as the starting id, giving the first row of the group.
 */
internal suspend fun AppticsDB.nextCrash(groups: ExceptionGroups): CrashStats? {
    return crashDao.getNextCrash(groups.deviceRowId, groups.userRowId, 0)
}

internal suspend fun AppticsDB.nextCrashAfter(
    crashStats: CrashStats?,
    groups: ExceptionGroups,
): CrashStats? {
    // A null previous row yields null, which ends the batch loops.
    return if(crashStats == null) null
    else crashDao.getNextCrash(
        groups.deviceRowId,
        groups.userRowId,
        crashStats.rowId
    )
}

/**
 * Each returned group pairs a deviceRowId with a userRowId, and the batch syncs send one request
 * per pair.
 */
internal suspend fun AppticsDB.crashGroups(): List<ExceptionGroups> {
    return crashDao.getGroups()
}

internal suspend fun AppticsDB.updateCrashWithResponse(
    response: AppticsResponse,
    list: ArrayList<Int>
) {
    // Success removes exactly the rows that were sent; failure leaves them in place with a raised
    // counter.
    if (response.isSuccess) {
        crashDao.deleteByRowIds(list)
        DebugLogger.logDebug("AppticsCrashTracker - Sent crashes have been cleared.")
    } else {
        // Together with deleteBySyncFailedCounter at the start of each crash sync, this bounds how
        // often a row is retried.
        crashDao.incrementSyncFailedCounter(list)
        DebugLogger.logDebug("AppticsCrashTracker - Sync failed counter called. Crash process rows: $list")
    }
}

/**
 * The DAO returns a Long row id that toInt narrows to Int, the type CrashStats.rowId holds.
 */
internal suspend fun AppticsDB.insertCrashRow(stats: CrashStats): Int {
    return crashDao.insertCrash(stats).toInt()
}

/**
 * Counts only crash rows; flushExceptions adds the non-fatal count itself.
 */
internal suspend fun AppticsDB.isExceptionDataAvailable(): Int = crashDao.getCount()

/**
 * Mirrors nextCrash for non-fatal rows, starting after row id 0.
 */
internal suspend fun AppticsDB.nextNonFatal(groups: ExceptionGroups): NonFatalStats? {
    return nonFatalDao.getNextStats(groups.deviceRowId, groups.userRowId, 0)
}

/**
 * A null previous row yields null, ending the non-fatal batch loop.
 */
internal suspend fun AppticsDB.nextNonFatalAfter(
    nonFatalStats: NonFatalStats?,
    groups: ExceptionGroups,
): NonFatalStats? {
    return if (nonFatalStats == null) null
    else nonFatalDao.getNextStats(
        groups.deviceRowId,
        groups.userRowId,
        nonFatalStats.rowId
    )
}

/**
 * Groups non-fatal rows by device and user row ids for one request each.
 */
internal suspend fun AppticsDB.nonFatalGroups(): List<ExceptionGroups> {
    return nonFatalDao.getExceptionGroups()
}

internal suspend fun AppticsDB.updateNonFatalWithResponse(
    response: AppticsResponse,
    list: ArrayList<Int>
) {
    // Same outcome rule as for crashes: delete on success, raise the failure counter on failure.
    if (response.isSuccess) {
        nonFatalDao.deleteByRowIds(list)
        DebugLogger.logDebug("AppticsCrashTracker - Sent Non fatal have been cleared.")
    } else {
        nonFatalDao.incrementSyncFailedCounter(list)
        DebugLogger.logDebug("AppticsCrashTracker - Sync failed counter called. Non fatal process rows: $list")
    }
}

// Persist one non-fatal row.
internal suspend fun AppticsDB.insertNonFatal(stats: NonFatalStats) {
    nonFatalDao.insert(stats)
    DebugLogger.logDebug(
        "AppticsCrashTracker - The non fatal stats have been inserted into the database."
    )
}

/**
 * Applies the failure-count limit first, then drops rows older than the given calendar time; the
 * returned DAO is unused by the caller.
 */
internal suspend fun AppticsDB.removeOldNonFatals(
    manager: ExceptionManagerImpl,
    calendar: Calendar
): NonFatalDao {
    return nonFatalDao.let { dao ->
        dao.deleteSyncFailedAbove(manager.crashRetryLimit)
        dao.deleteOlderThan(calendar.timeInMillis)
        DebugLogger.logDebug("AppticsCrashTracker - Removed the old non fatal that are either greater than ${manager.crashRetryLimit} or older than 7 days.")
        dao
    }
}

// Deletes the leading non-fatal rows so that at most the limit of rows is kept.
internal suspend fun AppticsDB.rotateNonFatals(impl: ExceptionManagerImpl) {
    // Example: five rows for this session with a limit of 3 delete the first two returned; three
    // rows give an empty sublist and nothing is removed.
    val rows = nonFatalDao.getRowIdsBySessionId(impl.sessionStartTime)
    if (rows.size >= impl.nonFatalRetryLimit) {
        nonFatalDao.deleteByRowIds(rows.subList(0, rows.size - impl.nonFatalRetryLimit))
    }
}

// Removes crashes beyond the retry limit or older than the given time.
internal suspend fun AppticsDB.syncCrashesByBatches(impl: ExceptionManagerImpl, calendar: Calendar): CrashDao {
    // Despite the name, only purges crash rows; the upload itself happens in the member function
    // of the same name.
    val dao = crashDao
    // Removes crashes whose failure counter has reached the limit applied by the DAO for
    // crashRetryLimit.
    dao.deleteBySyncFailedCounter(impl.crashRetryLimit)
    // The cutoff is seven days before the sync started, as set by the caller's calendar.
    dao.deleteOlderSessions(calendar.timeInMillis)
    DebugLogger.logDebug(
        "AppticsCrashTracker - Removed the old crashes that are either greater than ${impl.crashRetryLimit} or older than 7 days."
    )
    return dao
}
