/*
 * Sends an updated User for a portal to the user data source, and returns whatever getOrThrow
 * yields from that call, typed only as Any.
 */
package app.portal.usecase

import app.contacts.UseCase
import app.contacts.ApiResultKt.getOrThrow
import app.user.UserDataSource
import portal.model.User

class UpdateUserUseCase(private val userDataRepository: UserDataSource) : UseCase<Any?, Any?>() {
    override suspend fun perform(parameters: Any?): Any? {
        // The cast throws on a null or non-RequestValue parameter.
        return execute(parameters as RequestValue)
    }

    suspend fun execute(request: RequestValue): Any {
        return with(request) {
            getOrThrow(userDataRepository.updateUser(portalId, user))
        }
    }

    data class RequestValue(val portalId: String, val user: User)

}
