/*
 * Loads the jobs of one portal from the API. perform delegates to fetchJobsByPortal, which casts
 * the success payload to a list of WorkItem and rethrows the error carried by a failure.
 */
package app.jobs3

import app.contacts.ApiResult
import app.contacts.UseCase
import app.integration.api.PortalApiService
import app.job.WorkItem

class JobsByPortalUseCase(private val jobRepository: PortalApiService) : UseCase<JobsByPortalUseCase.RequestValue, List<WorkItem>>(){

    override suspend fun perform(requestValues: RequestValue): List<WorkItem> {
        return fetchJobsByPortal(requestValues)
    }

    protected suspend fun fetchJobsByPortal(request: RequestValue): List<WorkItem> {
        return when (val result = jobRepository.fetchJobsByPortal(request.portalId)) {
            is ApiResult.Success -> result.data as List<WorkItem>
            is ApiResult.Failure -> throw(result.error)
        }
    }

    data class RequestValue(
        val portalId: String
    )

}
