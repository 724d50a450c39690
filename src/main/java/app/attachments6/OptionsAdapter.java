/*
 * Supplies the rows of the attachment options grid: a fixed set of option rows first, then one row
 * per extension item. getItemViewType picks each row's kind from its position, and
 * onCreateViewHolder builds the matching holder on one shared layout. Every holder reports clicks
 * with an option id to the single click listener. Only extension rows are bound to data; the fixed
 * rows set their content in their constructors.
 */
package app.attachments6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.res.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

import app.extension.model.ActivityItem;

public final class OptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<ActivityItem> items;

    private final boolean showGalleries;

    private final Function1<? super String, Unit> clickListener;

    /**
     * Row type numbers. viewTypeImage is never assigned, so it keeps the default 0, which stays
     * distinct from 1 to 5.
     */
    private final int viewTypeHeader;

    private final int viewTypeDocument;

    private final int viewTypeRecord;

    private final int viewTypeAnyFile;

    private final int viewTypeExtension;

    private int viewTypeImage;

    /**
     * Number of fixed rows before the extension items: 5 with the image row, 4 without it.
     */
    private final int itemOffset;

    public OptionsAdapter(List<ActivityItem> extensionList, boolean showGalleries, Function1<? super String, Unit> clickListener) {
        this.items = extensionList;
        this.showGalleries = showGalleries;
        this.clickListener = clickListener;
        this.viewTypeHeader = 1;
        this.viewTypeDocument = 2;
        this.viewTypeRecord = 3;
        this.viewTypeAnyFile = 4;
        this.viewTypeExtension = 5;
        this.itemOffset = this.showGalleries ? 5 : 4;
    }

    /**
     * With galleries shown and 3 extension items, there are 8 rows; with galleries hidden, the
     * list is empty and there are 4.
     */
    @Override
    public int getItemCount() {
        // The fixed rows followed by one row per extension item.
        return this.items.size() + this.itemOffset;
    }

    @Override
    public int getItemViewType(int position) {
        // With galleries shown, the image row takes position 0 and moves the other fixed rows down
        // by one; positions from itemOffset onward are extension rows.
        if (this.showGalleries) {
            if (position == 0)
                return this.viewTypeImage;
            if (position == 1)
                return this.viewTypeHeader;
            if (position == 2)
                return this.viewTypeDocument;
            if (position == 3)
                return this.viewTypeRecord;
            if (position == 4)
                return this.viewTypeAnyFile;
            return this.viewTypeExtension;
        }
        if (position == 0)
            return this.viewTypeHeader;
        if (position == 1)
            return this.viewTypeDocument;
        if (position == 2)
            return this.viewTypeRecord;
        if (position == 3)
            return this.viewTypeAnyFile;
        return this.viewTypeExtension;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ExtensionOptionViewHolder) {
            ExtensionOptionViewHolder viewHolder = (ExtensionOptionViewHolder) holder;
            // Subtracting itemOffset maps a row to its extension item: with galleries shown,
            // position 6 binds items.get(1).
            viewHolder.bind(this.items.get(position - this.itemOffset));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row type inflates the same header layout; each holder fills in its own text, icon
        // and click handling.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zf_att_filepicker_header, parent, false);
        if (viewType == this.viewTypeImage) {
            return new ImageViewHolder(view, this.clickListener);
        }
        if (viewType == this.viewTypeHeader) {
            return new CameraViewHolder(view, this.clickListener);
        }
        if (viewType == this.viewTypeDocument) {
            return new VoiceViewHolder(view, this.clickListener);
        }
        if (viewType == this.viewTypeRecord) {
            return new ActionViewHolder(view, this.clickListener);
        }
        if (viewType == this.viewTypeAnyFile) {
            return new AnyFileViewHolder(view, this.clickListener);
        }
        if (viewType == this.viewTypeExtension) {
            return new ExtensionOptionViewHolder(view, this.clickListener);
        }
        // Any other type also gets an extension row.
        return new ExtensionOptionViewHolder(view, this.clickListener);
    }
}
