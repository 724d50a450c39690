/*
 * Backs a job search screen. On creation it loads users and jobs, first from local storage and
 * then from remote, and it starts watching the query. The full list lives in _jobList.
 * onSearchQueryChanged filters that list by prefix, number and title, wraps the first match in an
 * HTML font tag, and publishes the result through jobList. Query text enters through
 * onQueryChanged: each emission refilters at once, and a debounced collector also triggers a
 * remote search. Highlighting mutates the shared Job objects, so clearSpan must strip tags before
 * the next filtering pass. assigneeSelected relies on getJobDetail having captured the
 * record_owner field and the selected job first.
 */
package com.zoho.zohoflow.search.SearchViewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.contacts.ApiResult
import app.contacts.fold
import app.job.Job
import app.jobs3.FetchJobUseCase
import app.jobs3.FetchUsersUseCase
import app.jobs3.JobLayoutSearchUseCase
import app.jobs3.SubmitJobUseCase
import app.jobs3.SubmitJobUseCase.SubmitRequest
import app.res.ResourceIdsD
import app.util2.PortalSync
import app.util2.PrefsUtils
import app.util2.getFormattedString
import app.util2.getString2
import form.field.FormColumn
import form.field.LayoutField
import form.field.copy
import java.util.Locale
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

class SearchViewModel(
    private val orgId: String,
    private val getJobDetailAsync: FetchJobUseCase,
    private val getSearchJobs: JobLayoutSearchUseCase,
    private val getUsers: FetchUsersUseCase,
    private val updateJobAsync: SubmitJobUseCase,
    private val layoutId: String
) : ViewModel() {

    /**
     * Set true while a remote fetch is pending and local results were empty.
     * onSearchQueryChanged(false) also sets it when no job matches.
     */
    var isLoading = false
    /**
     * Deferred user load; getSearchJobsFromLocal awaits it before refiltering, so users are
     * published before the job list.
     */
    private var job: Deferred<Unit>? = null
    /**
     * Captured from the first successful getJobDetail and reused afterwards; while it is null,
     * assigneeSelected submits nothing.
     */
    private var selectedAssigneeField: LayoutField? = null


    private var selectedJob: Job? = null
    /**
     * Unfiltered source list. The published list holds the same Job instances, so span tags added
     * for display also appear here until clearSpan runs.
     */
    private var _jobList: List<Job> = mutableListOf()
    private val jobListLiveData = MutableLiveData<List<Job>>(mutableListOf())
    val jobList: LiveData<List<Job>>
        get() = jobListLiveData

    /**
     * Reusable buffer; updateJob receives a copy, so clearing it later cannot alter a submission
     * in flight.
     */
    private val updatedFields = arrayListOf<FormColumn>()

    private var isInstantSearch = false
    /**
     * Plain copy of the query, read synchronously by the filter and highlight code; onQueryChanged
     * keeps it in step with searchQuery.
     */
    var searchQuery1: String = ""

    private val searchQuery = MutableStateFlow("")

    private val userList = MutableLiveData<List<*>>(emptyList<Any>())
    val users: LiveData<List<*>>
        get() = userList

    private val _errorEvents = MutableLiveData<String>()
    val errorEvents: LiveData<String>
        get() = _errorEvents

    /**
     * clearSpan removes these tags by exact text, so spanText must insert exactly the same
     * strings.
     */
    private val yellowHtmlStartTag = "<font color='#007aff'>"
    private val yellowHtmlEndTag = "</font>"

    /**
     * job is assigned before the local load launches, so the local load always finds a Deferred to
     * await; the four children then run concurrently.
     */
    init {
        viewModelScope.launch {
            job = async { loadUser() }
            launch { getSearchJobsFromLocal(remotePending = true) }
            launch { getSearchJobsFromRemote() }
            launch { searchJobQueryInitializer() }
        }
    }


    // Removes the highlight tags added by spanText
    private fun clearSpan() {
        // Removes only the first start tag and the first end tag per field, which matches the
        // single pair spanText inserts. Only jobs currently published are cleaned.
        jobListLiveData.value?.forEach {
            if (it.titleId.contains(yellowHtmlStartTag)) {
                val startIndex = it.titleId.indexOf(yellowHtmlStartTag)
                it.titleId = it.titleId.removeRange(startIndex, startIndex + yellowHtmlStartTag.length)
                val endTagIndex = it.titleId.indexOf(yellowHtmlEndTag)
                it.titleId = it.titleId.removeRange(endTagIndex, endTagIndex + yellowHtmlEndTag.length)
            }
            if (it.jobPrefix.contains(yellowHtmlStartTag)) {
                val startIndex = it.jobPrefix.indexOf(yellowHtmlStartTag)
                it.jobPrefix = it.jobPrefix.removeRange(startIndex, startIndex + yellowHtmlStartTag.length)
                val endTagIndex = it.jobPrefix.indexOf(yellowHtmlEndTag)
                it.jobPrefix = it.jobPrefix.removeRange(endTagIndex, endTagIndex + yellowHtmlEndTag.length)
            }
            if (it.jobNo.contains(yellowHtmlStartTag)) {
                val startIndex = it.jobNo.indexOf(yellowHtmlStartTag)
                it.jobNo = it.jobNo.removeRange(startIndex, startIndex + yellowHtmlStartTag.length)
                val endTagIndex = it.jobNo.indexOf(yellowHtmlEndTag)
                it.jobNo = it.jobNo.removeRange(endTagIndex, endTagIndex + yellowHtmlEndTag.length)
            }
        }
    }

    /**
     * An empty query matches every job, because contains("") is true. Prefix "JOB", number "12"
     * and query "job-12" match through the joined "prefix-number" form.
     */
    private fun getFilteredJob(list: List<Job>) =
        list.filter {
            it.jobPrefix.contains(searchQuery1, ignoreCase = true) ||
                    it.jobNo.contains(searchQuery1, ignoreCase = true) ||
                    it.titleId.contains(searchQuery1, ignoreCase = true) ||
                    "${it.jobPrefix}-${it.jobNo}".contains(searchQuery1, ignoreCase = true) ||
                    "${it.jobPrefix.lowercase(Locale.ROOT)}-${it.jobNo}".contains(
                        searchQuery1,
                        ignoreCase = true
                    ) ||
                    "${it.jobPrefix}${it.jobNo}".contains(searchQuery1, ignoreCase = true)

        }

    /**
     * Only the first matching field, checked in the order prefix, number, title, gets a span.
     * Query "JOB-12" keeps the job but highlights nothing. An empty query inserts an empty span at
     * the start of jobPrefix, which clearSpan later strips.
     */
    private fun getHighlightedText(list: List<Job>?): List<Job>? {
        return list?.map {
            when {
                it.jobPrefix.contains(searchQuery1, ignoreCase = true) -> {
                    it.jobPrefix = spanText(it.jobPrefix, searchQuery1)
                }

                it.jobNo.contains(searchQuery1, ignoreCase = true) -> {
                    it.jobNo = spanText(it.jobNo, searchQuery1)
                }

                it.titleId.contains(searchQuery1, ignoreCase = true) -> {
                    it.titleId = spanText(it.titleId, searchQuery1)
                }
            }
            it
        }
    }


    /**
     * On failure, fold yields an empty list, so _jobList becomes empty.
     */
    private suspend fun getSearchJobsFromLocal(query: String = "", remotePending: Boolean = false) {
        isLoading = remotePending
        val result =
            getSearchJobs.runUseCase(
                JobLayoutSearchUseCase.RequestValues(
                    2,
                    orgId,
                    layoutId,
                    0,
                    query
                )
            )
        val list = result.fold(defaultValue = mutableListOf()) { }

        // With an empty local result, isLoading stays true until the pending remote fetch finishes.
        if (list.isNotEmpty()) isLoading = false
        withContext(Dispatchers.Main) {
            _jobList = list
        }
        // Waits for the user load, then refilters the new _jobList with the current query on the
        // main thread.
        withContext(Dispatchers.Main) {
            job?.await()
            onSearchQueryChanged()
        }
    }

    /**
     * On failure, fold falls back to the current _jobList. The result is published directly
     * without replacing _jobList, and the local reload at the end then refilters from stored data.
     */
    private suspend fun getSearchJobsFromRemote(
        offset: Int = 0,
        query: String = ""
    ) {


        val result =
            getSearchJobs.runUseCase(
                JobLayoutSearchUseCase.RequestValues(
                    if (offset == 0) 0 else 1,
                    orgId,
                    layoutId,
                    offset,
                    query
                )
            )
        val list = result.fold(_jobList) { }
        isLoading = false


        // The fallback list can share instances with the published list, so tags are cleared first
        // to avoid nesting a second span.
        clearSpan()
        getHighlightedText(getFilteredJob(list))?.let {
            withContext(Dispatchers.Main) {
                jobListLiveData.value = it
            }
        }

        getSearchJobsFromLocal()
    }


    suspend fun loadUser() {
        val result = getUsers.runUseCase(FetchUsersUseCase.RequestValues(2, orgId))

        // A failed fetch publishes an empty user list.
        val value = result.fold(
            defaultValue = FetchUsersUseCase.ResponseValue(
                emptyList(),
                hashMapOf()
            )
        ) { }
        withContext(Dispatchers.Main) {
            userList.value = value.users
        }
    }

    /**
     * Must run on the main thread because it sets LiveData synchronously. Only the query collector
     * passes false, which lets isLoading reflect an empty match.
     */
    fun onSearchQueryChanged(clear: Boolean? = null) {
        if (!jobListLiveData.value?.isEmpty()!!) clearSpan()
        getHighlightedText(getFilteredJob(_jobList))?.let {
            if (clear == false) isLoading = it.isEmpty()
            jobListLiveData.value = it
        }
    }

    private suspend fun searchJobQueryInitializer() {
        viewModelScope.launch {
            // Waits until the query has been stable for 1000 ms and differs from the last value.
            // Empty queries never reach the remote search.
            searchQuery
                .debounce(1000)
                .distinctUntilChanged()
                .filter { it.isNotEmpty() }
                .collect {
                    // An instantSearch call already fetched this query, so one debounced emission
                    // is skipped and the flag is reset.
                    if (!isInstantSearch) {
                        getSearchJobsFromRemote(0, searchQuery1)
                    } else {
                        isInstantSearch = false
                    }
                }
        }
        viewModelScope.launch {
            // Refilters locally on every emission, including the initial empty value and cleared
            // queries.
            searchQuery
                .collect {
                    onSearchQueryChanged(false)
                }
        }
    }

    private fun spanText(
        itemValue: String,
        searchQueryText: String
    ): String {
        // The case-insensitive search keeps the original casing: "Alpha" with query "ph" becomes
        // "Al", start tag, "ph", end tag, "a".
        val startIndex = itemValue.indexOf(searchQueryText, 0, true)
        return if (startIndex >= 0) {
            itemValue.subSequence(0, startIndex).toString() + yellowHtmlStartTag +
                    itemValue.subSequence(
                        startIndex,
                        startIndex + searchQueryText.length
                    ) + yellowHtmlEndTag +
                    itemValue.subSequence(
                        startIndex + searchQueryText.length,
                        itemValue.length
                    )
        } else itemValue
    }


    private suspend fun updateJob(
        updatedFields: List<FormColumn>
    ) {
        // Without a selected job, the request carries "-1" as the job id.
        val result = updateJobAsync.runUseCase(
            SubmitRequest(
                orgId,
                selectedJob?.jobId ?: "-1",
                updatedFields
            )
        )
        when (result) {
            is ApiResult.Failure -> {
                // The failure text is matched by substring to choose between the permission
                // message and the generic update message.
                if (result.error.errorMessage.contains("Permission Denied")) {
                    _errorEvents.value = getString2(ResourceIdsD.permissionDeniedMessage)
                } else {
                    _errorEvents.value = getString2(ResourceIdsD.updateFailedMessage)
                }
            }

            is ApiResult.Success -> {
                // After a successful update, jobs are reloaded from local storage and the
                // confirmation is sent through the same event stream as errors.
                getSearchJobsFromLocal()
                _errorEvents.value =
                    getFormattedString(ResourceIdsD.jobUpdatedMessage, PrefsUtils.getCurrentJobSingular())
            }
        }
    }

    fun assigneeSelected(selectedAsssigneeId: String) {
        // Choosing the current assignee again submits nothing.
        if (selectedAsssigneeId != selectedJob?.assigneeId) {
            updatedFields.clear()
            selectedAssigneeField?.let {
                updatedFields.add(it.copy(defaultValue = selectedAsssigneeId))

                viewModelScope.launch {
                    updateJob(ArrayList(updatedFields))
                }
            }
        }
    }

    /**
     * Runs in the ViewModel's scope. The returned Job comes from _jobList, not from the fetched
     * detail, paired with whether record_owner is mandatory: null if that field is absent, false
     * if the fetch failed.
     */
    suspend fun getJobDetail(jobId: String): Pair<Job?, Boolean?> =
        withContext(viewModelScope.coroutineContext) {
            when (val result =
                getJobDetailAsync.runUseCase(FetchJobUseCase.RequestValue(2, orgId, jobId))) {
                is ApiResult.Success -> {
                    if (selectedAssigneeField == null)
                        selectedAssigneeField =
                            result.data.jobFields.firstOrNull { it.columnName == "record_owner" }

                    val selectedJob = setAndGetSelectedJob(jobId)

                    val assigneForm =
                        result.data.jobFields.firstOrNull { it.columnName == "record_owner" }
                    Pair(selectedJob, assigneForm?.isMandatory)
                }

                is ApiResult.Failure -> {
                    val selectedJob = setAndGetSelectedJob(jobId)

                    Pair(selectedJob, false)
                }
            }

        }

    fun onQueryChanged(query: String) {
        searchQuery1 = query
        searchQuery.value = query
    }

    /**
     * The local reload runs alongside a portal sync that must finish before the remote fetch
     * starts.
     */
    fun onRefresh() {
        viewModelScope.launch {
            getSearchJobsFromLocal(remotePending = true)
        }
        viewModelScope.launch {
            PortalSync.syncPortalDetails(orgId)
            getSearchJobsFromRemote()
        }
    }

    fun onRefreshFromLocal() {
        viewModelScope.launch {
            getSearchJobsFromLocal()
        }
    }

    /**Method is used to
     * get all new data from api*/
    fun instantSearch() {
        // Set before launching so that the debounced collector skips its next emission instead of
        // repeating this fetch.
        isInstantSearch = true
        viewModelScope.launch {
            getSearchJobsFromRemote(0, searchQuery1)
            if (isInstantSearch)
                isInstantSearch = false
        }
    }

    /**
     * The item count already loaded serves as the remote offset, and the nonzero offset changes
     * the request's first argument.
     */
    fun loadMore(totalItemCount: Int) {
        viewModelScope.launch {
            getSearchJobsFromRemote(totalItemCount, searchQuery1)
        }

    }

    /**
     * Returns null, and clears the selection, when the id is not in _jobList.
     */
    fun setAndGetSelectedJob(jobId: String): Job? {
        selectedJob = _jobList.firstOrNull { it.jobId == jobId }
        return selectedJob
    }


}
