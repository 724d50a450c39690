/*
 * Validates a fetched layout before handing it to the caller. A layout with sections and a real
 * name passes through. Otherwise a service detail check runs on the task runner, and
 * ResourceCheckCallback fetches the details again if the check succeeds.
 */
package app.integration.api

import app.contacts.AppException
import app.portal.domain.ServiceDetailUseCase
import callbacks.ResultCallbacks.ObjectCallback
import com.zoho.zohoflow.ServiceFactory
import form.field.CustomLayout

class ValidateResponseCallback(
    private val portalId: String,
    private val serviceId: String,
    private val callback: ObjectCallback<CustomLayout>,
    private val repository: JobRepositoryImpl,
    private val recordId: String
) : ObjectCallback<CustomLayout> {

    private fun deliver(response: CustomLayout) {
        // A layout named "-1" is rejected even if it has sections, and a layout with no sections
        // is rejected whatever its name.
        if (response.layoutSections.isNotEmpty() && response.name != "-1") {
            callback.onSuccess(response)
        } else {
            // Empty layout or placeholder name: check the service before fetching the details again
            ServiceFactory.provideTaskRunner().execute(
                ServiceFactory.provideServiceDetailUseCase(), ServiceDetailUseCase.ServiceDetailRequest(
                    0, portalId,
                    serviceId
                ),
                ResourceCheckCallback(repository, portalId, recordId, serviceId, callback)
            )
        }
    }

    override fun onFailure(errorMessage: AppException) {
        callback.onFailure(errorMessage)
    }

    override fun onSuccess(response: CustomLayout) {
        deliver(response)
    }

}
