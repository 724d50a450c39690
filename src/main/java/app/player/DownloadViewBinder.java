/*
 * Binds audio rows either before their file exists or once it has a uri, and routes play-icon
 * clicks to a download or to PlaybackManager. bindDownloadView installs a click listener with no
 * uri, so the first click calls FileDownloader.download. Its callback then runs bindViews with the
 * delivered uri, which installs a new click listener that toggles playback. bindView skips the
 * download and calls bindViews directly. Every bindClickListener call creates a fresh BooleanRef
 * as the bind's token, and the download callback checks that token before it touches the row.
 */
package app.player;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import audio.ui.AudioUtilsKt;
import audio.DownloadProgressStore;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Singleton that only keeps a weak map from each row's play icon to its current bind, as each bind
 * brings a new holder. Listeners and progress for each item live in DownloadProgressStore, keyed
 * by the uri path.
 */
public final class DownloadViewBinder {

    /**
     * Receiver for the private instance methods; every static entry point calls through it.
     */
    public static final DownloadViewBinder INSTANCE = new DownloadViewBinder();

    /**
     * With weak keys, an icon's entry goes away once the view is collected. The values are
     * compared by reference and never by their element flag.
     */
    private static final Map<View, Ref.BooleanRef> currentBinds = new WeakHashMap<>();

    private DownloadViewBinder() {
    }

    /**
     * Entry point used by DownloadClickListener; it forwards all its arguments unchanged to
     * onDownloadClicked.
     */
    public static void handleClick(
            Uri uri,
            Ref.BooleanRef isInitialized,
            FileDownloader fileDownloader,
            DownloadViewHolder customViewListener,
            Context context,
            DownloadViewHolder playerViews,
            DownloadListener listener,
            View view
    ) {
        onDownloadClicked(
                uri,
                isInitialized,
                fileDownloader,
                customViewListener,
                context,
                playerViews,
                listener,
                view
        );
    }

    /**
     * Lets a listener's onReset hide the downloading view and show the download button again,
     * reaching the binder through INSTANCE.
     */
    public static final void resetToDownloadButton(DownloadViewBinder downloadViewBinder, DownloadViewHolder viewHolder) {
        downloadViewBinder.showDownloadButton(viewHolder);
    }

    /**
     * Clears what a previous bind left on a recycled holder: it disables the seek bar, empties
     * both time texts, and sets the idle icon or defaultIconRes.
     */
    private final void resetViews(DownloadViewHolder viewHolder, Context context) {
        AudioUtilsKt.disable(viewHolder.getSeekBar());
        TextView timeView = viewHolder.getTimeView();
        if (timeView != null) {
            timeView.setText("");
        }
        TextView durationView = viewHolder.getDurationView();
        if (durationView != null) {
            durationView.setText("");
        }
        ImageView playPauseIcon = viewHolder.getPlayPauseIcon();
        Integer idleIcon = viewHolder.getIdleIcon();
        playPauseIcon.setImageDrawable(ContextCompat.getDrawable(
                context,
                idleIcon != null ? idleIcon.intValue() : DrawableIds.defaultIconRes
        ));
    }

    private final void showDownloadButton(DownloadViewHolder viewHolder) {
        View downloadingView = viewHolder.getDownloadingView();
        if (downloadingView != null) {
            downloadingView.setVisibility(View.GONE);
        }
        View downloadButtonView = viewHolder.getDownloadButtonView();
        if (downloadButtonView != null) {
            downloadButtonView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of showDownloadButton. It is used when a click starts playback and when a rebind
     * finds that this path is the one playing.
     */
    private final void showDownloadingView(DownloadViewHolder viewHolder) {
        View downloadingView = viewHolder.getDownloadingView();
        if (downloadingView != null) {
            downloadingView.setVisibility(View.VISIBLE);
        }
        View downloadButtonView = viewHolder.getDownloadButtonView();
        if (downloadButtonView != null) {
            downloadButtonView.setVisibility(View.GONE);
        }
    }

    /**
     * Each listener captures one bind's holder and context. The icon callbacks fall back to
     * defaultIconRes, except showCompleteIcon, which falls back to errorIconRes.
     */
    private final DownloadListener createDownloadListener(
            DownloadViewHolder viewHolder,
            Context context
    ) {
        return new DownloadListener() {
            @Override
            public void showPlayIcon() {
                ImageView playPauseIcon = viewHolder.getPlayPauseIcon();
                Integer playIcon = viewHolder.getPlayIcon();
                playPauseIcon.setImageDrawable(ContextCompat.getDrawable(
                        context,
                        playIcon != null ? playIcon.intValue() : DrawableIds.defaultIconRes
                ));
            }

            @Override
            public void onReset() {
                DownloadViewBinder.resetToDownloadButton(INSTANCE, viewHolder);
            }

            @Override
            public void setDuration(String duration) {
                Intrinsics.checkNotNullParameter(duration, "duration");
                TextView timeView = viewHolder.getTimeView();
                if (timeView != null) {
                    timeView.setText(duration);
                }
            }

            @Override
            public void showCompleteIcon() {
                ImageView playPauseIcon = viewHolder.getPlayPauseIcon();
                Integer completeIcon = viewHolder.getCompleteIcon();
                playPauseIcon.setImageDrawable(ContextCompat.getDrawable(
                        context,
                        completeIcon != null ? completeIcon.intValue() : DrawableIds.errorIconRes
                ));
            }

            // The flag decides what the number means: with isMax it becomes the seek bar maximum,
            // otherwise it is animated progress. For example, (180000, true) followed by (60000,
            // false) leaves the bar one third full.
            @Override
            public void updateProgress(int progress, boolean isMax) {
                if (isMax) {
                    viewHolder.getSeekBar().setMax(progress);
                } else {
                    viewHolder.getSeekBar().setProgress(progress, true);
                }
            }
        };
    }

    /**
     * Prepares a row that has a file uri. bindClickListener stores a new token for the icon here,
     * so any download callback still pending from an older bind of this icon is ignored.
     */
    private final void bindViews(
            DownloadViewHolder viewHolder,
            Uri uri,
            String titleText,
            Context context,
            FileDownloader fileDownloader
    ) {
        AudioUtilsKt.enable(viewHolder.getSeekBar());
        TextView title = viewHolder.getTitle();
        if (title != null) {
            title.setText(titleText);
        }
        ProgressBar progressBar = viewHolder.getProgressBar();
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        ImageView playPauseIcon = viewHolder.getPlayPauseIcon();
        Integer playIcon = viewHolder.getPlayIcon();
        playPauseIcon.setImageDrawable(ContextCompat.getDrawable(
                context,
                playIcon != null ? playIcon.intValue() : DrawableIds.defaultIconRes
        ));
        // The same listener is registered in the store under the path and handed to the click
        // listener, which registers it again on click if the store holds a different one.
        final DownloadListener listener = createDownloadListener(viewHolder, context);
        DownloadProgressStore.INSTANCE.setListener(String.valueOf(uri.getPath()), listener);
        updateDurations(viewHolder, uri, context);
        bindSeekBar(viewHolder, uri);
        bindClickListener(viewHolder, uri, fileDownloader, context, null, listener);
        // When this path is the one currently playing, the rebound row calls play for it and shows
        // the downloading view, so a recycled row reflects the active playback.
        if (PlaybackManager.INSTANCE.isPlaying() && Intrinsics.areEqual(
                PlaybackManager.INSTANCE.getCurrentPath(), String.valueOf(uri.getPath())
        )) {
            PlaybackManager.INSTANCE.play(uri, context);
            showDownloadingView(viewHolder);
        }
    }

    /**
     * Only user drags are handled. Programmatic setProgress calls from updateProgress or
     * updateDurations arrive with fromUser false and change nothing here.
     */
    private final void bindSeekBar(final DownloadViewHolder viewHolder, final Uri uri) {
        viewHolder.getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    PlaybackManager playbackManager = PlaybackManager.INSTANCE;
                    // The player is seeked only when it has this path loaded, so dragging another
                    // row's bar does not move the active track.
                    if (Intrinsics.areEqual(
                            playbackManager.getCurrentPath(), uri.getPath()
                    )) {
                        playbackManager.getPlayer().seekTo(progress);
                    }
                    TextView timeView = viewHolder.getTimeView();
                    if (timeView != null) {
                        // Shows the remaining time: a duration of 180000 with progress 60000
                        // passes 120000 to formatDuration. The duration comes from the player
                        // only when this path is loaded, otherwise from the seek bar maximum.
                        timeView.setText(
                                AudioUtilsKt.formatDuration(String.valueOf(
                                        (Intrinsics.areEqual(playbackManager.getCurrentPath(), uri.getPath())
                                                ? playbackManager.getPlayer().getDuration()
                                                : seekBar.getMax()) - progress
                                ))
                        );
                    }
                    // Storing the drag position lets updateDurations restore it on the next bind,
                    // even for a row that is not playing.
                    DownloadProgressStore downloadProgressStore = DownloadProgressStore.INSTANCE;
                    String path = uri.getPath();
                    if (path == null) {
                        path = "";
                    }
                    downloadProgressStore.setProgress(path, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * A fresh BooleanRef on every call is the bind token. It starts false, is stored under the
     * icon, and is shared with the click listener, so the second-click guard and the
     * stale-callback check both use the same object.
     */
    private final void bindClickListener(
            DownloadViewHolder viewHolder,
            Uri uri,
            FileDownloader fileDownloader,
            Context context,
            DownloadViewHolder playerViews,
            DownloadListener listener
    ) {
        final Ref.BooleanRef isInitialized = new Ref.BooleanRef();
        currentBinds.put(viewHolder.getPlayPauseIcon(), isInitialized);
        viewHolder.getPlayPauseIcon().setOnClickListener(
                new DownloadClickListener(
                        uri,
                        isInitialized,
                        fileDownloader,
                        viewHolder,
                        context,
                        playerViews,
                        listener
                )
        );
    }

    /**
     * Has two paths. With a uri, the click toggles playback. Without one, the first click on a
     * bind requests the download and later clicks on that bind only show a toast.
     */
    private static void onDownloadClicked(
            Uri uri,
            Ref.BooleanRef isInitialized,
            FileDownloader fileDownloader,
            DownloadViewHolder customViewListener,
            Context context,
            DownloadViewHolder playerViews,
            DownloadListener listener,
            View view
    ) {
        // Rejects a null flag, holder or context before any view is touched.
        Intrinsics.checkNotNullParameter(isInitialized, "$isInitialized");
        Intrinsics.checkNotNullParameter(customViewListener, "$customViewListener");
        Intrinsics.checkNotNullParameter(context, "$context");
        if (uri != null) {
            // Shows the row as active and makes sure the store holds this bind's listener before
            // playback is toggled.
            INSTANCE.showDownloadingView(customViewListener);
            INSTANCE.storeDownloadListener(uri, listener);
            PlaybackManager.INSTANCE.togglePlayback(uri, context);
            return;
        }
        // The flag is per bind. A rebind creates a new one, so the button works again on a
        // recycled row.
        if (!isInitialized.element) {
            if (fileDownloader != null) {
                fileDownloader.download(new DownloadCallback() {
                    @Override
                    public void onFileDownloaded(Uri uri, String fileName) {
                        Intrinsics.checkNotNullParameter(uri, "uri");
                        // Reference check: if the icon was rebound while downloading, its map
                        // entry is now a newer BooleanRef. In that case the result is dropped
                        // instead of filling another item's row.
                        if (currentBinds.get(customViewListener.getPlayPauseIcon()) != isInitialized) {
                            return;
                        }
                        // The file name becomes the title, and no downloader is passed because the
                        // row now has a uri.
                        INSTANCE.bindViews(
                                customViewListener,
                                uri,
                                fileName,
                                context,
                                null
                        );
                    }
                });
            }
            // fileDownloader may be null; the progress bar and the flag are updated either way.
            ProgressBar progressBar = customViewListener.getProgressBar();
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            isInitialized.element = true;
            return;
        }
        Toast.makeText(context, "Downloading Already Initialized", Toast.LENGTH_SHORT).show();
    }

    /**
     * For rows that already have a file: resetViews clears the previous bind before bindViews
     * fills the row.
     */
    public static final void bindView(
            View view,
            DownloadViewHolder customViewListener,
            Uri uri,
            String titleText,
            Context context
    ) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(customViewListener, "customViewListener");
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(context, "context");
        INSTANCE.resetViews(customViewListener, context);
        INSTANCE.bindViews(customViewListener, uri, titleText, context, null);
    }

    /**
     * For rows without a file yet: the click listener gets no uri and no DownloadListener, so its
     * first click starts a download. A null title is shown as empty text.
     */
    public static final void bindDownloadView(
            View view,
            DownloadViewHolder customViewListener,
            FileDownloader fileDownloader,
            Context context,
            String titleText
    ) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(customViewListener, "customViewListener");
        Intrinsics.checkNotNullParameter(fileDownloader, "fileDownloader");
        Intrinsics.checkNotNullParameter(context, "context");
        INSTANCE.resetViews(customViewListener, context);
        INSTANCE.bindClickListener(customViewListener, null, fileDownloader, context, null, null);
        TextView title = customViewListener.getTitle();
        if (title != null) {
            if (titleText == null) {
                titleText = "";
            }
            title.setText(titleText);
        }
    }

    /**
     * Does nothing without a uri. getDurationText must return null or an integer string: null
     * gives a seek bar maximum of 0, and any other non-numeric text makes parseInt throw
     * NumberFormatException.
     */
    private final void updateDurations(
            DownloadViewHolder viewHolder,
            Uri uri,
            Context context
    ) {
        if (uri == null) {
            return;
        }
        TextView durationView = viewHolder.getDurationView();
        if (durationView != null) {
            durationView.setText(
                    AudioUtilsKt.formatDuration(String.valueOf(
                            PlaybackManager.INSTANCE.getDurationText(uri, context)
                    ))
            );
        }
        // Shows the position stored for this path, as saved by the seek bar listener.
        TextView timeView = viewHolder.getTimeView();
        if (timeView != null) {
            timeView.setText(
                    AudioUtilsKt.formatDuration(String.valueOf(
                            DownloadProgressStore.INSTANCE.getProgress(String.valueOf(uri.getPath()))
                    ))
            );
        }
        ProgressBar seekBar = viewHolder.getSeekBar();
        String durationText = PlaybackManager.INSTANCE.getDurationText(uri, context);
        seekBar.setMax(durationText != null ? Integer.parseInt(durationText) : 0);
        // Progress is set after the maximum because SeekBar clamps progress to its current max.
        // For example, a stored 60000 under an old max of 100 would be cut to 100.
        viewHolder.getSeekBar().setProgress(
                DownloadProgressStore.INSTANCE.getProgress(String.valueOf(uri.getPath()))
        );
    }

    /**
     * Writes only when both the path and the listener are non-null and the store holds a different
     * listener. A null listener, as bindDownloadView passes, never clears an existing one.
     */
    private final void storeDownloadListener(Uri uri, DownloadListener listener) {
        String path = uri.getPath();
        if (path != null) {
            if (!Intrinsics.areEqual(
                    DownloadProgressStore.INSTANCE.getListener(path), listener
            ) && listener != null) {
                DownloadProgressStore.INSTANCE.setListener(path, listener);
            }
        }
    }
}
