/*
 * Continues a layout fetch after a service detail check. A successful check passes the portal,
 * record and service IDs, together with the caller's layout callback, to the data source's
 * fetchPickList. A failed check goes straight to that callback.
 */
package app.integration.api

import app.contacts.AppException
import app.contacts.BackgroundTask
import app.portal.domain.ServiceDetailUseCase
import callbacks.ResultCallbacks.ObjectCallback
import form.field.CustomLayout

class ResourceCheckCallback(
    private val repository: JobRepositoryImpl,
    private val portalId: String,
    private val recordId: String,
    private val serviceId: String,
    private val callback: ObjectCallback<CustomLayout>
) : BackgroundTask.TaskCallback<ServiceDetailUseCase.ServiceDetailResponse> {

    override fun onSuccess(response: ServiceDetailUseCase.ServiceDetailResponse) {
        deliver(response)
    }

    /**
     * The response is never read, so only the fact that the check succeeded matters.
     */
    private fun deliver(response: ServiceDetailUseCase.ServiceDetailResponse) {
        // Service check passed, fetch the details from the data source
        repository.jobLocalDataSource.fetchPickList(
            portalId,
            recordId,
            serviceId,
            callback
        )
    }

    override fun onFailure(errorMessage: AppException) {
        callback.onFailure(errorMessage)
    }

}
