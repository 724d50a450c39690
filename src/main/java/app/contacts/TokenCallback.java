/*
 * Handles the outcome of a token request for one user's image download. With a token, it builds a
 * DownloadManager request with an authorization header carrying the token, a user agent and a file
 * named after the zuid. It then records the new id in both of the manager's maps and subscribes
 * the listener to polled progress. With an AppException it only logs.
 */
package app.contacts;

import android.app.DownloadManager;
import android.net.Uri;

import app.portal4.ResultCallback;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.util2.ImageUtil;
import app.util2.LogUtils;
import app.util2.UserAgentBuilder;

public final class TokenCallback implements ResultCallback {

    final Uri uri;
    final String zuid;
    final UserImageDownloadManager manager;
    final ProgressListener progressListener;

    /**
     * Holds the image uri, the zuid used as title and file name, the shared manager, and the
     * listener that progress goes to.
     */
    TokenCallback(Uri uri, String zuid, UserImageDownloadManager manager, ProgressListener progressListener) {
        super();
        this.uri = uri;
        this.zuid = zuid;
        this.manager = manager;
        this.progressListener = progressListener;
    }

    private static final Unit reportProgress(ProgressListener progressListener, Integer it) {
        Intrinsics.checkNotNullParameter(it, "it");
        progressListener.onProgress(it);
        return Unit.INSTANCE;
    }

    private static final void dispatchSuccess(Function1 onSuccess, Object p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        onSuccess.invoke(p0);
    }

    private static final Unit ignoreError(Throwable it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Unit.INSTANCE;
    }

    private static final void dispatchFailure(Function1 onError, Object p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        onError.invoke(p0);
    }

    private static final void reportComplete(ProgressListener progressListener) {
        LogUtils.logDebug("image completed in subscribtion");
        // Completion reports 100, the same value onDownloadComplete passes.
        progressListener.onComplete(100);
    }

    @Override
    public void onResult(AppException errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        LogUtils.logInfo("Download issue", "User Image Download Failed");
    }

    @Override
    public void onError(String token) {
        Intrinsics.checkNotNullParameter(token, "token");

        try {
            if (ImageUtil.isExternalStorageAvailable()) {
                DownloadManager.Request request = new DownloadManager.Request(this.uri);
                request.setVisibleInDownloadsUi(false);
                StringBuilder authorization = new StringBuilder();
                request.addRequestHeader("Authorization", authorization.append("Zoho-oauthtoken ").append(token).toString());
                request.addRequestHeader("User-Agent", UserAgentBuilder.getUserAgent(false));
                request.setTitle(this.zuid);
                // The destination is a file named by the zuid in the attachment directory.
                // onDownloadComplete later copies it into the image cache.
                request.setDestinationUri(ImageUtil.getFileUri(ImageUtil.getAttachmentDir(), this.zuid));
                LogUtils.logInfo("Download issue", "User Image Download Registered");
                // The receiver is registered only when no other download is tracked, so one
                // receiver serves all downloads. This check runs before the new id enters the map.
                if (UserImageDownloadManager.getDownloadIdByZuid(this.manager).isEmpty()) {
                    this.manager.registerReceiver();
                }

                long downloadId = UserImageDownloadManager.getDownloadManager(this.manager).enqueue(request);
                // Both maps are filled, so polling can find the zuid by id and later calls for the
                // same zuid join this download.
                UserImageDownloadManager.getZuidByDownloadId(this.manager).put(downloadId, this.zuid);
                UserImageDownloadManager.getDownloadIdByZuid(this.manager).put(this.zuid, downloadId);

                // Polling runs on the io scheduler and progress reaches the listener on the main
                // thread. Errors go to a handler that ignores them.
                Observable observable = UserImageDownloadManager.observeDownload(this.manager, downloadId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                Function1 onProgress = value -> reportProgress(progressListener, (Integer) value);
                Consumer onNext = value -> dispatchSuccess(onProgress, value);
                Function1 onError = error -> ignoreError((Throwable) error);
                observable.subscribe(onNext, error -> dispatchFailure(onError, error), () -> reportComplete(progressListener));
            } else {
                LogUtils.logDebug("low external memory while attaching");
            }

        } catch (Exception e) {
        }
    }
}
