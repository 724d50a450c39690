/*
 * Stores the device's tracking consent state in SharedPreferences and sends changes to the server.
 * Writing trackingState stores the value and sets a dirty flag. loadTrackingState later sends the
 * current state, but only when that flag is set and the network is up, and it clears the flag on
 * success. isTracking and isActive derive booleans from the stored number, and a mutex makes
 * overlapping sync calls return early.
 */
package com.zoho.apptics.core.device

import android.content.Context
import android.content.SharedPreferences
import com.zoho.apptics.core.AppticsDBWrapper
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.execute
import com.zoho.apptics.core.isNetworkConnected
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.core.network.AppticsHttpService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

internal class AppticsDeviceTrackingStateImpl(
    private val context: Context,
    private val preferences: SharedPreferences,
    private val appticsDB: AppticsDBWrapper
) : AppticsDeviceTrackingState {

    companion object
    private val mutex = Mutex()
    /**
     * Despite its name, this writes only the dirty flag, where true means the stored state still
     * has to be sent.
     */
    override fun setTracking(tracking: Boolean) {
        preferences.edit()
            .putBoolean("isTrackingStatusDirty", tracking).apply()
    }

    /**
     * Defaults to false, so nothing is sent until a state change has been stored.
     */
    val isTrackingStatusDirty get() = preferences.getBoolean("isTrackingStatusDirty", false)

    override val isTracking: Boolean
        get() = trackingState.let {
            // True for 1, 2, 4 and 5, so a state of 2 counts as tracking but not as active.
            it == 4 || it == 1 || it == 5 || it == 2
        }

    /**
     * Returned when nothing is stored, and it makes both isTracking and isActive false.
     */
    private var defaultStatus = -2

    override var trackingState: Int
        get() = preferences.getInt("deviceTrackingStatus", defaultStatus)
        set(value) {
            val storedValue = value.let {
                // In tracking mode 0, states 4, 5 and 6 are stored as 1, 2 and 3.
                if (AppticsModule.companion.trackingModeValue == 0) when (it) {
                    4 -> 1
                    5 -> 2
                    6 -> 3
                    else -> it
                } else it
            }
            // Skips unchanged values, so in mode 0, setting 4 while 1 is stored neither writes nor
            // marks dirty.
            if (preferences.getInt("deviceTrackingStatus", defaultStatus) != storedValue) {
                preferences.edit()
                    .putInt("deviceTrackingStatus", storedValue)
                    .apply()
                setTracking(true)
            }
        }

    override suspend fun loadTrackingState() {
        // Skip when a sync is already running.
        if (mutex.isLocked) return
        mutex.lock()
        try {
            if (isTrackingStatusDirty && isNetworkConnected(context)) withContext(Dispatchers.IO) {
                // With no device row, the flag stays set and the next call retries.
                val deviceInfo = appticsDB.execute { it.deviceDao.getAllDevices() } ?: return@withContext
                val tokenProtocol = AppticsCoreGraph.INSTANCE.appticsAuthProtocol
                val response = tokenProtocol.makeNetworkRequestWithAuth(deviceInfo.rowId, -1) { token, deviceInfo, user ->
                    val device = deviceInfo!!
                    val call = AppticsHttpService.instance.updateDeviceConsent(
                        "Bearer $token",
                        device.appMapId,
                        device.apid,
                        device.deviceId,
                        trackingState.toString()
                    )
                    execute(request = call)
                }
                // A failed response leaves the flag set, so the state is sent again later.
                if (response.isSuccess) setTracking(false)
            }
        } finally {
            // Runs even when the request throws, so later syncs are not blocked.
            mutex.unlock()
        }
    }

    override val isActive: Boolean
        get() = trackingState.let {
            it == 4 || it == 1 || it == 6 || it == 3
        }
}
