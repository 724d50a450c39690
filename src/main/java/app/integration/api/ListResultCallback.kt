/*
 * Bridges a list callback to a suspended coroutine. The continuation resumes with a Success that
 * wraps the list in a TransitionList, or with a Failure that carries the error.
 */
package app.integration.api

import app.contacts.ApiResult
import app.contacts.AppException
import app.jobs3.TransitionJobUseCase.TransitionRequest
import callbacks.ResultCallbacks.ObjectCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ListResultCallback(
    private val continuation: Continuation<ApiResult<TransitionRequest.TransitionList>>
) : ObjectCallback<List<Any?>> {

    private fun deliver(response: List<Any?>) {
        // Resuming a continuation twice throws IllegalStateException, so only one of onSuccess or
        // onFailure may ever be called on an instance.
        continuation.resume(
            ApiResult.Success(
                TransitionRequest.TransitionList(response)
            )
        )
    }

    override fun onFailure(errorMessage: AppException) {
        continuation.resume(ApiResult.Failure(errorMessage))
    }

    override fun onSuccess(response: List<Any?>) {
        deliver(response)
    }
}
