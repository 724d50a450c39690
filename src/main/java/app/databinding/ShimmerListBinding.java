/*
 * Maps the layout's four dividers and three ShimmerLayouts by id and passes them to
 * ShimmerBinding, then tags the root and schedules a first pass. The layout binds no expressions,
 * so each pass only clears the single dirty bit that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BR;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Binding of the add_card_shimmer layout, kept as a ShimmerBinding.
 */
public class ShimmerListBinding extends ShimmerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to an array slot with the root in slot 0, so seven ids need eight slots,
        // matching the size passed to mapBindings below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.res.R.id.divider_one, 1);
        sViewsWithIds.put(app.res.R.id.divider_two, 2);
        sViewsWithIds.put(app.res.R.id.divider_three, 3);
        sViewsWithIds.put(app.res.R.id.divider_four, 4);
        // Slots 5 to 7 are cast to ShimmerLayout in the constructor, so moving one of these ids to
        // another number can make a cast fail with ClassCastException during inflation.
        sViewsWithIds.put(app.res.R.id.shimmer_one, 5);
        sViewsWithIds.put(app.res.R.id.shimmer_two, 6);
        sViewsWithIds.put(app.res.R.id.shimmer_three, 7);
    }

    private long mDirtyFlags = -1L;

    public ShimmerListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ShimmerListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in slot order 1 to 7, so ShimmerBinding receives them in that order. For
        // example, divider_one from slot 1 goes first and shimmer_three from slot 7 goes last.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (View) bindings[2]
            , (View) bindings[3]
            , (View) bindings[4]
            , (ShimmerLayout) bindings[5]
            , (ShimmerLayout) bindings[6]
            , (ShimmerLayout) bindings[7]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
