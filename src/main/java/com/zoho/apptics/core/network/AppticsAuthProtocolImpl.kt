/*
 * Runs authenticated requests on the IO dispatcher by checking the device (and, for a user row,
 * the user) data, getting a bearer token from the JWT manager, and then calling the caller's
 * request lambda with the network, token, device and user. The pre-fetched variant only reads what
 * is already stored and returns a default AppticsResponse() when anything is missing. The other
 * variant first syncs the device and user with retry, and it repeats the request once after a
 * session-token expiry. A rowId of -1 means no user.
 */
package com.zoho.apptics.core.network

import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.device.AppticsDeviceManager
import com.zoho.apptics.core.jwt.AppticsJwtManager
import com.zoho.apptics.core.user.AppticsUserInfo
import com.zoho.apptics.core.user.AppticsUserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppticsAuthProtocolImpl(
    private val network: AppticsNetwork,
    private val jwtManager: AppticsJwtManager,
    private val deviceManager: AppticsDeviceManager,
    private val userManager: AppticsUserManager
) : AppticsAuthProtocol {
    /**
     * A device counts as registered only when every id is set: the numeric ids must differ from
     * the -1 sentinel and deviceId must be non-empty.
     */
    private fun AppticsDeviceInfo.isComplete(): Boolean {
        return modelId != -1L && osVersionId != -1L && deviceId.isNotEmpty() && timeZoneId != -1L && deviceTypeId != -1L
    }

    override suspend fun makeRequestWithAuthUsingPreFetchedValues(
        appVersionId: Int,
        rowId: Int,
        request: suspend AppticsNetwork.(String, AppticsDeviceInfo?, AppticsUserInfo?) -> AppticsResponse
    ): AppticsResponse {
        return withContext(Dispatchers.IO) {
            // Unlike makeNetworkRequestWithAuth, nothing is synced to the server here, so a null
            // or incomplete device ends the call with a default response.
            val deviceInfo = deviceManager.syncDevice(appVersionId) ?: return@withContext AppticsResponse()
            if (deviceInfo.isComplete().not()) {
                return@withContext AppticsResponse()
            }
            var userInfo: AppticsUserInfo? = null
            if (rowId != -1) {
                userInfo = userManager.getUserWithRowId(rowId)
                // A present user must carry its Apptics ids before a request can be made.
                if (userInfo?.appticsUserId?.isEmpty() == true) {
                    return@withContext AppticsResponse()
                }
                // A user that belongs to an org (non-blank orgId) but has no appticsOrgId yet is
                // not ready, so the call stops. A user without an orgId passes this check.
                if (userInfo != null) {
                    val orgId = userInfo.orgId
                    if (orgId != null && orgId.isNotBlank() && userInfo.appticsOrgId.isBlank()) {
                        return@withContext AppticsResponse()
                    }
                }
            }

            // For example, rowId 5 uses deviceId and rowId -1 uses anonymousId, so user requests
            // and anonymous requests carry different identifiers.
            val clientIdentifier = if (rowId != -1) { deviceInfo.deviceId } else deviceInfo.anonymousId

            // The flags differ from makeNetworkRequestWithAuth only in the third argument, which
            // is true here.
            val token = jwtManager.getBearerToken(clientIdentifier, false, true) ?: return@withContext AppticsResponse()

            return@withContext request.invoke(network, token, deviceInfo, userInfo)
        }
    }

    override suspend fun makeNetworkRequestWithAuth(
        appVersionId: Int,
        rowId: Int,
        request: suspend AppticsNetwork.(String, AppticsDeviceInfo?, AppticsUserInfo?) -> AppticsResponse
    ): AppticsResponse {
        return withContext(Dispatchers.IO) {
            val inputDeviceInfo = deviceManager.syncDevice(appVersionId) ?: return@withContext AppticsResponse()
            // A failed device or user sync is returned unchanged, so the caller sees its status
            // instead of a default response.
            val syncDeviceResponse = deviceManager.syncDeviceWithRetry()
            if (syncDeviceResponse.isSuccess.not()) {
                return@withContext syncDeviceResponse
            }
            var userInfo: AppticsUserInfo? = null
            if (rowId != -1) {
                val userResponse = userManager.syncUserWithRetry(rowId)
                if (userResponse.isSuccess.not()) {
                    return@withContext userResponse
                }
                userInfo = userManager.getUserWithRowId(rowId)
            }
            // A null current device is treated as a broken state and throws, rather than returning
            // a response.
            val latestDeviceInfo = deviceManager.fetchDevice() ?: throw IllegalStateException("Apptics current device info is null.")
            // Prefer the requested device when it is fully registered, otherwise use the current one.
            val currentDeviceInfo = inputDeviceInfo.takeIf { it.isComplete() } ?: latestDeviceInfo

            // The JSON itself is discarded; only a null result matters, and it aborts the request.
            currentDeviceInfo.toRequestJson() ?: return@withContext AppticsResponse()

            val clientIdentifier = if (rowId != -1) { currentDeviceInfo.deviceId } else currentDeviceInfo.anonymousId

            val token = jwtManager.getBearerToken(clientIdentifier, false, false) ?: return@withContext AppticsResponse()

            val response = request.invoke(network, token, currentDeviceInfo, userInfo)

            if (response.isSuccess) {
                return@withContext response
            }

            // Retry once with a fresh token when the session token has expired.
            if (response.statusCode == AppticsResponse.StatusCodes.SESSION_TOKEN_EXPIRED) {
                // The second argument is true only on this path. There is a single retry, and its
                // result is returned whether or not it succeeds.
                val refreshedToken = jwtManager.getBearerToken(clientIdentifier, true, false) ?: return@withContext AppticsResponse()

                val retryResponse = request.invoke(network, refreshedToken, currentDeviceInfo, userInfo)

                return@withContext retryResponse
            }

            return@withContext response
        }
    }
}
