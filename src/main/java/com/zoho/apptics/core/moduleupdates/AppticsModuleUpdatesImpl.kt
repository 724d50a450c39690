/*
 * Fetches per-module update data (rate-us, in-app update, remote config, cross-promotion) from the
 * server, caches it in SharedPreferences and publishes it through a replaying shared flow and
 * three LiveData holders. fetchAndDispatchUpdates builds the module ID list, resets the stored
 * flag time when modules, app version or language changed, sends an authenticated encrypted
 * request and hands the result to publishResults. publishResults merges each module's JSON into
 * the cached "updatesInfo" blob and emits either the fresh value, the cached value or null.
 * fetchUpdatesForModule sends a single-module request with flag time 0 and returns the module JSON
 * without caching or publishing it. Both fetch paths share one Mutex, lastFetchTime throttles full
 * fetches after a success, and dispatched limits the null fallback emitted on failure.
 */
package com.zoho.apptics.core.moduleupdates

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.encryptPayload
import com.zoho.apptics.core.getAppVersion
import com.zoho.apptics.core.getCurrentTime
import com.zoho.apptics.core.getDeviceLocale
import com.zoho.apptics.core.isNetworkConnected
import com.zoho.apptics.core.device.AppticsDeviceManager
import com.zoho.apptics.core.network.AppticsAuthProtocol
import com.zoho.apptics.core.network.AppticsHttpService
import com.zoho.apptics.core.network.AppticsResponse
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Implementation of [AppticsModuleUpdates].
 */
internal class AppticsModuleUpdatesImpl(
    private val context: Context,
    private val preferences: SharedPreferences,
    private val appticsDeviceManager: AppticsDeviceManager,
    private val appticsAuthProtocol: AppticsAuthProtocol,
    private var workerDispatcher: CoroutineDispatcher = Dispatchers.IO
) : AppticsModuleUpdates {

    /**
     * A replay of 1 keeps the latest rate-us value for collectors that subscribe after it was
     * emitted; values are sent with tryEmit, whose result is only logged.
     */
    override val rateUsFlow = MutableSharedFlow<JSONObject?>(replay = 1)
    /**
     * LiveData holders are updated with postValue because publishResults runs on a worker
     * dispatcher, not the main thread.
     */
    override val updatesData = MutableLiveData<JSONObject?>()
    override val remoteConfigData = MutableLiveData<JSONObject?>()
    val crossPromoData = MutableLiveData<JSONObject?>()

    /** Serializes update fetches. */
    private val mutex = Mutex()

    /** Time of the last successful fetch, used for the 60-second throttle. */
    private var lastFetchTime: Long = 0L

    /**
     * Guards against emitting null more than once per app session.
     */
    private val dispatched = AtomicBoolean(false)

    // ── SharedPreferences helpers ───────────────────────────────────

    private fun readFlagTime(): Long =
        preferences.getLong("getUpdatesFlagTime", 0)

    /**
     * The stored value is sent as "flagtime" in the full-fetch request; the invalidation checks in
     * fetchAndDispatchUpdates overwrite it with 0, and publishResults replaces it with the request
     * start time after a success.
     */
    private fun saveFlagTime(time: Long) {
        preferences.edit().putLong("getUpdatesFlagTime", time).apply()
    }

    // ── Updates Module JSON merge ───────────────────────────────────

    /**
     * Merges a module's update JSON into the cached `updatesInfo` blob.
     */
    private fun mergeModuleJson(
        json: JSONObject,
        module: AppticsModule.Modules,
        moduleJson: JSONObject
    ) {
        // The module entry is replaced as a whole, so keys that the new module JSON lacks are
        // dropped from the cache.
        if (json.has(module.moduleName)) json.remove(module.moduleName)
        json.put(module.moduleName, moduleJson)
    }

    // ── Response processing ─────────────────────────────────────────

    /**
     * Processes a module update response.
     */
    private fun publishResults(
        response: AppticsResponse,
        list: List<Int>,
        lang: String,
        flagTime: Long
    ) {
        DebugLogger.logDebug("AppticsModuleUpdate: publishing results")

        // On success each module's value is chosen in the same order: the fresh response entry,
        // then the cached entry, then null.
        if (response.isSuccess) {
            DebugLogger.logDebug("AppticsModuleUpdate: publishing success response from network")

            // ── Load existing cache ──────────────────────────
            var json = preferences.getString("updatesInfo", null)
                ?.let { JSONObject(it) }

            // With no cache yet, the whole response body becomes the cache and json stays null, so
            // every later merge and the final save are skipped on this run.
            if (json == null) {
                preferences.edit()
                    .putString("updatesInfo", response.data.toString())
                    .apply()
            }

            // ── Save metadata ────────────────────────────────
            saveFlagTime(flagTime)
            // The module IDs are stored comma-joined, for example [4, 7, 9] becomes "4,7,9", and
            // are read back by the invalidation checks together with the language and app version.
            preferences.edit()
                .putString("updatesFetchedFor", list.joinToString(","))
                .putString("updatesLang", lang)
                .putString("updatesFetchedVersion", getAppVersion(context))
                .apply()

            // ── Module flags ─────────────────────────────────
            if (response.data.has("timezone")) {
                // Each global flag is applied only when its key is present; a missing key leaves
                // the previous setting as it was.
                AppticsModule.companion.setTimezonePref(response.data.getString("timezone"))
            }
            if (response.data.has("versionarchivestatus")) {
                AppticsModule.companion.setVersionArchived(response.data.getBoolean("versionarchivestatus"))
            }
            if (response.data.has("errortracking")) {
                AppticsModule.companion.setErrorTrackingStatus(response.data.getBoolean("errortracking"))
            }
            if (response.data.has("engagementtracking")) {
                AppticsModule.companion.setEngagementTrackingStatus(response.data.getBoolean("engagementtracking"))
            }

            // ── Rate Us ──────────────────────────────────────
            val rateusModule = AppticsModule.Modules.IN_APP_RATING
            if (response.data.has(rateusModule.moduleName)) {
                DebugLogger.logDebug("AppticsModuleUpdate: rateus key available in response")
                // getJSONObject throws if the value under this key is not a JSON object.
                val rateusJson = response.data.getJSONObject(rateusModule.moduleName)
                DebugLogger.logDebug("AppticsModuleUpdate: ${rateusJson ?: "null"}")
                DebugLogger.logDebug("AppticsModuleUpdate: Tried emitting rateus json with result, ${rateUsFlow.tryEmit(rateusJson)}")
                json?.let { mergeModuleJson(it, rateusModule, rateusJson) }
            } else {
                DebugLogger.logDebug("AppticsModuleUpdate: rateus key not found in response")
                // Emit cached rateus data, or null if no cache exists.
                if (json != null && json.has(rateusModule.moduleName)) {
                    DebugLogger.logDebug("AppticsModuleUpdate: rateus key is available in cached response")
                    DebugLogger.logDebug("AppticsModuleUpdate: Tried emitting rateus json with result, ${rateUsFlow.tryEmit(json.getJSONObject(rateusModule.moduleName))}")
                } else {
                    DebugLogger.logDebug("AppticsModuleUpdate: Emitting null")
                    DebugLogger.logDebug("AppticsModuleUpdate: Tried emitting rateus json with result, ${rateUsFlow.tryEmit(null)}")
                }
            }

            // ── App Updates ──────────────────────────────────
            val appupdateModule = AppticsModule.Modules.IN_APP_UPDATE
            // The app-update, remote-config and cross-promotion sections follow the same pattern
            // as rate-us, but post to LiveData instead of the flow.
            if (response.data.has(appupdateModule.moduleName)) {
                val appupdateJson = response.data.getJSONObject(appupdateModule.moduleName)
                updatesData.postValue(appupdateJson)
                json?.let { mergeModuleJson(it, appupdateModule, appupdateJson) }
            } else if (json != null && json.has(appupdateModule.moduleName)) {
                updatesData.postValue(json.getJSONObject(appupdateModule.moduleName))
            } else {
                updatesData.postValue(null)
            }

            // ── Remote Config ────────────────────────────────
            val remoteConfigModule = AppticsModule.Modules.REMOTE_CONFIG
            if (response.data.has(remoteConfigModule.moduleName)) {
                val remoteConfigJson = response.data.getJSONObject(remoteConfigModule.moduleName)
                remoteConfigData.postValue(remoteConfigJson)
                json?.let { mergeModuleJson(it, remoteConfigModule, remoteConfigJson) }
            } else if (json != null && json.has(remoteConfigModule.moduleName)) {
                remoteConfigData.postValue(json.getJSONObject(remoteConfigModule.moduleName))
            } else {
                remoteConfigData.postValue(null)
            }

            // ── Cross Promotion ──────────────────────────────
            val crospromoModule = AppticsModule.Modules.CROSS_PROMOTION
            if (response.data.has(crospromoModule.moduleName)) {
                val crosspromoJson = response.data.getJSONObject(crospromoModule.moduleName)
                crossPromoData.postValue(crosspromoJson)
                json?.let { mergeModuleJson(it, crospromoModule, crosspromoJson) }
            } else if (json != null && json.has("crosspromo")) {
                crossPromoData.postValue(json.getJSONObject("crosspromo"))
            } else {
                crossPromoData.postValue(null)
            }

            // ── Save merged cache ────────────────────────────
            json?.let {
                // The merged blob is written back only when a cache already existed; on a first
                // run the raw response stored above is the cache.
                preferences.edit().putString("updatesInfo", it.toString()).apply()
            }
        } else {
            // Failed response
            if (!dispatched.get()) {
                // Emit null so the UI knows there's no data, but only once per session
                DebugLogger.logDebug("AppticsModuleUpdate: Emitting null")
                rateUsFlow.tryEmit(null)
                updatesData.postValue(null)
                remoteConfigData.postValue(null)
                crossPromoData.postValue(null)
            }
        }

        // This is set after both branches, so one success also suppresses later failure nulls for
        // the rest of this instance's life.
        dispatched.set(true)
    }

    // ── Public API ──────────────────────────────────────────────────

    /**
     * Fetch updates for a specific module.
     *
     * @return The module data JSONObject, or null if there is no network, no device,
     * a failed response or no data for the module
     */
    override suspend fun fetchUpdatesForModule(module: AppticsModule.Modules): JSONObject? {
        // With no network, this returns at once without taking the mutex or touching dispatched.
        if (!isNetworkConnected(context)) return null

        return withContext(Dispatchers.IO) {
            // The shared mutex makes this call wait for any running full fetch, and the reverse.
            mutex.withLock {
                val debugDeviceInfo = appticsDeviceManager.fetchDevice()
                if (debugDeviceInfo == null) {
                    return@withLock null
                }

                val apiResponse = appticsAuthProtocol.makeNetworkRequestWithAuth(debugDeviceInfo.rowId, -1) { token, deviceInfo, userInfo ->
                    val di = deviceInfo!!
                    val jsonBody = JSONObject().apply {
                        put("appversionid", di.appVersionId)
                        put("osversionid", di.osVersionId)
                        // Flag time is fixed at 0 here, independent of the stored value used by
                        // full fetches.
                        put("flagtime", 0L)
                        put("apilevel", Build.VERSION.SDK_INT)
                        val lang = AppticsModule.companion.getLocale()?.toString() ?: getDeviceLocale(context)
                        put("languagecode", lang)
                        put("moduleids", listOf(module.id))
                    }
                    val apiRequest = AppticsHttpService.instance.getUpdates(
                        "Bearer $token", di.appMapId, di.apid, di.deviceId,
                        encryptPayload(context, jsonBody.toString())
                    )
                    execute(request = apiRequest)
                }

                if (!apiResponse.isSuccess) return@withLock null

                // Only IN_APP_UPDATE and REMOTE_CONFIG can return data; any other module yields
                // null even on a successful response.
                if (module == AppticsModule.Modules.IN_APP_UPDATE && apiResponse.data.has("appupdate")) {
                    apiResponse.data.getJSONObject("appupdate")
                } else if (module == AppticsModule.Modules.REMOTE_CONFIG && apiResponse.data.has("remoteconfig")) {
                    apiResponse.data.getJSONObject("remoteconfig")
                } else {
                    null
                }
            }
        }
    }

    /**
     * Fetch all module updates (rate us, app updates, remote config, cross promo).
     */
    override suspend fun fetchAndDispatchUpdates() {
        // Without network, a default AppticsResponse is published once, so subscribers get nulls
        // instead of waiting, and the call returns before the mutex.
        if (!isNetworkConnected(context)) {
            // Ensure null is dispatched once to unblock subscribers.
            if (!dispatched.get()) {
                publishResults(AppticsResponse(), emptyList(), "", 0L)
            }
            return
        }

        // Only one fetch runs at a time.
        withContext(workerDispatcher) {
        // Inside the lock, a call within 60000 ms of the last success returns without publishing
        // anything; for example, with lastFetchTime 1000 and now 50000, the difference is 49000
        // and the fetch is skipped.
        mutex.withLock {

        // ── 60-second throttle ───────────────────────────────────
        if (lastFetchTime != 0L
            && (getCurrentTime() - lastFetchTime) < 60000L
        ) {
            // Too soon since the last successful fetch
            return@withLock
        }

        // ── Build module ID list ─────────────────────────────────
        val updateModuleIds = ArrayList<Int>()
        // ID 4 is always sent first, then each module ID that getModuleId returns as non-null, in
        // the order rate-us, remote config, in-app update, cross-promotion.
        updateModuleIds.add(4)

        AppticsModule.companion.getModuleId(AppticsModule.Modules.IN_APP_RATING)?.let {
            updateModuleIds.add(it.toInt())
        }
        AppticsModule.companion.getModuleId(AppticsModule.Modules.REMOTE_CONFIG)?.let {
            updateModuleIds.add(it.toInt())
        }
        AppticsModule.companion.getModuleId(AppticsModule.Modules.IN_APP_UPDATE)?.let {
            updateModuleIds.add(it.toInt())
        }
        AppticsModule.companion.getModuleId(AppticsModule.Modules.CROSS_PROMOTION)?.let {
            updateModuleIds.add(it.toInt())
        }

        // ── Invalidation checks ──────────────────────────────────
        // Reset the flag time when modules, app version or language changed
        // since the last fetch.

        val fetchedFor = (preferences.getString("updatesFetchedFor", "") ?: "").split(",")
        // Only IDs missing from the stored list reset the flag time; for example, stored "4,7"
        // against [4, 7, 9] resets it because 9 is absent. An empty stored string splits to [""],
        // so a first run resets it.
        for (id in updateModuleIds) {
            if (!fetchedFor.contains(id.toString())) {
                saveFlagTime(0L)
            }
        }

        // On a first run the stored version defaults to "", which differs from any non-empty app
        // version and resets the flag time.
        if (preferences.getString("updatesFetchedVersion", "") != getAppVersion(context)) {
            saveFlagTime(0L)
        }

        // The locale set through the companion takes priority over the device locale, the same
        // choice fetchUpdatesForModule makes.
        val updatesLang = AppticsModule.companion.getLocale()?.toString() ?: getDeviceLocale(context)
        if ((preferences.getString("updatesLang", "") ?: "") != updatesLang) {
            saveFlagTime(0L)
        }

        // ── Build and execute request ────────────────────────────

        val debugDeviceInfo = appticsDeviceManager.fetchDevice()
        // When no device is available, nulls go out at most once and lastFetchTime stays
        // unchanged, so the next call is not throttled.
        if (debugDeviceInfo == null) {
            if (!dispatched.get()) {
                publishResults(AppticsResponse(), emptyList(), "", 0L)
            }
            return@withLock
        }

        // The time is captured before the request, and publishResults stores it as the new flag
        // time only on success, so the next request sends this request's start time.
        val flagTime = getCurrentTime()
        val updatesLangFinal = updatesLang
        val updateModuleIdsFinal = updateModuleIds

        val apiResponse = appticsAuthProtocol.makeNetworkRequestWithAuth(debugDeviceInfo.rowId, -1) { token, deviceInfo, userInfo ->
                    val di = deviceInfo!!
            val jsonBody = JSONObject().apply {
                put("appversionid", di.appVersionId)
                put("osversionid", di.osVersionId)
                // The flag time is read here, after the invalidation checks, so any reset to 0
                // above is what the server receives.
                put("flagtime", readFlagTime())
                put("apilevel", Build.VERSION.SDK_INT)
                put("languagecode", updatesLangFinal)
                put("moduleids", updateModuleIdsFinal)
            }
            val apiRequest = AppticsHttpService.instance.getUpdates(
                "Bearer $token", di.appMapId, di.apid, di.deviceId,
                encryptPayload(context, jsonBody.toString())
            )
            execute(request = apiRequest)
        }

        // Only a successful response starts the throttle window.
        if (apiResponse.isSuccess) {
            // lastFetchTime is held only in memory, so a failed request leaves the throttle
            // unchanged, and a new instance starts with no throttle.
            lastFetchTime = getCurrentTime()
        }
        // Process response (updates preferences and emits module data).
        publishResults(apiResponse, updateModuleIdsFinal, updatesLang, flagTime)

        } // end mutex.withLock
        }
    }
}
