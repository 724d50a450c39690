/*
 * Locates the views of a form layout that carries no binding expressions. The twelve non-root
 * views come from the id table, and the root constraint layout comes from its tag, which is then
 * cleared. executeBindings only clears the dirty flags that invalidateAll sets. The class
 * therefore only exposes views and tracks whether a pass is still pending.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

import com.google.android.material.card.MaterialCardView;

public class FormBinding3 extends FormBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout mboundView0;

    static {
        // These ids fill slots 1 to 12, and slot 0 is the root, giving the array size 13. Each
        // slot must be cast to the type of the view with that id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.formHeader, 1);
        sViewsWithIds.put(ResourceIds.formSubtitle, 2);
        sViewsWithIds.put(ResourceIds.formTitle, 3);
        sViewsWithIds.put(ResourceIds.formFooter, 4);
        sViewsWithIds.put(ResourceIds.formValue, 5);
        sViewsWithIds.put(ResourceIds.formCard, 6);
        sViewsWithIds.put(ResourceIds.actionIcon, 7);
        sViewsWithIds.put(ResourceIds.formHint, 8);
        sViewsWithIds.put(ResourceIds.formIcon, 9);
        sViewsWithIds.put(ResourceIds.formInput, 10);
        sViewsWithIds.put(ResourceIds.formError, 11);
        sViewsWithIds.put(ResourceIds.formLabel, 12);
    }

    public FormBinding3(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 13, sIncludes, sViewsWithIds));
    }

    private FormBinding3(DataBindingComponent component, View view, Object[] bindings) {
        // The casts follow the base constructor's order, not the slot order. For example, slot 3
        // (formTitle) becomes titleText, slot 1 (formHeader) becomes parentLayout, slot 11
        // (formError) becomes tvEditUserEmailIdError and slot 10 (formInput) becomes userEmailTv.
        super(component, view, 0, (TextView) bindings[3], (TextView) bindings[2], (ConstraintLayout) bindings[1], (TextView) bindings[12], (TextView) bindings[5], (ConstraintLayout) bindings[4], (ImageView) bindings[9], (TextView) bindings[8], (TextView) bindings[11], (EditText) bindings[10], (ImageView) bindings[7], (MaterialCardView) bindings[6]);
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
        // Clearing the flags is the whole pass. Once bit 0 from invalidateAll is gone,
        // hasPendingBindings reports false.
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
