/*
 * Shows FormField children through an AsyncListDiffer and keeps the selection in two collections:
 * record ids in selectedIds and the matching FormField objects in selectedChildren. Row toggles
 * flow from SectionViewHolder through toggleChild into updateSelection. That method applies a
 * per-mode limit, updates both collections, tells the ChildSelectionListener and rebinds the row.
 * setChildren and restoreSelection replace the selection from outside. In mode 1 the listener also
 * receives the selected children, deduplicated by record id, after each change.
 */
package app.childlist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import app.util2.StringUtilsKt;
import app.util2.ToastUtilsKt;

import app.picklist.SectionViewHolder;

import form.field.FormField;

import app.res.ResourceIdsA;
import app.res.ResourceIdsD;

import kotlin.Unit;


public final class ChildListAdapter extends RecyclerView.Adapter {
    public static final Companion Companion = new Companion(null);
    /**
     * Rows are the same item when getValue() matches, and unchanged only when portal id, field id
     * and record id all match. A row whose value stays but whose ids change gets a change update
     * instead of a remove and insert.
     */
    private static final DiffUtil.ItemCallback<FormField> DIFF_CALLBACK = new DiffUtil.ItemCallback<FormField>() {
        @Override
        public boolean areItemsTheSame( FormField oldItem,  FormField newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem.getValue(), newItem.getValue());
        }

        @Override
        public boolean areContentsTheSame( FormField oldItem,  FormField newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem.getPortalId(), newItem.getPortalId()) && Intrinsics.areEqual(oldItem.getFieldId(), newItem.getFieldId()) && Intrinsics.areEqual(oldItem.getRecordId(), newItem.getRecordId());
        }
    };
    private final int selectionMode;
    private final ChildSelectionListener listener;
    /**
     * May hold repeats, since adding does not check membership; this is why the mode 1 limit
     * counts distinct ids.
     */
    private List<String> selectedIds;
    private List<FormField> selectedChildren;
    private final AsyncListDiffer differ;

    public ChildListAdapter(int selectionMode,  ChildSelectionListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.selectionMode = selectionMode;
        this.listener = listener;
        this.selectedIds = new ArrayList();
        this.selectedChildren = new ArrayList();
        this.differ = new AsyncListDiffer(this, DIFF_CALLBACK);
    }

    /**
     * Deselecting removes the first matching id and every FormField with that record id. Selecting
     * is refused with a toast when mode 1 already has 5 distinct ids (for example [a, a, b, c, d,
     * e] counts 5 and blocks), or when mode 0 already holds 10 entries, repeats included. Other
     * modes have no cap. The added FormField is read from the differ's current list at position,
     * so position must index that list.
     */
    private final void updateSelection( String childId, boolean isSelected, int position) {
        if (!isSelected) {
            this.selectedIds.remove(childId);
            CollectionsKt.removeAll(this.selectedChildren, (item) -> matchesChildId(childId, (FormField) item));
            this.listener.notifyDeselected(this.selectedIds);
        } else if (this.selectionMode == 1 && new HashSet<>(this.selectedIds).size() >= 5) {
            // Multi-selection allows at most 5 distinct children
            ToastUtilsKt.showAppToast(StringUtilsKt.getFormattedString(ResourceIdsD.max_selection_limit, 5));
        } else if (this.selectionMode == 0 && this.selectedIds.size() >= 10) {
            ToastUtilsKt.showAppToast(StringUtilsKt.getFormattedString(ResourceIdsD.max_selection_limit, 10));
        } else {
            this.selectedIds.add(childId);
            List children = this.selectedChildren;
            children.add(this.differ.getCurrentList().get(position));
            this.listener.notifySelected(this.selectedIds);
        }

        // The listener gets the selection with later repeats of a record id dropped and the first
        // occurrence kept, alongside the full current list.
        if (this.selectionMode == 1) {
            ChildSelectionListener selectionListener = this.listener;
            HashSet seenIds = new HashSet();
            ArrayList distinctChildren = new ArrayList();

            for (Object child : this.selectedChildren) {
                if (seenIds.add(((FormField) child).getRecordId())) {
                    distinctChildren.add(child);
                }
            }

            selectionListener.notifyChildListChanged(distinctChildren, this.differ.getCurrentList());
        }

        // Runs even when the limit blocked the add, so the row is rebound from selectedIds and
        // shows the stored state.
        this.notifyItemChanged(position);
    }

    private static final boolean matchesChildId( String childId,  FormField it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Intrinsics.areEqual(it.getRecordId(), childId);
    }

    /**
     * Returns the live list, so callers see, and can change, the adapter's own selection.
     */
    public final List<String> getSelectedIds() {
        return this.selectedIds;
    }

    /**
     * Clears the id without limit checks and without touching selectedChildren, then tells the
     * listener and rebinds the row at position.
     */
    public final void removeChild( String childId, int position) {
        Intrinsics.checkNotNullParameter(childId, "childId");
        this.selectedIds.remove(childId);
        this.listener.notifyDeselected(this.selectedIds);
        this.notifyItemChanged(position);
    }

    public final void submitList( List childList) {
        Intrinsics.checkNotNullParameter(childList, "childList");
        this.differ.submitList(childList);
    }

    public final void setChildren( List childList,  List selectedChildIds) {
        Intrinsics.checkNotNullParameter(childList, "childList");
        Intrinsics.checkNotNullParameter(selectedChildIds, "selectedChildIds");
        // Takes a mutable copy of the ids and picks, in list order, each FormField from childList
        // whose record id is among them.
        this.selectedIds = CollectionsKt.toMutableList(selectedChildIds);
        Collection selectedItems = new ArrayList();

        for (Object element : childList) {
            FormField it = (FormField) element;
            if (selectedChildIds.contains(it.getRecordId())) {
                selectedItems.add(element);
            }
        }

        this.selectedChildren = CollectionsKt.toMutableList(selectedItems);
        this.differ.submitList(childList);
        if (this.selectionMode == 1) {
            ChildSelectionListener selectionListener = this.listener;
            HashSet seenIds = new HashSet();
            ArrayList distinctChildren = new ArrayList();

            for (Object child : this.selectedChildren) {
                if (seenIds.add(((FormField) child).getRecordId())) {
                    distinctChildren.add(child);
                }
            }

            // childList is passed directly rather than the differ's current list, because
            // AsyncListDiffer may still be computing the diff and not yet expose the new list.
            selectionListener.notifyChildListChanged(distinctChildren, childList);
        }

    }

    public final void restoreSelection( List<String> selectedChildIds) {
        Intrinsics.checkNotNullParameter(selectedChildIds, "selectedChildIds");
        // Stores the caller's list itself, so later toggles mutate it; selectedChildren is emptied
        // and every row rebound.
        this.selectedIds = selectedChildIds;
        this.selectedChildren = new ArrayList();
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.differ.getCurrentList().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        SectionViewHolder sectionViewHolder = (SectionViewHolder) viewHolder;
        Object item = this.differ.getCurrentList().get(position);
        Intrinsics.checkNotNullExpressionValue(item, "get(...)");
        // A row shows as selected when its record id is in selectedIds.
        sectionViewHolder.bind((FormField) item, this.selectedIds.contains(((FormField) this.differ.getCurrentList().get(position)).getRecordId()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(ResourceIdsA.item_child, parent, false);
        // Adapts the holder's three-argument callback to toggleChild, unboxing the selection flag
        // and the position.
        Function3 onToggle = (childId, isSelected, position) -> toggleChild(this, (String) childId, (Boolean) isSelected, (Integer) position);
        return new SectionViewHolder(view, onToggle);
    }

    private static final Unit toggleChild(ChildListAdapter adapter,  String childId,  boolean isSelected, int position) {
        Intrinsics.checkNotNullParameter(childId, "childId");
        adapter.updateSelection(childId, isSelected, position);
        return Unit.INSTANCE;
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {

        }
    }


    /**
     * Gets the id list after each select or deselect and, in mode 1, the deduplicated selected
     * children together with the full list.
     */
    public interface ChildSelectionListener {
        void notifySelected(List<String> selectedIds);
        void notifyDeselected(List<String> selectedIds);
        void notifyChildListChanged(List<FormField> selectedChildren, List<FormField> childList);
    }
}
