/*
 * Binds a layout whose only mapped view is its LinearLayout root, which is passed to the base
 * class as the list container; since there are no variables or observed fields, a binding pass
 * only clears the dirty flag.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class EmptyLayoutBinding extends BaseJobListContainerBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * No view is looked up by id; the single slot, slot 0, is the root itself.
     */
    private static final SparseIntArray VIEW_IDS = null;


    private long mDirtyFlags = -1L;

    public EmptyLayoutBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, INCLUDES, VIEW_IDS));
    }

    private EmptyLayoutBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0, (LinearLayout) objects[0]);

        // Clears the binding tag that mapBindings used to find the root.
        this.listContainer.setTag(null);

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
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flag 1 keeps hasPendingBindings true until executeBindings runs.
            mDirtyFlags = 1;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; clearing the flag is what ends the pending state.
        synchronized (this) {
            mDirtyFlags = 0;
        }

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
