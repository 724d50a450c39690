/*
 * Handles the result of a local-first attachment load. A list loaded from the local store goes to
 * the caller with hasMore false. An error with status code 8 restarts the load through the
 * repository with policy 0, using the same arguments and the caller's original callback. Any other
 * error is passed on.
 */
package app.attachments2;

import app.contacts.AppException;

import callbacks.ResultCallbacks;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class LocalFallbackCallback implements ResultCallbacks.ToggleListCallback {
    final ResultCallbacks.ToggleListCallback callback;
    final AttachmentRepositoryImpl repository;
    final String portalId;
    final String jobId;
    final String columnName;
    final int offset;

    LocalFallbackCallback(ResultCallbacks.ToggleListCallback callback, AttachmentRepositoryImpl repository, String portalId,  String jobId, String columnName, int offset) {
        this.callback = callback;
        this.repository = repository;
        this.portalId = portalId;
        this.jobId = jobId;
        this.columnName = columnName;
        this.offset = offset;
    }

    @Override
    public void onError(AppException errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        // Only status 8 triggers the remote retry. The retry uses policy 0, which does not create
        // another LocalFallbackCallback, so it cannot loop back here.
        if (errorMessage.getStatusCode() == 8) {
            this.repository.loadAttachments(0, this.portalId, this.jobId, this.columnName, this.offset, this.callback);
        } else {
            this.callback.onError(errorMessage);
        }
    }

    @Override
    public void onLoaded(List attachments, boolean hasMore) {
        Intrinsics.checkNotNullParameter(attachments, "attachments");
        // Local results report no further pages, whatever hasMore the local store gave.
        this.callback.onLoaded(attachments, false);
    }
}
