package app.portal.usecase

import app.contacts.UseCase
import app.contacts.getOrThrow
import app.user.UserDataSource

class UserStatusUseCase(private val userDataSource: UserDataSource) : UseCase<UserStatusUseCase.RequestValue, Any>() {
    override suspend fun execute(request: RequestValue): Any {
        return with(request) {
            // status is a free String passed on unchanged; nothing here checks its value before
            // the request.
            userDataSource.requestUserStatus(portalId, userId, status).getOrThrow()
        }
    }

    companion object {

    }

    data class RequestValue(val portalId: String, val userId: String, val status: String)
}
