/*
 * Fetches a filtered, grouped and sorted list of a service's jobs for one custom view from the
 * portal API. perform delegates to fetchFilteredJobs, which returns the FilteredJobListResponse on
 * success and throws the failure's error.
 */
package app.jobs3

import callbacks.ResultCallbacks
import app.contacts.ApiResult
import app.contacts.UseCase
import app.integration.api.PortalApiService

class SyncServiceJobsUseCase(private val repository: PortalApiService) : UseCase<SyncServiceJobsUseCase.RequestValue, FilteredJobListResponse>(){

    override suspend fun perform(requestValues: RequestValue): FilteredJobListResponse {
        return fetchFilteredJobs(requestValues)
    }

    protected suspend fun fetchFilteredJobs(request: RequestValue): FilteredJobListResponse {
        return when (val result =
            repository.fetchFilteredJobs(request.portalId, request.serviceId,request.customViewId,request.groupBy,request.sortBy,request.filter,request.callback)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw(result.error)
        }
    }

    /**
     * groupBy and sortBy may be null and are forwarded as is, while the filter list is passed as
     * the same mutable object.
     */
    data class RequestValue(
        val portalId: String,
        val serviceId: String,
        val customViewId: String,
        val groupBy: String?,
        val sortBy: String?,
        val filter: MutableList<model.FilterItem>,
        val callback: ResultCallbacks.IndexCallback
    )

}
