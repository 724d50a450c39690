package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.network.AppticsHttpService
import com.zoho.apptics.core.network.AppticsNetwork
import com.zoho.apptics.core.network.AppticsRequest
import com.zoho.apptics.core.user.AppticsUserInfo
import java.io.File

class SendAttachmentLogTask(
    private var attachment: AttachmentEntity,
    private val feedbackEntity: FeedbackEntity
) {

    /**
     * Only logFile selects the log form. Every other attachment goes under "dyninfo_compressed",
     * including diagnostics and image entries.
     */
    suspend fun invokeOnNetwork(appticsNetwork: AppticsNetwork, accessToken: String, deviceInfo: AppticsDeviceInfo, userInfo: AppticsUserInfo) = appticsNetwork.execute(
        request = AppticsHttpService.addFeedAttachment(
            authKey = "Bearer $accessToken",
            appmapId = deviceInfo.appMapId,
            comments = if (attachment.logFile) {
                // fileUri is used as a plain file path, and the server-side name is always
                // "logfile.txt".
                val file = File(attachment.fileUri)
                AppticsRequest.AppticsMultiPartFormData(
                    key = "logfile_compressed",
                    value = "logfile.txt",
                    mimeType = "text/*",
                    file = file
                )
            } else {
                // fileUri is read as a path here too, and the upload is always named
                // "dyninfo.txt".
                val file = File(attachment.fileUri)
                AppticsRequest.AppticsMultiPartFormData(
                    key ="dyninfo_compressed",
                    value = "dyninfo.txt",
                    mimeType = "text/*",
                    file = file
                )
            },
            feedbackId = feedbackEntity.feedbackId,
            apid = deviceInfo.apid
        )
    )
}
