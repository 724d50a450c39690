/*
 * Binds a simple row by resolving two views, the ConstraintLayout root and the rowText TextView,
 * and passing both to SimpleRowBinding. It declares no variables, and its executeBindings only
 * clears the dirty flags, so a rebind changes no view.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class SimpleTextBinding2 extends SimpleRowBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only slot 1, the text view, is mapped by id. Slot 0 is the root.
        sViewsWithIds.put(ResourceIds.rowText, 1);
    }

    public SimpleTextBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SimpleTextBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unlike the other concrete bindings here, the root is passed up to the superclass rather
        // than kept in a private field, so its tag is cleared below through the inherited
        // rootLayout.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x1, so hasPendingBindings reports true until the next pass clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No flag is read, so an invalidateAll leads only to this reset.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
