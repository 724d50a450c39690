package com.zoho.apptics.core.migration

/**
 * Reads what the SDK's older database left behind, then deletes it.
 */
interface AppticsMigration {
    suspend fun delete()

    suspend fun getCurrentUuidVsDeviceIdPair(): Pair<String, String>?

    suspend fun getUserIdAndTrackingState(): Triple<String?, String?, Int>?
}
