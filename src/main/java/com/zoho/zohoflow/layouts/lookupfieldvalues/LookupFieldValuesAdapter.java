/*
 * A RecyclerView adapter that shows lookup-field values as checkable rows, allowing at most 5
 * selections. submitChildren stores a mutable copy of the selected ids and hands the items to an
 * AsyncListDiffer, which computes updates off the main thread. EmptyItem entries render as shimmer
 * placeholders. FormField entries render as SectionViewHolder rows, checked when their record id
 * is in the selection. A check change in a row flows through handleChildSelection into
 * toggleChildSelection, which updates the selection, passes the whole list to the
 * ChildSelectionListener and rebinds that row.
 */
package com.zoho.zohoflow.layouts.lookupfieldvalues;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.contacts.EmptyItem;
import app.contacts.ListItem;
import app.databinding.ShimmerBinding;
import form.field.FormField;
import app.picklist.SectionViewHolder;
import res.LayoutIds;
import res.StringIds;
import app.util2.PortalUtilsKt;
import app.util2.StringUtilsKt;
import app.util2.ToastUtilsKt;
import app.util2.UiExtensionsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class LookupFieldValuesAdapter extends RecyclerView.Adapter {

    @NotNull
    public static final Companion companion = new Companion(null);

    @NotNull
    private static final DiffUtil.ItemCallback<ListItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<ListItem>() {
        @Override
        public boolean areItemsTheSame(@NotNull ListItem oldItem, @NotNull ListItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return oldItem instanceof FormField && newItem instanceof FormField ? Intrinsics.areEqual(((FormField)oldItem).getValue(), ((FormField)newItem).getValue()) : false;
        }

        @Override
        public boolean areContentsTheSame(@NotNull ListItem oldItem, @NotNull ListItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return oldItem instanceof FormField && newItem instanceof FormField ? Intrinsics.areEqual(((FormField)oldItem).getPortalId(), ((FormField)newItem).getPortalId()) && Intrinsics.areEqual(((FormField)oldItem).getFieldId(), ((FormField)newItem).getFieldId()) && Intrinsics.areEqual(((FormField)oldItem).getRecordId(), ((FormField)newItem).getRecordId()) : false;
        }
    };

    @NotNull
    private final ChildSelectionListener listener;

    /**
     * The same list object is passed to listener callbacks and returned by getSelectedChildIds, so
     * holders of it see later toggles.
     */
    @NotNull
    private List selectedChildIds;

    @NotNull
    private final AsyncListDiffer differ;

    private final int viewTypeHeader;

    private final int viewTypeItem;

    public LookupFieldValuesAdapter(@NotNull ChildSelectionListener listener) {
        super();
        this.listener = listener;
        this.selectedChildIds = new ArrayList();
        this.differ = new AsyncListDiffer(this, LookupFieldValuesAdapter.DIFF_CALLBACK);
        // Shimmer rows and value rows only need distinct view-type values; getItemViewType and
        // onCreateViewHolder both branch on these two fields.
        this.viewTypeHeader = 1000;
        this.viewTypeItem = 1;
    }

    private final void toggleChildSelection(String childId, boolean isChecked, int position) {
        if(isChecked) {
            // The limit applies only when checking: with 5 ids already selected, checking a sixth
            // shows the toast, leaves the list and listener untouched, and the rebind below shows
            // the row unchecked again because its id is absent.
            if(this.selectedChildIds.size() >= 5) {
                ToastUtilsKt.showAppToast(StringUtilsKt.getFormattedString(StringIds.maxSelectionLimit, new Object[]{Integer.valueOf(5)}));
            }
            else {
                // Re-checking an id that is already present adds no duplicate, but the listener is
                // still called with the unchanged list.
                if(!this.selectedChildIds.contains(childId)) {
                    this.selectedChildIds.add(childId);
                }

                this.listener.onChildSelected(this.selectedChildIds);
            }
        }
        else {
            // Removing an absent id changes nothing, yet the listener is still notified.
            this.selectedChildIds.remove(childId);
            this.listener.onChildDeselected(this.selectedChildIds);
        }

        // Rebinding the row redraws its check state from selectedChildIds, so the checkbox always
        // reflects the list, including after a refused selection.
        this.notifyItemChanged(position);
    }

    /**
     * Bridges the holder's callback to the instance method and returns Unit to satisfy the Kotlin
     * function type.
     */
    private static final Unit handleChildSelection(LookupFieldValuesAdapter this$0, String id, boolean isChecked, int position) {
        Intrinsics.checkNotNullParameter(id, "childId");
        this$0.toggleChildSelection(id, isChecked, position);
        return Unit.INSTANCE;
    }

    @NotNull
    public final List<String> getSelectedChildIds() {
        return this.selectedChildIds;
    }

    public final void submitChildren(@NotNull List childList, @NotNull List selectedChildIds) {
        Intrinsics.checkNotNullParameter(childList, "childList");
        Intrinsics.checkNotNullParameter(selectedChildIds, "selectedChildIds");
        // Copying keeps later adds and removes from changing the caller's list.
        this.selectedChildIds = CollectionsKt.toMutableList(selectedChildIds);
        // The diff runs in the background, so getCurrentList still returns the previous items
        // until the new list is applied.
        this.differ.submitList(childList);
    }

    public final void setSelectedChildIds(@NotNull List<String> selectedChildIds) {
        Intrinsics.checkNotNullParameter(selectedChildIds, "selectedChildIds");
        // Stores the given list itself, not a copy, so later toggles add to and remove from it and
        // it must accept changes.
        this.selectedChildIds = selectedChildIds;
        // Rebinds every row, since any row's checked state may have changed.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.differ.getCurrentList().size();
    }

    @Override
    public int getItemViewType(int position) {
        // EmptyItem entries get the shimmer view type; every other item is drawn as a lookup row.
        return this.differ.getCurrentList().get(position) instanceof EmptyItem ? this.viewTypeHeader : this.viewTypeItem;
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "viewHolder");
        Object item = this.differ.getCurrentList().get(position);
        // Shimmer holders need no binding, so items that are not FormField are skipped.
        FormField type = item instanceof FormField ? ((FormField)item) : null;
        if(type != null) {
            ((SectionViewHolder)holder).bind(type, this.selectedChildIds.contains(type.getRecordId()));
        }
    }

    @Override
    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        if(viewType == this.viewTypeHeader) {
            ShimmerBinding binding = (ShimmerBinding)DataBindingUtil.inflate(UiExtensionsKt.getLayoutInflater(parent.getContext()), LayoutIds.layoutShimmerItem, parent, false);
            return PortalUtilsKt.createViewHolder(binding.getRoot());
        }

        View view2 = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.layoutLookupItem, parent, false);
        Intrinsics.checkNotNull(((Object)view2));
        // Each row reports its check changes with the record id, the new state and its position;
        // the lambda unboxes these and forwards them to handleChildSelection.
        return new SectionViewHolder(view2, (id, isChecked, position) -> LookupFieldValuesAdapter.handleChildSelection(this, ((String)id), (Boolean)isChecked, (Integer)position));
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * Both callbacks receive the adapter's live selection list after the change, not a snapshot.
     */
    public interface ChildSelectionListener {
        void onChildSelected(List<String> selectedChildIds);

        void onChildDeselected(List<String> selectedChildIds);
    }
}
