/*
 * Concrete binding for a toolbar list layout rooted at a BottomSheetLayout. mapBindings fills
 * seven slots, and the private constructor casts them into the parent's fields and keeps the root
 * privately. The only bound work is applying the Medium font to the no-records text on the pass
 * after invalidateAll; all other views are only referenced.
 */
package app.databinding;

import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.zoho.zohoflow.component.BottomSheetLayout;

import app.res.ResourceIds;
import app.util2.ViewUtilsKt;

public class ToolbarListBindingImpl extends ToolbarListBinding4 {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    /**
     * Root view from slot 0, kept so its tag can be cleared.
     */
    @NonNull
    private final BottomSheetLayout mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The ids take slots 2 to 6. Slot 0 is the root and slot 1 the no-records text, which has
        // no id entry.
        sparseIntArray.put(ResourceIds.filter_image, 2);
        sViewsWithIds.put(ResourceIds.toolbar, 3);
        sViewsWithIds.put(ResourceIds.back_image, 4);
        sViewsWithIds.put(ResourceIds.no_records_found_layout, 5);
        sViewsWithIds.put(ResourceIds.list, 6);
    }

    public ToolbarListBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Seven slots cover the root, one tagged text and five ids.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private ToolbarListBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Casts go by slot: back_image at 4 is passed first, and the no-records text comes from
        // slot 1.
        super(dataBindingComponent, view, 0, (ImageView) objArr[4], (ImageView) objArr[2], (MaterialToolbar) objArr[3], (RecyclerView) objArr[6], (View) objArr[5], (TextView) objArr[1]);
        this.mDirtyFlags = -1;
        BottomSheetLayout bottomSheetLayout = (BottomSheetLayout) objArr[0];
        this.mboundView0 = bottomSheetLayout;
        bottomSheetLayout.setTag(null);
        // Clears the tag mapBindings used to find this text.
        this.noRecordsText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Applies the font only when flag 1 is set. invalidateAll sets it, and the first pass
        // clears it.
        if ((1 & j) != 0) {
            ViewUtilsKt.setFontFamily(this.noRecordsText, ("Medium"));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Schedules executeBindings after marking flag 1.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
