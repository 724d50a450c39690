/*
 * Sends a request type, portal id and entry id to CommentService.deleteComment and returns what
 * getOrThrow unwraps. The request class compares and hashes by value over those three fields, so
 * equal requests can be found as duplicates in sets or maps.
 */
package welravio

import app.contacts.BackgroundTask
import app.contacts.UseCase
import app.contacts.getOrThrow
import app.remote.CommentService

class UpdateRequestTypeUseCase(private val welraVioRepository: CommentService) : UseCase<UpdateRequestTypeUseCase.UpdateRequestTypeRequest, Any?>() {


    override suspend fun perform(request: UpdateRequestTypeRequest): Any {
        // Arguments are positional and both ids are Strings, so swapping portalId and welraVioID
        // here would still compile.
        return welraVioRepository
            .deleteComment(request.requestType, request.portalId, request.welraVioID)
            .getOrThrow()
    }

    class UpdateRequestTypeRequest(val requestType: Int, val portalId: String, val welraVioID: String) : BackgroundTask.TaskParams {

        /**
         * The identity check returns early for the same instance; after that, fields are compared
         * in declaration order, and the String ids are compared by content.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UpdateRequestTypeRequest) return false

            if (requestType != other.requestType) return false
            if (portalId != other.portalId) return false
            if (welraVioID != other.welraVioID) return false

            return true
        }

        override fun hashCode(): Int {
            var result = requestType.hashCode()
            result = 31 * result + portalId.hashCode()
            result = 31 * result + welraVioID.hashCode()
            return result
        }

        /**
         * The output label is RequestValues, the same prefix the other request classes use in
         * their toString.
         */
        override fun toString(): String {
            return "RequestValues(requestType=$requestType, portalId=$portalId, welraVioID=$welraVioID)"
        }
    }
}
