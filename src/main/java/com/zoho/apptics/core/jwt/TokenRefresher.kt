/*
 * Builds token-refresh requests from stored JWT info, sends them to the bearer-token endpoint, and
 * saves any token that comes back. refreshToken drives the flow: it builds a body with
 * getRefreshTokenRequestBody, clears and saves the stored token, calls the endpoint, and passes
 * the response to processResponse, which writes the new token and refresh time to the database. A
 * body identifies the caller by an encrypted session token taken from the current JWT payload.
 * When the token is empty or its session token can't be decrypted, the body uses the encrypted
 * latest registered device value instead. An invalid-data or expired-refresh-token response leads
 * to at most one rebuilt request.
 */
package com.zoho.apptics.core.jwt

import android.content.Context
import android.util.Base64
import com.zoho.apptics.core.AppticsDBWrapper
import com.zoho.apptics.core.decryptSessionToken
import com.zoho.apptics.core.encryptValue
import com.zoho.apptics.core.execute
import com.zoho.apptics.core.getClientId
import com.zoho.apptics.core.getClientSecret
import com.zoho.apptics.core.getAppVersionId
import com.zoho.apptics.core.getCurrentTime
import com.zoho.apptics.core.getAaid
import com.zoho.apptics.core.signRequestBody
import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.core.featureFlags.FeatureFlags
import com.zoho.apptics.core.network.AppticsHttpService
import com.zoho.apptics.core.network.AppticsNetwork
import com.zoho.apptics.core.network.AppticsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

internal class TokenRefresher(
    private val context: Context,
    private val appticsDB: AppticsDBWrapper,
    private val featureFlags: FeatureFlags,
    private val appticsNetwork: AppticsNetwork
) {
    /**
     * Any exception while building or executing the signed request becomes a default
     * AppticsResponse, so callers get a response object to inspect rather than an exception.
     */
    private suspend fun callFetchTokenApi(requestBody: JSONObject): AppticsResponse {
        val response = runCatching {
            val request = AppticsHttpService.instance.requestBearerToken(
                getClientId(context),
                getClientSecret(context),
                signRequestBody(context, requestBody.toString())
            )
            appticsNetwork.execute(request = request)
        }.getOrNull()
        return response ?: AppticsResponse()
    }

    /**
     * Runs on the IO dispatcher and returns null when either device lookup finds nothing or when
     * any step throws, because runCatching turns the failure into null.
     */
    suspend fun getRefreshTokenRequestBody(jwtInfo: AppticsJwtInfo): JSONObject? =
        withContext(Dispatchers.IO) {
            runCatching {
                val body = JSONObject()
                body.put("appversionid", getAppVersionId(context))
                body.put("aaid", getAaid(context))
                // An empty token means there is no session token to reuse, so the device is
                // identified through the database instead.
                if (jwtInfo.token == "") {
                    val deviceInfo: AppticsDeviceInfo = appticsDB.execute {
                        // The lookup key depends on anonymity: anonymous entries use deviceId,
                        // others use anonDeviceId. The row is only checked for existence, and a
                        // missing row makes the whole body null.
                        it.deviceDao.getDeviceByUuid(if (jwtInfo.isAnonymous) jwtInfo.deviceId else jwtInfo.anonDeviceId)
                    } ?: return@withContext null
                    val deviceInfoRegisteredInApptics: String =
                        appticsDB.execute { it.deviceDao.getLatestDevice() } ?: return@withContext null
                    // The uuid field carries the encrypted latest registered device value, not the
                    // row found above.
                    body.put("uuid", encryptValue(context, deviceInfoRegisteredInApptics))
                    // Anonymous bodies send their own deviceId plus anondeviceid and time.
                    // Non-anonymous bodies send anonDeviceId under the deviceid key.
                    if (jwtInfo.isAnonymous) {
                        body.put("deviceid", jwtInfo.deviceId)
                        body.put("anondeviceid", jwtInfo.anonDeviceId)
                        body.put("time", jwtInfo.timestamp)
                    } else {
                        body.put("deviceid", jwtInfo.anonDeviceId)
                        if (jwtInfo.userIds.isNotEmpty()) {
                            val jsonArray = JSONArray()
                            for (userId in jwtInfo.userIds) {
                                // A user is kept only when the user manager knows it and it is
                                // explicitly not from the old SDK, so unknown ids are dropped too.
                                // For example, ids [a, b] with a from the old SDK and b unknown
                                // give an empty array, and no userids key is added.
                                val isNotDeprecated =
                                    AppticsCoreGraph.INSTANCE.appticsUserManager.getUserWithAppticsId(userId)?.isFromOldSdk == false
                                if (isNotDeprecated)
                                    jsonArray.put(userId)
                            }
                            if (jsonArray.length() > 0) {
                                body.put("userids", jsonArray)
                            }
                        }
                    }
                } else {
                    // Index 1 is the payload segment of a header.payload.signature token. A token
                    // without a dot throws here, and the method then returns null.
                    val splitedString = jwtInfo.token.split(".")
                    val decodedDataBytes = Base64.decode(splitedString[1], Base64.URL_SAFE)
                    val payload = JSONObject(String(decodedDataBytes, Charsets.UTF_8))
                    // getString throws when the payload has no sessionToken key, which also makes
                    // the method return null.
                    val sessionToken = decryptSessionToken(context,
                        payload.getString("sessionToken")
                    )
                    if (sessionToken == null) {
                        // No usable session token: identify the device through the stored device info instead.
                        val deviceInfo: AppticsDeviceInfo = appticsDB.execute {
                            it.deviceDao.getDeviceByUuid(if (jwtInfo.isAnonymous) jwtInfo.deviceId else jwtInfo.anonDeviceId)
                        } ?: return@withContext null
                        val deviceInfoRegisteredInApptics: String =
                            appticsDB.execute { it.deviceDao.getLatestDevice() } ?: return@withContext null
                        body.put("uuid", encryptValue(context, deviceInfoRegisteredInApptics))
                        if (jwtInfo.isAnonymous) {
                            body.put("deviceid", jwtInfo.deviceId)
                            body.put("anondeviceid", jwtInfo.anonDeviceId)
                            body.put("time", jwtInfo.timestamp)
                        } else {
                            body.put("deviceid", jwtInfo.anonDeviceId)
                            if (jwtInfo.userIds.isNotEmpty()) {
                                val jsonArray = JSONArray()
                                for (userId in jwtInfo.userIds) {
                                    val isNotDeprecated =
                                        AppticsCoreGraph.INSTANCE.appticsUserManager.getUserWithAppticsId(userId)?.isFromOldSdk == false
                                    if (isNotDeprecated)
                                        jsonArray.put(userId)
                                }
                                if (jsonArray.length() > 0) {
                                    body.put("userids", jsonArray)
                                }
                            }
                        }
                    } else {
                        // With a decrypted session token no device lookup is done, and user ids
                        // are sent unfiltered, unlike the device-info branches.
                        body.put(
                            "sessionToken",
                            encryptValue(context, sessionToken)
                        )
                        if (jwtInfo.isAnonymous) {
                            body.put("deviceid", jwtInfo.deviceId)
                            body.put("anondeviceid", jwtInfo.anonDeviceId)
                            body.put("time", jwtInfo.timestamp)
                        } else {
                            body.put("deviceid", jwtInfo.anonDeviceId)
                            if (jwtInfo.userIds.isNotEmpty()) {
                                val jsonArray = JSONArray()
                                for (userId in jwtInfo.userIds) {
                                    jsonArray.put(userId)
                                }
                                body.put("userids", jsonArray)
                            }
                        }
                    }
                }
                body
            }.getOrNull()
        }

    /**
     * Returns null only for an unsuccessful response. optString yields "" when the key is absent,
     * and that "" is returned without being saved.
     */
    suspend fun processResponse(response: AppticsResponse, jwtInfo: AppticsJwtInfo): String? =
        withContext(Dispatchers.IO) {
            if (!response.isSuccess) return@withContext null
            val token =
                if (jwtInfo.isAnonymous) (response.data.optString("anon_token")) else (response.data.optString(
                    "token"
                ))
            if (token.length > 0) {
                jwtInfo.lastRefreshTime = getCurrentTime()
                jwtInfo.token = token
                appticsDB.execute { it.jwtDao.insert(jwtInfo) }
            }
            return@withContext token
        }

    suspend fun refreshToken(jwtInfo: AppticsJwtInfo): String? = withContext(Dispatchers.IO) {
        val body = getRefreshTokenRequestBody(jwtInfo) ?: return@withContext null
        // The token is cleared and saved before the call, so a failed request leaves an empty
        // stored token. Because jwtInfo itself is changed, any rebuilt body in this call takes the
        // device-info path.
        jwtInfo.token = ""
        appticsDB.execute { it.jwtDao.insert(jwtInfo) }
        var response = callFetchTokenApi(body)
        if (response.statusCode == AppticsResponse.StatusCodes.INVALID_DATA) {
            // Remove users with numeric ids and retry once if any of them were deleted.
            var isUserDeleted = false
            // toLong acts as a numeric test: numeric ids are removed through the user manager, and
            // ids such as "abc" throw NumberFormatException and are skipped.
            for (userId in jwtInfo.userIds) {
                try {
                    userId.toLong()
                    AppticsCoreGraph.INSTANCE.appticsUserManager.removeUser(userId)
                    isUserDeleted = true
                } catch (e: Exception) {
                    // Non-numeric user ids are skipped.
                }
            }
            if (isUserDeleted) {
                // The retry body is built from the same jwtInfo.userIds, which are filtered again
                // through the user manager lookup in the device-info branch.
                val retryBody = getRefreshTokenRequestBody(jwtInfo) ?: return@withContext null
                val retryResponse = callFetchTokenApi(retryBody)
                return@withContext processResponse(retryResponse, jwtInfo)
            }
            // With no user removed, the original invalid-data response is passed on and yields
            // null unless it counts as a success.
            return@withContext processResponse(response, jwtInfo)
        } else if (response.statusCode == AppticsResponse.StatusCodes.REFRESH_TOKEN_EXPIRED) {
            // The rebuilt body goes through the device-info branch, since the token was cleared
            // above, and the request is retried only once.
            val body = getRefreshTokenRequestBody(jwtInfo)
            if (body == null) {
                return@withContext null
            }
            response = callFetchTokenApi(body)
            return@withContext processResponse(response, jwtInfo)
        } else {
            // Any other status, success included, goes straight to processResponse.
            return@withContext processResponse(response, jwtInfo)
        }
    }

}
