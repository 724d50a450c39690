/*
 * Receives file-picker events for the comment fragment. Chosen files are converted to local
 * attachments and handed to the fragment's presenter. Each progress update finds the matching
 * attachment and its row, then updates that row. The presenter's pending count goes up and down
 * through the two callbacks passed to the progress update.
 */
package com.zoho.zohoflow.comments.view;

import android.net.Uri;
import android.view.ViewGroup;

import app.attachment.model.LocalAttachment;

import app.attachments6.FilePickerDialog;

import app.util2.AttachmentFactory;

import java.util.List;

import kotlin.Unit;

class ImageUploadCallback extends FilePickerDialog.Listener {


    /**
     * Reads the fragment's presenter and binding fields directly.
     */
    final AddCommentFragment fragment;

    ImageUploadCallback(AddCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilesSelected(List files) {
        fragment.presenter.addAttachments(AttachmentFactory.toLocalAttachments(files));
    }


    @Override
    public void onFileProgress(Uri uri, long loaded, long total, long percent) {
        LocalAttachment attachment = fragment.presenter.findAttachmentByUri(uri);

        // Progress for a URI the presenter doesn't know, or for a row not yet drawn, is ignored.
        if (attachment == null) return;

        // Uses the same Long tag lookup as removeAttachment, so the temporary id must be numeric.
        ViewGroup rowLayout = fragment.binding.iconsLayout.findViewWithTag(Long.parseLong(attachment.getTempId()));
        if (rowLayout == null) return;

        AttachmentFactory.updateUploadProgress(
                uri,
                loaded,
                total,
                percent,
                rowLayout,
                () -> {
                    fragment.presenter.incrementPending();
                    return Unit.INSTANCE;
                },
                () -> {
                    fragment.presenter.decrementPending();
                    return Unit.INSTANCE;
                }
        );

    }
}
