/*
 * Tracks one dirty flag for a layout that has no views mapped by id and no expressions. The
 * constructor maps only the root, registers the binding on it and calls invalidateAll, which
 * schedules executeBindings; that call only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BR;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the user_type_bottom_dialog layout.
 */
public class DetailsSheetBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to 0x1, and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public DetailsSheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 1 with null includes and ids makes mapBindings return a one-slot array that
        // holds only the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private DetailsSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Nothing is stored or checked, so every variable id, known or not, is reported as set.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag under the lock that invalidateAll also takes makes
            // hasPendingBindings return false until the next invalidation.
            mDirtyFlags = 0;
        }
    }
}
