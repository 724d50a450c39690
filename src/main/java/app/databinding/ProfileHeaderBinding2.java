/*
 * Binds a static avatar header made of a bordered image, a label and an icon, with no variables or
 * observed fields. The constructor maps four slots: root ConstraintLayout (0), image (1), label
 * (2) and icon (3), passing the last three to AvatarBaseBinding. dirtyFlags only records whether a
 * pass is due: invalidateAll sets 1, executeBindings clears it and writes no view, and
 * hasPendingBindings reports whether it is non-zero.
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

import com.zoho.zohoflow.notification.RoundedBorderedImageView;

public class ProfileHeaderBinding2 extends AvatarBaseBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    static {
        // With no included layouts, mapBindings gets null for the includes.
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(ResourceIds.avatar_image, 1);
        VIEW_IDS.put(ResourceIds.avatar_label, 2);
        VIEW_IDS.put(ResourceIds.avatar_icon, 3);
    }

    private final ConstraintLayout rootLayout;
    private long dirtyFlags;

    public ProfileHeaderBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, INCLUDES, VIEW_IDS));
    }

    private ProfileHeaderBinding2(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Zero observable slots; note the argument order is image, icon (slot 3), then label (slot
        // 2).
        super(bindingComponent, view, 0, (RoundedBorderedImageView) objArr[1], (ImageView) objArr[3], (TextView) objArr[2]);
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Replaces the initial -1 with 1 and asks for the first pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldId, int fieldId) {
        // With no observable slots, no field change is ever handled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The value is ignored and every id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }
}
