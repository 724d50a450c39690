/*
 * Loads users for a portal: perform hands its typed RequestValue to execute, which calls loadUsers
 * on the data source and returns what getOrThrow yields from that result.
 */
package app.portal.usecase

import app.contacts.UseCase
import app.contacts.ApiResultKt.getOrThrow
import app.user.UserDataSource
import portal.model.User

/**
 * Fetch the user's portal index.
 */
class PortalIndexUseCase(private val repository: UserDataSource) : UseCase<PortalIndexUseCase.RequestValue, List<User>>() {

    override suspend fun perform(parameters: RequestValue): List<User> {
        return execute(parameters)
    }

    protected suspend fun execute(requestValue : RequestValue) : List<User> {
        return getOrThrow(repository.loadUsers(requestValue.portalId, requestValue.index, requestValue.requestType))
    }

    /**
     * Input is typed as RequestValue directly, so perform needs no cast.
     */
    data class RequestValue(
            val portalId: String,
            val index: Int,
            val requestType: Int
    )
}
