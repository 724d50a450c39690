package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.toGuestMamHeader
import com.zoho.apptics.core.encryptPayload
import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.network.AppticsHttpService
import com.zoho.apptics.core.network.AppticsNetwork
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.user.AppticsUserInfo
import org.json.JSONObject

/**
 * Builds the add-feedback request from device meta and stored feedinfo, then executes it. Device
 * and user ids are sent only with a non-null userInfo; otherwise only the anonymous id is sent.
 * Blank org ids are omitted.
 */
private suspend fun FeedbackManagerImpl.createAndInvoke(
    feedbackEntity: FeedbackEntity,
    network: AppticsNetwork,
    token: String?,
    deviceInfo: AppticsDeviceInfo,
    userInfo: AppticsUserInfo?
): AppticsResponse {
    val jsonBody = JSONObject()
    // Throws if the device info yields no request JSON.
    val meta = deviceInfo.toRequestJson()!!
    jsonBody.put("meta", meta)
    val feedInfo = JSONObject(feedbackEntity.feedInfoJson)
    jsonBody.put("feedinfo", feedInfo)
    // The fifth parameter is left at its default value.
    val request = AppticsHttpService.addFeedback(
        "Bearer $token",
        deviceInfo.appMapId,
        deviceInfo.apid,
        if (feedbackEntity.guestMam.isNotEmpty()) {
            // The guest header is added only for a non-empty guestMam.
            context.toGuestMamHeader(feedbackEntity.guestMam)
        } else null,
        deviceId = if (userInfo != null) deviceInfo.deviceId else null,
        anonymousId = if (userInfo == null) deviceInfo.anonymousId else null,
        appticsOrgId = if (userInfo != null && !userInfo.appticsOrgId.isBlank()) userInfo.appticsOrgId else null,
        appticsUserId = if (userInfo != null) userInfo.appticsUserId else null,
        body = encryptPayload(context, jsonBody.toString())
    )
    return network.execute(
        request = request
    )
}
