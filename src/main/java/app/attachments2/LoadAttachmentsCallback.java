/*
 * Wraps a caller's list callback so that a local page load reports hasMore from the remote total
 * instead of the local flag; errors pass through unchanged.
 */
package app.attachments2;

import app.contacts.AppException;

import callbacks.ResultCallbacks;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class LoadAttachmentsCallback implements ResultCallbacks.ToggleListCallback {
    final ResultCallbacks.ToggleListCallback callback;
    final int total;

    LoadAttachmentsCallback(ResultCallbacks.ToggleListCallback callback, int total) {
        this.callback = callback;
        this.total = total;
    }


    @Override
    public void onError(AppException errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        this.callback.onError(errorMessage);
    }

    @Override
    public void onLoaded(List attachments, boolean hasMore) {
        Intrinsics.checkNotNullParameter(attachments, "attachments");
        // The incoming hasMore is ignored. With total 45, a 20-item list reports true and a
        // 45-item list reports false.
        this.callback.onLoaded(attachments, attachments.size() < total);
    }
}
