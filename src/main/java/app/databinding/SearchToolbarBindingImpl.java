/*
 * Concrete binding for the search toolbar layout. mapBindings fills eight slots from the inflated
 * root, and the private constructor casts them into the parent's fields, using the root itself as
 * searchLayout. The only bound work is setting the Regular font on the count and clear texts, done
 * on the pass that follows invalidateAll.
 */
package app.databinding;

import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.res.ResourceIds;
import app.util2.ViewUtilsKt;

public class SearchToolbarBindingImpl extends SearchToolbarBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The ids take slots 3 to 7. Slot 0 is the root, and slots 1 and 2 hold the clear and
        // count texts, which have no id entries here.
        sparseIntArray.put(ResourceIds.overlapped_frame, 3);
        sViewsWithIds.put(ResourceIds.search_toolbar, 4);
        sViewsWithIds.put(ResourceIds.search_input, 5);
        sViewsWithIds.put(ResourceIds.search_separator, 6);
        sViewsWithIds.put(ResourceIds.hint, 7);
    }

    public SearchToolbarBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Eight slots cover the root, the two tagged texts and five ids; no layouts are included.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private SearchToolbarBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The root at objArr[0] becomes searchLayout, count comes from slot 2 and clear from slot
        // 1.
        super(dataBindingComponent, view, 0, (EditText) objArr[5], (View) objArr[6], (ConstraintLayout) objArr[0], (FrameLayout) objArr[3], (Toolbar) objArr[4], (TextView) objArr[7], (TextView) objArr[2], (TextView) objArr[1]);
        this.mDirtyFlags = -1;
        // Clears the tags mapBindings used on the three views it located without ids.
        this.searchLayout.setTag(null);
        this.count.setTag(null);
        this.clear.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((j & 1) != 0) {
            // Both fonts are set only when flag 1 is present, which first happens on the pass
            // scheduled by the constructor's invalidateAll.
            ViewUtilsKt.setFontFamily(this.count, ("Regular"));
            ViewUtilsKt.setFontFamily(this.clear, ("Regular"));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means the fonts still need applying.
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
