/*
 * Abstract RecyclerView adapter that flattens a list of expandable parents into one display list.
 * replaceParentList clears the flat list, appends each parent followed by its children when that
 * parent is expanded, keeps the original parent list and stores the selected view id. Item count
 * and view types come from the flat list, and each item's type comes from BaseItem.getType, so
 * subclasses create holders by that type.
 */
package app.contacts;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import model.BaseItem;
import model.ExpandableListParent;

public abstract class ParentChildAdapter extends RecyclerView.Adapter {
    /**
     * Flat list of parents and visible children in display order; indexes here are adapter
     * positions.
     */
    private List items = new ArrayList();
    protected List parentItemsList;
    /**
     * Defaults to "-1" and is overwritten by every replaceParentList call.
     */
    private String selectedViewId = "-1";

    protected final List getItems() {
        return this.items;
    }

    protected final List getParentItems() {
        List list = this.parentItemsList;
        if (list != null) {
            return list;
        }
        // Before the first replaceParentList this throws, so the null return after it is never
        // reached.
        Intrinsics.throwUninitializedPropertyAccessException("parentItemsList");
        return null;
    }

    protected final void addParentItems(List<? extends ExpandableListParent> parentList) {
        Intrinsics.checkNotNullParameter(parentList, "parentList");
        Iterator<? extends ExpandableListParent> it = parentList.iterator();
        while (it.hasNext()) {
            ExpandableListParent element = it.next();
            this.items.add(element);
            // Example: parents A (expanded, children a1 and a2) and B (collapsed) produce A, a1,
            // a2, B.
            if (element.isExpanded()) {
                this.items.addAll(element.getChildList());
            }
        }
    }

    protected final void setParentItems(List list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.parentItemsList = list;
    }

    // Default-argument bridge: bit 2 of the mask means selectedViewId falls back to "-1".
    public static void swapParentListWithDefaults(ParentChildAdapter parentChildAdapter, List list, String str, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: swapModel");
        }
        parentChildAdapter.replaceParentList(list, (i & 2) != 0 ? "-1" : str);
    }

    public final void swapParentList(List<? extends ExpandableListParent> newParentList) {
        Intrinsics.checkNotNullParameter(newParentList, "newParentList");
        // Passes a null id with mask 2, so the bridge substitutes "-1" and every swap resets the
        // selection.
        swapParentListWithDefaults(this, newParentList, null, 2, null);
    }

    public final void replaceParentList(List<? extends ExpandableListParent> newParentList, String selectedViewId) {
        Intrinsics.checkNotNullParameter(newParentList, "newParentList");
        Intrinsics.checkNotNullParameter(selectedViewId, "selectedViewId");
        // Clearing first makes the new list replace the rows rather than extend them; nothing here
        // notifies the adapter of changes, so that is left to the caller.
        this.items.clear();
        addParentItems(newParentList);
        setParentItems(newParentList);
        this.selectedViewId = selectedViewId;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // Parents and children alike must be BaseItem instances, or this cast fails.
        return ((BaseItem) this.items.get(position)).getType();
    }
}
