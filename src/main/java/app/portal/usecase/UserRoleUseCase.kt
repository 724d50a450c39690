package app.portal.usecase

import app.contacts.Action
import app.contacts.UseCase
import app.contacts.ApiResultKt.getOrThrow
import app.user.UserDataSource

class UserRoleUseCase(private val userDataRepository: UserDataSource) : UseCase<Any?, Any?>() {

    override suspend fun perform(parameters: Any?): Any? {
        return execute(parameters as RequestValue)
    }

    suspend fun execute(request: RequestValue): Any {
        // The result is typed only as Any, so callers must cast whatever getOrThrow returns
        // themselves.
        return getOrThrow(userDataRepository
                .getStoredUserInfo(request.orgId, request.roleId, request.requestType))
    }

    data class RequestValue(val orgId: String, val roleId: String, val requestType: Action)
}
