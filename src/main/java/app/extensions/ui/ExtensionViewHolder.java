/*
 * Row view for one ActivityItem: it shows the item's name, loads its icon asynchronously through
 * ImageUtil, and on a tap logs an analytics event and passes the item's id to the click listener.
 * The currently bound item lives in the extension field, which both the click handler and the
 * icon-load callback read when they run, so a recycled holder acts on its latest item only.
 */
package app.extensions.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.ExtensionAnalytics;
import app.contacts.ProgressListener;
import app.databinding.ImageTextBinding2;
import app.res.DrawableIds;
import app.util2.ImageUtil;

import app.extension.model.ActivityItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ExtensionViewHolder extends RecyclerView.ViewHolder {

    private final ImageTextBinding2 binding;
    private final Function1<? super String, Unit> clickListener;
    /**
     * Null until the first bind, then replaced on each bind.
     */
    private ActivityItem extension;

    public ExtensionViewHolder(ImageTextBinding2 binder, Function1<? super String, Unit> itemClickListener) {
        super(binder.getRoot());
        Intrinsics.checkNotNullParameter(binder, "binder");
        Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");
        this.binding = binder;
        this.clickListener = itemClickListener;
        // Registered once per holder; the handler reads extension at click time, so bind never has
        // to re-register it.
        binder.getRoot().setOnClickListener(view -> handleItemClick(this, view));
    }

    public static ImageTextBinding2 getBinding(ExtensionViewHolder $this) {
        return $this.binding;
    }

    /**
     * The analytics event is logged on every tap, even before any bind; the listener is called
     * only when an item is bound.
     */
    private static void handleItemClick(ExtensionViewHolder $this, View view) {
        ExtensionAnalytics.jobDetailExtensionClicked();
        ActivityItem item = $this.extension;
        if (item != null) {
            $this.clickListener.invoke(item.getId());
        }
    }

    public final void bind(ActivityItem extension) {
        Intrinsics.checkNotNullParameter(extension, "extension");
        // Set before the icon load starts so the completion check below can tell whether this
        // holder has since been rebound.
        this.extension = extension;

        binding.label.setText(extension.getName());

        Context context = itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Progress updates are ignored; only the final result is used.
        ImageUtil.loadIcon(context, extension.getId(), extension.getIcon(), new ProgressListener() {
            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onComplete(Object result) {
                // Identity check: if the holder was bound to A, scrolled and rebound to B before
                // A's icon arrived, A's result is dropped so B's row keeps its own icon.
                if (ExtensionViewHolder.this.extension != extension) {
                    return;
                }
                // A null result falls back to the placeholder drawable; a non-null result is
                // assumed to be a Bitmap.
                if (result != null) {
                    getBinding(ExtensionViewHolder.this).icon.setImageBitmap((Bitmap) result);
                } else {
                    getBinding(ExtensionViewHolder.this).icon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), DrawableIds.ic_extension_placeholder));
                }
            }
        });
    }
}
