/*
 * Keeps one JWT record per device id in the Apptics database and hands out bearer tokens from it.
 * addOrUpdateToken inserts or merges a record, getBearerToken chooses between the cached token, a
 * fresh fetch and a refresh, and updateUserPrivilege amends an existing record. Database work runs
 * on Dispatchers.IO. Token lookups are serialised by one mutex, so concurrent callers never start
 * overlapping fetches or refreshes.
 */
package com.zoho.apptics.core.jwt

import com.zoho.apptics.core.AppticsDBWrapper
import com.zoho.apptics.core.getCurrentTime
import com.zoho.apptics.core.execute
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class AppticsJwtManagerImpl(
    private val appticsDB: AppticsDBWrapper,
    private val freshTokenGenerator: FreshTokenGenerator,
    private val tokenRefresher: TokenRefresher,
) : AppticsJwtManager {

    /**
     * Only getBearerToken takes this lock; the write methods do not.
     */
    private val mutex = Mutex()

    override suspend fun addOrUpdateToken(
        deviceId: String,
        userId: String,
        timestamp: Long,
        privilege: String,
        refreshTime: Long
    ) {
        withContext(Dispatchers.IO) {
            val jwtObj = appticsDB.execute { jwtDao.getJwtInfo(deviceId) }

            when (jwtObj) {
                null -> {
                    // A new record's flag is true only when a non-empty privilege string was
                    // passed.
                    val hasPrivilege = privilege.isNotEmpty()
                    appticsDB.execute {
                        jwtDao.insert(AppticsJwtInfo(deviceId, userId, timestamp, hasPrivilege).apply {
                            this.privilege = privilege
                            lastRefreshTime = refreshTime
                        })
                    }
                }

                else -> {
                    jwtObj.userId = userId
                    jwtObj.timestamp = timestamp
                    // A zero refreshTime and an empty privilege both mean "keep the stored value",
                    // so an update may change only userId and timestamp.
                    if (refreshTime != 0L) {
                        jwtObj.lastRefreshTime = refreshTime
                    }

                    if (privilege.isNotEmpty()) {
                        jwtObj.privilege = privilege
                    }
                    appticsDB.execute { jwtDao.update(jwtObj) }
                }
            }
        }
    }

    override suspend fun getBearerToken(deviceId: String, forceRefresh: Boolean, cacheOnly: Boolean): String? {
        return withContext(Dispatchers.IO) {
            mutex.withLock {
                val jwt = appticsDB.execute { jwtDao.getJwtInfo(deviceId) }

                when {
                    jwt == null -> { // no existing token, generate a fresh one
                        // With cacheOnly set, a missing record gives null instead of a network
                        // fetch.
                        if (!cacheOnly) {
                            // An empty fetched token is turned into null, so callers see a single
                            // "no token" result.
                            freshTokenGenerator.fetchToken()?.takeIf { token -> token.isNotEmpty() }
                        } else {
                            null
                        }
                    }

                    // cached token is used while it is less than an hour old
                    getCurrentTime() - jwt.lastRefreshTime < 3600000L &&
                            !forceRefresh -> { // cache if latest
                        // For example, a token refreshed 3,599,999 ms ago is returned as is, while
                        // one refreshed 3,600,000 ms ago falls through to the refresh branch.
                        jwt.token
                    }

                    else -> { // token past validity or refresh forced
                        if (!cacheOnly) {
                            // The refresher receives the stored record, and an empty result is
                            // turned into null as in the fetch branch.
                            tokenRefresher.refreshToken(jwt)?.takeIf { it.isNotEmpty() }
                        } else {
                            null
                        }
                    }
                }
            }
        }
    }

    override suspend fun getJWTforDeviceId(deviceId: String): AppticsJwtInfo? {
        // Reads straight from the database without switching dispatcher or taking the mutex.
        return appticsDB.execute { jwtDao.getJwtInfo(deviceId) }
    }

    override suspend fun updateUserPrivilege(deviceId: String, privilege: String, userId: String) {
        withContext(Dispatchers.IO) {
            // Returns without changes when no record exists for deviceId.
            val currentJwtInfo = appticsDB.execute { jwtDao.getJwtInfo(deviceId) } ?: return@withContext

            // Only records whose hasPrivilege() is false get the privilege appended and userId
            // replaced; the others are left untouched.
            if (!currentJwtInfo.hasPrivilege()) {
                currentJwtInfo.privileges.add(privilege)
                currentJwtInfo.userId = userId
                appticsDB.execute { jwtDao.update(currentJwtInfo) }
            }
        }
    }
}
