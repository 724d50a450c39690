package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.AppticsDB

/**
 * Stores the entity's current field values over its existing row.
 */
internal class UpdateAttachmentEntryViaService(private val entity:AttachmentEntity) {
    suspend operator fun invoke(db:AppticsDB) = invokeWithDb(db)

    private suspend fun invokeWithDb(db:AppticsDB) {
        db.attachmentDao.update(entity)
    }
}
