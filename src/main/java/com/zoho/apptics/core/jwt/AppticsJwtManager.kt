package com.zoho.apptics.core.jwt

/**
 * Keeps the bearer token of each device and refreshes it.
 */
interface AppticsJwtManager {
    suspend fun addOrUpdateToken(deviceId: String, userId: String, timestamp: Long, privilege: String, refreshTime: Long)

    suspend fun getBearerToken(deviceId: String, forceRefresh: Boolean, cacheOnly: Boolean): String?

    suspend fun getJWTforDeviceId(deviceId: String): AppticsJwtInfo?

    suspend fun updateUserPrivilege(deviceId: String, privilege: String, userId: String)
}
