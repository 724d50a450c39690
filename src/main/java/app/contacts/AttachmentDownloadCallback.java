/*
 * Receives the token that AttachmentDownloader.downloadAttachment asks AuthHelper for, and turns
 * it into a DownloadManager request for one attachment. onError builds the request and records the
 * new download id in both of the downloader's maps. It then subscribes to the downloader's polling
 * observable on an io thread. Each percentage goes to the listener on the main thread, and a toast
 * appears if the stream ends in error.
 */
package app.contacts;

import android.app.DownloadManager;
import android.net.Uri;

import app.attachment.model.Attachment;
import app.portal4.ResultCallback;
import app.util2.ImageUtil;
import app.util2.ToastUtilsKt;
import app.util2.UserAgentBuilder;

import io.reactivex.Observable;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
public final class AttachmentDownloadCallback implements ResultCallback {
    final Uri uri;
    final Attachment attachment;
    final AttachmentDownloader downloader;
    final ProgressListener progressListener;

    AttachmentDownloadCallback(Uri uri, Attachment attachment, AttachmentDownloader downloader, ProgressListener progressListener){
        this.uri = uri;
        this.attachment = attachment;
        this.downloader = downloader;
        this.progressListener = progressListener;
    }
    @Override
    public void onResult(AppException errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");

    }

    @Override
    public void onError(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        // The token arrives as the argument of onError and is sent in the request's Authorization
        // header.
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setVisibleInDownloadsUi(false);
        request.addRequestHeader("Authorization", "Zoho-oauthtoken " + token);
        request.addRequestHeader("User-Agent", UserAgentBuilder.getUserAgent$default(false, 1, null));
        request.setTitle(attachment.getFileNameValue());
        // The file name is the attachment key plus the last path segment of the file name, so
        // attachments that share a name get different paths; for example, key "a1" with name
        // "docs/report.pdf" saves as "a1_report.pdf".
        request.setDestinationUri(ImageUtil.getFileUri(ImageUtil.getAttachmentDir(), attachment.getAttachmentKey() + "_" + baseName(attachment.getFileNameValue())));
        // This check runs before the maps are filled, so only the first download queued while none
        // is tracked registers the receiver; the downloader unregisters it once the maps are empty
        // again.
        if (downloader.getAttachmentToDownloadId().isEmpty()) {
            downloader.register();
        }

        long downloadId = downloader.getDownloadManager().enqueue(request);
        // Both maps must hold the id before subscribing, because the polling loop runs only while
        // downloadIdToAttachmentId contains it.
        downloader.getDownloadIdToAttachmentId().put(downloadId, attachment.getAttachmentKey());
        downloader.getAttachmentToDownloadId().put(attachment.getAttachmentKey(), downloadId);
        Observable o = downloader.observeProgress(downloadId);
        o = o.subscribeOn(io.reactivex.schedulers.Schedulers.io());
        o = o.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        Function1 onError = error -> reportError((Throwable) error);
        // doOnError shows the toast, and the empty error consumer in subscribe keeps RxJava from
        // sending the error to its global error handler.
        o = o.doOnError(value -> dispatchError(onError, value));
        Function1 onProgress = value -> notifyProgress(progressListener, (Integer) value);
        o.subscribe(value -> dispatchProgress(onProgress, value), error -> { });
    }

    private static String baseName(String name) {
        // Keeps only the text after the last '/' or '\', so the destination name has no directory
        // part; "a/b\c.png" gives "c.png", and "." or ".." gives "_".
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        return base.equals("..") || base.equals(".") ? "_" : base;
    }

    private static final Unit notifyProgress(ProgressListener progressListener, Integer it) {
        Intrinsics.checkNotNullParameter(it, "it");
        progressListener.onProgress(it);
        return Unit.INSTANCE;
    }

    private static final Unit reportError(Throwable it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ToastUtilsKt.showAppToast("error downloading image");
        return Unit.INSTANCE;
    }
    private static final void dispatchProgress(Function1 callback, Object p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        callback.invoke(p0);
    }
    private static final void dispatchError(Function1 callback, Object p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        callback.invoke(p0);
    }
}
