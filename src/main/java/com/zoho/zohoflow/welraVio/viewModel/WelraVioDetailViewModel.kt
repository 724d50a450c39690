/*
 * Loads a draft record, its edit layout and its service detail, turns them into form items, and
 * lets the screen save, publish or delete the draft. loadData starts the draft read and the
 * service-detail read together. setCustomLayout merges the two results and publishes formFields
 * and draftLayout only when both reads succeed. Layout permission is read separately at
 * construction, from both a cached and a server copy. Save, publish and delete report their
 * outcome through toasts, the errorMessage stream or caller callbacks, not through return values.
 */
package com.zoho.zohoflow.welraVio.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.addrequest.ui.SelectableItems
import app.attachment.model.Attachment
import app.contacts.ApiResult
import app.contacts.AppException
import app.contacts.BackgroundTask
import app.contacts.TaskRunner
import app.draft.CyriVan
import app.form.FormLayouts.buildSectionItems
import app.form.FormInjector.createFormRepository
import app.form.prepareFormFields
import app.jobs3.EditLayoutUseCase
import app.layout2.FetchLayoutUseCase
import app.portal.domain.ServiceDetailUseCase
import app.res.ResourceIdsD
import app.util2.PrefsHelper
import app.util2.dpToPx
import app.util2.getFormattedString
import app.util2.isNetworkConnected
import app.util2.parseErrorCodes
import app.util2.pulseLoadingLiveData
import app.util2.showToastAt
import app.util2.showToastRes
import app.util2.showToastResAt
import welravio.SaveWelraVioUseCase
import welravio.SubmitWelraVioUseCase
import welravio.UpdateLayoutUseCase
import welravio.UpdateRequestTypeUseCase
import form.field.CustomLayout
import form.field.FormColumn
import form.field.LayoutField
import form.field.LayoutProfilePermission
import com.zoho.zohoflow.ServiceFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import layout.ServiceDetail

/**
 * The use cases are passed in, while the layout-permission repository and the service-detail use
 * case are obtained inside the class.
 */
class WelraVioDetailViewModel(
        private val orgId: String, private val welraVioId: String, private val layoutId: String,
        private val mUseCaseHandler: TaskRunner, private val getWelraVioDetail: UpdateLayoutUseCase,
        private val getEditJobFields: EditLayoutUseCase,
        private val updateWelraVio: SaveWelraVioUseCase, private val publishWelraVio: SubmitWelraVioUseCase,
        private val deleteWelraVio: UpdateRequestTypeUseCase
) : ViewModel() {

    /**
     * One repository serves both permission reads, and the third request argument picks which copy
     * is read.
     */
    private val getLayoutProfilePermission = createFormRepository()
    var layoutPermission: LayoutProfilePermission? = null
    /**
     * Set only when the draft read succeeds, so it stays null after a failed loadData.
     */
    var welraVioDetail: CyriVan? = null
    /**
     * Set in the service-detail success callback before the waiting coroutine resumes, so it is
     * already filled when setCustomLayout runs after a success.
     */
    var serviceDetailOfDraftedJob: ServiceDetail? = null
    /**
     * Holds the built section items and receives a value only when both the draft fields and the
     * service detail load.
     */
    private val _formFields = MutableLiveData<List<Any>>()
    val formFields: LiveData<List<Any>> = _formFields
    private val mDraftLayout = MutableLiveData<CustomLayout>()
    val draftLayout: LiveData<CustomLayout> = mDraftLayout
    /**
     * Receives only type-100 errors whose message names this layout as not found; every other
     * failure goes to a toast.
     */
    private val mErrorMessage: MutableLiveData<AppException> = MutableLiveData()
    val errorMessage: LiveData<AppException> = mErrorMessage

    /**
     * Reads the cached copy (mode 2) and the server copy (mode 0) at the same time. The server
     * copy always sets layoutPermission; the cached copy sets it only while it is still null.
     * A failed read leaves it as it was. Until one
     * succeeds it stays null.
     */
    suspend fun loadLayoutPermission() {
        // Both reads run as children of a new viewModelScope job, so this function returns once
        // they are started, not when they finish; which result lands first depends on timing.
        viewModelScope.launch {
            launch {
                loadLocalLayoutPermission()
            }
            launch {
                loadRemoteLayoutPermission()
            }
        }
    }

    private suspend fun loadLocalLayoutPermission() {
        val permission = getLayoutProfilePermission.runUseCase(FetchLayoutUseCase.RequestValue(orgId, layoutId, 2))
        permission.also { result ->
            when (result) {
                is ApiResult.Success -> {
                    // This guard keeps a slower cached read from overwriting a server result that
                    // arrived first.
                    if (layoutPermission == null) {
                        layoutPermission = result.data as LayoutProfilePermission
                    }
                }
                is ApiResult.Failure -> {
                }
            }
        }
    }

    private suspend fun loadRemoteLayoutPermission() {
        val permission = getLayoutProfilePermission.runUseCase(FetchLayoutUseCase.RequestValue(orgId, layoutId, 0))
        permission.also { result ->
            when (result) {
                is ApiResult.Success -> {
                    layoutPermission = result.data as LayoutProfilePermission
                }
                is ApiResult.Failure -> {
                }
            }
        }
    }

    /**
     * Starts the permission read as soon as the view model is created, independent of loadData.
     */
    init {
        viewModelScope.launch {
            loadLayoutPermission()
        }
    }

    /**
     * The Deferred yields the edit-layout response on full success, or otherwise a failure value
     * such as an AppException or an empty string; setCustomLayout tells these apart by type.
     */
    private fun loadDraft() = viewModelScope.async {
        val result = getWelraVioDetail.runUseCase(UpdateLayoutUseCase.UpdateLayoutRequest(0, orgId, welraVioId, layoutId))
        return@async when (result) {
            is ApiResult.Success -> {
                welraVioDetail = result.data as CyriVan
                // The draft fields are requested only after the draft itself has been read, and
                // only if that read succeeded.
                loadDraftFields().await()
            }
            is ApiResult.Failure -> {
                // The toast or error post is launched separately, so the Deferred completes with
                // result.error without waiting for it.
                viewModelScope.launch {
                    when (result.error.errorType) {
                        // 1 is the network error type
                        1 -> {
                            showToastRes(ResourceIdsD.noNetwork)
                        }
                        // A type-100 failure reaches the screen only if checkIfLayoutError
                        // matches; any other type-100 failure shows nothing at all.
                        100 -> {
                            if (checkIfLayoutError(result.error)) {
                                mErrorMessage.postValue(result.error)
                            }
                        }
                        else -> showToastRes(ResourceIdsD.somethingWentWrong)
                    }
                }
                result.error
            }
        }
    }

    /**
     * Turns the callback API into a suspend call: it suspends until TaskRunner calls back, then
     * resumes with a Deferred that already holds the response or the error.
     */
    private suspend fun loadDraftFields() = suspendCoroutine<Deferred<Any>> {
        mUseCaseHandler.execute(getEditJobFields, EditLayoutUseCase.RequestValue(0, orgId, welraVioId, layoutId, 2),
                object : BackgroundTask.TaskCallback<EditLayoutUseCase.ResponseValue> {
            override fun onSuccess(response: EditLayoutUseCase.ResponseValue) {
                it.resume(viewModelScope.async { response })
            }

            override fun onFailure(error: AppException?) {
                // A null error still resumes, but with a value that is not an
                // EditLayoutUseCase.ResponseValue, so setCustomLayout skips building the form.
                it.resume(viewModelScope.async { error ?: "" })
            }
        })

    }

    /**
     * Uses the same bridge as loadDraftFields, for the service detail of this org and layout.
     */
    private suspend fun loadServiceDetail() = suspendCoroutine<Deferred<Any>> {
        mUseCaseHandler.execute(ServiceFactory.provideServiceDetailUseCase(), ServiceDetailUseCase.ServiceDetailRequest(3, orgId, layoutId),
                object : BackgroundTask.TaskCallback<ServiceDetailUseCase.ServiceDetailResponse> {
            override fun onSuccess(response1: ServiceDetailUseCase.ServiceDetailResponse) {
                serviceDetailOfDraftedJob = response1.serviceDetail
                it.resume(viewModelScope.async { response1 })
            }

            override fun onFailure(errorMessage: AppException) {
                it.resume(viewModelScope.async { errorMessage })
            }
        })
    }

    /**
     * Builds only when both arguments have the expected success types. For example, a draft
     * success paired with a service-detail AppException posts nothing and leaves both LiveData
     * unchanged.
     */
    private fun setCustomLayout(responseObject: Any?, responseObjectService: Any?) {
        if (responseObject is EditLayoutUseCase.ResponseValue && responseObjectService is ServiceDetailUseCase.ServiceDetailResponse) {
            // clientScript comes from the service detail, and every other setting starts from
            // CustomLayout.copyDefault applied to the edit layout.
            val customLayout = CustomLayout.copyDefault(responseObject.editLayout, null, null, null, 0, 0, null, null, null, false, responseObjectService.clientScript, 511, null)
            viewModelScope.launch(Dispatchers.Main) {
                (buildSectionItems(customLayout.layoutSections, customLayout.layoutFields, customLayout.subFormLayouts) as List<Any>).apply {
                    // prepareFormFields runs on the list before any observer can see it.
                    prepareFormFields(this)
                    // formFields is set directly on Main while draftLayout is posted, so observers
                    // of formFields get the new list before draftLayout updates.
                    _formFields.value = this
                    mDraftLayout.postValue(customLayout)
                }
            }
        }
    }


    fun checkAssigneeAndTeamFieldPermission(fields: List<LayoutField>) {
        // Callers pass the mutable list they then send: the removals below change it in place.
        val sentFields = fields as MutableList<LayoutField>
        // A missing preference reads as 0, so the team field is removed unless assign_job_team is
        // exactly 1.
        val canAssignTeam = PrefsHelper.getIntPref("assign_job_team", 0) == 1
        if (!canAssignTeam) {
            fields.firstOrNull { it.columnName == "team_id" }.run {
                this as? FormColumn
            }?.let {
                sentFields.remove(it)
            }

        }
        // record_owner is kept if any one of the three preferences is 1; assign_jobs 0,
        // reassign_jobs 1 and pickup_jobs 0, for example, keeps it. Only the first field with that
        // column name is checked, and it is removed only if it is a FormColumn.
        if (PrefsHelper.getIntPref("assign_jobs", 0) != 1 && PrefsHelper.getIntPref("reassign_jobs", 0) != 1
                && PrefsHelper.getIntPref("pickup_jobs", 0) != 1) {
            fields.firstOrNull { it.columnName == "record_owner" }.run {
                this as? FormColumn
            }?.let {
                sentFields.remove(it)
            }
        }
    }

    /**
     * Calling loadDraft first starts its async work, and then loadServiceDetail suspends until its
     * own callback fires. The two requests are in flight together, and both results are awaited
     * before the merge.
     */
    fun loadData() {
        viewModelScope.launch {
            val response1 = loadDraft()
            val response2 = loadServiceDetail()
            setCustomLayout(response1.await(),response2.await())
        }
    }

    fun updateDraft(fields: List<LayoutField>, deletedAttachment: List<Attachment>) {
        // Runs in GlobalScope, so the save and its toast still complete after the view model is
        // cleared.
        GlobalScope.launch {
            // fields is copied, so the request holds its own list rather than the caller's.
            val result = updateWelraVio.runUseCase(SaveWelraVioUseCase.SaveWelraVioRequest(3, orgId, welraVioId, layoutId, fields.toMutableList(), deletedAttachment))
            result.apply {
                when (this) {
                    is ApiResult.Success -> {
                        showToastResAt(ResourceIdsD.draftUpdated, dpToPx(80))
                    }
                    is ApiResult.Failure -> {
                        when (error.errorType) {
                            1 -> {
                                showToastResAt(ResourceIdsD.noNetwork, dpToPx(80))
                            }
                            else -> {
                                showToastResAt(ResourceIdsD.somethingWentWrong, dpToPx(80))
                            }
                        }
                    }
                }
            }
        }
    }

    fun publishDraft(fields: List<LayoutField>, deletedAttachment: List<Attachment>,
                     serviceDetailErrorCallback: SelectableItems, successBlock: () -> Unit) {
        // Runs in a new IO scope rather than viewModelScope, so the request is not cancelled when
        // the view model is cleared.
        CoroutineScope(Dispatchers.IO).launch {
            val result = publishWelraVio.runUseCase(SubmitWelraVioUseCase.SubmitWelraVioRequest(3, orgId, welraVioId, layoutId, fields.toMutableList(), deletedAttachment))
            result.apply {
                when (this) {
                    is ApiResult.Success -> {
                        // successBlock runs on Main, before the success toast and before
                        // pulseLoadingLiveData.
                        withContext(Dispatchers.Main) {
                            successBlock.invoke()

                            showToastAt(getFormattedString(ResourceIdsD.jobPublished, PrefsHelper.getString("current_job_singular")), dpToPx(80))
                            pulseLoadingLiveData()

                        }
                    }
                    is ApiResult.Failure -> {
                        // On failure, pulseLoadingLiveData runs on the IO thread before the switch
                        // to Main.
                        pulseLoadingLiveData()
                        withContext(Dispatchers.Main) {
                            when {
                                // Status code 10023 is checked first, so it takes priority over
                                // the error type: its parsed error codes go to the callback and no
                                // toast is shown.
                                error.statusCode == 10023 -> {
                                    serviceDetailErrorCallback.setItems(parseErrorCodes(error))
                                }
                                error.errorType == 1 -> {
                                    // Every other failure clears the callback's items before
                                    // showing its toast.
                                    serviceDetailErrorCallback.clear()
                                    showToastResAt(ResourceIdsD.noNetwork, dpToPx(80))
                                }
                                else -> {
                                    serviceDetailErrorCallback.clear()
                                    showToastResAt(ResourceIdsD.somethingWentWrong, dpToPx(80))
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the welraVioId passed in, not the one this view model was created with.
     */
    fun deleteWelraVio(welraVioId: String) {
        GlobalScope.launch {
            // With no connection, no request is made and only the no-network toast is shown.
            if (!isNetworkConnected()) {
                showToastResAt(ResourceIdsD.noNetwork, dpToPx(80))
                return@launch
            }
            val result = deleteWelraVio.runUseCase(UpdateRequestTypeUseCase.UpdateRequestTypeRequest(3, orgId, welraVioId))
            result.apply {
                when (this) {
                    is ApiResult.Success -> {
                        showToastResAt(ResourceIdsD.draftDeleted, dpToPx(80))

                    }
                    is ApiResult.Failure -> {
                        when (error.errorType) {
                            1 -> {
                                showToastResAt(ResourceIdsD.noNetwork, dpToPx(80))
                            }
                            else -> {
                                // Any failure other than type 1 shows the delete-failed toast.
                                showToastResAt(ResourceIdsD.draftDeleteFailed, dpToPx(80))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Matches by substring. It returns true when the error message contains the layout-not-found
     * text formatted with this view model's layoutId, so a message naming a different layout
     * returns false.
     */
    private fun checkIfLayoutError(error: AppException) :Boolean{
        return error.errorMessage.contains(getFormattedString(ResourceIdsD.layoutNotFound, layoutId))
    }
}
