package app.portal.usecase

import app.contacts.UseCase
import app.contacts.getOrThrow
import app.user.UserDataSource

class PortalTypeUseCase2(private val userDataRepository: UserDataSource) : UseCase<PortalTypeUseCase2.RequestValue, Any>() {
    override suspend fun execute(request: RequestValue): Any {
        return with(request) {
            // requestType goes before portalId in this call, the reverse of RequestValue's
            // declared field order.
            userDataRepository.requestPortalType(requestType, portalId).getOrThrow()
        }
    }

    data class RequestValue(val requestType: Int, val portalId: String)


}
