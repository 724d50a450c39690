/*
 * Loads a service's form layout for one portal and shows it in a ServiceListView, then saves
 * drafts or submits jobs built from the form's values. startLoading starts two detail requests,
 * fetchDrafts with request code 2 and fetchPortal with code 0, and both replies are handled on the
 * main thread. fetchPortal's reply sets isLoaded, so a fetchDrafts reply that arrives after it is
 * dropped. Either reply sets nextCursor, inputItems and the model, which updateView and the show
 * methods then read. When the portal has no stored version, syncDrafts also loads layout
 * permissions in the background into portalLayoutData, which getPortalInfo returns.
 */
package app.portal3

import androidx.databinding.ObservableField
import app.addrequest.ui.SelectableItems
import app.addrequest.ui.ServiceListView
import app.analytics.AddJobAnalytics
import app.contacts.ApiResult
import app.contacts.AppException
import app.contacts.BackgroundTask
import app.contacts.BasePresenter
import app.form.FormInjector
import app.form.FormLayouts
import app.form.clearFieldErrors
import app.form.mergeFieldValues
import app.form.syncTitleFieldState
import app.jobs3.AddJobUseCase
import app.layout2.FetchLayoutUseCase
import app.player.PlaybackManager
import app.portal.domain.ServiceDetailUseCase
import app.portal.ui.PortalPrefs
import layout.ServiceDetail
import app.res.ResourceIdsD
import app.util2.PrefsUtils
import app.util2.dpToPx
import app.util2.getFormattedString
import app.util2.isNetworkDisconnected
import app.util2.launchMain
import app.util2.parseErrorCodes
import app.util2.pulseLoadingLiveData
import app.util2.showAppToast
import app.util2.showToastAt
import app.util2.showToastRes
import com.zoho.zohoflow.ServiceFactory
import welravio.SaveDraftFieldsUseCase
import form.field.LayoutProfilePermission
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PortalPresenter(private val portalId: String, private val serviceId: String) :
    BasePresenter() {

    /**
     * Set from the reply's clientScript by both detail requests and passed as the first argument
     * to showDetails. It stays empty until a reply arrives.
     */
    private var nextCursor: String = ""

    /**
     * Set to the service name each time updateView runs with a model.
     */
    private val mutex = ObservableField<String>()

    /**
     * Returns the result of whichever layout load succeeded last, or null if none has.
     */
    fun getPortalInfo(): LayoutProfilePermission? {
        return portalLayoutData
    }

    /**
     * Only fetchPortal's reply sets this, on the main thread. Once it is true, fetchDrafts' reply
     * no longer replaces the rows or the model.
     */
    private var isLoaded: Boolean = false

    private val draftRepository = FormInjector.createFormRepository()
    /**
     * Marked volatile because syncDrafts writes it from a Dispatchers.Default coroutine, while
     * getPortalInfo may read it from another thread.
     */
    @Volatile
    private var portalLayoutData: LayoutProfilePermission? = null
    /**
     * Holds the form rows that every view method shows. It is empty until a detail reply builds
     * it, and each reply replaces it.
     */
    private var inputItems: List<Any> = ArrayList()

    private fun fetchPortal() {
        taskRunner.execute(
            ServiceFactory.createServiceDetailUseCase(),
            ServiceDetailUseCase.ServiceDetailRequest(
                0,
                portalId,
                serviceId
            ), object : BackgroundTask.TaskCallback<ServiceDetailUseCase.ServiceDetailResponse> {
                override fun onFailure(exception: AppException?) {
                    // Both 401 and 404 show a message naming the current singular service term at
                    // dpToPx(80) and lock the form. A null exception or any other status shows
                    // nothing.
                    if (exception != null && exception.statusCode == 401) {
                        showToastAt(
                            getFormattedString(
                                ResourceIdsD.serviceAccessDenied,
                                PrefsUtils.getCurrentServiceSingular()
                            ), dpToPx(80)
                        )
                        (view as? ServiceListView)?.setEditable(false)
                    } else if (exception != null && exception.statusCode == 404) {
                        showToastAt(
                            getFormattedString(
                                ResourceIdsD.serviceNotFound,
                                PrefsUtils.getCurrentServiceSingular()
                            ), dpToPx(80)
                        )
                        (view as? ServiceListView)?.setEditable(false)
                    }
                }

                override fun onSuccess(response: ServiceDetailUseCase.ServiceDetailResponse) {
                    // Handled on the main thread, as fetchDrafts' reply is: the shown form's values
                    // are copied on the thread the user types on; what is typed later, until the rows
                    // are bound to the new form, the form copies then (ServiceDetailFragment).
                    handler.post {
                        isLoaded = true
                        nextCursor = response.clientScript
                        // Rows are built from the layout's sections, fields and sub-forms.
                        val filteredItems = FormLayouts.buildSectionItems(
                            response.serviceDetail.serviceLayout.layoutSections,
                            response.serviceDetail.serviceLayout.layoutFields,
                            response.serviceDetail.serviceLayout.subFormLayouts
                        )
                        (filteredItems as List<Any>).syncTitleFieldState(inputItems)
                        // The merge of the new rows with the previous ones becomes the shown list.
                        // If no earlier reply arrived, the previous list is empty.
                        inputItems = mergeFieldValues(filteredItems as List<Any>, inputItems)
                        // The model is set last, so anything reading it already finds the new
                        // cursor and rows.
                        setModel(response.serviceDetail)
                    }
                }
            })
    }

    private fun fetchDrafts() {
        taskRunner.execute(
            ServiceFactory.createServiceDetailUseCase(),
            ServiceDetailUseCase.ServiceDetailRequest(
                2,
                portalId,
                serviceId
            ), object : BackgroundTask.TaskCallback<ServiceDetailUseCase.ServiceDetailResponse> {
                // A failure here is ignored, and fetchPortal's reply can still fill the form.
                override fun onFailure(exception: AppException?) {
                }

                override fun onSuccess(response: ServiceDetailUseCase.ServiceDetailResponse) {
                    // The full detail response, once loaded, takes precedence over this one;
                    // the items are set on the main thread, as their LiveData requires.
                    handler.post { if (!isLoaded) {
                        nextCursor = response.clientScript
                        // Unlike fetchPortal, this does no merge: the rows are replaced outright
                        // and their field errors are cleared.
                        inputItems = FormLayouts.buildSectionItems(
                            response.serviceDetail.serviceLayout.layoutSections,
                            response.serviceDetail.serviceLayout.layoutFields,
                            response.serviceDetail.serviceLayout.subFormLayouts
                        ) as List<Any>
                        clearFieldErrors(inputItems)
                        setModel(response.serviceDetail)
                    } }
                }
            })
    }

    private suspend fun loadPortalInfo() {
        // This uses request code 2. Its value is overwritten if loadDrafts, which runs next, also
        // succeeds.
        when (val result = draftRepository.runUseCase(
            FetchLayoutUseCase.RequestValue(
                portalId,
                serviceId,
                2
            )
        )) {
            is ApiResult.Success -> portalLayoutData = result.data as LayoutProfilePermission?
            is ApiResult.Failure -> {}
        }
    }

    private suspend fun loadDrafts() {
        // This uses request code 0. A failure leaves the value from loadPortalInfo in place.
        when (val result = draftRepository.runUseCase(
            FetchLayoutUseCase.RequestValue(
                portalId,
                serviceId,
                0
            )
        )) {
            is ApiResult.Success -> portalLayoutData = result.data as LayoutProfilePermission?
            is ApiResult.Failure -> {}
        }
    }

    suspend fun syncDrafts() {
        // The loads run one after the other, and each sets portalLayoutData, so a successful
        // full layout load replaces the earlier one. This function returns without waiting for either.
        CoroutineScope(Dispatchers.Default).launch {
            loadPortalInfo()
            loadDrafts()
        }
    }

    fun render() {
        // Offline, progress is hidden and no rows are shown. Online with no model yet, nothing
        // happens.
        if (isNetworkDisconnected) {
            (view as? ServiceListView)?.hideProgress()
        } else if (model != null) {
            (view as? ServiceListView)?.showFilters(inputItems, (model as ServiceDetail).serviceLayout)
        }
    }

    fun addDraft(values: List<Any>) {
        val repository = ServiceFactory.provideAddWelraVio()
        // The save runs in GlobalScope, so it is not tied to this presenter's lifetime and the
        // call returns at once. The request gets a new mutable copy of values.
        GlobalScope.launch {
            when (
                val result = repository.runUseCase(
                    SaveDraftFieldsUseCase.SaveDraftFieldsRequest(
                        portalId,
                        values.toMutableList()
                    )
                )
            ) {
                is ApiResult.Success -> showToastRes(ResourceIdsD.draftSaved)
                is ApiResult.Failure -> {
                    // errorType 1 gets its own message, and every other failure shows the generic
                    // save-failed toast.
                    if (result.error.errorType == 1) {
                        showToastRes(ResourceIdsD.draftSaveErrorMessage)
                    } else {
                        showToastRes(ResourceIdsD.draftSaveFailed)
                    }
                }
            }
        }
    }

    fun addJob(values: List<Any>, errorCallback: SelectableItems, successBlock: () -> Unit) {
        (view as? ServiceListView)?.showProgress()
        // Progress is shown before the request. Both callbacks call pulseLoadingLiveData first,
        // and successBlock runs only on success.
        taskRunner.execute(
            ServiceFactory.createAddJobUseCase(),
            AddJobUseCase.AddJobRequest(values),
            object : BackgroundTask.TaskCallback<AddJobUseCase.FlowResponse> {
                override fun onFailure(errorMessage: AppException) {
                    pulseLoadingLiveData()
                    // Field-level errors are handed back to the form instead of a toast
                    if (errorMessage.statusCode == 10023) {
                        errorCallback.setItems(parseErrorCodes(errorMessage))
                        return
                    }
                    // Any other failure clears earlier field errors, reports the status, message
                    // and type to analytics, and shows the job-add-failed toast.
                    errorCallback.clear()
                    AddJobAnalytics.addJobFailed(errorMessage.statusCode, errorMessage.errorMessage, errorMessage.errorType)
                    showAppToast(getFormattedString(ResourceIdsD.jobAddFailed, PrefsUtils.getCurrentJobSingular()))
                }

                override fun onSuccess(response: AddJobUseCase.FlowResponse) {
                    pulseLoadingLiveData()
                    // The caller's block runs before the analytics event and the success toast.
                    successBlock.invoke()
                    AddJobAnalytics.addJobSuccess()
                    showAppToast(getFormattedString(ResourceIdsD.jobAdded, PrefsUtils.getCurrentJobSingular()))
                }
            })
    }

    override fun startLoading() {
        // The background layout loads run only when PortalPrefs has no stored version for this
        // portal. syncDrafts returns at once, so the detail requests below start without waiting.
        if (!PortalPrefs.hasVersion(portalId)) {
            launchMain {
                syncDrafts()
            }
        }
        super.startLoading()
        // fetchDrafts starts before fetchPortal, but the isLoaded check decides which reply's rows
        // are kept, not this order.
        fetchDrafts()
        fetchPortal()
    }

    override fun updateView() {
        // Nothing happens until a detail reply has set the model.
        if (model != null) {
            (view as? ServiceListView)?.run {
                showDetails(
                    nextCursor,
                    inputItems,
                    (model as ServiceDetail).serviceId,
                    (model as ServiceDetail).serviceName
                )
                // The second argument is always true here.
                showServices(inputItems, true)
                showMessage((model as ServiceDetail).serviceName)
                showTitle((model as ServiceDetail).iconName)
                // An inactive service shows the same access-denied message as a 401 in fetchPortal
                // and locks the form.
                if (!(model as ServiceDetail).isActive) {
                    showToastAt(
                        getFormattedString(
                            ResourceIdsD.serviceAccessDenied,
                            PrefsUtils.getCurrentServiceSingular()
                        ), dpToPx(80)
                    )
                    setEditable(false)
                }
            }
            mutex.set((model as ServiceDetail).serviceName)
        }
    }

    fun showServices() {
        // Playback stops first, even when offline or when no model is set.
        PlaybackManager.stop()
        if (isNetworkDisconnected) {
            (view as? ServiceListView)?.hideProgress()
        } else if (model != null) {
            (view as? ServiceListView)?.appendList(inputItems)
        }
    }

    fun showDrafts() {
        // With a model, the rows are shown and the method returns. Without one, the empty state is
        // shown.
        if (model != null) {
            (view as? ServiceListView)?.showList(inputItems)
            return
        }
        (view as? ServiceListView)?.showEmptyState()
    }

    /**
     * When a model exists, hasChanged goes to updateList. Otherwise it sets whether the form is
     * editable.
     */
    fun removeProgress(hasChanged: Boolean) {
        if (model != null) {
            (view as? ServiceListView)?.updateList(inputItems, hasChanged)
        } else {
            (view as? ServiceListView)?.setEditable(hasChanged)
        }
    }

}
