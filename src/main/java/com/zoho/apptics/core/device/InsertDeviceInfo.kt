package com.zoho.apptics.core.device

import com.zoho.apptics.core.AppticsDB

/**
 * Returns the Long from insertDevice unchanged; callers decide what it means.
 */
internal suspend fun insertDeviceInfo(databaseDB: AppticsDB, deviceInfo: AppticsDeviceInfo): Long {
    return databaseDB.getDeviceDao().insertDevice(deviceInfo)
}
