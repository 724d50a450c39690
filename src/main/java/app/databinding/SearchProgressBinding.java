/*
 * Binds a search screen to a presenter that exposes a loadingState flag. The root includes a
 * search view and a progress bar, whose bindings are observed as local fields 0 and 1; the
 * presenter's loadingState is local field 2. On a full invalidation it writes one title string to
 * two text views and a hint to headerView's label. Whenever the loading flag, the presenter or the
 * whole binding is dirty, it shows searchBar's root only while loading. Every pass also flushes
 * both included bindings.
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
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.contacts.BasePresenter;
import app.portal3.ServiceSearchPresenter;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;
import app.util2.PrefsUtils;
import app.util2.StringUtilsKt;

public class SearchProgressBinding extends MainContentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 0x1 the InputFieldBinding changed, 0x2 the ProgressBinding changed, 0x4 loadingState,
     * 0x8 presenter replaced, 0x10 full invalidation. executeBindings ORs 32 or 64 into its local
     * copy from the loading value.
     */
    private long mDirtyFlags;

    static {
        (sIncludes = new ViewDataBinding.IncludedLayouts(11)).setIncludes(0, new String[] { "search_view", "progress_bar" }, new int[] { 3, 4 }, new int[] { LayoutIds.search_view, LayoutIds.progress_bar });
        (sViewsWithIds = new SparseIntArray()).put(ResourceIds.search_divider, 5);
        // With the line above: the root, slot 0, includes search_view into slot 3 and progress_bar
        // into slot 4. The views listed here are found by id in slots 5 to 10.
        SearchProgressBinding.sViewsWithIds.put(ResourceIds.search_recycler, 6);
        SearchProgressBinding.sViewsWithIds.put(ResourceIds.search_empty_layout, 7);
        SearchProgressBinding.sViewsWithIds.put(ResourceIds.search_empty_icon, 8);
        SearchProgressBinding.sViewsWithIds.put(ResourceIds.search_info_layout, 9);
        SearchProgressBinding.sViewsWithIds.put(ResourceIds.empty_image, 10);
    }

    private final RelativeLayout mRootLayout;

    private final TextView mTitleView;

    public SearchProgressBinding(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, SearchProgressBinding.sIncludes, SearchProgressBinding.sViewsWithIds));
    }

    private SearchProgressBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // The local field count of 3 covers the two included bindings and the presenter's
        // loadingState.
        super(bindingComponent, view, 3, (ImageView)array[10], (RelativeLayout)array[9], (TextView)array[2], (ImageView)array[8], (RelativeLayout)array[7], (ProgressBinding)array[4], (RecyclerView)array[6], (View)array[5], (InputFieldBinding)array[3]);
        this.mDirtyFlags = -1L;
        this.titleText.setTag((Object)null);
        // The root and the second title TextView are held privately; that TextView receives the
        // same title as titleText.
        this.mRootLayout = (RelativeLayout)array[0];
        ((View)this.mRootLayout).setTag((Object)null);
        (this.mTitleView = (TextView)array[1]).setTag((Object)null);
        // Registers both included bindings, so their notifications reach onFieldChange as local
        // fields 0 and 1.
        this.setContainedBinding(this.searchBar);
        this.setContainedBinding(this.headerView);
        this.setRootTag(view);
        this.invalidateAll();
    }

    /**
     * Handles local field 2, the loadingState observable. Property id 0 marks bit 0x4.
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
     * Handles local field 1, the included ProgressBinding. Property id 0 marks bit 0x2.
     */
    private boolean onChangeProgressState(final ProgressBinding progressBinding, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Handles local field 0, the included InputFieldBinding. Property id 0 marks bit 0x1.
     */
    private boolean onChangeSearchState(final InputFieldBinding inputFieldBinding, final int n) {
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
        // The field is typed BasePresenter, while setViewModel stores a ServiceSearchPresenter
        // into it.
        final BasePresenter mViewModel = this.mViewModel;
        ObservableBoolean loadingState = null;
        String searchHint;
        String title;
        // The strings are resolved only on a full invalidate, in the application's language at that
        // moment. A language change needs invalidateAll.
        if ((mDirtyFlags & 0x10L) != 0L) {
            // Both ids are resolved through StringUtilsKt.getString instead of the view's own
            // resources.
            int searchHintRes = StringIds.search_hint;
            int titleRes = StringIds.search_title;
            searchHint = StringUtilsKt.getString(searchHintRes);
            title = StringUtilsKt.getString(titleRes);
        } else {
            searchHint = null;
            title = null;
        }
        // Mask 0x1C covers loadingState, presenter and full invalidation. A change from an
        // included binding alone (0x1 or 0x2) skips this block.
        long loadingFlags = mDirtyFlags & 0x1CL;
        int progressVisibility = 0;
        if (loadingFlags != 0L) {
            if (mViewModel != null) {
                loadingState = mViewModel.loadingState;
            }
            // Points local field 2 at the current presenter's loadingState. With no presenter,
            // null is passed.
            this.updateRegistration(2, loadingState);
            boolean isLoading;
            if (loadingState != null) {
                isLoading = loadingState.get();
            } else {
                isLoading = false;
            }
            if (loadingFlags != 0L) {
                mDirtyFlags |= isLoading ? 64L : 32L;
            }
            // Example: loading true leaves progressVisibility at 0 (VISIBLE); loading false or no
            // presenter gives 8 (GONE).
            if (!isLoading) {
                progressVisibility = 8;
            }
        }
        if ((mDirtyFlags & 0x10L) != 0L) {
            // When 0x10 is clear, title is null but these setters are skipped, so the existing
            // texts are not cleared.
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.mTitleView, title);
            this.headerView.setLabel(searchHint);
        }
        if ((mDirtyFlags & 0x1CL) != 0L) {
            // The visibility applies to the root view of the included searchBar layout.
            this.searchBar.getRoot().setVisibility(progressVisibility);
        }
        // Both includes are flushed on every pass, headerView first.
        ViewDataBinding.executeBindingsOn(this.headerView);
        ViewDataBinding.executeBindingsOn(this.searchBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.headerView.hasPendingBindings()) {
            return true;
        }
        if (this.searchBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 replaces any other pending bits; the included bindings are invalidated too, so
            // all three run full passes.
            this.mDirtyFlags = 16L;
        }
        this.headerView.invalidateAll();
        this.searchBar.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        if (n != 0) {
            if (n != 1) {
                if (n != 2) {
                    return false;
                }
                return this.onChangeListState((ObservableBoolean) o, n2);
            } else {
                return this.onChangeProgressState((ProgressBinding) o, n2);
            }
        } else {
            return this.onChangeSearchState((InputFieldBinding) o, n2);
        }
    }

    @Override
    public void setViewModel(final ServiceSearchPresenter viewModel) {
        // Stored before bit 0x8 is set. 0x8 is only in mask 0x1C, so a new presenter causes
        // loadingState to be reread, but not the title and hint strings.
        super.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
