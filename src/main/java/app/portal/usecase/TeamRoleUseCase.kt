package app.portal.usecase

import app.contacts.Action
import app.contacts.UseCase
import app.contacts.ApiResultKt.getOrThrow
import app.user.UserDataSource

class TeamRoleUseCase(private val userDataRepository: UserDataSource) : UseCase<Any?, Any?>() {

    override suspend fun perform(parameters: Any?): Any? {
        return execute(parameters as RequestValue)
    }

    suspend fun execute(request: RequestValue): Any {
        // Arguments pass as orgId, teamId, requestType; RequestValue fields are matched by name,
        // not position.
        return getOrThrow(userDataRepository
                .getStoredUserData(request.orgId, request.teamId, request.requestType))
    }

    data class RequestValue(val orgId: String, val teamId: String, val requestType: Action)
}
