/*
 * Keeps a local table of app users and registers the current one with the Apptics server. addUser
 * inserts or updates the user's row and reconciles its org id. It then makes that row the only
 * current one and calls syncUserWithRetry, which runs syncUser under a mutex. syncUser checks the
 * row, network, device and bearer token, then posts an encrypted status body and stores the
 * returned ids. currentUserRowId is shared by addUser, removeUser, init and getPendingUserCount,
 * with -1 meaning no current user.
 */
package com.zoho.apptics.core.user

import android.content.Context
import com.zoho.apptics.core.AppticsDBWrapper
import com.zoho.apptics.core.device.AppticsDeviceManager
import com.zoho.apptics.core.encryptPayload
import com.zoho.apptics.core.execute
import com.zoho.apptics.core.getAppVersionId
import com.zoho.apptics.core.getUserIdentifier
import com.zoho.apptics.core.isNetworkConnected
import com.zoho.apptics.core.jwt.AppticsJwtManager
import com.zoho.apptics.core.network.AppticsHttpService
import com.zoho.apptics.core.network.AppticsNetwork
import com.zoho.apptics.core.network.AppticsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicInteger

class AppticsUserManagerImpl(
    private val context: Context,
    private val appticsNetwork: AppticsNetwork,
    private val appticsDB: AppticsDBWrapper,
    private val appticsJwtManager: AppticsJwtManager,
    private val appticsDeviceManager: AppticsDeviceManager
) : AppticsUserManager {

    /**
     * Serializes syncUserWithRetry so that only one sync and its retry run at a time on this
     * instance; syncUser itself takes no lock.
     */
    private val mutex = Mutex()

    /**
     * Row id of the current user, or -1 when there is none; the object is never replaced, only
     * set, so references handed out by getPendingUserCount stay live.
     */
    private var currentUserRowId = AtomicInteger(-1)

    override suspend fun getUserWithId(userId: String): AppticsUserInfo? {
        return appticsDB.execute {
            it.userDao.getUserByUserId(userId)
        }
    }

    override suspend fun getUserWithAppticsId(userId: String): AppticsUserInfo? {
        return appticsDB.execute {
            it.userDao.getUserByAppticsUserId(userId)
        }
    }

    override suspend fun getUserWithRowId(rowId: Int): AppticsUserInfo? {
        return appticsDB.execute {
            it.userDao.getUserByRowId(rowId)
        }
    }

    override suspend fun getCurrentUser(): AppticsUserInfo? {
        return withContext(Dispatchers.IO) {
            appticsDB.execute {
                it.userDao.getCurrentUser()
            }
        }
    }

    /**
     * The lock is held across both attempts, so a concurrent caller waits until the retry
     * finishes; any status other than an expired token, failures included, is returned unchanged.
     */
    override suspend fun syncUserWithRetry(rowId: Int): AppticsResponse {
        return withContext(Dispatchers.IO) {
            mutex.withLock {
                val statusResponse = syncUser(rowId)
                // An expired session token is retried once with a freshly fetched token.
                when (statusResponse.statusCode) {
                    AppticsResponse.StatusCodes.SESSION_TOKEN_EXPIRED -> {
                        // forceUpdate is passed to getBearerToken as its second argument.
                        syncUser(rowId, forceUpdate = true)
                    }
                    else -> {
                        statusResponse
                    }
                }
            }

        }
    }

    /**
     * Setting isFromOldSdk makes the skip check in syncUser fail, so the next sync registers the
     * user again; nothing happens when no row has that apptics user id.
     */
    override suspend fun markUserIdAsObtainedFromOldSDK(userId: String) {
        withContext(Dispatchers.IO) {
            val userInfo = appticsDB.execute {
                it.userDao.getUserByAppticsUserId(userId)
            }
            userInfo?.let {
                it.isFromOldSdk = true
                appticsDB.execute { db ->
                    db.userDao.updateUser(it)
                }

            }
        }

    }

    /**
     * Only clears the current flag and resets currentUserRowId; the row stays stored, and an
     * absent or non-current user leaves everything unchanged.
     */
    override suspend fun removeUser(userId: String) {
        withContext(Dispatchers.IO) {
            val userInfo = appticsDB.execute {
                it.userDao.getUserByUserId(userId)
            }
            if (userInfo?.isCurrent == true) {
                userInfo.isCurrent = false
                currentUserRowId.set(-1)
                appticsDB.execute {
                    it.userDao.updateUser(userInfo)
                }
            }
        }
    }

    override suspend fun addUser(userId: String, orgId: String?) {
        withContext(Dispatchers.IO) {
            val userInfo = appticsDB.execute {
                it.userDao.getUserByUserId(userId)
            }
            if (userInfo == null) {
                val appticsUserInfo = AppticsUserInfo(
                    userId,
                    getAppVersionId(context),
                    true
                )
                // A blank org id is stored as no org at all.
                if (!orgId.isNullOrBlank()) {
                    appticsUserInfo.orgId = orgId
                }

                appticsDB.execute { db ->
                    val rowId = db.userDao.insertUser(appticsUserInfo)
                    // insertUser's id becomes the current row id only when positive; otherwise the
                    // previous value stays and is what gets synced below.
                    if (rowId > 0) {
                        currentUserRowId.set(rowId.toInt())
                    }
                    // Clearing runs after the insert, so the new user is left as the only current
                    // row.
                    db.userDao.clearCurrentUserExcept(userId)
                }
            } else {
                // Example: stored "" with orgId "42" stores "42"; stored "42" with "7" stores "7"
                // and empties appticsOrgId so syncUser registers again under the new org; the same
                // org writes nothing.
                if (orgId != null) {
                    if (userInfo.orgId.isBlank()) {
                        userInfo.orgId = orgId
                        appticsDB.execute {
                            it.userDao.updateUser(userInfo)
                        }

                    } else if (userInfo.orgId != orgId) {
                        userInfo.orgId = orgId
                        userInfo.appticsOrgId = ""
                        appticsDB.execute {
                            it.userDao.updateUser(userInfo)
                        }
                    }
                } else if (!userInfo.orgId.isBlank()) {
                    userInfo.orgId = ""
                    userInfo.appticsOrgId = ""
                    appticsDB.execute {
                        it.userDao.updateUser(userInfo)
                    }
                }
                // Both branches end with this user as the only current row and its row id in
                // currentUserRowId.
                if (userInfo.isCurrent) {
                    currentUserRowId.set(userInfo.rowId)
                    appticsDB.execute {
                        it.userDao.clearCurrentUserExcept(userInfo.userId)
                    }
                } else {
                    userInfo.isCurrent = true
                    currentUserRowId.set(userInfo.rowId)
                    // The update and the clear run in one execute block, update first.
                    appticsDB.execute { db ->
                        db.userDao.updateUser(userInfo)
                        db.userDao.clearCurrentUserExcept(userInfo.userId)
                    }
                }
            }
            // Syncs whatever currentUserRowId holds; if it is -1, the user lookup in syncUser
            // finds no row unless one has that id. The response is discarded.
            syncUserWithRetry(currentUserRowId.get())
        }
    }

    private suspend fun syncUser(rowId: Int, forceUpdate: Boolean = false): AppticsResponse {
        return withContext(Dispatchers.IO) {
            // A missing row yields a default AppticsResponse, and the network, device and token
            // checks below do the same without contacting the server.
            val userInfo = getUserWithRowId(rowId) ?: return@withContext AppticsResponse()

            // A user is skipped as already registered (a success, as successResponse builds it)
            // when it has an apptics user id, its org is either absent or already resolved, and it
            // did not come from the old SDK; otherwise it is (re)registered.
            if (userInfo.appticsUserId.isNotEmpty() && (userInfo.orgId.isBlank() || userInfo.appticsOrgId.isNotBlank()) && !userInfo.isFromOldSdk) {
                return@withContext AppticsResponse().apply {
                    isSuccess = true
                    statusCode = AppticsResponse.StatusCodes.SUCCESS
                }
            }
            if (!isNetworkConnected(context)) {
                return@withContext AppticsResponse()
            }

            val deviceInfo = appticsDeviceManager.fetchDevice()

            if (deviceInfo == null || deviceInfo.deviceId.isEmpty()) {
                return@withContext AppticsResponse()
            }

            // Declared var because a token returned by the server replaces it before it is stored.
            var userPrivilegedToken = appticsJwtManager.getBearerToken(deviceInfo.deviceId, forceUpdate, false)
                ?: return@withContext AppticsResponse()

            // The body carries status 1 and the app version id, plus organizationid only when the
            // user has an org, and is encrypted before sending.
            val jsonBody = JSONObject().apply {
                put("status", 1)
                put("appversionid", userInfo.appVersionId)
                if (userInfo.orgId.isNotBlank()) {
                    put("organizationid", userInfo.orgId)
                }
            }
            // Any exception while encrypting or executing the call yields a default response
            // instead of propagating.
            val response = runCatching {
                val body = encryptPayload(context, jsonBody.toString())
                // The endpoint is chosen by whether an org id is present; both calls take the same
                // arguments.
                val call = if (userInfo.orgId.isBlank()) {
                    AppticsHttpService.instance.registerStatus(
                        "Bearer $userPrivilegedToken",
                        deviceInfo.appMapId,
                        deviceInfo.apid,
                        getUserIdentifier(context, userInfo.userId),
                        deviceInfo.deviceId,
                        null,
                        body
                    )
                } else {
                    AppticsHttpService.instance.registerWithOrg(
                        "Bearer $userPrivilegedToken",
                        deviceInfo.appMapId,
                        deviceInfo.apid,
                        getUserIdentifier(context, userInfo.userId),
                        deviceInfo.deviceId,
                        null,
                        body
                    )
                }
                appticsNetwork.execute(request = call)
            }.getOrElse {
                return@withContext AppticsResponse()
            }

            if (response.isSuccess) {
                // userid is read with getString outside runCatching, so a successful response must
                // contain it.
                userInfo.appticsUserId = response.data.getString("userid")
                userInfo.isFromOldSdk = false
                // Without a token in the response, the existing bearer token is stored again, now
                // tied to the new apptics user id.
                if (response.data.has("token")) {
                    userPrivilegedToken = response.data.getString("token")
                }
                if (response.data.has("customergroupid")) {
                    // Filling appticsOrgId lets the skip check pass on later syncs for users with
                    // an org.
                    userInfo.appticsOrgId = response.data.getString("customergroupid")
                }
                appticsJwtManager.updateUserPrivilege(deviceInfo.deviceId, userPrivilegedToken, userInfo.appticsUserId)
                appticsDB.execute {
                    it.userDao.updateUser(userInfo)
                }
            } else {
                // Failures are returned as they are so that syncUserWithRetry can see an
                // expired-token status.
                return@withContext response
            }
            return@withContext response
        }
    }

    override fun init() {
        // Runs fire-and-forget in a new scope, so currentUserRowId stays -1 until the query
        // completes, and addUser may set it first only to have it overwritten.
        CoroutineScope(Dispatchers.IO).launch {
            val current = getCurrentUser()
            currentUserRowId.set(current?.rowId ?: -1)
        }
    }

    /**
     * Returns the live AtomicInteger holding the current row id, not a count computed here.
     */
    override fun getPendingUserCount(): AtomicInteger {
        return currentUserRowId
    }

}
