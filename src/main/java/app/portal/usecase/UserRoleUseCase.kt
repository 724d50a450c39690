package app.portal.usecase

import app.contacts.RequestType
import app.contacts.UseCase
import app.contacts.getOrThrow
import app.user.UserDataSource

class UserRoleUseCase(private val userDataRepository: UserDataSource) : UseCase<UserRoleUseCase.RequestValue, Any>() {

    override suspend fun execute(request: RequestValue): Any {
        // The result is typed only as Any, so callers must cast whatever getOrThrow returns
        // themselves.
        return userDataRepository
                .requestUserRole(request.orgId, request.roleId, request.requestType)
                .getOrThrow()
    }

    data class RequestValue(val orgId: String, val roleId: String, val requestType: RequestType)
}
