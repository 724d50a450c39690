/*
 * Binds a bottom sheet with a toolbar, close and toolbar icons, a divider, a list, a subtitle and
 * two placeholder areas into the DashboardBinding base. The placeholder areas are an empty layout
 * and a no-result layout, each with an icon and a text. The sheet itself is kept here because the
 * base constructor takes no parameter for it. With no variables or observed fields, the only work
 * in a pass is giving titleText the "Medium" font family after invalidateAll.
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

import com.google.android.material.appbar.MaterialToolbar;
import com.zoho.zohoflow.component.BottomSheetLayout;

import app.res.ResourceIds;
import app.util2.ViewUtilsKt;

public class ToolbarSheetBinding extends DashboardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Twelve views are found by id into slots 2 to 13; slot 0 (the sheet) and slot 1
        // (titleText) are located by their binding tags instead.
        sViewsWithIds.put(ResourceIds.closeIcon, 2);
        sViewsWithIds.put(ResourceIds.toolbar, 3);
        sViewsWithIds.put(ResourceIds.toolbarIcon, 4);
        sViewsWithIds.put(ResourceIds.toolbarDivider, 5);
        sViewsWithIds.put(ResourceIds.sheetList, 6);
        sViewsWithIds.put(ResourceIds.sheetSubtitle, 7);
        sViewsWithIds.put(ResourceIds.emptyLayout, 8);
        sViewsWithIds.put(ResourceIds.emptyLayoutIcon, 9);
        sViewsWithIds.put(ResourceIds.emptyLayoutText, 10);
        sViewsWithIds.put(ResourceIds.noResultLayout, 11);
        sViewsWithIds.put(ResourceIds.noResultIcon, 12);
        sViewsWithIds.put(ResourceIds.noResultText, 13);
    }

    /**
     * The root sheet at slot 0 is held only so its binding tag can be cleared in the constructor.
     */
    private final BottomSheetLayout mSheet;

    private long mDirtyFlags = -1L;

    public ToolbarSheetBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ToolbarSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed fields, so no view change here ever reaches
        // onFieldChange.
        super(bindingComponent, root, 0,
                bindings[8] != null ? (ConstraintLayout) bindings[8] : null,
                bindings[9] != null ? (ImageView) bindings[9] : null,
                bindings[10] != null ? (TextView) bindings[10] : null,
                bindings[11] != null ? (ConstraintLayout) bindings[11] : null,
                bindings[12] != null ? (ImageView) bindings[12] : null,
                bindings[13] != null ? (TextView) bindings[13] : null,
                bindings[4] != null ? (ImageView) bindings[4] : null,
                bindings[2] != null ? (ImageView) bindings[2] : null,
                bindings[3] != null ? (MaterialToolbar) bindings[3] : null,
                bindings[6] != null ? (RecyclerView) bindings[6] : null,
                bindings[5] != null ? (View) bindings[5] : null,
                bindings[1] != null ? (TextView) bindings[1] : null,
                bindings[7] != null ? (TextView) bindings[7] : null);

        this.mSheet = bindings[0] != null ? (BottomSheetLayout) bindings[0] : null;
        // Only the two tagged views have their binding tags cleared; the id-mapped ones were never
        // tagged.
        this.mSheet.setTag(null);
        this.titleText.setTag(null);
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

        // Bit 0x01 is set only by invalidateAll, including the call at the end of the constructor,
        // so the font is applied on the first pass and again after each full invalidate.
        if ((flags & 0x01L) != 0L) {
            ViewUtilsKt.setFontFamily(this.titleText, "Medium");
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
            // Sets the single bit and schedules a pass; hasPendingBindings stays true until
            // executeBindings clears the mask.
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
