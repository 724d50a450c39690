package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.AppticsDB

/**
 * Deletes this one attachment row. The invoke operator lets a caller write
 * DeleteAttachmentEntry(entity)(db).
 */
internal class DeleteAttachmentEntry(private val entity:AttachmentEntity) {
    suspend operator fun invoke(db:AppticsDB) = invokeWithDb(db)

    private suspend fun invokeWithDb(db:AppticsDB) {
        db.attachmentDao.delete(entity)
    }
}
