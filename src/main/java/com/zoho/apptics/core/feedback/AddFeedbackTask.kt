package com.zoho.apptics.core.feedback

import com.zoho.apptics.DebugLogger

internal class AddFeedbackTask(
    private val manager: FeedbackManagerImpl,
    private val versionName: String?,
    private val versionCode: String?,
    private val selectedCustomerJourneyStage: String?,
    private val rawLog: StringBuilder,
    private val internalLog: StringBuilder,
    private val fileUriList: ArrayList<AttachmentEntity>
) {

    suspend fun invokeOnScope(): Int? {
        // Returns -1 when no entity can be built or the insert yields null. Otherwise it returns
        // the new feedback row id.
        val feedbackEntity = manager.buildFeedbackEntity(
            versionName,
            versionCode,
            selectedCustomerJourneyStage
        ) ?: return -1
        val rowId =
            manager.appticsDB.await {
                DebugLogger.logDebug("FeedbackEntity: ${feedbackEntity.feedInfoJson}")
                DebugLogger.logDebug("Feedback entity has been inserted in the database.")
                return@await feedbackDao.insert(feedbackEntity)
            } ?: return -1

        // This runs after the insert because attachments are keyed by the new feedback row id.
        val attachments = manager.createAttachments(
            rowId.toInt(),
            rawLog,
            internalLog,
            fileUriList
        )

        // insertAll also runs for an empty list; the emptiness check only decides whether to log.
        manager.appticsDB.await {
            if (attachments.isNotEmpty()) {
                DebugLogger.logDebug("Attachment entities have been inserted in the database.")
            }
            attachmentDao.insertAll(attachments)
        }
        return rowId.toInt()
    }
}
