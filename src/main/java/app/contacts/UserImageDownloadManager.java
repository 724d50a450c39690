/*
 * Downloads user images through the system DownloadManager, one download per zuid, and reports
 * progress to listeners. startDownload either fetches a token, whose callback enqueues the
 * download and fills zuidByDownloadId and downloadIdByZuid, or joins a running download for that
 * zuid. A polling observable reads the download row each second while the id stays in
 * zuidByDownloadId. The receiver, registered while any download is tracked, calls
 * onDownloadComplete, which clears the maps, copies the file and completes the listener. Failures
 * found while polling clear the same state.
 */
package app.contacts;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import com.zoho.zohoflow.ServiceFactory;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Objects;

import app.analytics.AnalyticsTracker;
import app.util2.AuthHelper;
import app.util2.LogUtils;
import app.util2.ImageUtil;
import app.util2.AttachmentFactory;
import app.util2.PortalUtilsKt;

import kotlin.Unit;
public final class UserImageDownloadManager implements DownloadReceiver.DownloadCallback {

    private static UserImageDownloadManager instance;
    /**
     * provider.getInstance(context) creates the single shared manager on first use and returns it
     * afterwards.
     */
    public static final Provider provider = new Provider(null);

    private  final Context context;
    private  final DownloadManager downloadManager;
    /**
     * Maps a download id to the zuid it fetches. Presence here keeps the poll loop for that id
     * running.
     */
    private  final HashMap zuidByDownloadId;
    /**
     * Reverse map from zuid to download id. It is used to join a running download and to decide
     * when the receiver can be unregistered, which happens once this map is empty.
     */
    private  final HashMap downloadIdByZuid;
    /**
     * Latest listener per zuid. startDownload overwrites an earlier one, and onDownloadComplete
     * calls it and then removes it.
     */
    private androidx.collection.ArrayMap progressListeners;
    /**
     * Null whenever no receiver is registered.
     */
    private DownloadReceiver receiver;

    public UserImageDownloadManager(Context context, DefaultConstructorMarker defaultConstructorMarker) {
        this(context);
    }

    private UserImageDownloadManager(Context context) {
        this.context = context;
        // The system download service is required. A null from the factory throws
        // NullPointerException here.
        this.downloadManager = Objects.requireNonNull(ServiceFactory.provideDownloadManager());
        this.zuidByDownloadId = new HashMap();
        this.downloadIdByZuid = new HashMap();
        this.progressListeners = new androidx.collection.ArrayMap();
    }

    /**
     * These static accessors let TokenCallback reach the private observable factory, the maps and
     * the download service.
     */
    public static final Observable observeDownload(UserImageDownloadManager manager, long downloadId) {
        return manager.createDownloadObservable(downloadId);
    }

    public static final HashMap getZuidByDownloadId(UserImageDownloadManager manager) {
        return manager.zuidByDownloadId;
    }

    public static final DownloadManager getDownloadManager(UserImageDownloadManager manager) {
        return manager.downloadManager;
    }

    public static final HashMap getDownloadIdByZuid(UserImageDownloadManager manager) {
        return manager.downloadIdByZuid;
    }

    public static UserImageDownloadManager getInstance() {
        return UserImageDownloadManager.instance;
    }

    public static void setInstance(UserImageDownloadManager userImageDownloadManager) {
        UserImageDownloadManager.instance = userImageDownloadManager;
    }

    /**
     * Same progress helpers as in TokenCallback, used when a later caller joins a download already
     * in progress.
     */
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
        progressListener.onComplete(100);
    }

    private final Observable createDownloadObservable(long downloadId) {
        // Each subscription starts its own poll loop, so two listeners on one download make two
        // queries per second between them.
        Observable create = Observable.create(emitter -> pollDownloadStatus(downloadId, this, emitter));
        Intrinsics.checkNotNullExpressionValue(create, "create(...)");
        return create;
    }

    // Polls the download manager every second and emits the progress percentage until the download ends.
    private static final void pollDownloadStatus(long downloadId,
                                                 UserImageDownloadManager userImageDownloadManager,
                                                 ObservableEmitter it) throws InterruptedException {
        Intrinsics.checkNotNullParameter(it, "it");
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);

        // The loop ends without onComplete once the id leaves zuidByDownloadId, as happens in
        // onDownloadComplete after success.
        while (userImageDownloadManager.zuidByDownloadId.get(downloadId) != null) {
            // The query is filtered by this single id, so the cursor has at most one row.
            Cursor cursor = userImageDownloadManager.downloadManager.query(query);
            String zuid = null;

            // An empty cursor means the system no longer knows the download, and that is treated
            // as a failure.
            if (cursor.moveToFirst()) {
                int downloaded = cursor.getInt(cursor.getColumnIndex("bytes_so_far"));
                int total = cursor.getInt(cursor.getColumnIndex("total_size"));
                int status = cursor.getInt(cursor.getColumnIndex("status"));
                LogUtils.logInfo("downloaded status", String.valueOf(status));

                // On success the loop keeps polling without clearing tracking until
                // onDownloadComplete, which does the cleanup, the file move and the completion,
                // drops the id.
                if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        LogUtils.logDebug("Download User image successful in loop");
                    } else if (status == DownloadManager.STATUS_FAILED || status == DownloadManager.ERROR_UNKNOWN || status == DownloadManager.ERROR_CANNOT_RESUME) {
                        LogUtils.logDebug("Download User image failed in loop");
                        // The id is removed from both maps and from the system, and the subscriber
                        // is given an error.
                        synchronized (userImageDownloadManager) {
                            zuid = (String) userImageDownloadManager.zuidByDownloadId.get(downloadId);
                            userImageDownloadManager.zuidByDownloadId.remove(downloadId);
                            userImageDownloadManager.downloadIdByZuid.keySet().remove(zuid);
                            userImageDownloadManager.downloadManager.remove(downloadId);
                            userImageDownloadManager.progressListeners.remove(zuid);
                            // The receiver is unregistered when the last tracked download goes, so
                            // one receiver covers every tracked download.
                            if (userImageDownloadManager.downloadIdByZuid.isEmpty()) {
                                LogUtils.logInfo("Download\u00a0issue", "User Image Download UnRegistered called from loop");
                                userImageDownloadManager.unregisterReceiver();
                            }
                        }
                        cursor.close();
                        // An error is sent only if the subscriber has not disposed.
                        if (!it.isDisposed()) {
                            it.onError(new Exception("User image download failed"));
                        }
                        return;
                    }
                }

                // A total of 0 means the size is not known yet, so no progress is sent and
                // division by zero is avoided.
                if (total != 0) {
                    // The product is taken in long so large byte counts cannot overflow before the
                    // division. For example, 512 of 2048 bytes gives 51200 / 2048 = 25.
                    int progress = (int) (((long) downloaded * 100L) / (long) total);
                    LogUtils.logInfo("downloaded so far", String.valueOf(downloaded));
                    LogUtils.logInfo("Download progress", String.valueOf(progress));
                    LogUtils.logInfo("Download total", String.valueOf(total));
                    it.onNext(progress);
                }
            } else {
                LogUtils.logDebug("Download User image failed in loop");
                synchronized (userImageDownloadManager) {
                    zuid = (String) userImageDownloadManager.zuidByDownloadId.get(downloadId);
                    userImageDownloadManager.zuidByDownloadId.remove(downloadId);
                    userImageDownloadManager.downloadIdByZuid.keySet().remove(zuid);
                    userImageDownloadManager.downloadManager.remove(downloadId);
                    userImageDownloadManager.progressListeners.remove(zuid);
                    if (userImageDownloadManager.downloadIdByZuid.isEmpty()) {
                        LogUtils.logInfo("Download\u00a0issue", "User Image Download UnRegistered called from loop");
                        userImageDownloadManager.unregisterReceiver();
                    }
                }
                cursor.close();
                if (!it.isDisposed()) {
                    it.onError(new Exception("User image download failed"));
                }
                return;
            }

            cursor.close();
            // Waits one second between queries on the subscribing io thread. An interrupt throws
            // InterruptedException, which Observable.create turns into an error for the
            // subscriber.
            Thread.sleep(1000L);
        }
    }

    /**
     * Copies the finished download into the image cache under the zuid, then removes the system's
     * record and file. The removal runs even when the uri or stream is null or the file is
     * missing, so the download is dropped in those cases too.
     */
    private final void moveDownloadedFile(long downloadId, String zuid) {
        Uri uri = this.downloadManager.getUriForDownloadedFile(downloadId);
        if (uri != null) {
            try {
                InputStream stream = PortalUtilsKt.getAppContentResolver().openInputStream(uri);
                if (stream == null) {
                    return;
                }
                String path = ImageUtil.getImageCacheDir().getPath();
                Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
                AttachmentFactory.saveStream(stream, path, zuid);
            } catch (FileNotFoundException e) {
                AnalyticsTracker.logNonFatalWithMethod(e, "UserImageDownloadManager", "moveImageFromExnToInternalCache");
            }
        }
        this.downloadManager.remove(downloadId);
    }

    /**
     * Does nothing to the system when no receiver is held, and always leaves receiver null.
     */
    private final void unregisterReceiver() {
        LogUtils.logInfo("Download issue", "User Image Download UnRegistered");
        DownloadReceiver receiver = this.receiver;
        if (receiver != null) {
            receiver.unregister(this.context);
        }

        this.receiver = null;
    }

    @Override
    public synchronized void onDownloadComplete(long downloadId) {
        LogUtils.logDebug("Download User image successful in callback");

        // Ids not tracked here are ignored, for instance one the poll loop already cleared after a
        // failure.
        if (this.zuidByDownloadId.containsKey(downloadId)) {
            String zuid = (String) this.zuidByDownloadId.get(downloadId);
            // Removing the id here is what stops any poll loop on this download at its next check.
            this.zuidByDownloadId.remove(downloadId);
            this.downloadIdByZuid.keySet().remove(zuid);

            if (this.downloadIdByZuid.isEmpty()) {
                LogUtils.logInfo("Download\u00a0issue", "User Image Download UnRegistered called from callback");
                this.unregisterReceiver();
            }

            // zuid is null here only if a null value was stored for the id.
            if (zuid != null) {
                this.moveDownloadedFile(downloadId, zuid);
                ProgressListener progressListener = (ProgressListener) this.progressListeners.get(zuid);
                if (progressListener != null) {
                    progressListener.onComplete(100);
                }

                LogUtils.logInfo("image completed in complete", zuid);
                this.progressListeners.remove(zuid);
            }
        }
    }

    /**
     * Stores the listener for the zuid first, replacing any earlier one, then starts or joins the
     * download. Any exception is logged as a non-fatal.
     */
    public final synchronized void startDownload(String zuid, final ProgressListener progressListener) {
        Intrinsics.checkNotNullParameter(zuid, "zuid");
        Intrinsics.checkNotNullParameter(progressListener, "progressListener");

        try {
            this.progressListeners.put(zuid, progressListener);
            // With no download yet, a token is fetched for the thumbnail url and TokenCallback
            // enqueues the download. Nothing enters the maps until that callback runs.
            if (this.downloadIdByZuid.get(zuid) == null) {
                Uri uri = Uri.parse(ServiceFactory.providePortalUrls().fetchUserThumbnail(zuid));
                TokenCallback tokenCallback = new TokenCallback(uri, zuid, this, progressListener);
                String url = uri.toString();
                Intrinsics.checkNotNullExpressionValue(url, "toString(...)");
                AuthHelper.fetchToken(tokenCallback, url);
            } else {
                // For a running download, only a new poll subscription is made on the existing id.
                // onDownloadComplete calls only the listener stored last for this zuid.
                Object downloadId = this.downloadIdByZuid.get(zuid);
                Intrinsics.checkNotNull(downloadId);
                Observable observable = this.createDownloadObservable(((Number) downloadId).longValue()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                Function1 onProgress = value -> reportProgress(progressListener, (Integer) value);
                io.reactivex.functions.Consumer onNext = value -> dispatchSuccess(onProgress, value);
                Function1 onError = error -> ignoreError((Throwable) error);
                observable.subscribe(onNext, error -> dispatchFailure(onError, error), () -> reportComplete(progressListener));
            }
        } catch (Exception e) {
            AnalyticsTracker.logNonFatal(e);
        }
    }

    /**
     * Replaces the receiver reference with a new one registered on the stored context.
     * TokenCallback calls this only when downloadIdByZuid is empty.
     */
    public final synchronized void registerReceiver() {
        this.receiver = new DownloadReceiver(this);
        DownloadReceiver receiver = this.receiver;
        if (receiver != null) {
            receiver.register(this.context);
        }
    }

    public static final class Provider {
        private Provider() {
        }

        public Provider(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Creates the manager on the first call with the application context, so the singleton
         * holds no activity. Later calls ignore the context argument.
         */
        public final UserImageDownloadManager getInstance(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (UserImageDownloadManager.getInstance() == null) {
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                UserImageDownloadManager.setInstance(new UserImageDownloadManager(applicationContext, null));
            }
            UserImageDownloadManager manager = UserImageDownloadManager.getInstance();
            Intrinsics.checkNotNull(manager);
            return manager;
        }
    }
}
