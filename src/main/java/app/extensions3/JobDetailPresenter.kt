/*
 * Presenter for an extension popup tied to one job, which also records a process id and a
 * transition id. Each view update calls the base update, sets the title, fetches the job in the
 * background, and then gives the view the job JSON, the user details, an optional comment and the
 * widgets to render. performTransition runs the transition use case and reports the outcome on the
 * main thread. All view calls happen only when the view is a DuringPopupView; any other view is
 * skipped silently.
 */
package app.extensions3

import contract.DuringPopupView
import app.analytics.TransitionAnalytics
import app.contacts.ApiResult
import app.job.Transition
import app.job.WorkItem
import app.jobs3.FetchJobUseCase
import app.jobs3.TransitionJobUseCase
import app.res.ResourceIdsD
import app.util2.LiveDataStatesKt.getErrorState
import app.util2.getString2
import app.util2.launchDefault
import app.util2.showAppToast
import com.zoho.zohoflow.ServiceFactory
import com.zoho.zohoflow.search.SearchViewModel.MainThreadRunner
import org.json.JSONObject

class JobDetailPresenter(
    portalId: String,
    serviceId: String,
    jobId: String,
    extensionId: String,
    locationString: String,
    processId: String,
    transitionId: String
) : ExtensionPresenter(portalId, serviceId, jobId, extensionId, locationString) {

    /**
     * Stores the ids in inherited properties, because updateView reads processId and
     * buildJobDetailJson matches against transitionId.
     */
    init {
        this.processId = processId
        this.transitionId = transitionId
    }

    fun performTransition(jobId: String, transitionId: String) {
        launchDefault {
            val usecase = ServiceFactory.provideDoJobTransitionAsync()
            // The jobId and transitionId arguments are used here, not the presenter's own fields;
            // the two true flags are passed as given.
            val result = usecase.runUseCase(TransitionJobUseCase.RequestValue(portalId, jobId, transitionId, true, true))
            when (result) {
                is ApiResult.Success -> {
                    MainThreadRunner.runOnMain {
                        // After a success, the pair (portalId, jobId) is posted through
                        // getErrorState before the toast and before the popup closes.
                        getErrorState().postValue(Pair(portalId, jobId))
                        showAppToast(getString2(ResourceIdsD.transitionSuccessToast))
                        TransitionAnalytics.logTransitionSucceededFromExtension()
                        (view as? DuringPopupView)?.apply {
                            hideLoading2()
                            // A success closes the popup, while a failure keeps it open and shows
                            // the error.
                            onClose()
                        }
                    }
                }
                is ApiResult.Failure -> {
                    MainThreadRunner.runOnMain {
                        TransitionAnalytics.logTransitionFailedFromExtension()
                        (view as? DuringPopupView)?.apply {
                            hideLoading2()
                            showError(result.error)
                        }
                    }
                }
            }
        }
    }

    fun fetchJobDetail(orgId: String, jobId: String, callback: (jobDetail: WorkItem) -> Unit) {
        launchDefault {
            val usecase = ServiceFactory.provideFetchJobUseCase()
            // The callback runs only on ApiResult.Success. Any other result is dropped without a
            // callback, so the job details and widgets are never rendered for that update.
            val response = usecase.runUseCase(FetchJobUseCase.RequestValue(2, orgId, jobId))
            if (response is ApiResult.Success) {
                MainThreadRunner.runOnMain {
                    callback(response.data)
                }
            }
        }
    }

    override fun updateView() {
        super.updateView()
        (view as? DuringPopupView)?.apply {
            // The title comes from currentExtension, so it is set before the job fetch finishes.
            setTitle(currentExtension.name)
        }
        // Job detail is fetched on every view update. The result is posted through the handler, so
        // rendering runs in a later message after setTitle.
        fetchJobDetail(portalId, jobId) {
            handler.post {
                updateView(it)
            }
        }
    }

    private fun updateView(jobDetail: WorkItem) {
        (view as? DuringPopupView)?.apply {
            // The job JSON is sent before the user details, the comment and renderWidgets.
            setJobDetails(buildJobDetailJson(jobDetail))
            setUserDetails(buildUserInfo())
            // For the comment popup location the comment text arrives as processId; it is sent before the location is shown.
            if (locationString == "job.detail.comment.popup") {
                setComment(processId)
            }
            renderWidgets(locationString)
        }
    }

    private fun buildJobDetailJson(jobDetail: WorkItem): JSONObject {
        // Starts from the base request JSON and adds job fields to it. filterIsInstance drops
        // transition entries that are not Transition objects before the id match.
        return super.buildRequestJson().apply {
            put("created_date", jobDetail.startDate)
            // Reference key of the transition this presenter was opened for, or empty if absent
            put("transitionReferenceKey", jobDetail.transitions.filterIsInstance<Transition>().firstOrNull { it.id == transitionId }?.transitionReferenceKey ?: "")
        }
    }
}
