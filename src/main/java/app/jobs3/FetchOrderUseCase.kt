/*
 * Loads order details for an order id and job id through the portal API service, unwrapping the
 * result with getOrThrow so a failed call throws.
 */
package app.jobs3

import app.contacts.Action
import app.contacts.UseCase
import app.contacts.ApiResultKt.getOrThrow
import app.integration.api.PortalApiService

/**
 * Business logic of fetch order details.
 */
class FetchOrderUseCase(private val repository: PortalApiService) : UseCase<FetchOrderUseCase.RequestValues, Any?>() {
    /**
     * Fetch order details.
     */
    override suspend fun perform(params: RequestValues): Any? {
        return execute(params)
    }

    private suspend fun execute(requestValues: RequestValues): Any? {
        val result = repository.fetchOrder(requestValues.requestType, requestValues.ordId, requestValues.jobId)
        // No cast is applied, so the value comes back as Any? and callers must check its type
        // themselves.
        return getOrThrow(result)
    }

    data class RequestValues(val requestType: Action, val ordId: String, val jobId: String)
}
