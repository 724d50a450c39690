/*
 * Binds a job list layout of sixteen slots to a BaseJobListViewModel. Its add-job text goes into
 * hintText and its empty-job text into titleText, and footerLayout shows only when that empty-job
 * text matches the no-record-found message. Both texts are ObservableFields watched in local slots
 * 0 and 1, so a change to either sets one dirty bit and requests a rebind. executeBindings reads
 * and clears the bits, refreshes only the views whose inputs changed, then runs the included list
 * shimmer binding.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zoho.zohoflow.alreTec.viewModel.BaseJobListViewModel;

import io.supercharge.shimmerlayout.ShimmerLayout;

import app.R;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.util2.ViewUtilsKt;

public class FragmentJobListBinding extends JobListFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 means the add-job text changed, 2 the empty-job text changed, 4 a new view model and 8
     * a full invalidation. Bits 16 and 32 are only ever set on the local copy inside a pass.
     */
    private long mDirtyFlags;
    private final ConstraintLayout mboundView0;
    /**
     * Binding of the included list_shimmer_view layout in slot 6, typed as
     * BaseJobListContainerBinding.
     */
    private final BaseJobListContainerBinding mboundView2;

    /**
     * Handler for observed slot 0. Only field id 0, the whole-object change an ObservableField
     * reports on set, sets bit 1; it returns true so a rebind is requested.
     */
    private boolean onChangeModelAddJobText(androidx.databinding.ObservableField<String> androidxDatabindingObservableFieldString, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule for observed slot 1, setting bit 2.
     */
    private boolean onChangeModelEmptyJobText(androidx.databinding.ObservableField<String> androidxDatabindingObservableFieldString, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    static {
        // list_shimmer_view is included inside slot 2, the shimmer layout, with its binding in
        // slot 6. Sixteen matches the mapBindings count.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(16);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(2, new String[]{"list_shimmer_view"}, new int[]{6}, new int[]{R.layout.list_shimmer_view});
        // Id-only views take slots 7 to 15, after the root, five tagged views and the include.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.job_list_header, 7);
        sViewsWithIds.put(R.id.job_list_header_icon, 8);
        sViewsWithIds.put(R.id.job_list_header_shadow, 9);
        sViewsWithIds.put(R.id.job_list_refresh_layout, 10);
        sViewsWithIds.put(R.id.job_list_recycler_view, 11);
        sViewsWithIds.put(R.id.job_list_empty_layout, 12);
        sViewsWithIds.put(R.id.job_list_empty_icon, 13);
        sViewsWithIds.put(R.id.job_list_info_text, 14);
        sViewsWithIds.put(R.id.job_list_add_button, 15);
    }

    public FragmentJobListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private FragmentJobListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves ViewDataBinding listener slots for the two observed fields, matching
        // updateRegistration ids 0 and 1.
        super(bindingComponent, root, 2, (FloatingActionButton) bindings[15], (TextView) bindings[1], (ImageView) bindings[13], (RelativeLayout) bindings[12], (ShimmerLayout) bindings[2], (TextView) bindings[3], (ImageView) bindings[8], (ConstraintLayout) bindings[7], (View) bindings[9], (LinearLayout) bindings[4], (RecyclerView) bindings[11], (SwipeRefreshLayout) bindings[10], (TextView) bindings[14], (TextView) bindings[5]);
        this.mDirtyFlags = -1;
        this.emptyText.setTag(null);
        this.shimmerLayout.setTag(null);
        this.titleText.setTag(null);
        this.footerLayout.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag(null);
        BaseJobListContainerBinding baseJobListContainerBinding = (BaseJobListContainerBinding) bindings[6];
        this.mboundView2 = baseJobListContainerBinding;
        setContainedBinding(baseJobListContainerBinding);
        this.hintText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone is enough. Masks 13 and 14 both contain it, so the next pass re-reads
            // both texts and reapplies the font.
            this.mDirtyFlags = 8;
        }
        this.mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Slot 0 is the add-job text and slot 1 the empty-job text, as registered in
        // executeBindings; any other slot is ignored.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            return onChangeModelEmptyJobText((androidx.databinding.ObservableField<String>) obj, fieldId);
        }
        return onChangeModelAddJobText((androidx.databinding.ObservableField<String>) obj, fieldId);
    }

    @Override
    protected void executeBindings() {
        String str;
        String str2;
        int i;
        boolean equalsIgnoreCase;
        long dirtyFlags;
        String str3;
        // Copying and zeroing the bits under the lock means a change that arrives mid-pass sets
        // fresh bits and triggers another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BaseJobListViewModel baseJobListViewModel = this.viewModel;
        // 15 covers all four bits. With none set, nothing is written.
        if ((dirtyFlags & 15) != 0) {
            // 13 is 8 | 4 | 1: a full invalidation, a new view model or an add-job text change.
            // updateRegistration moves the slot 0 listener to the current field, or drops it when
            // the model or field is null.
            if ((dirtyFlags & 13) != 0) {
                androidx.databinding.ObservableField<String> addJobText = baseJobListViewModel != null ? baseJobListViewModel.getAddJobText() : null;
                updateRegistration(0, addJobText);
                if (addJobText != null) {
                    str = (String) addJobText.get();
                } else {
                    str = null;
                }
            } else {
                str = null;
            }
            // 14 is 8 | 4 | 2, the same rule for the empty-job text in slot 1.
            if ((dirtyFlags & 14) != 0) {
                androidx.databinding.ObservableField<String> emptyJobText = baseJobListViewModel != null ? baseJobListViewModel.getEmptyJobText() : null;
                updateRegistration(1, emptyJobText);
                if (emptyJobText != null) {
                    str2 = (String) emptyJobText.get();
                } else {
                    str2 = null;
                }
                if (str2 != null) {
                    // Compared ignoring case against the no-record-found string from
                    // footerLayout's resources; a null text never matches.
                    equalsIgnoreCase = str2.equalsIgnoreCase(this.footerLayout.getResources().getString(R.string.err_message_no_record_found));
                } else {
                    equalsIgnoreCase = false;
                }
                if ((dirtyFlags & 14) != 0) {
                    if (equalsIgnoreCase) {
                        dirtyFlags |= 32;
                    } else {
                        dirtyFlags |= 16;
                    }
                }
                // Example: text equal to that message gives 0 (VISIBLE) for footerLayout, while
                // any other text, or null, gives 8 (GONE).
                if (equalsIgnoreCase) {
                    i = 0;
                } else {
                    i = 8;
                }
                int i2 = i;
                str3 = str2;
                i = i2;
            } else {
                str3 = null;
                i = 0;
            }
        } else {
            str = null;
            str3 = null;
            i = 0;
        }
        // Set only on a full invalidation, not when the model or texts change.
        if ((dirtyFlags & 8) != 0) {
            ViewUtilsKt.setFontFamily(this.emptyText, "Medium");
        }
        if ((14 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.titleText, str3);
            this.footerLayout.setVisibility(i);
        }
        // Example: after setViewModel the copy is 4, so 4 & 13 and 4 & 14 are non-zero and both
        // texts are written, while 4 & 8 is zero and the font is left alone.
        if ((dirtyFlags & 13) != 0) {
            TextViewBindingAdapter.setText(this.hintText, str);
        }
        ViewDataBinding.executeBindingsOn(this.mboundView2);
    }

    @Override
    public void setViewModel(BaseJobListViewModel viewModel) {
        // Stored before the bit is set, so the rebind reads the new model. Passing null clears
        // both texts and hides footerLayout on the next pass.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; other ids return false and change nothing.
        if (BR.viewModel == variableId) {
            setViewModel((BaseJobListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
