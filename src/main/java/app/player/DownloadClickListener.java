/*
 * Handles clicks on one row's play icon by passing this bind's state, including the shared
 * isInitialized flag, to DownloadViewBinder.handleClick. That method chooses between starting a
 * download and toggling playback. The flag object is also stored in the binder's bind map, so the
 * click and the later download callback use the same instance.
 */
package app.player;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.internal.Ref;

public final class DownloadClickListener implements View.OnClickListener {
    public final Uri uri;
    /**
     * Starts false and is set to true once a download has been requested. After that, further
     * clicks on this bind only show a toast.
     */
    public final Ref.BooleanRef isInitialized;
    public final FileDownloader fileDownloader;
    public final DownloadViewHolder viewHolder;
    public final Context context;

    public final DownloadListener listener;

    public DownloadClickListener(
            Uri uri,
            Ref.BooleanRef isInitialized,
            FileDownloader fileDownloader,
            DownloadViewHolder viewHolder,
            Context context,
            DownloadViewHolder playerViews,
            DownloadListener listener
    ) {
        this.uri = uri;
        this.isInitialized = isInitialized;
        this.fileDownloader = fileDownloader;
        this.viewHolder = viewHolder;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        DownloadViewBinder.handleClick(
                uri,
                isInitialized,
                fileDownloader,
                viewHolder,
                context,
                null,
                listener,
                view
        );
    }
}
