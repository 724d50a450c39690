/*
 * Calls deleteUser on the data source and returns the String that getOrThrow yields; perform first
 * casts its untyped input to RequestValue.
 */
package app.portal.usecase

import app.contacts.UseCase
import app.contacts.ApiResultKt.getOrThrow
import app.user.UserDataSource

/**
 * Fetch the portal user profile.
 */
class PortalUserUseCase(private val userDataRepository: UserDataSource) : UseCase<Any?, String>() {

    /**
     * A null or non-RequestValue argument makes the cast throw.
     */
    override suspend fun perform(parameters: Any?): String {
        return execute(parameters as RequestValue)
    }

    protected suspend fun execute(requestValue: RequestValue) : String {
        // Arguments go to deleteUser in the order requestType, portalId, userId.
        return getOrThrow(userDataRepository.deleteUser(requestValue.requestType, requestValue.portalId, requestValue.userId))
    }

    data class RequestValue(
            val requestType: Int,
            val portalId: String,
            val userId: String
    )
}
