/*
 * Joins a remote JobsRepository with a local BlueprintDao and two local sources from
 * ServiceFactory, and serves them as one PortalApiService held as a single shared instance. Many
 * remote calls follow the same path. A remote Failure is returned or forwarded with its error; on
 * success the data is written to the local store, and the answer handed back is often a fresh
 * local read rather than the remote payload. Callback methods report through the caller's
 * ResultCallbacks, while suspend methods return ApiResult values, and suspendCoroutine turns some
 * local callbacks into return values. Integer selectors choose between remote, local-only and
 * do-nothing paths, and changes are also posted to getEmptyState or getLoadingState for observers.
 */
package app.integration.api

import android.content.ContentValues
import blueprint.provider.BlueprintDao
import app.contacts.Action
import app.contacts.ApiResult
import app.contacts.AppException
import app.fetch.LayoutLocalDataSource
import app.job.Job
import app.job.WorkItem
import app.job.Transition
import app.job.event.JobEvent
import app.job.event.JobEventType
import app.jobs.JobsRepository
import app.jobs3.TransitionJobUseCase
import app.layout.data.LayoutFieldRepository
import app.util2.PrefsHelper
import app.util2.LiveDataStatesKt.getEmptyState
import app.util2.LiveDataStatesKt.getLoadingState
import app.util2.launchDefault
import app.util2.nowMillis
import callbacks.ResultCallbacks
import com.zoho.zohoflow.ServiceFactory
import com.zoho.zohoflow.data.source.local.BlueprintContract
import form.field.CustomLayout
import form.field.FormColumn
import form.field.LayoutField
import kotlin.coroutines.suspendCoroutine
import layout.ServiceDetail

/**
 * The private constructor leaves create as the only way to get an instance. jobLocalRepository is
 * internal, so other code in the same module can reach it.
 */
class JobRepositoryImpl private constructor(
    internal val jobLocalRepository: BlueprintDao,
    private val jobsRemoteRepository: JobsRepository
) : PortalApiService {

    /**
     * Both local sources come from ServiceFactory when the instance is built, not from create's
     * arguments, and as vals they stay fixed for the life of the shared instance.
     */
    val jobLocalDataSource: LayoutFieldRepository = ServiceFactory.provideLayoutFieldRepository()
    private val layoutLocalDataSource: LayoutLocalDataSource = ServiceFactory.provideLayoutLocalDataSource()

    companion object {
        // Holds the shared instance; it is set by the first create call and nothing in this class
        // clears it.
        private var instance: PortalApiService? = null

        @JvmStatic
        fun create(
            jobLocalRepository: BlueprintDao,
            jobsRemoteRepository: JobsRepository
        ): PortalApiService {
            // Only the first call builds the repository. Later calls ignore their arguments and
            // return the first instance, so the dependencies passed first stay in use.
            if (instance == null) {
                instance = JobRepositoryImpl(
                    jobLocalRepository,
                    jobsRemoteRepository
                )
            }
            return instance!!
        }
    }

    // Helper to delete a job locally and post an event
    private fun deleteJobLocally(zsoId: String, jobId: String) {
        // The job id is passed to replaceItems as a one-element list, the same call the sync paths
        // make for server-reported deleted ids; the JOB_DELETED_LOCALLY event is posted right
        // after.
        jobLocalRepository.replaceItems(zsoId, listOf(jobId))
        getEmptyState().postValue(
            JobEvent(zsoId, jobId, null, JobEventType.JOB_DELETED_LOCALLY)
        )
    }

    // Helper to load layout from local DB
    private fun loadLayoutForJob(orgId: String, layoutId: String, callback: ResultCallbacks.ObjectCallback<*>) {
        // The caller's callback is cast to a List<Job> callback with no check and wrapped in
        // RetryOnErrorCallback, together with this repository and both ids.
        jobLocalRepository.loadRelated(orgId, layoutId, RetryOnErrorCallback(callback as ResultCallbacks.ObjectCallback<List<Job>>, layoutId, this, orgId))
    }

    // Helper to refresh layout via service then return local data
    internal fun refreshLayout(orgId: String, layoutId: String, callback: ResultCallbacks.ObjectCallback<*>) {
        // The service fetch only triggers a refresh. Both onFailure and onSuccess read the layout
        // locally with loadRelated, so the caller gets local data either way and never sees the
        // fetch error or the ServiceDetail pair.
        ServiceFactory.provideServiceRepository().fetchServiceDetails(0, orgId, layoutId, object : ResultCallbacks.ObjectCallback<Pair<ServiceDetail, String>> {
            override fun onFailure(errorMessage: AppException) {
                jobLocalRepository.loadRelated(orgId, layoutId, callback)
            }

            override fun onSuccess(data: Pair<ServiceDetail, String>) {
                jobLocalRepository.loadRelated(orgId, layoutId, callback)
            }
        })
    }

    private suspend fun requestJobStatus(
        groupId: String,
        orgId: String,
        jobId: String
    ): ApiResult<*> {
        // Reads from jobLocalRepository only. searchJobLayouts passes zsoId, profile and
        // description, which land in groupId, orgId and jobId here.
        return jobLocalRepository.fetchDetail(groupId, "-1", orgId, jobId) as ApiResult<*>
    }

    private suspend fun syncJob(
        orgId: String,
        user: String,
        jobData: WorkItem
    ): ApiResult<*> {
        // The return value of getUsersPage is not used; the job is then reread locally with
        // fetchWithOptions, and that result is returned.
        ServiceFactory.provideUserRepository().getUsersPage(
            0,
            orgId,
            false,
            0
        )
        return jobLocalRepository.fetchWithOptions(orgId, user, false, jobData) as ApiResult<*>
    }

    /**
     * Returns "" at once; the data reaches callback later. A remote error or a page without jobs
     * ends the fetch with callback.onDone.
     */
    internal fun fetchJobDetails(
        title: String,
        groupId: String,
        loadType: String,
        formId: String,
        billingAddress: String,
        jobIds: List<*>,
        offset: Int,
        limit: Int,
        callback: ResultCallbacks.IndexCallback
    ): String {
        // Argument slots differ from the parameter names: title goes first, loadType fills the
        // third slot and groupId the fourth, and an empty list replaces any filter. limit is not
        // sent to the server; it only reaches PagedListCallback with offset.
        jobsRemoteRepository.fetchJobList(
            title,
            offset,
            loadType,
            groupId,
            emptyList<Any?>(),
            object : ResultCallbacks.PairCallback {
                override fun onPair(
                    jobDetails: List<*>,
                    deletedJobIds: List<*>
                ) {
                    // Server-reported deleted ids are removed locally first; an empty list skips
                    // the call.
                    if (deletedJobIds.isNotEmpty()) {
                        jobLocalRepository.replaceItems(title, deletedJobIds)
                    }
                    if (jobDetails.isNotEmpty()) {
                        // markItems gets false here, while the list paths pass loadType == 0.
                        // saveFullRecord then reports through PagedListCallback, which holds every
                        // request argument plus this repository.
                        jobLocalRepository.markItems(loadType, jobDetails, false)
                        jobLocalRepository.saveFullRecord(
                            title,
                            loadType,
                            groupId,
                            formId,
                            billingAddress,
                            jobIds,
                            PagedListCallback(callback, jobDetails, limit, offset,
                                this@JobRepositoryImpl, title, groupId, loadType, formId, billingAddress, jobIds)
                        )
                    } else {
                        onError(AppException(9))
                    }
                }

                override fun onError(errorMessage: AppException) {
                    callback.onDone()
                }

                // PairCallback also declares invoke; it returns Unit and does nothing, so results
                // arrive only through onPair and onError.
                override fun invoke(p1: Any?): Any? = Unit
            }
        )
        // Always an empty string. fetchFilteredJobs wraps this value in its Success.
        return ""
    }

    override fun saveJob(
        portalId: String,
        jobId: String,
        fields: List<*>,
        deletedAttachmentList: List<*>,
        callback: ResultCallbacks.ObjectCallback<Any?>
    ) {
        // fields is cast to List<FormColumn> with no check. A remote failure goes straight to
        // callback; on success the callback is handed to fetchJobResult inside a coroutine started
        // by launchDefault.
        jobsRemoteRepository.saveJob(portalId, jobId, fields as List<FormColumn>, deletedAttachmentList, object : ResultCallbacks.ObjectCallback<Any?> {
            override fun onFailure(errorMessage: AppException) {
                callback.onFailure(errorMessage)
            }

            override fun onSuccess(data: Any?) {
                // The success payload must be a WorkItem; any other type throws ClassCastException
                // inside the remote callback.
                val work = data as WorkItem
                launchDefault { fetchJobResult(work, callback) }
            }
        })
    }

    override fun fetchSubFormRow(
        orgId: String,
        jobId: String,
        subFormId: String,
        rowId: String,
        callback: ResultCallbacks.ObjectCallback<Any?>
    ) {
        // Despite the name, this calls saveFieldValue on the layout field repository with all four
        // ids and makes no remote call here.
        jobLocalDataSource.saveFieldValue(orgId, jobId, subFormId, rowId, callback)
    }

    override suspend fun fetchFiltered(
        zsoId: String,
        userId: String,
        fields: List<*>
    ): ApiResult<*> {
        // Local-only read; the result is cast to ApiResult with no check.
        return jobLocalRepository.fetchFiltered(zsoId, userId, fields) as ApiResult<*>
    }

    override fun addJobs(fields: List<*>, callback: ResultCallbacks.ObjectCallback<Any?>) {
        // Same shape as saveJob: a failure is forwarded, and the success payload is cast to
        // WorkItem and passed with the callback to fetchJobData in a launchDefault coroutine.
        jobsRemoteRepository.addJob(fields as List<LayoutField>, object : ResultCallbacks.ObjectCallback<Any?> {
            override fun onFailure(errorMessage: AppException) {
                callback.onFailure(errorMessage)
            }

            override fun onSuccess(data: Any?) {
                val work = data as WorkItem
                launchDefault { fetchJobData(work, callback) }
            }
        })
    }

    override suspend fun performJobTransition(
        zsoId: String,
        jobId: String,
        statusId: String,
        profile: String,
        trigger: List<*>,
        newGroup: List<*>
    ): ApiResult<Any> {
        // trigger is cast to List<LayoutField> with no check. A non-Success result must be a
        // Failure; its error is rewrapped so the return type fits ApiResult<Any>.
        val apiResult = jobsRemoteRepository.submitTransition(
            zsoId,
            jobId,
            statusId,
            profile,
            trigger as List<LayoutField>,
            newGroup
        ) as ApiResult<*>

        if (apiResult !is ApiResult.Success<*>) {
            return ApiResult.Failure((apiResult as ApiResult.Failure<*>).error)
        }

        val data = apiResult.data as List<*>
        if (data.isNotEmpty()) {
            // The first Transition's sourceStageId becomes the job's status_id. Example: data =
            // [Transition(sourceStageId = "S2"), Transition(...)] writes status_id = "S2" to the
            // row for zsoId and jobId, and the later entries only reach updateAll.
            val newStatus = (data[0] as Transition).sourceStageId
            val values = ContentValues().apply { put("status_id", newStatus) }
            // The two placeholders are bound in order, zsoId then jobId, by the selection
            // arguments below.
            val where = "zso_id = ? AND job_id = ? "
            jobLocalRepository.updateRows(BlueprintContract.JobContract.jobUri,values,where,arrayOf(zsoId, jobId))
            // After the status write and updateAll, the job is read back with observeFor, and that
            // local result is returned instead of the remote list.
            jobLocalRepository.updateAll(zsoId, jobId, data)
            return jobLocalRepository.observeFor(zsoId, jobId) as ApiResult<Any>
        }

        // An empty transition list falls back to fetchJob with result 0, which is the
        // remote path. The transitions of the returned WorkItem are then returned.
        val fallback = fetchJob(0, zsoId, jobId)
        if (fallback !is ApiResult.Success<*>) {
            return ApiResult.Failure((fallback as ApiResult.Failure<*>).error)
        }
        return ApiResult.Success((fallback.data as WorkItem).transitions)
    }

    override suspend fun transitionJob(
        zsoId: String,
        jobId: String,
        startDate: String,
        changeState: Boolean,
        endDate: Boolean
    ): ApiResult<*> {
        // The Success data is checked below in this order: Extension, then TransitionList, then
        // Layout.
        val res = jobsRemoteRepository.transitionJob(
            zsoId,
            jobId,
            startDate,
            changeState,
            endDate
        ) as ApiResult<*>

        if (res !is ApiResult.Success<*>) {
            return ApiResult.Failure<Any>((res as ApiResult.Failure<*>).error)
        }

        val status = res.data
        // An Extension is returned as is, with no local write.
        if (status is TransitionJobUseCase.TransitionRequest.Extension) return ApiResult.Success<Any>(status)

        if (status is TransitionJobUseCase.TransitionRequest.TransitionList) {
            if (status.transitionList.isNotEmpty()) {
                // Same status write as performJobTransition: the first transition's sourceStageId
                // becomes status_id for this job.
                val newStatusId = (status.transitionList[0] as Transition).sourceStageId
                val values = ContentValues().apply { put("status_id", newStatusId) }
                val where = "zso_id = ? AND job_id = ? "
                jobLocalRepository.updateRows(BlueprintContract.JobContract.jobUri,values,where, arrayOf(zsoId, jobId))
                jobLocalRepository.updateAll(zsoId, jobId, status.transitionList)
                // loadFiltered answers through a callback, so suspendCoroutine turns it into a
                // return value. ListResultCallback must resume cont exactly once: without a resume
                // the coroutine stays suspended, and a second resume throws.
                return suspendCoroutine<ApiResult<TransitionJobUseCase.TransitionRequest.TransitionList>> { cont ->
                    jobLocalRepository.loadFiltered(zsoId, jobId, ListResultCallback(cont))
                }
            }
            // With an empty transitionList the job is fetched from the server through fetchJob(0,
            // ...). Only a failure from that fetch is used; on success the original empty
            // TransitionList is returned.
            val fallback = fetchJob(0, zsoId, jobId)
            if (fallback !is ApiResult.Success<*>) {
                return ApiResult.Failure<Any>((fallback as ApiResult.Failure<*>).error)
            }
            return ApiResult.Success<Any>(status)
        }

        // Any request that is neither Extension nor TransitionList must be a Layout;
        // another subtype throws ClassCastException.
        val req = status as TransitionJobUseCase.TransitionRequest.Layout
        // The layout and phone number format are saved before loadJobLayout reads the layout back
        // by its id. JobResultCallback also gets the original remote result res.
        layoutLocalDataSource.saveJobLayout(zsoId, jobId, req.mLayout)
        layoutLocalDataSource.savePhoneNumberFormat(req.phoneNumberFormat)
        return suspendCoroutine<ApiResult<TransitionJobUseCase.TransitionRequest.Layout>> { cont ->
            layoutLocalDataSource.loadJobLayout(zsoId, jobId, req.mLayout.id, JobResultCallback(cont, res))
        }
    }

    /**
     * Local summary read through fetchSummary, with groupId and orgId passed straight through.
     */
    override suspend fun getLayout(groupId: String, orgId: String): ApiResult<*> {
        return jobLocalRepository.fetchSummary(groupId, orgId) as ApiResult<*>
    }

    override suspend fun submitJob(
        groupId: String,
        orgId: String,
        filters: List<*>,
        sort: List<*>
    ): ApiResult<WorkItem> {
        // Calls the remote saveJob without a callback and uses the result it returns; filters is
        // cast to List<FormColumn> with no check.
        val res = jobsRemoteRepository.saveJob(groupId, orgId, filters as List<FormColumn>, sort) as ApiResult<*>
        if (res !is ApiResult.Success<*>) {
            return ApiResult.Failure((res as ApiResult.Failure<*>).error)
        }

        val data = res.data as WorkItem
        // The saved WorkItem goes to fetchByFilter, then the record is reread with refreshItems.
        // Only a Success posts its data to getLoadingState, but the reread is returned either way,
        // so a local read failure is reported even after a successful remote save.
        jobLocalRepository.fetchByFilter(data)
        val apiResult = jobLocalRepository.refreshItems(groupId, orgId, false) as ApiResult<*>
        if (apiResult is ApiResult.Success<*>) {
            getLoadingState().postValue(apiResult.data)
        }
        return apiResult as ApiResult<WorkItem>
    }

    override fun deleteJob(
        deleteAction: Int,
        portalId: String,
        jobId: String,
        callback: ResultCallbacks.ObjectCallback<Any?>
    ) {
        // Action 0 deletes locally and posts JOB_DELETED_LOCALLY before the remote delete is sent,
        // so a remote failure reaches callback.onFailure after the local row is already gone.
        // Action 2 never contacts the server and never calls callback.
        when (deleteAction) {
            0 -> {
                // Direct delete
                deleteJobLocally(portalId, jobId)
                jobsRemoteRepository.deleteJob(
                    portalId, jobId,
                    object : ResultCallbacks.ObjectCallback<Any?> {
                        override fun onSuccess(data: Any?) {
                            // Success reports the job id, not the server's data.
                            callback.onSuccess(jobId)
                        }

                        override fun onFailure(errorMessage: AppException) {
                            callback.onFailure(errorMessage)
                        }
                    }
                )
            }
            2 -> {
                // Local-only delete
                deleteJobLocally(portalId, jobId)
            }
            else -> {
                // No-op for other values
            }
        }
    }

    override fun fetchJobListForView(
        loadType: Int,
        portalId: String,
        userId: String,
        filterId: String?,
        queryText: String?,
        offset: Int,
        filter: List<*>,
        callback: ResultCallbacks.ObjectCallback<Any?>
    ) {
        // Types 0 and 1 fetch the page at offset from the server before saving locally. Type 2
        // calls saveFullRecord with the same arguments and no remote call. Any other type does
        // nothing and never calls callback.
        when (loadType) {
            0, 1 -> {
                jobsRemoteRepository.fetchJobList(
                    portalId,
                    offset,
                    userId,
                    "-1",
                    filter,
                    object : ResultCallbacks.PairCallback {
                        override fun onPair(
                            jobDetails: List<*>,
                            deletedJobIds: List<*>
                        ) {
                            if (deletedJobIds.isNotEmpty()) {
                                jobLocalRepository.replaceItems(portalId, deletedJobIds)
                            }
                            if (jobDetails.isNotEmpty()) {
                                // Only load type 0 passes true to markItems. Type 1 passes false,
                                // which is the only difference between the two remote types.
                                jobLocalRepository.markItems(userId, jobDetails, loadType == 0)
                                jobLocalRepository.saveFullRecord(
                                    portalId,
                                    userId,
                                    "-1",
                                    filterId,
                                    queryText,
                                    filter,
                                    callback
                                )
                            } else {
                                // An empty page goes to onError below, so the caller receives
                                // AppException(9) through callback.onFailure.
                                onError(AppException(9))
                            }
                        }

                        override fun onError(errorMessage: AppException) {
                            callback.onFailure(errorMessage)
                        }

                        override fun invoke(p1: Any?): Any? = Unit
                    }
                )
            }
            2 -> {
                jobLocalRepository.saveFullRecord(
                    portalId,
                    userId,
                    "-1",
                    filterId,
                    queryText,
                    filter,
                    callback
                )
            }
        }
    }

    override suspend fun fetchOrder(
        source: Action,
        zsoId: String,
        userId: String
    ): ApiResult<*> {
        // source picks the path. Cancel reads the saved layout only. Dismiss fetches related jobs
        // from the server, stores them with saveRows, then reads locally. Confirm returns the
        // local result if it is a Success and otherwise runs as Dismiss. Any other Action returns
        // the remote result without storing it.
        return when {
            source == Action.Cancel.instance -> jobLocalDataSource.loadLayout(zsoId, userId)
            source == Action.Dismiss.instance -> {
                val res = jobsRemoteRepository.fetchRelatedJobs(zsoId, userId) as ApiResult<*>
                if (res !is ApiResult.Success<*>) {
                    // A remote Failure returns early, so nothing is saved and the local copy stays
                    // as it was.
                    return res
                }
                jobLocalDataSource.saveRows(zsoId, userId, res.data as List<*>)
                jobLocalDataSource.loadLayout(zsoId, userId)
            }
            source == Action.Confirm.instance -> {
                val layout = jobLocalDataSource.loadLayout(zsoId, userId)
                if (layout is ApiResult.Success<*>) {
                    layout
                } else {
                    // The recursive call always takes the Dismiss branch, so the recursion is at
                    // most one level deep.
                    fetchOrder(Action.Dismiss.instance, zsoId, userId)
                }
            }
            else -> jobsRemoteRepository.fetchRelatedJobs(zsoId, userId)
        } as ApiResult<*>
    }

    override suspend fun searchJobLayouts(
        selectorType: Int,
        zsoId: String,
        identifier: Int,
        profile: String,
        description: String
    ): ApiResult<List<Job>> {
        if (selectorType == 0 || selectorType == 1) {

            // Reads the stored title pref, with "-1" when unset; the !! throws if the helper still
            // returns null.
            val title = PrefsHelper.getStringPrefWithDefault("title", "-1")
            val res = jobsRemoteRepository.searchJobs(
                zsoId,
                identifier,
                profile,
                title!!,
                description
            )

            if (res !is ApiResult.Success<*>) {
                // If the remote search fails, the local read is returned instead, so callers still
                // get cached jobs; the remote error is not passed on.
                return requestJobStatus(zsoId, profile, description) as ApiResult<List<Job>>
            }

            // The success data is read as a Pair: ids in second are removed with replaceItems, and
            // rows in first are marked under "-1". selectorType 0 passes true to markItems and 1
            // passes false.
            val pair = res.data as Pair<List<*>, List<*>>
            if (pair.second.isNotEmpty()) {
                jobLocalRepository.replaceItems(zsoId, pair.second)
            }
            if (pair.first.isNotEmpty()) {
                jobLocalRepository.markItems("-1", pair.first, selectorType == 0)
            }

            val apiResult = requestJobStatus(zsoId, profile, description)
            if (apiResult !is ApiResult.Success<*>) {
                return ApiResult.Failure((apiResult as ApiResult.Failure<*>).error)
            }

            // Example: a local list of three Jobs with one status == null triggers loadTasks and a
            // second read. An empty list, or one where every status is set, is returned after the
            // first read.
            val list = apiResult.data as List<*>
            if (list.isEmpty()) return apiResult as ApiResult<List<Job>>
            val allHaveStatus = list.all { (it as Job).status != null }
            if (allHaveStatus) return apiResult as ApiResult<List<Job>>

            // Some jobs have no status yet: reload tasks before reading again
            ServiceFactory.provideTaskCallbacks().loadTasks(0, zsoId)
            return requestJobStatus(zsoId, profile, description) as ApiResult<List<Job>>
        }

        // Other selector types skip the remote search and return the local read directly.
        return requestJobStatus(zsoId, profile, description) as ApiResult<List<Job>>
    }

    override fun getJobDetailFlow(type: Int, portalId: String, jobId: String): ApiResult<*> {
        // Reads through observeItem with portalId and jobId only.
        return jobLocalRepository.observeItem(portalId, jobId)
    }

    override fun editLayout(
        layoutType: Int,
        portalId: String,
        jobId: String,
        layoutId: String,
        callback: ResultCallbacks.ObjectCallback<Any?>
    ) {
        // Types 0 and 2 make the same fetchPickList call, with the callback cast to a CustomLayout
        // callback and wrapped in ValidateResponseCallback. Other types never call callback.
        when (layoutType) {
            0 -> {
                jobLocalDataSource.fetchPickList(portalId, jobId, layoutId, ValidateResponseCallback(portalId, layoutId, callback as ResultCallbacks.ObjectCallback<CustomLayout>, this, jobId))
            }
            2 -> {
                jobLocalDataSource.fetchPickList(portalId, jobId, layoutId, ValidateResponseCallback(portalId, layoutId, callback as ResultCallbacks.ObjectCallback<CustomLayout>, this, jobId))
            }
            else -> {
                // no-op
            }
        }
    }

    override suspend fun fetchFilteredJobs(
        portalId: String,
        formId: String,
        type: String,
        profileId: String,
        relatedJobId: String,
        column: List<*>,
        callback: ResultCallbacks.IndexCallback
    ): ApiResult<String> {
        // onCleared runs before the fetch starts. Arguments shift by name: portalId fills title,
        // formId fills groupId, profileId fills formId, relatedJobId fills billingAddress, and the
        // fetch starts at offset 0 with limit 1. The returned Success only means the request was
        // issued, since results arrive later through callback.
        callback.onCleared()
        val id = fetchJobDetails(portalId, formId, type, profileId, relatedJobId, column, 0, 1, callback)
        return ApiResult.Success(id)
    }


    override suspend fun fetchJob(
        result: Int,
        loadType: String,
        portalId: String
    ): ApiResult<WorkItem> {
        // Any nonzero result reads only the local copy through refreshItems; only 0 goes to the
        // server.
        if (result != 0) {
            return jobLocalRepository.refreshItems(loadType, portalId, false) as ApiResult<WorkItem>
        }

        // fetchJobDetail takes three callbacks that write side data locally as it arrives, through
        // insertItems, discardItems and deleteItems. Their error handlers are empty, so errors in
        // that side data do not change the returned result.
        val res = jobsRemoteRepository.fetchJobDetail(
            loadType,
            portalId,
            object : ResultCallbacks.ListErrorCallback {
                override fun onSuccess(currencyDisplayFormats: List<*>) {
                    jobLocalRepository.insertItems(loadType, currencyDisplayFormats)
                }
                override fun onError(error: String) {}
            },
            object : ResultCallbacks.ListCallback {
                override fun onSuccess(currency: List<*>) {
                    jobLocalRepository.discardItems(currency)
                }
            },
            object : ResultCallbacks.ItemListCallback {
                override fun onItems(phoneNumberFormat: List<*>) {
                    jobLocalRepository.deleteItems(phoneNumberFormat)
                }
                override fun onError(error: AppException) {}
            }
        )

        if (res !is ApiResult.Success<*>) {
            return ApiResult.Failure((res as ApiResult.Failure<*>).error)
        }

        val work = res.data as WorkItem
        // fetchByFilter runs in its own launchDefault coroutine and is not awaited, so it may
        // still be running when fetchWithOptions reads below.
        launchDefault { jobLocalRepository.fetchByFilter(work) }

        val jobDetails = jobLocalRepository.fetchWithOptions(loadType, portalId, false, work)
        if (jobDetails !is ApiResult.Success<*>) {
            return ApiResult.Failure((jobDetails as ApiResult.Failure<*>).error)
        }

        val jobData = jobDetails.data as WorkItem
        // With a status set, the job is returned unless its record_owner field has an empty
        // pickListFields list; in that case syncJob runs. A null pickListFields does not match,
        // because of the == true check.
        if (jobData.status != null) {
            val recordOwner = jobData.jobFields.firstOrNull { (it as LayoutField).columnName == "record_owner" } as LayoutField?
            if (recordOwner != null && recordOwner.pickListFields?.isEmpty() == true) {
                return syncJob(loadType, portalId, jobData) as ApiResult<WorkItem>
            }
            return ApiResult.Success(jobData)
        }

        // Without a status, tasks are reloaded for loadType first. The same record_owner check
        // follows; otherwise the job is reread with the jobData already read as input.
        ServiceFactory.provideTaskCallbacks().loadTasks(0, loadType)
        val recordOwner = jobData.jobFields.firstOrNull { (it as LayoutField).columnName == "record_owner" } as LayoutField?
        if (recordOwner != null && recordOwner.pickListFields?.isEmpty() == true) {
            return syncJob(loadType, portalId, jobData) as ApiResult<WorkItem>
        }
        return jobLocalRepository.fetchWithOptions(loadType, portalId, false, jobData) as ApiResult<WorkItem>
    }

    override fun getFields(
        action: Int,
        portalId: String,
        layoutId: String,
        callback: ResultCallbacks.ObjectCallback<Any?>
    ) {
        // Action 0 refreshes from the service and then reads locally. Action 2 reads locally with
        // the caller's callback. Action 4 does the same but wraps the callback in
        // ForwardListCallback, which loadLayoutForJob then wraps again in RetryOnErrorCallback.
        // Other actions never call callback.
        when (action) {
            0 -> refreshLayout(portalId, layoutId, callback)
            2 -> loadLayoutForJob(portalId, layoutId, callback)
            4 -> loadLayoutForJob(portalId, layoutId, ForwardListCallback(callback as ResultCallbacks.ObjectCallback<List<Job>>))
            else -> {
                // no-op
            }
        }
    }

    override suspend fun fetchJobsByPortal(entity: String): ApiResult<List<WorkItem>> {
        // On the first run the last_accessed_time pref is set to the current time, and the !!
        // below depends on that value having been stored. Example: with no pref at time T, the
        // pref becomes T and fetchProfile receives T.
        if (PrefsHelper.getStringPref("last_accessed_time") == null) {
            PrefsHelper.setStringPref("last_accessed_time", nowMillis().toString())
        }
        val maxUpdatedTime = PrefsHelper.getStringPref("last_accessed_time")!!
        val res = jobsRemoteRepository.fetchProfile(entity, maxUpdatedTime)

        if (res is ApiResult.Success<*>) {
            // On success the local group for entity is replaced with the returned list, and the
            // same list is returned cast to List<WorkItem>. The pref is not advanced on this path.
            jobLocalRepository.replaceGroup(entity, res.data as List<*>)
            return ApiResult.Success(res.data as List<WorkItem>)
        }

        val fr = res as ApiResult.Failure<*>
        // Only a failure with errorType 9 moves last_accessed_time to now and keeps the original
        // error. Any other failure is replaced by a generic AppException("failure"), so its
        // original error is not passed on.
        if (fr.error.errorType == 9) {
            PrefsHelper.setStringPref("last_accessed_time", nowMillis().toString())
            return ApiResult.Failure(fr.error)
        }
        return ApiResult.Failure(AppException("failure"))
    }

    override fun fetchJobList(
        loadType: Int,
        portalId: String,
        customViewId: String,
        serviceId: String,
        relatedJobType: String?,
        fileList: String?,
        filter: List<*>,
        limit: Int,
        callback: ResultCallbacks.ObjectCallback<Any?>
    ) {
        // Here limit, not an offset, fills the remote call's second argument, the slot
        // fetchJobListForView fills with offset; customViewId and serviceId fill the next two
        // slots.
        when (loadType) {
            // Same split as fetchJobListForView: types 0 and 1 go remote and 2 stays local. An empty page
            // becomes AppException(9).
            0, 1 -> jobsRemoteRepository.fetchJobList(
                portalId,
                limit,
                customViewId,
                serviceId,
                filter,
                object : ResultCallbacks.PairCallback {
                    override fun onPair(jobDetails: List<*>, deletedJobIds: List<*>) {
                        if (deletedJobIds.isNotEmpty()) {
                            jobLocalRepository.replaceItems(portalId, deletedJobIds)
                        }
                        if (jobDetails.isNotEmpty()) {
                            // markItems is keyed by customViewId. PendingItemsCallback receives
                            // the caller's callback cast to a List<Job> callback, every request
                            // argument and this repository.
                            jobLocalRepository.markItems(customViewId, jobDetails, loadType == 0)
                            jobLocalRepository.saveFullRecord(
                                portalId, customViewId, serviceId, relatedJobType, fileList, filter,
                                PendingItemsCallback(
                                    portalId, callback as ResultCallbacks.ObjectCallback<List<Job>>, this@JobRepositoryImpl, customViewId, serviceId, relatedJobType, fileList, filter
                                )
                            )
                        } else {
                            onError(AppException(9))
                        }
                    }

                    override fun onError(errorMessage: AppException) {
                        callback.onFailure(errorMessage)
                    }

                    override fun invoke(p1: Any?): Any? = Unit
                }
            )
            // Type 2 passes the caller's callback to saveFullRecord without wrapping it. Any other
            // type does nothing and never calls callback.
            2 -> jobLocalRepository.saveFullRecord(
                portalId, customViewId, serviceId, relatedJobType, fileList, filter, callback
            )
        }
    }

    override suspend fun performJobOperation(
        actionType: Int,
        zsoId: String,
        jobId: String
    ): ApiResult<Any> {
        // Action 3 only unlocks on the server and returns that result, with no local change.
        if (actionType == 3) {
            return jobsRemoteRepository.unlockJob(zsoId, jobId) as ApiResult<Any>
        }

        // Every other action also calls unlockJob, then clears the cached job, posts JOB_UPDATED
        // and rereads the job with refreshItems, posting its data to getLoadingState on success.
        // These local steps run even if the unlock failed, and the unlock result is what is
        // returned, not the reread.
        val apiResult = jobsRemoteRepository.unlockJob(zsoId, jobId)
        jobLocalDataSource.clearCache(zsoId, jobId)
        getEmptyState().postValue(
            JobEvent(zsoId, jobId, null, JobEventType.JOB_UPDATED)
        )
        val result = jobLocalRepository.refreshItems(zsoId, jobId, false)
        if (result is ApiResult.Success<*>) {
            getLoadingState().postValue(result.data)
        }
        return apiResult as ApiResult<Any>
    }
}
