/*
 * Builds the bottom-sheet binding from an inflated view tree and uses one dirty bit to drive the
 * font setup on the title. The public constructor has mapBindings fill five slots. The private
 * constructor casts those slots into the parent's fields, clears the binding tags and calls
 * invalidateAll, which sets bit 0x1 and requests a rebind. executeBindings then takes and clears
 * the flags under the lock. When 0x1 is set, it calls setFontFamily on titleText with "Medium".
 * The layout has no variables or observed fields.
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
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;
import app.util2.ViewUtilsKt;

import com.zoho.zohoflow.component.BottomSheetLayout;

/**
 * An implementation of BottomSheetBinding3 for the views collected by mapBindings.
 */
public class BottomSheetBindingImpl extends BottomSheetBinding3  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These ids fill slots 2 to 4 of the mapBindings array. Slots 0 and 1 (the sheet layout
        // and the title) are found by binding tag, so only those two get setTag(null) in the
        // constructor.
        sViewsWithIds.put(ResourceIds.iconImage, 2);
        sViewsWithIds.put(ResourceIds.closeIcon, 3);
        sViewsWithIds.put(ResourceIds.listView, 4);
    }

    public BottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ImageView) bindings[2]
            , (BottomSheetLayout) bindings[0]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[1]
            );
        this.sheetLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces the all-ones start value, so after
                // construction 0x1 is the only bit executeBindings tests.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            ViewUtilsKt.setFontFamily(this.titleText, "Medium");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Accepts any id, stores nothing and always returns true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
