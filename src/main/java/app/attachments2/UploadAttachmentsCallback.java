/*
 * Completes an attachment upload. On failure it clears the locally held files and reports the
 * error. On success it treats the result as a list of Attachment objects and collects each one's
 * key in order. It then hands those keys with the original files to AttachmentFactory.replaceIds,
 * stores the relations under the column "attachments" and passes the server list to the caller.
 */
package app.attachments2;

import app.contacts.AppException;

import callbacks.ResultCallbacks;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.attachment.model.Attachment;

import kotlin.collections.CollectionsKt;

import app.util2.AttachmentFactory;

public final class UploadAttachmentsCallback implements ResultCallbacks.ObjectCallback {
    final List attachmentFiles;
    final AttachmentRepositoryImpl repository;
    final String portalId;
    final String jobId;
    final ResultCallbacks.ObjectCallback callback;

    UploadAttachmentsCallback(List attachmentFiles, AttachmentRepositoryImpl repository, String portalId, String jobId, ResultCallbacks.ObjectCallback callback) {
        this.attachmentFiles = attachmentFiles;
        this.repository = repository;
        this.portalId = portalId;
        this.jobId = jobId;
        this.callback = callback;
    }


    @Override
    public void onFailure(AppException errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        AttachmentFactory.clearAttachments(this.attachmentFiles);
        this.callback.onFailure(errorMessage);
    }


    @Override
    public void onSuccess(Object object) {
        // The result is cast without a check; a non-List result throws ClassCastException here.
        List attachmentsList = (List) object;
        this.processResponse(attachmentsList);
    }

    public void processResponse(List response) {
        Intrinsics.checkNotNullParameter(response, "response");
        List localAttachments = this.attachmentFiles;
        // Capacity hint: the response size, or 10 if the response is not a Collection.
        ArrayList attachmentKeys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(response, 10));
        Iterator iterator = response.iterator();

        while (iterator.hasNext()) {
            Object attachment = iterator.next();
            // Every element must be an Attachment, or the cast throws; keys keep the order of the
            // response.
            Attachment localAttachment = (Attachment)attachment;
            attachmentKeys.add(localAttachment.getAttachmentKey());
        }

        AttachmentFactory.replaceIds(localAttachments, attachmentKeys);
        // Passes false as the flag, whereas a first-page load passes true.
        AttachmentRepositoryImpl.getLocalRepository(this.repository).updateRelations(this.portalId, this.jobId, "attachments", response, false);
        this.callback.onSuccess(response);
    }
}
