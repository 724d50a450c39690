/*
 * Binds an AttachmentPresenter to the add-card layout: a loading flag shows or hides the included
 * shimmer layout, and a formatted job name fills countText. Changes are recorded as bits in
 * dirtyFlags. setViewModel, observable changes and invalidateAll set bits and request a rebind,
 * and executeBindings later consumes the bits to decide which views to update. The included
 * shimmer binding is invalidated, checked and executed together with this one.
 */
package app.databinding;

import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.attachments4.AttachmentPresenter;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;
import app.util2.StringUtilsKt;

public class AddCardBindingImpl extends AddCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // The table is sized for all nine binding slots; the include sits under slot 0, the root,
        // and its binding is stored in slot 3.
        includes = new ViewDataBinding.IncludedLayouts(9);
        includes.setIncludes(0
            , new String[] {"add_card_shimmer"}
            , new int[] {3}
            , new int[] {LayoutIds.add_card_shimmer});
        // Slots 0 and 1 are absent because the root and countText are found by their binding tags,
        // which is why both tags are cleared in the constructor.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ResourceIds.add_card_bottom_divider, 2);
        viewsWithIds.put(ResourceIds.add_card_subtitle, 4);
        viewsWithIds.put(ResourceIds.add_card_title, 5);
        viewsWithIds.put(ResourceIds.add_card_empty_state, 6);
        viewsWithIds.put(ResourceIds.add_card_list, 7);
        viewsWithIds.put(ResourceIds.add_card_content, 8);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ShimmerBinding shimmerInclude;

    // 0x1: state changed, 0x2: view model changed, 0x4: invalidate all
    private long dirtyFlags = -1L;
    public AddCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }
    /**
     * The single observable slot passed here matches the one slot used by updateRegistration(0,
     * ...).
     */
    private AddCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (View) bindings[6]
                , (RecyclerView) bindings[7]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (FrameLayout) bindings[8]
                , (TextView) bindings[1]
                , (View) bindings[2]
                );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.shimmerInclude = (ShimmerBinding) bindings[3];
        setContainedBinding(this.shimmerInclude);
        this.countText.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with only the invalidate bit, 4, and schedules the first full
        // pass.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so bits set by another thread during this pass are
        // kept for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AttachmentPresenter viewModel = this.mViewModel;
        int viewModelStateZGetViewVISIBLEViewGONE = 0;
        String jobSingularName = null;
        androidx.databinding.ObservableBoolean viewModelState = null;
        boolean viewModelStateZGet = false;
        String formattedJobSingularName = null;
        // Update Databinding Ui
        if ((dirtyFlags & 7L) != 0) {
            // Mask 6 is view model changed or invalidate all; a state-only change (flags 1) skips
            // re-reading the name.
            if ((dirtyFlags & 6L) != 0) {
                if (viewModel != null) {
                    jobSingularName = viewModel.getJobSingularName();
                }
            }
            if (viewModel != null) {
                // read viewModel.state
                viewModelState = viewModel.loadingState;
            }
            // Points the slot-0 listener at the current ObservableBoolean on each pass, so a later
            // set on it reaches onFieldChange even after the presenter is replaced.
            updateRegistration(0, viewModelState);


            if (viewModelState != null) {
                // read viewModel.state.get()
                viewModelStateZGet = viewModelState.get();
            }
            if ((dirtyFlags & 7L) != 0) {
                if (viewModelStateZGet) {
                    dirtyFlags |= 16L;
                }
                else {
                    dirtyFlags |= 8L;
                }
            }


            // read viewModel.state.get() ? View.VISIBLE : View.GONE
            if (!viewModelStateZGet) {
                // 8 is View.GONE and the default 0 is View.VISIBLE, so a null presenter or a false
                // flag hides the shimmer.
                viewModelStateZGetViewVISIBLEViewGONE = 8;
            }
        }
        // Example: setViewModel leaves flags 2, and 2 & 6 is nonzero, so the text is reformatted;
        // 2 & 7 is also nonzero, so visibility is reapplied too.
        if ((dirtyFlags & 6L) != 0) {
            formattedJobSingularName = StringUtilsKt.getFormattedString(StringIds.add_card_text_format, jobSingularName);
        }
        if ((dirtyFlags & 7L) != 0) {
            this.shimmerInclude.getRoot().setVisibility(viewModelStateZGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 6L) != 0) {
            TextViewBindingAdapter.setText(this.countText, formattedJobSingularName);
        }
        // Runs the include's own pending bindings after this binding's views are updated.
        executeBindingsOn(shimmerInclude);
    }

    /**
     * Pending while any bit is set here or while the included shimmer still has work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (shimmerInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Overwrites the flags rather than OR-ing them, and invalidates the include so that both do a
     * full pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        shimmerInclude.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 signals a whole-object change; the method sets bit 1 and returns true so the base
     * class schedules a rebind.
     */
    private boolean onChangeViewModelState(androidx.databinding.ObservableBoolean ViewModelState, int fieldId) {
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
    public void setViewModel(@Nullable AttachmentPresenter Variable) {
        this.mViewModel = Variable;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    /**
     * Any id other than BR.viewModel returns false; a value of another type for that id fails the
     * cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AttachmentPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
