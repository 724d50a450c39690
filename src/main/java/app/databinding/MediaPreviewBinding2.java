/*
 * Binds six preview views into MediaPreviewBinding: a caption, a TouchVImageView, a thumbnail, a
 * RelativeLayout, a ProgressBar and a WebView. It binds no variable. The constructor fills a
 * seven-slot array, passes slots 1 to 6 up in order, tags the root and invalidates.
 * executeBindings only clears the dirty flag, so hasPendingBindings is false after the first
 * frame.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BR;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zoho.zohoflow.component.TouchVImageView;

/**
 * Binding of the blueprint_preview_fragment layout, kept as a MediaPreviewBinding.
 */
public class MediaPreviewBinding2 extends MediaPreviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot order here must match the parent constructor's parameters, because the
        // constructor reads bindings by these indices.
        sViewsWithIds.put(app.res.R.id.caption_text, 1);
        sViewsWithIds.put(app.res.R.id.image_preview, 2);
        sViewsWithIds.put(app.res.R.id.thumbnail_image, 3);
        sViewsWithIds.put(app.res.R.id.preview_layout, 4);
        sViewsWithIds.put(app.res.R.id.loading_progress, 5);
        sViewsWithIds.put(app.res.R.id.web_view, 6);
    }

    private long mDirtyFlags = -1L;

    public MediaPreviewBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 7 covers the root at 0 plus slots 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MediaPreviewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[2] is cast to TouchVImageView, so the view with id image_preview must be of
        // that class or the cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TouchVImageView) bindings[2]
            , (ImageView) bindings[3]
            , (RelativeLayout) bindings[4]
            , (ProgressBar) bindings[5]
            , (WebView) bindings[6]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // The binding has no expressions, so this only sets the flag that the first
        // executeBindings clears.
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
        // No variable exists to store, yet every id is reported as set.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole binding step; no view is updated.
            mDirtyFlags = 0;
        }
    }
}
