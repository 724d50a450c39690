/*
 * Reads stored user info for an organisation and role under an Action request type, and returns
 * the users that getOrThrow yields. The base class is typed with RequestValue, so perform passes
 * its parameter straight to execute without a cast.
 */
package app.portal.usecase

import app.contacts.Action
import app.contacts.UseCase
import app.contacts.ApiResultKt.getOrThrow
import app.user.UserDataSource
import portal.model.User

class UserRoleUseCase(private val userDataRepository: UserDataSource) : UseCase<UserRoleUseCase.RequestValue, List<User>>() {

    override suspend fun perform(parameters: RequestValue): List<User> {
        return execute(parameters)
    }

    protected suspend fun execute(request: RequestValue): List<User> {
        return getOrThrow(userDataRepository
                .getStoredUserInfo(request.orgId, request.roleId, request.requestType))
    }

    data class RequestValue(val orgId: String, val roleId: String, val requestType: Action)
}
