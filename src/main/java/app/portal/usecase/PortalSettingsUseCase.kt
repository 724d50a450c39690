package app.portal.usecase

import app.contacts.UseCase
import app.contacts.getOrThrow
import app.user.UserDataSource

class PortalSettingsUseCase(private val userDataRepository: UserDataSource) : UseCase<PortalSettingsUseCase.RequestValue, Any>() {
    override suspend fun execute(request: RequestValue): Any {
        return with(request) {
            userDataRepository
                    .requestPortalSettings(requestType, portalId)
                    .getOrThrow()
        }
    }

    /**
     * requestType is a plain Int here, unlike the RequestType type used by the role use cases.
     */
    data class RequestValue(val requestType: Int, val portalId: String)

}
