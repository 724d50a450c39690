/*
 * Binds a users screen layout and drives two visibilities from a UsersViewModel: the shimmer shows
 * while the model's loading ObservableBoolean is true, and the add-user button hides when
 * isFromAppLink is true. Dirty bits record the reason for a rebind: 0x1 when the loading
 * observable changes, 0x2 when setViewModel runs, and 0x4 on invalidateAll. executeBindings
 * recomputes only the values whose bits are set, then runs the included shimmer binding, to which
 * invalidateAll and hasPendingBindings also forward.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;

public class UsersListBinding extends UsersBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are eighteen slots; the view in slot 3 includes the named layout, and that
        // layout's own binding is stored in slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(3
            , new String[] {"user_list_shimmering"}
            , new int[] {4}
            , new int[] {app.res.ResourceIdsA.userListShimmering});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id fill slots 5 to 17; slots 0 to 3 are located through their tags.
        sViewsWithIds.put(app.res.ResourceIds.usersToolbar, 5);
        sViewsWithIds.put(app.res.ResourceIds.usersToolbarImage, 6);
        sViewsWithIds.put(app.res.ResourceIds.usersToolbarLayout, 7);
        sViewsWithIds.put(app.res.ResourceIds.usersHeaderImage, 8);
        sViewsWithIds.put(app.res.ResourceIds.usersDivider, 9);
        sViewsWithIds.put(app.res.ResourceIds.usersSwipeRefresh, 10);
        sViewsWithIds.put(app.res.ResourceIds.usersRecycler, 11);
        sViewsWithIds.put(app.res.ResourceIds.usersFirstGroupLayout, 12);
        sViewsWithIds.put(app.res.ResourceIds.usersFirstGroupImage, 13);
        sViewsWithIds.put(app.res.ResourceIds.usersFirstGroupText, 14);
        sViewsWithIds.put(app.res.ResourceIds.usersSecondGroupLayout, 15);
        sViewsWithIds.put(app.res.ResourceIds.usersSecondGroupImage, 16);
        sViewsWithIds.put(app.res.ResourceIds.usersSecondGroupText, 17);
    }
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    private final app.databinding.LinearContainerBinding2 includedShimmer;

    public UsersListBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private UsersListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0, which executeBindings uses for the
        // loading observable.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (io.supercharge.shimmerlayout.ShimmerLayout) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.view.View) bindings[9]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[10]
            );
        this.customViewText.setTag(null);
        this.shimmer.setTag(null);
        this.fabAddUser.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.includedShimmer = (app.databinding.LinearContainerBinding2) bindings[4];
        // Registers the included binding as a child of this one, so settings such as a lifecycle
        // owner are passed on to it.
        setContainedBinding(this.includedShimmer);
        setRootTag(root);
        // invalidateAll dereferences includedShimmer, so includedShimmer must be assigned before
        // this call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        // Forwarding keeps the included layout's bindings in step with a full rebind of this one.
        includedShimmer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the child also counts, so a caller waiting for this binding to
        // settle also waits for the shimmer layout.
        if (includedShimmer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 26 is accepted, and any other id returns false. The value is cast to
        // UsersViewModel, so an object of another type throws ClassCastException.
        if (26 == variableId) {
            setViewModel((com.zoho.zohoflow.users.viewModel.UsersViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zoho.zohoflow.users.viewModel.UsersViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 falls inside both masks, 0x7 and 0x6, so the next pass recomputes both the
            // shimmer visibility and the button visibility.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the loading observable registered in executeBindings, is handled;
        // any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingObservable((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoadingObservable(androidx.databinding.ObservableBoolean LoadingObservable, int fieldId) {
        // field id 0 stands for a change of the whole observable
        if (fieldId == 0) {
            synchronized(this) {
                    // Setting 0x1 and returning true lets ViewDataBinding schedule a rebind that
                    // refreshes only the shimmer visibility.
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Taking and clearing the flags under the lock means a change during this pass sets
            // new bits and causes another pass.
            this.dirtyFlags = 0;
        }
            com.zoho.zohoflow.users.viewModel.UsersViewModel viewModel = this.viewModel;
        int viewModelIsLoadingObservableGetInt0Int8 = 0;
        boolean viewModelIsLoadingObservableGet = false;
        boolean viewModelIsFromAppLink = false;
        androidx.databinding.ObservableBoolean viewModelIsLoadingObservable = null;
        int viewModelIsFromAppLinkInt8Int0 = 0;

        // Any of the three bits needs the loading value, because a new model or a full rebind may
        // bring a different observable.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isLoadingObservable()
                    viewModelIsLoadingObservable = viewModel.isLoadingObservable();
                }
                // Re-registers observer slot 0 on the current observable, which drops the listener
                // on any previous one. With a null model it registers null, and the loading value
                // stays false.
                updateRegistration(0, viewModelIsLoadingObservable);


                if (viewModelIsLoadingObservable != null) {
                    // read viewModel.isLoadingObservable().get()
                    viewModelIsLoadingObservableGet = viewModelIsLoadingObservable.get();
                }
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelIsLoadingObservableGet) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // read viewModel.isLoadingObservable().get() ? 0 : 8
                viewModelIsLoadingObservableGetInt0Int8 = ((viewModelIsLoadingObservableGet) ? (0) : (8));
            // Bit 0x1 alone skips this block, so a change of the loading observable never re-reads
            // isFromAppLink.
            if ((dirtyFlags & 0x6L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.isFromAppLink()
                        viewModelIsFromAppLink = viewModel.isFromAppLink();
                    }
                    if((dirtyFlags & 0x6L) != 0) {
                        if(viewModelIsFromAppLink) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }


                    // read viewModel.isFromAppLink() ? 8 : 0
                    viewModelIsFromAppLinkInt8Int0 = ((viewModelIsFromAppLink) ? (8) : (0));
            }
        }

        // The font family is passed only under invalidateAll's bit 0x4, so a model change or a
        // loading change does not reapply it.
        if ((dirtyFlags & 0x4L) != 0) {

                app.util2.ViewUtilsKt.setFontFamily(this.customViewText, "Medium");
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The values are View visibility constants: 0 is VISIBLE and 8 is GONE. For example,
            // when the observable becomes true, bit 0x1 is set, and this pass shows the shimmer
            // while leaving the button and the font untouched.
            this.shimmer.setVisibility(viewModelIsLoadingObservableGetInt0Int8);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With a null model, isFromAppLink stays false, so the button gets 0 and shows; a
            // model that reports true gives 8 and hides the button.
            this.fabAddUser.setVisibility(viewModelIsFromAppLinkInt8Int0);
        }
        // Runs the included shimmer binding's pending work in the same pass, after this layout's
        // own views are updated.
        executeBindingsOn(includedShimmer);
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
