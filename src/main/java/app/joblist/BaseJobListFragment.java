/*
 * Shared job list screen that connects a RecyclerView of job cards to a JobListViewModel
 * presenter. onCreateView builds the binding, TaskListAdapter, sticky-header decoration, layout
 * manager and swipe helper, so members that use those fields depend on it having run.
 * onViewCreated then binds the presenter to the layout and fetches the activity-scoped
 * SharedViewModel that the click handlers use. The presenter calls back through the JobListView
 * methods to show jobs, counts, errors and dialogs. User actions such as clicks, swipes, sorting,
 * filter picks and scrolling go back to the presenter or to the host. A shared loading LiveData
 * can also trigger a refresh together with a first-page reload.
 */
package app.joblist;

import android.os.Bundle;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohoflow.SharedViewModel;

import java.util.ArrayList;
import java.util.List;

import app.contacts.BaseBottomSheetFragment;
import app.databinding.ShimmerListBinding2;
import app.events2.JobEvent;
import app.job.Job;
import app.jobs5.ItemsProvider;
import app.jobs5.JobListViewModel;
import app.res.DrawableIds;
import app.res.ResourceIdsA;
import app.res.ResourceIdsD;
import app.type.LayoutEventLauncher;
import app.util2.PortalUtilsKt;
import app.util2.TransitionViews;
import app.util2.ToastUtilsKt;
import app.util2.UiExtensionsKt;
import app.util2.ViewAnimationsKt;
import app.web.SortDialogFragment;
import assignee.AssigneeFragment;
import form.field.LayoutProfilePermission;
import kotlin.Unit;
import decoration.StickyHeaderDecoration;
import taskList.TaskListAdapter;

public abstract class BaseJobListFragment<P extends JobListViewModel> extends BaseBottomSheetFragment<P> implements JobListView, JobCardViewHolder.JobCardListener, SortDialogFragment.OnSortChangedListener, JobCardViewHolder.JobCardHost {
    protected TaskListAdapter adapter;
    protected ShimmerListBinding2 binding;
    protected TextView countBadge;
    protected StickyHeaderDecoration helper;
    protected LinearLayoutManager layoutManager;
    /**
     * Holder most recently passed to onJobSelected. This class sets it but never clears it.
     */
    protected RecyclerView.ViewHolder selectedHolder;
    /**
     * Latch for onScrolled. While it is true, upward scrolls keep adding to the distance and no
     * longer reach the host.
     */
    boolean loadMoreRequested = false;
    /**
     * Only a true value triggers a refresh and a first-page load. Null and false emissions are
     * ignored.
     */
    private final Observer<Object> refreshObserver = new Observer<Object>() {
        @Override
        public void onChanged(Object bool) {
            if (bool != null && ((Boolean) bool).booleanValue()) {
                BaseJobListFragment.this.refreshJobs();
                ((JobListViewModel) BaseJobListFragment.this.presenter).loadFirstPage();
            }
        }
    };
    /**
     * Running sum of dy since the last reset. It is positive for downward scrolls and negative for
     * upward ones.
     */
    private int scrollDistance = 0;
    SharedViewModel sharedViewModel;
    /**
     * Null until setupCardClicks runs, and resetCardSelection dereferences it.
     */
    ItemTouchHelper swipeHelper = null;

    /**
     * Returns Unit because the swipe helper takes it as a Kotlin function. The portal, process
     * name and job id all come from the job held by the card's bound model, and the card is reset
     * after the alert is requested.
     */
    private Unit onCardSwiped(RecyclerView.ViewHolder viewHolder) {
        JobCardViewHolder jobCardViewHolder = (JobCardViewHolder) viewHolder;
        String portalId = ((Job) jobCardViewHolder.binding.getModel().getJobData().get()).portalId;
        ((JobListViewModel) this.presenter).showAlert(portalId, ((Job) jobCardViewHolder.binding.getModel().getJobData().get()).workProcessName, ((Job) jobCardViewHolder.binding.getModel().getJobData().get()).jobId);
        resetCardSelection();
        return Unit.INSTANCE;
    }

    // Scrolling up by more than three touch slops notifies the host once.
    void onScrolled(int i) {
        // Example: with a touch slop of 8 px the threshold is 24. Upward deltas of -10, -10 and
        // -10 sum to -30, which is below -24, so the host is notified and the sum resets to 0.
        int scaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop() * 3;
        int i2 = this.scrollDistance + i;
        this.scrollDistance = i2;
        // A downward run past the threshold only resets the sum. The item count and last visible
        // position read here are not used.
        if (i > 0 && i2 > scaledTouchSlop) {
            this.scrollDistance = 0;
            this.binding.recyclerView.getLayoutManager().getItemCount();
            this.layoutManager.findLastVisibleItemPosition();
        } else if (i < 0 && i2 < (-scaledTouchSlop) && !this.loadMoreRequested) {
            this.loadMoreRequested = true;
            this.scrollDistance = 0;
            this.host.onListScrolledUp();
        }
    }

    private void observeDataChanges() {
        PortalUtilsKt.getLoadingLiveData().observe(getViewLifecycleOwner(), this.refreshObserver);
    }

    private void refreshJobs() {
        ((JobListViewModel) this.presenter).refresh();
    }

    // Detaching and re-attaching clears the swiped state of the cards.
    private void resetCardSelection() {
        this.swipeHelper.attachToRecyclerView((RecyclerView) null);
        this.swipeHelper.attachToRecyclerView((RecyclerView) this.binding.recyclerView);
    }

    void setupCardClicks() {
        // Needs the binding created first. Every swiped holder is cast to JobCardViewHolder in
        // onCardSwiped.
        this.swipeHelper = TransitionViews.createSwipeHelper(getContext(), viewHolder -> onCardSwiped((RecyclerView.ViewHolder) viewHolder));
        this.swipeHelper.attachToRecyclerView((RecyclerView) this.binding.recyclerView);
    }

    @Override
    public void onJobSelected(RecyclerView.ViewHolder viewHolder, Job job) {
        // The keyboard is hidden only while the fragment is attached to an activity. The selection
        // is still recorded either way.
        if (getActivity() != null) {
            UiExtensionsKt.hideKeyboard(getActivity());
        }
        this.sharedViewModel.selected(viewHolder.itemView);
        this.selectedHolder = viewHolder;
        ((JobListViewModel) this.presenter).showItemMenu(job, viewHolder.itemView);
    }

    protected Boolean isFromAppLink() {
        // Falls back to false when the arguments lack the app-link key.
        return Boolean.valueOf(getArguments().getBoolean(JobListFragment.IS_FROM_APP_LINK_KEY, false));
    }

    @Override
    public void showError(String message) {
        // The presenter's message is formatted into a string resource before the toast is shown.
        ToastUtilsKt.showAppToast(getString(ResourceIdsD.x5, message));
    }

    @Override
    public void setCount(Boolean updated, int count) {
        // The badge stays hidden for a count of 0 or less and is shown with the number otherwise.
        // Until the badge has been found, the call does nothing.
        View view = this.countBadge;
        if (view != null) {
            view.setVisibility(View.GONE);
            if (count > 0) {
                this.countBadge.setVisibility(View.VISIBLE);
                this.countBadge.setText(String.valueOf(count));
            }
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showJobs(List<Object> jobs) {
        // Example: an empty list shows the bottom bar, and a list of three jobs hides it.
        this.binding.refreshLayout.setRefreshing(false);
        if (!jobs.isEmpty()) {
            this.binding.bottomBar.setVisibility(View.GONE);
        } else {
            this.binding.bottomBar.setVisibility(View.VISIBLE);
        }
        // On the first call the adapter is attached. On later calls the adapter is given an empty
        // list first and then the new jobs.
        if (this.binding.recyclerView.getAdapter() == null) {
            this.binding.recyclerView.setAdapter(this.adapter);
        } else {
            this.adapter.setTasks(new ArrayList());
        }
        this.adapter.setTasks(jobs);
    }

    @Override
    public void filterBySearch(String query) {
        // Both fields are null before onCreateView, so each is checked. The header cache is
        // cleared before the adapter receives the new sort key.
        StickyHeaderDecoration biometricSupport = this.helper;
        if (biometricSupport != null) {
            biometricSupport.clearCache();
        }
        TaskListAdapter taskListAdapter = this.adapter;
        if (taskListAdapter != null) {
            taskListAdapter.setSortKey(query);
        }
    }

    @Override
    public void openServiceLink(String portalId, String jobId, String fieldId, String selectedValue, String title) {
        // The listener is Parcelable only in form: it writes nothing to the parcel, and a selected
        // value goes straight to the presenter's applyFilter.
        this.host.showAssigneeSelection(portalId, jobId, fieldId, new AssigneeFragment.AssigneeListener() {
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void onValueSelected(String value) {
                ((JobListViewModel) BaseJobListFragment.this.presenter).applyFilter(value);
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
            }
        }, selectedValue, title);
    }

    @Override
    public void showEmptyState() {
        // Same steps as showError apart from the icon and the text.
        this.binding.logo.setImageResource(DrawableIds.A0);
        this.binding.loadingText.setText(getString(ResourceIdsD.h1));
        ViewAnimationsKt.fadeIn(this.binding.bottomBar);
    }

    @Override
    public void showTransitionDialog(String portalId, String jobId, String transitionId) {
        TransitionBottomSheet newInstance = TransitionBottomSheet.newInstance(portalId, jobId, transitionId);
        // The sheet is shown on the activity's fragment manager with this fragment set as its
        // target.
        newInstance.setTargetFragment(this, 0);
        newInstance.show(getActivity().getSupportFragmentManager(), "transition_dialog");
    }

    @Override
    public void showError() {
        this.binding.logo.setImageResource(DrawableIds.H0);
        this.binding.loadingText.setText(getString(ResourceIdsD.g1));
        ViewAnimationsKt.fadeIn(this.binding.bottomBar);
    }

    @Override
    public LayoutProfilePermission getJobFilter() {
        return null;
    }

    @Override
    public void onSortChanged(String groupById, String sortById) {
        ((JobListViewModel) this.presenter).setFilter(groupById, sortById);
    }

    @Override
    public void onSetup() {
    }

    @Override
    public void showServiceError(String value) {
        ((JobListViewModel) this.presenter).selectItem(value);
    }

    @Override
    public void showActivityFilter(ItemsProvider itemsProvider) {
        TaskListAdapter taskListAdapter = this.adapter;
        if (taskListAdapter != null) {
            taskListAdapter.setEmptyTasksProvider(itemsProvider);
        }
    }

    @Override
    public void showNewJobs(List<Object> jobs) {
        // Unlike showJobs, the adapter is always swapped in. Passing true recycles the current
        // item views, so every row is rebound from the new list.
        this.binding.bottomBar.setVisibility(View.GONE);
        this.adapter.setTasks(jobs);
        this.binding.recyclerView.swapAdapter(this.adapter, true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Order matters here. The adapter needs this fragment as listener and host, the decoration
        // needs both the recycler and the adapter, and the scroll listener creates the layout
        // manager that onScrolled and the load-more check use.
        super.onCreateView(layoutInflater, viewGroup, bundle);
        this.binding = (ShimmerListBinding2) DataBindingUtil.inflate(layoutInflater, ResourceIdsA.D0, viewGroup, false);
        this.adapter = new TaskListAdapter(this, this);
        this.helper = new StickyHeaderDecoration(this.binding.recyclerView, this.adapter, true);
        this.binding.recyclerView.addItemDecoration(this.helper);
        setupScrollListener();
        setupCardClicks();
        observeDataChanges();
        return this.binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Removes the observer that observeDataChanges registered.
        PortalUtilsKt.getLoadingLiveData().removeObserver(this.refreshObserver);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Subclasses must assign the presenter before calling this method, because the layout
        // binds it here.
        this.binding.setViewModel((JobListViewModel) this.presenter);
        this.sharedViewModel = (SharedViewModel) new ViewModelProvider(requireActivity()).get(SharedViewModel.class);
    }

    @Override
    public void updateRefreshState(boolean hasMore, boolean refreshing) {
        // Stops any fling first, then enables or disables the adapter's load-more state from
        // hasMore.
        this.binding.recyclerView.stopScroll();
        this.adapter.setLoadMoreEnabled(hasMore);
    }

    @Override
    public void hideRefresh() {
        this.binding.refreshLayout.setRefreshing(false);
    }

    public void openFilterPanel() {
        this.host.openFilter();
    }

    @Override
    public void onJobClicked(Job job, View view) {
        if (getActivity() != null) {
            UiExtensionsKt.hideKeyboard(getActivity());
        }
        this.sharedViewModel.selected(view);
        // Opens the job's details through the host and records the tap as an analytics event for
        // the job's process.
        this.host.openJobDetails(job.portalId, job.jobId, view);
        LayoutEventLauncher.launchLayoutEvent(job.workProcessName, JobEvent.JOB_CLICKED_FROM_ALL_CARDS);
    }

    public void onFiltersApplied(List<Object> filters, int count) {
        ((JobListViewModel) this.presenter).setItems(filters);
        setCount(Boolean.TRUE, count);
    }

    void setupScrollListener() {
        this.layoutManager = new LinearLayoutManager(getContext());
        this.binding.recyclerView.setLayoutManager(this.layoutManager);
        this.binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                BaseJobListFragment.this.onScrolled(dy);
                // Paging is checked only on downward scrolls, using the total item count and the
                // last visible position.
                if (dy > 0) {
                    ((JobListViewModel) BaseJobListFragment.this.presenter).loadMoreIfNeeded(BaseJobListFragment.this.binding.recyclerView.getLayoutManager().getItemCount(), BaseJobListFragment.this.layoutManager.findLastVisibleItemPosition());
                }
            }
        });
    }
}
