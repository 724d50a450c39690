package app.portal.usecase

import app.contacts.UseCase
import app.contacts.ApiResultKt.getOrThrow
import app.user.UserDataSource

class PortalSettingsUseCase(private val userDataRepository: UserDataSource) : UseCase<Any?, Any?>() {
    override suspend fun perform(parameters: Any?): Any? {
        return execute(parameters as RequestValue)
    }

    suspend fun execute(request: RequestValue): Any {
        return with(request) {
            getOrThrow(userDataRepository
                    .getActiveUsers(requestType, portalId))
        }
    }

    /**
     * requestType is a plain Int here, unlike the RequestType type used by the role use cases.
     */
    data class RequestValue(val requestType: Int, val portalId: String)

}
