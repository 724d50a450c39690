/*
 * Binds a service list screen. It sets a title and a header built from a formatted string with the
 * current service plural, and it shows or hides an included shimmer layout according to the
 * presenter's loadingState ObservableBoolean. Three bits drive the work: 0x1 when loadingState
 * reports a change, 0x2 when setViewModel gets a presenter, and 0x4 for the full pass from
 * invalidateAll. executeBindings reads the presenter, registers its loadingState as observed field
 * 0, sets the shimmer's visibility, and then lets the included binding run its own pending work.
 * invalidateAll and hasPendingBindings forward to the included binding so the two stay in step.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.contacts.BasePresenter;
import app.portal3.PortalListPresenter;
import res.LayoutIds;
import app.res.ResourceIds;
import res.StringIds;
import app.util2.PrefsUtils;
import app.util2.StringUtilsKt;

public class ServiceListBinding extends RefreshListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The shimmer layout is included inside the view at slot 1, and mapBindings places its
        // binding in slot 4.
        sIncludes.setIncludes(1
            , new String[] {"service_list_shimmering"}
            , new int[] {4}
            , new int[] {LayoutIds.service_list_shimmering});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.service_list_divider, 5);
        sViewsWithIds.put(ResourceIds.service_list_recycler, 6);
        sViewsWithIds.put(ResourceIds.service_list_header_container, 7);
        sViewsWithIds.put(ResourceIds.service_list_header_icon, 8);
        sViewsWithIds.put(ResourceIds.service_list_footer_container, 9);
        sViewsWithIds.put(ResourceIds.service_list_footer_icon, 10);
    }
    // views
    @NonNull
    private final SingleContainerBinding mShimmerBinding;
    @NonNull
    private final TextView mHeader;

    public ServiceListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 slots span indices 0 to 10, matching the highest index in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ServiceListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observable field slot, which holds loadingState as local field id 0.
        super(bindingComponent, root, 1
            , (ImageView) bindings[10]
            , (RelativeLayout) bindings[9]
            , (TextView) bindings[3]
            , (ImageView) bindings[8]
            , (RelativeLayout) bindings[7]
            , (ConstraintLayout) bindings[1]
            , (RecyclerView) bindings[6]
            , (SwipeRefreshLayout) bindings[0]
            , (View) bindings[5]
            );
        this.titleText.setTag(null);
        this.mShimmerBinding = (SingleContainerBinding) bindings[4];
        // Registers the shimmer binding as a child of this one.
        setContainedBinding(this.mShimmerBinding);
        this.mHeader = (TextView) bindings[2];
        this.mHeader.setTag(null);
        this.contentLayout.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone sets the title texts and, through the 0x7 mask, the shimmer
                // visibility.
                mDirtyFlags = 0x4L;
        }
        // The child is invalidated as well, so a full refresh also redraws the included layout.
        mShimmerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here too.
        if (mShimmerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the slot that updateRegistration(0, ...) fills with loadingState; other
        // ids are ignored.
        switch (localFieldId) {
            case 0 :
                return onShimmerChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onShimmerChanged(ObservableBoolean Shimmer, int fieldId) {
        switch (fieldId) {
            // 0 signals a change of the whole observable
            case 0: {
                // Only a whole-object change marks bit 0x1, and returning true tells the framework
                // that a rebind is needed.
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable PortalListPresenter ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 24 is the generated id reported as the changed property for viewModel.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String sensationTypeViewModelLabelInActivityNotificationSensationTypeActivityRetrieveSingularT = null;
        int viewModelLoadingStateZRecyclerViewVISIBLERecyclerViewGONEI = 0;
        ObservableBoolean Shimmer = null;
        boolean viewModelLoadingStateZ = false;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x4L) != 0) {
            // Built only on the full pass, so the title reflects the plural from PrefsUtils at
            // that time; a later change there appears only after another invalidateAll.
            sensationTypeViewModelLabelInActivityNotificationSensationTypeActivityRetrieveSingularT = StringUtilsKt.getFormattedString(StringIds.service_list_title, PrefsUtils.getCurrentServicePlural());
        }
        if ((dirtyFlags & 0x7L) != 0) {
            BasePresenter presenter = viewModel;
                if (presenter != null) {
                    // read viewModel.loadingState
                    Shimmer = presenter.loadingState;
                }
            // Runs even when Shimmer is null, so a null presenter or one without loadingState
            // drops the old registration and stops change reports from the previous observable.
            updateRegistration(0, Shimmer);

                if (Shimmer != null) {
                    // read viewModel.loadingState.get()
                    viewModelLoadingStateZ = Shimmer.get();
                }

            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelLoadingStateZ) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read viewModel.loadingState.get() ? View.VISIBLE : View.GONE
                viewModelLoadingStateZRecyclerViewVISIBLERecyclerViewGONEI = viewModelLoadingStateZ ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The same string goes to both titleText and the header text view.
            TextViewBindingAdapter.setText(this.titleText, sensationTypeViewModelLabelInActivityNotificationSensationTypeActivityRetrieveSingularT);
            TextViewBindingAdapter.setText(this.mHeader, sensationTypeViewModelLabelInActivityNotificationSensationTypeActivityRetrieveSingularT);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.mShimmerBinding.getRoot().setVisibility(viewModelLoadingStateZRecyclerViewVISIBLERecyclerViewGONEI);
        }
        // Runs the child's bindings after this binding's own, whatever bits were set.
        executeBindingsOn(mShimmerBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loadingState
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.loadingState.get() ? View.VISIBLE : View.GONE
        flag 4 (0x10L): viewModel.loadingState.get() ? View.VISIBLE : View.GONE
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((PortalListPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
