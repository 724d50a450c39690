/*
 * Creates an entry by passing the portal, entry and layout ids, the field list and the deleted
 * attachment list to CommentService.addComment, and returns what getOrThrow unwraps.
 */
package welravio

import app.contacts.BackgroundTask
import app.contacts.UseCase
import app.contacts.getOrThrow
import app.remote.CommentService

class SubmitWelraVioUseCase(private val welraVioRepository: CommentService) : UseCase<SubmitWelraVioUseCase.SubmitWelraVioRequest, Any?>() {

    override suspend fun perform(request: SubmitWelraVioRequest): Any {
        // Positional call: portalId, welraVioId and layoutId are all Strings, so a swapped order
        // still compiles.
        return welraVioRepository
            .addComment(request.portalId, request.welraVioId, request.layoutId, request.fieldList, request.deletedFileAttachments)
            .getOrThrow()
    }

    /**
     * Same fields as SaveWelraVioRequest but with no value equality, so two requests compare by
     * reference only.
     */
    class SubmitWelraVioRequest(val requestType: Int,
                                val portalId: String,
                                val welraVioId: String,
                                val layoutId: String,
                                val fieldList: List<Any?>,
                                val deletedFileAttachments: List<Any?>) : BackgroundTask.TaskParams

}
