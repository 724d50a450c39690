/*
 * Singleton that runs attachment, portal-attachment and icon downloads through DownloadManager and
 * reports their progress to listeners. Each entry point first adds the listener under a key. If
 * the key has no download id yet, it asks AuthHelper for a token, and the token callback enqueues
 * the request and fills both id maps. If the key already has an id, it only subscribes to that
 * download's progress. Progress comes from an observable that polls DownloadManager once a second
 * while the id is tracked. The maps, the listener lists and the receiver are shared; the receiver
 * lives from the first queued download until the maps empty.
 */
package app.contacts;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.analytics.AnalyticsTracker;
import app.attachment.model.Attachment;
import app.portal4.ResultCallback;
import app.res.ResourceIdsD;
import app.util2.AuthHelper;
import app.util2.ImageUtil;
import app.util2.LogUtils;
import app.util2.ToastUtilsKt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import com.zoho.zohoflow.ServiceFactory;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.collection.LongSparseArray;

import kotlin.Unit;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class AttachmentDownloader implements DownloadReceiver.DownloadCallback {
    private final Context context;
    private final DownloadManager downloadManager;
    /**
     * Maps a DownloadManager id to the key it was queued under: an attachment key, an attachment
     * id or an icon URI string. While an id is present here, its polling loop keeps running.
     */
    private final LongSparseArray downloadIdToAttachmentId;
    /**
     * The reverse of downloadIdToAttachmentId. It tells whether a key already has a download in
     * flight and whether any download is still tracked.
     */
    private final ConcurrentHashMap<String, Long> attachmentToDownloadId;

    /**
     * Holds a receiver only between register and unregister, and is null otherwise.
     */
    private DownloadReceiver receiver;
    /**
     * Maps a key to the list of ProgressListeners waiting for it; the list is cleared and removed
     * when that download completes, fails or is cancelled.
     */
    private androidx.collection.ArrayMap progressListeners;

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static AttachmentDownloader instance;

    public static final AttachmentDownloader.Companion Companion = new AttachmentDownloader.Companion();

    public static AttachmentDownloader getInstance(Context context) {
        return Companion.getInstance(context);
    }

    public static final class Companion {
        public final AttachmentDownloader getInstance(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // The application context is stored instead of the caller's context, so the singleton
            // does not keep a short-lived Activity alive.
            if (AttachmentDownloader.instance == null) {
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                AttachmentDownloader.instance = new AttachmentDownloader(applicationContext);
            }

            AttachmentDownloader downloader = AttachmentDownloader.instance;
            Intrinsics.checkNotNull(downloader);
            return downloader;
        }

        private Companion() {
        }
    }

    private AttachmentDownloader(Context context) {
        this.context = context;

        // The DownloadManager comes from ServiceFactory and not from this context; if it were
        // null, checkNotNull would throw here and the singleton would not be built.
        DownloadManager systemService = ServiceFactory.provideDownloadManager();
        Intrinsics.checkNotNull(systemService);
        this.downloadManager = systemService;
        this.downloadIdToAttachmentId = new LongSparseArray();
        this.attachmentToDownloadId = new ConcurrentHashMap<>();
        this.progressListeners = new androidx.collection.ArrayMap();
    }

    final DownloadManager getDownloadManager() {
        return this.downloadManager;
    }

    final LongSparseArray getDownloadIdToAttachmentId() {
        return this.downloadIdToAttachmentId;
    }

    final ConcurrentHashMap<String, Long> getAttachmentToDownloadId() {
        return this.attachmentToDownloadId;
    }

    final Observable observeProgress(long downloadId) {
        return this.createProgressObservable(downloadId);
    }

    private final Observable createProgressObservable(long downloadId) {
        // Cold observable: nothing polls until something subscribes, and each subscription runs
        // its own loop, so several subscribers to one id poll it side by side.
        Observable observable = Observable.create((emitter) -> pollDownloadStatus(downloadId, AttachmentDownloader.this, emitter));

        Intrinsics.checkNotNullExpressionValue(observable, "create(...)");
        return observable;
    }

    // Polls the download once a second while it is still tracked and emits its progress in percent.
    private static final void pollDownloadStatus(long downloadId, AttachmentDownloader downloader, ObservableEmitter it) throws InterruptedException {
        Intrinsics.checkNotNullParameter(it, "it");

        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);

        // The loop ends once the id leaves downloadIdToAttachmentId: through onDownloadComplete,
        // the failure branch or the missing-row branch below. After a failure or a missing row, it
        // ends at once with an error.
        while (downloader.downloadIdToAttachmentId.get(downloadId) != null) {
            // A new cursor is queried on every pass and closed before the sleep or the return.
            Cursor cursor = downloader.downloadManager.query(query);
            List listeners;
            String attachmentKey;
            // An empty cursor means DownloadManager has no row for this id.
            if (cursor.moveToFirst()) {
                int bytesSoFar = cursor.getInt(cursor.getColumnIndex("bytes_so_far"));
                int totalSize = cursor.getInt(cursor.getColumnIndex("total_size"));
                int status = cursor.getInt(cursor.getColumnIndex("status"));
                LogUtils.logInfo("downloaded status", String.valueOf(status));
                // Only a successful or failed status ends the loop here; any other status falls
                // through to the progress report below.
                if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        // Success only completes the stream. Removing the id from the maps and
                        // calling onComplete on the listeners happens in onDownloadComplete, which
                        // the registered receiver calls.
                        it.onComplete();
                        cursor.close();
                        return;
                    }

                    // Removes the download from both maps and drops its listeners without calling
                    // them, then ends the stream with an error; removing the id also ends the
                    // while condition for every other loop polling the same id.
                    if (status == 16 || status == 1000 || status == 1008) {
                        attachmentKey = (String) downloader.downloadIdToAttachmentId.get(downloadId);
                        if (attachmentKey != null) {
                            downloader.downloadIdToAttachmentId.remove(downloadId);
                            downloader.attachmentToDownloadId.remove(attachmentKey);
                            listeners = (List) downloader.progressListeners.get(attachmentKey);
                            if (listeners != null) {
                                listeners.clear();
                            }

                            downloader.progressListeners.remove(attachmentKey);
                        }

                        // The receiver is released only when no other download is still tracked,
                        // so one failure does not stop completion callbacks for the others.
                        if (downloader.attachmentToDownloadId.isEmpty() && downloader.receiver != null) {
                            LogUtils.logInfo("app download", "Unregistered Triggered by error");
                            downloader.unregister();
                        }

                        it.onError(new Exception("download failed"));
                        cursor.close();
                        return;
                    }
                }

                // Skips the report while totalSize is zero so that the percentage never divides by
                // zero.
                if (totalSize != 0) {
                    // The product is taken in long so that it cannot overflow int; for example,
                    // 30,000,000 of 60,000,000 bytes gives 3,000,000,000 / 60,000,000 = 50.
                    int progress = (int) ((long) bytesSoFar * 100L / (long) totalSize);
                    LogUtils.logInfo("downloaded so far", String.valueOf(bytesSoFar));
                    LogUtils.logInfo("Download progress", String.valueOf(progress));
                    LogUtils.logInfo("Download total", String.valueOf(totalSize));
                    it.onNext(progress);
                }
            } else {
                // No row is left for this download id once the user has cancelled it
                LogUtils.logDebug("downloaded cancelled by user");

                // The same cleanup as the failure branch, except that the stream ends with a
                // cancel error.
                attachmentKey = (String) downloader.downloadIdToAttachmentId.get(downloadId);
                if (attachmentKey != null) {
                    downloader.downloadIdToAttachmentId.remove(downloadId);
                    downloader.attachmentToDownloadId.remove(attachmentKey);
                    listeners = (List) downloader.progressListeners.get(attachmentKey);
                    if (listeners != null) {
                        listeners.clear();
                    }

                    downloader.progressListeners.remove(attachmentKey);
                }

                if (downloader.attachmentToDownloadId.isEmpty() && downloader.receiver != null) {
                    LogUtils.logInfo("app download", "Unregistered Triggered by error");
                    downloader.unregister();
                }

                it.onError(new Exception("download cancelled"));
                cursor.close();
                return;
            }

            cursor.close();
            // Blocks the subscribing thread, which is why every caller here subscribes on
            // Schedulers.io().
            Thread.sleep(1000L);
        }
    }

    /**
     * Called through DownloadReceiver.DownloadCallback. Ids missing from downloadIdToAttachmentId
     * are ignored, so a completion that polling already cleaned up does nothing.
     */
    @Override
    public void onDownloadComplete(long downloadId) {
        if (this.downloadIdToAttachmentId.containsKey(downloadId)) {
            String attachmentKey = (String) this.downloadIdToAttachmentId.get(downloadId);
            if (attachmentKey != null) {
                this.downloadIdToAttachmentId.remove(downloadId);
                this.attachmentToDownloadId.remove(attachmentKey);
                List listeners = (List) this.progressListeners.get(attachmentKey);
                if (listeners != null) {
                    Iterator iterator = listeners.iterator();

                    while (iterator.hasNext()) {
                        ProgressListener listener = (ProgressListener) iterator.next();
                        // Every listener queued under this key gets onComplete(100), including
                        // listeners that joined an existing download.
                        listener.onComplete(100);
                    }
                }

                // The list is cleared and removed, so a later download of the same key starts with
                // only its new listeners.
                List remaining = (List) this.progressListeners.get(attachmentKey);
                if (remaining != null) {
                    remaining.clear();
                }

                this.progressListeners.remove(attachmentKey);
            }

            // The receiver stays registered while any other download is still tracked.
            if (this.attachmentToDownloadId.isEmpty() && this.receiver != null) {
                this.progressListeners.clear();
                LogUtils.logInfo("app download", "Unregistered Triggered by complete");
                this.unregister();
            }
        }

    }

    /**
     * Queues or joins the download of one attachment, keyed by its attachment key. The listener is
     * added first. If the key has no download id, a token is requested and
     * AttachmentDownloadCallback enqueues the download. Otherwise a new polling subscription feeds
     * this listener from the existing download.
     */
    public final void downloadAttachment(Attachment attachment, ProgressListener progressListener) {
        Intrinsics.checkNotNullParameter(attachment, "attachment");
        Intrinsics.checkNotNullParameter(progressListener, "progressListener");


        try {
            // Returns before touching any map, so when external storage is unavailable the
            // listener is neither stored nor called.
            if (!ImageUtil.isExternalStorageAvailable()) {
                LogUtils.logDebug("low external memory while attaching");
                ToastUtilsKt.showToastRes(ResourceIdsD.lowExternalMemory);
                return;
            }


            if (this.progressListeners.get(attachment.getAttachmentKey()) == null) {
                this.progressListeners.put(attachment.getAttachmentKey(),
                        new ArrayList<>());
            }

            List listeners = (List) this.progressListeners.get(attachment.getAttachmentKey());
            if (listeners != null) {
                listeners.add(progressListener);
            }

            // The id is stored only after the token callback enqueues the request, so a second
            // call for the same key before then also requests a token.
            if (this.attachmentToDownloadId.get(attachment.getAttachmentKey()) == null) {
                String attachmentUrl = ServiceFactory.providePortalUrls().fetchSchedule(attachment.getPortalId(), attachment.getParentIdValue(), attachment.getAttachmentKey());
                final Uri uri = Uri.parse(attachmentUrl);
                ResultCallback resultCallback = new AttachmentDownloadCallback(uri, attachment, this, progressListener);
                String uriString = uri.toString();
                Intrinsics.checkNotNullExpressionValue(uriString, "toString(...)");
                AuthHelper.fetchToken(resultCallback, uriString);
                return;
            }


            Long storedId = (Long) this.attachmentToDownloadId.get(attachment.getAttachmentKey());
            // storedId is null only if the key was removed between the two lookups; -1 is then
            // polled, which the while check never finds, so the observable emits nothing.
            long downLoadId = storedId != null ? storedId : -1L;
            Observable ob = this.createProgressObservable(downLoadId);
            Observable ov2 = ob.subscribeOn(io.reactivex.schedulers.Schedulers.io());
            Observable observable = ov2.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            Function1 onProgress = value -> notifyAttachmentProgress(progressListener, (Integer) value);
            // This subscription gives the listener its progress; its completion call comes from
            // onDownloadComplete through the listener list.
            observable.subscribe(value -> dispatchAttachment(onProgress, value), error -> LogUtils.logDebug("attachment download failed"));


        }
        catch (Exception e){
            // Any exception is reported as a non-fatal to AnalyticsTracker and is not rethrown, so
            // the caller sees no failure.
            AnalyticsTracker.logNonFatal(e);
        }
    }

    /**
     * Passes the emitted percentage to the listener; returning Unit lets it serve as the body of a
     * Function1.
     */
    private static final Unit notifyAttachmentProgress(ProgressListener progressListener, Integer it) {
        Intrinsics.checkNotNullParameter(it, "it");
        progressListener.onProgress(it);
        return Unit.INSTANCE;
    }
    /**
     * Throws on a null item, then hands it to the Function1.
     */
    private static final void dispatchAttachment(Function1 callback, Object p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        callback.invoke(p0);
    }

    /**
     * Same flow as downloadAttachment, but keyed by the raw attachmentId and using
     * PortalAttachmentDownloadCallback, which names the file from attachmentId and attachmentName.
     */
    public final void downloadPortalAttachment(String portalId, String parentId, String attachmentId, String attachmentName, ProgressListener progressListener) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(parentId, "parentId");
        Intrinsics.checkNotNullParameter(attachmentId, "attachmentId");
        Intrinsics.checkNotNullParameter(attachmentName, "attachmentName");
        Intrinsics.checkNotNullParameter(progressListener, "progressListener");

        try {
            if (!ImageUtil.isExternalStorageAvailable()) {

                LogUtils.logDebug("low external memory while attaching");
                ToastUtilsKt.showToastRes(ResourceIdsD.lowExternalMemory);
                return;
            }


            if (this.progressListeners.get(attachmentId) == null) {
                this.progressListeners.put(attachmentId, new ArrayList<>());
            }

            List listeners = (List) this.progressListeners.get(attachmentId);

            if (listeners != null) {
                listeners.add(progressListener);
            }

            if (this.attachmentToDownloadId.get(attachmentId) == null) {


                // Builds the download URL with the same fetchSchedule call as downloadAttachment,
                // taking the ids from the parameters.
                String attachmentsUrl = ServiceFactory.providePortalUrls().fetchSchedule(portalId, parentId, attachmentId);
                final Uri uri = Uri.parse(attachmentsUrl);
                ResultCallback resultCallback = new PortalAttachmentDownloadCallback(uri, attachmentId, attachmentName, this, progressListener);
                String resultCallbackStr = uri.toString();
                Intrinsics.checkNotNullExpressionValue(resultCallbackStr, "toString(...)");
                AuthHelper.fetchToken(resultCallback, resultCallbackStr);
                return;
            }


            Long storedId = (Long) this.attachmentToDownloadId.get(attachmentId);
            long downLoadId = storedId != null ? storedId : -1L;
            Observable ob = this.createProgressObservable(downLoadId);
            Observable ov2 = ob.subscribeOn(io.reactivex.schedulers.Schedulers.io());
            Observable observable = ov2.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            Function1 onProgress = value -> notifyPortalProgress(progressListener, (Integer) value);

            observable.subscribe(value -> dispatchPortal(onProgress, value), error -> LogUtils.logDebug("attachment download failed"));

        }
            catch(Exception e){
                AnalyticsTracker.logNonFatal(e);
            }


    }

    private static final Unit notifyPortalProgress(ProgressListener progressListener, Integer it) {
        Intrinsics.checkNotNullParameter(it, "it");
        progressListener.onProgress(it);
        return Unit.INSTANCE;
    }
    private static final void dispatchPortal( Function1 callback, Object p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        callback.invoke(p0);
    }

    /**
     * Same flow again, but the uri string serves as the map key, the download URL and the token
     * request's URL, and no URL is built.
     */
    public final void downloadIcon(String iconName, String uri, ProgressListener progressListener) {
        Intrinsics.checkNotNullParameter(iconName, "iconName");
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(progressListener, "progressListener");

        try {
            if (!ImageUtil.isExternalStorageAvailable()) {

                LogUtils.logDebug("low external memory while attaching");
                ToastUtilsKt.showToastRes(ResourceIdsD.lowExternalMemory);
                return;
            }

            if (this.progressListeners.get(uri) == null) {
                this.progressListeners.put(uri,new ArrayList<>());
            }

            List l = (List) this.progressListeners.get(uri);
            if(l != null){
                l.add(progressListener);
            }

            if (this.attachmentToDownloadId.get(uri) == null) {
                ResultCallback resultCallback = new IconDownloadCallback(uri, iconName, this, progressListener);
                AuthHelper.fetchToken(resultCallback, uri);
                return;
            }



            Long storedId = (Long) this.attachmentToDownloadId.get(uri);
            long downLoadId = storedId != null ? storedId : -1L;
            Observable ob = this.createProgressObservable(downLoadId);
            Observable  ov2 = ob.subscribeOn(io.reactivex.schedulers.Schedulers.io());
            Observable observable = ov2.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            Function1 onProgress = value -> notifyIconProgress(progressListener, (Integer) value);
            observable.subscribe(value -> dispatchIcon(onProgress, value), error -> LogUtils.logDebug("icon download failed"));


        }
        catch (Exception e){
            AnalyticsTracker.logNonFatal(e);
        }

    }

    private static final Unit notifyIconProgress( ProgressListener progressListener, Integer it) {
        Intrinsics.checkNotNullParameter(it, "it");
        progressListener.onProgress(it);
        return Unit.INSTANCE;
    }
    private static final void dispatchIcon(Function1 callback, Object p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        callback.invoke(p0);
    }

    /**
     * The callbacks call this only while attachmentToDownloadId is empty and before they fill it,
     * so one receiver serves a whole batch of downloads.
     */
    public final void register() {
        this.receiver = new DownloadReceiver(this);
        this.receiver.register(this.context);

        LogUtils.logInfo("app download", "Registered");

    }

    /**
     * Setting the field to null lets the receiver != null checks skip a second unregister.
     */
    private void unregister() {
        LogUtils.logInfo("app download", "Unregistered");
        DownloadReceiver current = this.receiver;
        if (current != null) {
            current.unregister(this.context);
        }

        this.receiver = null;
    }
}
