/*
 * Sends a team-share update for one layout and entity to the share repository, adding a user type
 * id, and returns the unwrapped result as Any?.
 */
package app.layout.request

import app.contacts.UseCase
import app.contacts.getOrThrow
import app.layout.repository.ShareRepository
import app.layout.repository.ShareTargetType

class GetEntityLayoutUseCase(private val layoutUsers : ShareRepository
) : UseCase<GetEntityLayoutUseCase.RequestValue, Any?>() {
    override suspend fun perform(params: RequestValue): Any? {
        return execute(params)
    }

    protected suspend fun execute(request: RequestValue): Any? {
        // usertypeId comes last here even though it sits beside other String ids, so a reordered
        // argument would compile unnoticed.
        return layoutUsers.updateTeamShare(request.portalId, request.layoutId, request.entityId, request.entityType, request.usertypeId).getOrThrow()
    }
    data class RequestValue(
        val portalId: String,
        val layoutId : String,
        val entityId : String,
        val entityType : ShareTargetType,
        val usertypeId: String
    )
}
