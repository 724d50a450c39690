/*
 * Binds a FilterListPresenter to the reports layout: its loading ObservableBoolean shows or hides
 * a ShimmerLayout that contains an included placeholder binding. Bits in dirtyFlags record what
 * changed: an observable change, a new presenter or a full invalidation. executeBindings consumes
 * those bits to decide whether to refresh the shimmer's visibility, then runs the include's
 * bindings.
 */
package app.databinding;

import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.report.FilterListPresenter;
import app.res.LayoutIds;
import app.res.ResourceIds;
import io.supercharge.shimmerlayout.ShimmerLayout;

public class ReportsBindingImpl extends ReportsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Eleven slots in total; the include lives under slot 1, the ShimmerLayout, and its
        // binding lands in slot 2.
        includes = new ViewDataBinding.IncludedLayouts(11);
        includes.setIncludes(1
            , new String[] {"reports_list_shimmer"}
            , new int[] {2}
            , new int[] {LayoutIds.reports_list_shimmer});
        // Slots 3 to 10 are found by view id. The root (slot 0) and the ShimmerLayout (slot 1) are
        // found by tag, which is why their tags are cleared in the constructor.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ResourceIds.reports_divider, 3);
        viewsWithIds.put(ResourceIds.reports_refresh_layout, 4);
        viewsWithIds.put(ResourceIds.reports_list, 5);
        viewsWithIds.put(ResourceIds.reports_bottom_layout, 6);
        viewsWithIds.put(ResourceIds.reports_right_image, 7);
        viewsWithIds.put(ResourceIds.reports_top_layout, 8);
        viewsWithIds.put(ResourceIds.reports_left_image, 9);
        viewsWithIds.put(ResourceIds.reports_title, 10);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ShimmerLayout shimmerLayout;
    @NonNull
    private final LinearContainerBinding3 reportsShimmer;

    // 0x1: status changed, 0x4: view model changed, 0x8: invalidate all
    private long dirtyFlags = -1L;
    public ReportsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }
    private ReportsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, matching updateRegistration(0, ...) in executeBindings.
        super(bindingComponent, root, 1
                , (ImageView) bindings[9]
                , (RelativeLayout) bindings[8]
                , (TextView) bindings[10]
                , (ImageView) bindings[7]
                , (RelativeLayout) bindings[6]
                , (View) bindings[3]
                , (RecyclerView) bindings[5]
                , (SwipeRefreshLayout) bindings[4]
                );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.shimmerLayout = (ShimmerLayout) bindings[1];
        this.shimmerLayout.setTag(null);
        this.reportsShimmer = (LinearContainerBinding3) bindings[2];
        setContainedBinding(this.reportsShimmer);
        setRootTag(root);
        // Replaces the initial -1 with only the invalidate bit, 8, and schedules the first pass.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so bits set by another thread during the pass are kept
        // for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FilterListPresenter viewModel = this.mViewModel;
        int viewModelStatusZGetViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelStatus = null;
        boolean viewModelStatusZGet = false;
        // Update Databinding Ui
        if ((dirtyFlags & 13L) != 0) {
            if (viewModel != null) {
                // read viewModel.loading
                viewModelStatus = viewModel.loading;
            }
            // Points slot 0's listener at the current presenter's ObservableBoolean on every pass,
            // so a set on that flag reaches onFieldChange.
            updateRegistration(0, viewModelStatus);


            if (viewModelStatus != null) {
                // read viewModel.loading.get()
                viewModelStatusZGet = viewModelStatus.get();
            }
            if ((dirtyFlags & 13L) != 0) {
                if (viewModelStatusZGet) {
                    dirtyFlags |= 32L;
                }
                else {
                    dirtyFlags |= 16L;
                }
            }


            // read viewModel.loading.get() ? View.VISIBLE : View.GONE
            if (!viewModelStatusZGet) {
                // 8 is View.GONE and the default 0 is View.VISIBLE, so a null presenter or a false
                // loading flag hides the shimmer.
                viewModelStatusZGetViewVISIBLEViewGONE = 8;
            }
        }
        // Mask 13 covers bits 1, 4 and 8. For example, a loading change gives flags 1, and 1 & 13
        // = 1, so visibility is reapplied.
        if ((dirtyFlags & 13L) != 0) {
            this.shimmerLayout.setVisibility(viewModelStatusZGetViewVISIBLEViewGONE);
        }
        // The include's pending bindings run after this binding's own views are set.
        executeBindingsOn(reportsShimmer);
    }

    /**
     * Pending while any bit is set here or while the include has pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (reportsShimmer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Overwrites rather than ORs, and invalidates the include too, so both do a full pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8;
        }
        reportsShimmer.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStatus((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the whole ObservableBoolean changed: the method sets bit 1 and returns true
     * so the base class requests a rebind. Other ids return false.
     */
    private boolean onChangeViewModelStatus(androidx.databinding.ObservableBoolean ViewModelStatus, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable FilterListPresenter Variable) {
        this.mViewModel = Variable;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    /**
     * Only BR.viewModel is accepted; any other id returns false, and a value of the wrong type for
     * that id fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((FilterListPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
