package app.integration.api

import app.contacts.ApiResult
import app.contacts.AppException
import app.jobs3.TransitionJobUseCase.TransitionRequest
import callbacks.ResultCallbacks.ObjectCallback
import form.field.CustomLayout
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * On success, previousResult must be an ApiResult.Success holding a Layout, or deliver
 * throws ClassCastException. On failure, previousResult is never read.
 */
internal class JobResultCallback(
    private val query: Continuation<ApiResult<TransitionRequest.Layout>>,
    private val previousResult: ApiResult<*>
) : ObjectCallback<CustomLayout> {

    /**
     * Only the layout is replaced; clientScript, conditionalScripts and phoneNumberFormat come from
     * previousResult unchanged.
     */
    private fun deliver(response: CustomLayout) {
        // Rebuild the previous layout request around the fetched layout
        query.resume(
            ApiResult.Success(
                TransitionRequest.Layout(
                    clientScript = (previousResult as ApiResult.Success<*>).data.let {
                        (it as TransitionRequest.Layout).clientScript
                    },
                    conditionalScripts = (previousResult as ApiResult.Success<*>).data.let {
                        (it as TransitionRequest.Layout).conditionalScripts
                    },
                    mLayout = response,
                    phoneNumberFormat = (previousResult as ApiResult.Success<*>).data.let {
                        (it as TransitionRequest.Layout).phoneNumberFormat
                    }
                )
            )
        )
    }

    override fun onFailure(errorMessage: AppException) {
        query.resume(ApiResult.Failure(errorMessage))
    }

    override fun onSuccess(response: CustomLayout) {
        deliver(response)
    }

}
