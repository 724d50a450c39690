package app.portal3

import app.addrequest.ui.ListActions
import app.addrequest.ui.ServiceDialogView
import app.contacts.AppException
import app.contacts.BackgroundTask
import app.contacts.BasePresenter
import app.portal.domain.ServiceDetailUseCase
import com.zoho.zohoflow.ServiceFactory

/**
 * Add request sheet: makes sure the chosen service's detail is at hand (cached, else fetched) with
 * the loader shown, then opens the service's add form; a failure is reported to the sheet.
 */
class AddRequestPresenter : BasePresenter() {

    fun fetchServiceDetail(portalId: String, serviceId: String) {
        (view as? ListActions)?.refresh()
        taskRunner.execute(ServiceFactory.createServiceDetailUseCase(),
                ServiceDetailUseCase.ServiceDetailRequest(4, portalId, serviceId),
                object : BackgroundTask.TaskCallback<ServiceDetailUseCase.ServiceDetailResponse> {
                    override fun onSuccess(response: ServiceDetailUseCase.ServiceDetailResponse) {
                        handler.post {
                            (view as? ListActions)?.hideLoading()
                            (view as? ServiceDialogView)?.showConfirmation(portalId, serviceId)
                        }
                    }

                    override fun onFailure(errorMessage: AppException) {
                        handler.post {
                            (view as? ListActions)?.hideLoading()
                            (view as? ListActions)?.showError()
                        }
                    }
                })
    }

    override fun updateView() {
    }
}
