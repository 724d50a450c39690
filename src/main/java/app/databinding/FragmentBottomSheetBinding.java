/*
 * Binds a bottom-sheet layout of twelve view slots with a BottomSheetLayout root and no included
 * layouts. The constructor maps the views, keeps the root as mboundView0, clears binding tags and
 * invalidates. The bind pass this schedules sets the footer font to Medium. With no variables or
 * observed fields, invalidateAll is the only source of dirty bits.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohoflow.component.BottomSheetLayout;
import com.zoho.zohoflow.component.WrapContentLayout;

import io.supercharge.shimmerlayout.ShimmerLayout;

import app.R;
import app.util2.ViewUtilsKt;

public class FragmentBottomSheetBinding extends ScrollContentBinding2 {
    /**
     * Null because this layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final BottomSheetLayout mboundView0;

    public FragmentBottomSheetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The static block fills sViewsWithIds when the class loads, so it is ready here even
        // though that block appears later in the file.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FragmentBottomSheetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (NestedScrollView) bindings[10], (RelativeLayout) bindings[3], (ImageView) bindings[5], (ImageView) bindings[4], (FrameLayout) bindings[7], (RelativeLayout) bindings[2], (ShimmerLayout) bindings[8], (LinearLayout) bindings[9], (View) bindings[6], (WrapContentLayout) bindings[11], (TextView) bindings[1]);
        this.mDirtyFlags = -1;
        // Slot 0 is the root view; none of the superclass arguments receives it, so it is kept
        // here.
        BottomSheetLayout bottomSheetLayout = (BottomSheetLayout) bindings[0];
        this.mboundView0 = bottomSheetLayout;
        bottomSheetLayout.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        // Id-only views fill slots 2 to 11; slots 0 and 1 are left to the root and the one tagged
        // view.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.bottom_sheet_header, 2);
        sViewsWithIds.put(R.id.bottom_sheet_title_bar, 3);
        sViewsWithIds.put(R.id.sheet_action_icon, 4);
        sViewsWithIds.put(R.id.bottom_sheet_icon, 5);
        sViewsWithIds.put(R.id.bottom_sheet_divider, 6);
        sViewsWithIds.put(R.id.bottom_sheet_frame, 7);
        sViewsWithIds.put(R.id.bottom_sheet_shimmer, 8);
        sViewsWithIds.put(R.id.bottom_sheet_content, 9);
        sViewsWithIds.put(R.id.bottom_sheet_scroll_view, 10);
        sViewsWithIds.put(R.id.bottom_sheet_chip_layout, 11);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings clears the bits; there is no nested binding to check.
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
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and zeroes the bits under the lock, so an invalidation made during the pass
        // schedules another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Bit 1 comes only from invalidateAll, so the font is set on the first pass and after each
        // later invalidation.
        if ((dirtyFlags & 1) != 0) {
            ViewUtilsKt.setFontFamily(this.footerText, "Medium");
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
