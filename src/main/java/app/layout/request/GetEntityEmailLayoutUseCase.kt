/*
 * Sends a portal, layout, email and entity id plus a share target type to the share repository's
 * user-share update, and returns the unwrapped result typed only as Any?.
 */
package app.layout.request

import app.contacts.UseCase
import app.contacts.getOrThrow
import app.layout.repository.ShareRepository
import app.layout.repository.ShareTargetType

class GetEntityEmailLayoutUseCase(private val layoutUsers: ShareRepository
) : UseCase<GetEntityEmailLayoutUseCase.RequestValue, Any?>() {
    override suspend fun perform(params: RequestValue): Any? {
        return execute(params)
    }

    protected suspend  fun execute(request: RequestValue): Any? {
       // Four of the five arguments are Strings, so they must stay in portal, layout, email,
       // entity order; the compiler cannot catch a swap.
       return  layoutUsers.updateUserShare(request.portalId,request.layoutId,request.emailId,request.entityId,request.entityType).getOrThrow()
    }

    data class RequestValue(
        val portalId: String,
        val layoutId : String,
        val emailId : String,
        val entityId: String,
        val entityType: ShareTargetType
    )
}
