package app.portal.usecase

import app.contacts.UseCase
import app.contacts.getOrThrow
import app.user.UserDataSource
import portal.model.User

class PortalUserUseCase2(private val userDataRepository: UserDataSource) : UseCase<PortalUserUseCase2.RequestValue, Any>() {
    override suspend fun execute(request: PortalUserUseCase2.RequestValue): Any {
        return with(request) {
            // The whole User object goes to the data source, not just an id; the result is Any.
            userDataRepository.requestPortalUser(portalId, user).getOrThrow()
        }
    }

    data class RequestValue(val portalId: String, val user: User)

}
