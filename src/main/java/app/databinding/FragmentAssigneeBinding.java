/*
 * Binds an assignee bottom-sheet layout of eleven view slots, including a shimmering placeholder
 * layout whose binding is nested as mboundView2. Construction maps the views, links the nested
 * binding, clears the binding tags and invalidates everything, which schedules a first bind pass.
 * That pass only sets the title font to Medium and then runs the nested binding's pending work, so
 * parent and child bind in the same pass. There are no model variables or observed fields.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohoflow.component.BottomSheetLayout;

import io.supercharge.shimmerlayout.ShimmerLayout;

import app.R;
import app.util2.ViewUtilsKt;

public class FragmentAssigneeBinding extends SearchSheetBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending-work bits. Only bit 1 is used: invalidateAll sets it and executeBindings clears it
     * at the start of a pass.
     */
    private long mDirtyFlags;
    private final BaseAssigneeListBinding mboundView2;

    static {
        // Eleven slots match the count passed to mapBindings. The assignee_list_shimmering layout
        // is included inside the view at slot 2, and its binding lands in slot 3.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(11);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(2, new String[]{"assignee_list_shimmering"}, new int[]{3}, new int[]{R.layout.assignee_list_shimmering});
        // Views found only by id take slots 4 to 10, after the root, the tagged views and the
        // include in slots 0 to 3.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.assignee_header, 4);
        sViewsWithIds.put(R.id.assignee_search_view, 5);
        sViewsWithIds.put(R.id.sheet_action_icon, 6);
        sViewsWithIds.put(R.id.assignee_icon, 7);
        sViewsWithIds.put(R.id.assignee_divider, 8);
        sViewsWithIds.put(R.id.assignee_recycler_view, 9);
        sViewsWithIds.put(R.id.assignee_empty_text, 10);
    }

    public FragmentAssigneeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentAssigneeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ShimmerLayout) bindings[2], (ImageView) bindings[7], (ImageView) bindings[6], (ConstraintLayout) bindings[4], (BottomSheetLayout) bindings[0], (RecyclerView) bindings[9], (SearchView) bindings[5], (TextView) bindings[1], (TextView) bindings[10], (View) bindings[8]);
        this.mDirtyFlags = -1;
        this.shimmerLayout.setTag(null);
        // Slot 3 holds the nested binding. setContainedBinding makes this binding its container,
        // so the nested binding's rebind requests go through this one.
        BaseAssigneeListBinding baseAssigneeListBinding = (BaseAssigneeListBinding) bindings[3];
        this.mboundView2 = baseAssigneeListBinding;
        setContainedBinding(baseAssigneeListBinding);
        this.bottomSheet.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Runs last, so every field above is set before the first bind is scheduled.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding also counts, since executeBindings runs it.
        if (this.mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the bits under the lock, so an invalidation arriving during the pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Skipped on a pass that starts with no bits set, so the font is applied only after an
        // invalidation.
        if ((dirtyFlags & 1) != 0) {
            ViewUtilsKt.setFontFamily(this.titleView, "Medium");
        }
        ViewDataBinding.executeBindingsOn(this.mboundView2);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
