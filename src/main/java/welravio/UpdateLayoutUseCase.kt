/*
 * Passes a request type with portal, entry and layout ids to CommentService.editComment and
 * returns the unwrapped result. The request class has value semantics over all four fields: equals
 * compares each in turn and stops at the first mismatch, and hashCode folds the same four fields
 * in the same order, so equal requests always hash alike.
 */
package welravio

import app.contacts.BackgroundTask
import app.contacts.UseCase
import app.contacts.getOrThrow
import app.remote.CommentService

class UpdateLayoutUseCase(private val welraVioRepository: CommentService) : UseCase<UpdateLayoutUseCase.UpdateLayoutRequest, Any?>() {


    override suspend fun perform(request: UpdateLayoutRequest): Any {
        // Three String arguments in a row; the compiler does not check the order portalId,
        // welraVioId, layoutId.
        return welraVioRepository
            .editComment(request.requestType, request.portalId, request.welraVioId, request.layoutId)
            .getOrThrow()
    }

    class UpdateLayoutRequest(val requestType: Int,
                              val portalId: String,
                              val welraVioId: String,
                              val layoutId: String) : BackgroundTask.TaskParams {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UpdateLayoutRequest) return false

            if (requestType != other.requestType) return false
            if (portalId != other.portalId) return false
            if (welraVioId != other.welraVioId) return false
            if (layoutId != other.layoutId) return false

            return true
        }

        /**
         * Each step multiplies by 31 and then adds the next field's hash: requestType 1 with field
         * hashes 5, 7 and 9 gives ((1 * 31 + 5) * 31 + 7) * 31 + 9 = 34822.
         */
        override fun hashCode(): Int {
            var result = requestType.hashCode()
            result = 31 * result + portalId.hashCode()
            result = 31 * result + welraVioId.hashCode()
            result = 31 * result + layoutId.hashCode()
            return result
        }

        override fun toString(): String {
            return "RequestValues(requestType=$requestType, portalId=$portalId, welraVioId=$welraVioId, layoutId=$layoutId)"
        }
    }
}
