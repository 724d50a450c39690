/*
 * Drives paged loading of job details. Each page's jobs go to the index callback. A full page of
 * 100 reports the next offset and fetches it with a higher attempt count, and any other outcome
 * ends the sequence through onDone.
 */
package app.integration.api

import app.contacts.AppException
import app.job.Job
import callbacks.ResultCallbacks.IndexCallback
import callbacks.ResultCallbacks.ObjectCallback

internal class PagedListCallback(
    private val indexCallback: IndexCallback,
    private val items: List<*>,
    private val attempt: Int,
    private val offset: Int,
    private val repository: JobRepositoryImpl,
    private val portalId: String,
    private val titleId: String,
    private val jobPrefix: String,
    private val jobNo: String,
    private val jobId: String,
    private val jobItems: List<*>
) : ObjectCallback<List<Job>> {

    /**
     * A failed page ends the sequence without passing the error on.
     */
    override fun onFailure(errorMessage: AppException) {
        indexCallback.onDone()
    }

    private fun deliver(response: List<Job>) {
        indexCallback.onItems(response)
        // The size test reads the constructor's items, not response. For example, offset 0 with
        // 100 items at attempt 6 fetches offset 100 at attempt 7, and attempt 7 then stops.
        if (items.size == 100 &&
            attempt <= 6
        ) {
            // A full page came back, fetch the next one
            indexCallback.onIndex(offset + items.size)
            repository.fetchJobDetails(
                portalId,
                titleId,
                jobPrefix,
                jobNo,
                jobId,
                jobItems,
                offset + items.size,
                attempt + 1,
                indexCallback
            )
        } else {
            indexCallback.onDone()
        }
    }

    override fun onSuccess(response: List<Job>) {
        deliver(response)
    }

}
