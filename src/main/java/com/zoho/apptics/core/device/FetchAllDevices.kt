package com.zoho.apptics.core.device

import com.zoho.apptics.core.AppticsDB

/**
 * Suspends, so call from a coroutine; returns the DAO list unchanged.
 */
internal suspend fun fetchAllDevices(database: AppticsDB): List<AppticsDeviceInfo> {
    val dao = database.getDeviceDao()
    return dao.getAllDevices()
}
