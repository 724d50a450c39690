/*
 * Concrete binding for the dashboard layout, which locates sixteen views in an inflated hierarchy
 * and hands them to DashboardBinding2. The static table maps view ids to array slots, and the
 * public constructor has mapBindings fill that array from the root view. The private constructor
 * then casts each slot into a parent field. The layout binds no expressions, so the flag methods
 * only record a pending rebind and executeBindings only clears it.
 */
package app.databinding;

import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.res.ResourceIds;

public class DashboardBindingImpl extends DashboardBinding2 {

    /**
     * Null because this layout includes no other bound layouts.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit set of pending work, where any nonzero value means a rebind is outstanding. Every read
     * and write happens inside synchronized(this).
     */
    private long mDirtyFlags;

    static {
        // Each entry maps a view resource id to the slot where mapBindings stores that view. Slot
        // 0 is reserved for the root view.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ResourceIds.overlapped_frame, 1);
        sViewsWithIds.put(ResourceIds.view_pager, 2);
        sViewsWithIds.put(ResourceIds.tabs, 3);
        sViewsWithIds.put(ResourceIds.full_screen_fragment_layout, 4);
        sViewsWithIds.put(ResourceIds.full_sheet_tab_layout, 5);
        sViewsWithIds.put(ResourceIds.filter_card, 6);
        sViewsWithIds.put(ResourceIds.title_crm_name, 7);
        sViewsWithIds.put(ResourceIds.middle_bottom_sheet_tab_progress_bar, 8);
        sViewsWithIds.put(ResourceIds.card, 9);
        sViewsWithIds.put(ResourceIds.company_logo_image, 10);
        sViewsWithIds.put(ResourceIds.title_company_name, 11);
        sViewsWithIds.put(ResourceIds.bottom_sheet_tab_progress_bar, 12);
        sViewsWithIds.put(ResourceIds.bottom_sheet_tab_layout, 13);
        sViewsWithIds.put(ResourceIds.full_sheet_tab_progress_bar, 14);
        sViewsWithIds.put(ResourceIds.bottom_bar, 15);
    }

    public DashboardBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Sixteen slots hold the root at 0 plus the fifteen registered ids at 1 to 15.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 16, sIncludes, sViewsWithIds));
    }

    private DashboardBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Casts go by slot number. For example, overlapped_frame was registered at 1, so objArr[1]
        // becomes mainLayout, and the root at objArr[0] becomes empty. If a view's type in the
        // layout stops matching its cast, construction fails with ClassCastException. The 0 passed
        // on declares no observed fields.
        super(dataBindingComponent, view, 0, (LinearLayout) objArr[13], (FrameLayout) objArr[15], (CardView) objArr[9], (ImageView) objArr[10], (ProgressBar) objArr[12], (ProgressBar) objArr[8], (ProgressBar) objArr[14], (RelativeLayout) objArr[0], (CardView) objArr[6], (FrameLayout) objArr[4], (RelativeLayout) objArr[5], (FrameLayout) objArr[1], (TabLayout) objArr[3], (TextView) objArr[11], (TextView) objArr[7], (ViewPager) objArr[2]);
        // All bits are set until invalidateAll below replaces the value with 1.
        this.mDirtyFlags = -1;
        // Clears the tag that mapBindings used to locate the root.
        this.empty.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can return it later.
        setRootTag(view);
        // Marks the binding dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so a pass only resets the flag that invalidateAll set.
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
            // 1 is the only flag this class uses. requestRebind then schedules executeBindings for
            // a later frame.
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
