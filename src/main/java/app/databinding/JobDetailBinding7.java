/*
 * Binds three dividers, a container, four RecyclerViews and four labels into JobDetailBinding6,
 * and holds a JobDetailViewModel. mapBindings fills a 13-slot array, and each slot is cast and
 * passed up in id order before the root is tagged and the binding invalidated. setViewModel and
 * setVariable store the view model, set dirty bit 0x2, notify observers and request a rebind;
 * executeBindings only resets the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BR;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zoho.zohoflow.jobs.jobdetail.view_model.JobDetailViewModel;

/**
 * Binding of the job_detail_related_view layout, kept as a JobDetailBinding6.
 */
public class JobDetailBinding7 extends JobDetailBinding6 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the parent constructor's argument order; for example, label_four maps to
        // slot 12, so bindings[12] is cast to TextView and passed last.
        sViewsWithIds.put(app.res.R.id.header_divider, 1);
        sViewsWithIds.put(app.res.R.id.footer_divider, 2);
        sViewsWithIds.put(app.res.R.id.empty_divider, 3);
        sViewsWithIds.put(app.res.R.id.detail_container, 4);
        sViewsWithIds.put(app.res.R.id.list_one, 5);
        sViewsWithIds.put(app.res.R.id.list_two, 6);
        sViewsWithIds.put(app.res.R.id.list_three, 7);
        sViewsWithIds.put(app.res.R.id.list_four, 8);
        sViewsWithIds.put(app.res.R.id.label_one, 9);
        sViewsWithIds.put(app.res.R.id.label_two, 10);
        sViewsWithIds.put(app.res.R.id.label_three, 11);
        sViewsWithIds.put(app.res.R.id.label_four, 12);
    }

    private long mDirtyFlags = -1L;

    public JobDetailBinding7(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 13 is the highest slot, 12, plus the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private JobDetailBinding7(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The four RecyclerViews share a type, as do the four labels, so reordering entries in
        // sViewsWithIds would silently swap which field gets which list.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (View) bindings[2]
            , (View) bindings[3]
            , (LinearLayout) bindings[4]
            , (RecyclerView) bindings[5]
            , (RecyclerView) bindings[6]
            , (RecyclerView) bindings[7]
            , (RecyclerView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assignment rather than OR, so a pending 0x2 bit is replaced by the single invalidate-all
        // bit.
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
        // mViewModel is inherited from JobDetailBinding6 and is stored before the flag update, so
        // a rebind never sees the old value.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // notifyPropertyChanged runs before requestRebind, so observers learn of the new view
        // model before executeBindings is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // A matching id is delegated to setViewModel; the cast throws ClassCastException for any
        // other type.
        if (BR.viewModel == variableId) {
            setViewModel((JobDetailViewModel) variable);
        }
        else {
            // For every other id the call returns false and changes nothing.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero tracked fields, this always returns false, so no observable change schedules a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // All dirty bits are cleared in one step, and no view is set during binding.
            mDirtyFlags = 0;
        }
    }
}
