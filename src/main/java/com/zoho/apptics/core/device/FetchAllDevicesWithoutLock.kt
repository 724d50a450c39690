package com.zoho.apptics.core.device

import com.zoho.apptics.core.AppticsDB

/**
 * Same DAO call as fetchAllDevices; the result list is returned unchanged.
 */
internal suspend fun fetchAllDevicesWithoutLock(database: AppticsDB): List<AppticsDeviceInfo> {
    return database.getDeviceDao().getAllDevices()
}
