package com.zoho.apptics.core.jwt

/**
 * Storage access for AppticsJwtInfo rows, one per device id.
 */
interface JwtDao {
    suspend fun getJwtInfo(deviceId: String): AppticsJwtInfo?

    /** Replaces the row of the same device id. */
    suspend fun insert(jwtInfo: AppticsJwtInfo)

    suspend fun update(jwtInfo: AppticsJwtInfo)
}
