/*
 * Fetches a single job through the portal API service as a suspend use case. The API result is
 * unwrapped with getOrThrow, so failures surface as exceptions.
 */
package app.jobs3

import app.contacts.UseCase
import app.contacts.ApiResultKt.getOrThrow
import app.integration.api.PortalApiService
import app.job.WorkItem

class FetchJobUseCase(private val repository: PortalApiService) : UseCase<FetchJobUseCase.RequestValue, WorkItem>()
{
    /**
     * Fetches the job for the given request type.
     */
    override suspend fun perform(params: RequestValue): WorkItem {
        return execute(params)
    }

    private suspend fun execute(requestValues: RequestValue): WorkItem {
        val result = repository.fetchJob(requestValues.requestType, requestValues.portalId, requestValues.jobId)
        // A value that is not a WorkItem fails the cast with ClassCastException.
        return getOrThrow(result) as WorkItem
    }

    data class RequestValue(val requestType: Int, val portalId: String, val jobId: String)
}
