/*
 * Drives the job list. On construction it requests portal settings, then layout filter fields or
 * custom views as needed, then pages of jobs, and pushes the results to the bound
 * JobListNavigation. The chosen custom view id and name, the sort and group ids and the search
 * text are kept in fields and mirrored in PrefsHelper preferences, which applyViewState reads back
 * when a view attaches. Job requests go through taskRunner: fetchData reports through
 * JobsLoadCallback and fetchPage through an inline callback. The loadError and loading flags are
 * written by several callbacks, and JobsLoadCallback reads loadError to choose between the loading
 * and cleared states.
 */
package app.jobs5

import app.contacts.AppException
import app.contacts.BackgroundTask
import app.contacts.BaseView
import app.customview.usecase.GetCustomViewListUseCase
import app.jobs3.JobListUseCase
import app.job.Job
import app.joblist.JobListNavigation
import app.portal.usecase2.GetLayoutFieldsUseCase
import app.res.ProxyFactory
import app.res.ResourceIdsD
import app.util2.CustomViewHelper
import app.util2.PrefsHelper
import app.util2.PrefsUtils
import app.util2.castToListItems
import app.util2.isNetworkConnected
import app.util2.isNetworkDisconnected
import app.util2.mergeSelectedFilters
import app.util2.showAppToast
import app.util2.toListItemList
import model.FilterItem
import portal.usecase.FetchPortalSettingsUseCase
import com.zoho.zohoflow.ServiceFactory
import com.zoho.zohoflow.base.BaseApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * Presenter for the job list. It keeps the chosen custom view, filter and search text, and loads
 * job pages through taskRunner with callbacks that update the bound view.
 */
class JobListPresenter(portalId: String) :
    JobListViewModel(portalId) {
    /**
     * "-1" is the value paired with the "All <plural>" name, both in applyViewState and after a
     * 401. applyViewState treats it as unset and reads the saved preference in its place.
     */
    private var customViewId: String? = "-1"
    /**
     * Null means no name chosen yet, and applyViewState then fills it in. updateView,
     * selectCustomView and JobsLoadCallback dereference it with !!.
     */
    private var customViewName: String? = null
    /**
     * Set only when the pending selected view id is 6. While true, fetchJobsOrDefault first loads
     * the custom view list to find the id through findMyViewId, and both callbacks of that request
     * clear it again.
     */
    private var showMyJobs = false
    /**
     * When true, sortById and groupById return the in-memory filterId and filterName instead of
     * preferences. selectCustomView then skips saving the view, and the 401 path skips its
     * refetch.
     */
    private var filtered = false
    /**
     * Set by fetchPage's callbacks and cleared by selectCustomView. JobsLoadCallback reads it to
     * decide whether a failure or an empty page keeps loading set.
     */
    private var loadError = false
    /**
     * Matched case-insensitively against the cached model. updateView checks only the title, while
     * filterJobs also checks the prefix and the number.
     */
    private var searchQuery = ""

    // After the fields above, so the load never reads them before they are set (a null custom view id).
    init {
        // Start the initial load in a coroutine
        CoroutineScope(Dispatchers.IO).launch { fetchAll() }
    }

    /**
     * A view that is not a JobListNavigation fails this cast with a ClassCastException before any
     * state is applied.
     */
    override fun attachView(baseView: BaseView) {
        val view = baseView as JobListNavigation
        applyViewState(view)
    }

    /**
     * A pending CustomViewHelper selection of 0 or 6 overrides the saved state and is cleared, so
     * it is applied only once. For example, id 6 with plural "Jobs" gives customViewId "-1", the
     * name "My Jobs" and showMyJobs true. Any other case keeps the values already in the fields
     * and falls back to preferences.
     */
    open fun applyViewState(view: JobListNavigation) {
        if (CustomViewHelper.hasSelectedView() && (CustomViewHelper.getSelectedViewId() == 0 || CustomViewHelper.getSelectedViewId() == 6)) {
            if (CustomViewHelper.getSelectedViewId() == 0) {
                customViewId = "-1"
                customViewName = "All " + PrefsUtils.getCurrentJobPlural()
            } else {
                customViewId = "-1"
                customViewName = "My " + PrefsUtils.getCurrentJobPlural()
                showMyJobs = true
            }
            CustomViewHelper.clearSelectedView()
        } else {
            // A set id other than "-1" is kept. "-1" is replaced by the saved
            // "current_custom_view_id", which defaults to "-1".
            customViewId = if (customViewId != "-1") customViewId else PrefsHelper.getStringPrefWithDefault(
                "current_custom_view_id", "-1"
            )
            customViewName = if (customViewName != null) customViewName else PrefsHelper.getStringPrefWithDefault(
                "current_custom_view_name", "All " + PrefsUtils.getCurrentJobPlural()
            )
            // Guards against a null from the preference read, so updateView's !! on the name
            // always has a value.
            if (customViewName == null) customViewName =
                "All " + PrefsUtils.getCurrentJobPlural()
        }
        // Only fills values that are still null. filterName comes from the group-by preference and
        // filterId from the sort-by preference, the same keys the getters below use.
        filterName = if (filterName != null) filterName else PrefsHelper.getStringPref("current_job_group_by_id")
        filterId = if (filterId != null) filterId else PrefsHelper.getStringPref("current_job_sort_by_id")
        // The fields are settled before the base class binds the view.
        super.attachView(view)
    }

    /**
     * Throws a NullPointerException when filtered is true and filterId is null, or when the
     * preference is missing.
     */
    val sortById: String
        get() = if (filtered) {
            filterId!!
        } else PrefsHelper.getStringPref("current_job_sort_by_id")!!
    val groupById: String
        get() = if (filtered) {
            filterName!!
        } else PrefsHelper.getStringPref("current_job_group_by_id")!!

    override fun detachView() {
        super.detachView()
    }

    /**
     * The count comes from "current_filter_count", defaulting to 0. The rows shown are the model
     * filtered by searchQuery on title only.
     */
    override fun updateView() {
        val count = PrefsHelper.getIntPref("current_filter_count", 0)
        val jobListView = getView()
        jobListView!!.setCount(true, count)
        val view = getView()
        view!!.showGroupTitle(customViewName!!)
        // A stored literal "null" string is turned into a real null before it reaches the view.
        jobListView.filterBySearch(if (filterName == "null") null else filterName)
        val view1 = getView()
        if (view1 != null) {
            // itemCount is the full model size, not the searched subset. For example, 10 jobs with
            // 3 matching give itemCount 10 and 3 rows shown.
            itemCount.set((model as List<Job>).size)
            view1.showJobs(
                castToListItems((model as List<Job>).filter {
                    it.titleId.contains(searchQuery, true)
                }))
            if ((model as List<Job>).isEmpty()) {
                // With an empty model, the view shows the error while isLoading is true, the empty
                // state once isLoaded is true, and the loading view otherwise.
                if (isLoading) view1.showError() else if (isLoaded) view1.showEmptyState() else view1.showLoading()
            }
        }
    }

    /**
     * Does nothing when the id is unchanged. Otherwise it resets loadError, sets loading and
     * pending, and refetches. viewName!! throws if it is null, but only after the fetch has been
     * started.
     */
    fun selectCustomView(customViewId: String, viewName: String?) {
        if (this.customViewId != customViewId) {
            this.customViewId = customViewId
            if (!filtered) {
                PrefsHelper.setStringPref("current_custom_view_id", customViewId)
                customViewName = viewName
                PrefsHelper.setStringPref("current_custom_view_name", viewName)
            }
            loadError = false
            loading.set(true)
            pending = true
            fetchJobs()
            getView()!!.showGroupTitle(viewName!!)
        }
    }

    /**
     * An empty query matches every job because contains("") is true. For example, the query "12"
     * matches a jobNo of "120".
     */
    fun filterJobs(query: String) {
        searchQuery = query
        val view = getView()
        view?.showJobs(castToListItems((model as List<Job>).filter {
            it.titleId.contains(searchQuery, true) ||
                    it.jobPrefix.contains(searchQuery, true) ||
                    it.jobNo.contains(searchQuery, true)
        }))
    }

    /**
     * Null maps to "-1". Unlike selectCustomView, this writes no preference and leaves the loading
     * flags and the view title as they are.
     */
    fun selectCustomViewId(customViewId: String?) {
        this.customViewId = customViewId ?: "-1"
        fetchJobs()
    }

    fun pushCustomViewId() {
        val appView = getView()
        appView!!.openJobFilter(customViewId!!)
    }

    fun setFiltered(filtered: Boolean) {
        this.filtered = filtered
    }

    /**
     * Does nothing once filteredItems is non-empty. When a saved filter exists, the layout fields
     * are fetched and merged with it. Both outcomes continue to fetchJobsOrDefault, so the list
     * still loads when the merge fails.
     */
    open fun loadStatusesOrFetch() {
        if (filteredItems.isEmpty()) {
            val filteredFields = PrefsHelper.getCurrentFilter()
            if (filteredFields.isNotEmpty()) {
                taskRunner.execute(
                    ServiceFactory.provideGetLayoutFieldsUseCase(),
                    GetLayoutFieldsUseCase.RequestValues(2, portalId, "-1"),
                    object :
                        BackgroundTask.TaskCallback<GetLayoutFieldsUseCase.ResponseValue> {
                        override fun onFailure(errorMessage: AppException) {
                            fetchJobsOrDefault()
                        }

                        override fun onSuccess(response: GetLayoutFieldsUseCase.ResponseValue) {
                            filteredItems =
                                mergeSelectedFilters(filteredFields as List<FilterItem>, response.filterFieldList)
                            fetchJobsOrDefault()
                        }
                    })
            } else {
                fetchJobsOrDefault()
            }
        }
    }

    /**
     * Without a bound view, this returns an object from ProxyFactory cast to JobListNavigation.
     * The non-null cast means this branch never yields null.
     */
    override fun getView(): JobListNavigation? {
        return if (super.getView() != null) {
            super.getView() as JobListNavigation?
        } else ProxyFactory.createProxy(JobListNavigation::class.java) as JobListNavigation
    }

    /**
     * The request carries filterName as group, filterId as sort, the custom view id with "-1" for
     * null, currentPage as start index and filteredItems. isLoadMore is handed to JobsLoadCallback
     * as its isFresh flag.
     */
    override fun fetchData(isLoadMore: Boolean) {
        val useCase: JobListUseCase =
            ServiceFactory.provideJobListUseCase()
        val builder = JobListUseCase.JobListRequest.JobListRequestBuilder(
            2,
            portalId)
            .setGroupBy(filterName)
            .setSortBy(filterId)
        taskRunner.execute(
            useCase,
            builder
                .setCustomViewId(customViewId ?: "-1")
                .setStartIndex(currentPage)
                .setFilter(filteredItems)
                .build(),
            JobsLoadCallback(isLoadMore, this))
    }

    /**
     * requestType is passed as the builder's first argument. This path uses executeWrapped rather
     * than execute, and every failure hides the refresh indicator.
     */
    override fun fetchPage(pageNumber: Int, requestType: Int) {
        pending = true
        taskRunner.executeWrapped(
            ServiceFactory.provideJobListUseCase(),
            JobListUseCase.JobListRequest.JobListRequestBuilder(requestType,
                portalId)
                .setGroupBy(filterName)
                .setSortBy(filterId)
                .setStartIndex(pageNumber)
                .setCustomViewId(customViewId)
                .setFilter(filteredItems)
                .build(),
            object : BackgroundTask.TaskCallback<JobListUseCase.JobListResponse> {
                override fun onFailure(errorMessage: AppException) {
                    loadError = true
                    // A 401 on a non-default view falls back to "-1" and "All <plural>" and saves
                    // both. For example, view "42" becomes "-1", and the list is refetched unless
                    // filtered is true.
                    if (errorMessage.statusCode == 401 && customViewId != "-1") {
                        customViewId = "-1"
                        customViewName = "All " + PrefsUtils.getCurrentJobPlural()
                        PrefsHelper.setStringPref("current_custom_view_id", customViewId)
                        PrefsHelper.setStringPref("current_custom_view_name", customViewName)
                        if (!filtered) fetchData(false)
                        // The error is posted through handler rather than shown directly from the
                        // callback.
                        handler.post { getView()!!.showGenericError() }
                    } else {
                        // Failures other than a 401 on a non-default view go to onLoadError with
                        // the page and request type.
                        onLoadError(requestType, pageNumber, errorMessage)
                    }
                    getView()?.hideRefresh()
                }

                override fun onSuccess(response: JobListUseCase.JobListResponse) {
                    loadError = true
                    setListData(response.jobs)
                }
            })
    }

    private fun loadCustomViewsOnce() {
        loadCustomViews()
    }

    /**
     * On success, findMyViewId picks the view id and showMyJobs is cleared, so later calls to
     * fetchJobsOrDefault go straight to fetchJobs. On failure, refreshJobs repeats the list
     * request with type 0.
     */
    private fun loadCustomViews() {
        taskRunner.execute(
            ServiceFactory.provideGetCustomViewListUseCase(),
            GetCustomViewListUseCase.GetCustomViewListRequestValues(2,
                portalId),
            object : BackgroundTask.TaskCallback<GetCustomViewListUseCase.GetCustomViewListResponseValue> {
                override fun onFailure(errorMessage: AppException) {
                    refreshJobs()
                }

                override fun onSuccess(response: GetCustomViewListUseCase.GetCustomViewListResponseValue) {
                    customViewId = CustomViewHelper.findMyViewId(response.customViewList)
                    showMyJobs = false
                    fetchJobs()
                }
            })
    }

    private fun refreshJobs() {
        taskRunner.execute(
            ServiceFactory.provideGetCustomViewListUseCase(),
            GetCustomViewListUseCase.GetCustomViewListRequestValues(0,
                portalId),
            object : BackgroundTask.TaskCallback<GetCustomViewListUseCase.GetCustomViewListResponseValue> {
                override fun onFailure(errorMessage: AppException) {
                    // A missing network also raises a toast. errorType 9, or errorType 6 with an
                    // empty model while disconnected, switches to the empty state with an empty
                    // list.
                    hideProgress()
                    if (!isNetworkConnected)
                        showAppToast(BaseApplication.getInstance()
                            .getString(ResourceIdsD.no_internet_connection))
                    loading.set(false)
                    if (errorMessage.errorType == 9) {
                        emptyState.set(true)
                        setListData(emptyList<Job>())
                    }
                    if (errorMessage.errorType == 6 && (model as List<Job>).isEmpty() && isNetworkDisconnected) {
                        emptyState.set(true)
                        setListData(emptyList<Job>())
                    }
                }

                // Same as loadCustomViews' success path, but it also clears loading after starting
                // the fetch.
                override fun onSuccess(response: GetCustomViewListUseCase.GetCustomViewListResponseValue) {
                    customViewId = CustomViewHelper.findMyViewId(response.customViewList)
                    showMyJobs = false
                    fetchJobs()
                    loading.set(false)
                }
            })
    }

    /**
     * Issues two requests: fetchData, handled by JobsLoadCallback, and fetchPage for currentPage
     * with request type 0.
     */
    private fun fetchJobs() {
        fetchData(false)
        fetchPage(currentPage, 0)
    }

    private fun fetchJobsOrDefault() {
        if (showMyJobs) {
            loadCustomViewsOnce()
        } else {
            fetchJobs()
        }
    }

    /**
     * Portal users are requested next to the jobs. The view gets a source that reads cachedItems
     * on each access, so it sees later replacements.
     */
    protected open fun fetchAll() {
        // The portal's columns come first (read from the server once): the names of the priorities that head the
        // rows grouped by priority.
        taskRunner.execute(ServiceFactory.provideFetchPortalSettingsUseCase(), FetchPortalSettingsUseCase.SettingsRequest(4, portalId),
            object : BackgroundTask.TaskCallback<Any?> {
                // The settings response is ignored, and both outcomes continue the same way, so
                // the job load does not depend on the settings request succeeding.
                override fun onSuccess(response: Any?) = fetchJobsAndUsers()

                override fun onFailure(errorMessage: AppException) = fetchJobsAndUsers()
            })
    }

    /**
     * With no filter items, the load goes through loadStatusesOrFetch, which may merge saved
     * filters first. Portal users are fetched without waiting for the jobs, and each result
     * replaces cachedItems.
     */
    private fun fetchJobsAndUsers() {
        if (filteredItems.isEmpty()) {
            loadStatusesOrFetch()
        } else {
            fetchJobsOrDefault()
        }
        fetchAllItems { portalUsersList ->
            cachedItems = portalUsersList
            getView()!!.showActivityFilter(PortalUsersSource(this))
        }
    }

    /**
     * Holds the presenter, so the presenter stays reachable for as long as the view holds this
     * source.
     */
    private class PortalUsersSource(private val presenter: JobListPresenter) :
        ItemsProvider {
        override fun getItems(): List<*>? = presenter.cachedItems
    }

    private class JobsLoadCallback(
        private val isFresh: Boolean,
        private val presenter: JobListPresenter,
    ) : BackgroundTask.TaskCallback<JobListUseCase.JobListResponse> {
        /**
         * While no page error is recorded, a failure only keeps loading set. After fetchPage has
         * set loadError, loading stops and the list is emptied.
         */
        override fun onFailure(errorMessage: AppException) {
            if (!presenter.loadError) presenter.loading.set(true) else {
                presenter.loading.set(false)
                presenter.setListData(emptyList<Job>())
            }
        }

        override fun onSuccess(response: JobListUseCase.JobListResponse) {
            // For the isFresh path, an empty page with no recorded error keeps loading set. The
            // view updates are posted through handler. Otherwise the jobs go to setListData.
            if (isFresh) {
                presenter.updateEmptyState()
                if (response.jobs.isEmpty() && !presenter.loadError) {
                    presenter.loading.set(true)
                } else {
                    presenter.loading.set(false)
                }
                presenter.handler.post {
                    presenter.getView()!!
                        .filterBySearch(if (presenter.filterName == "null") null else presenter.filterName)
                    presenter.getView()!!.showGroupTitle(presenter.customViewName!!)
                    presenter.getView()!!
                        .showNewJobs(response.jobs.toListItemList())
                }
            } else presenter.setListData(response.jobs)
        }
    }
}
