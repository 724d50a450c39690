/*
 * Fetches comments for a portal by passing the request's type and portal id to
 * CommentService.getComments and returning what getOrThrow unwraps. The nested request class
 * compares by value over both fields, so two requests built from the same type and id are equal
 * and hash alike.
 */
package welravio

import app.contacts.BackgroundTask
import app.contacts.UseCase
import app.contacts.getOrThrow
import app.remote.CommentService

class DraftPortalUseCase(private val welraVioRepository: CommentService) : UseCase<DraftPortalUseCase.DraftPortalRequest, Any?>() {


    override suspend fun perform(request: DraftPortalRequest): Any {
        return welraVioRepository
            .getComments(request.requestType, request.portalId)
            .getOrThrow()
    }

    class DraftPortalRequest(val requestType: Int, val portalId: String) : BackgroundTask.TaskParams {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DraftPortalRequest) return false

            if (requestType != other.requestType) return false
            if (portalId != other.portalId) return false

            return true
        }

        /**
         * Standard 31-multiplier fold: requestType 2 with a portalId hashing to 10 gives 31 * 2 +
         * 10 = 72, and Int overflow wraps silently.
         */
        override fun hashCode(): Int {
            var result = requestType.hashCode()
            result = 31 * result + portalId.hashCode()
            return result
        }

        override fun toString(): String {
            return "RequestValues(requestType=$requestType, portalId=$portalId)"
        }
    }
}
