/*
 * Loads the report list for one source and keeps the full list in items. The view gets a
 * name-filtered, category-grouped copy of that list. The first bind with no model queues two list
 * requests, type 2 and then type 0. Each success replaces items and reapplies the current search
 * text through filterItems, which is the only place here that sets the model. The observable
 * loading flag is raised before the requests; while it stays true, a further bind does not start
 * another load.
 */
package app.report;

import androidx.databinding.ObservableBoolean;

import app.blueprint.ReportListView;
import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.contacts.BaseView;
import app.contacts.BasePresenter;
import app.res.ProxyFactory;
import app.res.StringIds;
import app.util2.PortalUtilsKt;
import app.util2.ToastUtilsKt;

import com.zoho.zohoflow.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

import reportusecases.ReportListUseCase;

public class FilterListPresenter extends BasePresenter {

    public ObservableBoolean loading = new ObservableBoolean(false);

    /**
     * Unfiltered list from the latest response; the model holds only the subset matching
     * searchText.
     */
    private List items = new ArrayList();
    private String sourceId;
    private int page = 0;
    /**
     * Empty means no search; a non-empty value also changes how reports are grouped and which
     * empty-list state is shown.
     */
    private String searchText = "";

    public FilterListPresenter(String sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public void attachView(BaseView view) {
        bindView((ReportListView) view);
    }

    @Override
    protected void startLoading() {
        // reloadItems raises loading before either request is queued.
        super.startLoading();
        reloadItems();
        loadItems(page);
    }

    @Override
    protected void updateView() {
        // Grouping is told whether a search is active, so search results can be grouped
        // differently from the full list.
        getReportListView().showReports(PortalUtilsKt.groupReportsByCategory((List) model, !searchText.isEmpty()));
        // An empty list shows the error view when isLoading was set by a type-1 failure, and a
        // progress indicator while a search is active. Otherwise it shows the empty state.
        if (((List) model).isEmpty()) {
            if (isLoading) {
                getReportListView().showError();
            } else if (!searchText.isEmpty()) {
                getReportListView().showProgress();
            } else {
                getReportListView().showEmptyState();
            }
        } else {
            getReportListView().hideProgress();
        }
    }

    public void onPageChanged(int page, int scroll) {

    }

    public void bindView(ReportListView view) {
        super.attachView(view);
        // With no model and loading not raised, this starts loading; with no model but loading
        // raised, it only shows the loading state for the new view.
        if (model == null && !loading.get()) {
            startLoading();
        } else if (model == null && getReportListView() != null) {
            getReportListView().showLoading();
        }
    }

    public void reload() {
        // Re-requests only type 0; the type-2 request is not repeated.
        loadItems(page);
    }

    /**
     * The text is remembered so later responses are filtered the same way. For example, after a
     * search for "sales", a new response still shows only matching reports.
     */
    public void filterItems(String text) {
        this.searchText = text;
        setModel(PortalUtilsKt.filterReportsByName(items, text));
    }

    public void openFilter(String category, String module) {
        // Opening uses the presenter's sourceId together with the chosen category and module.
        getReportListView().openReport(sourceId, category, module);
    }

    private void reloadItems() {
        this.loading.set(true);
        // The failure callback of this type-2 request does nothing, so loading stays raised until
        // the type-0 request settles it.
        taskRunner.execute(ServiceFactory.provideReportListUseCase(), new ReportListUseCase.ReportListRequest(2, sourceId), new BackgroundTask.TaskCallback() {
            public void onSuccess(Object result) {
                handleItemsResponse((ReportListUseCase.ReportListResponse) result);
            }

            public void onFailure(AppException exception) {

            }

            public void handleItemsResponse(ReportListUseCase.ReportListResponse response) {
                FilterListPresenter.this.items = response.reports;
                FilterListPresenter.this.filterItems(FilterListPresenter.this.searchText);
                // An empty type-2 result keeps loading raised, so a bind before the type-0 answer
                // does not start another load.
                if (FilterListPresenter.this.items.isEmpty()) {
                    FilterListPresenter.this.loading.set(true);
                } else {
                    FilterListPresenter.this.loading.set(false);
                }
            }
        });
    }

    private void loadItems(int page) {
        taskRunner.execute(ServiceFactory.provideReportListUseCase(), new ReportListUseCase.ReportListRequest(0, sourceId), new BackgroundTask.TaskCallback() {
            public void onSuccess(Object result) {
                handleItemsPage((ReportListUseCase.ReportListResponse) result);
            }

            public void onFailure(AppException exception) {
                FilterListPresenter.this.loading.set(false);
                // Error type 1 shows a toast and, when nothing is shown yet, the error view. Type
                // 9 is treated as an empty list. Other errors toast a network message when offline
                // and a generic one otherwise.
                if (exception.getErrorType() == 1) {
                    ToastUtilsKt.showToastRes(StringIds.genericError);
                    if (FilterListPresenter.this.model == null || ((List) FilterListPresenter.this.model).isEmpty()) {
                        FilterListPresenter.this.isLoading = true;
                        FilterListPresenter.this.getReportListView().showError();
                    }
                } else if (exception.getErrorType() == 9) {
                    FilterListPresenter.this.items = new ArrayList();
                    FilterListPresenter.this.filterItems(FilterListPresenter.this.searchText);
                } else if (!PortalUtilsKt.isNetworkConnected()) {
                    ToastUtilsKt.showToastRes(StringIds.networkError);
                } else {
                    ToastUtilsKt.showToastRes(StringIds.genericError);
                }
            }

            public void handleItemsPage(ReportListUseCase.ReportListResponse response) {
                // Replaces rather than appends, so each type-0 response is taken as the whole
                // list.
                FilterListPresenter.this.items = response.reports;

                FilterListPresenter.this.filterItems(FilterListPresenter.this.searchText);
                FilterListPresenter.this.loading.set(false);
            }
        });
    }

    protected ReportListView getReportListView() {
        // Falls back to a ProxyFactory proxy when no view is attached, so callbacks can call the
        // view without a null check.
        return (super.getView() != null) ? (ReportListView) super.getView() : (ReportListView) ProxyFactory.createProxy(ReportListView.class);
    }
}
