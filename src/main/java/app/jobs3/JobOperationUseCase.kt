/*
 * Runs a single action on a job through the portal API and unwraps the result. perform delegates
 * to performJobOperation, which returns the success payload untyped as Any and throws the carried
 * error on failure.
 */
package app.jobs3

import app.contacts.ApiResult
import app.contacts.BackgroundTask
import app.contacts.UseCase
import app.integration.api.PortalApiService

class JobOperationUseCase(private val jobsRepository: PortalApiService) : UseCase<JobOperationUseCase.JobOperationRequestValues, Any>(){

    override suspend fun perform(requestValues: JobOperationRequestValues): Any {
        return performJobOperation(requestValues)
    }

    protected suspend fun performJobOperation(request: JobOperationRequestValues): Any {
        return when (val result =
            jobsRepository.performJobOperation(request.actionType,request.portalId, request.jobId)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw(result.error)
        }
    }

    /**
     * Unlike the other request types here, this is a plain class implementing
     * BackgroundTask.TaskParams, so it gets no data-class equality or copy.
     */
    class JobOperationRequestValues(
        val actionType: Int,
        val portalId: String,
        val jobId: String
    ) : BackgroundTask.TaskParams

}
