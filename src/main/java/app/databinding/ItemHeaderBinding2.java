/*
 * Binds an item header row and only sets fonts. On the first pass and after each invalidateAll,
 * the value text gets "Regular" and the label text gets "Medium". No variable is stored and no
 * field is observed, so nothing else triggers a rebind.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;
import app.util2.ViewUtilsKt;

public class ItemHeaderBinding2 extends BaseItemInfoBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Slots 3 to 8 come from ids; slots 0 to 2 (root, label and value) are the tagged views the
     * constructor clears.
     */
    private static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(ResourceIds.item_header_divider, 3);
        VIEW_IDS.put(ResourceIds.item_header_frame, 4);
        VIEW_IDS.put(ResourceIds.item_header_start_icon, 5);
        VIEW_IDS.put(ResourceIds.item_header_end_icon, 6);
        VIEW_IDS.put(ResourceIds.item_header_actions, 7);
        VIEW_IDS.put(ResourceIds.item_header_badge, 8);
    }


    private long mDirtyFlags = -1L;

    public ItemHeaderBinding2(DataBindingComponent bindingComponent, View view) {
        // Nine slots, one more than the highest index the constructor reads.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, INCLUDES, VIEW_IDS));
    }

    private ItemHeaderBinding2(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // The 0 means no observed fields; the casts follow the slot order above and throw
        // ClassCastException if the layout's view types differ.
        super(bindingComponent, view, 0, (ImageView) objects[5], (ImageView) objects[6], (LinearLayout) objects[7], (TextView) objects[2], (TextView) objects[1], (FrameLayout) objects[4], (ConstraintLayout) objects[0], (ImageView) objects[8], (View) objects[3]);

        this.valueText.setTag(null);
        this.labelText.setTag(null);
        this.rootLayout.setTag(null);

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
            // Bit 1 is the only flag and means the fonts must be applied.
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
        // Copying and clearing under the lock means an invalidateAll that arrives mid-pass
        // schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 1) != 0) {
            ViewUtilsKt.setFontFamily(valueText, "Regular");
            ViewUtilsKt.setFontFamily(labelText, "Medium");
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
