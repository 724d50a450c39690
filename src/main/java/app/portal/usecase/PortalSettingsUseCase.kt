/*
 * Asks the user data source for active users by request type and portal id, typed here as a list
 * of Role, and returns what getOrThrow yields.
 */
package app.portal.usecase

import app.contacts.UseCase
import app.contacts.ApiResultKt.getOrThrow
import app.user.UserDataSource
import portal.model.Role

class PortalSettingsUseCase(private val userDataRepository: UserDataSource) : UseCase<Any?, List<Role>>() {
    override suspend fun perform(parameters: Any?): List<Role> {
        // The cast throws if the parameter is null or not a RequestValue.
        return execute(parameters as RequestValue)
    }

    suspend fun execute(request: RequestValue): List<Role> {
        return with(request) {
            getOrThrow(userDataRepository
                    .getActiveUsers(requestType, portalId))
        }
    }

    data class RequestValue(val requestType: Int, val portalId: String)

}
