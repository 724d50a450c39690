package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.AppticsDB

/**
 * Lists the attachments stored under this feedback's rowId.
 */
internal class FetchAttachmentsForFeedbackViaService(private val entity:FeedbackEntity) {
    suspend operator fun invoke(db:AppticsDB) = invokeWithDb(db)

    private suspend fun invokeWithDb(db:AppticsDB):List<AttachmentEntity> {
        return db.attachmentDao.getAttachmentsForFeedback(entity.rowId)
    }
}
