/*
 * Shows either the item's icon and divider or a shimmer placeholder, depending on the item's
 * loading flag. The constructor maps eight view slots, one of them an included shimmer layout,
 * hands them to the superclass and starts a full bind. setItem and changes to the observed loading
 * flag set bits in dirtyFlags and request a rebind. executeBindings takes those bits under a lock
 * and writes only the views they cover. The included shimmer binding is invalidated, checked and
 * executed together with this one.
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
import androidx.recyclerview.widget.RecyclerView;

import app.contacts.BasePresenter;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.util2.ViewUtilsKt;

import io.supercharge.shimmerlayout.ShimmerLayout;

public class AddCardBinding2 extends ListItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    static {
        // The eight slots are the root (0), four tagged views (1–4), the included shimmer (5) and
        // two id-only views (6, 7); the include hangs under root slot 0.
        INCLUDES = new ViewDataBinding.IncludedLayouts(8);
        INCLUDES.setIncludes(0, new String[]{"add_card_shimmer"}, new int[]{5}, new int[]{LayoutIds.add_card_shimmer});
        VIEW_IDS = new SparseIntArray();
        // Views found only by id go in slots 6 and 7, which the constructor passes on as the
        // layout and the list.
        VIEW_IDS.put(ResourceIds.add_card_layout, 6);
        VIEW_IDS.put(ResourceIds.add_card_list, 7);
    }

    private final RelativeLayout containerLayout;
    private final ShimmerBinding addCardShimmer;
    private final ShimmerLayout shimmerLayout;
    /**
     * Bit 1 marks a loadingState change, bit 2 a new item and bit 4 a full refresh.
     */
    private long dirtyFlags;

    public AddCardBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, INCLUDES, VIEW_IDS));
    }

    private AddCardBinding2(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The 1 is the number of observable slots; slot 0 holds the item's loadingState.
        super(bindingComponent, view, 1, (RecyclerView) objArr[7], (ImageView) objArr[2], (RelativeLayout) objArr[6], (View) objArr[4], (TextView) objArr[3]);
        // All bits are set only until invalidateAll below overwrites the value with 4.
        this.dirtyFlags = -1;
        this.icon.setTag(null);
        this.containerLayout = (RelativeLayout) objArr[0];
        this.containerLayout.setTag(null);
        this.addCardShimmer = (ShimmerBinding) objArr[5];
        // Registering the include as a child ties its lifecycle to this binding.
        setContainedBinding(this.addCardShimmer);
        this.shimmerLayout = (ShimmerLayout) objArr[1];
        this.shimmerLayout.setTag(null);
        this.divider.setTag(null);
        this.title.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Only field id 0 counts as a change; it sets bit 1 so the next pass reapplies visibility, and
     * any other id returns false.
     */
    private boolean onChangeLoadingState(ObservableBoolean loadingState, int type) {
        if (type != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        BasePresenter item;
        boolean isLoading;
        ObservableBoolean loadingState;
        int visibility1;
        int visibility2;

        // Copying and clearing under the lock that the setters use means a bit set during the pass
        // survives for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        item = this.mItem;
        isLoading = false;
        loadingState = null;
        visibility1 = 0;
        visibility2 = 0;
        // Mask 7 covers bits 1, 2 and 4, so a loading change, a new item or a full invalidation
        // each recompute visibility.
        if ((dirtyFlags & 7) != 0) {
            if (item != null) {
                loadingState = item.loadingState;
            }
            // Slot 0 is re-registered on each pass so the listener follows the current item's
            // loadingState; with a null item, null is registered.
            updateRegistration(0, loadingState);
            if (loadingState != null) {
                isLoading = loadingState.get();
            }
            if ((dirtyFlags & 7) != 0) {
                if (isLoading) {
                    // These ORs change only the local copy, which is not tested again for bits 8
                    // to 64.
                    dirtyFlags |= 80;
                } else {
                    dirtyFlags |= 40;
                }
            }
            // Example: loading true gives shimmer VISIBLE with icon and divider GONE; false, or a
            // null item, gives the reverse.
            visibility2 = isLoading ? View.VISIBLE : View.GONE;
            visibility1 = isLoading ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 7) != 0) {
            this.icon.setVisibility(visibility1);
            this.addCardShimmer.getRoot().setVisibility(visibility2);
            this.shimmerLayout.setVisibility(visibility2);
            this.divider.setVisibility(visibility1);
        }
        // Bit 4 comes only from invalidateAll, so the font is set on the first pass and after each
        // full invalidation, not on item changes.
        if ((dirtyFlags & 4) != 0) {
            ViewUtilsKt.setFontFamily(this.title, "Medium");
        }
        ViewDataBinding.executeBindingsOn(this.addCardShimmer);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either this binding or the included shimmer binding has
        // unapplied changes.
        return this.addCardShimmer.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 4 passes both the mask-7 and mask-4 tests, so the next pass redoes
            // visibility and font.
            this.dirtyFlags = 4;
        }
        this.addCardShimmer.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldId, int fieldId) {
        switch (index) {
            case 0:
                return onChangeLoadingState((ObservableBoolean) localFieldId, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setItem(BasePresenter item) {
        this.mItem = item;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.item is accepted; any other id returns false, telling the caller this layout has
        // no such variable.
        if (BR.item == variableId) {
            setItem((BasePresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
