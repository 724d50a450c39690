package app.jobs4

import app.contacts.ApiResult
import app.contacts.UseCase
import app.contacts.getOrThrow
import app.job.Job
import app.repository.SyncRepository

/**
 * Job Detail Use Case
 * Fetches detailed information for a specific job
 */
class JobDetailUseCase(
    private val repository: SyncRepository
) : UseCase<JobDetailUseCase.Request, Job>() {

    data class Request(
        val portalId: String,
        val jobId: String
    )

    override suspend fun perform(request: Request): Job {
        /**
         * getOrThrow unwraps the repository result so the caller
         * receives the Job directly.
         */
        return (repository.fetchServiceData(
            portalId = request.portalId,
            serviceId = request.jobId
        ) as ApiResult<Job>).getOrThrow()
    }
}
