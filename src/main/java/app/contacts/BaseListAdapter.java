/*
 * Base RecyclerView adapter whose shown rows come from an AsyncListDiffer, which a subclass must
 * install through setDiffer before counts or types are asked for. It keeps a separate items list
 * and a hasMore flag. When hasMore turns off, a trailing LoadingItem is stripped from a copy that
 * is submitted to the differ. Holders of type app.contacts.BaseViewHolder get their presenter
 * unbound when a view is recycled or fails to recycle.
 */
package app.contacts;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.AsyncListDiffer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class BaseListAdapter extends RecyclerView.Adapter {
    protected AsyncListDiffer differ;
    private boolean hasMore;
    private List items;
    private int itemViewType;
    private final int headerViewType;
    private final int footerViewType;

    /**
     * Starts with hasMore true and with fixed header and footer view type codes of 1 and 2.
     */
    public BaseListAdapter(List listItems) {
        super();
        Intrinsics.checkNotNullParameter(listItems, "listItems");
        this.items = listItems;
        this.hasMore = true;
        this.headerViewType = 1;
        this.footerViewType = 2;
    }

    public BaseListAdapter(List listItems, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 0 of defaultsMask chooses a fresh empty ArrayList in place of listItems, so with
        // mask 1 the passed list is ignored.
        this((defaultsMask & 1) != 0 ? new ArrayList() : listItems);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onViewRecycled(holder);
        // app.contacts.BaseViewHolder holders have their presenter unbound after the superclass call.
        if (holder instanceof app.contacts.BaseViewHolder) {
            ((app.contacts.BaseViewHolder) holder).unbindPresenter();
        }
    }

    /**
     * Reading the differ before setDiffer throws an uninitialized-property exception instead of
     * returning null.
     */
    protected AsyncListDiffer getDiffer() {
        AsyncListDiffer d1 = differ;
        if (d1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("differ");
        }
        return d1;
    }

    protected final boolean isHasMore() {
        return this.hasMore;
    }

    protected final int getItemType() {
        return this.itemViewType;
    }

    protected final int getHeaderViewType() {
        return this.headerViewType;
    }

    protected final List getItems() {
        return this.items;
    }

    public final void updateHasMore(boolean hasMore, boolean animation) {
        this.hasMore = hasMore;
        // Only turning hasMore off does anything here. A LoadingItem located as the last item is
        // dropped from a copy, and the copy goes to differ. items itself is left unchanged.
        if (!this.hasMore) {
            List<?> list = new ArrayList(this.items);
            if (CollectionsKt.lastOrNull(list) instanceof LoadingItem) {
                list.remove(CollectionsKt.getLastIndex(list));
            }

            this.getDiffer().submitList(list);
        }
    }

    protected void setDiffer(AsyncListDiffer differ) {
        Intrinsics.checkNotNullParameter(differ, "<set-?>");
        this.differ = differ;
    }

    protected final void setItems(List items) {
        Intrinsics.checkNotNullParameter(items, "<set-?>");
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Count and types read the differ's current list, not items, so they reflect what was last
        // submitted.
        return this.getDiffer().getCurrentList().size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = this.getDiffer().getCurrentList().get(position);
        // Any row that is a HeaderItem gets the header type, and every other row gets
        // itemViewType. Because ListItem implements HeaderItem, a LoadingItem or EmptyItem row
        // also returns 1 here.
        return item instanceof HeaderItem ? this.headerViewType : this.itemViewType;
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The presenter is unbound before the superclass call here, the reverse of the order in onViewRecycled.
        if (holder instanceof app.contacts.BaseViewHolder) {
            ((app.contacts.BaseViewHolder) holder).unbindPresenter();
        }

        return super.onFailedToRecycleView(holder);
    }

    /**
     * Plain holder that only wraps itemView. It is a different type from
     * app.contacts.BaseViewHolder, so the recycle hooks above do not unbind it.
     */
    public static final class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }
}
