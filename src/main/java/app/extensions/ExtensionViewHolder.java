/*
 * Shows one ActivityItem in a list row by putting its name on the label and loading its icon in
 * the background. A row click records an analytics event and then passes the bound item's id to
 * the supplied listener. The holder remembers the item it last bound, so that late icon results
 * and clicks refer to the current row content.
 */
package app.extensions;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.ExtensionAnalytics;
import app.contacts.ProgressListener;
import app.databinding.IconLabelBinding;
import app.extension.model.ActivityItem;
import app.res.DrawableIds;
import app.util2.ImageUtil;

import kotlin.jvm.functions.Function1;

public final class ExtensionViewHolder extends RecyclerView.ViewHolder {
    private final IconLabelBinding binder;
    private final Function1 itemClickListener;
    /**
     * Stays null until bindExtension runs. Each bind replaces it as the holder is reused.
     */
    private ActivityItem extensionItem;

    public ExtensionViewHolder(IconLabelBinding binder, Function1 itemClickListener) {
        super(binder.getRoot());
        this.binder = binder;
        this.itemClickListener = itemClickListener;
        binder.getRoot().setOnClickListener((view) -> handleItemClick(this, view));
    }

    private static final void handleItemClick(ExtensionViewHolder holder, View view) {
        // The analytics event is logged on every click, even before any item is bound.
        ExtensionAnalytics.commentExtensionsClicked();
        ActivityItem item = holder.extensionItem;
        if (item != null) {
            Function1 function1 = holder.itemClickListener;
            // The listener receives the id string, not the item itself.
            function1.invoke(item.getId());
        }

    }

    public final void bindExtension(ActivityItem extension) {
        extensionItem = extension;
        binder.labelView.setText(extension.getName());


        // load icon
        Context context = itemView.getContext();
        String id = extension.getId();
        String icon = extension.getIcon();
        ImageUtil.loadIcon(context, id, icon, new ProgressListener() {
            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onComplete(Object result) {
                // A reused holder may have been bound to another item before this load finished.
                // The identity check drops a stale result, so the row never shows another item's
                // icon.
                if (ExtensionViewHolder.this.extensionItem != extension) {
                    return;
                }
                if (result != null) {
                    ExtensionViewHolder.this.binder.iconView.setImageBitmap((Bitmap) result);
                } else {
                    // A null result falls back to the default extension drawable.
                    ExtensionViewHolder.this.binder.iconView.setImageDrawable(ContextCompat.getDrawable(ExtensionViewHolder.this.itemView.getContext(), DrawableIds.ic_extension_default));
                }

            }
        });
    }
}
