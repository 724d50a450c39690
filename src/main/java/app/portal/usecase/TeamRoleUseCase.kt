package app.portal.usecase

import app.contacts.RequestType
import app.contacts.UseCase
import app.contacts.getOrThrow
import app.user.UserDataSource

class TeamRoleUseCase(private val userDataRepository: UserDataSource) : UseCase<TeamRoleUseCase.RequestValue, Any>() {

    override suspend fun execute(request: RequestValue): Any {
        // Arguments pass as orgId, teamId, requestType; RequestValue fields are matched by name,
        // not position.
        return userDataRepository
                .requestTeamRole(request.orgId, request.teamId, request.requestType)
                .getOrThrow()
    }

    data class RequestValue(val orgId: String, val teamId: String, val requestType: RequestType)
}
