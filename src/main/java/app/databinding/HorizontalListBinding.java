/*
 * Binds a horizontally scrolling wrapper around a RecyclerView. The constructor maps the
 * scroll-view root and the recycler into two slots. Since the binding observes nothing and binds
 * no values, executeBindings only clears the dirty flags.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohoflow.component.NestedHorizontalScrollView;

import app.res.ResourceIds;

public class HorizontalListBinding extends RecyclerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(ResourceIds.horizontal_recycler, 1);
    }

    /**
     * The root view in slot 0, kept so the constructor can clear its tag.
     */
    private final NestedHorizontalScrollView mScrollView;

    public HorizontalListBinding(final DataBindingComponent bindingComponent, final View view) {
        // Two slots: 0 is the root and 1 is the recycler, found by its id.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, HorizontalListBinding.sIncludes, HorizontalListBinding.sViewsWithIds));
    }

    private HorizontalListBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        super(bindingComponent, view, 0, (RecyclerView)array[1]);
        this.mDirtyFlags = -1L;
        (this.mScrollView = (NestedHorizontalScrollView)array[0]).setTag((Object)null);
        this.setRootTag(view);
        // Sets the flags to 1 and requests a rebind, so hasPendingBindings reports true until the
        // first pass runs.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // No view depends on any flag, so clearing them is the whole pass.
        synchronized (this) {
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
