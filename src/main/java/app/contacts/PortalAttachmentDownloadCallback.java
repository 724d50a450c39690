/*
 * Receives the token that AttachmentDownloader.downloadPortalAttachment asks for and queues one
 * attachment download with DownloadManager, keyed by attachmentId. It records the download id in
 * both of the downloader's maps. It then subscribes to the downloader's polling observable to pass
 * percentages to the listener on the main thread. A toast appears if the download fails or is
 * cancelled.
 */
package app.contacts;

import android.app.DownloadManager;
import android.net.Uri;

import app.portal4.ResultCallback;
import app.util2.ImageUtil;
import app.util2.ToastUtilsKt;
import app.util2.UserAgentBuilder;

import io.reactivex.Observable;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
public final class PortalAttachmentDownloadCallback implements ResultCallback {
    final Uri uri;
    final String attachmentId;
    final String attachmentName;
    final AttachmentDownloader downloader;
    final ProgressListener progressListener;

    PortalAttachmentDownloadCallback(Uri uri, String attachmentId, String attachmentName, AttachmentDownloader downloader, ProgressListener progressListener){
        this.uri = uri;
        this.attachmentId = attachmentId;
        this.attachmentName = attachmentName;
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
        // The URI was built by the downloader from the portal, parent and attachment ids; the
        // token goes into the Authorization header.
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setVisibleInDownloadsUi(false);
        request.addRequestHeader("Authorization", "Zoho-oauthtoken " + token);
        request.addRequestHeader("User-Agent", UserAgentBuilder.getUserAgent$default(false, 1, null));
        request.setTitle(attachmentId);
        // The title is the attachment id, while the file is named attachmentId, "_" and the base
        // name; for example, "77" with "x/plan.pdf" gives "77_plan.pdf".
        request.setDestinationUri(ImageUtil.getFileUri(ImageUtil.getAttachmentDir(), attachmentId + "_" + baseName(attachmentName)));
        // Runs before the maps are filled, so the receiver is registered only when no other
        // download is tracked.
        if (downloader.getAttachmentToDownloadId().isEmpty()) {
            downloader.register();
        }

        long downloadId = downloader.getDownloadManager().enqueue(request);
        downloader.getDownloadIdToAttachmentId().put(downloadId, attachmentId);
        // Both maps must hold the id before subscribing, since the polling loop exits as soon as
        // the id is missing.
        downloader.getAttachmentToDownloadId().put(attachmentId, downloadId);
        Observable o = downloader.observeProgress(downloadId);
        o = o.subscribeOn(io.reactivex.schedulers.Schedulers.io());
        o = o.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        Function1 onError = error -> reportError((Throwable) error);
        o = o.doOnError(value -> dispatchError(onError, value));
        Function1 onProgress = value -> notifyProgress(progressListener, (Integer) value);
        // The empty error consumer keeps the error from reaching RxJava's global handler once
        // doOnError has shown the toast.
        o.subscribe(value -> dispatchProgress(onProgress, value), error -> { });
    }

    private static String baseName(String name) {
        // Keeps only the text after the last '/' or '\', and "." or ".." becomes "_", so the name
        // carries no directory part.
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        return base.equals("..") || base.equals(".") ? "_" : base;
    }

    private static final Unit notifyProgress( ProgressListener progressListener, Integer progress) {
        Intrinsics.checkNotNullParameter(progress, "it");
        progressListener.onProgress(progress);
        return Unit.INSTANCE;
    }

    private static final Unit reportError(Throwable error) {
        Intrinsics.checkNotNullParameter(error, "it");
        ToastUtilsKt.showAppToast("error downloading image");
        return Unit.INSTANCE;
    }
    private static final void dispatchProgress( Function1 callback, Object p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        callback.invoke(p0);
    }
    private static final void dispatchError(Function1 callback, Object p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        callback.invoke(p0);
    }
}
