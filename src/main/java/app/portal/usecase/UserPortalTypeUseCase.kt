package app.portal.usecase

import app.contacts.UseCase
import app.contacts.getOrThrow
import app.user.UserDataSource

class UserPortalTypeUseCase(private val userDataRepository: UserDataSource) : UseCase<UserPortalTypeUseCase.RequestValue, Any>() {
    override suspend fun execute(request: RequestValue): Any {
        return with(request) {
            // Call order is requestType, portalId, userId, each read from RequestValue through
            // with(request).
            userDataRepository.requestUserPortalType(requestType, portalId, userId).getOrThrow()
        }
    }

    data class RequestValue(val requestType: Int, val portalId: String, val userId: String)

}
