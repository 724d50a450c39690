package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.AppticsDB

/**
 * Reads the attachments again by rowId, to see what remains after a sync.
 */
internal class FetchAttachmentsPostSyncViaService(private val entity:FeedbackEntity) {
    suspend operator fun invoke(db:AppticsDB) = invokeWithDb(db)

    private suspend fun invokeWithDb(db:AppticsDB):List<AttachmentEntity> {
        return db.attachmentDao.getAttachmentsForFeedback(entity.rowId)
    }
}
