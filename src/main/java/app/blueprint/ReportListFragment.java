/*
 * Bottom sheet that lists reports, with search and pull-to-refresh, driven by a
 * FilterListPresenter. onCreate builds or restores the presenter. onCreateView binds the presenter
 * to the layout and wires up the RecyclerView and the refresh gesture. The presenter then calls
 * back through showReports, showEmptyState, showError and the progress methods. Scrolling feeds
 * the presenter's paging and tells the host when the user has scrolled far enough up or down. A
 * report click goes to presenter.openFilter, and the presenter later calls openReport, which asks
 * the host to show the chosen report.
 */
package app.blueprint;

import app.report.FilterListPresenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohoflow.ServiceFactory;

import java.util.List;

import app.contacts.BaseBottomSheetFragment;
import app.contacts.PresenterCache;

import app.res.R;

import kotlin.Unit;

import filter.adapter.ExpandableAdapter;

import app.databinding.ReportsBinding;

import decoration.SpaceDecoration;

import model.ParcelableItem;

import app.util2.UiExtensionsKt;

public class ReportListFragment extends BaseBottomSheetFragment<FilterListPresenter> implements ReportListView, ReportViewHolder.ReportClickListener {


    public static String LIST_TAG = "reportList";

    private ReportsBinding binding;
    private ExpandableAdapter adapter;
    /**
     * Running sum of vertical scroll since the last host notification. It can be positive or
     * negative.
     */
    private int scrollDistance = 0;

    public static ReportListFragment newInstance(String zsoId) {
        ReportListFragment instance = new ReportListFragment();
        Bundle args = new Bundle();
        args.putString("zso_id", zsoId);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void showEmptyState() {
        // layoutTop serves as the empty panel here and the error panel in showError, with a
        // different image and text in each. showReports hides it again.
        binding.layoutBottom.setVisibility(View.GONE);
        binding.imageLeft.setImageResource(R.drawable.empty_filter);
        binding.titleText.setText(getString(R.string.no_filters_yet));
        binding.layoutTop.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError() {
        binding.layoutBottom.setVisibility(View.GONE);
        binding.imageLeft.setImageResource(R.drawable.error_filter);
        binding.titleText.setText(getString(R.string.could_not_load_filters));
        binding.layoutTop.setVisibility(View.VISIBLE);

    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void showProgress() {
        binding.layoutBottom.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSetup() {
        titleState.set(getString(R.string.reports));
        expandedState.set(true);
    }

    @Override
    public void openReport(String zsoId, String baseUid, String name) {
        UiExtensionsKt.hideKeyboardFrom(getContext(), binding.getRoot());
        // Posting through a view runs host.showReport 180 ms later on the main thread, after the
        // keyboard-hide request has been made.
        binding.dividerView.postDelayed(() -> {
            host.showReport(zsoId, baseUid, name);
        }, 180);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        String zsoId = getArguments().getString("zso_id");
        if (savedInstanceState == null) {
            presenter = ServiceFactory.provideFilterListPresenter(zsoId);
        } else {
            presenter = (FilterListPresenter) PresenterCache.getInstance().restorePresenter(savedInstanceState);
            if (presenter == null) {
                presenter = ServiceFactory.provideFilterListPresenter(zsoId);
            }
        }
        // onSetup runs here, inside onCreate, so the title and expanded state are set before any
        // view exists.
        onSetup();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.list_search_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.search);
        // Null search input is ignored. Returning Unit.INSTANCE satisfies the Kotlin function type
        // the helper expects.
        UiExtensionsKt.setupSearchMenuItem(searchItem, input -> {
            if (input != null) {
                presenter.filterItems(input);
            }
            return Unit.INSTANCE;
        }, R.string.search_by_filter, host, menu, true, null,null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.flow_list_fragment, container, false);
        // The layout reads from the presenter directly, so the presenter must already exist, which
        // onCreate ensures.
        binding.setViewModel(presenter);
        adapter = new ExpandableAdapter(this);
        SpaceDecoration spaceDecoration = new SpaceDecoration(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.reportsList.setLayoutManager(layoutManager);
        setupRecyclerView();
        binding.refreshLayout.setNestedScrollingEnabled(false);
        binding.refreshLayout.setOnRefreshListener(() -> {
            // The spinner is stopped in showReports once new data arrives.
            presenter.reload();
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Sends an empty query to the presenter through the same filterItems path that search
        // uses, replacing any query typed while this fragment was alive.
        presenter.filterItems("");
        super.onDestroy();
    }


    @Override
    public void showReports(List reports) {
        // Stops the pull-to-refresh spinner and hides the empty or error panel before showing the
        // data.
        binding.refreshLayout.setRefreshing(false);
        binding.layoutTop.setVisibility(View.GONE);
        // On the first call the list is filled before the adapter is attached. Later calls reuse
        // the attached adapter and redraw every row.
        if (binding.reportsList.getAdapter() == null) {
            adapter.swapParentList(reports);
            binding.reportsList.setAdapter(adapter);
        } else {
            adapter.swapParentList(reports);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Installs the layout manager whose visible positions the scroll listener reads.
     */
    void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.reportsList.setLayoutManager(layoutManager);
        binding.reportsList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                trackScroll(dy);
                // Only downward scrolls report the first and last visible positions to the
                // presenter, for paging. Upward scrolls only update scroll tracking.
                if (dy > 0) {
                    int visibleItemCount = binding.reportsList.getChildCount();
                    int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    int endVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    presenter.onPageChanged(firstVisiblePosition, endVisiblePosition);
                }

            }
        });
    }


    @Override
    public void hideProgress() {
        binding.layoutBottom.setVisibility(View.GONE);
    }

    void trackScroll(int dy) {
        // The threshold is seven times the platform touch slop. For example, a slop of 8 px gives
        // 56 px.
        int actionSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop() * 7;
        // The sum carries across changes of direction. For example, +40 then -10 leaves 30, and a
        // further +30 makes 60, which passes 56, so the sum resets to 0 and onListScrolledDown
        // fires.
        scrollDistance += dy;
        if (dy > 0) {  //check for scroll down
            if (scrollDistance > actionSlop) {
                scrollDistance = 0;
                host.onListScrolledDown();
            }

        } else if (dy < 0) {
            // The upward case mirrors the downward one with the negative threshold. A dy of 0 only
            // adds to the sum.
            if (scrollDistance < -actionSlop) {
                scrollDistance = 0;
                host.onListScrolledUp();
            }
        }
    }

    @Override
    public void onReportClick(ParcelableItem item) {
        presenter.openFilter(item.getId(), item.getName());
    }
}
