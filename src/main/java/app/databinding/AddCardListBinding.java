/*
 * Binds a card-list layout: mapBindings finds its views, including an included shimmer layout, and
 * puts them in a 13-slot array that is handed to the base class. A dirty-flag bitmask drives
 * rebinding. invalidateAll sets bit 2, and a whole-object change reported by the included shimmer
 * binding sets bit 1. executeBindings takes and clears the flags under the lock, applies the
 * "Medium" font to the two text views only when bit 2 is set, and then always runs the included
 * binding's pending work.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;
import app.res.ResourceIdsA;
import app.util2.ViewUtilsKt;

public class AddCardListBinding extends BaseListBinding {

    /**
     * Thirteen slots; the root in slot 0 holds the include, and the include's binding is stored in
     * slot 4.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(13);

    /**
     * Slots 1 and 2 are not in this map; they hold the two text views whose tags the constructor
     * clears.
     */
    private static final SparseIntArray SPARSE_VIEW_IDS;

    static {
        INCLUDES.setIncludes(0, new String[]{"add_card_shimmer"}, new int[]{4}, new int[]{ResourceIdsA.add_card_shimmer});
        SPARSE_VIEW_IDS = new SparseIntArray();
        SPARSE_VIEW_IDS.put(ResourceIds.add_card_separator, 3);
        SPARSE_VIEW_IDS.put(ResourceIds.add_card_empty_view, 5);
        SPARSE_VIEW_IDS.put(ResourceIds.add_card_empty_text, 6);
        SPARSE_VIEW_IDS.put(ResourceIds.card_list_divider, 7);
        SPARSE_VIEW_IDS.put(ResourceIds.add_card_icon, 8);
        SPARSE_VIEW_IDS.put(ResourceIds.add_card_title, 9);
        SPARSE_VIEW_IDS.put(ResourceIds.add_card_header_divider, 10);
        SPARSE_VIEW_IDS.put(ResourceIds.card_list, 11);
        SPARSE_VIEW_IDS.put(ResourceIds.card_list_container, 12);
    }


    private final ConstraintLayout mRoot;

    /**
     * Bit 1 means the shimmer binding changed and bit 2 means a full rebind; the constructor's
     * invalidateAll replaces this starting value with 2.
     */
    private long mDirtyFlags = -1L;

    public AddCardListBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 13, INCLUDES, SPARSE_VIEW_IDS));
    }

    private AddCardListBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // The 1 is the number of observed fields, matching the single index that onFieldChange
        // handles; each cast must match the view type in its slot, or construction throws
        // ClassCastException.
        super(bindingComponent, view, 1, (RecyclerView) objects[11], (View) objects[7], (ShimmerBinding) objects[4], (FrameLayout) objects[12], (View) objects[10], (ImageView) objects[8], (View) objects[5], (TextView) objects[6], (TextView) objects[2], (TextView) objects[9], (TextView) objects[1], (View) objects[3]);

        // Registers the included binding as a child, so it is observed and rebound along with this
        // one.
        setContainedBinding(this.includedItem);
        mRoot = (ConstraintLayout) objects[0];
        mRoot.setTag(null);

        actionText.setTag(null);
        timeText.setTag(null);

        setRootTag(view);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        // Pending work in the included shimmer binding counts as pending here too.
        if (includedItem.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR: any pending bit 1 is dropped because a full rebind
            // covers it.
            mDirtyFlags = 2;
        }

        includedItem.invalidateAll();

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        switch (index) {
            case 0:
                return onChangeAddCardShimmer((ShimmerBinding) object, fieldId);
        }

        return false;
    }

    private boolean onChangeAddCardShimmer(ShimmerBinding object, int fieldId) {
        // Only field id 0, a change to the whole object, marks this binding dirty.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;

        synchronized (this) {
            // Copying and clearing in one locked step lets changes that arrive during the pass set
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // When only bit 1 is set, 1 & 2 = 0, so the fonts are skipped and only the included
        // binding runs.
        if ((dirtyFlags & 2) != 0) {
            ViewUtilsKt.setFontFamily(actionText, "Medium");
            ViewUtilsKt.setFontFamily(timeText, "Medium");
        }

        ViewDataBinding.executeBindingsOn(includedItem);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
