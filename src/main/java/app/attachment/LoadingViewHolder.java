/*
 * Placeholder row that shows a message. A tap swaps the message for a progress bar, schedules the
 * message to return 1000 ms later and then calls the listener. The listener must be set through
 * setListener before the first tap, and bindMessage fills the message text.
 */
package app.attachment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;
import app.res.ResourceIdsD;

import app.util2.StringUtilsKt;
import app.util2.ViewUtilsKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

/** ViewHolder for showing loading/message placeholder in attachment list. */
public final class LoadingViewHolder extends RecyclerView.ViewHolder {

    private final TextView messageView;
    private final ProgressBar progressBar;

    /**
     * Left null until setListener is called; getListener throws
     * UninitializedPropertyAccessException while it is null.
     */
    public Function0 listener;

    public LoadingViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(ResourceIds.loadingMessage);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        messageView = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(ResourceIds.loadingProgress);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        progressBar = (ProgressBar) findViewById2;
        final LoadingViewHolder loadingViewHolder = this;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                LoadingViewHolder.itemView$lambda$0(loadingViewHolder, view2);
            }
        });
    }

    /**
     * Order matters: the restore is posted before the listener runs, so the message returns after
     * one second even if the listener throws or runs long. The restore runs on a timer, not on the
     * listener's result.
     */
    private static final void itemView$lambda$0(LoadingViewHolder loadingViewHolder, View it) {
        loadingViewHolder.showLoading();
        TextView textView = loadingViewHolder.messageView;
        Runnable restoreContent = new Runnable() {
            @Override
            public final void run() {
                LoadingViewHolder.itemView$lambda$0$lambda$1(loadingViewHolder);
            }
        };
        textView.postDelayed(restoreContent, 1000L);
        loadingViewHolder.getListener().invoke();
    }

    public static final void itemView$lambda$0$lambda$1(LoadingViewHolder loadingViewHolder) {
        loadingViewHolder.showContent();
    }

    private void showLoading() {
        ViewUtilsKt.hideQuietly(messageView);
        ViewUtilsKt.show(progressBar);
    }

    private void showContent() {
        ViewUtilsKt.show(messageView);
        ViewUtilsKt.hideQuietly(progressBar);
    }

    /**
     * Text comes from a string resource on every call, so it does not depend on any attachment.
     */
    public void bindMessage() {
        messageView.setText(StringUtilsKt.getString2(ResourceIdsD.loadingMessageText));
    }

    public Function0 getListener() {
        Function0 listener = this.listener;
        if (listener != null) {
            return listener;
        }
        Intrinsics.throwUninitializedPropertyAccessException("listener");
        return null;
    }

    public void setListener(Function0 listener) {
        Intrinsics.checkNotNullParameter(listener, "<set-?>");
        this.listener = listener;
    }
}
