/*
 * Loads the teams for a request type and portal id from the user data source, and returns what
 * getOrThrow yields from the source's result.
 */
package app.portal.usecase

import app.contacts.UseCase
import app.contacts.ApiResultKt.getOrThrow
import app.user.UserDataSource
import portal.model.Team

class GetTeamsUseCase(private val userDataRepository: UserDataSource) : UseCase<Any?, List<Team>>() {
    /**
     * The untyped parameter is cast, so anything but a RequestValue, null included, throws before
     * the data source is called.
     */
    override suspend fun perform(parameters: Any?): List<Team> {
        return execute(parameters as RequestValue)
    }

    suspend fun execute(request: RequestValue): List<Team> {
        return with(request) {
            getOrThrow(userDataRepository.fetchUserList(requestType, portalId))
        }
    }

    data class RequestValue(val requestType: Int, val portalId: String)


}
