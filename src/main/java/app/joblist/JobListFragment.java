/*
 * Main job list screen for one portal id, optionally opened on a custom view or from an app link.
 * Its factory methods store the arguments, onCreate reads them, and onViewCreated creates or
 * restores the JobListPresenter before the base class binds it. The toolbar adds search, a sort
 * dialog and a custom-view action, and scrolling slides the filter button out and back in. The
 * app-link flag changes behaviour in several places. It hides the header views and skips the title
 * setup. It keeps sort choices out of preferences. It picks the fragment manager for the sort
 * dialog, and on a generic error it dismisses an enclosing DeepLinkingFragment.
 */
package app.joblist;

import android.os.Bundle;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zoho.zohoflow.ServiceFactory;
import com.zoho.zohoflow.deepLinking.DeepLinkingFragment;

import app.contacts.BaseBottomSheetFragment;
import app.contacts.PresenterCache;
import app.filter.ui3.FilterFragment;
import app.jobs5.JobListPresenter;
import app.res.ResourceIds;
import app.res.ResourceIdsB;
import app.res.ResourceIdsD;
import app.util2.CustomViewHelper;
import app.util2.PrefsHelper;
import app.util2.PrefsUtils;
import app.util2.ToastUtilsKt;
import app.util2.UiExtensionsKt;
import app.util2.ViewAnimationsKt;
import app.util2.ViewUtilsKt;
import app.web.SortDialogFragment;
import kotlin.Unit;
import ui.customviews.CustomViewsFragment;

public class JobListFragment extends BaseJobListFragment<JobListPresenter> implements JobListNavigation {
    public static String IS_FROM_APP_LINK_KEY = "is_from_app_link";
    public static String JOB_LIST_TYPE = "job_list";
    /**
     * Static, so every instance reads the same value when onSetup sets the expanded state.
     */
    public static boolean isFirstLoad = true;
    View backButton;
    TextView countView;
    /**
     * True while the search view is expanded; the scroll listener then leaves the filter button
     * alone.
     */
    Boolean filterHidden = false;
    View filterButton;
    ImageView iconView;
    TextView titleView;
    private String cvId;
    View emptyView;
    private String zsoId;

    public static JobListFragment newInstance(String zsoId) {
        JobListFragment jobListFragment = new JobListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("zso_id", zsoId);
        jobListFragment.setArguments(bundle);
        return jobListFragment;
    }

    /**
     * Only this factory stores a custom view id. The other factories leave it absent, so onCreate
     * falls back to "-1".
     */
    public static JobListFragment newInstanceWithCvId(String zsoId, String cvId, boolean fromAppLink) {
        JobListFragment jobListFragment = new JobListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("zso_id", zsoId);
        bundle.putString("cv_id", cvId);
        bundle.putBoolean(IS_FROM_APP_LINK_KEY, fromAppLink);
        jobListFragment.setArguments(bundle);
        return jobListFragment;
    }

    public static JobListFragment newInstanceFromAppLink(String zsoId, boolean fromAppLink) {
        JobListFragment jobListFragment = new JobListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("zso_id", zsoId);
        bundle.putBoolean(IS_FROM_APP_LINK_KEY, fromAppLink);
        jobListFragment.setArguments(bundle);
        return jobListFragment;
    }

    private void onBackButtonClicked(View view) {
        // If a CustomViewsFragment is on top, back goes through the activity. Otherwise the
        // presenter handles it.
        if (UiExtensionsKt.getTopFragment(getFragmentManager()) instanceof CustomViewsFragment) {
            getActivity().onBackPressed();
        } else {
            ((JobListPresenter) this.presenter).pushCustomViewId();
        }
    }

    private void hideHeaderViews() {
        ViewUtilsKt.hideQuietly(this.iconView);
        ViewUtilsKt.hideQuietly(this.titleView);
    }

    void openSortOptions() {
        // Opens the add-custom-view screen for this portal and selects the new view through the
        // presenter. The listener's parcel methods write nothing.
        this.host.showAddCustomView(this.zsoId, new FilterFragment.AddCustomViewListener() {
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void onCustomViewAdded(String customViewId, String customViewName) {
                ((JobListPresenter) JobListFragment.this.presenter).selectCustomView(customViewId, customViewName);
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
            }
        });
    }

    @Override
    public void onSortChanged(String groupById, String sortById) {
        super.onSortChanged(groupById, sortById);
        // groupById is compared with the literal text "null", not with a null reference.
        if (groupById.equals("null")) {
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
        }
        // From an app link, the choice still reaches the presenter through the base class but is
        // not written to the stored preferences.
        if (!isFromAppLink().booleanValue()) {
            PrefsHelper.setStringPref("current_job_group_by_id", groupById);
            PrefsHelper.setStringPref("current_job_sort_by_id", sortById);
        }
    }

    @Override
    public Boolean isFilterEnabled() {
        return Boolean.FALSE;
    }

    private Unit onSearchQueryChanged(String query) {
        ((JobListPresenter) this.presenter).filterJobs(query);
        return Unit.INSTANCE;
    }

    private Unit onSearchToggled(Boolean searchExpanded) {
        this.filterHidden = searchExpanded;
        // The filter button is hidden for as long as the search is expanded and reappears when it
        // collapses.
        if (searchExpanded) {
            this.filterButton.setVisibility(View.GONE);
        } else {
            this.filterButton.setVisibility(View.VISIBLE);
        }
        return Unit.INSTANCE;
    }

    @Override
    public void openJobFilter(String customViewId) {
        this.host.showFilterOptions(this.zsoId, customViewId, JOB_LIST_TYPE, new CustomViewsFragment.SelectionListener() {
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void onSelected(String selectedId, String selectedName) {
                ((JobListPresenter) JobListFragment.this.presenter).selectCustomView(selectedId, selectedName);
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
            }
        });
    }

    @Override
    public void showGroupTitle(String title) {
        if (!isFromAppLink().booleanValue()) {
            // The check reads the stored group-by preference, not the presenter's current
            // group-by.
            if (PrefsHelper.getStringPref("current_job_group_by_id").equals("null")) {
                this.emptyView.setVisibility(View.VISIBLE);
            }
            // A visibility other than 0 (View.VISIBLE) means the view is hidden, so it is faded
            // in. Views that are already visible are not animated again.
            if (this.titleView.getVisibility() != 0) {
                ViewAnimationsKt.fadeIn(this.titleView);
            }
            if (this.iconView.getVisibility() != 0) {
                ViewAnimationsKt.fadeIn(this.iconView);
            }
            this.titleView.setText(title);
        }
    }

    @Override
    public void onSetup() {
        // The title uses the plural job name from preferences, and the sheet expands according to
        // isFirstLoad.
        BaseBottomSheetFragment.titleState.set(PrefsUtils.getCurrentJobPlural());
        BaseBottomSheetFragment.expandedState.set(isFirstLoad);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.zsoId = getArguments().getString("zso_id");
        // "-1" means no custom view was requested. onViewCreated relies on this value.
        this.cvId = getArguments().getString("cv_id", "-1");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(ResourceIdsB.c, menu);
        // Each query goes to the presenter's filterJobs, and each expand or collapse goes to
        // onSearchToggled.
        UiExtensionsKt.setupSearchMenuItemWithHint(menu.findItem(ResourceIds.f7), query -> onSearchQueryChanged((String) query),
                getString(ResourceIdsD.I4, PrefsUtils.getCurrentJobSingular()), this.host, menu, true,
                expanded -> onSearchToggled((Boolean) expanded));
        View actionView = menu.findItem(ResourceIds.E1).getActionView();
        // The count badge used by setCount is found only here, after the options menu is inflated.
        this.countBadge = actionView.findViewById(ResourceIds.R);
        // Tapping the action view opens the add-custom-view screen, like selecting the item in
        // onOptionsItemSelected.
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JobListFragment.this.openSortOptions();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The base class must build the binding first, because every lookup and listener below
        // uses the returned view.
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        setHasOptionsMenu(true);
        this.titleView = view.findViewById(ResourceIds.z0);
        this.emptyView = view.findViewById(ResourceIds.q4);
        this.iconView = view.findViewById(ResourceIds.x2);
        this.countView = view.findViewById(ResourceIds.ga);
        this.filterButton = view.findViewById(ResourceIds.f);
        this.backButton = view.findViewById(ResourceIds.B0);
        this.binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((JobListPresenter) JobListFragment.this.presenter).loadFirstPage();
            }
        });
        this.binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!JobListFragment.this.filterHidden.booleanValue()) {
                    // Example: dy = 25 slides a visible button out, while dy = 5 or dy = -30
                    // slides a gone button back in. This listener runs alongside the base class's
                    // scroll listener.
                    if (dy > 10) {
                        if (JobListFragment.this.filterButton.getVisibility() == View.VISIBLE) {
                            ViewUtilsKt.slideOutFar(JobListFragment.this.filterButton, 200L);
                        }
                    } else if (JobListFragment.this.filterButton.getVisibility() == View.GONE) {
                        ViewUtilsKt.slideInAndShow(JobListFragment.this.filterButton, 200L);
                    }
                }
                // The footer's elevation is set to 0 once the first item is fully visible.
                if (((LinearLayoutManager) JobListFragment.this.binding.recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0) {
                    ViewCompat.setElevation(JobListFragment.this.binding.footerLayout, 0.0f);
                }
            }
        });
        this.backButton.setOnClickListener(this::onBackButtonClicked);
        this.countView.setOnClickListener(v -> this.host.openFilter());
        this.filterButton.setOnClickListener(v -> openFilterPanel());
        // The initial count comes from the stored filter count, defaulting to 0. The badge may not
        // exist yet, in which case setCount does nothing.
        setCount(false, PrefsHelper.getIntPref("current_filter_count", 0));
        if (isFromAppLink().booleanValue()) {
            hideHeaderViews();
        } else {
            onSetup();
        }
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == ResourceIds.Y7) {
            // From an app link, the dialog goes on the parent fragment's child manager; otherwise
            // it goes on the activity's manager.
            FragmentManager manager = isFromAppLink().booleanValue() ? requireParentFragment().getChildFragmentManager() : getActivity().getSupportFragmentManager();
            SortDialogFragment sortDialogFragment = new SortDialogFragment();
            // The dialog opens preset with the presenter's current group and sort, with this
            // fragment as its target.
            sortDialogFragment.setSortAndGroup(((JobListPresenter) this.presenter).getGroupById(), ((JobListPresenter) this.presenter).getSortById());
            sortDialogFragment.setTargetFragment(this, 0);
            sortDialogFragment.show(manager, "job_list_dialog");
        } else if (itemId == ResourceIds.E1) {
            openSortOptions();
        }
        // Returns the superclass result for every item, including the two handled here.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is set up again on resume only for the two selected custom view ids checked
        // here.
        if (CustomViewHelper.getSelectedViewId() == 0 || CustomViewHelper.getSelectedViewId() == 6) {
            setupList();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // A fresh start builds a new presenter. A restore tries the PresenterCache first and
        // builds a new one if the cache returns null.
        if (bundle == null) {
            this.presenter = ServiceFactory.createJobListPresenter(this.zsoId);
        } else {
            this.presenter = (JobListPresenter) PresenterCache.getInstance().restorePresenter(bundle);
            if (this.presenter == null) {
                this.presenter = ServiceFactory.createJobListPresenter(this.zsoId);
            }
        }
        // Runs after the presenter is assigned, because the base class binds it to the layout.
        super.onViewCreated(view, bundle);
        // Any requested custom view is selected only after the presenter is bound.
        if (!this.cvId.equals("-1")) {
            ((JobListPresenter) this.presenter).selectCustomViewId(this.cvId);
        }
    }

    @Override
    public void showGenericError() {
        // The toast is shown in every case, but the enclosing DeepLinkingFragment is dismissed
        // only for an app-link list.
        if (isFromAppLink().booleanValue() && (getParentFragment() instanceof DeepLinkingFragment)) {
            ((DeepLinkingFragment) getParentFragment()).dismiss2();
        }
        ToastUtilsKt.showAppToast(getString(ResourceIdsD.t0));
    }

    public void setupList() {
        // Rebinds the presenter, attaches this view to it, and marks the list as filtered only
        // when it was opened from an app link.
        this.binding.setViewModel((JobListPresenter) this.presenter);
        ((JobListPresenter) this.presenter).attachView(this);
        ((JobListPresenter) this.presenter).setFiltered(isFromAppLink().booleanValue());
    }
}
