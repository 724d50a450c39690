/*
 * Receives download progress for a remote attachment and writes it into the fragment's progress
 * views. When the download completes, it decodes the finished file at the view size captured when
 * the download started.
 */
package com.zoho.zohoflow.attachments.view;

import android.view.View;

import java.io.File;

import app.contacts.ProgressListener;

import app.util2.ImageUtil;

class FileLoadCallback implements ProgressListener {
    final AttachmentPreviewFragment fragment;
    final int width;
    final int height;

    FileLoadCallback(AttachmentPreviewFragment fragment, int width, int height) {
        this.fragment = fragment;
        this.width = width;
        this.height = height;
    }


    @Override
    public void onProgress(float progress) {
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.percentText.setVisibility(View.VISIBLE);
        // A progress of exactly 0 shows an indeterminate bar. The cast truncates, so 42.7 sets the
        // bar to 42 while the label reads "42.7%". Values outside 0–100 leave the label unchanged.
        fragment.progressBar.setIndeterminate(progress == 0f);
        fragment.progressBar.setProgress((int) progress);
        if (progress >=0&& progress <=100)
        fragment.percentText.setText(progress + "%");
    }


    @Override
    public void onComplete(Object it) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.percentText.setVisibility(View.GONE);
        fragment.imageView.setImageBitmap(ImageUtil.decodeFileScaled((File) it, width, height));
    }

}
