/*
 * Binds an empty-state layout of a container, an illustration image and a message text into the
 * CardItemBinding2 base. It has no variables and no observed fields, so executeBindings only
 * clears the dirty flag that invalidateAll sets. The binding exists to find the views and pass
 * them on.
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

import app.res.ResourceIds;

public class EmptyStateBinding extends CardItemBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The message and illustration are looked up by id into slots 1 and 2, and slot 0 holds
        // the tagged container.
        sViewsWithIds.put(ResourceIds.emptyMessage, 1);
        sViewsWithIds.put(ResourceIds.emptyIllustration, 2);
    }

    private long mDirtyFlags = -1L;

    public EmptyStateBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private EmptyStateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0,
                bindings[0] != null ? (ConstraintLayout) bindings[0] : null,
                bindings[2] != null ? (ImageView) bindings[2] : null,
                bindings[1] != null ? (TextView) bindings[1] : null);
        // this.root is the base-class container from slot 0, not the View parameter of the same
        // name; its binding tag is cleared once mapping is done.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so a pass consists only of clearing the flag, and hasPendingBindings
        // then turns false.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single bit so that hasPendingBindings reports work until the next
            // executeBindings.
            mDirtyFlags = 0x01L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
