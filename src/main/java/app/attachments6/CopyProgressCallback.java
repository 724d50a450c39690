/*
 * Relays compression events for a recorded video to the dialog, posting each report through the
 * dialog's Handler and its null-checked notifyFileProgress. Completion and errors both clear the
 * dialog's pendingVideoUri, which ends that capture; errors are also logged and shown as the
 * generic error toast.
 */
package app.attachments6;

import android.net.Uri;

import com.zoho.zohoflow.base.BaseApplication;

import java.io.File;

import app.res.R;
import app.util2.FileUtils;
import app.util2.LogUtils;
import app.video.VideoCompressor;

class CopyProgressCallback implements VideoCompressor.CompressionListener {
    final FilePickerDialog dialog;
    final Uri uri;

    CopyProgressCallback(FilePickerDialog dialog, Uri uri) {
        this.dialog = dialog;
        this.uri = uri;
    }

    @Override
    public void onComplete(File bytes) {
        dialog.handler.post(() -> dialog.notifyFileProgress(uri, 100L, 100L, bytes.length()));
        // This runs directly in the callback and not in the posted task, so the field can be
        // cleared before the final progress report is delivered.
        dialog.pendingVideoUri = null;
    }

    @Override
    public void onProgress(long bytesWritten, double percent, double thumbBytesCreated) {
        dialog.handler.post(() -> dialog.notifyFileProgress(uri, bytesWritten, (long) percent, (long) thumbBytesCreated));
    }

    @Override
    public void onError(Throwable error) {
        LogUtils.logThrowable(error);
        FileUtils.showToast(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.zf_gen_err));
        dialog.pendingVideoUri = null;
    }
}
