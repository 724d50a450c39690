/*
 * Binds a form layout whose root is a BottomSheetLayout. Eleven views are resolved; ten are handed
 * to FormBinding2 and the root is kept here. Only the hint text view in slot 1 is found through
 * its binding tag; the rest are found by id. The constructor's invalidateAll leads to one
 * executeBindings pass that sets the hint's font family to "Medium".
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;
import app.util2.ViewUtilsKt;
import com.zoho.zohoflow.component.BottomSheetLayout;

public class EditFormBinding extends FormBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids fill slots 2 to 10. The closeIcon id fills slot 3, which FormBinding2 stores as endIcon,
     * and the formIcon id fills slot 5, which it stores as icon.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.formContainer, 2);
        sViewsWithIds.put(ResourceIds.closeIcon, 3);
        sViewsWithIds.put(ResourceIds.startIcon, 4);
        sViewsWithIds.put(ResourceIds.formIcon, 5);
        sViewsWithIds.put(ResourceIds.caption, 6);
        sViewsWithIds.put(ResourceIds.input, 7);
        sViewsWithIds.put(ResourceIds.label, 8);
        sViewsWithIds.put(ResourceIds.divider, 9);
        sViewsWithIds.put(ResourceIds.grid, 10);
    }
    private final BottomSheetLayout rootLayout;

    public EditFormBinding(DataBindingComponent bindingComponent, View root) {
        // The count 11 gives slots 0 to 10: the root, the tagged hint, and nine id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private EditFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.GridLayout) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the binding tag that mapBindings used to locate the hint view.
        this.hint.setTag(null);
        this.rootLayout = (com.zoho.zohoflow.component.BottomSheetLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after rootLayout is assigned and sets the flags to 0x1, so the font pass is pending
        // for the next rebind.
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
        long dirtyFlags = 0;
        // Reads and clears under the lock, so a flag set while binding is in progress survives for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            ViewUtilsKt.setFontFamily(this.hint, "Medium");
        }
    }
    /**
     * The all-ones initial value never reaches executeBindings, because the constructor's
     * invalidateAll replaces it with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
