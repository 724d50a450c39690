/*
 * Builds the web preview binding from an inflated tree and sets the title font on each full
 * invalidation. The public constructor has mapBindings fill eight slots. The private constructor
 * casts those slots into the parent's fields, clears the tags of the tag-located root and title,
 * and calls invalidateAll. invalidateAll sets bit 0x1 and requests a rebind. executeBindings
 * clears the flags and, when 0x1 is present, calls setFontFamily on titleText with "Medium".
 */
package app.databinding;

import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;
import app.util2.ViewUtilsKt;

/**
 * An implementation of WebPreviewBinding for the views collected by mapBindings.
 */
public class WebPreviewBindingImpl extends WebPreviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids map to fields through the slots: iconImage fills slot 2, which becomes
        // secondaryImage; primaryImage fills slot 3; titleDivider fills slot 4, which becomes
        // divider; webContainer fills slot 5, which becomes container. Slots 0 and 1 (root and
        // title) come from binding tags.
        sViewsWithIds.put(ResourceIds.iconImage, 2);
        sViewsWithIds.put(ResourceIds.primaryImage, 3);
        sViewsWithIds.put(ResourceIds.titleDivider, 4);
        sViewsWithIds.put(ResourceIds.webContainer, 5);
        sViewsWithIds.put(ResourceIds.webView, 6);
        sViewsWithIds.put(ResourceIds.progressBar, 7);
    }

    public WebPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private WebPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[5]
            , (ImageView) bindings[3]
            , (ImageView) bindings[2]
            , (ProgressBar) bindings[7]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[1]
            , (View) bindings[4]
            , (WebView) bindings[6]
            );
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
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
        // Taking and clearing the flags under the lock lets a concurrent invalidateAll set 0x1
        // again and get its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            ViewUtilsKt.setFontFamily(this.titleText, "Medium");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }
}
