/*
 * Passes the font family name Medium to progressText during a full pass. invalidateAll in the
 * constructor sets bit 0, so the first scheduled executeBindings applies the font. There are no
 * variables or observable fields, so setVariable stores nothing and onFieldChange reports no
 * change.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;
import app.util2.ViewUtilsKt;

/**
 * Applies one fixed font to progressText; progressBar is only exposed as a field.
 */
public class ProgressLabelBinding extends ProgressTextBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the bar is found by id. progressText (slot 1) and the root (slot 0) are found by tag,
        // and the constructor clears both tags.
        sViewsWithIds.put(ResourceIds.progressBar, 2);
    }

    public ProgressLabelBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, sIncludes, sViewsWithIds));
    }

    private ProgressLabelBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The base takes the bar then the text, so slot 2 is passed before slot 1.
        super(component, view, 0, (ProgressBar) bindings[2], (TextView) bindings[1]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressText.setTag(null);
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
        // Taking and clearing the flags under the lock, before the font call, means an
        // invalidateAll that arrives mid-pass sets bit 0 again for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 1) != 0) {
            ViewUtilsKt.setFontFamily(this.progressText, "Medium");
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
