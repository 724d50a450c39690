/*
 * Searches jobs that belong to a layout through the portal API service, paging by start index and
 * filtering by query text, and returns the unwrapped list.
 */
package app.jobs3

import app.contacts.UseCase
import app.contacts.ApiResultKt.getOrThrow
import app.integration.api.PortalApiService
import app.job.Job

class JobLayoutSearchUseCase(private val repository: PortalApiService) : UseCase<JobLayoutSearchUseCase.RequestValues, List<Job>>(){

    override suspend fun perform(params: RequestValues): List<Job> {
        return execute(params)
    }

    private suspend fun execute(requestValues: RequestValues): List<Job> {
        // startIndex defaults to 0, so a request that leaves it out starts at the first page of
        // results.
        val result = repository.searchJobLayouts(requestValues.requestType, requestValues.ordId, requestValues.startIndex, requestValues.query, requestValues.layoutId)
        // The List<Job> cast is unchecked, so a wrong element type fails only when an item is
        // read.
        return getOrThrow(result) as List<Job>
    }

    data class RequestValues(val requestType: Int, val ordId: String, val layoutId: String, val startIndex: Int = 0, val query: String)
}
