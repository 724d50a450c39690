/*
 * Builds a FilterPickBinding from an inflated root: mapBindings fills a three-slot array with the
 * LinearLayout root in slot 0 and the two items, found by id, in slots 1 and 2. The binding has no
 * expressions, so executeBindings only clears the dirty flag; the flag exists so
 * hasPendingBindings reports work until that pass has run.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.res.ResourceIds;

public class FilterPickBindingImpl extends FilterPickBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.firstItem, 1);
        sViewsWithIds.put(ResourceIds.secondItem, 2);
    }
    /**
     * Not one of the base class's fields; it is used only to clear the root's binding tag.
     */
    private final android.widget.LinearLayout root;

    public FilterPickBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FilterPickBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zoho.zohoflow.component.FilterPickListItem) bindings[1]
            , (com.zoho.zohoflow.component.FilterPickListItem) bindings[2]
            );
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // invalidateAll sets 0x1 and requests a rebind, so a fresh binding reports pending
        // bindings until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * The all-ones initializer runs once the super constructor returns; invalidateAll at the end
     * of the constructor then replaces it with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
