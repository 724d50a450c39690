/*
 * Backs a single job's detail screen. It loads the job from a cached source and from the server,
 * pushes the result into data-binding observables and LiveData, and hands field, attachment and
 * related-item work to three presenters that receive this view model. Loading starts in init, and
 * a successful server load sets isServerLoaded so that any later cached result is dropped. User
 * actions such as transitions, edits, unlocking, deletion and attachment uploads each call a use
 * case, then report through toasts, analytics and one-shot LiveData values; most successful ones
 * reload the job from the server. The status before each reload or transition is kept in
 * mOldStatusId so setModel can choose between animating and setting the SLA stage.
 */
package com.zoho.zohoflow.jobs.jobdetail.view_model

import app.analytics.AddJobAnalytics
import app.analytics.CommentAnalytics
import app.analytics.TransitionAnalytics
import android.net.Uri
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.attachment.model.Attachment
import app.attachment.model.LocalAttachment
import app.attachments3.SendAttachmentsUseCase
import app.blueprint.data.BlueprintData
import com.zoho.zohoflow.ServiceFactory
import com.zoho.zohoflow.base.BaseApplication
import app.job.event.JobEvent
import app.job.event.JobEventType
import app.extensions2.SuspendExtensionUseCase
import form.field.FormColumn
import form.field.LayoutField
import app.form.FormInjector
import app.job.Transition
import app.job.WorkItem
import app.jobs3.FetchJobUseCase
import app.jobs3.JobDetailUseCase
import app.jobs3.JobOperationUseCase
import app.jobs3.JobTransitionUseCase
import app.jobs3.SubmitJobUseCase
import app.jobs3.TransitionJobUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.notification5.JobDetailPermissions
import app.notification5.NotificationHelper
import app.portal.domain.GetPortalsSuspendUseCase
import app.portal.domain.GetServiceUseCase
import layout.ServiceSummary
import app.portal.ui.PortalPrefs
import app.usecase.blueprint.FetchBlueprintCoroutineUseCase
import request.IsMyRequestJobUseCase
import app.res.ResourceIdsD
import app.contacts.ApiResult
import app.contacts.AppException
import app.contacts.fold
import app.jobdetail.ExtensionListParcel
import app.jobdetail.fields.JobAttachmentsManager
import app.jobdetail.fields.JobDetailPresenter
import app.jobdetail.fields.JobFieldEditor
import app.util2.AppticsTracker
import app.util2.LogUtils
import app.util2.PrefsUtils
import app.util2.dpToPx
import app.util2.LiveDataStatesKt.getEmptyState
import app.util2.LiveDataStatesKt.getErrorState
import app.util2.findServiceName
import app.util2.getFormattedString
import app.util2.getString2
import app.util2.isNetworkConnected
import app.util2.launchInLifecycleScope
import app.util2.launchInLifecycleScopeWithDispatcher
import app.util2.FilterUtilsKt.parseErrorCodes
import app.util2.pulseLoadingLiveData
import app.util2.pulseServiceLiveData
import app.util2.setLiveDataValue
import app.util2.showAppToast
import app.util2.showToastAt
import app.util2.showToastResAt
import app.util2.DateUtilsKt.splitDuration

/**
 * Holds the state of one job, identified by portalId and jobId, for the lifetime of the screen.
 * All use cases come in through the constructor, while the extension use case and form repository
 * are fetched from ServiceFactory and FormInjector during construction.
 */
class JobDetailViewModel(
    val portalId: String,
    val jobId: String,
    val permissionUtil: JobDetailPermissions,
    val getJobDetail: FetchJobUseCase,
    val getBlueprintPreviewAsync: FetchBlueprintCoroutineUseCase,
    val deleteJobAsync: JobDetailUseCase,
    val getServiceListAsync: GetPortalsSuspendUseCase,
    val doJobTransitionAsync: TransitionJobUseCase,
    val transitJobAsync: JobTransitionUseCase,
    val addAttachmentsAsync: SendAttachmentsUseCase,
    val updateJobAsync: SubmitJobUseCase,
    val getIsMyRequestJob: IsMyRequestJobUseCase,
    private val jobUnLock: JobOperationUseCase,
    private val getService: GetServiceUseCase

) : ViewModel() {

    /**
     * Records whether the escalation time was visible just before setUpEscalationTimer last ran,
     * read from canShowEscalationTime at its start.
     */
    var previousStageEscalation = false
    /**
     * Pending delayed server reload started by runCountDown, kept so that a new countdown can
     * cancel the old one.
     */
    var coroutineJob: Job? = null
    /**
     * Status id of the job before the latest reload or transition, and null until a model has been
     * shown. setModel compares it with the incoming status to decide whether the escalation timer
     * must be rebuilt.
     */
    private var mOldStatusId: String? = null
    var currentTabSelected = 0
    var isMyRequest = false

    val mExtensionPresenter: JobAttachmentsManager =
        JobAttachmentsManager(portalId, jobId, this)
    val fieldsPresenter: JobFieldEditor =
        JobFieldEditor(portalId, jobId, this, FormInjector.createFormRepository())
    val relatedPresenter: JobDetailPresenter =
        JobDetailPresenter(portalId, jobId, this)
    val getExtensions: SuspendExtensionUseCase = ServiceFactory.provideSuspendExtensionUseCase()

    private val _currentLayoutJobSingularName = MutableLiveData<String>()
    val currentLayoutSingularName: LiveData<String> get() = _currentLayoutJobSingularName
    var isLoading = false

    /**
     * Videos that have finished compressing and wait to be uploaded; emptied each time a batch is
     * sent.
     */
    private val videosCompressed: MutableList<LocalAttachment> = ArrayList()
    /**
     * Videos still being compressed; replaced on each video selection and shrunk as each
     * compression reaches its maximum.
     */
    private var videosToBeCompressed: MutableList<LocalAttachment> = ArrayList()
    /**
     * Notification wrappers created by the caller's block in onAttachmentsChosen; entries are
     * updated during upload and removed once their attachments finish uploading or fail.
     */
    private val localAttachmentProgressWrappers: MutableList<NotificationHelper.LocalAttachmentProgressWrapper> =
        ArrayList()

    /**
     * Last blueprint fetched by loadBlueprint; its title, id and graph are copied into the current
     * model.
     */
    private var mBlueprint: BlueprintData? = null
    var modelOb = ObservableField<WorkItem>()
    var prefix = ObservableField("")
    var prefixNo = ObservableField("")
    var description = ObservableField("")
    var blueprintName = ObservableField("")
    var serviceName = ObservableField("")
    var escalationTimeString = ObservableField("")
    var hasJobEscalated = ObservableField(false)
    var canShowExtensionTab = ObservableField(false)
    var commentsLabel =
        ObservableField(getFormattedString(ResourceIdsD.commentsLabelRes, "0"))
    /**
     * Starts with the portal-wide plural job name; loadServiceDetail replaces it with the
     * service's plural name when one exists.
     */
    var relatedJobsLabel = ObservableField(
        getFormattedString(ResourceIdsD.relatedJobsLabelRes, PrefsUtils.getCurrentJobPlural())
    )
    /**
     * True until a load result arrives; a successful cached load and either outcome of the server
     * load set it false.
     */
    val isLoadingObservable = ObservableBoolean(true)
    var isReadMoreVisible = ObservableField(false)

    var isCommentsLocked = ObservableField(false)
    var isAttachmentLocked = ObservableField(false)
    var canShowEscalationTime = ObservableField(false)
    private val _mModel = MutableLiveData<WorkItem>()
    val mModel: LiveData<WorkItem> get() = _mModel
    /**
     * Whether the lock indicator is shown; updateView sets it from mask 2 of position.
     */
    var canShowJobLock = MutableLiveData<Boolean>()

    private val _errorMessage = MutableLiveData<AppException?>()
    val errorMessage: LiveData<AppException?> get() = _errorMessage

    private val _doJobResponse = MutableLiveData<Any?>()
    val doJobResponse: LiveData<Any?> get() = _doJobResponse
    private val _showExtension = MutableLiveData<Boolean>()
    val showExtension: LiveData<Boolean> get() = _showExtension
    private val _url = MutableLiveData<String>()
    val url: LiveData<String> get() = _url
    private val _message = MutableLiveData<String>()
    val responseMessage: LiveData<String> get() = _message
    /**
     * Set true when a cached load succeeds, when history is present, or when a server load fails.
     */
    val transactionLoaded = MutableLiveData<Boolean>()
    private val _transitionsOb = MutableLiveData<List<*>?>()
    val transitionsOb: LiveData<List<*>?> get() = _transitionsOb
    /**
     * Becomes true on the first successful server load and is never reset, so from then on
     * loadJobDetailFromLocal returns without touching the view.
     */
    var isServerLoaded = false

    /**
     * Resolves isMyRequest first, in the same coroutine, and only then starts the two loads, so
     * isMyRequest is settled before either load begins.
     */
    init {
        launchInLifecycleScope {
            loadIsMyRequest()
            loadData()
        }
    }

    /**
     * Starts the cached and server loads in separate coroutines so neither waits for the other; a
     * successful server result ends up shown either way, because a cached result arriving later is
     * dropped through isServerLoaded.
     */
    fun loadData() {
        launchInLifecycleScope { loadJobDetailFromLocal() }
        launchInLifecycleScope { loadJobDetailFromServer() }
    }

    fun loadLocalData() {
        launchInLifecycleScope { loadJobDetailFromLocal() }
    }

    fun loadServerData() {
        launchInLifecycleScope { loadJobDetailFromServer() }
    }

    /**
     * Runs in a GlobalScope coroutine, so this returns at once and the removal is not cancelled
     * together with the view model.
     */
    private suspend fun deleteJobFromLocal() {
        GlobalScope.launch {
            val request = JobDetailUseCase.JobDetailRequest(
                2,
                portalId,
                jobId
            )
            deleteJobAsync.runUseCase(request)
        }
    }

    /**
     * Requests the service's extensions and sets showExtension true only when the list is
     * non-empty; a failed call folds to an empty list and hides the tab. Its only caller passes a
     * non-null job, which the non-null assertion requires.
     */
    private suspend fun getExtension(jobDetail: WorkItem?) {
        val request = SuspendExtensionUseCase.SuspendExtensionRequest(
            2,
            portalId,
            jobDetail!!.serviceId,
            "1"
        )

        val response = getExtensions.runUseCase(request).fold(emptyList<Any>()) { } as List<*>
        _showExtension.setLiveDataValue(!response.isEmpty())
    }

    /**
     * On success, writes the blueprint's title, id and graph straight into the current model
     * object without reposting mModel, then updates blueprintName. If mModel holds no value, only
     * blueprintName changes. A failure leaves everything as it was.
     */
    private suspend fun loadBlueprint(workJobId: String, blueprintId: String) {

        when (val response = getBlueprintPreviewAsync.runUseCase(
            FetchBlueprintCoroutineUseCase.CoroutineBlueprintRequestValues(
                0,
                portalId, workJobId, blueprintId
            )
        )) {
            is ApiResult.Success -> {
                mBlueprint = response.data as BlueprintData?
                mModel.value?.workProcessName = mBlueprint!!.title
                mModel.value?.processId = mBlueprint!!.id
                mModel.value?.processJson = mBlueprint!!.graph
                blueprintName.set(mBlueprint?.title)
            }
            is ApiResult.Failure -> {}
        }
    }

    /**
     * Skips the lookup when PortalPrefs reports a version for the portal, which leaves isMyRequest
     * false; a null result from the lookup also yields false.
     */
    private suspend fun loadIsMyRequest() {
        if (PortalPrefs.hasVersion(portalId)) {
            return
        }
        isMyRequest =
            getIsMyRequestJob.runUseCase(IsMyRequestJobUseCase.RequestValues(portalId, jobId))
                .fold(false) { } ?: false
    }


    /**
     * Applies the cached job. It fetches extensions and service names, updates the bound fields,
     * remembers the previous status, posts the model, sets up the presenters with forceRefresh
     * true, and loads the blueprint when the process name is missing. A failed read is ignored, so
     * the loading indicator stays on until the server answers.
     */
    internal suspend fun loadJobDetailFromLocal(loadServer: Boolean = false) {
        when (val response = getJobDetail.runUseCase(
            FetchJobUseCase.RequestValue(
                2,
                portalId, jobId
            )
        )) {
            is ApiResult.Success -> {
                // Local data is applied only when no server result has arrived yet, also while the
                // extension and service load, so a cached copy never overwrites a server copy.
                if (isServerLoaded) return
                val jobDetail = response.data!!
                getExtension(jobDetail)
                loadServiceDetail(jobDetail.serviceId)
                if (isServerLoaded) return
                updateView(jobDetail)
                // Captures the status of the model shown so far before it is replaced; on a first
                // load mModel is empty and mOldStatusId is left unchanged.
                mModel.value?.let { mOldStatusId = it.status.statusId }
                _mModel.setLiveDataValue(jobDetail)
                setUpData(jobDetail, true)
                if (jobDetail.workProcessName.isNullOrEmpty()) {
                    loadBlueprint(jobDetail.jobId, jobDetail.blueprintId)
                }
                isLoadingObservable.set(false)
                transactionLoaded.setLiveDataValue(true)
            }
            is ApiResult.Failure -> Unit
        }
    }

    /**
     * Fetches the job from the server and, on success, marks isServerLoaded before any other step,
     * so a cached load still in flight drops its result. onLoaded receives true or false with the
     * outcome; onTransitionClicked uses it to show its success toast only after the reload worked.
     */
    internal suspend fun loadJobDetailFromServer(onLoaded: ((Boolean) -> Unit)? = null) {
        when (val response = getJobDetail.runUseCase(
            FetchJobUseCase.RequestValue(
                0,
                portalId, jobId
            )
        )) {
            is ApiResult.Success -> {
                val jobDetail = response.data
                pulseServiceLiveData()

                isServerLoaded = true
                // Remembers the status of the model shown so far, unless no model or status exists
                // yet.
                mModel.value?.status?.statusId?.let {
                    mOldStatusId = it
                }
                loadServiceDetail(jobDetail!!.serviceId!!)
                onLoaded?.invoke(true)
                updateView(jobDetail)
                _mModel.setLiveDataValue(jobDetail)
                setUpData(jobDetail)
                // Unless position is exactly 1, a JOB_UPDATED event for this job is pushed into
                // the shared LiveData returned by getEmptyState for its observers.
                if (jobDetail.position != 1) {
                    (getEmptyState() as MutableLiveData<Any?>).setLiveDataValue(
                                                JobEvent(portalId, jobId, null, JobEventType.JOB_UPDATED)
                    )
                }

                // The blueprint is fetched in its own coroutine, so this loader finishes without
                // waiting for it.
                if (jobDetail.workProcessName.isNullOrEmpty()) {
                    launchInLifecycleScope {
                        loadBlueprint(
                            jobDetail.jobId,
                            jobDetail.blueprintId
                        )
                    }
                }
                // The full service list is fetched only when the job carries no service name, so
                // that one can be resolved.
                if (jobDetail.serviceName.isNullOrEmpty()) {
                    loadServicesFromRemote()
                }

                isLoadingObservable.set(false)
            }
            is ApiResult.Failure -> {
                onLoaded?.invoke(false)
                transactionLoaded.setLiveDataValue(true)
                val exception = response.error
                // The error is posted and then reset to null, making it a one-shot signal that is
                // cleared right after it is sent.
                _errorMessage.setLiveDataValue(exception)
                _errorMessage.setLiveDataValue(null)
                // On 401 or 404 the cached copy is removed as well; other failures keep it.
                if (exception.statusCode == 401 || exception.statusCode == 404) {
                    deleteJobFromLocal()
                }
                isLoadingObservable.set(false)
                isLoading = false
            }
        }
    }

    /**
     * Resolves the service's singular and plural names in a launched coroutine, so callers
     * continue before the lookup ends. With no service found, or with either name empty (for
     * example singular Ticket with an empty plural), the singular name falls back to the
     * portal-wide value and relatedJobsLabel keeps its old text. Otherwise both the label and the
     * singular name come from the service.
     */
    private suspend fun loadServiceDetail(serviceId: String) {
        launchInLifecycleScope {

            (getService.runUseCase(GetServiceUseCase.Request(portalId, serviceId)).fold(null) { } as ServiceSummary?).run {
                if (this == null) {
                    _currentLayoutJobSingularName.setLiveDataValue(PrefsUtils.getCurrentJobSingular())
                    return@launchInLifecycleScope
                }
                if (singularName == "" || pluralName == "") {
                    _currentLayoutJobSingularName.setLiveDataValue(
                                                PrefsUtils.getCurrentJobSingular()
                    )
                    return@launchInLifecycleScope
                }
                relatedJobsLabel.set(
                    getFormattedString(
                        ResourceIdsD.relatedJobsLabelRes,
                        pluralName
                    )
                )
                _currentLayoutJobSingularName.setLiveDataValue(singularName)

            }



        }
    }

    /**
     * Fetches the portal's services and sets serviceName by matching the current model's
     * serviceId; nothing changes when the model is empty or the call fails.
     */
    private suspend fun loadServicesFromRemote() {
        launchInLifecycleScope {
            when (val response = getServiceListAsync.runUseCase(
                GetPortalsSuspendUseCase.RequestValues(0, portalId, 0, false)
            )) {
                is ApiResult.Success -> {
                    mModel.value?.let { jobDetail ->
                        serviceName.set(findServiceName(jobDetail.serviceId, response.data as List<ServiceSummary>))
                    }
                    isLoadingObservable.set(false)
                }
                is ApiResult.Failure -> Unit
            }
        }
    }

    /**
     * Cancels any pending countdown before scheduling a new one, so at most one delayed server
     * reload waits at a time.
     */
    private fun runCountDown(millis: Long) {
        coroutineJob?.cancel()
        coroutineJob = launchInLifecycleScope {
            delay(millis)
            loadJobDetailFromServer()
        }
    }

    /**
     * Builds the prefix from stageId and notes: with stageId S and notes N it is S - N, with only
     * one present it is that value, and with neither it is empty. prefixNo is set only when notes
     * is present, as Prefix - N.
     */
    private fun setJobPrefix(jobDetail: WorkItem?) {
        if (jobDetail!!.stageId != null && jobDetail.notes != null) {
            prefix.set(jobDetail.stageId + " - " + jobDetail.notes)
        } else if (jobDetail.stageId != null) {
            prefix.set(jobDetail.stageId)
        } else if (jobDetail.notes != null) {
            prefix.set(jobDetail.notes)
        } else {
            prefix.set("")
        }
        if (jobDetail.notes != null)
            prefixNo.set("Prefix - " + jobDetail.notes)
    }

    /**
     * Pushes the job into permissionUtil and the presenters, with forceRefresh true only from the
     * cached path. Field data is built on the IO dispatcher in a separate coroutine, so it may
     * finish after this function returns.
     */
    private suspend fun setUpData(jobDetail: WorkItem, forceRefresh: Boolean = false) {
        permissionUtil.loadJob(jobDetail, forceRefresh)
        launchInLifecycleScopeWithDispatcher(Dispatchers.IO) {
            fieldsPresenter.buildJobFieldData(jobDetail)
        }
        relatedPresenter.updateJobDetail(jobDetail, forceRefresh)
        mExtensionPresenter.updateJobDetail(jobDetail, forceRefresh)
        val history =
            relatedPresenter.history.value
        if (history != null && !history.isEmpty()) {
            transactionLoaded.setLiveDataValue(true)
        }

        // Runs after updateView, so these bits decide the final lock state: mask 0x10 of position
        // locks comments and mask 8 locks attachments. For position 24 both are locked; for
        // position 2 neither is, even though updateView showed the lock indicator.
        isCommentsLocked.set((jobDetail!!.position and 0x10) != 0)
        isAttachmentLocked.set((jobDetail.position and 8) != 0)
    }

    /**
     * Decides whether and how the SLA deadline is shown. A negative time hides it. Otherwise diff
     * is the deadline minus now: the timer shows when the deadline has passed or when
     * NotificationHelper reports unfinished uploads for the job's transitions, and is hidden
     * otherwise, with animateToSLAStage(false). For a shown timer, previousStageEscalationExist
     * picks animateToSLAStage over setSLAStage.
     */
    private fun setUpEscalationTimer(
        time: Long,
        previousStageEscalationExist: Boolean,
        animateToSLAStage: (Boolean) -> Unit?,
        setSLAStage: (Boolean) -> Unit,
        jobDetail: WorkItem?

    ) {
        // Remembers the visibility before this call changes it.
        previousStageEscalation = canShowEscalationTime.get() ?: false
        if (time < 0) {
            launchInLifecycleScope { animateToSLAStage(false) }
            canShowEscalationTime.set(false)
            return
        }
        val diff = time - System.currentTimeMillis()
        if (diff <= 0 || NotificationHelper.INSTANCE.hasUnfinishedUploads(jobDetail?.transitions as List<Transition>?)) canShowEscalationTime.set(
            true
        ) else {
            launchInLifecycleScope { animateToSLAStage(false) }
            canShowEscalationTime.set(false)
            return
        }
        // The absolute difference is passed to splitDuration, and the text uses the first non-zero
        // of its first three elements as weeks, days or hours; a split of [0, 2, 5, ...] gives 2
        // days. If only the fourth element is non-zero, the text stays empty and runCountDown
        // schedules a server reload after diff milliseconds.
        val time1 = Math.abs(diff)
        val split = splitDuration(time1)
        val targetTime: String
        if (split[0] > 0) targetTime =
            if (split[0] == 1L) split[0].toString() + " week" else split[0].toString() + " weeks" else if (split[1] > 0) targetTime =
            if (split[1] == 1L) split[1].toString() + " day" else split[1].toString() + " days" else if (split[2] > 0) targetTime =
            if (split[2] == 1L) split[2].toString() + " hour" else split[2].toString() + " hours" else if (split[3] > 0) {
            targetTime = ""
            runCountDown(diff)
        } else {
            targetTime = ""
        }
        // A future deadline sets the Due in text only when a unit was found, otherwise leaving the
        // earlier text; a past one marks the job escalated and always sets the Delayed by text,
        // which can end with an empty target.
        if (diff > 0) {
            hasJobEscalated.set(false)
            if (targetTime.isNotEmpty()) escalationTimeString.set("Due in $targetTime")
        } else {
            hasJobEscalated.set(true)
            escalationTimeString.set("Delayed by $targetTime")
        }
        // The escalated flag chosen above is passed to exactly one of the two stage callbacks.
        launchInLifecycleScope {
            val escalated = hasJobEscalated.get() == true
            if (previousStageEscalationExist) {
                animateToSLAStage(escalated)
            } else {
                setSLAStage(escalated)
            }
        }
    }

    /**
     * Uploads the files through the use case on the caller's context, then switches to Main for
     * all UI and notification work. Either way, the notifications for these files get a final text
     * and their wrappers are removed from localAttachmentProgressWrappers, so later progress
     * updates no longer touch them. Only success prepends the returned attachments to
     * relatedPresenter.
     */
    suspend fun addAttachments(attachedFiles: List<LocalAttachment>) {
        val addAttachmentRes = addAttachmentsAsync.runUseCase(
            SendAttachmentsUseCase.SendRequestValues(
                portalId, jobId,
                attachedFiles
            )
        )
        withContext(Dispatchers.Main) {
        if (addAttachmentRes is ApiResult.Success) {
            CommentAnalytics.addAttachmentSuccessful()
            relatedPresenter.prependAttachments(addAttachmentRes.data as List<Attachment>)

            // Update the content of existing notifications for the successfully uploaded attachments
            NotificationHelper.updateNotificationsContent(
                localAttachmentProgressWrappers,
                attachedFiles,
                getString2(ResourceIdsD.attachmentsAddedRes)
            )
            NotificationHelper.removeWrappersForAttachments(
                localAttachmentProgressWrappers,
                attachedFiles
            )
        } else if (addAttachmentRes is ApiResult.Failure) {
            val exception = addAttachmentRes.error
            CommentAnalytics.addAttachmentFailed(
                exception.statusCode,
                exception.errorMessage,
                exception.errorType
            )

            // Update the content of existing notifications for the failed uploads
            NotificationHelper.updateNotificationsContent(
                localAttachmentProgressWrappers,
                attachedFiles,
                getString2(ResourceIdsD.attachmentsAddFailedRes)
            )
            NotificationHelper.removeWrappersForAttachments(
                localAttachmentProgressWrappers,
                attachedFiles
            )
        }
        }
    }

    /**
     * Sets both the bound flag and showExtension, so it can override the value getExtension
     * derived from the extension list.
     */
    suspend fun canShowExtensionTab(show: Boolean) {
        canShowExtensionTab.set(show)
        _showExtension.setLiveDataValue(show)
    }

    /**
     * Splits the chosen files and creates their notifications through the caller's block, which
     * returns the wrappers to track. When a video is present and the resolution preference is not
     * 4, videos are held for compression and not uploaded here; publishVideoCompressionProgress
     * uploads them later. The remaining files are uploaded at once in GlobalScope coroutines.
     */
    fun onAttachmentsChosen(
        attachedFiles: List<LocalAttachment>,
        block: (List<LocalAttachment>, String) -> List<NotificationHelper.LocalAttachmentProgressWrapper>
    ) {

        if (NotificationHelper.hasVideoAttachment(attachedFiles) && PrefsUtils.getVideoResolutionType() != 4) {
            showToastResAt(ResourceIdsD.videoCompressingRes, dpToPx(80))

            // Replaces the pending compression list with this selection's videos.
            val videosToBeCompressed =
                NotificationHelper.filterVideoAttachments(attachedFiles) as MutableList<LocalAttachment>
            this.videosToBeCompressed =
                videosToBeCompressed
            val attachmentsToBeUploaded =
                NotificationHelper.filterNonVideoAttachments(attachedFiles)
            // The block gets a copy, so later removals from videosToBeCompressed do not change the
            // list it received.
            localAttachmentProgressWrappers.addAll(
                block.invoke(
                    ArrayList(videosToBeCompressed),
                    getString2(ResourceIdsD.compressingVideosRes)
                )
            )
            if (attachmentsToBeUploaded.isNotEmpty()) {
                // add notification for other attachments
                localAttachmentProgressWrappers.addAll(
                    block.invoke(
                        attachmentsToBeUploaded,
                        getString2(ResourceIdsD.uploadingAttachmentsRes)
                    )
                )
                // Non-video files are uploaded without waiting for any compression.
                GlobalScope.launch {
                    addAttachments(attachmentsToBeUploaded)
                }
            }
        } else {
            localAttachmentProgressWrappers.addAll(
                block.invoke(
                    attachedFiles,
                    getString2(ResourceIdsD.uploadingAttachmentsRes)
                )
            )

            showToastResAt(ResourceIdsD.uploadingRes, dpToPx(80))

            GlobalScope.launch {
                addAttachments(attachedFiles)
            }
        }
    }

    /**
     * Deletes the job on the server in a GlobalScope coroutine, so the request is not tied to the
     * view model. Success shows a toast with the service's singular name or the portal-wide
     * fallback, runs onSuccess on Main and pulses the loading LiveData. On failure, errorType 1
     * calls onFailure on Main and any other type shows a failure toast instead; both paths log
     * analytics.
     */
    fun onDeleteJobConfirmed(
        onSuccess: (() -> Unit)? = null,
        onFailure: (() -> Unit)? = null
    ) {
        GlobalScope.launch {
            when (val deleteRes = deleteJobAsync.runUseCase(
                JobDetailUseCase.JobDetailRequest(
                    0,
                    portalId, jobId
                )
            )) {
                is ApiResult.Success -> {
                    AddJobAnalytics.deleteJobSuccessful()
                    showToastAt(
                        getFormattedString(
                            ResourceIdsD.deleteJobSuccessRes,
                            currentLayoutSingularName.value ?: PrefsUtils.getCurrentJobSingular()
                        ),
                        dpToPx(80)
                    )
                    withContext(Dispatchers.Main) {
                        onSuccess?.invoke()
                    }
                    pulseLoadingLiveData()
                }
                is ApiResult.Failure -> {
                    AddJobAnalytics.deleteJobFailed(
                        deleteRes.error.statusCode,
                        deleteRes.error.errorMessage,
                        deleteRes.error.errorType
                    )
                    if (deleteRes.error.errorType == 1) {
                        withContext(Dispatchers.Main) {
                            onFailure?.invoke()
                        }
                    } else {
                        showToastAt(
                            getFormattedString(
                                ResourceIdsD.deleteJobFailedRes,
                                currentLayoutSingularName.value ?: PrefsUtils.getCurrentJobSingular()
                            ),
                            dpToPx(80)
                        )
                    }
                }
            }
        }
    }

    fun onQntrlUrlClicked(url: String) {
        launchInLifecycleScope {
            _url.setLiveDataValue(url)
        }
    }

    /**
     * Reloads from the server first and refreshes history only after that load returns, since both
     * run in one coroutine.
     */
    fun onRefresh() {
        launchInLifecycleScope {
            loadJobDetailFromServer()
            relatedPresenter.refreshHistory()
        }
    }

    /**
     * selectedTab must be a numeric string, or parseInt throws. Selecting tab 2 makes the
     * extension presenter notify its panels.
     */
    fun onTabSelected(selectedTab: String) {
        currentTabSelected = Integer.parseInt(selectedTab)
        if (currentTabSelected == 2) {
            mExtensionPresenter.notifyPanels()
        }
    }

    /**
     * Runs a transition without a form. The status before the transition is stored first, so
     * setModel can detect the change after the reload. Every failure logs analytics and calls
     * block with the transition id; a 422 also reloads the job and shows the server's message.
     */
    fun onTransitionClicked(
        transitionName: String,
        transitionId: String,
        block: (String) -> Unit
    ) {
        launchInLifecycleScope {
            mModel.value?.let { mOldStatusId = it.status.statusId }
            when (val transitionReq = doJobTransitionAsync.runUseCase(
                TransitionJobUseCase.RequestValue(portalId, jobId, transitionId, false, false)
            )) {
                is ApiResult.Failure -> {
                    if (transitionReq.error.errorType == 10) {
                        showToastAt(getString2(ResourceIdsD.permissionDeniedRes), dpToPx(80))
                    } else if (transitionReq.error.statusCode == 422) {
                        onRefresh()
                        showToastAt(transitionReq.error.errorMessage, dpToPx(80))
                    } else {
                        showToastAt(
                            BaseApplication.getInstance()
                                .getString(ResourceIdsD.genericErrorRes),
                            dpToPx(80)
                        )
                    }
                    TransitionAnalytics.logTransitionFailedFromJobDetail()
                    block(transitionId)
                    return@launchInLifecycleScope
                }
                is ApiResult.Success -> {
                    val transitionResponse = transitionReq.data
                    // Only a TransitionList response triggers the reload and history refresh;
                    // every success response is still forwarded through doJobResponse together
                    // with the transition name and id.
                    if (transitionResponse is TransitionJobUseCase.TransitionRequest.TransitionList) {
                        TransitionAnalytics.logTransitionSucceededFromJobDetail()
                        loadJobDetailFromServer {
                            if (it) {
                                showToastAt(
                                    BaseApplication.getInstance()
                                        .getString(ResourceIdsD.transitionSuccessRes),
                                    dpToPx(80)
                                )
                            }
                        }
                        relatedPresenter.refreshHistory()
                        // Posts the portal and job id pair into the shared LiveData returned by
                        // getErrorState, as the other transition paths do.
                        getErrorState().value = Pair(portalId, jobId)
                    }
                    // Posted and then cleared, so each response goes out as a single pulse.
                    _doJobResponse.setLiveDataValue(
                                                Pair(transitionResponse, Pair(transitionName, transitionId))
                    )
                    _doJobResponse.setLiveDataValue(null)
                }
            }
        }
    }

    /**
     * Handles a transition finished elsewhere: the success toast shows before the reload starts,
     * the reload runs in its own coroutine, and the shared signals fire at once without waiting
     * for it.
     */
    fun onTransitionCompletedResultFromExtensionActivity() {
        mModel.value?.let { mOldStatusId = it.status.statusId }
        showToastAt(
            BaseApplication.getInstance()
                .getString(ResourceIdsD.transitionSuccessRes), dpToPx(80)
        )
        launchInLifecycleScope {
            loadJobDetailFromServer()
        }
        getErrorState().value = Pair(portalId, jobId)
        pulseLoadingLiveData()
    }

    /**
     * Submits a transition form with the current status id, and does nothing when no model is
     * loaded. Success closes the form before refreshing. A 10023 status keeps the form open and
     * passes the parsed per-field errors to transitionFormError. Any other failure resets those
     * errors, shows toasts, logs analytics and reloads.
     */
    fun onTransitionFormFilled(
        transitionId: String,
        valueList: List<LayoutField>,
        deletedAttachmentList: List<Attachment>,
        transitionFormError: ExtensionListParcel,
        closeView: () -> Unit
    ) {
        launchInLifecycleScope {
            val jobDetail = mModel.value ?: return@launchInLifecycleScope
            mOldStatusId = jobDetail.status.statusId
            when (val res = transitJobAsync.runUseCase(
                JobTransitionUseCase.RequestValue(
                    portalId, jobDetail.jobId,
                    transitionId, jobDetail.status.statusId, valueList, deletedAttachmentList
                )
            )) {
                is ApiResult.Success -> {
                    closeView.invoke()
                    TransitionAnalytics.logTransitionSucceededFromJobDetail()
                    TransitionAnalytics.logTransitionSucceededDuringLayout()
                    showToastAt(
                        BaseApplication.getInstance()
                            .getString(ResourceIdsD.transitionSuccessRes), dpToPx(80)
                    )

                    onRefresh()
                    AppticsTracker.enableInAppRatings()
                    getErrorState().value = Pair(portalId, jobId)
                    pulseLoadingLiveData()
                }
                is ApiResult.Failure -> {
                    val exception = res.error
                    if (exception.statusCode == 10023) {
                        val fieldErrorCodes = parseErrorCodes(exception)
                        transitionFormError.setItems(fieldErrorCodes)
                    } else {
                        transitionFormError.reset()
                        showAppToast(BaseApplication.getInstance().getString(ResourceIdsD.genericErrorRes))
                        TransitionAnalytics.logTransitionFailedFromJobDetail()
                        TransitionAnalytics.logTransitionFailedDuringLayout()
                        onRefresh()
                        showToastAt(
                            BaseApplication.getInstance()
                                .getString(ResourceIdsD.genericErrorRes),
                            dpToPx(80)
                        )
                        getErrorState().value = Pair(portalId, jobId)
                    }
                }
            }
        }
    }

    /**
     * Receives compression progress for one video and updates its notification; the uri must be
     * non-null. When progress equals max, the video moves from the pending list to the compressed
     * list and a batch upload may start. With 7 videos, the first 5 to finish are uploaded
     * together and the last 2 as a second batch.
     */
    fun publishVideoCompressionProgress(
        attachmentToBeCompressedUri: Uri?,
        progress: Long,
        max: Long,
        index: Long
    ) {
        NotificationHelper.updateProgressNotification(
            localAttachmentProgressWrappers,
            attachmentToBeCompressedUri!!, progress, max
        )
        if (progress == max) {
            val attachment = NotificationHelper.findAttachmentByUri(
                videosToBeCompressed, attachmentToBeCompressedUri
            )
            if (attachment != null) {
                videosCompressed.add(attachment)
                videosToBeCompressed.remove(attachment)
            }
            // Upload once all videos are compressed, or as soon as 5 compressed videos are waiting
            if (videosToBeCompressed.isEmpty() ||
                videosCompressed.size == 5
            ) {
                NotificationHelper.updateNotificationsContent(
                    localAttachmentProgressWrappers,
                    videosCompressed,
                    getString2(ResourceIdsD.uploadingAttachmentsRes)
                )
                showToastResAt(ResourceIdsD.uploadingRes, dpToPx(80))
                // The upload gets a copy, because videosCompressed is cleared right after the
                // launch.
                val map = ArrayList(videosCompressed)
                GlobalScope.launch {
                    addAttachments(map)
                }
                videosCompressed.clear()
            }
        }
    }

    /**
     * Toggles the flag; it starts false, so the non-null assertion holds unless the field is set
     * to null.
     */
    fun readMoreClicked() {
        isReadMoreVisible.set(!isReadMoreVisible.get()!!)
    }

    /**
     * Rebuilds the escalation timer only when no earlier status is known or the status differs,
     * and only if a model is loaded. A known earlier status leads to an animated stage change,
     * while a first load sets the stage directly; for example, status A to B animates and A to A
     * does nothing.
     */
    fun setModel(
        jobDetail: WorkItem,
        animateToSLAStage: (Boolean) -> Unit,
        setSLAStage: (Boolean) -> Unit
    ) {
        launchInLifecycleScope {
            if (mOldStatusId == null || mOldStatusId != jobDetail.status.statusId) {
                mModel.value?.let {
                    setUpEscalationTimer(
                        jobDetail.endTime.toLong(), mOldStatusId != null,
                        animateToSLAStage, setSLAStage, jobDetail
                    )
                }
            }
        }
    }

    /**
     * Unlocking needs a network connection and admin rights; when either is missing, only a
     * message is set. Success reloads the job from the server; on failure, errorType 1 reports no
     * network and any other type a generic error.
     */
    fun unlockJob() {
        if (!isNetworkConnected) {
            _message.value = (getString2(ResourceIdsD.noNetworkRes))
            return
        }
        if (permissionUtil.isAdmin()) {
            launchInLifecycleScope {
                val response =
                    jobUnLock.runUseCase(
                        JobOperationUseCase.JobOperationRequestValues(
                            0,
                            portalId,
                            jobId
                        )
                    )

                if (response.isSuccess) {
                    _message.value = (getString2(ResourceIdsD.unlockSuccessRes))
                    loadJobDetailFromServer()
                }
                if (response is ApiResult.Failure) {
                    if (response.error.errorType == 1) {
                        _message.value = (getString2(ResourceIdsD.noNetworkRes))
                    } else {
                        _message.value = (getString2(ResourceIdsD.genericErrorRes))
                    }
                }
            }

        } else {
            _message.value = (getString2(ResourceIdsD.permissionDeniedRes))
        }
    }

    /**
     * Submits the edited fields and clears updatedFields on both success and failure, so the
     * caller's list is empty afterwards. Success refreshes history, shows a toast and reloads; a
     * failure whose message contains Permission Denied shows the permission toast, and any other
     * failure a generic one.
     */
    fun updateJob(updatedFields: MutableList<FormColumn>) {
        launchInLifecycleScope {
            when (val response =
                updateJobAsync.runUseCase(SubmitJobUseCase.SubmitRequest(portalId, jobId, updatedFields))) {
                is ApiResult.Success -> {
                    relatedPresenter.refreshHistory()
                    updatedFields.clear()
                    showToastAt(
                        BaseApplication.getInstance()
                            .getString(
                                ResourceIdsD.jobUpdatedRes,
                                currentLayoutSingularName.value
                                    ?: PrefsUtils.getCurrentJobSingular()
                            ), dpToPx(80)
                    )
                    onRefresh()
                    pulseLoadingLiveData()
                }
                is ApiResult.Failure -> {
                    updatedFields.clear()
                    LogUtils.logDebug(response.error.errorMessage)
                    LogUtils.logError(response.error.errorMessage)
                    if (response.error.errorMessage.contains("Permission Denied")) {
                        showToastAt(
                            BaseApplication.getInstance()
                                .getString(ResourceIdsD.permissionDeniedRes), dpToPx(80)
                        )
                    } else
                        showToastAt(
                            BaseApplication.getInstance()
                                .getString(ResourceIdsD.genericErrorRes), dpToPx(80)
                        )
                }
            }

        }
    }
    /**
     * Current model, or null before any load has posted one.
     */
    val jobDetailFromModel
        get() = mModel.value

    /**
     * Raw position bitmask of the current model, the same value whose masks 2, 4, 8 and 0x10 drive
     * the lock and permission flags.
     */
    val lockType
        get() = mModel.value?.position

    /**
     * Updates bound fields and permission flags from position. Mask 4 turns off editing; mask 2
     * turns off deletion and shows the lock, while without mask 2 the lock and both content locks
     * are cleared. canEdit and canDelete are only ever set false here. For position 6, editing and
     * deletion are disabled and the lock is shown.
     */
    suspend fun updateView(jobDetail: WorkItem?) {

        if ((jobDetail!!.position and 4) != 0) {
            permissionUtil.canEdit.setLiveDataValue(false)
        }

        if ((jobDetail.position and 2) == 0) {
            canShowJobLock.setLiveDataValue(false)
            isCommentsLocked.set(false)
            isAttachmentLocked.set(false)
        } else {
            permissionUtil.canDelete.setLiveDataValue(false)
            canShowJobLock.setLiveDataValue(true)
        }
        serviceName.set(jobDetail.serviceName)
        modelOb.set(jobDetail)
        description.set(jobDetail.createdBy)
        blueprintName.set(jobDetail.workProcessName)
        setJobPrefix(jobDetail)
        _transitionsOb.setLiveDataValue(jobDetail.transitions)
    }

}
