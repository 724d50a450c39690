/*
 * Uploads one stored feedback record and then its attachments as a WorkManager coroutine job.
 * doWork loads the record by the row id in its input data. It then posts the feedback to get a
 * server id, or skips that step when an id is already stored, and hands off to syncAttachments.
 * The record is deleted once no attachment attempts remain; otherwise the job asks to be retried.
 */
package com.zoho.apptics.core.feedback

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.zoho.apptics.core.AppticsDB
import i8.AppticsCoreGraph
import l8.FeedbackEntity
import l8.FeedbackSyncService

class SendFeedbackWorker(
    context: Context, private val workerParameters: WorkerParameters
) :

    CoroutineWorker(context, workerParameters) {

    private val appticsDb: AppticsDB = AppticsCoreGraph.INSTANCE.appticsDB
    /**
     * Resolved on first use through SyncServiceInitializer.
     */
    private val syncService: FeedbackSyncService by lazy(SyncServiceInitializer)


    private suspend fun syncAttachments(feedback: FeedbackEntity): Result {
        // Failed attempts are pruned before sending; if none are left, the feedback row is dropped
        // and the job succeeds.
        appticsDb.getAttemptDao().deleteFailedAttempts(feedback.localId)
        val attempts = appticsDb.getAttemptDao().getAttempts(feedback.localId)

        if (attempts.isEmpty()) {
            appticsDb.getFeedbackDao().delete(feedback)
            return Result.success()
        }

        attempts.forEach { attempt ->
            val attemptSyncResponse = syncService.syncAttachment(feedback, attempt)
            if (attemptSyncResponse.isSuccessful) {
                appticsDb.getAttemptDao().delete(attempt)
            } else {
                // A failed upload keeps its row with a higher count for a later run.
                attempt.attempt++
                appticsDb.getAttemptDao().update(attempt)
            }
        }

        // Re-queried after the loop, so any remaining row means some upload failed and WorkManager
        // retries.
        return if (appticsDb.getAttemptDao().getAttempts(feedback.localId)
                .isEmpty()
        ) {
            appticsDb.getFeedbackDao().delete(feedback)
            Result.success()
        } else Result.retry()
    }

    override suspend fun doWork(): Result {
        // -1 stands for a missing key.
        val rowId = workerParameters.inputData.getInt("feedbackRowId", -1)
        if (rowId == -1) return Result.failure()
        val feedback = appticsDb.getFeedbackDao().getById(rowId) ?: return Result.failure()
        // Give up on the feedback after three failed attempts.
        if (feedback.attempts >= 3) {
            appticsDb.getFeedbackDao().delete(feedback)
            appticsDb.getAttemptDao().deleteAttempts(feedback.localId)
            return Result.failure()
        }

        // Feedback already uploaded; only the attachments are left.
        if (feedback.feedbackId != -1L)
            return syncAttachments(feedback)

        val feedbackResponse = syncService.syncFeedback(feedback)
        val feedbackId = if (feedbackResponse.isSuccessful)
            // A successful response with no feedid also yields 0 and counts as a failure.
            feedbackResponse.json.optLong("feedid")
        else 0L
        if (feedbackId == 0L) {
            feedback.attempts++
            appticsDb.getFeedbackDao().update(feedback)
            return Result.retry()
        }

        // Saving the id first lets a retried job skip straight to attachments.
        feedback.feedbackId = feedbackId
        appticsDb.getFeedbackDao().update(feedback)

        return syncAttachments(feedback)
    }
}
