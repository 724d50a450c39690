/*
 * Sends an edited entry to CommentService.updateComment, passing the portal, entry and layout ids,
 * the field list and the deleted attachment list, and returns the unwrapped result.
 */
package welravio

import app.contacts.BackgroundTask
import app.contacts.UseCase
import app.contacts.getOrThrow
import app.remote.CommentService

class SaveWelraVioUseCase(private val welraVioRepository: CommentService) : UseCase<SaveWelraVioUseCase.SaveWelraVioRequest, Any?>() {


    override suspend fun perform(request: SaveWelraVioRequest): Any {
        // Same argument order as SubmitWelraVioUseCase, but sent through updateComment instead of
        // addComment.
        return welraVioRepository
            .updateComment(request.portalId, request.welraVioId, request.layoutId, request.fieldList, request.deletedFileAttachments)
            .getOrThrow()
    }

    /**
     * Plain class with no equals or hashCode, so two requests holding identical values still
     * compare unequal and act as distinct map keys.
     */
    class SaveWelraVioRequest(val requestType: Int,
                              val portalId: String,
                              val welraVioId: String,
                              val layoutId: String,
                              val fieldList: List<Any?>,
                              val deletedFileAttachments: List<Any?>) : BackgroundTask.TaskParams

}
