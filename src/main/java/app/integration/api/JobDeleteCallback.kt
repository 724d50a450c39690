/*
 * Wraps the string callback for a job deletion. On either outcome it first posts a JOB_DELETED
 * event for the portal and job to the empty state, then notifies the wrapped callback.
 */
package app.integration.api

import app.contacts.AppException
import app.job.event.JobEvent
import app.job.event.JobEventType
import app.util2.LiveDataStatesKt.getEmptyState
import callbacks.ResultCallbacks.ObjectCallback

internal class JobDeleteCallback(
    private val portalId: String,
    private val jobId: String,
    private val callback: ObjectCallback<String>,
) : ObjectCallback<String> {

    private fun deliver(response: String) {
        getEmptyState().postValue(JobEvent(portalId, jobId, null, JobEventType.JOB_DELETED))
        callback.onSuccess(response)
    }

    override fun onFailure(errorMessage: AppException) {
        // A failure posts the same JOB_DELETED event that a success does.
        getEmptyState().postValue(JobEvent(portalId, jobId, null, JobEventType.JOB_DELETED))
        callback.onFailure(errorMessage)
    }

    override fun onSuccess(response: String) {
        deliver(response)
    }
}
