/*
 * Concrete binding on FragmentListBinding for a list layout with an item list, a no-data area, a
 * footer text and an included progress layout. It observes the presenter's loadingState.
 * executeBindings registers a listener on it, onFieldChange turns its callbacks into dirty bits,
 * and each pass shows the included progress view while loading is true and hides it otherwise. The
 * footer font is set only on a full invalidation. The nested progress binding is invalidated,
 * checked and executed together with this one.
 */
package app.databinding;

import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.contacts.BasePresenter;
import app.res.ResourceIds;
import app.res.ResourceIdsA;
import app.util2.ViewUtilsKt;

public class ReportsProgressLayoutBindingImpl extends FragmentListBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Root view from slot 0, kept only so its tag can be cleared.
     */
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Container from slot 2 that holds the included progress layout.
     */
    @NonNull
    private final RelativeLayout mboundView2;
    /**
     * Bits: 1 means loadingState changed, 2 means the included binding changed, and 8 means a full
     * invalidation. Bit 4 is tested in executeBindings but is not set by any method in this class.
     */
    private long mDirtyFlags;

    static {
        // Nine slots: 0 is the root, 1 the footer, 2 the include's container, 3 the included
        // progress binding, and 4 to 8 the ids below. setIncludes places the progress_bar include
        // inside slot 2 at slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(2, new String[]{"progress_bar"}, new int[]{3}, new int[]{ResourceIdsA.progress_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.item_list, 4);
        sViewsWithIds.put(ResourceIds.no_data_layout, 5);
        sViewsWithIds.put(ResourceIds.no_data_text, 6);
        sViewsWithIds.put(ResourceIds.progress_layout, 7);
        sViewsWithIds.put(ResourceIds.progress_wheel, 8);
    }

    public ReportsProgressLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    private ReportsProgressLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The 2 declares two observed fields, matching onFieldChange: id 0 is loadingState and id
        // 1 is the included binding. Casts follow slot numbers, so any reordering of the id table
        // needs matching changes here.
        super(dataBindingComponent, view, 2, (RecyclerView) objArr[8], (TextView) objArr[6], (TextView) objArr[5], (ConstraintLayout) objArr[4], (View) objArr[7], (ProgressBinding) objArr[3], (TextView) objArr[1]);
        mDirtyFlags = -1;
        mboundView0 = (LinearLayout) objArr[0];
        this.mboundView0.setTag(null);
        mboundView2 = (RelativeLayout) objArr[2];
        this.mboundView2.setTag(null);
        // itemBinding is the parent's field for slot 3; registering it makes it a nested binding
        // of this one.
        setContainedBinding(this.itemBinding);
        footerText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Id 0 is the whole-object change. Any other property id is ignored, and returning false
     * requests no rebind.
     */
    private boolean onChangeItemModel(ProgressBinding progressBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            // Records bit 2; returning true lets the base class schedule a rebind.
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeLoading(ObservableBoolean observableBoolean, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            // Sets bit 1, which falls inside the 13 mask, so the next pass recomputes the progress
            // visibility.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long j;
        int i;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BasePresenter basePresenter = this.mViewModel;
        // 13 covers bits 1, 4 and 8: a loading change, bit 4, or a full invalidation. For example,
        // after invalidateAll j is 8 and 8 & 13 is 8, so loadingState is read. If it is true, i
        // becomes 0 (VISIBLE); otherwise i becomes 8 (GONE).
        if ((j & 13) != 0) {
            ObservableBoolean observableBoolean = basePresenter != null ? basePresenter.loadingState : null;
            // Registers the listener at field id 0, replacing any earlier observable there, so
            // later changes reach onChangeLoading. Passing null clears the registration.
            updateRegistration(0, observableBoolean);
            // A missing presenter or state counts as not loading, which hides the progress view.
            boolean z = observableBoolean != null ? observableBoolean.get() : false;
            if ((j & 13) != 0) {
                j |= z ? 32 : 16;
            }
            i = z ? 0 : 8;
        } else {
            i = 0;
        }
        // Visibility is written only on the same bits that computed i. A pass with only bit 2 set
        // (j is 2, 2 & 13 is 0) leaves it unchanged.
        if ((13 & j) != 0) {
            this.itemBinding.getRoot().setVisibility(i);
        }
        // The font is applied only on a full invalidation, not on loading changes.
        if ((j & 8) != 0) {
            ViewUtilsKt.setFontFamily(this.footerText, ("Medium"));
        }
        // Flushes the included progress binding after this binding's own updates.
        executeBindingsOn(this.itemBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.itemBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is the full-invalidation bit, and it also satisfies the 13 mask, so the first pass
            // both reads loadingState and sets the footer font.
            this.mDirtyFlags = 8;
        }
        this.itemBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Routes by field id: 0 is the registered loadingState and 1 is the included progress
        // binding.
        if (i == 0) {
            return onChangeLoading((ObservableBoolean) obj, i2);
        }
        if (i != 1) {
            return false;
        }
        return onChangeItemModel((ProgressBinding) obj, i2);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
