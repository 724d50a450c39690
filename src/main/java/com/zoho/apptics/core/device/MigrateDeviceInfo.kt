package com.zoho.apptics.core.device

import com.zoho.apptics.core.AppticsDB

/**
 * Performs the same insertDevice call as insertDeviceInfo, returning its Long.
 */
internal suspend fun migrateDeviceInfo(database: AppticsDB, deviceInfo: AppticsDeviceInfo): Long {
    return database.getDeviceDao().insertDevice(deviceInfo)
}
