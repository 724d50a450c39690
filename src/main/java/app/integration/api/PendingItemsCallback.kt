/*
 * Checks a fetched job list before passing it on. If any job has a null status, it calls
 * onTaskMoved for the portal with a RetryReloadCallback, which saves the full record and then
 * reports to the original callback. Otherwise, including for an empty list, the list goes straight
 * through.
 */
package app.integration.api

import app.contacts.AppException
import app.job.Job
import callbacks.ResultCallbacks.ObjectCallback
import com.zoho.zohoflow.ServiceFactory

class PendingItemsCallback(
    private val portalId: String,
    private val callback: ObjectCallback<List<Job>>,
    private val repository: JobRepositoryImpl,
    private val titleId: String,
    private val jobPrefix: String,
    private val jobNo: String?,
    private val jobId: String?,
    private val items: List<*>
) : ObjectCallback<List<Job>> {

    override fun onFailure(errorMessage: AppException) {
        callback.onFailure(errorMessage)
    }

    override fun onSuccess(response: List<Job>) {
        deliver(response)
    }

    private fun deliver(response: List<Job>) {
        if (response.isNotEmpty()) {
            for (item in response) {
                if (item.status == null) {
                    // A job without status: refresh the portal data first, then save the full record
                    ServiceFactory.provideTaskCallbacks().onTaskMoved(
                        0,
                        portalId, RetryReloadCallback(
                            repository,
                            portalId,
                            titleId,
                            jobPrefix,
                            jobNo,
                            jobId,
                            items,
                            callback
                        )
                    )
                    // Returning at the first job without a status means onTaskMoved runs once and
                    // onSuccess is skipped. The result then arrives only through
                    // RetryReloadCallback.
                    return
                }
            }
        }
        callback.onSuccess(response)
    }

}
