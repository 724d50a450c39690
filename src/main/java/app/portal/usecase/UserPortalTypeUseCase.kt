/*
 * Fetches one User's details by request type, portal id and user id from the user data source, and
 * returns the value getOrThrow gives from the result.
 */
package app.portal.usecase

import app.contacts.UseCase
import app.contacts.ApiResultKt.getOrThrow
import app.user.UserDataSource
import portal.model.User

class UserPortalTypeUseCase(private val userDataRepository: UserDataSource) : UseCase<Any?, User>() {
    override suspend fun perform(parameters: Any?): User {
        // The cast throws for null or for any type other than RequestValue.
        return execute(parameters as RequestValue)
    }

    suspend fun execute(request: RequestValue): User {
        return with(request) {
            getOrThrow(userDataRepository.getUserDetails(requestType, portalId, userId))
        }
    }

    data class RequestValue(val requestType: Int, val portalId: String, val userId: String)

}
