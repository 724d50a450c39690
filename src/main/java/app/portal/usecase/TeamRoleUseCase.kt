/*
 * Reads stored user data for an organisation and team under an Action request type, and returns
 * the users that getOrThrow yields from the result. The base class is typed with RequestValue, so
 * perform passes its parameter straight on without a cast.
 */
package app.portal.usecase

import app.contacts.Action
import app.contacts.UseCase
import app.contacts.ApiResultKt.getOrThrow
import app.user.UserDataSource
import portal.model.User

class TeamRoleUseCase(private val userDataRepository: UserDataSource) : UseCase<TeamRoleUseCase.RequestValue, List<User>>() {

    override suspend fun perform(parameters: RequestValue): List<User> {
        return execute(parameters)
    }

    protected suspend fun execute(request: RequestValue): List<User> {
        return getOrThrow(userDataRepository
                .getStoredUserData(request.orgId, request.teamId, request.requestType))
    }

    data class RequestValue(val orgId: String, val teamId: String, val requestType: Action)
}
