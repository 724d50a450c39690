package com.zoho.apptics.core.feedback

import android.content.Context
import androidx.work.ListenableWorker
import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.AppticsDBWrapper
import com.zoho.apptics.core.dbTransaction
import com.zoho.apptics.core.uniqueFilePrefix
import com.zoho.apptics.core.device.AppticsDeviceManager
import com.zoho.apptics.core.network.AppticsAuthProtocol
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.user.AppticsUserManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URI
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class FeedbackManagerImpl(
    private val context: Context,
    private val appticsDB: AppticsDBWrapper,
    private val appticsDeviceManager: AppticsDeviceManager,
    private val appticsUserManager: AppticsUserManager,
    private val appticsAuthProtocol: AppticsAuthProtocol,
    private var workerDispatcher: CoroutineDispatcher = Dispatchers.IO
) : FeedbackManager {

    companion object {
        private var noId = -1
    }

    private suspend fun buildFeedbackEntity(
        feedInfoJson: String?,
        ztuidOrVisitorId: String?,
        guestMam: String?,
    ): FeedbackEntity? {
        val appticsUserInfo =
            if (ztuidOrVisitorId == null) null else appticsUserManager.getUserByUserId(
                ztuidOrVisitorId
            )

        // A sync status of -1 falls back to fetching the device; with no device at all, no entity
        // is built and null is returned.
        val deviceRowId = appticsDeviceManager.getSyncStatus().takeIf { it != -1 }
            ?: appticsDeviceManager.fetchDevice()?.status ?: return null
        // The user row id is -1 when no id is passed or no user matches it.
        return FeedbackEntity(deviceRowId, appticsUserInfo?.rowId ?: -1).apply {
            this.feedInfoJson = feedInfoJson
            // A missing guestMam is stored as an empty string, never null.
            this.guestMam = guestMam ?: ""
        }
    }

    private suspend fun sendFeedback(feedbackEntity: FeedbackEntity): AppticsResponse {
        return appticsAuthProtocol.executeAuthenticated(
            feedbackEntity.deviceRowId,
            feedbackEntity.userRowId,
            sendFeedbackRequest(feedbackEntity)
        )
    }

    // Attachment sync for the WorkManager path
    private suspend fun syncAttachments(feedbackEntity: FeedbackEntity): ListenableWorker.Result {
        // Each dbTransaction call runs on its own, so preparing, querying and per-attachment
        // updates are not applied together.
        dbTransaction(appticsDB, syncAttachmentsPrepare(feedbackEntity))

        val attachments = dbTransaction(appticsDB, queryAttachments(feedbackEntity))

        // A null query result is not treated as empty: it skips cleanup and the send loop, and the
        // post-sync query then decides the result.
        if (attachments?.isEmpty() == true) {
            dbTransaction(appticsDB, syncAttachmentsEmptyCleanup(feedbackEntity))
            return ListenableWorker.Result.success()
        }

        attachments?.forEach { attachment ->
            val response = sendAttachment(feedbackEntity, attachment)
            if (response.isSuccess) {
                dbTransaction(appticsDB, onAttachmentSynced(attachment))
            } else {
                // The counter is raised in memory before the update, so the stored value includes
                // this failure.
                attachment.syncFailedCounter++
                dbTransaction(appticsDB, onAttachmentSyncFailed(attachment))
            }
        }

        val attachmentsPostSync = dbTransaction(appticsDB, queryAttachmentsPostSync(feedbackEntity))

        // Only an empty post-sync result finishes the sync; null or leftover attachments mean
        // retry.
        return if (attachmentsPostSync?.isEmpty() == true) {
            dbTransaction(appticsDB, syncAttachmentsFinish(feedbackEntity))
            ListenableWorker.Result.success()
        } else
            ListenableWorker.Result.retry()
    }

    // Attachment sync for the service manager path
    private suspend fun syncAttachmentsViaService(feedbackEntity: FeedbackEntity): FeedbackServiceStatus {
        val attachments = dbTransaction(appticsDB, queryAttachmentsViaService(feedbackEntity))

        if (attachments?.isEmpty() == true) {
            dbTransaction(appticsDB, syncAttachmentsViaServiceEmptyCleanup(feedbackEntity))
            return FeedbackServiceStatus.SUCCESS
        }

        attachments?.forEach { attachment ->
            val response = sendAttachment(feedbackEntity, attachment)
            if (response.isSuccess) {
                dbTransaction(appticsDB, onAttachmentSyncedViaService(attachment))
            } else {
                attachment.syncFailedCounter++
                dbTransaction(appticsDB, onAttachmentSyncFailedViaService(attachment))
            }
        }

        val attachmentsPostSync =
            dbTransaction(appticsDB, queryAttachmentsPostSyncViaService(feedbackEntity))

        // Same rule as the WorkManager path: only an empty post-sync result counts as success.
        return if (attachmentsPostSync?.isEmpty() == true) {
            dbTransaction(appticsDB, syncAttachmentsViaServiceFinish(feedbackEntity))
            FeedbackServiceStatus.SUCCESS
        } else
            FeedbackServiceStatus.RETRY
    }

    private fun writeToCacheFile(builder: StringBuilder, fileName: String): File? {
        val file = File(context.cacheDir, fileName)

        try {
            // Content is written as UTF-8 bytes, gzip-compressed. On IOException the method
            // returns null and the caller adds no attachment.
            val writer = GZIPOutputStream(FileOutputStream(file))
            writer.write(builder.toString().toByteArray())
            writer.close()
            return file
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    private suspend fun createAttachments(
        feedbackRowId: Int,
        logBuilder: StringBuilder?,
        diagnosticsBuilder: StringBuilder?,
        imageUris: ArrayList<String>
    ): ArrayList<AttachmentEntity> {
        val attachments = ArrayList<AttachmentEntity>()

        logBuilder?.let { builder ->
            val fileName = "${uniqueFilePrefix()}-logFilewithFeedId$feedbackRowId"
            writeToCacheFile(builder, fileName)?.let { file ->
                val attachment = AttachmentEntity(feedbackRowId)
                attachment.logFile = true
                attachment.fileUri = file.absolutePath
                attachments.add(attachment)
            }
        }

        diagnosticsBuilder?.let { builder ->
            val fileName = "${uniqueFilePrefix()}-diagnosticsFilewithFeedId$feedbackRowId"
            writeToCacheFile(builder, fileName)?.let { file ->
                val attachment = AttachmentEntity(feedbackRowId)
                attachment.diagnosticsFile = true
                attachment.fileUri = file.absolutePath
                attachments.add(attachment)
            }
        }

        // Image entries keep the caller's URI string, while log and diagnostics entries keep an
        // absolute path. sendAttachment relies on this split.
        imageUris.forEach { imageUri ->
            val attachment = AttachmentEntity(feedbackRowId)
            attachment.imageFile = true
            attachment.fileUri = imageUri
            attachments.add(attachment)
        }

        return attachments
    }

    suspend fun sendAttachment(
        feedbackEntity: FeedbackEntity,
        attachment: AttachmentEntity,
    ): AppticsResponse {
        if (attachment.imageFile) {
            // File(URI) needs an absolute hierarchical file: URI and throws
            // IllegalArgumentException otherwise.
            val file = File(URI(attachment.fileUri))
            return appticsAuthProtocol.executeAuthenticated(
                feedbackEntity.deviceRowId,
                feedbackEntity.userRowId,
                sendAttachmentFileRequest(
                    file, feedbackEntity
                )
            )
        } else {
            return appticsAuthProtocol.executeAuthenticated(
                feedbackEntity.deviceRowId,
                feedbackEntity.userRowId,
                sendAttachmentRequest(attachment, feedbackEntity)
            )
        }
    }

    override suspend fun sendFeedbackViaServiceManager(rowId: Int): FeedbackServiceStatus {
        if (rowId == -1) return FeedbackServiceStatus.FAILURE

        val feedbackEntity = dbTransaction(appticsDB, fetchFeedbackEntity(rowId))
            ?: return FeedbackServiceStatus.FAILURE

        // Feedback already sent, only the attachments are left
        if (feedbackEntity.feedbackId != -1L) {
            return syncAttachmentsViaService(feedbackEntity)
        }

        val response = sendFeedback(feedbackEntity)
        // optLong returns 0 when "feedid" is absent, so 0 covers both a failed call and a reply
        // without an id.
        val feedbackId = if (response.isSuccess) response.data.optLong("feedid") else 0L

        // This path keeps no failure counter, so an unreachable host or any failed send always
        // leads to RETRY.
        if (response.statusCode.name == "UNKNOWN_HOST") {
            return FeedbackServiceStatus.RETRY
        }

        if (feedbackId == 0L) {
            return FeedbackServiceStatus.RETRY
        }

        // The id is saved before attachments are sent, so a later run takes the attachments-only
        // branch instead of sending the feedback again.
        feedbackEntity.feedbackId = feedbackId

        dbTransaction(appticsDB, updateFeedbackIdViaService(feedbackEntity))

        return syncAttachmentsViaService(feedbackEntity)
    }

    override suspend fun sendFeedbackViaWorkManager(rowId: Int):ListenableWorker.Result{
        if (rowId == -1) return ListenableWorker.Result.failure()

        val feedbackEntity = dbTransaction(appticsDB,fetchFeedbackEntity(rowId))
            ?: return ListenableWorker.Result.failure()

        // The counter is checked before any send, so three recorded failures (0→1→2→3) make the
        // fourth run delete the feedback and its attachments without trying again.
        if (feedbackEntity.syncFailedCounter >= 3) {
            dbTransaction(appticsDB,deleteFeedbackEntityAndAttachments(feedbackEntity))
            DebugLogger.logDebug("Feedback sync threshold limit was exceeded. FeedbackEntity and attachments were deleted.")
            DebugLogger.logDebug("FeedbackEntity: ${feedbackEntity.feedInfoJson}")
            return ListenableWorker.Result.failure()
        }

        DebugLogger.logDebug("FeedbackEntity: ${feedbackEntity.feedInfoJson}")
        // Feedback already sent, only the attachments are left
        if (feedbackEntity.feedbackId != -1L) {
            return syncAttachments(feedbackEntity)
        }

        val response = sendFeedback(feedbackEntity)
        val feedbackId = if (response.isSuccess) response.data.optLong("feedid") else 0L

        if (feedbackId == 0L) {
            // Only failed feedback sends raise this counter. Attachment failures keep their own
            // counters.
            feedbackEntity.syncFailedCounter++
            dbTransaction(appticsDB,updateSyncFailedCounter(feedbackEntity))
            return ListenableWorker.Result.retry()
        }

        feedbackEntity.feedbackId = feedbackId
        dbTransaction(appticsDB,updateFeedbackIdViaWorkManager(feedbackEntity))

        return syncAttachments(feedbackEntity)
    }
}
