/*
 * Binds a bottom sheet that has a title, close and back icons, and a list. It observes no fields
 * and accepts no variables, so its only work is to apply the "Medium" font to the title on the
 * first pass or after invalidateAll.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohoflow.component.BottomSheetLayout;

import app.res.ResourceIds;
import app.util2.ViewUtilsKt;

public class BottomSheetBinding5 extends BaseBottomSheetBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Slots 2 to 4 are found by id; slot 0 is the sheet root and slot 1 is the title, and both are
     * the tagged views the constructor clears.
     */
    private static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(ResourceIds.sheet_close_icon, 2);
        VIEW_IDS.put(ResourceIds.sheet_back_icon, 3);
        VIEW_IDS.put(ResourceIds.sheet_list, 4);
    }


    private long mDirtyFlags = -1L;

    public BottomSheetBinding5(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, INCLUDES, VIEW_IDS));
    }

    private BottomSheetBinding5(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // The 0 means no observed fields, so onFieldChange never gets a registered index and
        // always returns false.
        super(bindingComponent, view, 0, (ImageView) objects[3], (ImageView) objects[2], (BottomSheetLayout) objects[0], (RecyclerView) objects[4], (TextView) objects[1]);

        this.bottomSheetRoot.setTag(null);
        this.titleText.setTag(null);

        setRootTag(view);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag; it stays set until executeBindings clears it, so
            // hasPendingBindings returns true until then.
            mDirtyFlags = 1;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means an invalidateAll that arrives during the pass
        // is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 1) != 0) {
            ViewUtilsKt.setFontFamily(titleText, "Medium");
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
