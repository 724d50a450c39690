/*
 * Binds the user list screen to a UsersViewModel: the floating action button is hidden for
 * app-link entry, and the included progress layout is shown only while the view model's loading
 * flag is true. The constructor resolves eleven slots, registers the progress layout as a
 * contained binding and requests a full rebind. Change callbacks from the loading
 * ObservableBoolean and from the included binding OR bits into mDirtyFlags, and executeBindings
 * snapshots those bits to choose which views to update. The loading observable is registered again
 * on every pass that reads it, so its later changes come back through onFieldChange.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import com.zoho.zohoflow.users.viewModel.UsersViewModel;

import res.LayoutIds;
import app.res.ResourceIds;

public class UsersBindingImpl extends UsersBinding2 {

    /**
     * Eleven slots, matching the array size below; only the root, slot 0, contains an include.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(11);
    static {
        // The "progress_bar" include under the root goes to slot 2 and is inflated from
        // LayoutIds.progressBar, which is why slot 2 is cast to ProgressBinding.
        sIncludes.setIncludes(0, new String[]{"progress_bar"},
                new int[]{2}, new int[]{LayoutIds.progressBar});
    }

    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 3 to 10 are found by id; slots 0 and 1, the root and the floating action button,
        // come from binding tags and are cleared with setTag(null) in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.overlay, 3);
        sViewsWithIds.put(ResourceIds.usersList, 4);
        sViewsWithIds.put(ResourceIds.contentLayout, 5);
        sViewsWithIds.put(ResourceIds.avatar, 6);
        sViewsWithIds.put(ResourceIds.nameText, 7);
        sViewsWithIds.put(ResourceIds.emptyLayout, 8);
        sViewsWithIds.put(ResourceIds.emptyIcon, 9);
        sViewsWithIds.put(ResourceIds.emptyText, 10);
    }

    /**
     * The root layout, kept here because no base-class field holds it.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public UsersBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private UsersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 covers the two local fields routed by onFieldChange: 0 for the loading
        // observable and 1 for the included progress binding.
        super(bindingComponent, root, 2
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1]
                , (ProgressBinding) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (android.view.View) bindings[3]
        );
        this.fab.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.progress);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies inside both masks 0xd and 0xc, so a full rebind updates the button and the
            // progress layout.
            mDirtyFlags = 0x8L;
        }
        // The included binding is invalidated too, so a full rebind reaches the progress layout's
        // own bindings.
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts here because executeBindings runs it at the
        // end of every pass.
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These ids must stay in step with updateRegistration(0, ...) in executeBindings and with
        // the count of 2 passed to the super constructor.
        switch (localFieldId) {
            case 0:
                return onChangeLoadingObservable((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeProgress((ProgressBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoadingObservable(ObservableBoolean LoadingObservable, int fieldId) {
        // field id 0 signals a change of the whole observable
        if (fieldId == 0) {
            synchronized (this) {
                // ORing keeps a pending 0x8 or 0x2 intact.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for the included progress binding, but it sets 0x2, which neither mask in
     * executeBindings tests, so such a change only leads to executeBindingsOn(progress).
     */
    private boolean onChangeProgress(ProgressBinding Progress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a bit set by a callback during this pass survives
        // for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelFromAppLinkViewGONEViewVISIBLE = 0;
        boolean viewModelIsLoadingObservableGet = false;
        ObservableBoolean viewModelIsLoadingObservable = null;
        int viewModelIsLoadingObservableGetViewVISIBLEViewGONE = 0;
        // Read once into a local so the whole pass uses one view model; when it is null, app-link
        // and loading both stay false, leaving the button VISIBLE and the progress layout GONE.
        UsersViewModel viewModel = this.viewModel;
        boolean viewModelIsFromAppLink = false;

        // Mask 0xd combines 0x1, 0x4 and 0x8, so the loading path runs on a full rebind or after
        // the loading observable changed. Example: with only 0x1 set, 0x1 & 0xd is 1, so loading
        // is recomputed, but 0x1 & 0xc is 0, so the button is left alone.
        if ((dirtyFlags & 0xdL) != 0) {

            // Mask 0xc (0x4 and 0x8) gates the app-link visibility, which does not depend on the
            // loading observable.
            if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isFromAppLink()
                    viewModelIsFromAppLink = viewModel.isFromAppLink();
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if (viewModelIsFromAppLink) {
                        dirtyFlags |= 0x80;
                    } else {
                        dirtyFlags |= 0x40;
                    }
                }


                // read viewModel.isFromAppLink() ? View.GONE : View.VISIBLE
                viewModelFromAppLinkViewGONEViewVISIBLE = ((viewModelIsFromAppLink) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            if (viewModel != null) {
                // read viewModel.isLoadingObservable()
                viewModelIsLoadingObservable = viewModel.isLoadingObservable();
            }
            // Registering local field 0 on each pass ties the listener to whichever observable the
            // view model currently returns, including none when either is null.
            updateRegistration(0, viewModelIsLoadingObservable);


            if (viewModelIsLoadingObservable != null) {
                // read viewModel.isLoadingObservable().get()
                viewModelIsLoadingObservableGet = viewModelIsLoadingObservable.get();
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModelIsLoadingObservableGet) {
                    dirtyFlags |= 0x20;
                } else {
                    dirtyFlags |= 0x10;
                }
            }


            // read viewModel.isLoadingObservable().get() ? View.VISIBLE : View.GONE
            viewModelIsLoadingObservableGetViewVISIBLEViewGONE = ((viewModelIsLoadingObservableGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Each view is touched only when its mask matches, so a loading change never resets the
        // button's visibility.
        if ((dirtyFlags & 0xcL) != 0) {
            this.fab.setVisibility(viewModelFromAppLinkViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The visibility is set on the included layout's root view, not on a view owned by
            // this binding.
            this.progress.getRoot().setVisibility(viewModelIsLoadingObservableGetViewVISIBLEViewGONE);
        }
        // Runs on every pass, including one triggered only by 0x2, so the included binding
        // executes its own pending bindings.
        executeBindingsOn(progress);
    }
    // 0x1: loading state changed, 0x2: included progress binding changed, 0x8: full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as set and the value is not stored.
        boolean variableSet = true;
        return variableSet;
    }
}
