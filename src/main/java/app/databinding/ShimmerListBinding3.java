/*
 * Binds a notification list screen to a NotificationListPresenter: an empty-state container and a
 * shimmer loading placeholder are shown or hidden from two observables on the presenter, and an
 * included shimmer row layout is bound alongside. Presenter changes and observable callbacks set
 * bits in dirtyFlags under the instance lock. executeBindings reads and clears those bits,
 * re-registers listeners on the current presenter's observables and updates only the views whose
 * bits are set.
 */
package app.databinding;

import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.supercharge.shimmerlayout.ShimmerLayout;

import app.notification.NotificationListPresenter;
import res.R;

public class ShimmerListBinding3 extends BaseShimmerListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    static {
        // Eight binding slots; the included layout sits under the view in slot 1, and its binding
        // lands in slot 3.
        includes = new ViewDataBinding.IncludedLayouts(8);
        includes.setIncludes(1, new String[] { "notification_list_shimmering" }, new int[] { 3 },
                new int[] { R.layout.notification_list_shimmering });
    }

    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.shimmer_layout, 4);
        viewsWithIds.put(R.id.notifications_list, 5);
        viewsWithIds.put(R.id.shimmer_delete, 6);
        viewsWithIds.put(R.id.shimmer_title_and_status, 7);
    }

    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout shimmerLayout;
    @NonNull
    private final NestedScrollBinding notificationListShimmering;

    public ShimmerListBinding3(@NonNull DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 8, includes, viewsWithIds));
    }

    private ShimmerListBinding3(DataBindingComponent component, View root, Object[] objs) {
        super(component, root, 2,
                (ImageView) objs[6],
                (RelativeLayout) objs[2],
                (TextView) objs[7],
                (ShimmerLayout) objs[1],
                (RecyclerView) objs[5],
                (SwipeRefreshLayout) objs[4]);
        mContainer.setTag(null);
        mShimmerLayout.setTag(null);
        shimmerLayout = (LinearLayout) objs[0];
        shimmerLayout.setTag(null);
        notificationListShimmering = (NestedScrollBinding) objs[3];
        // Registering the included binding sends its rebind requests through this binding.
        setContainedBinding(notificationListShimmering);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
        // Both start at 0, View.VISIBLE; each becomes 8, View.GONE, only when its state is false.
        int emptyVisibility = 0;
        int loadingVisibility = 0;
        NotificationListPresenter presenter = viewModel;
        
        // bit 1: empty state, bit 2: loading state, bit 4: view model, bit 8: everything invalidated
        if ((dirty & 15L) != 0L) {
            // Mask 13 is bits 1, 4 and 8, so the empty state is recomputed on its own change, a
            // new presenter or a full invalidation. For example, dirty 2 (only loading changed)
            // skips this block and leaves the container untouched.
            if ((dirty & 13L) != 0L) {
                ObservableField emptyObservable = null;
                if (presenter != null) {
                    emptyObservable = presenter.getEmptyState();
                }
                // Re-registering on each pass moves the listener to the current presenter's field;
                // a null field drops the previous listener.
                updateRegistration(0, emptyObservable);
                boolean isEmpty = false;
                // A missing presenter, a missing field or a null value all count as not empty, so
                // the container is hidden.
                Boolean boolVal = (emptyObservable != null) ? (Boolean) emptyObservable.get() : null;
                isEmpty = boolVal != null && boolVal.booleanValue();
                if ((dirty & 13L) != 0L) {
                    // Bits 16 and 32 only record the branch taken on the local copy; nothing later
                    // reads them.
                    dirty |= isEmpty ? 32L : 16L;
                }
                if (!isEmpty) {
                    emptyVisibility = 8;
                }
            }
            // Mask 14 is bits 2, 4 and 8: a loading change, a new presenter or a full
            // invalidation.
            if ((dirty & 14L) != 0L) {
                ObservableBoolean loadingObservable = null;
                if (presenter != null) {
                    loadingObservable = presenter.loadingState;
                }
                updateRegistration(1, loadingObservable);
                boolean isLoading = false;
                if (loadingObservable != null) {
                    isLoading = loadingObservable.get();
                }
                if ((dirty & 14L) != 0L) {
                    dirty |= isLoading ? 128L : 64L;
                }
                if (!isLoading) {
                    loadingVisibility = 8;
                }
            }
        }
        if ((dirty & 13L) != 0L) {
            mContainer.setVisibility(emptyVisibility);
        }
        if ((dirty & 14L) != 0L) {
            mShimmerLayout.setVisibility(loadingVisibility);
        }
        // The included binding runs on every pass, whatever the flags.
        executeBindingsOn(notificationListShimmering);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (notificationListShimmering.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone falls in both masks, so the next pass recomputes both views and
            // re-registers both listeners.
            dirtyFlags = 8L;
        }
        notificationListShimmering.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the empty-state field and slot 1 the loading boolean, matching the
        // updateRegistration calls.
        switch (localFieldId) {
            case 0:
                return onLoadingChanged(
                        (ObservableField) object, fieldId);
            case 1:
                return onListChanged(
                        (ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onLoadingChanged(ObservableField observable, int fieldId) {
        // Field id 0 means the whole observable changed; bit 1 reruns only the empty-state block,
        // and bit 2 below only the loading block.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onListChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable NotificationListPresenter viewModel) {
        // Bit 4 falls in both masks, so a new presenter refreshes both views and moves both
        // listeners.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((NotificationListPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
