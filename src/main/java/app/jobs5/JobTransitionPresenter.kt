/*
 * Loads one job's details, offers its available transitions to a search-style view, and carries
 * out the transition the user picks. startLoading shows progress and fetches the job off the main
 * thread, and the result comes back on the main thread as the presenter's model. doTransition asks
 * the server to apply a transition, which may finish at once or pause for a custom action or a
 * transition form. A paused form is kept in formData so updateView reopens the editor, and
 * transitJob submits the filled form and clears that pending state when it succeeds.
 */
package app.jobs5

import com.zoho.zohoflow.ServiceFactory
import com.zoho.zohoflow.base.BaseApplication
import com.zoho.zohoflow.search.SearchViewModel.MainThreadRunner
import app.analytics.TransitionAnalytics
import app.contacts.ApiResult
import app.contacts.BasePresenter
import app.job.Transition
import app.job.WorkItem
import app.jobdetail.ExtensionListParcel
import app.jobs3.FetchJobUseCase
import app.jobs3.JobTransitionUseCase
import app.jobs3.TransitionJobUseCase
import app.joblist.JobSearchView
import app.login.LoginStrings
import app.res.ResourceIdsD
import app.util2.dpToPx
import app.util2.LiveDataStatesKt.getErrorState
import app.util2.PrefsUtils
import app.util2.getFormattedString
import app.util2.getString2
import app.util2.isNetworkConnected
import app.util2.launchDefault
import app.util2.parseErrorCodes
import app.util2.pulseLoadingLiveData
import app.util2.showAppToast
import app.util2.showToastAt
import form.field.CustomLayout
import form.field.LayoutField
import app.attachment.model.Attachment

/**
 * The three ids from the constructor go into every use-case request and every navigation call this
 * presenter makes.
 */
class JobTransitionPresenter constructor(
    val portalId: String,
    val serviceId: String,
    val jobId: String
) : BasePresenter() {

    /**
     * Set only by a successful fetch, so it is still null when the editor opens before the fetch
     * has finished or after it failed.
     */
    var jobDetails: WorkItem? = null
    /**
     * Nothing in this class adds to this list, so it serves as the empty model when the job has no
     * transitions or the fetch fails with error type 9.
     */
    val items = ArrayList<Transition>()
    var transitionName = "-1"
    private var transitionNote: String = ""
    private var transitionLabel: String = ""
    private var transitionId: String = ""
    /**
     * While this is non-null a transition form is pending, and updateView opens the editor in
     * place of the transition list.
     */
    var formData: CustomLayout? = null
    /**
     * Set from a bit in the job's position flags, then used both to enable pull-to-refresh and in
     * showSearchResults.
     */
    private var needsReload = false

    override fun getView(): JobSearchView? = super.getView() as JobSearchView?

    override fun startLoading() {
        super.startLoading()
        // Progress is posted through the handler, so the fetch below starts without waiting for
        // the progress view to appear.
        handler.post {
            getView()?.showProgress()
        }
        loadJobDetails()
    }

    /**
     * Update view based on the pending transition form or the current model
     */
    override fun updateView() {
        getView()?.showSearchHint()
        getView()?.setRefreshEnabled(needsReload)

        // The early return gives a pending form priority over the transition list, even when the
        // model holds transitions.
        formData?.run {
            getView()?.openJobEditor(
                serviceId, jobDetails, transitionId, transitionName, this,
                transitionLabel, transitionNote
            )
            return
        }

        // The cast assumes the model was set to a List<Transition>, which is what fetchJobDetails
        // passes to setModel.
        if ((model as List<Transition>).isNotEmpty()) {
            getView()?.showSearchResults(model as List<Transition>, needsReload)
        } else {
            getView()?.hideSearchHint()
        }
    }

    private fun fetchJobDetails() {
        launchDefault {
            val fetchDetailsUseCase = ServiceFactory.provideFetchJobUseCase()
            val requestValues = FetchJobUseCase.RequestValue(
                0, portalId, jobId
            )
            val result = fetchDetailsUseCase.runUseCase(requestValues)
            // The state changes and view calls run on the main thread, while the use case above
            // runs in the launchDefault block.
            MainThreadRunner.runOnMain {
                getView()?.showSearchHint()
                when (result) {
                    is ApiResult.Success -> {
                        val value = result.data
                        jobDetails = value
                        // `and` binds tighter than `!=`, so this tests bit 2: position 6 (binary
                        // 110) gives 2 and sets the flag, while position 5 (101) gives 0.
                        if (value.position and 2 != 0) {
                            needsReload = true
                        }
                        // A job with a null transitions list falls back to the empty items list,
                        // so updateView hides the hint.
                        value.transitions?.let {
                            setModel(it)
                        } ?: setModel(items)
                    }
                    is ApiResult.Failure -> {
                        // The offline toast depends on connectivity, not on the error. Only error
                        // type 9 replaces the model, and any other failure leaves the previous
                        // model in place.
                        if (!isNetworkConnected)
                            showAppToast(getString2(LoginStrings.noNetworkMessage))
                        if (result.error.errorType == 9) {
                            setModel(items)
                        }
                    }
                }
            }

        }
    }

    private fun loadJobDetails() {
        fetchJobDetails()
    }

    /**
     * The parameters shadow the fields with the same names, so the Layout branch writes the fields
     * through this@JobTransitionPresenter.
     */
    fun doTransition(transitionName: String, transitionId: String) {
        getView()?.showProgress()
        launchDefault {
            val transitUseCase = ServiceFactory.provideDoJobTransitionAsync()
            val requestValues = TransitionJobUseCase.RequestValue(
                portalId, jobId, transitionId, false, false
            )
            val result = transitUseCase.runUseCase(requestValues)
            MainThreadRunner.runOnMain {
                when (result) {
                    is ApiResult.Success -> {
                        getView()?.showSearchHint()
                        when (val transitRequest = result.data) {
                            is TransitionJobUseCase.TransitionRequest.Extension -> {
                                /**
                                 * The transition is suspended for a custom action.
                                 * Opens the custom action details page.
                                 */
                                getView()?.openJobDetails(
                                    portalId, serviceId, jobId,
                                    transitionId, (model as List<Transition>).first {
                                        it.transitionId == transitionId
                                    }.transitionProcessId, transitRequest.extensionId
                                )
                            }
                            is TransitionJobUseCase.TransitionRequest.Layout -> {
                                /**
                                 * The transition is suspended for a transition form.
                                 * Opens the transition form page with the returned layout.
                                 */
                                this@JobTransitionPresenter.transitionName = transitionName
                                this@JobTransitionPresenter.transitionId = transitionId
                                // Keeping the layout lets updateView reopen the same form the next
                                // time the view is updated.
                                this@JobTransitionPresenter.formData =
                                    transitRequest.mLayout
                                getView()?.openJobEditor(
                                    serviceId, jobDetails, transitionId, transitionName,
                                    transitRequest.mLayout, transitRequest.clientScript,
                                    transitRequest.conditionalScripts
                                )
                            }
                            else -> {
                                // Any other result means the transition completed at once, so the
                                // job's portal and id pair is published and a success toast is
                                // shown.
                                TransitionAnalytics.logTransitionSucceededFromJobList()
                                getErrorState().value = portalId to jobId
                                showAppToast(getFormattedString(ResourceIdsD.jobUpdatedMessage, PrefsUtils.getCurrentJobSingular()))
                                getView()?.hideProgress()
                            }
                        }
                        // Runs after each success branch, including the ones that only navigate to
                        // another page.
                        pulseLoadingLiveData()
                    }
                    is ApiResult.Failure -> {
                        getView()?.showSearchHint()
                        getView()?.hideProgress()
                        // Only error type 10 shows the server's message, and other failures are
                        // reported only through analytics.
                        if (result.error.errorType == 10)
                            showAppToast(result.error.errorMessage)
                        TransitionAnalytics.logTransitionFailedFromJobList()
                    }
                }
            }
        }
    }


    /**
     * Repeats the completion step of doTransition's direct-success branch without calling any use
     * case.
     */
    fun deleteJob() {
        getErrorState().value = portalId to jobId
        showAppToast(getFormattedString(ResourceIdsD.jobUpdatedMessage, PrefsUtils.getCurrentJobSingular()))
        getView()?.hideProgress()
    }

    /**
     * The unchecked casts below require valueList to hold LayoutField items and
     * deletedFileAttachmentList to hold Attachment items.
     */
    fun transitJob(
        transitionId: String,
        valueList: List<Any>,
        deletedFileAttachmentList: List<Any>,
        transitionFormError: ExtensionListParcel,
        closeView: () -> Unit
    ) {
        getView()?.showProgress()
        // The use case is fetched on the calling thread, and only its run happens inside
        // launchDefault.
        val v = ServiceFactory.provideTransitJobAsync()
        launchDefault {
            val params = JobTransitionUseCase.RequestValue(
                portalId, jobId, transitionId, "-1",
                valueList as List<LayoutField>, deletedFileAttachmentList as List<Attachment>
            )
            val checkUseCase = v.runUseCase(params)
            MainThreadRunner.runOnMain {
                when (checkUseCase) {
                    is ApiResult.Success -> {
                        // The editor is closed first, and then the pending form state is cleared
                        // so updateView shows the transition list again.
                        closeView()
                        formData = null
                        transitionName = "-1 "
                        getView()?.showSearchHint()
                        getErrorState().value = portalId to jobId
                        showAppToast(getFormattedString(ResourceIdsD.jobUpdatedMessage, PrefsUtils.getCurrentJobSingular()))
                        getView()?.hideProgress()
                        TransitionAnalytics.logTransitionSucceededFromJobList()
                        TransitionAnalytics.logTransitionSucceededDuringLayout()
                        pulseLoadingLiveData()
                    }
                    is ApiResult.Failure -> {
                        // Code 10023 is treated as per-field validation errors: the parsed map
                        // goes to transitionFormError, and the form stays open for correction.
                        if (checkUseCase.error.code == 10023) {
                            val errMap = parseErrorCodes(checkUseCase.error)
                            transitionFormError.setItems(errMap)
                        } else {
                            // Any other failure clears the field errors and shows a generic
                            // failure toast placed 80 dp from the bottom, converted with dpToPx.
                            transitionFormError.reset()
                            TransitionAnalytics.logTransitionFailedFromJobList()
                            TransitionAnalytics.logTransitionFailedDuringLayout()
                            val error = BaseApplication.getInstance().getString(
                                ResourceIdsD.transitionFailedMessage
                            )
                            showToastAt(error, dpToPx(80))
                            getView()?.hideProgress()
                            getView()?.showEmptySearch()
                            getView()?.showSearchHint()
                            getView()?.hideSearchHint()
                        }
                    }
                }


            }

        }
    }

}
