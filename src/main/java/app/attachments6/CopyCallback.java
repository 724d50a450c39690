/*
 * Relays compression events for one copied video to the dialog's Listener. Each report is posted
 * through the dialog's Handler, so the listener is called on that handler's thread and not in the
 * compressor's callback.
 */
package app.attachments6;

import android.net.Uri;

import com.zoho.zohoflow.base.BaseApplication;

import java.io.File;

import app.res.R;
import app.util2.FileUtils;
import app.video.VideoCompressor;

class CopyCallback implements VideoCompressor.CompressionListener {
    final FilePickerDialog dialog;
    final Uri uri;

    CopyCallback(FilePickerDialog dialog, Uri uri) {
        this.dialog = dialog;
        this.uri = uri;
    }

    @Override
    public void onComplete(File bytes) {
        // Completion is reported as 100 of 100, with the output file's length in bytes as the
        // size.
        dialog.handler.post(() -> dialog.listener.onFileProgress(uri, 100L, 100L, bytes.length()));
    }

    @Override
    public void onProgress(long bytesWritten, double percent, double thumbBytesCreated) {
        // The casts truncate the fractional values, so a percent of 42.9 is reported as 42.
        dialog.handler.post(() -> dialog.listener.onFileProgress(uri, bytesWritten, (long) percent, (long) thumbBytesCreated));
    }

    @Override
    public void onError(Throwable error) {
        // An error only shows the generic error toast and sends no progress report for the URI.
        FileUtils.showToast(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.zf_gen_err));
    }
}
