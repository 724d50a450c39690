/*
 * Stores user feedback and its attachments in a local database, then uploads them in one of three
 * ways: a WorkManager sync, a service manager sync, or an instant send that stores nothing.
 * addFeedback builds a FeedbackEntity, inserts it, and writes any log and diagnostics text to gzip
 * files in the cache directory. It then inserts one attachment row per file or image URI, keyed by
 * the new feedback row id. Each sync first posts the feedback to get a server feedid and stores it
 * on the row, then uploads the attachments one by one. Rows of synced attachments are deleted, and
 * the feedback row goes once none are left. Database work is written as suspend lambdas with an
 * AppticsDB receiver and run through appticsDB.execute, while network calls are lambdas handed to
 * appticsAuthProtocol, which supplies the token, device and user.
 */
package com.zoho.apptics.core.feedback

import android.content.Context
import androidx.work.ListenableWorker
import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.AppticsDBWrapper
import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.encryptPayload
import com.zoho.apptics.core.execute
import com.zoho.apptics.core.toGuestMamHeader
import com.zoho.apptics.core.uniqueFilePrefix
import com.zoho.apptics.core.device.AppticsDeviceManager
import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.network.AppticsAuthProtocol
import com.zoho.apptics.core.network.AppticsHttpService
import com.zoho.apptics.core.network.AppticsNetwork
import com.zoho.apptics.core.network.AppticsRequest
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.user.AppticsUserInfo
import com.zoho.apptics.core.user.AppticsUserManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URI
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements FeedbackManager over the local feedback and attachment tables, the device and user
 * managers, and the authenticated network layer.
 */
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

    /**
     * Returns null only when no device row id can be found; a missing user still yields an entity.
     */
    private suspend fun buildFeedbackEntity(
        feedInfoJson: String?,
        ztuidOrVisitorId: String?,
        guestMam: String?,
    ): FeedbackEntity? {
        // The user is looked up only when an id is given; otherwise the feedback is sent without
        // user ids.
        val appticsUserInfo =
            if (ztuidOrVisitorId == null) null else appticsUserManager.getUserWithId(
                ztuidOrVisitorId
            )

        // getSyncStatus is used as the device row id unless it is -1, in which case fetchDevice's
        // rowId is used. If both are missing, callers get -1 or UnknownFailure.
        val deviceRowId = appticsDeviceManager.getSyncStatus().takeIf { it != -1 }
            ?: appticsDeviceManager.fetchDevice()?.rowId ?: return null
        // userRowId is -1 when there is no id or no matching user.
        return FeedbackEntity(deviceRowId, appticsUserInfo?.rowId ?: -1).apply {
            this.feedInfoJson = feedInfoJson
            // A null guestMam is stored as an empty string, and sendFeedbackRequest then leaves
            // out the guest header.
            this.guestMam = guestMam ?: ""
        }
    }

    /**
     * The auth protocol resolves the token, device and user from the two row ids and passes them
     * to the lambda built by sendFeedbackRequest.
     */
    private suspend fun sendFeedback(feedbackEntity: FeedbackEntity): AppticsResponse {
        return appticsAuthProtocol.makeNetworkRequestWithAuth(
            feedbackEntity.deviceRowId,
            feedbackEntity.userRowId,
            sendFeedbackRequest(feedbackEntity)
        )
    }

    // Attachment sync for the WorkManager path
    private suspend fun syncAttachments(feedbackEntity: FeedbackEntity): ListenableWorker.Result {
        // Pruning runs before the query, so attachments dropped for repeated failure are not sent
        // again.
        appticsDB.execute(syncAttachmentsPrepare(feedbackEntity))

        val attachments = appticsDB.execute(queryAttachments(feedbackEntity))

        // A null result skips both this branch and the upload loop, and the outcome is left to the
        // post-sync query.
        if (attachments?.isEmpty() == true) {
            appticsDB.execute(syncAttachmentsEmptyCleanup(feedbackEntity))
            return ListenableWorker.Result.success()
        }

        // Uploads run one after another. A failed upload does not stop the loop, so every
        // remaining attachment gets a try on each run.
        attachments?.forEach { attachment ->
            val response = sendAttachment(feedbackEntity, attachment)
            if (response.isSuccess) {
                appticsDB.execute(onAttachmentSynced(attachment))
            } else {
                // The counter is raised in memory so the update writes the new count, which later
                // pruning relies on.
                attachment.syncFailedCounter++
                appticsDB.execute(onAttachmentSyncFailed(attachment))
            }
        }

        val attachmentsPostSync = appticsDB.execute(queryAttachmentsPostSync(feedbackEntity))

        // If any attachment row remains, or the query returns null, the worker retries and the
        // feedback row is kept.
        return if (attachmentsPostSync?.isEmpty() == true) {
            appticsDB.execute(syncAttachmentsFinish(feedbackEntity))
            ListenableWorker.Result.success()
        } else
            ListenableWorker.Result.retry()
    }

    // Attachment sync for the service manager path
    private suspend fun syncAttachmentsViaService(feedbackEntity: FeedbackEntity): FeedbackServiceStatus {
        // Unlike the WorkManager path, no pruning of failed attachments runs before this query.
        val attachments = appticsDB.execute(queryAttachmentsViaService(feedbackEntity))

        if (attachments?.isEmpty() == true) {
            appticsDB.execute(syncAttachmentsViaServiceEmptyCleanup(feedbackEntity))
            return FeedbackServiceStatus.SUCCESS
        }

        attachments?.forEach { attachment ->
            val response = sendAttachment(feedbackEntity, attachment)
            if (response.isSuccess) {
                appticsDB.execute(onAttachmentSyncedViaService(attachment))
            } else {
                attachment.syncFailedCounter++
                appticsDB.execute(onAttachmentSyncFailedViaService(attachment))
            }
        }

        val attachmentsPostSync =
            appticsDB.execute(queryAttachmentsPostSyncViaService(feedbackEntity))

        return if (attachmentsPostSync?.isEmpty() == true) {
            appticsDB.execute(syncAttachmentsViaServiceFinish(feedbackEntity))
            FeedbackServiceStatus.SUCCESS
        } else
            FeedbackServiceStatus.RETRY
    }

    /**
     * FileOutputStream truncates any existing file of the same name. An IOException is printed and
     * yields null, so the caller skips that attachment.
     */
    private fun writeToCacheFile(builder: StringBuilder, fileName: String): File? {
        val file = File(context.cacheDir, fileName)

        try {
            val writer = GZIPOutputStream(FileOutputStream(file))
            writer.use { it.write(builder.toString().toByteArray()) }
            return file
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Attachments come in the order log, diagnostics, then images. A log or diagnostics file that
     * fails to write is left out without error.
     */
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
                attachment.isLogFile = true
                attachment.fileUri = file.absolutePath
                attachments.add(attachment)
            }
        }

        diagnosticsBuilder?.let { builder ->
            val fileName = "${uniqueFilePrefix()}-diagnosticsFilewithFeedId$feedbackRowId"
            writeToCacheFile(builder, fileName)?.let { file ->
                val attachment = AttachmentEntity(feedbackRowId)
                attachment.isDiagnosticsFile = true
                attachment.fileUri = file.absolutePath
                attachments.add(attachment)
            }
        }

        // Image URIs are stored as given; no file is read or written for them here.
        imageUris.forEach { imageUri ->
            val attachment = AttachmentEntity(feedbackRowId)
            attachment.isImageFile = true
            attachment.fileUri = imageUri
            attachments.add(attachment)
        }

        return attachments
    }

    /**
     * Image attachments go through the file upload request and all others through
     * sendAttachmentRequest; both use the feedback's feedbackId.
     */
    suspend fun sendAttachment(
        feedbackEntity: FeedbackEntity,
        attachment: AttachmentEntity,
    ): AppticsResponse {
        if (attachment.isImageFile) {
            // Here fileUri is parsed as a URI, and java.io.File accepts only an absolute
            // file-scheme URI, while non-image attachments use fileUri as a plain path.
            val file = File(URI(attachment.fileUri))
            return appticsAuthProtocol.makeNetworkRequestWithAuth(
                feedbackEntity.deviceRowId,
                feedbackEntity.userRowId,
                sendAttachmentFileRequest(
                    file, feedbackEntity
                )
            )
        } else {
            return appticsAuthProtocol.makeNetworkRequestWithAuth(
                feedbackEntity.deviceRowId,
                feedbackEntity.userRowId,
                sendAttachmentRequest(attachment, feedbackEntity)
            )
        }
    }

    /**
     * Returns FAILURE for the -1 row id or a missing row, and RETRY when the feedback could not be
     * posted. Otherwise it returns the result of the attachment sync.
     */
    override suspend fun sendFeedbackViaServiceManager(rowId: Int): FeedbackServiceStatus {
        if (rowId == -1) return FeedbackServiceStatus.FAILURE

        val feedbackEntity = appticsDB.execute(fetchFeedbackEntity(rowId))
            ?: return FeedbackServiceStatus.FAILURE

        // Feedback already sent, only the attachments are left
        if (feedbackEntity.feedbackId != -1L) {
            return syncAttachmentsViaService(feedbackEntity)
        }

        val response = sendFeedback(feedbackEntity)
        // optLong gives 0 when "feedid" is absent, so a success without an id is treated the same
        // as a failed send.
        val feedbackId = if (response.isSuccess) response.data.optLong("feedid") else 0L

        // The status is matched by enum name; an unknown host yields RETRY before the feedback id
        // is checked.
        if (response.statusCode.name == "UNKNOWN_HOST") {
            return FeedbackServiceStatus.RETRY
        }

        // This path keeps no failure count, so a row that keeps failing is retried without a limit
        // here.
        if (feedbackId == 0L) {
            return FeedbackServiceStatus.RETRY
        }

        // The id is stored before attachments are sent, so a later run sees feedbackId != -1 and
        // only resends attachments.
        feedbackEntity.feedbackId = feedbackId

        appticsDB.execute(updateFeedbackIdViaService(feedbackEntity))

        return syncAttachmentsViaService(feedbackEntity)
    }

    override suspend fun sendFeedbackViaWorkManager(rowId: Int):ListenableWorker.Result{
        // WorkManager gets failure, not retry, for the -1 id or a missing row, so such work is not
        // rescheduled.
        if (rowId == -1) return ListenableWorker.Result.failure()

        val feedbackEntity = appticsDB.execute(fetchFeedbackEntity(rowId))
            ?: return ListenableWorker.Result.failure()

        // For example, a stored count of 3 deletes the row and its attachments and ends the work,
        // while a count of 2 allows another send.
        if (feedbackEntity.syncFailedCounter >= 3) {
            appticsDB.execute(deleteFeedbackEntityAndAttachments(feedbackEntity))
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

        // Each failed send adds one to the stored count. Once it reaches 3, the next run deletes
        // the feedback through the check above.
        if (feedbackId == 0L) {
            feedbackEntity.syncFailedCounter++
            appticsDB.execute(updateSyncFailedCounter(feedbackEntity))
            return ListenableWorker.Result.retry()
        }

        feedbackEntity.feedbackId = feedbackId
        // The id is persisted before the attachment sync, so a retry does not post the feedback
        // again.
        appticsDB.execute(updateFeedbackIdViaWorkManager(feedbackEntity))

        return syncAttachments(feedbackEntity)
    }

    /**
     * Stores a feedback row, then its attachments keyed by the new row id. Returns -1 when no
     * entity can be built or the insert yields null; otherwise the new feedback row id.
     */
    suspend fun addFeedback(
        feedInfoJson: String?,
        ztuidOrVisitorId: String?,
        guestMam: String?,
        logBuilder: StringBuilder?,
        diagnosticsBuilder: StringBuilder?,
        imageUris: ArrayList<String>
    ): Int {
        // Entity building is the only step before the insert; it fails when no device row id
        // exists.
        val feedbackEntity = buildFeedbackEntity(feedInfoJson, ztuidOrVisitorId, guestMam) ?: return -1
        val rowId = appticsDB.execute {
            DebugLogger.logDebug("FeedbackEntity: ${feedbackEntity.feedInfoJson}")
            DebugLogger.logDebug("Feedback entity has been inserted in the database.")
            // The insert's row id is the key that all attachment rows of this feedback point to.
            feedbackDao.insert(feedbackEntity)
        } ?: return -1

        // The row id is narrowed to Int for the attachment keys and the return value.
        val attachments = createAttachments(rowId.toInt(), logBuilder, diagnosticsBuilder, imageUris)

        appticsDB.execute {
            if (attachments.isNotEmpty()) {
                DebugLogger.logDebug("Attachment entities have been inserted in the database.")
            }
            // insertAll also runs with an empty list; only the log message depends on the list
            // being non-empty.
            attachmentDao.insertAll(attachments)
        }
        return rowId.toInt()
    }

    /**
     * Removes a feedback and all its attachment rows by the feedback's row id.
     */
    suspend fun clearFeedback(rowId: Int) {
        appticsDB.execute {
            // Attachments are deleted before their parent feedback row, in the same block.
            attachmentDao.deleteByFeedbackRowId(rowId)
            feedbackDao.deleteById(rowId)
            DebugLogger.logDebug("Feedback and Attachment tables have been cleared from the foreground service.")
        }
    }

    /**
     * Returns a JSONArray with one object per stored feedback: its parsed feedinfo, failure count
     * and attachments. Each attachment has a type, uri and failCounter.
     */
    suspend fun getPendingFeedbacks() = appticsDB.execute {
        val json = JSONArray()
        feedbackDao.getAll().forEach { feedback ->
            val fileUriArray = JSONArray()
            attachmentDao.getAttachments(feedback.rowId).forEach {
                fileUriArray.put(JSONObject().apply {
                    put(
                        "type",
                        when {
                            // A log flag wins over the diagnostics flag, and any attachment with
                            // neither is reported as an image.
                            it.isLogFile -> "log"
                            it.isDiagnosticsFile -> "diagnostics"
                            else -> "image"
                        }
                    )
                    put("uri", it.fileUri)
                    put("failCounter", it.syncFailedCounter)
                })
            }
            json.put(
                JSONObject().apply {
                    // feedInfoJson is parsed into a JSONObject, and org.json throws JSONException
                    // for text that is not a JSON object.
                    put("feedInfo", JSONObject(feedback.feedInfoJson))
                    put("failCounter", feedback.syncFailedCounter)
                    put("attachments", fileUriArray)
                }
            )
        }
        json
    }

    /**
     * Sends feedback and attachments at once, without storing any row. It returns UnknownFailure,
     * FeedbackSyncFailure or AttachmentSyncFailure, or Success when everything went through.
     */
    suspend fun sendFeedbackInstantlyWithoutRetry(
        feedInfoJson: String?,
        ztuidOrVisitorId: String?,
        guestMam: String?,
        logBuilder: StringBuilder?,
        diagnosticsBuilder: StringBuilder?,
        imageUris: ArrayList<String>
    ): FeedbackSyncStatus {
        val feedbackEntity = buildFeedbackEntity(feedInfoJson, ztuidOrVisitorId, guestMam)
            ?: return UnknownFailure()

        // -1 marks these attachments as tied to no stored feedback row; they are only used in
        // memory.
        val attachments = createAttachments(-1, logBuilder, diagnosticsBuilder, imageUris)

        DebugLogger.logDebug("FeedbackEntity: ${feedbackEntity.feedInfoJson}")
        val res = sendFeedback(feedbackEntity)
        if (!res.isSuccess) {
            return FeedbackSyncFailure()
        }
        // A successful response without "feedid" gives 0, and the attachments are then sent with
        // that id.
        feedbackEntity.feedbackId = res.data.optLong("feedid")

        // The first failed attachment ends the loop, and its URI is returned. Later attachments
        // are not sent.
        for (attachment in attachments) {
            if (!sendAttachment(feedbackEntity, attachment).isSuccess) {
                return AttachmentSyncFailure(attachment.fileUri)
            }
        }
        return Success()
    }

    /**
     * Each database step is returned as a lambda, not run here; appticsDB.execute supplies the
     * AppticsDB receiver.
     */
    private fun fetchFeedbackEntity(rowId: Int): suspend AppticsDB.(AppticsDB) -> FeedbackEntity? = {
        feedbackDao.getById(rowId)
    }

    /**
     * Writes the whole entity row, so the feedback id and the failure counter are stored together.
     */
    private fun updateFeedbackEntity(feedbackEntity: FeedbackEntity): suspend AppticsDB.(AppticsDB) -> Unit = {
        feedbackDao.update(feedbackEntity)
    }

    /**
     * The three update aliases share one full-row update and differ only in the calling step.
     */
    private fun updateFeedbackIdViaService(feedbackEntity: FeedbackEntity) = updateFeedbackEntity(feedbackEntity)

    private fun updateFeedbackIdViaWorkManager(feedbackEntity: FeedbackEntity) = updateFeedbackEntity(feedbackEntity)

    private fun updateSyncFailedCounter(feedbackEntity: FeedbackEntity) = updateFeedbackEntity(feedbackEntity)

    /**
     * Removes the feedback row and every attachment row keyed by its row id within one lambda.
     */
    private fun deleteFeedbackEntityAndAttachments(feedbackEntity: FeedbackEntity): suspend AppticsDB.(AppticsDB) -> Unit = {
        feedbackDao.delete(feedbackEntity)
        attachmentDao.deleteByFeedbackRowId(feedbackEntity.rowId)
    }

    // Drops the attachments that have failed to sync 3 or more times before the rest are sent.
    private fun syncAttachmentsPrepare(feedbackEntity: FeedbackEntity): suspend AppticsDB.(AppticsDB) -> Unit = {
        attachmentDao.deleteFailedAttachments(feedbackEntity.rowId)
    }

    // The same query runs before and after the sync, so the second reflects rows changed during it.
    private fun queryAttachments(feedbackEntity: FeedbackEntity): suspend AppticsDB.(AppticsDB) -> List<AttachmentEntity> = {
        attachmentDao.getAttachments(feedbackEntity.rowId)
    }

    /**
     * The post-sync query reads the rows again, after uploads have deleted or updated them.
     */
    private fun queryAttachmentsPostSync(feedbackEntity: FeedbackEntity) = queryAttachments(feedbackEntity)

    private fun queryAttachmentsViaService(feedbackEntity: FeedbackEntity) = queryAttachments(feedbackEntity)

    private fun queryAttachmentsPostSyncViaService(feedbackEntity: FeedbackEntity) = queryAttachments(feedbackEntity)

    //Log the same and remove entry when all attachments are synced or all are empty.
    private fun deleteFeedbackEntry(feedbackEntity: FeedbackEntity): suspend AppticsDB.(AppticsDB) -> Unit = {
        DebugLogger.logDebug("Removed FeedbackEntity. All attachments have been synced or are empty.")
        feedbackDao.delete(feedbackEntity)
    }

    /**
     * Runs when a feedback has no attachments left to send, right after the feedback id is stored
     * or on a later run.
     */
    private fun syncAttachmentsEmptyCleanup(feedbackEntity: FeedbackEntity) = deleteFeedbackEntry(feedbackEntity)

    /**
     * Runs when no attachment row is left after the uploads.
     */
    private fun syncAttachmentsFinish(feedbackEntity: FeedbackEntity) = deleteFeedbackEntry(feedbackEntity)

    //Remove entry and log the same when all attachments are synced or all are empty.
    private fun deleteFeedbackEntryViaService(feedbackEntity: FeedbackEntity): suspend AppticsDB.(AppticsDB) -> Unit = {
        feedbackDao.delete(feedbackEntity)
        DebugLogger.logDebug("Removed FeedbackEntity. All attachments have been synced or are empty.")
    }

    /**
     * Service-path cleanup for a feedback with no attachments.
     */
    private fun syncAttachmentsViaServiceEmptyCleanup(feedbackEntity: FeedbackEntity) = deleteFeedbackEntryViaService(feedbackEntity)

    /**
     * Service-path cleanup once every attachment row is gone.
     */
    private fun syncAttachmentsViaServiceFinish(feedbackEntity: FeedbackEntity) = deleteFeedbackEntryViaService(feedbackEntity)

    // Deletes this one attachment row.
    private fun onAttachmentSynced(attachment: AttachmentEntity): suspend AppticsDB.(AppticsDB) -> Unit = {
        attachmentDao.delete(attachment)
    }

    /**
     * A synced attachment row is deleted in the same way on both paths.
     */
    private fun onAttachmentSyncedViaService(attachment: AttachmentEntity) = onAttachmentSynced(attachment)

    // Writes the entity exactly as passed; the caller has raised syncFailedCounter beforehand.
    private fun onAttachmentSyncFailed(attachment: AttachmentEntity): suspend AppticsDB.(AppticsDB) -> Unit = {
        DebugLogger.logDebug("Threshold counter increase in Attachment. Count: ${attachment.syncFailedCounter}")
        attachmentDao.update(attachment)
    }

    /**
     * Stores the raised counter as on the WorkManager path, but without the debug log.
     */
    private fun onAttachmentSyncFailedViaService(attachment: AttachmentEntity): suspend AppticsDB.(AppticsDB) -> Unit = {
        attachmentDao.update(attachment)
    }

    /**
     * Builds the add-feedback request from device meta and stored feedinfo. Device and user ids are
     * sent only with a user; otherwise only the anonymous id is sent. Blank org ids are omitted.
     */
    private fun sendFeedbackRequest(
        feedbackEntity: FeedbackEntity
    ): suspend AppticsNetwork.(String, AppticsDeviceInfo?, AppticsUserInfo?) -> AppticsResponse = { token, deviceInfo, userInfo ->
        val jsonBody = JSONObject()
        jsonBody.put("meta", deviceInfo!!.toRequestJson()!!)
        jsonBody.put("feedinfo", JSONObject(feedbackEntity.feedInfoJson))
        // The encoding (bit 16) is left at its default value.
        val request = AppticsHttpService.`addFeedback$default`(
            AppticsHttpService.instance,
            "Bearer $token",
            deviceInfo.appMapId,
            deviceInfo.apid,
            if (feedbackEntity.guestMam.isNotEmpty()) context.toGuestMamHeader(feedbackEntity.guestMam) else null,
            null,
            if (userInfo != null) deviceInfo.deviceId else null,
            if (userInfo == null) deviceInfo.anonymousId else null,
            if (userInfo != null && !userInfo.appticsOrgId.isBlank()) userInfo.appticsOrgId else null,
            userInfo?.appticsUserId,
            encryptPayload(context, jsonBody.toString()),
            16, null
        )
        execute(request = request)
    }

    // The upload is tied to feedbackEntity.feedbackId.
    private fun sendAttachmentFileRequest(
        attachmentFile: File,
        feedbackEntity: FeedbackEntity
    ): suspend AppticsNetwork.(String, AppticsDeviceInfo?, AppticsUserInfo?) -> AppticsResponse = { token, deviceInfo, _ ->
        execute(
            request = AppticsHttpService.instance.addFeedAttachment(
                "Bearer $token", deviceInfo!!.appMapId, deviceInfo.apid, feedbackEntity.feedbackId,
                AppticsRequest.AppticsMultiPartFormData("attachment", attachmentFile.name, "image/*", attachmentFile)
            )
        )
    }

    /**
     * Only a log file selects the log form. Every other attachment goes under "dyninfo_compressed".
     * fileUri is used as a plain file path.
     */
    private fun sendAttachmentRequest(
        attachment: AttachmentEntity,
        feedbackEntity: FeedbackEntity
    ): suspend AppticsNetwork.(String, AppticsDeviceInfo?, AppticsUserInfo?) -> AppticsResponse = { token, deviceInfo, _ ->
        val file = File(attachment.fileUri)
        execute(
            request = AppticsHttpService.instance.addFeedAttachment(
                "Bearer $token", deviceInfo!!.appMapId, deviceInfo.apid, feedbackEntity.feedbackId,
                if (attachment.isLogFile) {
                    // The part is always named logfile.txt, whatever the cache file is called; its
                    // content is the gzip data from writeToCacheFile.
                    AppticsRequest.AppticsMultiPartFormData("logfile_compressed", "logfile.txt", "text/*", file)
                } else {
                    // Diagnostics files arrive here, since sendAttachment routes image attachments
                    // to the file upload request.
                    AppticsRequest.AppticsMultiPartFormData("dyninfo_compressed", "dyninfo.txt", "text/*", file)
                }
            )
        )
    }
}
