/*
 * Manages the single stored device row and its registration with the server. fetchDevice loads the
 * stored row or, when there is none, builds one, inserts it and reads it back, taking the uuid and
 * device id from the old SDK's data when present; it then records the row id in
 * currentDeviceRowId. syncDeviceWithRetry registers a device that has no device id yet, but only
 * when it has a network connection and a bearer token. Registration sends the encrypted device
 * JSON, copies the returned ids onto the row, marks it registered, saves it and deletes the
 * migration data. One Mutex serializes lookup-or-create and registration, so concurrent callers in
 * this instance neither create two rows nor register twice.
 */
package com.zoho.apptics.core.device

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.AppticsDBWrapper
import com.zoho.apptics.core.encryptPayload
import com.zoho.apptics.core.execute
import com.zoho.apptics.core.getAaid
import com.zoho.apptics.core.getAppVersion
import com.zoho.apptics.core.getAppVersionCode
import com.zoho.apptics.core.getAppVersionId
import com.zoho.apptics.core.getClientId
import com.zoho.apptics.core.getClientSecret
import com.zoho.apptics.core.getCurrentTime
import com.zoho.apptics.core.getDeviceType
import com.zoho.apptics.core.getPlatform
import com.zoho.apptics.core.isNetworkConnected
import com.zoho.apptics.core.jwt.AppticsJwtManager
import com.zoho.apptics.core.migration.AppticsMigration
import com.zoho.apptics.core.network.AppticsHttpService
import com.zoho.apptics.core.network.AppticsNetwork
import com.zoho.apptics.core.network.AppticsResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

/**
 * Keeps this device's row (one a registration) and registers it with the server
 * (`/sdk/api/apptics/v1_1/device/add`); a device of the old SDK is migrated with its uuid, device
 * id and tracking state.
 */
class AppticsDeviceManagerImpl(
    private val context: Context,
    private val appticsNetwork: AppticsNetwork,
    private val appticsDB: AppticsDBWrapper,
    private val appticsJwtManager: AppticsJwtManager,
    private val appticsDeviceTrackingState: AppticsDeviceTrackingState,
    private val appticsMigration: AppticsMigration,
    private val corePreference: SharedPreferences,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : AppticsDeviceManager {

    /**
     * A coroutine Mutex is not reentrant, so code running inside withLock must not call
     * fetchDevice. That is why syncDeviceWithRetry fetches the device before it takes the lock.
     */
    private val mutex = Mutex()

    /** The row id of the current device, -1 until it is known. */
    private val currentDeviceRowId = AtomicInteger(-1)

    override fun init() {
        // Fire-and-forget: the result reaches other code only through currentDeviceRowId.
        CoroutineScope(dispatcher).launch { fetchDevice() }
    }

    /**
     * -1 until fetchDevice has found or created a row, and -1 again after clearDevice.
     */
    override fun getSyncStatus(): Int = currentDeviceRowId.get()

    override suspend fun fetchDevice(): AppticsDeviceInfo? = withContext(dispatcher) {
        mutex.withLock {
            // A new row is built only when the lookup gives null, which means no stored row.
            val device = appticsDB.execute { fetchAllDevices(it) } ?: migrateOrCreateDevice()
            // A null device leaves the previously recorded row id unchanged.
            device?.also { currentDeviceRowId.set(it.rowId) }
        }
    }

    /** The device that the old SDK registered, else a new one; stored, then read back with its row id. */
    private suspend fun migrateOrCreateDevice(): AppticsDeviceInfo? {
        // first is the old SDK's uuid and second is its device id. Without migration data, a new
        // random UUID is used instead.
        val migrated = appticsMigration.getCurrentUuidVsDeviceIdPair()
        val device = newDevice(migrated?.first ?: UUID.randomUUID().toString())
        if (migrated != null) {
            device.deviceId = migrated.second
            // The tracking state from the old SDK's triple is carried over, so consent does not
            // reset on upgrade.
            appticsMigration.getUserIdAndTrackingState()?.let { appticsDeviceTrackingState.trackingState = it.third }
        }
        // Both branches insert the row and resolve to the row id the database assigned.
        val rowId = appticsDB.execute {
            if (migrated != null) migrateDeviceInfo(it, device) else insertDeviceInfo(it, device)
        } ?: return null
        // The built object still has rowId 0, so it is read back by its new id to get the stored
        // row with its real rowId.
        return appticsDB.execute { fetchDeviceById(it, rowId.toInt()) }
    }

    private fun newDevice(uuid: String): AppticsDeviceInfo {
        // Width and height are in pixels for the current configuration, so they swap with
        // orientation.
        val metrics = context.resources.displayMetrics
        // Arguments follow the constructor's order. platformName is not a constructor parameter,
        // so it is set afterwards.
        return AppticsDeviceInfo(
            uuid,
            Build.MODEL,
            getDeviceType(context).name,
            getAppVersion(context),
            getAppVersionCode(context).toString(),
            Build.MANUFACTURER,
            TimeZone.getDefault().id,
            "",
            "",
            Build.VERSION.RELEASE,
            metrics.widthPixels.toString(),
            metrics.heightPixels.toString(),
            getAppVersionId(context),
            getAppVersionCode(context).toString(),
            "",
            "",
            getAaid(context),
            getClientSecret(context),
            getClientId(context),
            ""
        ).apply { platformName = getPlatform() }
    }

    override suspend fun getDeviceWithRowId(rowId: Int): AppticsDeviceInfo? = withContext(dispatcher) {
        // Reads by row id without the mutex and does not change currentDeviceRowId.
        appticsDB.execute { fetchDeviceInfoForSync(it, rowId) }
    }

    /** The device with that row id, or the current one for -1. */
    override suspend fun syncDevice(appVersionId: Int): AppticsDeviceInfo? =
        if (appVersionId != -1) getDeviceWithRowId(appVersionId) else fetchDevice()

    /** Registers the current device unless it already has a device id; a failure is tried once more. */
    override suspend fun syncDeviceWithRetry(): AppticsResponse = withContext(dispatcher) {
        // With no device there is nothing to register, and a blank response is returned.
        val device = fetchDevice() ?: return@withContext AppticsResponse()
        // A non-empty device id means a registration has already succeeded, so no request is sent.
        if (device.deviceId.isNotEmpty()) {
            // Already registered: a success, as AppticsResponse.Companion.successResponse builds it.
            return@withContext AppticsResponse().apply {
                isSuccess = true
                statusCode = AppticsResponse.StatusCodes.SUCCESS
            }
        }
        mutex.withLock {
            // A successful first response is returned as is. Otherwise the second attempt's
            // response is returned, whatever its outcome.
            registerDevice(device).takeIf { it.isSuccess } ?: registerDevice(device)
        }
    }

    private suspend fun registerDevice(device: AppticsDeviceInfo): AppticsResponse {
        // Offline, no request is built and a blank response is returned.
        if (!isNetworkConnected(context)) return AppticsResponse()
        // Without a bearer token the request cannot be authorized, so it returns early.
        val token = appticsJwtManager.getBearerToken(device.uuid, false, false) ?: return AppticsResponse()
        // Any exception while building or sending the request becomes a blank response instead of
        // propagating.
        val response = runCatching {
            appticsNetwork.execute(
                request = AppticsHttpService.instance.addDevice(
                    "Bearer $token",
                    device.appMapId,
                    device.apid,
                    device.uuid,
                    true,
                    appticsDeviceTrackingState.trackingState.toString(),
                    null,
                    encryptPayload(context, device.toRequestJson().toString())
                )
            )
        }.getOrElse { return AppticsResponse() }
        if (response.isSuccess) {
            val data = response.data
            // Each value falls back to the current field when the response lacks that key, so
            // missing ids keep their earlier value.
            device.deviceId = data.optString("deviceid", device.deviceId)
            device.anonymousId = data.optString("anondeviceid", device.anonymousId)
            device.modelId = data.optLong("modelid", device.modelId)
            device.osVersionId = data.optLong("osversionid", device.osVersionId)
            device.timeZoneId = data.optLong("timezoneid", device.timeZoneId)
            device.deviceTypeId = data.optLong("devicetypeid", device.deviceTypeId)
            device.lastUpdated = getCurrentTime()
            device.isRegistered = true
            // The update matches the stored row by its rowId primary key, so this object must
            // carry the id read back from the database.
            appticsDB.execute { syncUpdateDevice(it, device) }
            // The old SDK's data is removed only after the registered row has been saved.
            appticsMigration.delete()
        }
        return response
    }

    override suspend fun clearDevice() {
        // Only the recorded id is reset; the stored row stays, and the next fetchDevice records it
        // again.
        currentDeviceRowId.set(-1)
    }

    /**
     * Per DeviceDao, this resolves to the newest stored row.
     */
    private suspend fun fetchAllDevices(database: AppticsDB): AppticsDeviceInfo? =
        database.getDeviceDao().getAllDevices()

    private suspend fun fetchAllDevicesWithoutLock(database: AppticsDB): AppticsDeviceInfo? =
        fetchAllDevices(database)

    /**
     * Resolves to the row that deleteDeviceById yields for that id.
     */
    private suspend fun fetchDeviceById(database: AppticsDB, id: Int): AppticsDeviceInfo? =
        database.getDeviceDao().deleteDeviceById(id)

    private suspend fun fetchDeviceInfoForSync(database: AppticsDB, id: Int): AppticsDeviceInfo? =
        fetchDeviceById(database, id)

    /**
     * Resolves to the row id the database assigned to the new row.
     */
    private suspend fun insertDeviceInfo(database: AppticsDB, deviceInfo: AppticsDeviceInfo): Long =
        database.getDeviceDao().insertDevice(deviceInfo)

    private suspend fun migrateDeviceInfo(database: AppticsDB, deviceInfo: AppticsDeviceInfo): Long =
        insertDeviceInfo(database, deviceInfo)

    private suspend fun syncUpdateDevice(database: AppticsDB, deviceInfo: AppticsDeviceInfo) {
        database.getDeviceDao().updateDevice(deviceInfo)
    }

    private suspend fun syncUpdateDeviceSecond(database: AppticsDB, deviceInfo: AppticsDeviceInfo) =
        syncUpdateDevice(database, deviceInfo)

    private suspend fun syncUpdateDeviceThird(database: AppticsDB, deviceInfo: AppticsDeviceInfo) =
        syncUpdateDevice(database, deviceInfo)
}
