package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.AppticsDB

/**
 * Same query as the pre-sync fetch, run again so the result reflects rows changed during the sync.
 */
internal class FetchAttachmentsPostSync(private val entity:FeedbackEntity) {
    suspend operator fun invoke(db:AppticsDB) = invokeWithDb(db)

    private suspend fun invokeWithDb(db:AppticsDB):List<AttachmentEntity> {
        return db.attachmentDao.getAttachmentsForFeedback(entity.rowId)
    }
}
