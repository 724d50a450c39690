package app.request3

import app.contacts.UseCase
import app.contacts.getOrThrow
import app.network.callbacks.PortalDataCallback
import layout.ServiceSummary

/**
 * The services of a portal: request type 0 asks the server first, 2 reads the local store.
 */
class RequestUseCase(private val repository: PortalDataCallback) :
    UseCase<RequestUseCase.Request, List<ServiceSummary>>() {

    override suspend fun perform(input: Request): List<ServiceSummary> =
        repository.fetchPortalData(input.portalId, input.requestType).getOrThrow()

    class Request(val portalId: String, val requestType: Int)
}
