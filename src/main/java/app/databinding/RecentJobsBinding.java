/*
 * Binds a recent-jobs section that holds an included progress bar and seven views found by id, but
 * writes no view properties of its own. The constructor maps nine slots: root RelativeLayout (0),
 * included progress layout (1) and id-only views (2–8), then hands them to ListBaseBinding. Each
 * pass clears dirtyFlags and runs the included progress binding; invalidation and pending checks
 * also cover that child.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;
import app.res.ResourceIds;

public class RecentJobsBinding extends ListBaseBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    static {
        // Nine slots, matching the count passed to mapBindings in the public constructor.
        INCLUDES = new ViewDataBinding.IncludedLayouts(9);
        // The included progress layout goes in slot 1 under root slot 0.
        INCLUDES.setIncludes(0, new String[]{"progress_bar"}, new int[]{1}, new int[]{LayoutIds.progress_bar});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(ResourceIds.recent_jobs_start_icon, 2);
        VIEW_IDS.put(ResourceIds.recent_jobs_end_icon, 3);
        VIEW_IDS.put(ResourceIds.recent_jobs_title, 4);
        VIEW_IDS.put(ResourceIds.recent_jobs_divider, 5);
        VIEW_IDS.put(ResourceIds.recent_jobs_list, 6);
        VIEW_IDS.put(ResourceIds.recent_jobs_header, 7);
        VIEW_IDS.put(ResourceIds.recent_jobs_header_icon, 8);
    }

    /**
     * Bit 1 marks a change on observable slot 0, bit 2 a full refresh.
     */
    private long dirtyFlags;

    public RecentJobsBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, INCLUDES, VIEW_IDS));
    }

    private RecentJobsBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The 1 is the number of observable slots; views are passed in superclass order, not slot
        // order.
        super(bindingComponent, view, 1, (ImageView) objArr[8], (RelativeLayout) objArr[7], (ImageView) objArr[3], (ImageView) objArr[2], (RecyclerView) objArr[6], (ProgressBinding) objArr[1], (RelativeLayout) objArr[0], (View) objArr[5], (TextView) objArr[4]);
        this.dirtyFlags = -1;
        // Registering the included progress binding as a child ties its lifecycle to this one.
        setContainedBinding(this.progress);
        this.emptyLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Only field id 0 counts; it sets bit 1 and returns true, and any other id returns false.
     */
    private boolean onChangeItemListModel(ProgressBinding itemListModel, int type) {
        if (type != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // The bits are only cleared; no view is updated from them.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // The included progress binding still runs its own pending work on every pass.
        ViewDataBinding.executeBindingsOn(this.progress);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either this binding or the included progress binding has unapplied changes.
        return this.progress.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        // Invalidating the child too keeps the included layout rebound on the same pass.
        this.progress.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldId, int fieldId) {
        switch (index) {
            case 0:
                return onChangeItemListModel((ProgressBinding) localFieldId, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
