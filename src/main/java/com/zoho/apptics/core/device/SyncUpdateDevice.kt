package com.zoho.apptics.core.device

import com.zoho.apptics.core.AppticsDB

/**
 * Returns nothing, so callers get no count of updated rows.
 */
internal suspend fun syncUpdateDevice(database: AppticsDB, deviceInfo: AppticsDeviceInfo) {
    database.getDeviceDao().updateDevice(deviceInfo)
}
