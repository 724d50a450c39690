package com.zoho.apptics.core.feedback;

import java.util.List;

/**
 * Update and delete match rows by rowId; the other queries match by feedbackRowId.
 */
public interface AttachmentDao {
    void update(AttachmentEntity attachmentEntity);

    void insertAll(List<AttachmentEntity> attachmentEntities);

    void delete(AttachmentEntity attachmentEntity);

    /**
     * Returns an empty list, never null, when the feedback has no attachments.
     */
    List<AttachmentEntity> getAttachments(int feedbackRowId);

    /** Removes the attachments of a feedback that have failed to sync 3 or more times. */
    void deleteFailedAttachments(int feedbackRowId);

    void deleteByFeedbackRowId(int feedbackRowId);
}
