package app.integration.api

import app.contacts.AppException
import app.job.Job
import callbacks.ResultCallbacks.ObjectCallback

internal class RetryOnErrorCallback(
    private val callback: ObjectCallback<List<Job>>,
    private val parentId: String,
    private val repository: JobRepositoryImpl,
    private val portalId: String
) : ObjectCallback<List<Job>> {

    override fun onFailure(errorMessage: AppException) {
        // Only errorType 8 with a parentId other than "-1" retries. refreshLayout gets the
        // unwrapped callback, so this wrapper never retries twice.
        if (parentId != "-1" && errorMessage.errorType == 8) {
            repository.refreshLayout(
                portalId, parentId, callback
            )
        } else {
            callback.onFailure(errorMessage)
        }
    }

    override fun onSuccess(response: List<Job>) {
        deliver(response)
    }

    private fun deliver(response: List<Job>) {
        callback.onSuccess(response)
    }

}
