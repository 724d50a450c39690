/*
 * Runs a job transition through the portal API service and returns one of three outcomes as a
 * sealed TransitionRequest. The outcome is either a layout with scripts to fill in, a list of
 * transitions, or an extension id. The API result is unwrapped with getOrThrow, so a failed call
 * throws.
 */
package app.jobs3

import app.contacts.UseCase
import app.contacts.ApiResultKt.getOrThrow
import app.integration.api.PortalApiService
import form.field.CustomLayout

class TransitionJobUseCase(private val repository: PortalApiService) :
    UseCase<TransitionJobUseCase.RequestValue, TransitionJobUseCase.TransitionRequest>() {

    override suspend fun perform(params: RequestValue): TransitionRequest {
        return execute(params)
    }

    private suspend fun execute(params: RequestValue): TransitionRequest {
        val result = repository.transitionJob(
            params.portalId,
            params.jobId,
            params.transitionId,
            params.confirm,
            params.jobDuringCommit
        )
        // A result of any other type fails the cast with ClassCastException.
        return getOrThrow(result) as TransitionRequest
    }

    /**
     * Because the class is sealed, a when over Layout, TransitionList and Extension can be
     * exhaustive without an else branch.
     */
    sealed class TransitionRequest {
        data class Layout(
            val clientScript: String,
            val conditionalScripts: String,
            val mLayout: CustomLayout,
            val phoneNumberFormat: List<*>
        ) : TransitionRequest()

        data class TransitionList(val transitionList: List<*>) : TransitionRequest()
        data class Extension(val extensionId: String) : TransitionRequest()
    }

    data class RequestValue(
        val portalId: String,
        val jobId: String,
        val transitionId: String,
        val confirm: Boolean,
        val jobDuringCommit: Boolean
    )
}
