/*
 * Fetches a list of Profile values through getArchivedUsers on the data source; perform casts its
 * untyped input to RequestValue and execute returns what getOrThrow yields.
 */
package app.portal.usecase

import app.contacts.UseCase
import app.contacts.ApiResultKt.getOrThrow
import app.user.UserDataSource
import portal.model.Profile

/**
 * Fetch the portal type.
 */
class PortalTypeUseCase(private val userDataRepository: UserDataSource) : UseCase<Any?, List<Profile>>() {

    /**
     * A null or non-RequestValue argument makes the cast throw.
     */
    override suspend fun perform(parameters: Any?): List<Profile> {
        return execute(parameters as RequestValue)
    }

    protected suspend fun execute(requestValue: RequestValue) : List<Profile> {
        return getOrThrow(userDataRepository.getArchivedUsers(requestValue.requestType, requestValue.portalId))
    }

    data class RequestValue(
            val requestType: Int,
            val portalId: String
    )
}
