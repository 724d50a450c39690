/*
 * Relays a job-list callback unchanged. Failures and successes both pass straight to the wrapped
 * callback, with success going through a private deliver step.
 */
package app.integration.api

import app.contacts.AppException
import app.job.Job
import callbacks.ResultCallbacks.ObjectCallback

class ForwardListCallback(
    private val callback: ObjectCallback<List<Job>>,
) : ObjectCallback<List<Job>> {

    override fun onFailure(errorMessage: AppException) {
       callback.onFailure(errorMessage)
    }

    override fun onSuccess(response: List<Job>) {
        deliver(response)
    }

    private fun deliver(response: List<Job>) {
       callback.onSuccess(response)
    }

}
