package com.zoho.apptics.core.remotelogging

import android.content.Context
import android.content.SharedPreferences
import com.zoho.apptics.core.device.AppticsDeviceManager
import com.zoho.apptics.core.device.AppticsDeviceTrackingState
import com.zoho.apptics.core.network.AppticsAuthProtocol
import com.zoho.apptics.core.user.AppticsUserManager

/**
 * The remote logger's switch, kept in the SDK's preferences. The logs themselves are kept by the
 * logger module; without it there is nothing to send.
 */
internal class RemoteLogsManagerImpl(
    private val context: Context,
    private val preferences: SharedPreferences,
    private val appticsDeviceManager: AppticsDeviceManager,
    private val appticsUserManager: AppticsUserManager,
    private val appticsDeviceTrackingState: AppticsDeviceTrackingState,
    private val appticsAuthProtocol: AppticsAuthProtocol
) : RemoteLogsManager {

    override fun isEnabled(): Boolean = preferences.getBoolean("remote_logs_enabled", false)

    override fun setEnabled(value: Boolean) {
        preferences.edit().putBoolean("remote_logs_enabled", value).apply()
    }

    override suspend fun sendRemoteLogs() {
    }
}
