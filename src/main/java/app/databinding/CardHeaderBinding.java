/*
 * Binds a card header made of an icon, a label and a ConstraintLayout root. The constructor maps
 * the inflated views into three slots. Because the binding observes no fields, its only bound work
 * is setting the label's font to "Medium" after each full invalidation.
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

import app.res.ResourceIds;
import app.util2.ViewUtilsKt;

public class CardHeaderBinding extends IconTextBinding3 {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the icon is looked up by id, into slot 2. Slot 0 holds the root layout and slot 1
        // the label, whose tags the constructor clears below.
        CardHeaderBinding.sViewsWithIds.put(ResourceIds.card_header_icon, 2);
    }

    public CardHeaderBinding(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, CardHeaderBinding.sIncludes, CardHeaderBinding.sViewsWithIds));
    }

    private CardHeaderBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        super(bindingComponent, view, 0, (ImageView)array[2], (ConstraintLayout)array[0], (TextView)array[1]);
        // The all-ones value is replaced at once by invalidateAll, which leaves exactly bit 0x1
        // and schedules the first bind.
        this.mDirtyFlags = -1L;
        // Removes the tags mapBindings used to find these views. The root instead receives the
        // binding tag from setRootTag.
        this.layout.setTag((Object)null);
        this.label.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so an invalidation that arrives during
        // the pass sets fresh bits and triggers another pass instead of being lost.
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Bit 0x1 is set only by invalidateAll, so the font is applied once per full invalidation,
        // not on every rebind.
        if ((mDirtyFlags & 0x1L) != 0x0L) {
            ViewUtilsKt.setFontFamily(this.label, "Medium");
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // The local field count passed to super is 0, so no change notification can mark anything
        // dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
