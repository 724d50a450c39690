/*
 * Fetches one page of users from the user data source and turns the result into a response or an
 * exception. perform delegates to fetchUsers. fetchUsers passes the request fields in order. On
 * success it splits the returned pair into a user list and a new HashMap copy of the load-more
 * flags; on failure it rethrows the carried error.
 */
package app.jobs3

import app.contacts.ApiResult
import app.contacts.UseCase
import app.user.UserDataSource
import java.util.HashMap
import portal.model.User

class FetchUsersUseCase(private val userDataSource: UserDataSource) : UseCase<FetchUsersUseCase.RequestValues, FetchUsersUseCase.ResponseValue>() {

    override suspend fun perform(requestValues: RequestValues): ResponseValue {
        return fetchUsers(requestValues)
    }

    protected suspend fun fetchUsers(request: RequestValues): ResponseValue {
        return when (val result = userDataSource.getUsersPage(
            request.requestType,
            request.ordId,
            request.fetchAll,
            request.index
        )) {
            is ApiResult.Success -> {
                ResponseValue(result.data.first, HashMap(result.data.second))
            }
            is ApiResult.Failure -> throw (result.error)
        }
    }


    data class RequestValues(
        val requestType: Int,
        val ordId: String,
        val fetchAll: Boolean = false,
        val index: Int = 0
    )

    data class ResponseValue(
        val users: List<User>, val loadMoreFlags: HashMap<Int, Boolean>
    )

}
