/*
 * Drives the list screen for the user's own requests: it resolves group-by and sort settings,
 * loads saved filters, and requests jobs through MyRequestsUseCase. attachView goes through
 * setupSettings, which fills the settings before attaching and setting the screen texts.
 * startLoading first loads all items. It then either fetches straight away with the current
 * filters or, when none are set, loads the stored filter and merges it with the server's filter
 * fields before fetching. Each path that fetches calls fetchData(false) and fetchPage together,
 * and both end in setListData.
 */
package app.jobs5;

import com.zoho.zohoflow.ServiceFactory;

import java.util.List;

import app.contacts.BackgroundTask;
import app.contacts.BaseView;
import app.contacts.AppException;

import app.jobs3.MyRequestsUseCase;

import app.joblist.JobListScreen;

import app.portal.usecase2.GetFilterFieldsUseCase;

import app.res.PluralIds;
import app.res.ProxyFactory;
import app.res.StringIds;

import app.util2.PortalUtilsKt;
import app.util2.PrefsHelper;
import app.util2.StringUtilsKt;

public class MyRequestsPresenter extends JobListViewModel {

    public MyRequestsPresenter(String portalId) {
        super(portalId);
    }

    private void fetchGroupedItems(final List selectedFilters) {
        // Asks for filter fields with type 2; a failure retries with type 0 through refreshList
        // instead of giving up.
        taskRunner.execute(ServiceFactory.provideGetFilterFieldsUseCase(), new GetFilterFieldsUseCase.RequestValues(2, portalId), new BackgroundTask.TaskCallback() {
            @Override
            public void onFailure(AppException error) {
                refreshList(selectedFilters);
            }

            @Override
            public void onSuccess(Object response) {
                this.handleResponse((GetFilterFieldsUseCase.ResponseValue)response);
            }

            public void handleResponse(GetFilterFieldsUseCase.ResponseValue response) {
                // Merged filters become the active ones before fetching, so both requests below
                // carry them.
                filteredItems = PortalUtilsKt.mergeSelectedFilters(selectedFilters, response.getFilterFieldList());
                fetchData(false);
                fetchPage(0, 0);
            }
        });
    }

    private void refreshList(final List selectedFilters) {
        taskRunner.execute(ServiceFactory.provideGetFilterFieldsUseCase(), new GetFilterFieldsUseCase.RequestValues(0, portalId), new BackgroundTask.TaskCallback() {
            @Override
            public void onFailure(AppException error) {
                // If the fallback also fails, the lists are fetched anyway, with filteredItems
                // left as it was.
                fetchData(false);
                fetchPage(0, 0);
            }

            @Override
            public void onSuccess(Object response) {
                this.handleResponse((GetFilterFieldsUseCase.ResponseValue)response);
            }

            public void handleResponse(GetFilterFieldsUseCase.ResponseValue response) {
                filteredItems = PortalUtilsKt.mergeSelectedFilters(selectedFilters, response.getFilterFieldList());
                fetchData(false);
                fetchPage(0, 0);
            }
        });
    }

    private void setupFilters() {
        // The quantity 1 and 100 forms of the jobs plural feed the two names, and the two text
        // fields get the no-requests strings.
        orgName.set(StringUtilsKt.getQuantityString(PluralIds.jobs, 1));
        portalName.set(StringUtilsKt.getQuantityString(PluralIds.jobs, 100));
        emptyPortalText.set(StringUtilsKt.getString2(StringIds.noRequests));
        titleText.set(StringUtilsKt.getString2(StringIds.noRequestsDescription));
    }

    @Override
    public void updateEmptyState() {
        super.updateEmptyState();
        // With an empty list, active filters mean no match; otherwise there are no requests at
        // all.
        if (((List)model).isEmpty()) {
            if (!filteredItems.isEmpty()) {
                emptyText.set(StringUtilsKt.getString2(StringIds.noMatchingRequests));
                return;
            }

            emptyText.set(StringUtilsKt.getString2(StringIds.noRequests));
        }

    }

    /**
     * Values already set on the presenter win over prefs. Missing ones default to group by
     * "due_date" and sort by "updated_date". All of this is resolved before attachView and
     * setupFilters run.
     */
    public void setupSettings(JobListScreen screen) {
        String groupBy = this.filterName;
        filterName = groupBy == null ? PrefsHelper.getStringPref("current_my_req_group_by_id") : groupBy;
        String sortBy = filterId;
        if (sortBy == null) {
            sortBy = PrefsHelper.getStringPref("current_my_req_sort_by_id");
        }

        filterId = sortBy;
        if (filterName == null) {
            filterName = "due_date";
        }
        // sortBy still holds the value just copied into filterId, so this replaces a missing sort.
        if (sortBy == null) {
            filterId = "updated_date";
        }

        super.attachView(screen);
        this.setupFilters();
    }

    void loadGroupsIfEmpty() {
        if (this.filteredItems.isEmpty()) {
            // When no filter was ever stored, nothing is fetched here.
            List selectedFilters = PrefsHelper.getCurrentMyReqFilter();
            if (selectedFilters != null) {
                this.fetchGroupedItems(selectedFilters);
            }
        }
    }

    @Override
    protected JobListScreen getView() {
        if (super.getView() != null) {
            return (JobListScreen)super.getView();
        }

        // With no attached view a JobListScreen proxy is returned, which is why view calls in this
        // class and in RefreshCallback never check for null.
        return (JobListScreen)ProxyFactory.createProxy(JobListScreen.class);
    }

    @Override
    public void attachView(BaseView view) {
        this.setupSettings((JobListScreen)view);
    }

    @Override
    protected void startLoading() {
        this.fetchAllItems((ListConsumer) items -> {
            cachedItems = items;
            // The cached list goes to the view before the base startLoading runs. Then the current
            // page is fetched, or, with no filters yet, the stored ones are loaded first.
            getView().showActivityFilter(new GroupedListProvider(this, items));
            super.startLoading();
            if (filteredItems.isEmpty()) {
                loadGroupsIfEmpty();
                return;
            }
            fetchData(false);
            fetchPage(currentPage, 0);
        });
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void updateView() {
        int filterCount = PrefsHelper.getIntPref("current_my_req_filter_count", 0);
        this.getView().setCount(Boolean.TRUE, filterCount);
        // The text "null" as group-by is sent to the view as a real null.
        this.getView().filterBySearch(filterName.equals("null") ? null : filterName);
        super.updateView();
    }

    @Override
    protected void fetchData(boolean refresh) {
        taskRunner.execute(ServiceFactory.provideMyRequestsUseCase(), (new MyRequestsUseCase.MyRequestsRequest.MyRequestsRequestBuilder(2, portalId)).setGroupBy(filterName).setSortBy(filterId).setFilter(filteredItems).build(), new RefreshCallback(this, refresh));
    }

    @Override
    protected void fetchPage(final int startIndex, final int type) {
        // Marked pending before the request starts; a failure reports the same type and start
        // index back through onLoadError.
        pending = Boolean.TRUE;
        taskRunner.execute(ServiceFactory.provideMyRequestsUseCase(), (new MyRequestsUseCase.MyRequestsRequest.MyRequestsRequestBuilder(type, portalId)).setStartIndex(startIndex).setGroupBy(filterName).setSortBy(filterId).setFilter(filteredItems).build(), new BackgroundTask.TaskCallback() {
            @Override
            public void onFailure(AppException error) {
                onLoadError(type, startIndex, error);
            }

            @Override
            public void onSuccess(Object response) {
                this.handleResponse((MyRequestsUseCase.MyRequestsResponse)response);
            }

            public void handleResponse(MyRequestsUseCase.MyRequestsResponse response) {
                setListData(response.getJobs());
            }
        });
    }

}
