/*
 * Builds the list-screen binding from an inflated view tree and applies a font to the title on
 * each full invalidation. The public constructor has mapBindings fill nine slots. The private
 * constructor casts those slots into the parent's fields, keeps slot 0 as the root RelativeLayout,
 * clears tags and calls invalidateAll. invalidateAll sets dirty bit 0x2 and requests a rebind.
 * executeBindings takes and clears the flags and, when 0x2 is present, calls setFontFamily on
 * titleText with "Medium".
 */
package app.databinding;

import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;
import app.util2.ViewUtilsKt;

/**
 * An implementation of RecyclerListBinding2 for the views collected by mapBindings.
 */
public class RecyclerListBindingImpl extends RecyclerListBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These ids fill slots 2 to 8. Slot 0 (the root) and slot 1 (the title) come from binding
        // tags, which is why only those two have their tags cleared.
        sViewsWithIds.put(ResourceIds.bottomSeparator, 2);
        sViewsWithIds.put(ResourceIds.emptyText, 3);
        sViewsWithIds.put(ResourceIds.subtitleText, 4);
        sViewsWithIds.put(ResourceIds.separator, 5);
        sViewsWithIds.put(ResourceIds.recyclerView, 6);
        sViewsWithIds.put(ResourceIds.frameLoading, 7);
        sViewsWithIds.put(ResourceIds.container, 8);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public RecyclerListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RecyclerListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[8]
            , (RecyclerView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (FrameLayout) bindings[7]
            , (View) bindings[5]
            , (TextView) bindings[1]
            , (View) bindings[2]
            );
        // The root RelativeLayout has no field in the parent, so this class keeps it privately.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment replaces any pending bits, including the all-ones start value,
                // and leaves 0x2 for executeBindings to test.
                mDirtyFlags = 0x2L;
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
        if ((dirtyFlags & 0x2L) != 0) {
            ViewUtilsKt.setFontFamily(this.titleText, "Medium");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id; the method returns true without storing a value.
        boolean variableSet = true;
        return variableSet;
    }
}
