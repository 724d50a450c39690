package com.zoho.apptics.core.feedback

import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.AppticsDB

/**
 * Writes the entity exactly as passed; the counter is not raised here, so the caller must set
 * syncFailedCounter beforehand.
 */
internal class IncrementAttachmentCounter(private val entity:AttachmentEntity) {
    suspend operator fun invoke(db:AppticsDB) = invokeWithDb(db)

    private suspend fun invokeWithDb(db:AppticsDB) {
        // Logs the count already held by the entity, that is, the value about to be stored.
        DebugLogger.logDebug("Threshold counter increase in Attachment. Count: ${entity.syncFailedCounter}")
        db.attachmentDao.update(entity)
    }
}
