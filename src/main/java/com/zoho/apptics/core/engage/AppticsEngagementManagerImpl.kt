/*
 * Collects engagement records in memory, writes them to the database in batches and later uploads
 * the stored batches to the server; it also checks custom event properties against size, key and
 * value limits. trackEngagement adds records to a list under a lock. Once the weighted count
 * reaches the batch limit, buildEngagementPayload groups the records by type into one JSON object,
 * and insertInDb stores it on a background coroutine. fetchPendingEngagements applies time gates
 * kept in SharedPreferences, calls reset to store whatever is still buffered, then calls
 * syncEngagements. That method sends the newest stored rows one at a time through sendEngagements,
 * which deletes each row or marks it failed.
 */
package com.zoho.apptics.core.engage

import android.content.Context
import android.content.SharedPreferences
import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.AppticsDBWrapper
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.getCurrentTime
import com.zoho.apptics.core.encryptPayload
import com.zoho.apptics.core.execute
import com.zoho.apptics.core.isNetworkConnected
import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.device.AppticsDeviceManager
import com.zoho.apptics.core.device.AppticsDeviceTrackingState
import com.zoho.apptics.core.network.AppticsAuthProtocol
import com.zoho.apptics.core.network.AppticsHttpService
import com.zoho.apptics.core.network.AppticsNetwork
import com.zoho.apptics.core.network.AppticsRequest
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.user.AppticsUserInfo
import com.zoho.apptics.core.user.AppticsUserManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs

/**
 * Holds two pieces of mutable state: the in-memory buffer, guarded by lock, and the sync mutex.
 * Persisted state lives in preferences ("lastEngagementSyncedTime", "isEngagementSyncBlocked") and
 * in the engagement DAO rows.
 */
class AppticsEngagementManagerImpl(
    private val context : Context,
    private val appticsDb : AppticsDBWrapper,
    private val appticsAuthProtocol: AppticsAuthProtocol,
    private val appticsDeviceManager: AppticsDeviceManager,
    private val appticsUserManager: AppticsUserManager,
    private val appticsDeviceTrackingState: AppticsDeviceTrackingState,
    private val preferences: SharedPreferences,
    private var workerDispatcher: CoroutineDispatcher = Dispatchers.IO,
): EngagementManager{

    /** Maximum batch size for engagements before auto-flush. */
    private val maxBatchSize = 10_000

    /**
     * Changed only inside synchronized(lock), in trackEngagement and reset. insertInDb also clears
     * it, but it is called only from inside those blocks.
     */
    private val engagements = ArrayList<AppticsEngagement>()
    /**
     * Adds up engagement.size() for each buffered record, not the number of list entries, so a
     * single large record can fill most of a batch. clearEngagements keeps it in step with the
     * list.
     */
    private val engagementCount = AtomicInteger(0)

    /** Count passed to the DAO when pruning stored rows before a sync. */
    private val retainedStatsCount = 3

    /** Maximum rows submitted per [syncEngagements] invocation. */
    private val maxStatsPerSync = 3

    /**
     * lock guards the buffer for the blocking paths. syncMutex lets only one syncEngagements run
     * at a time.
     */
    private val lock = Any()
    private val syncMutex = Mutex()

    // --- Property key validation patterns and constants ---

    private val validKeyPattern = "^[a-zA-Z][a-zA-Z0-9_]{0,49}$"
    /**
     * Compared with the character length of customProperties.toString(), so quotes, braces and
     * escapes count towards the limit.
     */
    private val maxPayloadSize = 7666
    private val maxKeyCount = 25
    private val maxKeyNameLength = 50
    /**
     * Applies only to the string form of STRING and OTHER values. Numbers and booleans are never
     * length-checked.
     */
    private val maxValueLength = 250

    // Custom Properties error codes
    private val unsupportedPayloadSizeCode = 101
    /**
     * Codes 101 and 102 are each returned on their own. Codes 103 and 104 can appear together in
     * one message.code array.
     */
    private val maxKeyCountCode = 102
    private val invalidKeyCode = 103
    private val invalidValueCode = 104

    // --- Key Validation ---

    private fun isValidKey(key: String): Boolean {
        // The key must start with a letter, followed by up to 49 letters, digits or underscores,
        // so 1 to 50 characters in all. For example, "user_id" passes while "1abc", "_x" and "a-b"
        // fail. The regex is compiled again on every call.
        return key.matches(validKeyPattern.toRegex())
    }

    // --- Engagement Buffering & Encoding ---

    private fun clearEngagements() {
        // Clearing both together keeps the count equal to the summed sizes of the list, which the
        // batch threshold depends on.
        engagements.clear()
        engagementCount.set(0)
    }

    /**
     * Order matters here. A Number is NUMBER. A Boolean, or a String that Kotlin's toBoolean reads
     * as true ("true" in any case), is BOOLEAN. "false" and every other string are STRING.
     * Anything else is OTHER, which includes nested JSON values and JSONObject.NULL.
     */
    private fun getPropertyType(value: Any?): EventPropertyTypes {
        return if (value is Number) {
            EventPropertyTypes.NUMBER
        } else if ((value is Boolean) || (value is String && value.toBoolean())) {
            EventPropertyTypes.BOOLEAN
        } else if (value is String) {
            EventPropertyTypes.STRING
        } else {
            EventPropertyTypes.OTHER
        }
    }

    /**
     * Sorts each buffered record's JSON into one array per type. It adds a key, the type's value,
     * only for non-empty arrays, and returns null when nothing was added. Callers invoke it while
     * holding lock and clear the buffer afterwards.
     */
    private fun buildEngagementPayload(): JSONObject? {
        val sessionEngageEvents = JSONArray()
        val appUpdateEngageEvents = JSONArray()
        val appRateEngageEvents = JSONArray()
        val screenEngageEvents = JSONArray()
        val apiEngageEvents = JSONArray()
        val customEngageEvents = JSONArray()
        val rcEngageEvents = JSONArray()
        val crossPromotionEngageEvents = JSONArray()

        engagements.forEach { engage ->
            val data = engage.toJson()
            // A record whose toJson gives null is skipped without being counted. Records of types
            // not listed below are also dropped.
            if (data == null) return@forEach
            when (engage.type()) {
                AppticsEngagementType.SCREEN -> screenEngageEvents.put(data)
                AppticsEngagementType.SESSION -> sessionEngageEvents.put(data)
                AppticsEngagementType.API -> apiEngageEvents.put(data)
                AppticsEngagementType.EVENT -> customEngageEvents.put(data)
                AppticsEngagementType.APP_UPDATES_POPUP -> appUpdateEngageEvents.put(data)
                AppticsEngagementType.RATE_US -> appRateEngageEvents.put(data)
                AppticsEngagementType.CROSS_PROMO -> crossPromotionEngageEvents.put(data)
                AppticsEngagementType.RC -> rcEngageEvents.put(data)
                else -> {}
            }
        }

        val statsJson = JSONObject()
        if (sessionEngageEvents.length() > 0)
            statsJson.put(AppticsEngagementType.SESSION.value, sessionEngageEvents)

        if (customEngageEvents.length() > 0)
            statsJson.put(AppticsEngagementType.EVENT.value, customEngageEvents)

        if (screenEngageEvents.length() > 0)
            statsJson.put(AppticsEngagementType.SCREEN.value, screenEngageEvents)

        if (apiEngageEvents.length() > 0)
            statsJson.put(AppticsEngagementType.API.value, apiEngageEvents)

        // App-update popup events are nested one level deeper, under "appupdates", rather than
        // sitting at the top level like the other types.
        if (appUpdateEngageEvents.length() > 0){
            val appUpdate = JSONObject()
            appUpdate.put(AppticsEngagementType.APP_UPDATES_POPUP.value, appUpdateEngageEvents)
            statsJson.put("appupdates", appUpdate)
        }

        if (appRateEngageEvents.length() > 0)
            statsJson.put(AppticsEngagementType.RATE_US.value, appRateEngageEvents)

        if (crossPromotionEngageEvents.length() > 0)
            statsJson.put(AppticsEngagementType.CROSS_PROMO.value, crossPromotionEngageEvents)

        if (rcEngageEvents.length() > 0)
            statsJson.put(AppticsEngagementType.RC.value, rcEngageEvents)

        // A null result lets callers skip insertInDb, so no empty row is ever stored.
        return if (statsJson.length() > 0) statsJson else null
    }

    // --- Custom Properties Enrichment ---

    private fun truncateValue(value: String): String{
        // Cuts to maxKeyNameLength (50), not maxValueLength, and is used only on keys. A
        // 60-character invalid key is reported as its first 50 characters.
        return if (value.length > maxKeyNameLength){
            value.substring(0, maxKeyNameLength)
        } else {
            value
        }
    }

    private fun toJsonArray(keys: ArrayList<String>): JSONArray {
        val array = JSONArray()
        keys.forEach {
            array.put(it)
        }
        return array
    }

    /**
     * distinct keeps the first occurrence of each code in order. For example, [104, 103, 103]
     * becomes [104, 103].
     */
    private fun toIntJsonArray(codes: ArrayList<Int>): JSONArray {
        val array = JSONArray()
        codes.distinct().forEach {
            array.put(it)
        }
        return array
    }

    /**
     * Returns either {"isvalid":false,"message":{"code":[...],"keys"?,"valuekeys"?}} or
     * {"data":{...},"datatype":{...},"isvalid":true}. The size check runs first, then the
     * key-count check. For example, 26 small keys give code [102] without any single key being
     * inspected.
     */
    override fun enrichJson(customProperties: JSONObject): JSONObject {
        if (customProperties.toString().length > maxPayloadSize) {
            val object1 = JSONObject()
            object1.put("isvalid", false)
            val object2 = JSONObject()
            object2.put("code", JSONArray().put(unsupportedPayloadSizeCode))
            object1.put("message", object2)
            return object1
        }
        if (customProperties.length() > maxKeyCount) {
            val object1 = JSONObject()
            object1.put("isvalid", false)
            val object2 = JSONObject()
            object2.put("code", JSONArray().put(maxKeyCountCode))
            object1.put("message", object2)
            return object1
        }
        val data = JSONObject()
        val datatypeJson = JSONObject()
        val invalidKeyValue = ArrayList<Int>()
        val invalidValKeys = ArrayList<String>()
        val invalidKeys = ArrayList<String>()

        val iterator = customProperties.keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            val value = customProperties.get(key)
            // An invalid key is reported truncated. Its value is still checked, so a long string
            // under a bad key adds 104 before 103, and the key then appears in both "keys" and
            // "valuekeys".
            if (!isValidKey(key)) {
                invalidKeys.add(truncateValue(key))
                val datatype = getPropertyType(value)
                if ((datatype == EventPropertyTypes.STRING || datatype == EventPropertyTypes.OTHER) && value.toString().length > maxValueLength) {
                    invalidValKeys.add(truncateValue(key))
                    invalidKeyValue.add(invalidValueCode)
                }
                invalidKeyValue.add(invalidKeyCode)
            } else {
                val datatype = getPropertyType(value)
                // OTHER values, such as a nested object or JSONObject.NULL, are stored as their
                // toString text and typed as STRING.
                if (datatype == EventPropertyTypes.OTHER) {
                    if (value.toString().length > maxValueLength) {
                        invalidValKeys.add(key)
                        invalidKeyValue.add(invalidValueCode)
                    } else {
                        data.put(key, value.toString())
                        datatypeJson.put(key, EventPropertyTypes.STRING.value)
                    }
                    continue
                }
                // A string that is too long is left out of data and recorded with code 104.
                if (datatype == EventPropertyTypes.STRING && value.toString().length > maxValueLength) {
                    invalidKeyValue.add(invalidValueCode)
                    invalidValKeys.add(key)
                    continue
                }
                // Values are stored as they are. A string "true" keeps its string value but is
                // typed BOOLEAN through getPropertyType.
                data.put(key, value)
                datatypeJson.put(key, datatype.value)
            }
        }

        // A single bad entry makes the whole result invalid, and the valid entries collected in
        // data are dropped. For example, {"1a":"x","ok":1} gives code [103] and keys ["1a"].
        return if (invalidKeyValue.size != 0) {
            val object1 = JSONObject()
            object1.put("isvalid", false)
            val object2 = JSONObject()
            object2.put("code", toIntJsonArray(invalidKeyValue))
            if (invalidKeys.size != 0) {
                object2.put("keys", toJsonArray(invalidKeys))
            }
            if (invalidValKeys.size != 0) {
                object2.put("valuekeys", toJsonArray(invalidValKeys))
            }
            object1.put("message", object2)
            object1
        } else {
            val object1 = JSONObject()
            object1.put("data", data)
            object1.put("datatype", datatypeJson)
            object1.put("isvalid", true)
            object1
        }
    }

    // --- Core Tracking & Dispatch ---

    override fun trackEngagement(
        engagement: AppticsEngagement,
    ) {
        // With tracking off, the engagement is dropped without ever reaching the buffer.
        if (!appticsDeviceTrackingState.isTracking) {
            DebugLogger.logDebug("Usage tracking has been disabled, engagement will not be tracked.")
            return;
        }

        synchronized(lock) {
            engagements.add(engagement)
            // Threshold example: at a count of 9,995, adding a record of size 5 makes 10,000,
            // which triggers a store and a clear.
            if (engagementCount.addAndGet(engagement.size()) >= maxBatchSize) {

                // On this path the buffer and count are left as they are, so each later add passes
                // the threshold again and repeats this check.
                if (AppticsModule.companion.isVersionArchived() || !AppticsModule.companion.isEngagementTrackingEnabled) {
                    DebugLogger.logDebug("Engagement not added due to archived version or disabled status.")
                    return
                }

                // Build, store and clear happen under the same lock, so no record can be added
                // between encoding and clearing.
                val json = buildEngagementPayload()
                json?.let { insertInDb(json) }
                clearEngagements()

            }
        }
    }

    /**
     * Gated by two time rules taken from the last sync, then stores the buffer and uploads one row
     * if the device is online.
     */
    override suspend fun fetchPendingEngagements(){

        DebugLogger.logDebug("Flush Engagement Data")

        val lastSyncedTime = preferences.getLong("lastEngagementSyncedTime", 0L)
        // With no stored time the difference is the current time itself, far above both limits.
        // For example, a sync 10 s ago gives 10,000, which falls in 1..15000 and causes a return.
        // A difference of 0 is outside that range and passes the first gate.
        val timeDiff = abs(lastSyncedTime - getCurrentTime())

        if (timeDiff in 1..15000){
            DebugLogger.logDebug("Engagement data cannot be flushed within 15seconds interval.")
            return
        } else if (preferences.getBoolean("isEngagementSyncBlocked", false) && timeDiff < 60000){
            DebugLogger.logDebug("Engagement data cannot be flushed at this moment, Throttling Error.")
            return
        }

        // The buffer is stored even when offline, so it stays on disk for a later sync.
        reset()
        if (isNetworkConnected(context)) {
            // flush = true makes syncEngagements send at most one row.
            syncEngagements(flush = true)
        }
    }

    /** Drains the in-memory buffer to disk. Called by [fetchPendingEngagements]. */
    override fun reset() {
        // Same tracking, archive and enable checks as the threshold path in trackEngagement. When
        // any of them fails, the buffer is kept.
        if (!appticsDeviceTrackingState.isTracking) {
            return
        }

        if (AppticsModule.companion.isVersionArchived() || !AppticsModule.companion.isEngagementTrackingEnabled) {
            return
        }

        synchronized(lock) {
            val json = buildEngagementPayload()
            json?.let { insertInDb(json) }
            clearEngagements()
        }
    }

    // --- Persistence ---

    /** Resolves device/user row IDs and persists this engagement batch. Clears the buffer instead if tracking is off. */
    private fun insertInDb(json: JSONObject) {
        // The state is read here, before the coroutine starts, and later decides whether the row
        // is tied to a user.
        val state = appticsDeviceTrackingState.trackingState
        if (!appticsDeviceTrackingState.isTracking) {
            clearEngagements()
            return
        }
        // A new scope is created for each call, and the caller returns at once. The json was built
        // beforehand, so the caller clearing the buffer afterwards does not affect what is stored.
        CoroutineScope(workerDispatcher).launch {
            val device : AppticsDeviceInfo?
            var deviceStatus = appticsDeviceManager.getSyncStatus()

            // Device not found in-memory — fetch from DB
            if (deviceStatus == -1) {
                // -1 means the device is not in memory. If fetchDevice returns null, the coroutine
                // ends and this batch is not stored.
                device = appticsDeviceManager.fetchDevice()
                deviceStatus = device?.rowId ?: return@launch
            }

            var userStatus = appticsUserManager.pendingUserCount.get()

            // User not found in-memory — fetch from DB
            if (userStatus == -1) {
                // With no current user the row gets -1 for its user.
                userStatus = appticsUserManager.getCurrentUser()?.rowId ?: -1
            }

            // Tracking states 4 and 5 store the stats without a user
            val statsWrapper = EngagementStats(
                deviceStatus,
                if (state == 4 || state == 5) -1 else userStatus
            )
            statsWrapper.statsJson = json.toString()
            // Stores the module's session start time alongside the batch.
            statsWrapper.sessionStartTime = AppticsModule.companion.getStartTime()
            DebugLogger.logDebug("Engagement Stats:${statsWrapper.statsJson}")
            appticsDb.execute {
                getEngagementDao().insertStats(statsWrapper)
            }
            DebugLogger.logDebug("Engagement Stats insert into Database")
        }
    }

    /**
     * Returns true only when "events" is a non-empty array whose first element is an object with a
     * long "event" field. sendEngagements uses this to pick the V1_1 endpoint.
     */
    private fun hasEvents(json: JSONObject): Boolean {
        if (!json.has("events")) {
            return false
        }
        val eventArray = json.getJSONArray("events")
        return if (eventArray.length() == 0){
            false
        } else {
            try {
                val firstEvent = eventArray.getJSONObject(0)
                // getLong throws when the field is missing or not numeric, and the catch turns
                // that into false.
                firstEvent.getLong("event")
                true
            } catch (exception: Exception){
                false
            }
        }
    }

    // --- Sync ---

    /** Prunes rows older than 7 days, then sends up to [maxStatsPerSync] stored batches; only one when [flush] is set. */
    override suspend fun syncEngagements(flush: Boolean) {
        // All database and network work runs on workerDispatcher.
        withContext(workerDispatcher) {
            if (!AppticsModule.companion.isEngagementTrackingEnabled) {
                DebugLogger.logDebug("Engagement not added due to disabled status.")
                return@withContext
            }

            // A caller that finds a sync in progress returns at once instead of waiting its turn.
            if (syncMutex.isLocked){
                DebugLogger.logDebug("Sync Engagement mutex has been locked.")
                return@withContext
            }

            syncMutex.withLock {
                val calendar = Calendar.getInstance()
                // The cutoff is seven calendar days before now, in milliseconds.
                calendar.add(Calendar.DAY_OF_MONTH, -7)
                appticsDb.execute {
                    getEngagementDao().deleteStatsOlderThan(calendar.timeInMillis)
                    getEngagementDao().deleteFailedStats(retainedStatsCount)
                }

                // Rows are walked newest first: the latest row, then getStatsBeforeRowId on the
                // row just sent.
                var statsWrapper = appticsDb.execute {
                    getEngagementDao().getLatestStats()
                }
                var count = 0
                // The loop stops when rows run out, after maxStatsPerSync (3) sends, on
                // throttling, or after one send when flush is set.
                while (statsWrapper != null && count < maxStatsPerSync) {
                    DebugLogger.logDebug("Engagement Stats:${statsWrapper.statsJson}")
                    val response = sendEngagements(statsWrapper.rowId, statsWrapper.deviceRowId, statsWrapper.userRowId, statsWrapper.statsJson)
                    // Every response except UNKNOWN_HOST records the sync time, failures included,
                    // and that time drives the 15-second gate in fetchPendingEngagements.
                    if (response.statusCode != AppticsResponse.StatusCodes.UNKNOWN_HOST) {
                        preferences.edit().putLong("lastEngagementSyncedTime", getCurrentTime()).apply()
                    }

                    // Throttling sets the block flag and ends the whole sync. Any other status
                    // clears the flag.
                    if (response.statusCode == AppticsResponse.StatusCodes.URL_THROTTLING_ERROR) {
                        preferences.edit().putBoolean("isEngagementSyncBlocked", true).apply()
                        return@withLock
                    } else {
                        preferences.edit().putBoolean("isEngagementSyncBlocked", false).apply()
                    }

                    count++
                    if (flush) break

                    statsWrapper = appticsDb.execute {
                        statsWrapper?.let { getEngagementDao().getStatsBeforeRowId(it.rowId) }
                    }
                }
            }
        }
    }

    private suspend fun sendEngagements(rowId: Int, deviceRowId: Int, userRowId: Int, statsJson: String): AppticsResponse {
        // When offline, a default response is returned and the row is neither deleted nor marked
        // failed.
        if (isNetworkConnected(context)) {
            // Any exception inside the request, or a null result, becomes a default
            // AppticsResponse, which is still passed to updateEngagementsWithResponse.
            val response = runCatching {
                val statsPayload = JSONObject(statsJson)
                appticsAuthProtocol.makeNetworkRequestWithAuth(deviceRowId, userRowId) { token: String, device: AppticsDeviceInfo?, user: AppticsUserInfo? ->
                    device!!
                    // The device metadata is added to the payload before encryption. device!!
                    // throws when no device is given, and runCatching catches it.
                    statsPayload.put("meta", device.toRequestJson()!!)
                    val encryptedJson = encryptPayload(context, statsPayload.toString())
                    // Without a user the request carries the anonymous device id and no device id.
                    // With a user it carries the device id, the user id and, when not blank, the
                    // org id.
                    val request: AppticsRequest = if (hasEvents(statsPayload)) {
                        // Both calls take the same arguments and differ only in the endpoint
                        // chosen by hasEvents.
                        AppticsHttpService.instance.addEngagementV1_1(
                            "Bearer $token", device.appMapId, device.apid, "application/gzip",
                            if (user != null) device.deviceId else null,
                            if (user == null) device.anonymousId else null,
                            if (user != null && user.appticsOrgId.isNotBlank()) user.appticsOrgId else null,
                            user?.appticsUserId,
                            encryptedJson
                        )
                    } else {
                        AppticsHttpService.instance.addEngagement(
                            "Bearer $token", device.appMapId, device.apid, "application/gzip",
                            if (user != null) device.deviceId else null,
                            if (user == null) device.anonymousId else null,
                            if (user != null && user.appticsOrgId.isNotBlank()) user.appticsOrgId else null,
                            user?.appticsUserId,
                            encryptedJson
                        )
                    }
                    execute(request = request)
                }
            }.getOrNull() ?: AppticsResponse()
            // The stored row is updated according to the response before it is returned to the
            // sync loop.
            updateEngagementsWithResponse(response, rowId)
            return response
        } else {
            return AppticsResponse()
        }
    }

    /** Removes the sent row on success, otherwise marks it as failed. */
    private suspend fun updateEngagementsWithResponse(response: AppticsResponse, rowId: Int) {
        // Each sent row is either deleted or has its failure counter increased. syncEngagements
        // passes retainedStatsCount to deleteFailedStats before each sync.
        appticsDb.execute {
            if (response.isSuccess) {
                getEngagementDao().deleteByRowId(rowId)
            } else {
                getEngagementDao().incrementSyncFailedCounter(rowId)
            }
        }
    }

    /**
     * Sends nothing. It only reports whether any stored rows remain, and a null count counts as 0.
     */
    override suspend fun flushEngagements(): Boolean {
        return (appticsDb.execute {
            getEngagementDao().getCount()
        } ?: 0) > 0
    }

}
