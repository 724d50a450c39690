/*
 * Binds a medium card layout of seven view slots, with a ConstraintLayout root in slot 0 and five
 * views found by id in slots 2 to 6. It holds no variables or observed fields. Its only bind work
 * is setting the title font to Medium on the first pass or after invalidateAll.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.R;
import app.util2.ViewUtilsKt;

public class ItemMediumCardBinding extends ItemCardBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    public ItemMediumCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The static block below fills sViewsWithIds at class load, before this constructor can
        // run.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemMediumCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root in slot 0 is passed to the superclass, so no private root field is kept.
        super(bindingComponent, root, 0, (ImageView) bindings[4], (ImageView) bindings[5], (TextView) bindings[1], (FrameLayout) bindings[3], (ConstraintLayout) bindings[0], (ImageView) bindings[6], (View) bindings[2]);
        this.mDirtyFlags = -1;
        // Clears the binding tags that mapBindings used to locate these two views.
        this.titleView.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.medium_card_divider, 2);
        sViewsWithIds.put(R.id.medium_card_frame, 3);
        sViewsWithIds.put(R.id.medium_card_image, 4);
        sViewsWithIds.put(R.id.medium_card_icon, 5);
        sViewsWithIds.put(R.id.medium_card_end_icon, 6);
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
            // Bit 1 is the only flag; executeBindings checks it before applying the font.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and zeroes the bits under the lock, so an invalidation made during the pass
            // schedules another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Skipped on a pass where no bit is set, so the font is not reapplied without an
        // invalidation.
        if ((dirtyFlags & 1) != 0) {
            ViewUtilsKt.setFontFamily(this.titleView, "Medium");
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
