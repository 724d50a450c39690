package app.portal.usecase

import app.contacts.UseCase
import app.contacts.ApiResultKt.getOrThrow
import app.user.UserDataSource

/**
 * Fetch the user's portal index.
 */
class PortalIndexUseCase(private val repository: UserDataSource) : UseCase<Any?, Any?>() {

    /**
     * Null or any type other than RequestValue fails at the cast.
     */
    override suspend fun perform(parameters: Any?): Any? {
        return execute(parameters as RequestValue)
    }

    protected suspend fun execute(requestValue : RequestValue) : Any? {
        // Here requestType is passed last, after portalId and index.
        return getOrThrow(repository.loadUsers(requestValue.portalId, requestValue.index, requestValue.requestType))
    }

    data class RequestValue(
            val portalId: String,
            val index: Int,
            val requestType: Int
    )
}
