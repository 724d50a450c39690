/*
 * Binds a header layout with a RelativeLayout root. The constructor resolves sixteen views into an
 * array, passes fifteen of them to MainScreenBinding, keeps the root, and marks the binding dirty
 * so that the first rebind applies fonts. It has no variables and observes no fields. Its only
 * bound work is a single font pass in executeBindings, guarded by mDirtyFlags under the instance
 * lock.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;
import app.util2.ViewUtilsKt;

public class DetailHeaderBinding extends MainScreenBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slots 1 and 2 have no entry here, so
     * mapBindings finds those two views by their binding tags instead of by id.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.bottomLine, 3);
        sViewsWithIds.put(ResourceIds.footerLayout, 4);
        sViewsWithIds.put(ResourceIds.shadowView, 5);
        sViewsWithIds.put(ResourceIds.contentLayout, 6);
        sViewsWithIds.put(ResourceIds.bottomDivider, 7);
        sViewsWithIds.put(ResourceIds.logo, 8);
        sViewsWithIds.put(ResourceIds.footerText, 9);
        sViewsWithIds.put(ResourceIds.subtitleText, 10);
        sViewsWithIds.put(ResourceIds.dimView, 11);
        sViewsWithIds.put(ResourceIds.frame, 12);
        sViewsWithIds.put(ResourceIds.bannerFrame, 13);
        sViewsWithIds.put(ResourceIds.headerLayout, 14);
        sViewsWithIds.put(ResourceIds.topDivider, 15);
    }
    private final RelativeLayout rootLayout;

    public DetailHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // The count 16 sizes the array for slots 0 through 15, and 15 is the highest slot used in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private DetailHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[12]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[11]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            );
        // Slot 0 is the layout root. It is kept in a private field because MainScreenBinding
        // receives only the other fifteen views.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The views found by tag have their tags cleared once they are mapped, so the binding tags
        // used to locate them are not left on the views.
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.bottomBorder.setTag(null);
        setRootTag(root);
        // The field initializer runs just after the super call and sets the flags to all ones;
        // this call replaces that with 0x1 and requests the first rebind.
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
        // Reads and clears the flags in one locked step. An invalidateAll that arrives during the
        // font pass sets 0x1 again and is handled on the next rebind rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            ViewUtilsKt.setFontFamily(this.titleText, "Medium");
            ViewUtilsKt.setFontFamily((android.widget.TextView) this.bottomBorder, "Regular");
        }
    }
    /**
     * Only bit 0x1 is ever read, but any nonzero value makes hasPendingBindings report true.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
