/*
 * Fetches a user page and a layout's three share lists concurrently on the IO dispatcher, then
 * filters the users against them through UserFilters. Both requests start before either is
 * awaited, so they overlap.
 */
package app.layout.request

import app.contacts.Action
import app.contacts.ApiResult
import app.contacts.UseCase
import app.contacts.getOrThrow
import app.layout.repository.ShareRepository
import app.user.UserDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import portal.model.User

class LayoutWithUsersUseCase(
    val layoutUsers : ShareRepository,
    val userDataSource: UserDataSource
) : UseCase<LayoutWithUsersUseCase.RequestData, List<User>>() {
    override suspend fun perform(params: RequestData): List<User> {
       return execute(params)
    }


    protected  suspend fun execute(request: RequestData): List<User> {
        // A Dismiss action selects 0 and every other action selects 2 as getUsersPage's first
        // argument.
        val type = if (request.requestType is Action.Dismiss) 0 else 2
        val usersDeferred = fetchUserData(request = request,selectVal = type)
        val layoutDeferred = fetchLayout(request)
        try {
            val users = usersDeferred.await()
            val layout = layoutDeferred.await()
            // If awaiting users throws, the layout result is never awaited.
            return  UserFilters.filterUsers(users, layout).getOrThrow()
        } finally {
            // Each async runs in a fresh parentless scope, so cancelling the caller would not stop
            // it. These cancels end whichever fetch is still running, for example the layout fetch
            // after the users await threw.
            usersDeferred.cancel()
            layoutDeferred.cancel()
        }
    }

    private fun fetchLayout(request: RequestData): Deferred<ApiResult<Triple<List<String>, List<String>, List<String>>>> {
        // Nothing but the returned Deferred tracks this job.
        return CoroutineScope(Dispatchers.IO).async {
            layoutUsers.addShareEntries(request.orgId,request.layoutId,request.requestType)
        }
    }
    private fun fetchUserData(request: RequestData, selectVal: Int): Deferred<ApiResult<List<User>>>{
        return CoroutineScope(Dispatchers.IO).async {
            // Keeps only the user list of a successful pair; failures keep their error.
            userDataSource.getUsersPage(selectVal, request.orgId, false,0).let {result ->when(result){
                 is ApiResult.Success -> {
                     ApiResult.Success(result.data.first)
                 }
                 is ApiResult.Failure -> ApiResult.Failure(result.error)
             }}

        }
    }

    data class RequestData( val orgId: String, val layoutId : String,
                      val requestType : Action)

}
