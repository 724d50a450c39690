/*
 * Forwards a portal id and field list to CommentService.deleteAttachments and returns what
 * getOrThrow unwraps from that call. The request class does not override equals, so two requests
 * compare by reference.
 */
package welravio

import app.contacts.BackgroundTask
import app.contacts.UseCase
import app.contacts.getOrThrow
import app.remote.CommentService

class SaveDraftFieldsUseCase(private val welraVioRepository: CommentService) : UseCase<SaveDraftFieldsUseCase.SaveDraftFieldsRequest, Any?>() {


    override suspend fun perform(request: SaveDraftFieldsRequest): Any {
        return welraVioRepository
            .deleteAttachments(request.portalId, request.fieldList)
            .getOrThrow()
    }

    class SaveDraftFieldsRequest(val portalId: String, val fieldList: List<Any?>) : BackgroundTask.TaskParams

}
