/*
 * Lists priority choices, mixing EmptyItem placeholder rows with FormField rows, and marks the one
 * whose record id equals the selected id. Every non-placeholder row gets the same view type,
 * chosen at construction: 15 builds RadioViewHolder rows and any other value builds
 * ValueViewHolder rows. Placeholders get the header type and an inflated empty layout. The
 * listener goes straight to the row holders, which call it with the clicked record id. The
 * adapter's own selection changes only through setItems, which swaps the list and refreshes every
 * row.
 */
package app.fields.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.contacts.EmptyItem;
import app.res.ResourceIdsA;
import app.util2.PortalUtilsKt;
import app.util2.UiExtensionsKt;
import app.databinding.ShimmerBinding2;
import form.field.FormField;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PriorityAdapter extends RecyclerView.Adapter {
    /**
     * View type returned for EmptyItem entries and matched in onCreateViewHolder to inflate the
     * empty layout.
     */
    private final int HEADER_VIEW_TYPE = 1000;
    private List items;
    private String selectedPriorityId;
    private final int itemViewType;
    private final Function1 listener;

    public PriorityAdapter(List priorityList, String selectedPriorityId, int i, Function1 listener) {
        super();
        Intrinsics.checkNotNullParameter(priorityList, "priorityList");
        Intrinsics.checkNotNullParameter(selectedPriorityId, "selectedPriorityId");
        Intrinsics.checkNotNullParameter(listener, "mListener");
        this.items = priorityList;
        this.selectedPriorityId = selectedPriorityId;
        this.itemViewType = i;
        this.listener = listener;
    }

    // Bit 2 of the mask means the selection argument was left out and stays unchanged
    public static void setItemsDefault(PriorityAdapter priorityAdapter, List list, String str, int i, Object obj) {
        // For example, a call with mask 2 and id "p1" passes null, so setItems keeps the current
        // selection; with mask 0 a non-null id replaces it.
        if ((i & 2) != 0) {
            str = null;
        }
        priorityAdapter.setItems(list, str);
    }

    public final void setItems(List listItems, String selectedPriorityId) {
        Intrinsics.checkNotNullParameter(listItems, "listItems");
        // A null id keeps the previous selection, so callers can replace the list without
        // repeating the selected id.
        if (selectedPriorityId != null) {
            this.selectedPriorityId = selectedPriorityId;
        }
        this.items = listItems;
        // A full refresh is used because both the rows and the highlighted row may change.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = this.items.get(position);
        // For example, with 15 passed at construction, a list [EmptyItem, FormField, FormField]
        // yields types 1000, 15, 15.
        return item instanceof EmptyItem ? this.HEADER_VIEW_TYPE : this.itemViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Each holder's bind first clears any check or selection left from earlier use, and
        // markSelected then sets it again only for the matching record id. This way a row rebound
        // to a FormField shows the mark only when its own record matches.
        if (viewHolder instanceof ValueViewHolder) {
            Object obj = this.items.get(position);
            // Entries that are not FormField are left unbound.
            FormField formField = obj instanceof FormField ? (FormField) obj : null;
            if (formField != null) {
                ValueViewHolder valueViewHolder = (ValueViewHolder) viewHolder;
                valueViewHolder.bind(formField);
                if (Intrinsics.areEqual(formField.getRecordId(), this.selectedPriorityId)) {
                    valueViewHolder.markSelected();
                    return;
                }
                return;
            }
            return;
        }
        if (viewHolder instanceof RadioViewHolder) {
            Object obj2 = this.items.get(position);
            FormField formField2 = obj2 instanceof FormField ? (FormField) obj2 : null;
            if (formField2 != null) {
                RadioViewHolder radioViewHolder = (RadioViewHolder) viewHolder;
                radioViewHolder.bind(formField2);
                if (Intrinsics.areEqual(formField2.getRecordId(), this.selectedPriorityId)) {
                    radioViewHolder.markSelected();
                    return;
                }
                return;
            }
            return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The empty layout is inflated through data binding, and only its root view is wrapped in
        // a holder.
        if (viewType == this.HEADER_VIEW_TYPE) {
            Context context = parent.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            View root = ((ShimmerBinding2) DataBindingUtil.inflate(UiExtensionsKt.getLayoutInflater(context), ResourceIdsA.item_empty, parent, false)).getRoot();
            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
            return PortalUtilsKt.createViewHolder(root);
        }
        // 15 is the view type callers pass to get radio-button rows; any other non-header type
        // falls through to the plain value row.
        if (viewType == 15) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(ResourceIdsA.item_radio_value, parent, false);
            Intrinsics.checkNotNull(inflate);
            return new RadioViewHolder(inflate, this.listener);
        }
        View inflate2 = LayoutInflater.from(parent.getContext()).inflate(ResourceIdsA.item_value, parent, false);
        Intrinsics.checkNotNull(inflate2);
        return new ValueViewHolder(inflate2, this.listener);
    }
}
