/*
 * Binds a bottom-sheet layout that holds a toolbar, two icons, a title, a subtitle and a recycler.
 * The constructor maps eight slots and hands the views to ToolbarListBinding. With no observed
 * fields and no bound values, executeBindings only clears the single dirty bit that invalidateAll
 * sets.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.zoho.zohoflow.component.BottomSheetLayout;

import app.res.ResourceIds;

public class ToolbarListBinding2 extends ToolbarListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(ResourceIds.toolbar_container, 1);
        // With the line above: seven views are found by id in slots 1 to 7, and slot 0 is the root
        // BottomSheetLayout.
        ToolbarListBinding2.sViewsWithIds.put(ResourceIds.toolbar, 2);
        ToolbarListBinding2.sViewsWithIds.put(ResourceIds.toolbar_icon, 3);
        ToolbarListBinding2.sViewsWithIds.put(ResourceIds.toolbar_title, 4);
        ToolbarListBinding2.sViewsWithIds.put(ResourceIds.sheet_icon, 5);
        ToolbarListBinding2.sViewsWithIds.put(ResourceIds.toolbar_subtitle, 6);
        ToolbarListBinding2.sViewsWithIds.put(ResourceIds.sheet_recycler, 7);
    }

    public ToolbarListBinding2(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, ToolbarListBinding2.sIncludes, ToolbarListBinding2.sViewsWithIds));
    }

    private ToolbarListBinding2(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // Slots are passed in the superclass's parameter order: container 1, sheet icon 5, toolbar
        // icon 3, toolbar 2, root sheet 0, recycler 7, subtitle 6, title 4. Swapping two slots
        // would give the superclass the wrong view or fail the cast.
        super(bindingComponent, view, 0, (ConstraintLayout)array[1], (ImageView)array[5], (ImageView)array[3], (MaterialToolbar)array[2], (BottomSheetLayout)array[0], (RecyclerView)array[7], (TextView)array[6], (TextView)array[4]);
        this.mDirtyFlags = -1L;
        this.sheet.setTag((Object)null);
        this.setRootTag(view);
        // Leaves exactly bit 1 set and schedules a pass, so hasPendingBindings is true until that
        // pass runs.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view depends on any flag, so clearing them completes the pass.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // The local field count is 0, so no notifications arrive to handle.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
