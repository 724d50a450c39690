/*
 * Binds a list screen to a JobListViewModel. Four observable fields of the view model, registered
 * as local fields 0 to 3, drive the subtitle text, the loading-text label, the list's visibility,
 * the shimmer and the bottom bar. Each observable change sets one dirty bit; setViewModel sets
 * 0x10 and invalidateAll sets 0x20. executeBindings tests masks over these bits to decide which
 * values to reread and which views to update. The included shimmer layout is a contained binding
 * that is flushed and invalidated along with this one.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.supercharge.shimmerlayout.ShimmerLayout;

import app.jobs5.JobListViewModel;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;
import app.util2.ViewUtilsKt;

public class FlowListScreenBinding extends ShimmerListBinding2 {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 0x1 titleText, 0x2 emptyState, 0x4 loading, 0x8 emptyText, 0x10 view model replaced,
     * 0x20 full invalidation. During a pass executeBindings also ORs higher bits into its local
     * copy; 0x200 means emptyState is true.
     */
    private long mDirtyFlags;

    static {
        (sIncludes = new ViewDataBinding.IncludedLayouts(17)).setIncludes(6, new String[] { "list_shimmer_view" }, new int[] { 7 }, new int[] { LayoutIds.list_shimmer_view });
        (sViewsWithIds = new SparseIntArray()).put(ResourceIds.flow_list_header, 8);
        // With the lines above: slot 6, the ShimmerLayout, includes list_shimmer_view, bound into
        // slot 7. The views listed here are found by id in slots 8 to 16. Slot 0 is the root and
        // slots 1 to 5 are views whose tags the constructor clears.
        FlowListScreenBinding.sViewsWithIds.put(ResourceIds.flow_list_content, 9);
        FlowListScreenBinding.sViewsWithIds.put(ResourceIds.flow_list_icon, 10);
        FlowListScreenBinding.sViewsWithIds.put(ResourceIds.flow_list_divider, 11);
        FlowListScreenBinding.sViewsWithIds.put(ResourceIds.flow_list_refresh, 12);
        FlowListScreenBinding.sViewsWithIds.put(ResourceIds.flow_list_recycler, 13);
        FlowListScreenBinding.sViewsWithIds.put(ResourceIds.empty_image, 14);
        FlowListScreenBinding.sViewsWithIds.put(ResourceIds.flow_list_label, 15);
        FlowListScreenBinding.sViewsWithIds.put(ResourceIds.flow_list_fab, 16);
    }

    private final RelativeLayout mBoundView0;

    /**
     * Binding of the layout included inside the shimmer. It is not one of the four observed local
     * fields; executeBindings flushes it on every pass and invalidateAll invalidates it.
     */
    private final BaseJobListContainerBinding mListShimmerBinding;

    public FlowListScreenBinding(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 17, FlowListScreenBinding.sIncludes, FlowListScreenBinding.sViewsWithIds));
    }

    private FlowListScreenBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // A local field count of 4 matches the four observables that executeBindings registers
        // under ids 0 to 3.
        super(bindingComponent, view, 4, (FloatingActionButton)array[16], (TextView)array[1], (ConstraintLayout)array[9], (ImageView)array[14], (RelativeLayout)array[2], (ShimmerLayout)array[6], (TextView)array[3], (ImageView)array[10], (ConstraintLayout)array[8], (View)array[11], (LinearLayout)array[4], (RecyclerView)array[13], (SwipeRefreshLayout)array[12], (TextView)array[15], (TextView)array[5]);
        this.mDirtyFlags = -1L;
        this.emptyText.setTag((Object)null);
        this.bottomBar.setTag((Object)null);
        this.shimmer.setTag((Object)null);
        this.loadingText.setTag((Object)null);
        this.linearList.setTag((Object)null);
        (this.mBoundView0 = (RelativeLayout)array[0]).setTag((Object)null);
        this.mListShimmerBinding = (BaseJobListContainerBinding)array[7];
        this.setContainedBinding(this.mListShimmerBinding);
        this.subtitleText.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    /**
     * Handles local field 2, the view model's loading flag. Property id 0 marks bit 0x4; any other
     * id is ignored.
     */
    private boolean onChangeListState(final ObservableBoolean observableBoolean, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Handles local field 1, the emptyState observable. Property id 0 marks bit 0x2.
     */
    private boolean onChangeLoadingState(final ObservableField observableField, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Handles local field 3, the emptyText observable. Property id 0 marks bit 0x8.
     */
    private boolean onChangeSubtitleState(final ObservableField observableField, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Handles local field 0, the titleText observable. Property id 0 marks bit 0x1.
     */
    private boolean onChangeTitleState(final ObservableField observableField, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The view model is read once per pass. If setViewModel runs mid-pass, the bit 0x10 it
        // sets schedules another pass that reads the new model.
        final JobListViewModel mViewModel = this.mViewModel;
        ObservableBoolean loading = null;
        String titleValue;
        boolean emptyState;
        boolean isLoading;
        String emptyTextValue;
        int listVisibility;
        int shimmerVisibility;
        // 0x3F covers every source bit. If none is set, no value is recomputed and the pass only
        // flushes the included binding.
        if ((mDirtyFlags & 0x3FL) != 0L) {
            // Mask 0x31 (titleText, view model or full invalidation) decides whether the title is
            // reread.
            if ((mDirtyFlags & 0x31L) != 0L) {
                ObservableField titleText;
                if (mViewModel != null) {
                    titleText = mViewModel.titleText;
                } else {
                    titleText = null;
                }
                // Points local field 0 at the current view model's observable, so a replaced view
                // model's title field is the one watched from now on.
                this.updateRegistration(0, titleText);
                if (titleText != null) {
                    titleValue = (String) titleText.get();
                } else {
                    titleValue = null;
                }
            } else {
                titleValue = null;
            }
            final long emptyStateFlags = mDirtyFlags & 0x36L;
            if (emptyStateFlags != 0L) {
                ObservableField emptyStateField;
                if (mViewModel != null) {
                    emptyStateField = mViewModel.emptyState;
                } else {
                    emptyStateField = null;
                }
                this.updateRegistration(1, emptyStateField);
                // safeUnbox turns a missing field or a null value into false, so with no view
                // model the screen counts as not empty.
                emptyState = ViewDataBinding.safeUnbox(emptyStateField != null ? (Boolean) emptyStateField.get() : null);
                if (emptyStateFlags != 0L) {
                    if (emptyState) {
                        // Records that emptyState is true, for the bottom-bar step after this
                        // block.
                        mDirtyFlags |= 0x200L;
                    } else {
                        mDirtyFlags |= 0x100L;
                    }
                }
            } else {
                emptyState = false;
            }
            final long loadingFlags = mDirtyFlags & 0x34L;
            if (loadingFlags != 0L) {
                if (mViewModel != null) {
                    loading = mViewModel.loading;
                } else {
                    loading = null;
                }
                this.updateRegistration(2, loading);
                if (loading != null) {
                    isLoading = loading.get();
                } else {
                    isLoading = false;
                }
                if (loadingFlags != 0L) {
                    if (isLoading) {
                        mDirtyFlags |= 0x80L;
                    } else {
                        mDirtyFlags |= 0x40L;
                    }
                }
                // 0 is View.VISIBLE and 8 is View.GONE, so the shimmer shows only while loading is
                // true.
                shimmerVisibility = isLoading ? 0 : 8;
            } else {
                loading = null;
                shimmerVisibility = 0;
                isLoading = false;
            }
            final long emptyTextFlags = mDirtyFlags & 0x38L;
            if (emptyTextFlags != 0L) {
                ObservableField emptyTextField;
                if (mViewModel != null) {
                    emptyTextField = mViewModel.emptyText;
                } else {
                    emptyTextField = null;
                }
                this.updateRegistration(3, emptyTextField);
                // This value is both written into loadingText and compared below to decide the
                // list's visibility.
                emptyTextValue = emptyTextField != null ? (String) emptyTextField.get() : null;
                // The list is shown only while the empty text equals the placeholder string.
                boolean matchesPlaceholder;
                // The comparison ignores letter case, and a null text never matches. For example,
                // with no view model listVisibility becomes 8 (GONE).
                if (emptyTextValue != null) {
                    matchesPlaceholder = emptyTextValue.equalsIgnoreCase(this.linearList.getResources().getString(StringIds.list_placeholder));
                } else {
                    matchesPlaceholder = false;
                }
                if (emptyTextFlags != 0L) {
                    mDirtyFlags |= matchesPlaceholder ? 8192L : 4096L;
                }
                if (!matchesPlaceholder) {
                    listVisibility = 8;
                } else {
                    listVisibility = 0;
                }
            } else {
                emptyTextValue = null;
                listVisibility = 0;
            }
        } else {
            titleValue = null;
            emptyTextValue = null;
            shimmerVisibility = 0;
            emptyState = false;
            listVisibility = 0;
            isLoading = false;
        }
        // The bottom bar is shown only for the empty state while nothing is loading.
        boolean showBottomBar;
        // Runs only when emptyState is true. Loading is reread here because when only emptyState
        // changed (bit 0x2), mask 0x34 is clear and the loading block above was skipped.
        if ((mDirtyFlags & 0x200L) != 0L) {
            if (mViewModel != null) {
                loading = mViewModel.loading;
            }
            // Registers the same local field 2 again with the current loading observable, keeping
            // it watched after this path reads it.
            this.updateRegistration(2, loading);
            if (loading != null) {
                isLoading = loading.get();
            }
            if ((mDirtyFlags & 0x34L) != 0L) {
                if (isLoading) {
                    mDirtyFlags |= 0x80L;
                } else {
                    mDirtyFlags |= 0x40L;
                }
            }
            // An empty list shows the bottom bar only when nothing is loading.
            showBottomBar = !isLoading;
        } else {
            showBottomBar = false;
        }
        final long bottomBarFlags = mDirtyFlags & 0x36L;
        int bottomBarVisibility;
        if (bottomBarFlags != 0L) {
            // Worked cases: emptyState true and loading false gives VISIBLE; emptyState true and
            // loading true gives GONE; emptyState false gives GONE whatever loading is.
            if (!emptyState) {
                showBottomBar = false;
            }
            if (bottomBarFlags != 0L) {
                mDirtyFlags |= showBottomBar ? 2048L : 1024L;
            }
            if (!showBottomBar) {
                bottomBarVisibility = 8;
            } else {
                bottomBarVisibility = 0;
            }
        } else {
            bottomBarVisibility = 0;
        }
        // Applied only on a full invalidation (0x20), not on observable changes.
        if ((mDirtyFlags & 0x20L) != 0L) {
            ViewUtilsKt.setFontFamily(this.emptyText, "Medium");
        }
        // Each view is touched only when a bit in its own mask is dirty. For example, a title-only
        // change (0x1) leaves all visibilities untouched.
        if ((mDirtyFlags & 0x36L) != 0L) {
            this.bottomBar.setVisibility(bottomBarVisibility);
        }
        if ((mDirtyFlags & 0x34L) != 0L) {
            this.shimmer.setVisibility(shimmerVisibility);
        }
        if ((mDirtyFlags & 0x38L) != 0L) {
            // The emptyText value is what goes into loadingText, and both updates share mask 0x38.
            TextViewBindingAdapter.setText(this.loadingText, emptyTextValue);
            this.linearList.setVisibility(listVisibility);
        }
        if ((mDirtyFlags & 0x31L) != 0L) {
            // The titleText value is shown in subtitleText.
            TextViewBindingAdapter.setText(this.subtitleText, titleValue);
        }
        // Runs every pass, so the included shimmer layout's pending bindings are applied together
        // with this binding's.
        ViewDataBinding.executeBindingsOn(this.mListShimmerBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included binding alone also counts as pending.
        return this.mListShimmerBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 replaces any other pending bits. Because 0x20 is in every mask, the next pass
            // recomputes every value and view.
            this.mDirtyFlags = 32L;
        }
        this.mListShimmerBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // Dispatches by local field id, in the same order executeBindings registers the
        // observables: 0 title, 1 emptyState, 2 loading, 3 emptyText.
        if (n != 0) {
            if (n != 1) {
                if (n != 2) {
                    if (n != 3) {
                        return false;
                    }
                    return this.onChangeSubtitleState((ObservableField) o, n2);
                } else {
                    return this.onChangeListState((ObservableBoolean) o, n2);
                }
            } else {
                return this.onChangeLoadingState((ObservableField) o, n2);
            }
        } else {
            return this.onChangeTitleState((ObservableField) o, n2);
        }
    }

    @Override
    public void setViewModel(final JobListViewModel viewModel) {
        // The model is stored before bit 0x10 is set. 0x10 is in every mask, so the scheduled pass
        // rereads all four fields and moves each registration to the new model's observables.
        super.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }
        this.notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
