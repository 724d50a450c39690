/*
 * Binds a FrameLayout and a RecyclerView into JobDetailBinding2 and holds a JobDetailViewModel.
 * Construction maps three slots, passes the frame and the list up, tags the root and invalidates.
 * Setting the view model, directly or through setVariable, stores it, sets dirty bit 0x2, notifies
 * the viewModel property and requests a rebind; executeBindings then clears every bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BR;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zoho.zohoflow.jobs.jobdetail.view_model.JobDetailViewModel;

/**
 * Binding of the job_detail_fields_view layout, kept as a JobDetailBinding2.
 */
public class JobDetailBinding3 extends JobDetailBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.res.R.id.content_frame, 1);
        sViewsWithIds.put(app.res.R.id.job_list, 2);
    }

    private long mDirtyFlags = -1L;

    public JobDetailBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 3 slots: the root at 0, content_frame at 1 and job_list at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private JobDetailBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (RecyclerView) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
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
    public void setViewModel(@Nullable JobDetailViewModel viewModel) {
        // mViewModel is inherited from JobDetailBinding2; a null value is stored without a check.
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 marks a view model change and is kept separate from the 0x1 invalidate-all
            // bit.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        // requestRebind schedules executeBindings for a later frame rather than running it during
        // this call.
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is routed to setViewModel; the cast throws for a value that is not a
        // JobDetailViewModel.
        if (BR.viewModel == variableId) {
            setViewModel((JobDetailViewModel) variable);
        }
        else {
            // An unknown id returns false and leaves the stored view model unchanged.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting to 0 drops both the 0x1 and 0x2 bits; no view reads the view model here.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
