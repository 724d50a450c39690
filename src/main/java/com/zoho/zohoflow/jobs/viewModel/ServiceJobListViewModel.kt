/*
 * Drives a job list for one service: it resolves the saved or default custom view, fills the job
 * list from local and remote queries, and exposes the list, view name and layout permission as
 * LiveData. The init block awaits the custom view lookup before anything else, because every job
 * request carries customViewId. A background sync of the service's jobs runs only when the
 * per-service timestamp in preferences is missing or more than a minute old, and load-more paging
 * waits until that sync is marked complete. Results that return after the user has switched views
 * are dropped by comparing the request's view id with the current one.
 */
package com.zoho.zohoflow.jobs.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zoho.zohoflow.ServiceFactory
import com.zoho.zohoflow.alreTec.viewModel.BaseJobListViewModel
import app.form.FormInjector
import app.portal.ui.PortalPrefs
import app.portal.domain.GetPortalItemsUseCase
import app.contacts.ApiResult
import app.contacts.AppException
import app.contacts.BackgroundTask
import app.contacts.HeaderItem
import app.contacts.TaskRunner
import app.contacts.fold
import app.contacts.getOrDefault
import app.customview3.CustomView
import app.job.Job
import app.customview.usecase.CustomViewUseCase
import app.customview.usecase.ServiceDeleteUseCase
import app.customview.usecase.ServiceLookupUseCase
import app.jobs3.FetchJobUseCase
import app.jobs3.FetchUsersUseCase
import app.jobs3.FilteredJobListUseCase
import app.jobs3.SyncServiceJobsUseCase
import app.jobs3.JobsByPortalUseCase
import app.jobs3.SubmitJobUseCase
import app.util2.PrefsHelper
import app.util2.PrefsUtils
import app.util2.mergeSelectedFilters
import app.util2.DateUtilsKt.nowMillisString
import app.util2.toListItemList
import app.portal.usecase2.FetchLayoutUseCase
import app.portal.usecase2.GetLayoutFieldsUseCase
import app.layout2.FetchLayoutUseCase as LayoutProfilePermissionUseCase
import callbacks.ResultCallbacks
import form.field.LayoutProfilePermission
import model.FilterItem
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.util.Date

class ServiceJobListViewModel(
    orgId: String,
    val serviceId: String,
    val servicePluralName: String,
    getJobDetailAsync: FetchJobUseCase,
    getUsers: FetchUsersUseCase,
    val getServiceJobs: FilteredJobListUseCase,
    val syncServiceJobs: SyncServiceJobsUseCase,
    updateJobAsync: SubmitJobUseCase,
    val getServiceFilter: FetchLayoutUseCase,
    val syncDeletedJob: JobsByPortalUseCase,
    val getServiceCommentPermission: GetPortalItemsUseCase,
    val getServiceCustomView: ServiceLookupUseCase,
    val saveServiceCustomView: CustomViewUseCase,
    val deleteServiceCustomView: ServiceDeleteUseCase
) : BaseJobListViewModel(orgId, getJobDetailAsync, getUsers, updateJobAsync) {
    /**
     * Resolved on first use, which is when the default view name "All <plural>" is built; portals
     * with a version take the plural from preferences, others use the constructor value.
     */
    private val layoutPluralName by lazy {
        if (PortalPrefs.hasVersion(mPortalId)) {
            PrefsUtils.getCurrentJobPlural()
        } else
            servicePluralName
    }
    /**
     * Falls back to "created_date" when no sort preference has been stored.
     */
    override var mSortBy: String = PrefsHelper.getStringPref("current_job_sort_by_id") ?: "created_date"
    private val mUseCaseHandler: TaskRunner = ServiceFactory.provideTaskRunner()
    /**
     * Starts as "-1", the same id the default view uses, so requests made before setUpCustomView
     * completes target the default view.
     */
    private var customViewId = "-1"
    private val _customViewName = MutableLiveData<String?>("")
    val customViewName: LiveData<String?>
        get() = _customViewName
    /**
     * The fallback is the literal string "null", not a Kotlin null.
     */
    override var mGroupBy: String = PrefsHelper.getStringPref("current_job_group_by_id") ?: "null"
    private val _serviceLayoutPermission = MutableLiveData<LayoutProfilePermission?>()
    val serviceLayoutPermission: LiveData<LayoutProfilePermission?>
        get() = _serviceLayoutPermission
    /**
     * Gates loadMore: paging requests stay off until the auto-sync reports onDone, or syncCalled
     * decides the last sync is recent enough.
     */
    private var isAutoSyncCompleted = false
    private val getLayoutProfilePermission = FormInjector.createFormRepository()
    private var isServerJobLoaded = false
    init {
        // The view lookup is awaited first so that loadData and the syncs read the resolved
        // customViewId; the remaining tasks are then started in parallel without waiting for each
        // other.
        viewModelScope.launch {
            setUpCustomView().await()
            runInViewModelWithDelay {
                triggerJobListUpdatedTime(
                    PrefsHelper.getStringPref("last_job_list_updated_time") ?: nowMillisString()
                )
            }
            viewModelScope.launch { loadLayoutpermission(serviceId) }
            loadData()
            viewModelScope.launch { syncCalled() }
            viewModelScope.launch { syncAllDeletedJob() }
            viewModelScope.launch { syncCommentPermissionFromServiceDetail() }
        }
    }
    private fun handlePermissionError(errorMessage: AppException){
        viewModelScope.launch {
            // Any other error ends the loading state and goes to the shared handler; only this
            // exact details string triggers removal of the saved view.
            if(!(errorMessage.details=="Permission denied to this view.")){
                jobLoaded.value=true
                isLocalDataLoaded = true
                handleError(errorMessage)
                return@launch
            }
            // The saved view is no longer accessible: drop it and fall back to the default view.
            val request = ServiceDeleteUseCase.RequestValue(mPortalId, serviceId)
            deleteServiceCustomView.runUseCase(request)
            setUpCustomView().await()
            loadJobList()
        }
    }
    /**
     * Reads the layout permission with mode 2 and publishes it only on success; a failure leaves
     * the previous value in place.
     */
    private suspend fun loadLocalLayoutPermission() {
        val response = getLayoutProfilePermission.runUseCase(
            LayoutProfilePermissionUseCase
                .RequestValue(
                    mPortalId, serviceId, 2
                )
        )
        if (response is ApiResult.Success) {
            layoutPermission = response.data as LayoutProfilePermission?
            _serviceLayoutPermission.value = layoutPermission
        }
    }
    /**
     * Same as the local read but with mode 0; when both run, whichever finishes last sets the
     * LiveData.
     */
    private suspend fun loadRemoteLayoutPermission() {
        val response = getLayoutProfilePermission.runUseCase(
            LayoutProfilePermissionUseCase.RequestValue(
                mPortalId,
                serviceId, 0
            )
        )
        if (response is ApiResult.Success) {
            layoutPermission = response.data as LayoutProfilePermission?
            _serviceLayoutPermission.value = layoutPermission
        }
    }
    /**
     * Returns a Deferred so callers can await the lookup before issuing job requests; it also
     * updates the view name and customViewId as a side effect.
     */
    private fun setUpCustomView(): Deferred<CustomView> {
        return viewModelScope.async {
            val request = ServiceLookupUseCase.RequestValue(mPortalId, serviceId)
            // Used when the lookup fails, e.g. id "-1" with name "All Jobs" when the plural is
            // "Jobs".
            val default = CustomView(
                mPortalId,
                serviceId,
                "-1",
                "All $layoutPluralName",
                false, 0, ArrayList<Any>(), "-1", 0L
            )
            val customView = getServiceCustomView.runUseCase(
                    request
                ).getOrDefault(default)
            _customViewName.value = customView.name
            customViewId = customView.id
            return@async customView
        }
    }
    /**
     * Runs the sync use case with the current view, grouping, sorting and filters, and reacts
     * through the callback as it progresses.
     */
    private suspend fun syncAllServiceJobs() {
        val callBack = object : ResultCallbacks.IndexCallback {
            // Each reported index appends a header row through setLoadMore.
            override fun onIndex(index: Int) = setLoadMore()
            // Records the sync time on each batch, then shows the batch; an empty batch marks the
            // list as not loaded instead of clearing it.
            override fun onItems(jobList: List<*>) {
                viewModelScope.launch {
                    PrefsHelper.setStringPref(
                        "service_last_sync_time$serviceId",
                        Date().time.toString()
                    )
                    if (jobList.isNotEmpty()) {
                        jobLoaded.value = true
                        _jobList.value = jobList.toListItemList().apply { _jobCount.value = size }
                    } else jobLoaded.value = false
                }
            }

            // Stamping the time here is what lets syncCalled skip syncs within the next minute.
            override fun onDone() {
                PrefsHelper.setStringPref(
                    "service_last_sync_time$serviceId",
                    Date().time.toString()
                )
                isAutoSyncCompleted = true
            }

            override fun onCleared() {

            }

        }
        syncServiceJobs.runUseCase(
            SyncServiceJobsUseCase.RequestValue(
                mPortalId,
                serviceId,
                customViewId, mGroupBy, mSortBy, mFilter.toMutableList(), callBack
            )
        )
    }
    /**
     * Example: a last sync 30,000 ms ago skips the sync and marks it complete; 90,000 ms ago
     * starts a new one.
     */
    private fun syncCalled() {
        // A missing key reads as "0", which is treated as never synced.
        val lastSyncTime = PrefsHelper.getString("service_last_sync_time$serviceId", "0").toLong()
        if (lastSyncTime != 0L) {
            // Sync again only when the last sync is more than a minute old.
            if (Date().time - lastSyncTime > 60000) runInViewModelIO { syncAllServiceJobs() }
            else isAutoSyncCompleted = true
        } else {
            runInViewModelIO { syncAllServiceJobs() }
        }
    }
    /**
     * Only stores the filters for this service; the count is not used here and the list is not
     * reloaded.
     */
    override suspend fun applyFilter(filters: List<FilterItem>, count: Int) {
        getServiceFilter.updateLayout(mPortalId, serviceId, filters)
    }
    /**
     * The new id is set before loadJobList so that its requests use the chosen view; the save runs
     * in its own coroutine and is not awaited.
     */
    fun customViewSelected(customViewId: String, customViewName: String) {
        _customViewName.value = customViewName
                this.customViewId = customViewId
        viewModelScope.launch {
            saveServiceCustomView.runUseCase(
                CustomViewUseCase.RequestValue(
                    CustomView(mPortalId, serviceId, customViewId, customViewName, false, 0, ArrayList<Any>(), "-1", 0L)
                )
            )
        }
        loadJobList()
    }
    val filterString: String
        get() = PrefsHelper.convertFilterListToString(mFilter)
    /**
     * Queries with source 2 and page 0, then publishes the rows and count only if the view is
     * still the one requested.
     */
    override suspend fun getJobListFromLocal(page: Int) {
        val localRequest = FilteredJobListUseCase.FilteredJobListRequest(
            2, mPortalId, 0, mSortBy, mGroupBy,
            customViewId,
            serviceId, mFilter
        )
        val jobList = (getServiceJobs.runUseCase(localRequest) as ApiResult<List<Job>>).getOrDefault(emptyList)
        // Guards against a view switch that happened while the query was suspended.
        if (localRequest.customViewId == customViewId) {
            if (jobList.isNotEmpty()) {
                isLocalDataLoaded = true
                jobLoaded.value = true
                _jobList.value =
                    jobList.toListItemList().apply { _jobCount.value = size }
            } else
                jobLoaded.value = false
        }
    }
    /**
     * Fetches one page with source 0 for the current view, sort, group and filters.
     */
    override suspend fun getJobListFromRemote(page: Int) {
        val remoteRequest = FilteredJobListUseCase.FilteredJobListRequest(
            0, mPortalId, page, mSortBy, mGroupBy,
            customViewId,
            serviceId, mFilter
        )
        // On failure the result is an empty list, and the error is routed to handlePermissionError
        // only when it belongs to the current view.
        val jobList = (getServiceJobs.runUseCase(remoteRequest) as ApiResult<List<Job>>).fold(
            emptyList
        ) {
            if (remoteRequest.customViewId == customViewId) {
                handlePermissionError(it)
            }
        }
        // When the view still matches, the list is published even when the fetch failed, so
        // loading ends with an empty list in that case.
        if (remoteRequest.customViewId == customViewId) {
            jobLoaded.value = true
            isLocalDataLoaded = true
            isServerJobLoaded = true
            _jobList.value = jobList.toListItemList().apply { _jobCount.value = size }
            triggerJobListUpdatedTime(
                PrefsHelper.getStringPref("last_job_list_updated_time")
                    ?: nowMillisString()
            )
        }
    }
    val selectedCvId: String
        get() = customViewId
    /**
     * Runs only for portals without a version; the local and remote reads are launched side by
     * side.
     */
    override suspend fun loadLayoutpermission(portalId: String) {
        if (!PortalPrefs.hasVersion(mPortalId)) {
            viewModelScope.launch {
                launch { loadLocalLayoutPermission() }
                launch { loadRemoteLayoutPermission() }
            }
        }
    }
    /**
     * Appends the header row, then fetches the requested page; calls before the auto-sync
     * completes are ignored.
     */
    override fun loadMore(pageNo: Int) {
        if (isAutoSyncCompleted) {
            setLoadMore()
            runInViewModel { getJobListFromRemote(pageNo) }
        }
    }
    /**
     * Re-posts the current value so observers receive the unfiltered list again.
     */
    fun searchCanceled() {
        _jobList.setValue(_jobList.value)
    }
    /**
     * Copies the current list and adds an empty HeaderItem at the end; nothing happens while the
     * list is null.
     */
    override fun setLoadMore() {
        runInViewModel {
            _jobList.value?.let { list ->
                val listItems = list.toMutableList()
                listItems.add(object : HeaderItem{
                })
                _jobList.value = listItems
            }
        }
    }
    /**
     * Builds mFilter once from stored filters merged with the layout's filter fields, then reloads
     * the list.
     */
    override suspend fun setUpFilter() {
        // Filters already in memory are kept, and no reload is triggered from here.
        if (mFilter.isNotEmpty()) return
        val filterRequest = FetchLayoutUseCase.LayoutRequestValue(mPortalId, serviceId)
        val previousFilters =
            (getServiceFilter.runUseCase(filterRequest) as ApiResult<List<FilterItem>>).fold(
                emptyList()) {
            }
        // The merge needs the layout's field list, fetched with mode 2; if that fetch fails the
        // list still loads, with mFilter left unchanged.
        if (previousFilters.isNotEmpty()) {
            mUseCaseHandler.execute(
                ServiceFactory.provideGetLayoutFieldsUseCase(),
                GetLayoutFieldsUseCase
                    .RequestValues(
                        2,
                        mPortalId, serviceId
                    ), object :
                    BackgroundTask.TaskCallback<GetLayoutFieldsUseCase.ResponseValue> {
                    override fun onSuccess(response: GetLayoutFieldsUseCase.ResponseValue) {
                        mFilter = mergeSelectedFilters(previousFilters, response.filterFieldList)
                        loadJobList()
                    }

                    override fun onFailure(errorMessage: AppException) {
                        loadJobList()
                    }
                })
        } else {
            // No stored filters means the list loads unfiltered.
            mFilter = emptyList()
            loadJobList()
        }
    }
    /**
     * When the deleted-job sync for the portal succeeds, the list is reloaded from the local
     * store.
     */
    override suspend fun syncAllDeletedJob() {
        if (syncDeletedJob.runUseCase(
                JobsByPortalUseCase.RequestValue(mPortalId)
            ) is ApiResult.Success
        ) {
            getJobListFromLocal()
        }
    }
    /**
     * Fetches the comment permission for this service with mode 0; the result is not read here.
     */
    override suspend fun syncCommentPermissionFromServiceDetail() {
        getServiceCommentPermission.runUseCase(
            GetPortalItemsUseCase.RequestValues(
                0, mPortalId, serviceId
            )
        )
    }
}
