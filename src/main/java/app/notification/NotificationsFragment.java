/*
 * A bottom-sheet fragment that shows a paged list of notifications driven by a
 * NotificationListPresenter. onCreate restores the presenter from PresenterCache or creates a new
 * one. onCreateView then inflates the binding, binds the presenter to it and wires up
 * swipe-to-refresh and the RecyclerView. The NotificationsView methods update the refresh spinner,
 * the empty-state container and the adapter, and they all read binding, so they must run after
 * onCreateView. Item clicks go first to an activity-scoped SharedViewModel and then to the
 * presenter.
 */
package app.notification;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.contacts.BaseBottomSheetFragment;
import app.contacts.BaseListAdapter;
import app.contacts.PresenterCache;
import app.databinding.BaseShimmerListBinding;
import app.res.DrawableIds;
import res.LayoutIds;
import res.StringRes;
import app.util2.UiExtensionsKt;

import com.zoho.zohoflow.ServiceFactory;
import com.zoho.zohoflow.SharedViewModel;

import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class NotificationsFragment extends BaseBottomSheetFragment<NotificationListPresenter> implements NotificationsView, NotificationListAdapter.OnItemClickListener {

    private NotificationListAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private BaseShimmerListBinding binding;

    /**
     * The SharedViewModel is created on the first getSharedViewModel call, using the activity's
     * store and factory, so it is tied to the activity's lifetime rather than the fragment's.
     */
    private final Lazy sharedViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SharedViewModel.class), new ActivityViewModelStoreProvider(this), new ActivityViewModelFactoryProvider(this));

    public NotificationsFragment() {
    }

    /**
     * The peek height is the root height minus the action bar size (0 when detached) minus
     * dpToPx(30) scaled by the negated offset. For example, with a root of 1200, an action bar of
     * 150, dpToPx(30) of 90 and an offset of -0.5, this gives 1200 - 150 - 45 = 1005. It returns
     * Unit so it can serve as a Kotlin lambda body.
     */
    private static final Unit applyBottomSheetOffset(NotificationsFragment fragment, float slideOffset) {
        FragmentActivity activity = fragment.getActivity();
        fragment.bottomSheetBehavior.setPeekHeight(Math.round((fragment.binding.getRoot().getHeight() - (activity != null ? UiExtensionsKt.getActionBarSize(activity) : 0) - (UiExtensionsKt.dpToPx(30) * (-1 * slideOffset)))));
        return Unit.INSTANCE;
    }

    public static final NotificationsFragment newInstance() {
        return companion.createInstance();
    }

    /**
     * This is called by the swipe-to-refresh listener set in onCreateView.
     */
    private static final void refreshData(NotificationsFragment fragment) {
        ((NotificationListPresenter) fragment.presenter).reload();
    }

    @Override
    public void onItemClick(int pos, View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The shared view model receives the clicked view before the presenter handles the
        // position.
        getSharedViewModel().selected(view);
        ((NotificationListPresenter) this.presenter).onItemClick(pos, view);
    }

    @Override
    public void showError() {
        binding.mIcon.setImageResource(DrawableIds.emptyStateIcon);
        binding.mTitle.setText(getString(StringRes.emptyStateMessage));
        // Shows the empty-state container with its icon and message.
        binding.mContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        binding.mRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideRefreshing() {
        binding.mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showNotifications(List notificationList) {
        Intrinsics.checkNotNullParameter(notificationList, "notificationList");
        binding.mRefreshLayout.setRefreshing(false);
        if (!notificationList.isEmpty()) {
            // An empty list leaves the container as it was, so an error state
            // shown earlier stays visible.
            binding.mContainer.setVisibility(View.GONE);
        }
        // The check uses the RecyclerView's adapter, not the field, so when a new view has been
        // inflated without an adapter a fresh adapter is created and attached.
        if (binding.mRecyclerView.getAdapter() == null) {
            adapter = new NotificationListAdapter(notificationList);
            adapter.setOnItemClickListener(this);
            RecyclerView recyclerView = binding.mRecyclerView;
            recyclerView.setAdapter(adapter);
            adapter.submitItems(notificationList);
            return;
        }
        adapter.submitItems(notificationList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSetup() {
        // Sets titleState to an empty string and expandedState to true each time the view is
        // created.
        titleState.set("");
        expandedState.set(true);
    }

    @Override
    public void onJobActionClicked(String portalId, String recordId, View view) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(recordId, "jobId");
        Intrinsics.checkNotNullParameter(view, "view");
        host.openJobDetails(portalId, recordId, view);
    }

    /**
     * Has a private constructor, so the static companion field is its only instance.
     */
    public static final class FragmentCompanion {

        private FragmentCompanion() {
        }

        public final NotificationsFragment createInstance() {
            NotificationsFragment fragment = new NotificationsFragment();
            Bundle args = new Bundle();
            // An empty Bundle is attached so that getArguments is non-null for the new fragment.
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without saved state, a fresh presenter is created. With saved state, the cached
        // presenter is reused, and a new one is created only if the cache returns null.
        if (savedInstanceState == null) {
            presenter = ServiceFactory.createNotificationListPresenter();
            return;
        }
        presenter = (NotificationListPresenter) PresenterCache.getInstance().restorePresenter(savedInstanceState);
        if (presenter == null) {
            presenter = ServiceFactory.createNotificationListPresenter();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        super.onCreateView(inflater, container, savedInstanceState);
        // binding is assigned before the steps below, because setViewModel, the refresh listener
        // and setupRecyclerView all read it.
        BaseShimmerListBinding localBinding = DataBindingUtil.inflate(inflater, LayoutIds.baseShimmerList, container, false);
        Intrinsics.checkNotNullExpressionValue(localBinding, "inflate(...)");
        binding = localBinding;
        Context context = getContext();
        if (context != null) {
            UiExtensionsKt.hideKeyboardFrom(context, binding.getRoot());
        }
        // A null item animator turns off RecyclerView's item animations for this list.
        binding.mRecyclerView.setItemAnimator(null);
        binding.setViewModel((NotificationListPresenter) presenter);
        onSetup();
        binding.mRefreshLayout.setOnRefreshListener(() -> refreshData(this));
        setupRecyclerView();
        return binding.getRoot();
    }

    @Override
    public void updateLoadingState(boolean loading, boolean hasMore) {
        // This does nothing until showNotifications has created the adapter.
        BaseListAdapter baseListAdapter = adapter;
        if (baseListAdapter != null) {
            baseListAdapter.updateHasMore(loading, hasMore);
        }
    }

    public final void setupRecyclerView() {
        // The layout manager is kept in a field so the scroll listener can call
        // findLastCompletelyVisibleItemPosition on it.
        this.linearLayoutManager = new LinearLayoutManager(getContext());
        RecyclerView recyclerView = binding.mRecyclerView;
        recyclerView.setLayoutManager(linearLayoutManager);

        // Ask the presenter for more items while scrolling down
        binding.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls ask for more items. For example, with 20 items and
                // position 17 the last fully visible, the presenter receives (20, 17).
                if (dy > 0) {
                    binding.mRecyclerView.getChildCount();

                    RecyclerView.LayoutManager layoutManager = binding.mRecyclerView.getLayoutManager();
                    // This counts as 0 items when no layout manager is set;
                    // findLastCompletelyVisibleItemPosition returns -1 when no item is fully
                    // visible.
                    int totalItemCount = layoutManager == null ? 0 : layoutManager.getItemCount();
                    int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    ((NotificationListPresenter) presenter).loadMoreIfNeeded(totalItemCount, lastCompletelyVisibleItemPosition);
                }
            }
        });
    }

    @Override
    public void onRetry() {
        host.showContent();
    }

    public final SharedViewModel getSharedViewModel() {
        return (SharedViewModel) sharedViewModel.getValue();
    }

    public final void onSlideOffset(float slideOffset) {
        NotificationsFragment fragment = this;
        // binding must already exist, so this must be called after onCreateView; the offset is
        // applied through doOnPreDraw on the root view.
        View root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        UiExtensionsKt.doOnPreDraw(root, () -> applyBottomSheetOffset(fragment, slideOffset));
    }

    /**
     * Set up when the class is initialized; newInstance reaches createInstance through it.
     */
    public static final FragmentCompanion companion = new FragmentCompanion();

}
