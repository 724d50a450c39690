package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.network.AppticsHttpService
import com.zoho.apptics.core.network.AppticsNetwork
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.user.AppticsUserInfo
import org.json.JSONArray

// Builds the exception request and executes it with the network's default flag.
internal suspend fun ExceptionManagerImpl.sendExceptionsWithDefaultNetwork(
    network: AppticsNetwork, token: String, deviceInfo: AppticsDeviceInfo, userInfo: AppticsUserInfo?,
    type: ExceptionManagerImpl.ExceptionType, array: JSONArray,
): AppticsResponse {
    val auth = "Bearer $token"
    val event = type.label
    val appmapId = deviceInfo.appMapId
    val apid = deviceInfo.apid
    val application = context.packageName
    // Identity fields are exclusive: a user yields deviceId and appticsId, no user yields anoniId.
    val deviceId = if (userInfo == null) null else deviceInfo.deviceId
    // Blank org ids become null so no empty value is sent.
    val orgId = if (userInfo != null && userInfo.appticsOrgId.isNotBlank()) userInfo.appticsOrgId else null
    val anoniId = if (userInfo == null) deviceInfo.anonymousId else null
    val appticsId = if (userInfo != null) userInfo.appticsUserId else null
    val body = buildPayloadString(array, deviceInfo)
    val request = AppticsHttpService.createRequest(
        event, auth, appmapId, apid, application = application, deviceId = deviceId, anoniId = anoniId,
        orgId = orgId, appticsId = appticsId, body = body
    )
    // Leaves execute's first parameter at its default, unlike sendExceptionsWithNetwork.
    return network.execute(request = request)
}
