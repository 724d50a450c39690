/*
 * Exposes a constraint-layout row with an icon and a text view and binds nothing to them. The two
 * children come from the id table and the root from its tag, which is then cleared. invalidateAll
 * schedules one pass whose executeBindings only resets the dirty flags, so hasPendingBindings
 * turns false once that pass has run.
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

public class ConstraintItemBinding extends IconTextRowBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        // actionIcon fills slot 1 and rowText fills slot 2. Slot 0 is the root, found by its tag,
        // which is why the array size passed below is 3.
        sViewsWithIds.put(ResourceIds.actionIcon, 1);
        sViewsWithIds.put(ResourceIds.rowText, 2);
    }

    public ConstraintItemBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, sIncludes, sViewsWithIds));
    }

    private ConstraintItemBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Passes 0 local fields, so no observable is ever registered and onFieldChange has no
        // field change to report.
        super(component, view, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
