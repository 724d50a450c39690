/*
 * Shows an organisation's users in a searchable, filterable, infinitely scrolling list, and sends
 * each row action (details, edit, delete, deactivate, reactivate) and the add button either to
 * other screens or to UsersViewModel. The view model is created lazily through an
 * OrgViewModelFactory built from the org id read in onCreate and the app-link flag. The fragment
 * observes the view model's user list, its custom view name and a shared refresh signal, and
 * renders every list through showUsers. Confirmed changes reach the view model with a callback
 * that calls onRefresh, so the list reloads after each delete or status change. When opened from
 * an app link, the add button stays hidden and a touch listener coordinates list scrolling with
 * the parent view.
 */
package users.ui;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adduser.AddUserFragment;
import adduser.Checkable;

import app.analytics.UserAnalytics;
import app.contacts.BaseBottomSheetFragment;
import app.contacts.BasePresenter;
import app.contacts.BaseView;
import app.databinding.UsersBinding;
import app.dialogs.AlertDialogFragment;
import app.holders.UserListAdapter;
import app.org.OrgViewModelFactory;
import app.jobs.ui.InfiniteScrollListener;
import app.portal.presentation.EditUserFragment;
import app.portal.ui.PortalPrefs;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;
import app.util2.FragmentUtilsKt;
import app.util2.PortalUtilsKt;
import app.util2.StringUtilsKt;
import app.util2.ToastUtilsKt;
import app.util2.UiExtensionsKt;
import app.util2.ViewUtilsKt;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zoho.zohoflow.users.viewModel.UsersViewModel;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;

import usertype.UserTypeDialog;

/**
 * The lifecycle fields (binding, the cached custom-view views, the layout manager and the adapter)
 * are set in onCreateView and its helpers. Reading any of them earlier throws an
 * UninitializedPropertyAccessException.
 */
public final class UsersListFragment extends BaseBottomSheetFragment<BasePresenter> implements BaseView {
    /**
     * Cleared only in app-link mode. The scroll listener slides the add button back in only while
     * this is true.
     */
    private boolean showAddButton;
    /**
     * Set once in onCreate from the "zso_id" argument, or to "-1" when that argument is absent.
     * createViewModelFactory and every row action read it.
     */
    private String orgId;
    private UsersBinding binding;
    /**
     * Kotlin Lazy holding the UsersViewModel. The view model is built on the first getValue, not
     * in the constructor.
     */
    private final Lazy viewModel;
    private TextView mTvCustomView;
    private ImageView mImgCustomView;
    private LinearLayoutManager mLinearLayoutManager;
    private UserListAdapter mAdapter;
    /**
     * Passed to expandedState in onSetup. The static initializer fixes it to true.
     */
    private static final boolean EXPANDED;
    public static final Companion Companion;

    public UsersListFragment() {
        this.showAddButton = true;
        final UsersListFragment fragment = this;
        // Only wires the lazy view model. Its store comes from this fragment through
        // FragmentProvider and ViewModelStoreProvider, and its factory lambda reads orgId, so the
        // view model must not be touched before onCreate has run.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(UsersViewModel.class),
                new ViewModelStoreProvider(new FragmentProvider(this)),
                () -> createViewModelFactory(fragment));
    }

    /**
     * Delegates to Companion. No app-link flag is stored, so isFromAppLink reads false.
     */
    public static final UsersListFragment newInstance(String orgId) {
        return Companion.newInstance(orgId);
    }

    /**
     * Delegates to Companion, which stores the flag under "is_from_app_link".
     */
    public static final UsersListFragment newInstance(String orgId, boolean isFromAppLink) {
        return Companion.newInstanceFromAppLink(orgId, isFromAppLink);
    }

    /**
     * The first call creates the view model through the lazy, so orgId must already be set.
     */
    private final UsersViewModel getViewModel() {
        return (UsersViewModel) this.viewModel.getValue();
    }

    /**
     * Handles results from the user type dialog opened in showUserFilter.
     */
    private final void onFragmentResult(String key, Bundle bundle) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Only a key that passes both the case value and the equals check is acted on; any other
        // key falls through and is ignored.
        switch (key.hashCode()) {
            case -766639107:
                if (key.equals("user list fragment")) {
                    // Bundle.getInt yields 0 when "current_user_list_type" is missing, and that 0
                    // is passed on to onCustomViewSelected as is.
                    int showUserType = bundle.getInt("current_user_list_type");
                    this.getViewModel().onCustomViewSelected(showUserType);
                }
        }

    }

    /**
     * Writes the sheet title and the expanded flag into BaseBottomSheetFragment's shared state.
     * onCreateView calls this only outside app-link mode.
     */
    @Override
    public void onSetup() {
        BaseBottomSheetFragment.titleState.set(this.getString(StringIds.users));
        BaseBottomSheetFragment.expandedState.set(EXPANDED);
    }

    /**
     * Hands the view model to the data-binding layout. It needs binding, so it is only valid after
     * onCreateView.
     */
    public final void bindViewModel() {
        UsersBinding usersBinding = this.binding;
        // Kotlin lateinit guard: a null binding throws here, so the null assignment after it is
        // never reached. The same guard recurs before each field read below.
        if (usersBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            usersBinding = null;
        }

        usersBinding.setViewModel(this.getViewModel());
    }

    /**
     * handleUserAction calls this with the localized deactivate or reactivate label as userStatus.
     * When offline it only shows a toast.
     */
    private final void updateUserStatus(String userStatus, String userId) {
        if (!PortalUtilsKt.isNetworkConnected()) {
            ToastUtilsKt.showAppToast(StringUtilsKt.getString2(StringIds.no_network));
        } else {
            // Reactivation asks for confirmation first
            if (kotlin.text.StringsKt.equals(userStatus, "reactivate", true)) {
                // The same status string is passed through to the dialog, which hands it unchanged
                // to the view model on confirm.
                this.reactivateUser(userStatus, userId);
            } else {
                // Applied without a dialog. refreshUsers calls onRefresh so the list reloads once
                // the view model invokes the callback.
                this.getViewModel().onUpdateUserStatusConfirmed(userStatus, userId, () -> refreshUsers(this));
            }

        }
    }

    /**
     * Checks connectivity before asking for confirmation. orgId is only null-checked here, because
     * showDeleteDialog needs just the user id.
     */
    public void deleteUser(String orgId, String userId) {
        Intrinsics.checkNotNullParameter(orgId, "orgId");
        Intrinsics.checkNotNullParameter(userId, "userId");
        if (PortalUtilsKt.isNetworkConnected()) {
            this.showDeleteDialog(userId);
        } else {
            ToastUtilsKt.showAppToast(StringUtilsKt.getString2(StringIds.no_network));
        }

    }

    /**
     * Opens EditUserFragment in the activity's fragment container under the tag "Edit User". When
     * offline it only shows a toast.
     */
    public void editUser(String orgId, String userId) {
        Intrinsics.checkNotNullParameter(orgId, "orgId");
        Intrinsics.checkNotNullParameter(userId, "userId");
        if (PortalUtilsKt.isNetworkDisconnected()) {
            ToastUtilsKt.showToastRes(StringIds.no_network);
        } else {
            EditUserFragment editUserFragment = EditUserFragment.Companion.newInstance(orgId, userId);

            FragmentManager fm;
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
                fm = activity.getSupportFragmentManager();
            } else {
                fm = null;
            }

            // A detached fragment has no activity, so fm is null and this check throws instead of
            // opening the editor.
            Intrinsics.checkNotNull(fm);
            FragmentUtilsKt.addFragmentWithAnimation(fm, editUserFragment, "Edit User", ResourceIds.fragment_container, true);
        }

    }

    /**
     * Builds and shows the delete confirmation. The positive button performs the delete; the
     * negative button only dismisses.
     */
    private final void showDeleteDialog(String userId) {
        AlertDialogFragment.Builder builder = AlertDialogFragment.Builder.setTitleWithArgs$default(
                (new AlertDialogFragment.Builder()), StringIds.delete_user_title, null, 2, null);

        int messageRes = StringIds.delete_user_message;
        builder = AlertDialogFragment.Builder.setMessageWithArgs$default(builder, messageRes, null, 2, null)
                .setPositiveButton(StringIds.delete, new AlertDialogFragment.AlertButtonListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialogFragment) {
                        Intrinsics.checkNotNullParameter(dialogFragment, "dialogFragmentMy");
                        // Connectivity is checked again on confirm because it can change while the
                        // dialog is open. When offline, the dialog stays up so the user can retry.
                        if (PortalUtilsKt.isNetworkConnected()) {
                            // The dialog is dismissed and a progress toast shown before the
                            // request starts. The list reloads through refreshUsers when the view
                            // model calls back.
                            dialogFragment.dismiss();
                            ToastUtilsKt.showToastRes(StringIds.deleting_user);
                            UsersViewModel model = getViewModel();
                            String id = userId;

                            model.onDeleteConfirmed(id, () -> refreshUsers(UsersListFragment.this));
                        } else {
                            String message = getString(StringIds.no_network);
                            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                            ToastUtilsKt.showAppToast(message);
                        }

                    }

                    // Returns Unit because the view model takes a Kotlin function as its
                    // completion callback.
                    private static final Unit refreshUsers(UsersListFragment fragment) {
                        UsersViewModel model = fragment.getViewModel();

                        model.onRefresh();
                        return Unit.INSTANCE;
                    }
                }).setNegativeButton(StringIds.cancel, new DeleteCancelListener());
        FragmentActivity activity = this.getActivity();
        // Requires an attached activity; with a null activity this throws before the dialog is
        // shown.
        Intrinsics.checkNotNull(activity);
        builder.show(activity, "DeleteUser Confirmation Dialog");
    }

    /**
     * Shows the reactivate confirmation, and on confirm passes status and userId unchanged to
     * onUpdateUserStatusConfirmed.
     */
    public void reactivateUser(String status, String userId) {
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(userId, "userId");
        String title = "User Reactivate Confirmation Dialog";
        AlertDialogFragment.Builder builder = AlertDialogFragment.Builder.setTitleWithArgs$default(
                (new AlertDialogFragment.Builder()), StringIds.reactivate_user_title, null, 2, null);

        int messageRes = StringIds.reactivate_user_message;
        builder = AlertDialogFragment.Builder.setMessageWithArgs$default(builder, messageRes, null, 2, null)
                .setPositiveButton(StringIds.reactivate, new AlertDialogFragment.AlertButtonListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialogFragment) {
                        Intrinsics.checkNotNullParameter(dialogFragment, "dialogFragmentMy");
                        if (PortalUtilsKt.isNetworkConnected()) {
                            // Unlike the delete dialog, the request is sent before the dialog is
                            // dismissed, and no progress toast is shown.
                            getViewModel().onUpdateUserStatusConfirmed(status, userId, () -> {
                                return refreshUsers(UsersListFragment.this);
                            });

                            dialogFragment.dismiss();
                        } else {
                            String message = getString(StringIds.no_network);
                            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                            ToastUtilsKt.showAppToast(message);
                        }

                    }

                    // Same Unit-returning refresh as the delete dialog's, used as the status
                    // update's callback.
                    private static final Unit refreshUsers(UsersListFragment fragment) {
                        UsersViewModel model = fragment.getViewModel();

                        model.onRefresh();
                        return Unit.INSTANCE;
                    }
                }).setNegativeButton(StringIds.cancel, new ReactivateCancelListener());
        FragmentActivity activity = this.getActivity();
        Intrinsics.checkNotNull(activity);
        // The tag is the title string declared above, not a localized value.
        builder.show(activity, title);
    }

    /**
     * onAddUserClick passes limitExceed as true only when a free-plan org is at its user limit.
     * The Checkable handed to AddUserFragment forwards setChecked to refreshAddedUser, which is
     * how that screen reports back to this list's view model.
     */
    public void addUser(String orgId, boolean limitExceed) {
        Intrinsics.checkNotNullParameter(orgId, "orgId");
        AddUserFragment addUserFragment = AddUserFragment
                .newInstance(orgId, limitExceed, new Checkable() {
                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void setChecked(boolean checked) {
                        // Runs in the context of this fragment, so it needs the view model, which
                        // exists once onCreate has run.
                        getViewModel().refreshAddedUser(checked);
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        Intrinsics.checkNotNullParameter(dest, "dest");
                    }
                });

        FragmentManager fm;
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            fm = activity.getSupportFragmentManager();
        } else {
            fm = null;
        }

        // Same attached-activity precondition as editUser: with no activity, this throws.
        Intrinsics.checkNotNull(fm);
        FragmentUtilsKt.addFragmentWithAnimation(fm, addUserFragment, "Add User", ResourceIds.fragment_container, true);
    }

    public void openUserDetails(String orgId, String userId) {
        Intrinsics.checkNotNullParameter(orgId, "orgId");
        Intrinsics.checkNotNullParameter(userId, "userId");
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            UiExtensionsKt.hideKeyboard(activity);
        }

        // The keyboard is hidden first so it does not stay open over the details screen;
        // navigation itself goes through host.
        this.host.showMessagePair(orgId, userId);
    }

    /**
     * Opens UserTypeDialog seeded with the view model's current org id and custom view id. The
     * chosen type comes back through the fragment result listener registered below. Nothing
     * happens while the fragment is detached.
     */
    public void showUserFilter() {
        UserTypeDialog typeSelectionDialog = new UserTypeDialog();

        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
            typeSelectionDialog.setOrgId(this.getViewModel().getOrgId());
            typeSelectionDialog.setCustomViewId(this.getViewModel().getMCustomViewId());
            // This key must equal the one matched in onFragmentResult. The listener is registered
            // on the activity's fragment manager with this fragment as owner. Each call replaces
            // the previous listener for the key, and the listener stays registered beyond this
            // fragment's view.
            fragmentManager.setFragmentResultListener("user list fragment",
                    this, (key, bundle) -> onFragmentResult(key, bundle));
            // The listener is registered before the dialog is shown, so a result the dialog sets
            // is delivered to onFragmentResult.
            typeSelectionDialog.show(fragmentManager, "user_type");
        }

    }

    /**
     * Renders one emission of the user list. It stops the pull-to-refresh spinner, picks which
     * empty-state layout to show, attaches the adapter on the first call and submits the rows.
     */
    public void showUsers(List userList) {
        Intrinsics.checkNotNullParameter(userList, "userList");
        UsersBinding usersBinding = this.binding;
        if (usersBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            usersBinding = null;
        }

        usersBinding.refresh.setRefreshing(false);
        ConstraintLayout layout;
        // Example: an empty list with search text "" shows emptyScreen and hides emptySearch; an
        // empty list with "ab" does the reverse; any non-empty list hides both.
        if (userList.isEmpty() && Intrinsics.areEqual(this.getViewModel().getMSearchText(), "")) {
            usersBinding = this.binding;
            if (usersBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                usersBinding = null;
            }

            layout = usersBinding.emptyScreen;
            Intrinsics.checkNotNullExpressionValue(layout, "emptyScreen");
            ViewUtilsKt.show(layout);
            usersBinding = this.binding;
            if (usersBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                usersBinding = null;
            }

            layout = usersBinding.emptySearch;
            Intrinsics.checkNotNullExpressionValue(layout, "emptySearch");
            ViewUtilsKt.hide(layout);
        } else if (userList.isEmpty() && this.getViewModel().getMSearchText().length() > 0) {
            // Reached only for an empty list while a search term is typed, so the "no search
            // results" layout replaces the general empty screen.
            usersBinding = this.binding;
            if (usersBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                usersBinding = null;
            }

            layout = usersBinding.emptyScreen;
            Intrinsics.checkNotNullExpressionValue(layout, "emptyScreen");
            ViewUtilsKt.hide(layout);
            usersBinding = this.binding;
            if (usersBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                usersBinding = null;
            }

            layout = usersBinding.emptySearch;
            Intrinsics.checkNotNullExpressionValue(layout, "emptySearch");
            ViewUtilsKt.show(layout);
        } else {
            // Covers every non-empty list, whatever the search text.
            usersBinding = this.binding;
            if (usersBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                usersBinding = null;
            }

            layout = usersBinding.emptyScreen;
            Intrinsics.checkNotNullExpressionValue(layout, "emptyScreen");
            ViewUtilsKt.hide(layout);
            usersBinding = this.binding;
            if (usersBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                usersBinding = null;
            }

            layout = usersBinding.emptySearch;
            Intrinsics.checkNotNullExpressionValue(layout, "emptySearch");
            ViewUtilsKt.hide(layout);
        }

        UsersBinding listBinding = this.binding;
        if (listBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            listBinding = null;
        }

        // The adapter is attached lazily. mAdapter is set at the end of onCreateView, and LiveData
        // delivers to the view lifecycle only once it has started, which is after onCreateView
        // returns.
        if (listBinding.recyclerView.getAdapter() == null) {
            listBinding = this.binding;
            if (listBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                listBinding = null;
            }

            UserListAdapter userAdapter = this.mAdapter;
            if (userAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                userAdapter = null;
            }

            listBinding.recyclerView.setAdapter(userAdapter);
        }

        if (!userList.isEmpty()) {
            listBinding = this.binding;
            if (listBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                listBinding = null;
            }

            RecyclerView.Adapter currentAdapter = listBinding.recyclerView.getAdapter();
            // The instanceof check turns submission into a no-op if the recycler view held some
            // other adapter type.
            UserListAdapter adapter = currentAdapter instanceof UserListAdapter ? (UserListAdapter) currentAdapter : null;
            if (adapter != null) {
                // Returns early; the else branch below handles the empty case.
                adapter.submitList(kotlin.jvm.internal.TypeIntrinsics.asMutableList(userList));
                return;
            }

        } else {
            listBinding = this.binding;
            if (listBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                listBinding = null;
            }

            RecyclerView.Adapter currentAdapter = listBinding.recyclerView.getAdapter();
            UserListAdapter adapter = currentAdapter instanceof UserListAdapter ? (UserListAdapter) currentAdapter : null;
            if (adapter != null) {
                // An empty list still replaces the previous rows, so stale users disappear when a
                // search or filter matches nothing.
                adapter.submitList(new ArrayList<>());
            }
        }
    }

    /**
     * Callback for the search item's expand state. It ignores the value and only returns Unit to
     * fit the Function1 type.
     */
    private static final Unit ignoreAppLink(boolean tab) {
        return Unit.INSTANCE;
    }

    /**
     * Null queries are dropped. Every other text, including the empty string, goes to
     * searchQueryChanged, which drives the next list emission.
     */
    private static final Unit onSearchQueryChanged(UsersListFragment fragment, String query) {
        if (query != null) {
            fragment.getViewModel().searchQueryChanged(query);
        }

        return Unit.INSTANCE;
    }

    /**
     * Falls back to "-1" when there are no arguments or no "zso_id" string, so orgId is always set
     * after this and the lazy view model factory can read it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        String id;
        if (arguments != null) {
            String argumentId = arguments.getString("zso_id");
            if (argumentId != null) {
                id = argumentId;
                this.orgId = id;
                return;
            }
        }

        id = "-1";
        this.orgId = id;
    }

    /**
     * Inflates without attaching to the container and returns the binding root. setupListeners
     * reads mImgCustomView and mTvCustomView, so those are cached first, and setupRecyclerView
     * creates the layout manager that the touch and scroll listeners read.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        super.onCreateView(inflater, container, savedInstanceState);
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, LayoutIds.fragment_users, container, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        this.binding = (UsersBinding) inflated;
        UsersBinding usersBinding = this.binding;
        if (usersBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            usersBinding = null;
        }

        TextView customViewText = usersBinding.customViewText;
        Intrinsics.checkNotNullExpressionValue(customViewText, "customViewText");
        this.mTvCustomView = customViewText;
        usersBinding = this.binding;
        if (usersBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            usersBinding = null;
        }

        ImageView dropDownView = usersBinding.dropDownUserCustomView;
        Intrinsics.checkNotNullExpressionValue(dropDownView, "dropDownUserCustomView");
        this.mImgCustomView = dropDownView;
        // In app-link mode the add button is disabled and hidden, and showAddButton is cleared so
        // the scroll listener never brings it back. Nested scrolling is turned off and onSetup is
        // skipped, leaving the sheet title and expanded state untouched.
        if (this.isFromAppLink()) {
            usersBinding = this.binding;
            if (usersBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                usersBinding = null;
            }

            View fab = usersBinding.fabAddUser;

            fab.setEnabled(false);
            this.showAddButton = false;
            Intrinsics.checkNotNull(fab);
            ViewUtilsKt.hide(fab);
            usersBinding = this.binding;
            if (usersBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                usersBinding = null;
            }

            ViewCompat.setNestedScrollingEnabled(usersBinding.recyclerView, false);
        } else {
            this.onSetup();
        }

        // The search menu, click listeners, list and observers are set up in every mode.
        this.setupMenu();
        this.setupListeners();
        this.setupRecyclerView();
        this.observeViewModel();
        // Each row callback passes a user id and an integer action code; handleUserAction maps the
        // code to an action.
        this.mAdapter = new UserListAdapter((userId, userAction) -> handleUserAction(this, (String) userId, (Integer) userAction));
        usersBinding = this.binding;
        if (usersBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            usersBinding = null;
        }

        View root = usersBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    /**
     * The drop-down icon and the custom view label both open the same filter dialog. The FAB, back
     * image and pull-to-refresh each delegate to one static handler.
     */
    private final void setupListeners() {
        View clickTarget = this.mImgCustomView;
        UsersListFragment fragment = this;
        if (clickTarget == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mImgCustomView");
            clickTarget = null;
        }

        clickTarget.setOnClickListener(view -> onImageClick(fragment, view));
        clickTarget = this.mTvCustomView;
        if (clickTarget == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvCustomView");
            clickTarget = null;
        }

        clickTarget.setOnClickListener(view -> onCustomViewClick(fragment, view));
        UsersBinding usersBinding = this.binding;
        if (usersBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            usersBinding = null;
        }

        usersBinding.fabAddUser.setOnClickListener(view -> onAddUserClick(fragment, view));

        usersBinding = this.binding;
        if (usersBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            usersBinding = null;
        }

        usersBinding.image.setOnClickListener(view -> onBackClick(fragment, view));

        usersBinding = this.binding;
        if (usersBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            usersBinding = null;
        }

        usersBinding.refresh.setOnRefreshListener(() -> onSwipeRefresh(fragment));

    }

    /**
     * Hides the keyboard from the tapped view first, when a context is available, then opens the
     * filter.
     */
    private static final void onImageClick(UsersListFragment fragment, View view) {
        Context context = fragment.getContext();
        if (context != null) {
            UiExtensionsKt.hideKeyboardFrom(context, view);
        }

        fragment.showUserFilter();
    }

    /**
     * Same behaviour as onImageClick, for the label.
     */
    private static final void onCustomViewClick(UsersListFragment fragment, View view) {
        Context context = fragment.getContext();
        if (context != null) {
            UiExtensionsKt.hideKeyboardFrom(context, view);
        }

        fragment.showUserFilter();
    }

    /**
     * When offline it only shows a toast. For a free-plan org the total user count decides: with 5
     * or more users a limit toast shows, and AddUserFragment opens with limitExceed true only when
     * PortalPrefs has no version for orgId; with 4 users it opens normally. Orgs on other plans
     * always open it normally.
     */
    private static final void onAddUserClick(UsersListFragment fragment, View view) {
        if (!PortalUtilsKt.isNetworkConnected()) {
            ToastUtilsKt.showToastRes(StringIds.no_network);
        } else if (fragment.getViewModel().isOrgInFreePlan()) {
            // Free-plan orgs with five or more users have reached the user limit
            if (fragment.getViewModel().getTotalUserCount() >= 5) {
                ToastUtilsKt.showToastRes(StringIds.user_limit_reached);
                String currentOrgId = fragment.orgId;
                String checkedOrgId;
                if (currentOrgId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("orgId");
                    checkedOrgId = null;
                } else {
                    checkedOrgId = currentOrgId;
                }

                // When PortalPrefs reports a version for this org, the limit toast is the only
                // result of the tap.
                if (!PortalPrefs.hasVersion(checkedOrgId)) {
                    currentOrgId = fragment.orgId;
                    String limitOrgId;
                    if (currentOrgId == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("orgId");
                        limitOrgId = null;
                    } else {
                        limitOrgId = currentOrgId;
                    }

                    fragment.addUser(limitOrgId, true);
                }
            } else {
                String currentOrgId = fragment.orgId;
                String addOrgId;
                if (currentOrgId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("orgId");
                    addOrgId = null;
                } else {
                    addOrgId = currentOrgId;
                }

                fragment.addUser(addOrgId, false);
            }
        } else {
            String currentOrgId = fragment.orgId;
            String addOrgId;
            if (currentOrgId == null) {
                Intrinsics.throwUninitializedPropertyAccessException("orgId");
                addOrgId = null;
            } else {
                addOrgId = currentOrgId;
            }

            fragment.addUser(addOrgId, false);
        }

        // Logged on every tap, whichever branch ran, including offline and limit-reached taps.
        UserAnalytics.logAddUserClicked();
    }

    /**
     * Delegates to the activity's back handling; does nothing while detached.
     */
    private static final void onBackClick(UsersListFragment fragment, View view) {
        ComponentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * Pull-to-refresh. showUsers stops the spinner when the next list arrives.
     */
    private static final void onSwipeRefresh(UsersListFragment fragment) {
        fragment.getViewModel().onRefresh();
    }

    /**
     * Creates the single LinearLayoutManager shared by the list, the app-link touch listener and
     * the infinite scroll listener. It therefore runs before either listener can fire.
     */
    private final void setupRecyclerView() {
        this.mLinearLayoutManager = new LinearLayoutManager(this.getContext());
        UsersBinding usersBinding = this.binding;
        if (usersBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            usersBinding = null;
        }

        RecyclerView recyclerView = usersBinding.recyclerView;
        LinearLayoutManager layoutManager = this.mLinearLayoutManager;
        if (layoutManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLinearLayoutManager");
            layoutManager = null;
        }

        recyclerView.setLayoutManager(layoutManager);
        // The list shows no edge glow.
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The touch listener is added only in app-link mode, where onCreateView also disables
        // nested scrolling.
        if (this.isFromAppLink()) {
            usersBinding = this.binding;
            if (usersBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                usersBinding = null;
            }

            // Lets the parent intercept touches only while the list is scrolled to the top
            usersBinding.recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    Intrinsics.checkNotNullParameter(rv, "rv");
                    Intrinsics.checkNotNullParameter(e, "e");
                    // Example: a first fully visible position of 3 at ACTION_DOWN blocks parent
                    // interception. A position of 0, or -1 (RecyclerView.NO_POSITION, returned
                    // when no item is fully visible), leaves the parent free.
                    LinearLayoutManager manager = getLinearLayoutManager(UsersListFragment.this);
                    if (manager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mLinearLayoutManager");
                        manager = null;
                    }

                    // The decision is made once per
                    // gesture, at touch-down. Returning false leaves every event to the recycler
                    // view's own handling.
                    if (manager.findFirstCompletelyVisibleItemPosition() > 0 && e.getAction() == MotionEvent.ACTION_DOWN) {
                        UsersBinding fragmentBinding = getBinding(UsersListFragment.this);
                        if (fragmentBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            fragmentBinding = null;
                        }

                        ViewParent parent = fragmentBinding.getRoot().getParent();

                        // The parent of the binding root is asked not to intercept, so the drag
                        // scrolls the list instead of the parent.
                        parent.requestDisallowInterceptTouchEvent(true);
                    }

                    return false;
                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                }

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                    Intrinsics.checkNotNullParameter(rv, "rv");
                    Intrinsics.checkNotNullParameter(e, "e");
                    // Restores parent interception at touch-down once the first item is fully
                    // visible again, undoing the request made in onInterceptTouchEvent.
                    if (e.getAction() == MotionEvent.ACTION_DOWN) {
                        LinearLayoutManager manager = getLinearLayoutManager(UsersListFragment.this);
                        if (manager == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mLinearLayoutManager");
                            manager = null;
                        }

                        if (manager.findFirstCompletelyVisibleItemPosition() == 0) {
                            UsersBinding fragmentBinding = getBinding(UsersListFragment.this);
                            if (fragmentBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                fragmentBinding = null;
                            }

                            ViewParent parent = fragmentBinding.getRoot().getParent();

                            parent.requestDisallowInterceptTouchEvent(false);
                        }
                    }

                }
            });
        }

        usersBinding = this.binding;
        if (usersBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            usersBinding = null;
        }

        LinearLayoutManager scrollManager = this.mLinearLayoutManager;
        if (scrollManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLinearLayoutManager");
            scrollManager = null;
        }

        // onLoadMore forwards the page number computed by InfiniteScrollListener to loadMoreUsers.
        usersBinding.recyclerView.addOnScrollListener(new InfiniteScrollListener(scrollManager,
                null, 10, 0, 10, null) {
            @Override
            protected void onLoadMore(int page) {
                getViewModel().loadMoreUsers(page);
            }

            // Hides the add button while scrolling down and shows it again when scrolling up
            @Override
            protected void onScrollPosition(RecyclerView recyclerView, int
                    dx, int dy) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                // Example: dy = 12 with the button visible slides it out over 200 ms and returns.
                // dy = -5 slides it back in only if it is GONE and showAddButton is true.
                if (dy > 0) {
                    UsersBinding fragmentBinding = binding;
                    if (fragmentBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        fragmentBinding = null;
                    }

                    // These checks keep the hide
                    // and show animations from restarting on every scroll callback.
                    if (fragmentBinding.fabAddUser.getVisibility() == View.VISIBLE) {
                        UsersBinding fabBinding = binding;
                        if (fabBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            fabBinding = null;
                        }

                        FloatingActionButton fab = fabBinding.fabAddUser;
                        Intrinsics.checkNotNullExpressionValue(fab, "fabAddUser");
                        ViewUtilsKt.slideOutFar(fab, 200L);
                        return;
                    }
                }

                // A dy of 0 counts as upward here, so a callback with no vertical movement can
                // bring the button back.
                if (dy <= 0 && showAddButton) {
                    UsersBinding fragmentBinding = binding;
                    if (fragmentBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        fragmentBinding = null;
                    }

                    if (fragmentBinding.fabAddUser.getVisibility() == View.GONE) {
                        UsersBinding fabBinding = binding;
                        if (fabBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            fabBinding = null;
                        }

                        FloatingActionButton fab = fabBinding.fabAddUser;
                        Intrinsics.checkNotNullExpressionValue(fab, "fabAddUser");
                        ViewUtilsKt.slideInAndShow(fab, 200L);
                    }
                }

            }
        });
    }

    /**
     * All three observers are bound to the view lifecycle, so they stop when the view is destroyed
     * and are registered again on the next onCreateView.
     */
    private final void observeViewModel() {
        this.getViewModel().getUserList().observe(this.getViewLifecycleOwner(), users -> {
            Intrinsics.checkNotNull(users);
            // Each emission is copied into a new mutable list before rendering.
            showUsers(kotlin.collections.CollectionsKt.toMutableList((List) users));
        });

        this.getViewModel().getMCustomViewName().observe(this.getViewLifecycleOwner(), name -> {
            UsersBinding usersBinding = binding;
            if (usersBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                usersBinding = null;
            }

            // Keeps the label of the current custom view, the text that opens the filter, in step
            // with the view model.
            usersBinding.customViewText.setText((String) name);
        });

        // Shared refresh signal from PortalUtilsKt. Only a true value reloads; null and false are
        // ignored.
        PortalUtilsKt.getRefreshLiveData().observe(this.getViewLifecycleOwner(), refresh -> {
            Boolean shouldRefresh = (Boolean) refresh;
            if (shouldRefresh != null && shouldRefresh) {
                UsersViewModel model = getViewModel();
                model.onRefresh();
            }

        });

    }

    /**
     * Returns false when there are no arguments or the flag was never stored, as with the
     * one-argument newInstance.
     */
    private final boolean isFromAppLink() {
        Bundle arguments = this.getArguments();
        return arguments != null ? arguments.getBoolean("is_from_app_link", false) : false;
    }

    /**
     * Wires the toolbar's search item: typed queries go to onSearchQueryChanged, the hint is
     * search_users, and the expand callback does nothing. The search item must exist in the
     * toolbar menu, or checkNotNull throws.
     */
    private final void setupMenu() {
        UsersBinding usersBinding = this.binding;
        UsersBinding menuBinding;
        if (usersBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            usersBinding = null;
        }

        MenuItem searchItem = usersBinding.toolbar.getMenu().findItem(ResourceIds.action_search);
        Intrinsics.checkNotNull(searchItem);

        menuBinding = this.binding;
        if (menuBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            menuBinding = null;
        }

        Menu menu = menuBinding.toolbar.getMenu();
        Intrinsics.checkNotNullExpressionValue(menu, "getMenu(...)");
        UiExtensionsKt.setupSearchMenuItem(searchItem,
                (Function1) query -> onSearchQueryChanged(this, (String) query)
                , StringIds.search_users,
                this.host, menu, false, null,
                (Function1) expanded -> ignoreAppLink((Boolean) expanded)
                );
    }

    /**
     * Static accessor that lets the anonymous touch listener read binding. It returns the raw
     * field, which is null before onCreateView.
     */
    public static final UsersBinding getBinding(UsersListFragment fragment) {
        return fragment.binding;
    }

    /**
     * Static accessor for the touch listener. It returns null until setupRecyclerView has run.
     */
    public static final LinearLayoutManager getLinearLayoutManager(UsersListFragment fragment) {
        return fragment.mLinearLayoutManager;
    }

    /**
     * Factory supplier for the lazy view model. It runs on the first getViewModel call and reads
     * orgId, so it throws if that call comes before onCreate.
     */
    private static final ViewModelProvider.Factory createViewModelFactory(UsersListFragment fragment) {
        String currentOrgId = fragment.orgId;
        if (currentOrgId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("orgId");
            currentOrgId = null;
        }

        return new OrgViewModelFactory(currentOrgId, fragment.isFromAppLink());
    }

    /**
     * Refresh used as the completion callback of a direct status update. It returns Unit to fit
     * the Kotlin function type.
     */
    private static final Unit refreshUsers(UsersListFragment fragment) {
        UsersViewModel model = fragment.getViewModel();

        model.onRefresh();
        return Unit.INSTANCE;
    }

    static {
        EXPANDED = true;
        Companion = new Companion();
    }

    /**
     * Same as getViewModel, including creating the view model on first use.
     */
    public static final UsersViewModel viewModelOf(UsersListFragment fragment) {
        return fragment.getViewModel();
    }

    /**
     * Maps row action codes: 1 opens details, 2 edits, 3 deletes, 4 deactivates and 5 reactivates;
     * any other code does nothing. Codes 4 and 5 pass the localized button label as the status
     * string.
     */
    private static final Unit handleUserAction(UsersListFragment fragment,
                                              String userId, int userAction) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        String targetOrgId;
        String value;
        switch (userAction) {
            case 1:
                value = fragment.orgId;
                if (value == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("orgId");
                    targetOrgId = null;
                } else {
                    targetOrgId = value;
                }

                fragment.openUserDetails(targetOrgId, userId);
                break;
            case 2:
                value = fragment.orgId;
                if (value == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("orgId");
                    targetOrgId = null;
                } else {
                    targetOrgId = value;
                }

                fragment.editUser(targetOrgId, userId);
                break;
            case 3:
                value = fragment.orgId;
                if (value == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("orgId");
                    targetOrgId = null;
                } else {
                    targetOrgId = value;
                }

                fragment.deleteUser(targetOrgId, userId);
                break;
            case 4:
                value = fragment.getString(StringIds.deactivate);
                Intrinsics.checkNotNullExpressionValue(value, "getString(...)");
                fragment.updateUserStatus(value, userId);
                break;
            case 5:
                value = fragment.getString(StringIds.reactivate);
                Intrinsics.checkNotNullExpressionValue(value, "getString(...)");
                fragment.updateUserStatus(value, userId);
        }

        return Unit.INSTANCE;
    }

    /**
     * Both factory methods store orgId under "zso_id", the key onCreate reads. Only
     * newInstanceFromAppLink also stores the "is_from_app_link" flag.
     */
    public static final class Companion {
        public final UsersListFragment newInstance(String orgId) {
            Intrinsics.checkNotNullParameter(orgId, "orgId");
            UsersListFragment fragment = new UsersListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("zso_id", orgId);
            fragment.setArguments(bundle);
            return fragment;
        }

        public final UsersListFragment newInstanceFromAppLink(String orgId, boolean isFromAppLink) {
            Intrinsics.checkNotNullParameter(orgId, "orgId");
            UsersListFragment fragment = new UsersListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("zso_id", orgId);
            bundle.putBoolean("is_from_app_link", isFromAppLink);
            fragment.setArguments(bundle);
            return fragment;
        }

        private Companion() {
        }
    }
}
