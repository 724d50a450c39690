/*
 * Shows a screen listing the users, teams and roles of one layout, with search, pull-to-refresh,
 * an add-user button and an options popup for each entry. Portal and layout ids come from the
 * argument bundle that Companion.newInstance writes, and they reach the view model factory lazily.
 * onCreateView binds the views, wires the adapter, decoration and layout manager, and then
 * observes the view model's list and permission values. List changes drive the shimmer, the
 * no-results text and the adapter. The add button's visibility is shared by the search callbacks,
 * the permission observer and the scroll listener, and searchActive tells the scroll listener when
 * to leave the button alone.
 */
package app.teamusers;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.EntityOptionsAdapter;
import app.adapters.LayoutUsersAdapter;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.contacts.BaseBottomSheetFragment;
import app.contacts.BasePresenter;
import app.databinding.ShimmerFabBinding;
import app.events2.UserManagementEvent;
import app.jobs.ui.InfiniteScrollListener;
import app.res.DrawableIds;
import app.res.FragmentTransactions;
import app.res.LayoutIds;
import app.res.MenuIds;
import app.res.ReleasableParcelable;
import app.res.StringIds;
import app.res.ViewIds;
import app.theme.ThemeManager;
import app.type.LayoutEventLauncher;
import app.util2.UiExtensionsKt;
import app.util2.ViewUtilsKt;
import app.viewmodel.factory.DetailViewModelFactory;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zoho.zohoflow.layoutUsersAndTeams.viewModel.ManageUsersViewModel;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import decoration.StickyHeaderDecoration;
import members.LayoutMember;
import members.ProfileSummary;
import form.field.LayoutProfilePermission;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import io.supercharge.shimmerlayout.ShimmerLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import app.joblist.JobCardViewHolder;
import styles.ThemeAttrs;
import app.util.DensityUtils;
import kotlin.collections.CollectionsKt;
import app.teamusers.TeamUsersFragment.Companion.UserDataType;

/**
 * Talks to ManageUsersViewModel rather than a presenter, and uses the inherited host for
 * navigation, search menu setup and the theme colour pushes in onCreateView and onDestroy.
 */
public final class ManageUsersFragment
    extends BaseBottomSheetFragment<BasePresenter> {

  public static final ManageUsersFragment.Companion Companion =
      new ManageUsersFragment.Companion((DefaultConstructorMarker) null);
  /**
   * Set in onCreateView. Any read before then throws the uninitialized-property exception for
   * mBinding, so nothing that touches views may run earlier.
   */
  private ShimmerFabBinding mBinding;
  /**
   * True while the search view is expanded. onSearchStateChanged sets it and the scroll listener
   * reads it, so scrolling does not bring the add button back in the middle of a search.
   */
  private boolean searchActive;
  public StickyHeaderDecoration mStickyHeaderDecoration;
  /**
   * getMAdapter throws if this is read before onCreateView assigns it, which is why
   * updateUsersList tests the field directly.
   */
  public LayoutUsersAdapter mAdapter;
  public LinearLayoutManager mLinearLayoutManager;
  /**
   * Read from the "layout_id" argument on first use, with "-1" when the bundle or the key is
   * missing.
   */
  private final Lazy layoutId$delegate;
  private final Lazy portalId$delegate;
  /**
   * One LinearLayoutManager per fragment, shared by the RecyclerView and the scroll listener so
   * both work from the same positions.
   */
  private final Lazy layoutManager$delegate;
  /**
   * Built by DetailViewModelFactory from the portal and layout ids on first access, so the
   * arguments must already be set by then.
   */
  private final Lazy viewModel$delegate;

  /**
   * Only creates the lazy holders; nothing is read from arguments or the context until each value
   * is first requested.
   */
  public ManageUsersFragment() {
    ManageUsersFragment fragment = this;
    layoutId$delegate = LazyKt.lazy(() -> readLayoutId(fragment));
    portalId$delegate = LazyKt.lazy(() -> readPortalId(fragment));
    layoutManager$delegate = LazyKt.lazy(() -> createLayoutManager(fragment));
    Function0 factoryProducer = () -> createViewModelFactory(fragment);
    FragmentProducer ownerProducer = new FragmentProducer(this);
    // FragmentProducer returns this fragment and ViewModelStoreProducer takes its store, so the
    // view model is scoped to this fragment and is not shared with the activity.
    viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this,
        Reflection.getOrCreateKotlinClass(ManageUsersViewModel.class),
        new ViewModelStoreProducer(ownerProducer), factoryProducer);
  }

  private final LinearLayoutManager getLayoutManager() {
    return (LinearLayoutManager) this.layoutManager$delegate.getValue();
  }

  /**
   * Builds the popup rows for one member: a "Make As" header string, each profile the view model
   * offers for that member, a team or role row placed in front, and a Remove row at the end. For a
   * TeamItem with profiles A and B the list is [Team Users, "Make As", A, B, Remove]. Profile rows
   * go to onProfileSelected and the other rows to onOtherEntitySelected, and both receive
   * onDismiss so they can close the popup.
   */
  private final EntityOptionsAdapter createOptionsAdapter(LayoutMember member,
      Function0 onDismiss) {
    List list = CollectionsKt.mutableListOf("Make As");
    Iterable entityUpdatingProfile =
        getViewModel().getEntityUpdatingProfile(member.getId());
    // A null result only leaves out the profile rows; the header and the Remove row are still
    // added.
    if (entityUpdatingProfile != null) {
      Collection collection = new ArrayList<>(
          CollectionsKt.collectionSizeOrDefault(entityUpdatingProfile, 10));
      for (ProfileSummary profile : (Iterable<ProfileSummary>) entityUpdatingProfile) {
        collection.add(list.add(profile));
      }
    }
    // Inserted at index 0 so the row sits above the "Make As" header, with its hide-top-separator
    // flag set.
    if (member instanceof LayoutMember.TeamItem) {
      list.add(0, new OtherEndity("Team Users", true, false, 4, null));
    } else if (member instanceof LayoutMember.RoleMember) {
      list.add(0, new OtherEndity("Role Users", true, false, 4, null));
    }
    // Appended last, with its hide-bottom-separator flag set.
    list.add(new OtherEndity("Remove", false, true, 2, null));
    return new EntityOptionsAdapter(list,
        item -> onProfileSelected(this, member, onDismiss, (ProfileSummary) item),
        item -> onOtherEntitySelected(this, member, onDismiss, (OtherEndity) item));
  }

  /**
   * Anchors a popup 150dp wide to the clicked view, 212dp tall for a RoleItem and 254dp otherwise.
   * The -20 and -350 offsets are raw pixels, not dp, so the shift they give changes with screen
   * density.
   */
  private final ListPopupWindow createPopup(View view, LayoutMember member) {
    // Users get no "Team Users"/"Role Users" row, so their popup is shorter
    int height = member instanceof LayoutMember.RoleItem ? DensityUtils.dpToPx(212)
        : DensityUtils.dpToPx(254);
    Context context = view.getContext();
    Intrinsics.checkNotNull(context);
    ListPopupWindow popup = new ListPopupWindow(context);
    popup.setVerticalOffset(-20);
    popup.setWidth(DensityUtils.dpToPx(150));
    popup.setHeight(height);
    popup.setAnchorView(view);
    popup.setHorizontalOffset(-350);
    popup.setBackgroundDrawable(ContextCompat.getDrawable(view.getContext(), DrawableIds.popupBackground));
    return popup;
  }

  private final String getPortalId() {
    return (String) this.portalId$delegate.getValue();
  }

  /**
   * Assigns the chosen profile to the member through the view model, then closes the popup through
   * onDismiss.
   */
  private static final Unit onProfileSelected(ManageUsersFragment fragment,
      LayoutMember member, Function0 onDismiss, ProfileSummary layoutProfile) {
    Intrinsics.checkNotNullParameter(layoutProfile, "layoutProfile");
    fragment.getViewModel().updateEntityProfile(member.getId(), layoutProfile.getId());
    onDismiss.invoke();
    return Unit.INSTANCE;
  }

  /**
   * A missing bundle or key gives "-1", so the factory always gets a non-null id. newInstance
   * writes this key under the same name.
   */
  private static final String readLayoutId(ManageUsersFragment fragment) {
    BaseBundle arguments = fragment.getArguments();
    if (arguments != null) {
      String value = arguments.getString("layout_id");
      if (value != null) {
        return value;
      }
    }
    return "-1";
  }

  private static final LinearLayoutManager createLayoutManager(
      ManageUsersFragment fragment) {
    return new LinearLayoutManager(fragment.getContext());
  }

  /**
   * Picks the action from the row name. The name's hashCode selects a branch and equals confirms
   * it, so a name that only collides on the hash matches nothing and the method just returns Unit.
   * The team and role rows log an event, close the popup and open the member list, while Remove
   * asks for confirmation first.
   */
  private static final Unit onOtherEntitySelected(ManageUsersFragment fragment,
      LayoutMember member, Function0 onDismiss, OtherEndity otherEndity) {
    Intrinsics.checkNotNullParameter(otherEndity, "otherEndity");
    String name = otherEndity.getName();
    int hashCode = name.hashCode();
    if (hashCode != -1850743644) {
      if (hashCode != -990849403) {
        if (hashCode == 1988451806 && name.equals("Role Users")) {
          LayoutEventLauncher.launchLayoutEvent(member.getLayoutId(),
              UserManagementEvent.ROLE_USER_CLICKED);
          // The popup is dismissed before the new fragment is added over this one.
          onDismiss.invoke();
          fragment.openTeamOrRoleUsers(member.getPortalId(), member.getId(),
              UserDataType.ROLE_USER, member.getName());
        }
      } else if (name.equals("Team Users")) {
        LayoutEventLauncher.launchLayoutEvent(member.getLayoutId(),
            UserManagementEvent.TEAM_USER_CLICKED);
        onDismiss.invoke();
        fragment.openTeamOrRoleUsers(member.getPortalId(), member.getId(),
            UserDataType.TEAM_USER, member.getName());
      }
    } else if (name.equals("Remove")) {
      Context context = fragment.requireContext();
      Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
      UiExtensionsKt.showConfirmDialog(context,
          fragment.getViewModel().getEndityType(member.getId()),
          () -> onRemoveConfirmed(member, fragment, onDismiss));
    }
    return Unit.INSTANCE;
  }

  /**
   * Adds the member-list fragment to the activity's main container under the tag
   * "team_or_role_fragment". It needs an attached activity: without one, manager stays null and
   * checkNotNull throws.
   */
  private final void openTeamOrRoleUsers(String portalId, String entityId,
      TeamUsersFragment.Companion.UserDataType type, String name) {
    TeamUsersFragment usersFragment =
        TeamUsersFragment.Companion.newInstance(portalId, entityId, type, name);
    FragmentActivity activity = getActivity();
    FragmentManager manager;
    if (activity != null) {
      manager = activity.getSupportFragmentManager();
    } else {
      manager = null;
    }
    Intrinsics.checkNotNull(manager);
    FragmentTransactions.addFragment(manager, usersFragment, "team_or_role_fragment",
        ViewIds.mainContainer, true);
  }

  /**
   * Runs on the first getViewModel call and reads the portal id and then the layout id, which
   * resolves both argument lazies.
   */
  private static final ViewModelProvider.Factory createViewModelFactory(
      ManageUsersFragment fragment) {
    return new DetailViewModelFactory(fragment.getPortalId(), fragment.getLayoutId());
  }

  /**
   * Static entry point for Java callers; it delegates to Companion.newInstance.
   */
  public static final ManageUsersFragment newInstance(String portalId, String layoutId) {
    return Companion.newInstance(portalId, layoutId);
  }

  /**
   * Forwards every non-null query to the view model, including empty text; a null query is
   * dropped.
   */
  private static final Unit onSearchQueryChanged(ManageUsersFragment fragment,
      String query) {
    if (query != null) {
      fragment.getViewModel().onSearchCalled(query);
    }
    return Unit.INSTANCE;
  }

  /**
   * Records the search state and toggles the add button, hiding it while searching and showing it
   * afterwards, but only when the manage-orchestration permission is true or not yet known. When
   * it is false the button keeps whatever state the permission observer gave it, so closing a
   * search cannot reveal it.
   */
  private static final Unit onSearchStateChanged(ManageUsersFragment fragment,
      boolean isActive) {
    fragment.searchActive = isActive;
    LayoutProfilePermission serviceLayoutPermission = (LayoutProfilePermission) fragment
        .getViewModel().getServiceLayoutPermission().getValue();
    ShimmerFabBinding binding = null;
    Boolean isManageOrchestration;
    if (serviceLayoutPermission != null) {
      isManageOrchestration = serviceLayoutPermission.isManageOrchestration();
    } else {
      isManageOrchestration = null;
    }

    if (Intrinsics.areEqual(isManageOrchestration, Boolean.TRUE)) {
      if (isActive) {
        ShimmerFabBinding current = fragment.mBinding;
        if (current == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        } else {
          binding = current;
        }
        binding.addButton.setVisibility(View.GONE);
      } else {
        ShimmerFabBinding current = fragment.mBinding;
        if (current == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        } else {
          binding = current;
        }
        binding.addButton.setVisibility(View.VISIBLE);
      }
    } else if (isManageOrchestration == null) {
      if (isActive) {
        ShimmerFabBinding current = fragment.mBinding;
        if (current == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        } else {
          binding = current;
        }
        binding.addButton.setVisibility(View.GONE);
      } else {
        ShimmerFabBinding current = fragment.mBinding;
        if (current == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        } else {
          binding = current;
        }
        binding.addButton.setVisibility(View.VISIBLE);
      }
    }

    return Unit.INSTANCE;
  }

  /**
   * Builds a new popup and adapter on every click; the adapter's dismiss callback closes this
   * exact popup instance.
   */
  private static final Unit onEntityMoreClicked(ManageUsersFragment fragment,
      View view, LayoutMember entity) {
    Intrinsics.checkNotNullParameter(view, "view");
    Intrinsics.checkNotNullParameter(entity, "entity");
    ListPopupWindow popup = fragment.createPopup(view, entity);
    popup.setAdapter(fragment.createOptionsAdapter(entity, () -> dismissPopup(popup)));
    // Any row click dismisses the popup, whatever its position.
    popup.setOnItemClickListener((parent, itemView, position, id) ->
        onPopupItemClicked(popup, parent, itemView, position, id));
    popup.show();
    return Unit.INSTANCE;
  }

  private static final Unit dismissPopup(ListPopupWindow popup) {
    popup.dismiss();
    return Unit.INSTANCE;
  }

  private static final void onPopupItemClicked(ListPopupWindow popup,
      AdapterView parent, View view, int position, long id) {
    popup.dismiss();
  }

  /**
   * Logs the event for this layout, then asks host to open the invite screen, passing a callback
   * that reloads the data when it is released.
   */
  private static final void onAddUserClicked(ManageUsersFragment fragment, View view) {
    LayoutEventLauncher.launchLayoutEvent(fragment.getLayoutId(),
        UserManagementEvent.ADD_USER_CLICKED);
    fragment.host.openInviteAndAssociate(fragment.getPortalId(), fragment.getLayoutId(),
        new UsersAddedCallback(fragment));
  }

  /**
   * Pull-to-refresh handler; updateUsersList stops the spinner when the next list arrives.
   */
  private static final void refreshUsers(ManageUsersFragment fragment) {
    fragment.getViewModel().onRefresh();
  }

  /**
   * Same pattern as readLayoutId, for the "zso_id" key.
   */
  private static final String readPortalId(ManageUsersFragment fragment) {
    BaseBundle arguments = fragment.getArguments();
    if (arguments != null) {
      String value = arguments.getString("zso_id");
      if (value != null) {
        return value;
      }
    }
    return "-1";
  }

  /**
   * Runs only from the confirm dialog's callback: it logs the event, removes the member by id,
   * then closes the popup.
   */
  private static final Unit onRemoveConfirmed(LayoutMember member,
      ManageUsersFragment fragment, Function0 onDismiss) {
    LayoutEventLauncher.launchLayoutEvent(member.getLayoutId(),
        UserManagementEvent.REMOVE_USER_CLICKED);
    fragment.getViewModel().removeUser(member.getId());
    onDismiss.invoke();
    return Unit.INSTANCE;
  }

  /**
   * The observers are tied to the view lifecycle, so they stop when the view is destroyed and a
   * recreated view registers new ones without doubling updates. This must run after mBinding is
   * set, since both handlers touch views.
   */
  private final void observeViewModel() {
    this.getViewModel().getUsersAndTeamsList().observe(this.getViewLifecycleOwner(),
        usersList -> onUsersListChanged(this, (List) usersList));
    this.getViewModel().getServiceLayoutPermission().observe(this.getViewLifecycleOwner(),
        permission -> onServicePermissionChanged(this, (LayoutProfilePermission) permission));
    new LinkedHashMap<>().put("default", Boolean.FALSE);
  }

  /**
   * Shows the shimmer only when local data has loaded, the list is empty and no query is typed,
   * and hides it for a non-empty list; otherwise it is left as it is. For example, loaded and
   * empty with query "" shows it, while empty with query "ab" leaves it and lets updateUsersList
   * show the no-results text.
   */
  private static final void onUsersListChanged(ManageUsersFragment fragment,
      List usersList) {
    boolean localDataLoaded = fragment.getViewModel().isLocalDataLoaded();
    ShimmerFabBinding binding = null;
    if (localDataLoaded && usersList.isEmpty()
        && ((CharSequence) fragment.getViewModel().getSearchQuery().getValue()).length() == 0) {
      ShimmerFabBinding current = fragment.mBinding;
      if (current == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        current = null;
      }
      ShimmerLayout layout = current.shimmerContainer;
      Intrinsics.checkNotNullExpressionValue(layout, "emptyShimmer");
      ViewUtilsKt.show(layout);
    }

    Intrinsics.checkNotNull(usersList);
    if (!usersList.isEmpty()) {
      ShimmerFabBinding current = fragment.mBinding;
      if (current == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
      } else {
        binding = current;
      }
      ShimmerLayout layout = binding.shimmerContainer;
      Intrinsics.checkNotNullExpressionValue(layout, "emptyShimmer");
      ViewUtilsKt.hide(layout);
    }

    fragment.updateUsersList(usersList);
  }

  /**
   * Only ever hides the add button; a later permission that allows orchestration does not show it
   * again here.
   */
  private static final void onServicePermissionChanged(ManageUsersFragment fragment,
      LayoutProfilePermission permission) {
    if (!permission.isManageOrchestration()) {
      ShimmerFabBinding binding = fragment.mBinding;
      if (binding == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        binding = null;
      }
      FloatingActionButton button = binding.addButton;
      Intrinsics.checkNotNullExpressionValue(button, "fabAddUser");
      ViewUtilsKt.hide(button);
    }
  }

  /**
   * Stops the refresh spinner, then shows the no-results text when the list is empty under a
   * non-empty query and hides it otherwise. For query ann with no matches, the text comes from
   * StringIds.noResultsFor with the query wrapped in double quotes.
   */
  private final void updateUsersList(List usersList) {
    ShimmerFabBinding binding = this.mBinding;
    ShimmerFabBinding current = null;
    if (binding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mBinding");
      binding = null;
    }
    binding.refreshLayout.setRefreshing(false);
    if (usersList.isEmpty()
        && ((CharSequence) getViewModel().getSearchQuery().getValue()).length() > 0) {
      ShimmerFabBinding first = this.mBinding;
      if (first == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        first = null;
      }
      TextView errorView = first.titleText;
      Intrinsics.checkNotNullExpressionValue(errorView, "errorMsg");
      ViewUtilsKt.show(errorView);
      ShimmerFabBinding second = this.mBinding;
      if (second == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
      } else {
        current = second;
      }
      current.titleText.setText(getString(StringIds.noResultsFor,
          "\"" + (String) getViewModel().getSearchQuery().getValue() + "\""));
    } else {
      ShimmerFabBinding first = this.mBinding;
      if (first == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
      } else {
        current = first;
      }
      TextView errorView = current.titleText;
      Intrinsics.checkNotNullExpressionValue(errorView, "errorMsg");
      ViewUtilsKt.hide(errorView);
    }

    // Reads the field directly because getMAdapter would throw if the adapter were not set yet.
    if (this.mAdapter != null) {
      this.getMAdapter().submitList(usersList);
    }
  }

  // Hides the add button while scrolling down and brings it back when scrolling up
  private final void setupScrollListener() {
    ShimmerFabBinding binding = this.mBinding;
    if (binding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mBinding");
      binding = null;
    }
    RecyclerView recyclerView = binding.itemList;
    LinearLayoutManager manager = getLayoutManager();
    // Given the same lazy layout manager that onCreateView attaches, so the listener reads
    // positions from the list it is attached to.
    recyclerView.addOnScrollListener(new InfiniteScrollListener(manager, null, 10, 0, 10, null) {
      @Override
      protected void onLoadMore(int page) {}

      @Override
      protected void onScrollPosition(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // While searching, the search callbacks control the button, so scroll events leave it
        // alone.
        if (!ManageUsersFragment.this.searchActive) {
          LayoutProfilePermission permission = (LayoutProfilePermission) ManageUsersFragment.this
              .getViewModel().getServiceLayoutPermission().getValue();
          Boolean isManageOrchestration;
          if (permission != null) {
            isManageOrchestration = permission.isManageOrchestration();
          } else {
            isManageOrchestration = null;
          }
          // Follows the same rule as the search callbacks: act when the permission is true or
          // still null, and never when it is false.
          if (Intrinsics.areEqual(isManageOrchestration, Boolean.TRUE)) {
            if (dy > 0) {
              ShimmerFabBinding first = ManageUsersFragment.this.mBinding;
              if (first == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                first = null;
              }
              // Hiding happens only on a downward scroll (dy > 0) while the
              // button is visible, so the animation does not restart on every scroll event.
              if (first.addButton.getVisibility() == View.VISIBLE) {
                ShimmerFabBinding second = ManageUsersFragment.this.mBinding;
                if (second == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                  second = null;
                }
                FloatingActionButton button = second.addButton;
                Intrinsics.checkNotNullExpressionValue(button, "fabAddUser");
                ViewUtilsKt.slideOutFar(button, 200L);
                return;
              }
            } else {
              ShimmerFabBinding first = ManageUsersFragment.this.mBinding;
              if (first == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                first = null;
              }
              // The button is shown again on an upward or zero scroll only if it
              // is currently gone.
              if (first.addButton.getVisibility() == View.GONE) {
                ShimmerFabBinding second = ManageUsersFragment.this.mBinding;
                if (second == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                  second = null;
                }
                FloatingActionButton button = second.addButton;
                Intrinsics.checkNotNullExpressionValue(button, "fabAddUser");
                ViewUtilsKt.slideInAndShow(button, 200L);
                return;
              }
            }
          } else if (isManageOrchestration == null) {
            if (dy > 0) {
              ShimmerFabBinding first = ManageUsersFragment.this.mBinding;
              if (first == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                first = null;
              }
              if (first.addButton.getVisibility() == View.VISIBLE) {
                ShimmerFabBinding second = ManageUsersFragment.this.mBinding;
                if (second == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                  second = null;
                }
                FloatingActionButton button = second.addButton;
                Intrinsics.checkNotNullExpressionValue(button, "fabAddUser");
                ViewUtilsKt.slideOutFar(button, 200L);
                return;
              }
            } else {
              ShimmerFabBinding first = ManageUsersFragment.this.mBinding;
              if (first == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                first = null;
              }
              if (first.addButton.getVisibility() == View.GONE) {
                ShimmerFabBinding second = ManageUsersFragment.this.mBinding;
                if (second == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                  second = null;
                }
                FloatingActionButton button = second.addButton;
                Intrinsics.checkNotNullExpressionValue(button, "fabAddUser");
                ViewUtilsKt.slideInAndShow(button, 200L);
              }
            }
          }
        }
      }
    });
  }

  /**
   * The first call builds the view model through the lazy, which reads the arguments; a call
   * before setArguments would give "-1" for both ids.
   */
  private final ManageUsersViewModel getViewModel() {
    return (ManageUsersViewModel) this.viewModel$delegate.getValue();
  }

  private final String getLayoutId() {
    return (String) this.layoutId$delegate.getValue();
  }

  /**
   * Rejects null with an exception that names the parameter; the same holds for the other two
   * setters.
   */
  public final void setMAdapter(LayoutUsersAdapter mAdapter) {
    Intrinsics.checkNotNullParameter(mAdapter, "<set-?>");
    this.mAdapter = mAdapter;
  }

  public final void setMLinearLayoutManager(LinearLayoutManager mLinearLayoutManager) {
    Intrinsics.checkNotNullParameter(mLinearLayoutManager, "<set-?>");
    this.mLinearLayoutManager = mLinearLayoutManager;
  }

  public final void setMStickyHeaderDecoration(
      StickyHeaderDecoration mStickyHeaderDecoration) {
    Intrinsics.checkNotNullParameter(mStickyHeaderDecoration, "<set-?>");
    this.mStickyHeaderDecoration = mStickyHeaderDecoration;
  }

  /**
   * Throws the uninitialized-property exception instead of returning null when onCreateView has
   * not run; the return null after it is never reached.
   */
  public final LayoutUsersAdapter getMAdapter() {
    LayoutUsersAdapter adapter = this.mAdapter;
    if (adapter != null) {
      return adapter;
    }
    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
    return null;
  }

  public final LinearLayoutManager getMLinearLayoutManager() {
    LinearLayoutManager manager = this.mLinearLayoutManager;
    if (manager != null) {
      return manager;
    }
    Intrinsics.throwUninitializedPropertyAccessException("mLinearLayoutManager");
    return null;
  }

  public final StickyHeaderDecoration getMStickyHeaderDecoration() {
    StickyHeaderDecoration decoration = this.mStickyHeaderDecoration;
    if (decoration != null) {
      return decoration;
    }
    Intrinsics.throwUninitializedPropertyAccessException("mStickyHeaderDecoration");
    return null;
  }

  /**
   * Declares an options menu so that onCreateOptionsMenu is called and the search item appears.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    setHasOptionsMenu(true);
    super.onCreate(savedInstanceState);
  }

  /**
   * Clears any items already in the menu before inflating, so only the search menu shows while
   * this fragment is active. Query text goes to onSearchQueryChanged and expand or collapse goes
   * to onSearchStateChanged.
   */
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    Intrinsics.checkNotNullParameter(menu, "menu");
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    menu.clear();
    inflater.inflate(MenuIds.searchMenu, menu);
    MenuItem item = menu.findItem(ViewIds.actionSearch);
    Intrinsics.checkNotNullExpressionValue(item, "findItem(...)");
    UiExtensionsKt.setupSearchMenuItem(item, query -> onSearchQueryChanged(this, (String) query),
        StringIds.searchHint, host, menu, false, null,
        isActive -> onSearchStateChanged(this, (Boolean) isActive));
  }

  /**
   * Order matters here. mBinding must be set before every other step, the adapter before the
   * sticky header decoration that takes it, and the layout manager before the scroll listener that
   * reads it. observeViewModel and setupScrollListener run last because both use the finished
   * views.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    Context context = getContext();
    if (context != null) {
      // Pushes this screen's bar theme colour to host; onDestroy pushes the default colour back.
      host.showErrorCode(
          ThemeManager.instance.resolveThemeColor(context, ThemeAttrs.fragmentBarColor));
    }
    View view = inflater.inflate(LayoutIds.fragmentManageUsers, container, false);
    ViewDataBinding binding = DataBindingUtil.bind(view);
    Intrinsics.checkNotNull(binding);
    this.mBinding = (ShimmerFabBinding) binding;
    // Gives the adapter the current permission value on demand and reports filtering as disabled.
    JobCardViewHolder.JobCardHost callbacks = new JobCardViewHolder.JobCardHost() {
      @Override
      public LayoutProfilePermission getJobFilter() {
        return (LayoutProfilePermission) ManageUsersFragment.this.getViewModel()
            .getServiceLayoutPermission().getValue();
      }

      @Override
      public Boolean isFilterEnabled() {
        return Boolean.FALSE;
      }
    };
    // The more button on each item opens the options popup for that entity.
    Function2 onMoreClicked = (clickedView, entity) ->
        onEntityMoreClicked(this, (View) clickedView, (LayoutMember) entity);
    setMAdapter(new LayoutUsersAdapter(callbacks, onMoreClicked));
    ShimmerFabBinding first = this.mBinding;
    ShimmerFabBinding current = null;
    if (first == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mBinding");
      first = null;
    }
    RecyclerView recyclerView = first.itemList;
    LayoutUsersAdapter adapter = getMAdapter();
    setMStickyHeaderDecoration(new StickyHeaderDecoration(recyclerView, adapter, true));
    ShimmerFabBinding second = this.mBinding;
    if (second == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mBinding");
      second = null;
    }
    second.itemList.addItemDecoration(getMStickyHeaderDecoration());
    // Stores the lazy instance, so getMLinearLayoutManager and getLayoutManager return the same
    // object.
    setMLinearLayoutManager(getLayoutManager());
    ShimmerFabBinding third = this.mBinding;
    if (third == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mBinding");
      third = null;
    }
    third.itemList.setLayoutManager(getMLinearLayoutManager());
    ShimmerFabBinding fourth = this.mBinding;
    if (fourth == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mBinding");
      fourth = null;
    }
    fourth.itemList.setAdapter(getMAdapter());
    ShimmerFabBinding fifth = this.mBinding;
    if (fifth == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mBinding");
      fifth = null;
    }
    ManageUsersFragment fragment = this;
    fifth.addButton.setOnClickListener(clicked -> onAddUserClicked(fragment, clicked));
    ShimmerFabBinding sixth = this.mBinding;
    if (sixth == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mBinding");
    } else {
      current = sixth;
    }
    // Swiping asks the view model to reload, and updateUsersList clears the spinner afterwards.
    current.refreshLayout.setOnRefreshListener(() -> refreshUsers(fragment));
    observeViewModel();
    setupScrollListener();
    return view;
  }

  /**
   * Restores the default bar colour, but only while a context is still available.
   */
  @Override
  public void onDestroy() {
    Context context = getContext();
    if (context != null) {
      host.showErrorCode(
          ThemeManager.instance.resolveThemeColor(context, ThemeAttrs.defaultBarColor));
    }
    super.onDestroy();
  }

  /**
   * Factory holder; newInstance stores the ids under the keys that readPortalId and readLayoutId
   * read back.
   */
  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * Both ids must be non-null. They go into a new Bundle, so each call gives an independent
     * fragment.
     */
    public final ManageUsersFragment newInstance(String portalId, String layoutId) {
      Intrinsics.checkNotNullParameter(portalId, "portalId");
      Intrinsics.checkNotNullParameter(layoutId, "layoutId");
      Bundle bundle = new Bundle();
      bundle.putString("zso_id", portalId);
      bundle.putString("layout_id", layoutId);
      ManageUsersFragment fragment = new ManageUsersFragment();
      fragment.setArguments(bundle);
      return fragment;
    }

    private Companion() {}
  }

  // Reloads the list once users have been added on the add-users screen
  public static final class UsersAddedCallback implements ReleasableParcelable {
    /**
     * Holds the fragment itself, so release reloads this fragment's own view model.
     */
    final ManageUsersFragment fragment;

    UsersAddedCallback(ManageUsersFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void release() {
      // Triggers the view model's full data load once the invite flow releases the callback.
      fragment.getViewModel().loadData();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      Intrinsics.checkNotNullParameter(dest, "dest");
    }
  }

  /**
   * Supplies this fragment as the ViewModelStoreOwner, which scopes the view model to it.
   */
  public static final class FragmentProducer extends Lambda implements Function0 {
    final Fragment fragment;

    public FragmentProducer(Fragment fragment) {
      super(0);
      this.fragment = fragment;
    }

    @Override
    public final Fragment invoke() {
      return fragment;
    }
  }

  /**
   * Fetches the store from the owner only when the view model is first created.
   */
  public static final class ViewModelStoreProducer extends Lambda implements Function0 {
    final Function0 ownerProducer;

    public ViewModelStoreProducer(Function0 ownerProducer) {
      super(0);
      this.ownerProducer = ownerProducer;
    }

    @Override
    public final ViewModelStore invoke() {
      ViewModelStore viewModelStore =
          ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
      Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
      return viewModelStore;
    }
  }

}
