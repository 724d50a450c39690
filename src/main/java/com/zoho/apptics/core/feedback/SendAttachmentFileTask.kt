package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.network.AppticsHttpService
import com.zoho.apptics.core.network.AppticsNetwork
import com.zoho.apptics.core.network.AppticsRequest
import com.zoho.apptics.core.user.AppticsUserInfo
import java.io.File

class SendAttachmentFileTask(
    private val attachmentFile: File,
    private val feedbackEntity: FeedbackEntity
) {

    /**
     * The upload is tied to feedbackEntity.feedbackId, and the token goes as a Bearer value.
     */
    suspend fun invokeOnNetwork(
        appticsNetwork: AppticsNetwork,
        accessToken: String,
        deviceInfo: AppticsDeviceInfo,
        userInfo: AppticsUserInfo
    ) = appticsNetwork.execute(
        request = AppticsHttpService.addFeedAttachment(
            authKey = "Bearer $accessToken",
            appmapId = deviceInfo.appMapId,
            comments = AppticsRequest.AppticsMultiPartFormData(
                key = "attachment",
                value = attachmentFile.name,
                mimeType = "image/*",
                file = attachmentFile
            ),
            feedbackId = feedbackEntity.feedbackId,
            apid = deviceInfo.apid
        )
    )
}
