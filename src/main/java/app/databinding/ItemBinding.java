/*
 * Binds an item layout whose only expressions are fixed styling. A full pass tints the compound
 * drawables of subtitleText with a resolved color and passes the font family name Medium for
 * detailText. Eight views come from the id table and three from binding tags, which the
 * constructor clears before invalidateAll schedules the first pass. No variables exist, so the
 * styling runs again only after another invalidateAll.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ColorIds;
import app.res.ResourceIds;
import app.util2.ViewUtilsKt;

import com.zoho.zohoflow.notification.RoundedBorderedImageView;

public class ItemBinding extends ItemBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        // Ids fill slots 3 to 10. Slot 0 (the root container) and slots 1 and 2 (subtitleText and
        // detailText, the two styled views) come from tags, giving the array size 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.itemIconLeft, 3);
        sViewsWithIds.put(ResourceIds.itemIconCenter, 4);
        sViewsWithIds.put(ResourceIds.itemTitle, 5);
        sViewsWithIds.put(ResourceIds.itemRow, 6);
        sViewsWithIds.put(ResourceIds.itemIconRight, 7);
        sViewsWithIds.put(ResourceIds.itemFooter, 8);
        sViewsWithIds.put(ResourceIds.itemAvatar, 9);
        sViewsWithIds.put(ResourceIds.itemDivider, 10);
    }

    public ItemBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 11, sIncludes, sViewsWithIds));
    }

    private ItemBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Casts follow ItemBaseBinding's parameter order. For example, iconRight reads slot 7 and
        // titleText reads slot 5, while the tagged slots 1 and 2 go to subtitleText and
        // detailText.
        super(component, view, 0, (ImageView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[7], (View) bindings[10], (LinearLayout) bindings[6], (RoundedBorderedImageView) bindings[9], (ConstraintLayout) bindings[0], (TextView) bindings[5], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[8]);
        this.mDirtyFlags = -1;
        // Only the three views that mapBindings found by tag get their tags cleared; the id-found
        // views keep theirs.
        this.container.setTag(null);
        this.subtitleText.setTag(null);
        this.detailText.setTag(null);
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
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 1) != 0) {
            // getColorFromResource resolves ColorIds.colorO through the subtitle view's own
            // context, and the tint helper receives the resulting color int.
            ViewUtilsKt.tintCompoundDrawables(this.subtitleText, ViewDataBinding.getColorFromResource(this.subtitleText, ColorIds.colorO));
            ViewUtilsKt.setFontFamily(this.detailText, "Medium");
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
