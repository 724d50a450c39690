package com.zoho.apptics.core.device

import com.zoho.apptics.core.network.AppticsResponse

/**
 * Keeps this device's registration with the server: the stored row, its sync and its retries.
 */
interface AppticsDeviceManager {
    /** Loads (or first registers) the current device in the background. */
    fun init()

    /** The current device, registering it first when needed; null when there is none. */
    suspend fun fetchDevice(): AppticsDeviceInfo?

    /** The row id of the current device once it is known, -1 before. */
    fun getSyncStatus(): Int

    suspend fun syncDevice(appVersionId: Int): AppticsDeviceInfo?

    suspend fun syncDeviceWithRetry(): AppticsResponse

    suspend fun getDeviceWithRowId(rowId: Int): AppticsDeviceInfo?

    suspend fun clearDevice()
}
