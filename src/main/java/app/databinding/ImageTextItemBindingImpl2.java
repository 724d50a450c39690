/*
 * Concrete binding for an item layout that has a placeholder image, a text and a check image under
 * a ConstraintLayout root. mapBindings fills four slots from the inflated view. The private
 * constructor casts them into the parent's fields and keeps the root privately. Nothing is bound,
 * so the flag methods only record and clear a pending rebind.
 */
package app.databinding;

import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.res.ResourceIds;

public class ImageTextItemBindingImpl2 extends ImageTextItemBinding2 {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The ids take slots 1 to 3, with slot 0 left for the root.
        sparseIntArray.put(ResourceIds.image_place_holder, 1);
        sViewsWithIds.put(ResourceIds.text, 2);
        sViewsWithIds.put(ResourceIds.check_image, 3);
    }

    public ImageTextItemBindingImpl2(DataBindingComponent dataBindingComponent, View view) {
        // Four slots cover the root plus three ids; sIncludes is null because there are no
        // included layouts.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private ImageTextItemBindingImpl2(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The parent expects checkImage first, so slot 3 leads even though check_image was
        // registered last.
        super(dataBindingComponent, view, 0, (ImageView) objArr[3], (ImageView) objArr[1], (TextView) objArr[2]);
        this.mDirtyFlags = -1;
        ConstraintLayout constraintLayout = (ConstraintLayout) objArr[0];
        this.rootLayout = constraintLayout;
        // Clears the tag mapBindings used to find the root, then setRootTag attaches this binding
        // to the root view.
        constraintLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the pending flag; no view values are written.
            this.mDirtyFlags = 0;
        }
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
            this.mDirtyFlags = 1;
        }
        // Schedules executeBindings for a later frame after marking flag 1.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
