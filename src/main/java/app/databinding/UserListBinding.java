/*
 * Finds six views of the user list layout by id and hands them to ShimmerFabBinding in slot order:
 * a shimmer container, title, add button, refresh layout, list and empty view. The root is then
 * tagged and a first pass scheduled. With no expressions, variables or observed fields, a pass
 * only clears the dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BR;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Binding of the manage_layout_users_fragment layout, kept as a ShimmerFabBinding.
 */
public class UserListBinding extends ShimmerFabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 1 to 6 in the array mapBindings returns, with the root at slot 0, which
        // is why the array size below is 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.res.R.id.shimmer_container, 1);
        sViewsWithIds.put(app.res.R.id.title_text, 2);
        sViewsWithIds.put(app.res.R.id.add_button, 3);
        sViewsWithIds.put(app.res.R.id.refresh_layout, 4);
        sViewsWithIds.put(app.res.R.id.item_list, 5);
        sViewsWithIds.put(app.res.R.id.empty_view, 6);
    }

    private long mDirtyFlags = -1L;

    public UserListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private UserListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type expected at that argument position, e.g. slot 3,
        // add_button, to FloatingActionButton; a layout view of another type fails the cast during
        // inflation.
        super(bindingComponent, root, 0
            , (ShimmerLayout) bindings[1]
            , (TextView) bindings[2]
            , (FloatingActionButton) bindings[3]
            , (SwipeRefreshLayout) bindings[4]
            , (RecyclerView) bindings[5]
            , (View) bindings[6]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the dirty bit and calls requestRebind, so hasPendingBindings answers true until the
        // scheduled executeBindings clears it.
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
