/*
 * A label string reaches the input field's hint through one path. setLabel, or setVariable with
 * BR.label, stores the string in the inherited mlabel field, sets dirty bit 0 and requests a
 * rebind, while invalidateAll sets bit 1 instead. executeBindings snapshots and clears the flags
 * under the lock, then copies whatever mlabel holds into the hint if either bit was set.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

/**
 * Binds the label onto editText's hint; the other views are only exposed as fields.
 */
public class InputHintBinding extends InputFieldBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    // bit 0: label changed, bit 1: full rebind requested
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.inputIcon, 2);
        sViewsWithIds.put(ResourceIds.inputActionIcon, 3);
        sViewsWithIds.put(ResourceIds.inputLine, 4);
    }

    public InputHintBinding(DataBindingComponent component, View view) {
        // Slot 0 is the root container, slot 1 is editText found by its tag, and slots 2 to 4
        // come from the id table.
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }

    private InputHintBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (EditText) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3], (View) bindings[4], (RelativeLayout) bindings[0]);
        // invalidateAll below replaces this value with 2, so the first pass runs with only the
        // full-rebind bit set.
        this.mDirtyFlags = -1;
        this.textInput.setTag(null);
        this.relativeLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String mLabel = this.mlabel;
        // Mask 3 covers both bits, so a new label (1) and a full rebind (2) both rewrite the hint.
        // For example, flags of 2 right after construction still copy the current mlabel.
        if ((dirtyFlags & 3) != 0) {
            this.textInput.setHint(mLabel);
        }
    }

    @Override
    public void setLabel(String Label) {
        this.mlabel = Label;
        synchronized (this) {
            // OR-ing keeps any pending full-rebind bit: flags of 2 become 3, not 1, and the next
            // pass still treats the change as a full rebind.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.label is accepted. Any other id returns false and leaves the binding unchanged.
        if (BR.label == variableId) {
            setLabel((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
