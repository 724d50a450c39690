/*
 * Moves a job through a transition on the portal API, sending the edited field values and the
 * attachments removed with it. perform delegates to performJobTransition, which returns the
 * untyped success payload or throws the failure's error.
 */
package app.jobs3

import app.contacts.ApiResult
import app.contacts.UseCase
import app.attachment.model.Attachment
import app.integration.api.PortalApiService
import form.field.LayoutField

class JobTransitionUseCase(private val repository: PortalApiService) : UseCase<JobTransitionUseCase.RequestValue, Any>(){

    override suspend fun perform(requestValues: RequestValue): Any {
        return performJobTransition(requestValues)
    }

    protected suspend fun performJobTransition(request: RequestValue): Any {
        // The cast does not copy, so the API receives the caller's own list object typed as
        // mutable rather than a separate list.
        val mutableValueFields = request.valueFields as MutableList<LayoutField>
        return when (val result = repository.performJobTransition(request.portalId, request.jobId,request.transitionId,request.stageId,
                mutableValueFields,request.deletedAttachmentList)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw(result.error)
        }
    }

    data class RequestValue(
            val portalId: String,
            val jobId: String,
            val transitionId: String,
            val stageId: String,
            val valueFields: List<LayoutField>,
            val deletedAttachmentList: List<Attachment>
    )
}
