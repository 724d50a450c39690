/*
 * Binds a layout with a toolbar, a pager, a content layout and a frame. It has no variables or
 * observed fields, so binding only clears its dirty flag. The public constructor maps the layout
 * into five slots, with slot 0 as the root. The private constructor casts slots 1 to 4 into the
 * ToolbarPagerBinding fields, then tags the root and schedules a first bind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.BR;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zoho.zohoflow.component.AttachmentPreviewPager;

/**
 * Binding of the activity_image_preview layout, kept as a ToolbarPagerBinding.
 */
public class AttachmentPreviewBinding extends ToolbarPagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the bindings array. These numbers must match the casts in
        // the private constructor; otherwise a view lands in the wrong field or the cast fails.
        sViewsWithIds.put(app.res.R.id.toolbar, 1);
        sViewsWithIds.put(app.res.R.id.attachment_pager, 2);
        sViewsWithIds.put(app.res.R.id.content_layout, 3);
        sViewsWithIds.put(app.res.R.id.frame_layout, 4);
    }

    /**
     * Starts with every bit set, so the binding counts as pending from construction. invalidateAll
     * sets it to 1, and executeBindings clears it; only then does hasPendingBindings turn false.
     */
    private long mDirtyFlags = -1L;

    public AttachmentPreviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AttachmentPreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observed local fields, which fits onFieldChange always returning
        // false.
        super(bindingComponent, root, 0
            , (Toolbar) bindings[1]
            , (AttachmentPreviewPager) bindings[2]
            , (ConstraintLayout) bindings[3]
            , (FrameLayout) bindings[4]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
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
