/*
 * Inflates a layout that includes table_view_layout and has a title text, passes the included
 * RecyclerBinding and the title to ToolbarBinding, and treats the include as a child.
 * invalidateAll, hasPendingBindings and executeBindings each act on this binding's own dirty bit
 * and then on toolbarInclude. This way the include is reset, checked and rebound along with its
 * parent.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BR;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the related_jobs_layout layout, kept as a ToolbarBinding.
 */
public class TableViewBinding extends ToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The root at index 0 holds one include, table_view_layout, whose binding goes to slot 1;
        // title_text below takes slot 2, giving three slots in all.
        sIncludes.setIncludes(0, new String[] {"table_view_layout"}, new int[] {1}, new int[] {app.res.R.layout.table_view_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.res.R.id.title_text, 2);
    }

    private long mDirtyFlags = -1L;

    public TableViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TableViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerBinding) bindings[1]
            , (TextView) bindings[2]
            );
        // Registers the include as a contained binding, so a rebind the include requests is routed
        // through this binding.
        setContainedBinding(this.toolbarInclude);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        toolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings after this binding's own flag is cleared.
        executeBindingsOn(toolbarInclude);
    }
}
