/*
 * Builds the profile header binding from an inflated view tree and applies fonts to its two text
 * views on each full invalidation. The public constructor has mapBindings fill seven slots. The
 * private constructor casts those slots into the parent's fields, clears the tags of the
 * tag-located views and calls invalidateAll. invalidateAll sets dirty bit 0x1 and requests a
 * rebind. executeBindings then clears the flags and, when 0x1 was set, calls setFontFamily on the
 * subtitle and the title. There are no variables or observable fields, so only invalidateAll
 * triggers any work.
 */
package app.databinding;

import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;
import app.util2.ViewUtilsKt;

/**
 * An implementation of ProfileHeaderBinding for the views collected by mapBindings.
 */
public class ProfileHeaderBindingImpl extends ProfileHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These ids fill slots 3 to 6. Slots 0 to 2 (root, title and subtitle) are found by
        // binding tag, and they are the three whose tags are cleared below.
        sViewsWithIds.put(ResourceIds.frameContainer, 3);
        sViewsWithIds.put(ResourceIds.iconPrimary, 4);
        sViewsWithIds.put(ResourceIds.iconSecondary, 5);
        sViewsWithIds.put(ResourceIds.badgeIcon, 6);
    }

    public ProfileHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ProfileHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observable slots, because nothing is registered and onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (FrameLayout) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[6]
            );
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Because the flags are copied and then cleared under the lock, hasPendingBindings returns
        // false as soon as the pass starts.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            ViewUtilsKt.setFontFamily(this.subtitleText, "Regular");
            ViewUtilsKt.setFontFamily(this.titleText, "Medium");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
