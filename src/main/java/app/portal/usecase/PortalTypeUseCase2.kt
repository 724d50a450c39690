package app.portal.usecase

import app.contacts.UseCase
import app.contacts.ApiResultKt.getOrThrow
import app.user.UserDataSource

class PortalTypeUseCase2(private val userDataRepository: UserDataSource) : UseCase<Any?, Any?>() {
    override suspend fun perform(parameters: Any?): Any? {
        return execute(parameters as RequestValue)
    }

    suspend fun execute(request: RequestValue): Any {
        return with(request) {
            // requestType goes before portalId in this call, the reverse of RequestValue's
            // declared field order.
            getOrThrow(userDataRepository.fetchUserList(requestType, portalId))
        }
    }

    data class RequestValue(val requestType: Int, val portalId: String)


}
