package com.zoho.apptics.core.device

import com.zoho.apptics.core.AppticsDB

/**
 * Identical to syncUpdateDevice; both pass deviceInfo straight to updateDevice.
 */
internal suspend fun syncUpdateDeviceThird(database: AppticsDB, deviceInfo: AppticsDeviceInfo) {
    database.getDeviceDao().updateDevice(deviceInfo)
}
