/*
 * Binds a bottom-sheet layout in which only the title has an expression: a full pass gives it the
 * font family name Medium. The sheet root and the title are found by tags and the seven other
 * views by the id table. The constructor clears both tags, tags the root with this binding and
 * calls invalidateAll to schedule the first pass.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;
import app.util2.ViewUtilsKt;

import com.zoho.zohoflow.component.BottomSheetLayout;

public class SheetBinding extends SheetBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Ids fill slots 2 to 8. Slot 0 (sheet, the root) and slot 1 (title) come from tags,
        // giving the array size 9.
        sViewsWithIds.put(ResourceIds.sheetRoot, 2);
        sViewsWithIds.put(ResourceIds.sheetMenuButton, 3);
        sViewsWithIds.put(ResourceIds.sheetCloseButton, 4);
        sViewsWithIds.put(ResourceIds.sheetProgress, 5);
        sViewsWithIds.put(ResourceIds.sheetContent, 6);
        sViewsWithIds.put(ResourceIds.sheetBackButton, 7);
        sViewsWithIds.put(ResourceIds.sheetSubtitle, 8);
    }

    public SheetBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 9, sIncludes, sViewsWithIds));
    }

    private SheetBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The field named root gets slot 2 (sheetRoot), while slot 0, the view passed as the
        // binding root, goes to sheet.
        super(component, view, 0, (ConstraintLayout) bindings[2], (TextView) bindings[1], (FrameLayout) bindings[6], (ImageView) bindings[4], (ImageView) bindings[7], (ImageView) bindings[3], (ProgressBar) bindings[5], (BottomSheetLayout) bindings[0], (TextView) bindings[8]);
        this.mDirtyFlags = -1;
        this.title.setTag(null);
        this.sheet.setTag(null);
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
        long dirtyFlags = 0;
        // Copying and clearing under the lock lets an invalidateAll that arrives during the pass
        // set bit 0 again, instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Bit 0 is the only flag, and after construction only invalidateAll sets it, so the font
        // is applied again only after invalidateAll.
        if ((dirtyFlags & 1) != 0) {
            ViewUtilsKt.setFontFamily(this.title, "Medium");
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
