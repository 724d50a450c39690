/*
 * Sets a user's status string in a portal through the user data source, and returns the String
 * that getOrThrow yields from that update.
 */
package app.portal.usecase

import app.contacts.UseCase
import app.contacts.ApiResultKt.getOrThrow
import app.user.UserDataSource

class UserStatusUseCase(private val userDataSource: UserDataSource) : UseCase<Any?, String>() {
    override suspend fun perform(parameters: Any?): String {
        // A null or non-RequestValue parameter makes this cast throw.
        return execute(parameters as RequestValue)
    }

    suspend fun execute(request: RequestValue): String {
        return with(request) {
            getOrThrow(userDataSource.updateUserStatus(portalId, userId, status))
        }
    }

    companion object {

    }

    data class RequestValue(val portalId: String, val userId: String, val status: String)
}
