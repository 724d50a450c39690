/*
 * Submits a job's field values and deleted attachment ids to the portal service and returns the
 * resulting WorkItem or throws the failure's error. perform only casts its untyped params to
 * SubmitRequest and hands them to submit.
 */
package app.jobs3

import app.contacts.ApiResult
import app.contacts.UseCase
import app.integration.api.PortalApiService
import app.job.WorkItem
import form.field.FormColumn

class SubmitJobUseCase(
    private val repository: PortalApiService
) : UseCase<Any?, Any?>() {
    
    override suspend fun perform(params: Any?): WorkItem {
        // Any params that are not a SubmitRequest, including null, make this cast throw.
        val request = params as SubmitRequest
        return submit(request)
    }
    
    suspend fun submit(request: SubmitRequest): WorkItem {
        // A Success whose data is not a WorkItem makes this cast throw instead of returning.
        return when (val result = repository.submitJob(
            request.portalId,
            request.jobId,
            request.fieldList,
            request.deletedFileAttachments
        )) {
            is ApiResult.Success -> result.data as WorkItem
            is ApiResult.Failure -> throw result.error
        }
    }
    
    data class SubmitRequest(
        val portalId: String,
        val jobId: String,
        val fieldList: List<FormColumn>,
        val deletedFileAttachments: List<String> = ArrayList()
    )
}
