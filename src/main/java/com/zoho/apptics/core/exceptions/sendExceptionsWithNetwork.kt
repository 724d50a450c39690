package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.network.AppticsHttpService
import com.zoho.apptics.core.network.AppticsNetwork
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.user.AppticsUserInfo
import org.json.JSONArray

// Builds the exception request and executes it with the first flag set to true.
internal suspend fun ExceptionManagerImpl.sendExceptionsWithNetwork(
    network: AppticsNetwork, token: String, deviceInfo: AppticsDeviceInfo, userInfo: AppticsUserInfo?,
    type: ExceptionManagerImpl.ExceptionType, array: JSONArray,
): AppticsResponse {
    val auth = "Bearer $token"
    val event = type.label
    val appmapId = deviceInfo.appMapId
    val apid = deviceInfo.apid
    val application = context.packageName
    // With a user, deviceId and appticsId identify the sender; without one, only anonymousId does.
    val deviceId = if (userInfo == null) null else deviceInfo.deviceId
    // A blank org id is sent as null, not as an empty value.
    val orgId = if (userInfo != null && userInfo.appticsOrgId.isNotBlank()) userInfo.appticsOrgId else null
    val anoniId = if (userInfo == null) deviceInfo.anonymousId else null
    val appticsId = if (userInfo != null) userInfo.appticsUserId else null
    val body = buildPayloadString(array, deviceInfo)
    val request = AppticsHttpService.createRequest(
        event, auth, appmapId, apid, application = application, deviceId = deviceId, anoniId = anoniId,
        orgId = orgId, appticsId = appticsId, body = body
    )
    // Passing true here is the only difference from sendExceptionsWithDefaultNetwork.
    return network.execute(true, request)
}
