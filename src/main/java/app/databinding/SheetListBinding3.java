/*
 * Binds a bottom sheet containing a header, a close icon, an action icon, an option list and an
 * empty text into the BottomSheetBinding4 base. It has no variables or observed fields. The only
 * work in a pass is giving emptyText the "Medium" font family after invalidateAll, which the
 * constructor calls once.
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
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohoflow.component.BottomSheetLayout;

import app.res.ResourceIds;
import app.util2.ViewUtilsKt;

public class SheetListBinding3 extends BottomSheetBinding4 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // The header, the two icons and the list are found by id into slots 2 to 5, and the sheet
        // at slot 0 and emptyText at slot 1 carry binding tags.
        sViewsWithIds.put(ResourceIds.sheetHeader, 2);
        sViewsWithIds.put(ResourceIds.closeIcon, 3);
        sViewsWithIds.put(ResourceIds.headerActionIcon, 4);
        sViewsWithIds.put(ResourceIds.optionList, 5);
    }

    public SheetListBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SheetListBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0,
                bindings[2] != null ? (ConstraintLayout) bindings[2] : null,
                bindings[3] != null ? (ImageView) bindings[3] : null,
                bindings[4] != null ? (ImageView) bindings[4] : null,
                bindings[0] != null ? (BottomSheetLayout) bindings[0] : null,
                bindings[5] != null ? (RecyclerView) bindings[5] : null,
                bindings[1] != null ? (TextView) bindings[1] : null);

        // Only the two tagged views, sheet and emptyText, have their binding tags cleared, because
        // the id-mapped views were not found by tag.
        this.sheet.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        // Bit 0x01 comes only from invalidateAll, so the font is set on the first pass and again
        // after any later full invalidate.
        if ((flags & 0x01L) != 0L) {
            ViewUtilsKt.setFontFamily(this.emptyText, "Medium");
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
            // Sets the bit and schedules a pass; hasPendingBindings stays true until
            // executeBindings clears it.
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
