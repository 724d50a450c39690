package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.AppticsDB

/**
 * Only entity.rowId is read; the other feedback fields play no part in the lookup.
 */
internal class FetchAttachmentsForFeedback(private val entity:FeedbackEntity) {
    suspend operator fun invoke(db:AppticsDB) = invokeWithDb(db)

    private suspend fun invokeWithDb(db:AppticsDB):List<AttachmentEntity> {
        return db.attachmentDao.getAttachmentsForFeedback(entity.rowId)
    }
}
