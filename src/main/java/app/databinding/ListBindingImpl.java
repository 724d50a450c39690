/*
 * Binds the leading/trailing layout rooted in a NestedScrollView. Having no variables, its only
 * work is to set the "Medium" font family on both titles during the first pass after an
 * invalidation. The constructor maps nine slots, passes them to ListBinding and invalidates, so
 * the font step runs once the pending rebind executes.
 */
package app.databinding;

import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;
import app.util2.ViewUtilsKt;

public class ListBindingImpl extends ListBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Slots 3 to 8 are found by view id. Slots 0 to 2, the scroll view and the two titles, are
        // found by binding tag, which is why their tags are cleared in the constructor.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ResourceIds.trailing_layout, 3);
        viewsWithIds.put(ResourceIds.trailing_image, 4);
        viewsWithIds.put(ResourceIds.trailing_list, 5);
        viewsWithIds.put(ResourceIds.leading_layout, 6);
        viewsWithIds.put(ResourceIds.leading_image, 7);
        viewsWithIds.put(ResourceIds.leading_list, 8);
    }
    // views
    @NonNull
    private final NestedScrollView scrollView;

    private long dirtyFlags = -1L;
    public ListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }
    private ListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable slots. For example, slot 7 (leading_image) becomes leadingImage and
        // slot 4 (trailing_image) becomes trailingImage.
        super(bindingComponent, root, 0
                , (ImageView) bindings[7]
                , (ImageView) bindings[4]
                , (RelativeLayout) bindings[6]
                , (RelativeLayout) bindings[3]
                , (RecyclerView) bindings[8]
                , (RecyclerView) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                );
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.leadingTitle.setTag(null);
        this.trailingTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Only invalidateAll sets bit 1, so the font calls run on the first pass and after each later
     * invalidateAll. A rebind with no bits set does nothing.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Update Databinding Ui
        if ((dirtyFlags & 0x1L) != 0) {
            ViewUtilsKt.setFontFamily(this.leadingTitle, "Medium");
            ViewUtilsKt.setFontFamily(this.trailingTitle, "Medium");
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns true for every id and keeps nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
