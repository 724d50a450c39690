/*
 * Concrete binding for the reports screen, rooted at a BottomSheetLayout, that also owns a nested
 * binding for an included shimmer list layout. mapBindings fills ten slots, and slot 3 holds the
 * included binding, which the constructor registers as contained. A single dirty flag drives
 * executeBindings, which fills the title text with a formatted string built from the stored plural
 * job name, sets its font, then runs the nested binding's pending work. invalidateAll and
 * hasPendingBindings also act on the nested binding, so both refresh together.
 */
package app.databinding;

import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.zoho.zohoflow.component.BottomSheetLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.res.ResourceIds;
import app.res.ResourceIdsA;
import app.res.ResourceIdsD;
import app.util2.PrefsUtils;
import app.util2.StringUtilsKt;
import app.util2.ViewUtilsKt;

import io.supercharge.shimmerlayout.ShimmerLayout;

public class ReportsActivityBindingImpl extends ReportsActivityBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * The root view from slot 0, kept only so its tag can be cleared.
     */
    @NonNull
    private final BottomSheetLayout mboundView0;
    private long mDirtyFlags;

    /**
     * Binding object for the included shimmer layout. Its pending work is flushed and invalidated
     * along with this binding's.
     */
    @NonNull
    private final LinearContainerBinding3 shimmerInclude;

    static {
        // Ten slots: 0 is the root, 1 the title text, 2 the shimmer container, 3 the included
        // layout, and 4 to 9 the ids below. setIncludes records that the view in slot 2 holds one
        // include named reports_list_shimmer, stored at slot 3 and inflated from the given layout
        // resource.
        IncludedLayouts includedLayouts = new IncludedLayouts(10);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(2, new String[]{"reports_list_shimmer"}, new int[]{3}, new int[]{ResourceIdsA.reports_list_shimmer});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ResourceIds.toolbar, 4);
        sViewsWithIds.put(ResourceIds.back_image, 5);
        sViewsWithIds.put(ResourceIds.filter_image, 6);
        sViewsWithIds.put(ResourceIds.clear, 7);
        sViewsWithIds.put(ResourceIds.toolbar_divider, 8);
        sViewsWithIds.put(ResourceIds.subtitle_text, 9);
    }

    public ReportsActivityBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    private ReportsActivityBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Casts go by slot. For example, clear was registered at 7, so objArr[7] is passed as
        // reportsList, and subtitle_text at 9 becomes tvNoResultsFound. Slots 1 and 2 have no id
        // entries; mapBindings places them by their binding tags, which are cleared below.
        super(dataBindingComponent, view, 0, (RecyclerView) objArr[7], (ImageView) objArr[5], (ImageView) objArr[6], (MaterialToolbar) objArr[4], (View) objArr[8], (ShimmerLayout) objArr[2], (TextView) objArr[1], (TextView) objArr[9]);
        this.mDirtyFlags = -1;
        BottomSheetLayout bottomSheetLayout = (BottomSheetLayout) objArr[0];
        this.mboundView0 = bottomSheetLayout;
        bottomSheetLayout.setTag(null);
        // Slot 3 holds a binding object, not a view.
        LinearContainerBinding3 shimmerInclude = (LinearContainerBinding3) objArr[3];
        this.shimmerInclude = shimmerInclude;
        // Links the nested binding to this one, so its rebind requests go through this binding.
        setContainedBinding(shimmerInclude);
        this.shimmerLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(view);
        // Replaces the -1 above with flag 1 and schedules the first pass, which both builds the
        // title and flushes the include.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long j;
        String str;
        synchronized (this) {
            // Copies and clears the flags under the lock. An invalidateAll that arrives during the
            // rest of the pass sets them again, so its request is not lost.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((j & 1) != 0) {
            // Built only on a dirty pass by filling the subtitle resource with the current job
            // plural from preferences. A preference change therefore shows only after the next
            // invalidateAll.
            str = StringUtilsKt.getFormattedString(ResourceIdsD.reports_activity_subtitle, PrefsUtils.getCurrentJobPlural());
        } else {
            str = null;
        }
        // Same flag as above, so the text and the Medium font are written together.
        if ((j & 1) != 0) {
            TextViewBindingAdapter.setText(this.titleText, str);
            ViewUtilsKt.setFontFamily(this.titleText, ("Medium"));
        }
        // Runs after this binding's own work so the included shimmer list updates in the same
        // pass.
        executeBindingsOn(this.shimmerInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding also counts, so callers flushing this binding flush
        // the include too.
        if (this.shimmerInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Invalidates the nested binding before scheduling, so the next pass refreshes both.
        this.shimmerInclude.invalidateAll();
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
