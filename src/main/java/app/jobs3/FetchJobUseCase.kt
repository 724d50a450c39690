package app.jobs3

import app.contacts.UseCase
import app.contacts.getOrThrow
import app.integration.api.PortalApiService

class FetchJobUseCase(private val repository: PortalApiService) : UseCase<FetchJobUseCase.RequestValue, Any?>()
{
    /**
     * Fetches the job for the given request type.
     */
    override suspend fun perform(params: RequestValue): Any? {
        return execute(params)
    }

    private suspend fun execute(requestValues: RequestValue): Any? {
        // The result comes back as Any? with no type check, so its shape depends on requestType.
        val result = repository.fetchJob(requestValues.requestType, requestValues.portalId, requestValues.jobId)
        return getOrThrow(result)
    }

    data class RequestValue(val requestType: Int, val portalId: String, val jobId: String)
}
