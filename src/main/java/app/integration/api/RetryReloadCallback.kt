/*
 * Runs after a task move and, whatever its outcome, saves the full job record through the local
 * repository. The repository then reports to the original callback.
 */
package app.integration.api

import app.contacts.AppException
import app.job.Job
import callbacks.ResultCallbacks.ObjectCallback

class RetryReloadCallback(
    private val repository: JobRepositoryImpl,
    private val portalId: String,
    private val titleId: String,
    private val jobPrefix: String,
    private val jobNo: String?,
    private val jobId: String?,
    private val items: List<*>,
    private val callback: ObjectCallback<List<Job>>
) : ObjectCallback<List<Job>> {

    private fun deliver(response: List<Job>) {
        repository.jobLocalRepository
            .saveFullRecord(portalId, titleId, jobPrefix, jobNo,
                jobId, items, callback)
    }

    /**
     * The error is dropped rather than forwarded, and the same saveFullRecord call as on success
     * runs. The caller therefore hears only the save's result.
     */
    override fun onFailure(errorMessage: AppException) {
        repository.jobLocalRepository
            .saveFullRecord(portalId, titleId, jobPrefix, jobNo,
                jobId, items, callback)
    }

    override fun onSuccess(response: List<Job>) {
        deliver(response)
    }

}
