/*
 * Keeps a job list for one portal, with its grouping, sort field, sort order and group title read
 * from string preferences and written back when they change. Each fetch builds a JobListUseCase
 * request from that state: request type 0 goes to the server, while type 2 reads stored rows
 * narrowed by the search text. The remote path sets isRemoteJobLoaded, and only after that may the
 * local path publish an empty list. Before that, an empty local result leaves the shown rows alone
 * and reports jobLoaded as false. Paging appends a placeholder row and asks the server for the
 * next page.
 */
package com.zoho.zohoflow.alreTec.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.contacts.fold
import app.jobs3.FetchJobUseCase
import app.jobs3.FetchUsersUseCase
import app.jobs3.SubmitJobUseCase
import app.jobs4.JobListUseCase
import app.util2.PrefsHelper.getStringPref
import app.util2.DateUtilsKt.nowMillisString
import app.util2.PrefsHelper.setStringPref
import app.util2.toListItemList
import model.FilterItem

class AlreTecViewModel(
    mPortalId: String,
    getJobDetailAsync: FetchJobUseCase,
    private val getJobList: JobListUseCase,
    getUsers: FetchUsersUseCase,
    updateJobAsync: SubmitJobUseCase
) : BaseJobListViewModel(mPortalId, getJobDetailAsync, getUsers, updateJobAsync) {
    /**
     * Group and sort ids fall back to timeline and created_on when no preference has been saved
     * yet.
     */
    override var mGroupBy: String =
        getStringPref("current_my_request_group_by_id") ?: "timeline"
    override var mSortBy: String =
        getStringPref("current_my_request_sort_by_id") ?: "created_on"

    var groupByName: String =
        getStringPref("current_my_request_group_by_name") ?: "Open Requests by Timeline"
    var sortOrder: String = getStringPref("current_my_request_sort_order") ?: "ascending"
    private var searchQuery = ""
    private val _observableSortOrder = MutableLiveData<String>()
    var observableSortOrder: LiveData<String> = _observableSortOrder

    /**
     * Loading starts at construction, and the updated time comes from preferences, or the current
     * time if none is saved.
     */
    init {
        runInViewModelWithDelay {
            val lastUpdated = getStringPref("last_my_job_list_updated_time")
            triggerJobListUpdatedTime(lastUpdated ?: nowMillisString())
        }
        loadJobList()
    }


    override suspend fun syncCommentPermissionFromServiceDetail() {

    }

    override suspend fun loadLayoutpermission(portalId: String) {

    }

    override suspend fun setUpFilter() {

    }

    override suspend fun applyFilter(filters: List<FilterItem>, count: Int) {
    }

    override suspend fun syncAllDeletedJob() {

    }

    /**
     * setLoadMore adds the placeholder row, and the remote page is then requested with the same
     * page number.
     */
    override fun loadMore(pageNo: Int) {
        setLoadMore()
        runInViewModel { getJobListFromRemote(pageNo) }
    }

    /**
     * The query is kept so that later remote loads apply it again, and only stored rows are
     * searched.
     */
    fun onSearch(value: String) {
        searchQuery = value
        runInViewModel { getJobListFromLocal() }
    }

    override suspend fun getJobListFromLocal(page: Int) {
        val request = JobListUseCase.Request(
            portalId = mPortalId,
            index = page,
            groupBy = mGroupBy,
            sortBy = mSortBy,
            sort_order = sortOrder,
            requestType = 2,
            query = searchQuery,
        )
        // A failed local read gives an empty list, and before any remote result that marks
        // jobLoaded false.
        getJobList.runUseCase(request).fold(emptyList()) {
            if (!isRemoteJobLoaded) {
                jobLoaded.value = false
            }
        }.toListItemList().also { jobList ->
            if (jobList.isEmpty() && isRemoteJobLoaded) {
                _jobList.value = jobList
            } else if (jobList.isNotEmpty()) {
                _jobList.value = jobList
            }
            // The count follows the fetched size even when the shown rows stay unchanged: with 0
            // local rows before a remote load, the old rows remain but the count becomes 0.
            _jobCount.value = jobList.size
            if (!isRemoteJobLoaded) {
                jobLoaded.value = jobList.isNotEmpty()
            }
        }
    }


    override suspend fun getJobListFromRemote(page: Int) {
        val request = JobListUseCase.Request(
            portalId = mPortalId,
            index = page,
            groupBy = mGroupBy,
            sortBy = mSortBy,
            sort_order = sortOrder,
            requestType = 0,
        )
        // After a remote failure the stored rows are loaded in a new coroutine, so the list can
        // still fill, and then the error is handled.
        getJobList.runUseCase(request).fold(emptyList()) { error ->
            isRemoteJobLoaded = true
            jobLoaded.value = true
            viewModelScope.launch {
                getJobListFromLocal()
            }
            handleError(error)
        }.toListItemList().also { jobList ->
            isRemoteJobLoaded = true
            jobLoaded.value = true
            _jobCount.value = jobList.size
            val lastUpdated = getStringPref("last_my_job_list_updated_time")
            triggerJobListUpdatedTime(lastUpdated ?: nowMillisString())
            // A search typed while the list loaded keeps narrowing the rows: the stored list is searched again.
            if (searchQuery.isEmpty()) _jobList.value = jobList else getJobListFromLocal()
        }
    }


    /**
     * Copies the current list and adds one PlaceholderJobItem, and does nothing while the list is
     * still null.
     */
    override fun setLoadMore() {
        runInViewModel {
            _jobList.value?.toMutableList()?.let {
                it.add(PlaceholderJobItem())
                _jobList.value = it
            }
        }
    }


    /**
     * Only non-null arguments are saved and applied, yet the list reloads even when all three are
     * null.
     */
    fun setGroupBySortBy(
        sort: String? = null,
        group: String? = null,
        groupByName: String? = null,
    ) {
        sort?.let {
            setStringPref("current_my_request_sort_by_id", it)
            mSortBy = it
        }
        group?.let {
            setStringPref("current_my_request_group_by_id", it)
            mGroupBy = it
        }
        groupByName?.let {
            setStringPref("current_my_request_group_by_name", it)
            this.groupByName = it
        }
        loadJobList()
    }

    /**
     * The sort order is saved and published, but the list is not reloaded here.
     */
    fun sortOrder(sortOrder: String?) {
        sortOrder?.let {
            setStringPref("current_my_request_sort_order", it)
            this.sortOrder = it
            _observableSortOrder.value = it
        }
    }


}
