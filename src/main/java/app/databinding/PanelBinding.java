/*
 * Locates the views of a panel, a caption, an avatar and a separator inside a constraint layout,
 * and binds nothing to them. The panel is the root and sits in slot 0, while the other three views
 * come from the id table. Each pass only clears the dirty flag set by invalidateAll.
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

public class PanelBinding extends PanelBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // panelCaption fills slot 1, panelAvatar slot 2 and panelSeparator slot 3. With the root
        // in slot 0, the array size is 4.
        sViewsWithIds.put(ResourceIds.panelCaption, 1);
        sViewsWithIds.put(ResourceIds.panelAvatar, 2);
        sViewsWithIds.put(ResourceIds.panelSeparator, 3);
    }

    public PanelBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, sIncludes, sViewsWithIds));
    }

    private PanelBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The base wants avatar first, so slot 2 is passed before slot 0 (panel), and slot 1
        // (caption) comes last.
        super(component, view, 0, (ImageView) bindings[2], (ConstraintLayout) bindings[0], (View) bindings[3], (TextView) bindings[1]);
        this.mDirtyFlags = -1;
        this.panel.setTag(null);
        // After the panel's binding tag is cleared, setRootTag tags the root view with this
        // binding so it can be looked up from the view.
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
        // No view depends on data, so clearing the flags is all the pass does.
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
