/*
 * Drives a job list screen: subclasses supply local and remote loading, filter setup and sync, and
 * this base class connects refresh, filtering, grouping, sync throttling, assignee changes and
 * error reporting to LiveData and ObservableFields that the UI observes. Loading starts with
 * loadData, which fetches portal users alongside either filter setup or loadJobList's concurrent
 * local and remote reads. An assignee change needs getJobDetail, reached through assigneeClicked,
 * to have filled jobDetail and selectedAssigneeField first. updateAssignee then submits the
 * changed field and refreshes both sources on success. Messages and errors are one-shot: each is
 * set and then reset to null.
 */
package com.zoho.zohoflow.alreTec.viewModel

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import app.contacts.ApiResult
import app.contacts.AppException
import app.contacts.HeaderItem
import app.contacts.fold

import app.job.Job
import app.job.WorkItem

import app.jobs3.FetchJobUseCase
import app.jobs3.FetchUsersUseCase
import app.jobs3.SubmitJobUseCase

import app.analytics.JobListAnalytics.logAssigneeChanged

import app.util2.DelayedRunner
import app.util2.PortalSync
import app.util2.PrefsHelper
import app.util2.PrefsUtils
import app.util2.getFormattedString
import app.util2.StringUtilsKt.getString as getResourceString
import app.util2.isNetworkConnected
import app.util2.isNetworkDisconnected
import app.util2.DateUtilsKt.nowMillisString
import app.util2.StringUtilsKt.parseLongOrDefaultIfEmpty
import app.util2.DateUtilsKt.relativeTimestampLabel as relativeTimeLabel
import app.util2.toListItemList

import app.res.DrawableIds
import app.res.ResourceIdsD

import form.field.FormColumn
import form.field.LayoutField
import form.field.copy
import form.field.LayoutProfilePermission

import model.FilterItem

abstract class BaseJobListViewModel(
    val mPortalId: String,
    private val getJobDetailAsync: FetchJobUseCase,
    private val getUsers: FetchUsersUseCase,
    private val updateJobAsync: SubmitJobUseCase
) : ViewModel() {
    var isLocalDataLoaded: Boolean = false
    protected var isRemoteJobLoaded: Boolean = false
    var jobDetail: WorkItem? = null
    var layoutPermission: LayoutProfilePermission? = null
    var selectedAssigneeField: LayoutField? = null
    protected var emptyList: List<Job> = emptyList()
    protected var mFilter: List<FilterItem> = ArrayList()
    val _jobCount: MutableLiveData<Int> = MutableLiveData(0)
    val jobCount: LiveData<Int>
        get() = _jobCount
    /**
     * Holds -1 until the first sync, so onSyncCalled can tell a first call from later ones.
     */
    private var lastSyncCall: Long = -1

    /**
     * Falls back to the current time when no update time has been stored, so the label below
     * always has a value to format.
     */
    private var lastUpdatedTime = PrefsHelper.getStringPref("last_job_list_updated_time") ?: nowMillisString()

    var updatedTime = ObservableField(relativeTimeLabel(lastUpdatedTime))
    var jobSingularText = PrefsUtils.getCurrentJobSingular()
    var jobPluralText = ObservableField(PrefsUtils.getCurrentJobPlural())
    var noJobText = ObservableField("No ${PrefsUtils.getCurrentJobPlural()}")
    var emptyImageId = ObservableField(DrawableIds.empty_job_list)
    var addJobText = ObservableField(getFormattedString(ResourceIdsD.add_job_format, PrefsUtils.getCurrentJobSingular()))
    var emptyJobText = ObservableField("No ${PrefsUtils.getCurrentJobSingular()}")
    var _jobList: MutableLiveData<List<HeaderItem>> = MutableLiveData()
        protected set
    val jobList: LiveData<List<HeaderItem>> = _jobList
    protected var portalUsers: MutableLiveData<List<Any>> = MutableLiveData()

    val message: MutableLiveData<String?> = MutableLiveData()

    val userList: LiveData<List<Any>> = portalUsers

    abstract var mGroupBy: String
    abstract var mSortBy : String

    val generalError:  MutableLiveData<Any?> = MutableLiveData()

    val jobLoaded = MutableLiveData(true)

    private val _filterCount = MutableLiveData(0)
    val filterCount: LiveData<Int>
        get() = _filterCount

    /**
     * Holds the changed fields waiting to be submitted by updateJob; it is cleared before each new
     * assignee change and after a successful submit.
     */
    private val updatedFields = ArrayList<FormColumn>()

    /**
     * Runs when getPortalUsers finds no users. It differs from that call only in the first request
     * argument, and on failure it publishes an empty list.
     */
    internal suspend fun getPortalUsersFromRemote() {
        val results = getUsers.runUseCase(
            FetchUsersUseCase.RequestValues(
                0,
                mPortalId,
                true
            )
        )

        // Failures fall back to an empty user list.
        val responseValue = results.fold(FetchUsersUseCase.ResponseValue(emptyList(), HashMap())) {
        }

        portalUsers.value = responseValue.users
    }

    protected abstract suspend fun getJobListFromLocal(page: Int = 0)
    protected abstract suspend fun getJobListFromRemote(page: Int = 0)
    protected abstract suspend fun loadLayoutpermission(portalId: String)
    protected abstract suspend fun setUpFilter()
    protected abstract suspend fun syncCommentPermissionFromServiceDetail()
    protected abstract suspend fun syncAllDeletedJob()
    protected abstract suspend fun applyFilter(filters: List<FilterItem>, count: Int)
    protected abstract fun setLoadMore()
    abstract fun loadMore(pageNo: Int)

    fun triggerJobListUpdatedTime(time: String) {
        // An empty time parses to the default 1, so "" stores "1" here and in the label.
        lastUpdatedTime = parseLongOrDefaultIfEmpty(time) { 1L }.toString()
        updatedTime.set(relativeTimeLabel(parseLongOrDefaultIfEmpty(time) { 1L }.toString()))
    }

    fun updateAssignee(selectedAssigneeId: String, onSuccess: (() -> Unit)? = null) {
        logAssigneeChanged()
        // Nothing is submitted when the chosen id matches the current assignee. The also block
        // runs only when selectedAssigneeField is set, because let on null yields null.
        if (selectedAssigneeId != jobDetail?.assigneeId) {
            updatedFields.clear()
            selectedAssigneeField?.let {
                val updatedSelectedField = it.copy(defaultValue = selectedAssigneeId)
                updatedFields.add(updatedSelectedField)
            }?.also {
                runInViewModel {
                    updateJob(onSuccess)
                }
            }
        }
    }

    private suspend fun updateJob(
        onSuccess: (() -> Unit)? = null
    ) {
        // Falls back to an empty id when no job detail has been loaded.
        val jobId = jobDetail?.jobId ?: ""

        // The fields are copied into a new list, so clearing updatedFields later does not alter
        // the request.
        val submitRequest = SubmitJobUseCase.SubmitRequest(
            mPortalId,
            jobId,
            ArrayList(updatedFields)
        )

        when (val result = updateJobAsync.runUseCase(submitRequest)) {
            is ApiResult.Success -> {
                updatedFields.clear()

                // Update locally.
                onRefreshLocal()
                // Update from remote
                onRefresh()

                message.value =
                    getFormattedString(ResourceIdsD.job_updated_format, PrefsUtils.getCurrentJobSingular())
                // Clearing right after setting lets current observers see the message once, while
                // an observer that attaches later receives null instead of an old message.
                message.value = null
                onSuccess?.invoke()
            }
            is ApiResult.Failure -> {
                // The error text is matched to show the permission message; any other failure gets
                // the generic message.
                if (result.error.errorMessage.contains("Permission Denied")) {
                    message.value = getResourceString(ResourceIdsD.permission_denied)
                    message.value = null
                } else {
                    message.value = getResourceString(ResourceIdsD.something_went_wrong)
                    message.value = null
                }
            }
        }
    }

    fun assigneeClicked(jobId: String) {
        runInViewModel {
            val job = getJobDetail(jobId)
            if (job != null) {
                // When bit 2 of the job's position is set, the restriction message is shown. In
                // every case getJobDetail has already stored the job and its record_owner field
                // for updateAssignee.
                if ((job.position and 2) != 0) {
                    message.value = getFormattedString(ResourceIdsD.assignee_change_restricted_format, jobSingularText)
                    message.value = null
                }
            }
        }
    }

    fun groupByAndSortBy(groupBy: String, sortBy: String) {
        mGroupBy = groupBy
        mSortBy = sortBy
        // Saving the choices to preferences keeps the grouping and sorting for later sessions
        // before the list is reloaded with them.
        PrefsHelper.setStringPref("current_my_req_group_by_id", mGroupBy)
        PrefsHelper.setStringPref("current_my_req_sort_by_id", mSortBy)
        loadJobList()
    }

    fun handleError(errorMessage: AppException) {
        runInViewModel {
            when (errorMessage.errorType) {
                1 -> {
                    if (errorMessage.errorType == 1 || !isNetworkConnected) {
                        message.value = getResourceString(ResourceIdsD.no_network_connection)
                        message.value = null
                        generalError.value =
                            LockTypeDialog.LockTypeListener(errorMessage.errorMessage)
                        generalError.value = null
                    }
                }
                8 -> {
                    // Nothing is shown for this error type.
                }
                9 -> {
                    // Error type 9 replaces the shown list with an empty one.
                    _jobList.value = emptyList<Job>()
                        .toListItemList()
                }
                else -> {
                    if (isNetworkDisconnected) {
                        message.value = getResourceString(ResourceIdsD.no_network_connection)
                        message.value = null
                    } else {
                        // With a network but no rows on screen, the error goes to generalError as
                        // a full error. When rows are already shown, a short generic message is
                        // enough.
                        if (_jobList.value == null || _jobList.value?.isEmpty() == true) {
                            generalError.value = LockTypeDialog.Message(
                                    errorMessage.errorMessage
                                )
                            generalError.value = null
                        } else {
                            message.value = getResourceString(ResourceIdsD.something_went_wrong)
                            message.value = null
                        }
                    }
                }
            }
        }

    }

    fun loadData() {
        viewModelScope.launch {
            // Users load in a separate child coroutine, so filter setup or list loading does not
            // wait for them.
            launch {
                getPortalUsers()
            }
            // With no filters yet, the subclass's setUpFilter runs in place of a direct list load.
            if (mFilter.isEmpty()) {
                setUpFilter()
            } else {
                loadJobList()
            }
        }
    }

    fun loadJobList() {
        viewModelScope.launch {
            // The local and remote reads run as sibling coroutines, so cached rows can appear
            // before the server answers.
            launch {
                getJobListFromLocal()
            }
            launch {
                getJobListFromRemote()
            }
        }
    }

    fun onFilterApply(selectedFields: List<FilterItem>, selectedCount: Int) {
        _filterCount.value = selectedCount
        mFilter = selectedFields
        viewModelScope.launch {
            applyFilter(selectedFields, selectedCount)
        }
        // loadData sees the new mFilter. An empty selection sends it back to setUpFilter, and a
        // non-empty one reloads the list.
        loadData()
    }

    fun onRefresh() {
        runInViewModel {
            PortalSync.syncPortalDetails(mPortalId)
            // The portal sync is awaited first, then the remote list, deleted-job sync and
            // comment-permission sync run in order within one coroutine.
            getJobListFromRemote()
            syncAllDeletedJob()
            syncCommentPermissionFromServiceDetail()
        }
    }

    fun onRefreshLocal() {
        runInViewModel {
            getJobListFromLocal()
            syncAllDeletedJob()
        }
    }

    fun onSyncCalled() {
        if (lastSyncCall != -1L) {
            val currentTime = Date().time
            // Remote fetches are limited to one per 60 seconds. For example, with a first call at
            // t=0, a call at t=30000 only reloads local data after 300 ms, and a call at t=70000
            // fetches from the server and moves the stamp to 70000.
            if (currentTime - lastSyncCall > 60000) {
                lastSyncCall = currentTime
                runInViewModel { getJobListFromRemote() }
            } else {
                DelayedRunner.runDelayed(300) {
                    runInViewModel {      getJobListFromLocal()}
                }
            }
        } else {
            lastSyncCall = Date().time
            runInViewModel { getJobListFromRemote() }
        }
    }

    /**
     * Starts the block on the viewModelScope's default dispatcher, so it is cancelled when the
     * ViewModel is cleared.
     */
    protected fun runInViewModel(block: suspend () -> Unit) {
        viewModelScope.launch {
            block.invoke()
        }
    }

    /**
     * Same as runInViewModel but on the IO dispatcher; the block must not touch LiveData.value
     * from there.
     */
    protected fun runInViewModelIO(block: suspend () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            block.invoke()
        }
    }

    protected fun runInViewModelWithDelay(
        delay: Long = 60000L,
        block: suspend () -> Unit
    ) {
        viewModelScope.launch { // if dispatcher is not set, it will execute in Main Scope.
            // The block runs first and then waits the delay. The loop stops only when
            // viewModelScope is cancelled.
            while (true) {
                block.invoke()
                delay(delay)
            }
        }
    }

    private suspend fun getJobDetail(jobId: String): WorkItem? {
        val result = getJobDetailAsync.runUseCase(
            FetchJobUseCase.RequestValue(
                2,
                mPortalId,
                jobId
            )
        )
        if (result is ApiResult.Success) {
            jobDetail = result.data
            // The record_owner field is kept as the template that updateAssignee copies with the
            // new assignee id.
            jobDetail?.jobFields?.firstOrNull { column ->
                column.columnName == "record_owner"
            }?.let {
                selectedAssigneeField = it
            }
            return result.data
        }

        return null
    }

    protected suspend fun getPortalUsers() {
        val result = getUsers.runUseCase(
            FetchUsersUseCase.RequestValues(2, mPortalId, true)
        )
        // Failures fall back to an empty user list.
        val responseData = result.fold(FetchUsersUseCase.ResponseValue(emptyList(), HashMap())) {
        }
        // Publishes whatever this request returns, an empty list on failure, before deciding
        // whether the remote fetch is needed.
        val localUserList = responseData.users
        portalUsers.value = localUserList

        viewModelScope.launch {
            // Only an empty result triggers getPortalUsersFromRemote. It runs in its own
            // coroutine, so this method returns without waiting for it.
            if (localUserList.isEmpty()) {
                getPortalUsersFromRemote()
            }
        }
    }

}
