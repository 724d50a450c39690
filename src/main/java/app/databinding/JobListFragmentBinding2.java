/*
 * Binds the job list screen to a BaseJobListViewModel that is set through setModel. The model's
 * addJobText and emptyJobText observable fields fill the footer text and the empty-message text.
 * The list container is shown only when the empty message equals a string resource. Dirty bits are
 * 1 for an addJobText change, 2 for an emptyJobText change, 4 for a new model and 8 for a full
 * rebind, and each view update tests a mask of the bits that affect it. An included shimmer
 * binding is invalidated and executed along with this one.
 */
package app.databinding;

import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zoho.zohoflow.alreTec.viewModel.BaseJobListViewModel;

import io.supercharge.shimmerlayout.ShimmerLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.res.ResourceIds;
import app.res.ResourceIdsA;
import app.res.ResourceIdsD;
import app.util2.ViewUtilsKt;

public class JobListFragmentBinding2 extends BaseJobListBinding {

    /**
     * Twenty slots; slot 5, the ShimmerLayout, holds the include, and the include's binding is
     * placed in slot 6.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(20);

    /**
     * Slots 7 to 19 come from ids; slots 0 to 4 are the root and the tagged views the constructor
     * clears.
     */
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES.setIncludes(5, new String[]{"list_shimmer_view"}, new int[]{6}, new int[]{ResourceIdsA.list_shimmer_view});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(ResourceIds.job_list_header, 7);
        VIEW_IDS.put(ResourceIds.job_list_filter_icon, 8);
        VIEW_IDS.put(ResourceIds.job_list_top_divider, 9);
        VIEW_IDS.put(ResourceIds.job_list_header_divider, 10);
        VIEW_IDS.put(ResourceIds.job_list_swipe_refresh, 11);
        VIEW_IDS.put(ResourceIds.job_list_recycler, 12);
        VIEW_IDS.put(ResourceIds.job_list_sort_layout, 13);
        VIEW_IDS.put(ResourceIds.job_list_sort_icon, 14);
        VIEW_IDS.put(ResourceIds.job_list_title, 15);
        VIEW_IDS.put(ResourceIds.job_list_search_layout, 16);
        VIEW_IDS.put(ResourceIds.job_list_search_icon, 17);
        VIEW_IDS.put(ResourceIds.job_list_sort_text, 18);
        VIEW_IDS.put(ResourceIds.add_job_fab, 19);
    }


    private final ConstraintLayout mRoot;

    /**
     * The included shimmer binding, taken from slot 6.
     */
    private final BaseJobListContainerBinding mListShimmer;

    private long mDirtyFlags = -1L;

    public JobListFragmentBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 20, INCLUDES, VIEW_IDS));
    }

    private JobListFragmentBinding2(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Two observed fields: index 0 is addJobText and index 1 is emptyJobText, matching the
        // updateRegistration calls and onFieldChange.
        super(bindingComponent, view, 2, (FloatingActionButton) objects[19], (View) objects[9], (ImageView) objects[14], (RelativeLayout) objects[13], (TextView) objects[18], (ShimmerLayout) objects[5], (TextView) objects[2], (ImageView) objects[8], (ConstraintLayout) objects[7], (View) objects[10], (LinearLayout) objects[3], (RecyclerView) objects[12], (ImageView) objects[17], (RelativeLayout) objects[16], (SwipeRefreshLayout) objects[11], (TextView) objects[1], (TextView) objects[15], (TextView) objects[4]);

        this.shimmerLayout.setTag(null);
        this.emptyText.setTag(null);
        this.listContainer.setTag(null);

        mRoot = (ConstraintLayout) objects[0];
        mRoot.setTag(null);

        mListShimmer = (BaseJobListContainerBinding) objects[6];

        // Makes the included binding a child, so its changes and rebinds follow this binding.
        setContainedBinding(mListShimmer);

        this.countText.setTag(null);
        this.footerText.setTag(null);

        setRootTag(view);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        // Pending work in the included binding counts as pending here.
        if (mListShimmer.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is in both masks 0xd and 0xe, so a full rebind recomputes both texts and the
            // visibility; the assignment drops any pending field bits because the rebind covers
            // them.
            mDirtyFlags = 8;
        }

        mListShimmer.invalidateAll();

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        // The indexes follow the updateRegistration calls; any other index reports no change.
        switch (index) {
            case 0:
                return onChangeAddJobText((ObservableField) object, fieldId);
            case 1:
                return onChangeEmptyJobText((ObservableField) object, fieldId);
        }

        return false;
    }

    private boolean onChangeAddJobText(ObservableField object, int fieldId) {
        // Only field id 0, a change of the field's value, sets bit 1.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeEmptyJobText(ObservableField object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setModel(@Nullable BaseJobListViewModel model) {
        // The model is stored before the flag is set, so the queued pass reads the new model.
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 4;
        }

        notifyPropertyChanged(16);

        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock lets changes made during the pass set bits for
            // the next pass.
            mDirtyFlags = 0;
        }

        ObservableField emptyJobText = null;
        String emptyJobTextValue = null;
        BaseJobListViewModel model = this.model;

        boolean modelEmptyJobEmptyJobText = false;
        ObservableField addJobText = null;
        String addJobTextValue = null;
        int listContainerVisibility = 0;
        // 0xf matches any of the four source bits.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd = 8|4|1, so the footer text is rebuilt on a full rebind, a new model or an
            // addJobText change, but not for bit 2 alone, since 2 & 0xd = 0.
            if ((dirtyFlags & 0xdL) != 0) {
                if (model != null) {

                    addJobText = model.getAddJobText();
                }
                // Points slot 0 at the current field, or stops observing when it is null, so later
                // value changes reach onChangeAddJobText.
                updateRegistration(0, addJobText);

                if (addJobText != null) {

                    addJobTextValue = (java.lang.String) addJobText.get();
                }
            }


            // 0xe = 8|4|2, so the empty text and the visibility depend only on the model and
            // emptyJobText.
            if ((dirtyFlags & 0xeL) != 0) {
                if (model != null) {

                    emptyJobText = model.getEmptyJobText();
                }
                updateRegistration(1, emptyJobText);

                if (emptyJobText != null) {

                    emptyJobTextValue = (java.lang.String) emptyJobText.get();
                }
                if(emptyJobTextValue != null) {

                    // Compares case-insensitively with a string resource, read through
                    // listContainer's Resources.
                    modelEmptyJobEmptyJobText = emptyJobTextValue.equalsIgnoreCase(listContainer.getResources().getString(ResourceIdsD.empty_jobs_message));
                }
                if((dirtyFlags & 0xeL) != 0) {
                    if(modelEmptyJobEmptyJobText) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                    }
                }

                // A null or non-matching message hides the container with GONE; only a match shows
                // it.
                listContainerVisibility = (modelEmptyJobEmptyJobText) ? View.VISIBLE : View.GONE;
            }
        }
        // Uses the same mask as the visibility, so the text and the visibility always change in
        // the same pass.
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.emptyText, emptyJobTextValue);
        }

        if ((dirtyFlags & 0xeL) != 0) {
            this.listContainer.setVisibility(listContainerVisibility);
        }

        // The font is applied only on a full rebind.
        if ((dirtyFlags & 8) != 0) {
            ViewUtilsKt.setFontFamily(countText, "Medium");
        }

        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.footerText, addJobTextValue);
        }

        // Always runs the included binding's pending work, whatever the flags.
        ViewDataBinding.executeBindingsOn(mListShimmer);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the model id is accepted; other ids return false.
        if (BR.model == variableId) {
            setModel((BaseJobListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
