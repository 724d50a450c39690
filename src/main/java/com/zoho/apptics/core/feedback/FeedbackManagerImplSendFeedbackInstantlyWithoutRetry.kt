package com.zoho.apptics.core.feedback

import com.zoho.apptics.DebugLogger

/**
 * One attempt only. The feedback goes first, then attachments in order. The first failed
 * attachment ends the loop, and earlier attachments stay sent.
 */
private suspend fun FeedbackManagerImpl.sendFeedbackInstantlyWithoutRetry(
    appKey: String,
    appId: String,
    token: String,
    builder: StringBuilder,
    secondBuilder: StringBuilder,
    resultList: ArrayList<AttachmentEntity>
): Any {
    val feedbackEntity = buildFeedbackEntity(appKey, appId, token)

    feedbackEntity ?: return UnknownFailure()

    val attachments = createAttachmentsBridge(-1, builder, secondBuilder, resultList)

    DebugLogger.logDebug("FeedbackEntity: ${feedbackEntity.feedInfoJson}")
    val res = sendFeedback(feedbackEntity)
    if (!res.isSuccess) {
        return FeedbackSyncFailure()
    }
    // optLong gives 0 when the response has no feedid.
    val feedbackId = res.data.optLong("feedid")
    feedbackEntity.setFeedbackId(feedbackId)

    for (attachment in attachments) {
        val attachmentRes = sendAttachment(feedbackEntity, attachment)
        if (!attachmentRes.isSuccess) {
            return AttachmentSyncFailure(attachment.fileUri)
        }
    }
    return Success()
}
