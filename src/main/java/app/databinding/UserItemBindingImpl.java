/*
 * Concrete binding for a user row layout under a RelativeLayout root. mapBindings fills eleven
 * slots, one per registered id plus the root, and the private constructor casts them into the
 * parent's fields. Nothing is bound, so the flag methods only record a pending rebind and
 * executeBindings only clears it.
 */
package app.databinding;

import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zoho.zohoflow.component.WrapContentLayout;
import com.zoho.zohoflow.notification.RoundedBorderedImageView;

import app.res.ResourceIds;

public class UserItemBindingImpl extends UserItemBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    /**
     * Root view from slot 0, which the parent class has no field for.
     */
    @NonNull
    private final RelativeLayout mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Each id gets slots 1 to 10 in order; slot 0 is the root.
        sparseIntArray.put(ResourceIds.badge_contaainer, 1);
        sViewsWithIds.put(ResourceIds.image, 2);
        sViewsWithIds.put(ResourceIds.statusicon, 3);
        sViewsWithIds.put(ResourceIds.info, 4);
        sViewsWithIds.put(ResourceIds.primaryText, 5);
        sViewsWithIds.put(ResourceIds.jobTitle, 6);
        sViewsWithIds.put(ResourceIds.status_wrapper, 7);
        sViewsWithIds.put(ResourceIds.initial_image_text, 8);
        sViewsWithIds.put(ResourceIds.lastSeen, 9);
        sViewsWithIds.put(ResourceIds.separator, 10);
    }

    public UserItemBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Eleven slots cover the root plus ten ids; no layouts are included.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 11, sIncludes, sViewsWithIds));
    }

    private UserItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Casts go by slot number. For example, image was registered at 2, so objArr[2] becomes
        // the avatar, and badge_contaainer at 1 becomes the badge container passed last. A view
        // whose layout type stops matching its cast fails here with ClassCastException.
        super(dataBindingComponent, view, 0, (RoundedBorderedImageView) objArr[2], (ImageView) objArr[3], (LinearLayout) objArr[4], (View) objArr[10], (WrapContentLayout) objArr[7], (TextView) objArr[9], (TextView) objArr[5], (TextView) objArr[6], (TextView) objArr[8], (FrameLayout) objArr[1]);
        this.mDirtyFlags = -1;
        RelativeLayout relativeLayout = (RelativeLayout) objArr[0];
        this.mboundView0 = relativeLayout;
        // Clears the tag mapBindings used for the root before setRootTag attaches this binding to
        // it.
        relativeLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the pending flag; the row's views are filled by callers through the
            // parent's fields.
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
            // 1 is the only flag used; requestRebind then schedules the next pass.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // No observable is registered, so no change callback can mark this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
