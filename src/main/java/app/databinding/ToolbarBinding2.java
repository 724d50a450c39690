/*
 * Binds a layout whose only view is a Toolbar at slot 0, with no variables or observed fields.
 * dirtyFlags only records whether a pass is due: invalidateAll sets 1, executeBindings clears it
 * without touching the toolbar, and hasPendingBindings reports whether it is non-zero.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ToolbarBinding2 extends ToolbarBaseBinding {

    /**
     * Both are null because the layout has no includes and no id-only views.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEW_IDS = null;

    private long dirtyFlags;

    public ToolbarBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, INCLUDES, VIEW_IDS));
    }

    private ToolbarBinding2(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Zero observable slots; the root slot itself is the Toolbar.
        super(bindingComponent, view, 0, (Toolbar) objArr[0]);
        this.dirtyFlags = -1;
        this.toolbar.setTag(null);
        setRootTag(view);
        // Replaces the initial -1 with 1 and asks for the first pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldId, int fieldId) {
        // With no observable slots, no field change is ever handled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The value is ignored and every id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }
}
