/*
 * Sends user-related requests to the portal. Each method builds a URL with urlFactory and sends it
 * through requestProcessor, then hands the raw String body to a parser queued on parsingHandler,
 * whose callback delivers the outcome. Suspend methods wrap that chain in suspendCoroutine and
 * resume with an ApiResult, while callback methods pass results straight to the caller. Active
 * users come one 100-user page at a time or as every page in turn, and fetchUsersWithFlag and
 * fetchAllUsersAsync then append inactive and deleted users. One shared instance is created by the
 * companion, and every later call returns it.
 */
package portal.users

import app.contacts.ApiResult
import app.contacts.AppException
import callbacks.ResultCallbacks
import com.android.volley.Request
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import app.portal4.RequestProcessor
import app.portal4.UrlFactory
import app.portal.parse2.GroupListParser
import app.portal.parse2.UserActionParser
import app.portal.parse2.PortalListParser
import app.portal.parse2.ReinviteResponseParser
import app.portal.parse2.ResultParser
import app.portal.parse2.RoleListParser
import app.portal.parse2.UserDetailsParser
import app.portal.parse2.UserListParser
import app.portal.parse2.UserStatusParser
import api.response.ParsingHandler
import portal.model.Profile
import portal.model.Role
import portal.model.Team
import portal.model.User
import app.net.PortalUtilsKt.isValidPortalId
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The constructor is private, so instances come only from instanceOrCreate, which keeps the three
 * collaborators of the first call.
 */
class UserService private constructor(
    private val urlFactory: UrlFactory,
    private val parsingHandler: ParsingHandler,
    private val requestProcessor: RequestProcessor
) : UserRemoteRepository {

    companion object {
        /**
         * Stays null until the first instanceOrCreate call and is never cleared afterwards.
         */
        private var instance: UserRemoteRepository? = null

        @JvmStatic
        fun instanceOrCreate(urlFactory: UrlFactory, parsingHandler: ParsingHandler, requestProcessor: RequestProcessor): UserRemoteRepository {
            // Only the first call builds the service. Arguments passed on any later call are
            // ignored, and the cached instance is returned as is.
            if (instance == null) instance = UserService(urlFactory, parsingHandler, requestProcessor)
            return instance!!
        }
    }

    /**
     * Suspends until the page is parsed or the request fails, then resumes with an ApiResult. The
     * Boolean is true only when the page size equals pageSize. For example, with pageSize 100, a
     * page of 100 users gives true and a page of 37 gives false. If the total is an exact multiple
     * of pageSize, one more request is needed, and it returns an empty page.
     */
    private suspend fun fetchPageAndAwait(
        portalId: String,
        pageOffset: Int,
        pageSize: Int
    ): ApiResult<Pair<List<User>, Boolean>> =
        suspendCoroutine { cont ->
            val url = urlFactory.fetchUsersPage(portalId, pageOffset.toString(), pageSize.toString())
            // Both a request error and a parser failure resume the coroutine with Failure, so the
            // suspended caller always gets an ApiResult rather than an exception from the callback
            // path.
            requestProcessor.processRequest(
                Request.Method.GET, url,
                { it -> parsingHandler.enqueue(UserListParser(it as String, portalId, object : ResultCallbacks.ObjectCallback<List<User>> {
                    override fun onSuccess(response: List<User>) {
                        // A full page means more pages may follow
                        cont.resume(ApiResult.Success(Pair(response, response.size == pageSize)))
                    }
                    override fun onFailure(appException: AppException) {
                        cont.resume(ApiResult.Failure(appException))
                    }
                })) },
                { err -> cont.resume(ApiResult.Failure(err as AppException)) },
                isValidPortalId(portalId),
                false
            )
        }

    /**
     * This is the callback form of a single page fetch. It reports no "has more" flag, so callers
     * such as fetchPagesRecursive judge from the page size themselves.
     */
    fun fetchPage(portalId: String, offset: Int, limit: Int, callback: ResultCallbacks.ObjectCallback<List<User>>) {
        val url = urlFactory.fetchUsersPage(portalId, offset.toString(), limit.toString())
        requestProcessor.processRequest(
            Request.Method.GET, url,
            { it -> enqueueFetchCallback(portalId, this, callback, it as String) },
            { err -> callback.onFailure(err as AppException) },
            isValidPortalId(portalId),
            false
        )
    }

    /**
     * Passes the parser's success or failure through to the caller's callback unchanged. The
     * service argument is only used to reach its parsingHandler.
     */
    private fun enqueueFetchCallback(portalId: String, service: UserService, callback: ResultCallbacks.ObjectCallback<List<User>>, it: String) {
        service.parsingHandler.enqueue(UserListParser(it, portalId, object : ResultCallbacks.ObjectCallback<List<User>> {
            override fun onSuccess(response: List<User>) {
                callback.onSuccess(response)
            }
            override fun onFailure(appException: AppException) {
                callback.onFailure(appException)
            }
        }))
    }

    /**
     * Request errors and parse failures never reach the caller as errors. Both deliver an empty
     * list with false, so an empty result and a failed one look the same.
     */
    fun fetchDeletedUsers(portalId: String, callback: (List<User>, Boolean) -> Unit) {
        val url = urlFactory.fetchDeletedUsers(portalId)
        requestProcessor.processRequest(
            Request.Method.GET, url,
            { it -> enqueueListResponseAction(portalId, this, callback, it as String) },
            { err -> deliverEmptyList(callback, err) },
            isValidPortalId(portalId),
            false
        )
    }

    /**
     * The 200 threshold is fixed here and does not depend on any size sent with the request.
     */
    private fun enqueueListResponseAction(portalId: String, service: UserService, callback: (List<User>, Boolean) -> Unit, it: String) {
        service.parsingHandler.enqueue(UserListParser(it, portalId, object : ResultCallbacks.ObjectCallback<List<User>> {
            override fun onSuccess(response: List<User>) {
                // A full page of 200 means more users may follow
                callback(response, response.size == 200)
            }
            override fun onFailure(appException: AppException) {
                callback(ArrayList<User>(), false)
            }
        }))
    }

    /**
     * The error argument is ignored, and the caller only sees an empty list with no more pages.
     */
    private fun deliverEmptyList(callback: (List<User>, Boolean) -> Unit, it: Any?) {
        callback(ArrayList<User>(), false)
    }

    /**
     * Never resumes with an error. On failure it resumes with the empty list and false that
     * fetchDeletedUsers delivers.
     */
    suspend fun fetchDeletedUsersSuspend(portalId: String): Pair<List<User>, Boolean> =
        suspendCoroutine { cont ->
            fetchDeletedUsers(portalId) { deletedUserList, flag ->
                cont.resume(Pair(deletedUserList, flag))
            }
        }

    /**
     * Follows the same contract as fetchDeletedUsers for the inactive-users URL. Failures become
     * an empty list with false, and a result of exactly 200 users is reported as possibly having
     * more.
     */
    fun fetchInactiveUsers(portalId: String, callback: (List<User>, Boolean) -> Unit) {
        val url = urlFactory.fetchInactiveUsers(portalId)
        requestProcessor.processRequest(
            Request.Method.GET, url,
            { it -> enqueueFetchListCallback(portalId, this, callback, it as String) },
            { err -> deliverEmptyListAlt(callback, err) },
            isValidPortalId(portalId),
            false
        )
    }

    private fun deliverEmptyListAlt(callback: (List<User>, Boolean) -> Unit, it: Any?) {
        callback(ArrayList<User>(), false)
    }

    /**
     * Like fetchDeletedUsersSuspend, this always resumes with a Pair, an empty one when the
     * request or parse fails.
     */
    suspend fun fetchInactiveUsersSuspend(portalId: String): Pair<List<User>, Boolean> =
        suspendCoroutine { cont ->
            fetchInactiveUsers(portalId) { inactiveUserList, flag ->
                cont.resume(Pair(inactiveUserList, flag))
            }
        }

    /**
     * This mirrors enqueueListResponseAction, with the same fixed 200 threshold and the same
     * empty-list result on a parse failure.
     */
    private fun enqueueFetchListCallback(portalId: String, service: UserService, callback: (List<User>, Boolean) -> Unit, it: String) {
        service.parsingHandler.enqueue(UserListParser(it, portalId, object : ResultCallbacks.ObjectCallback<List<User>> {
            override fun onSuccess(response: List<User>) {
                // A full page of 200 means more users may follow
                callback(response, response.size == 200)
            }
            override fun onFailure(appException: AppException) {
                callback(ArrayList<User>(), false)
            }
        }))
    }

    /**
     * Requests the portal's role list and resumes with the roles parsed by RoleListParser, or with
     * Failure on a request or parse error.
     */
    override suspend fun fetchPortal(portalId: String): ApiResult<List<Role>> = suspendCoroutine { cont ->
        val url = urlFactory.fetchRoleList(portalId)
        // One callback object turns the parser outcome into exactly one resume of the suspended
        // call.
        val callback = object : ResultCallbacks.ObjectCallback<List<Role>> {
            override fun onSuccess(response: List<Role>) {
                cont.resume(ApiResult.Success(response))
            }
            override fun onFailure(appException: AppException) {
                cont.resume(ApiResult.Failure(appException))
            }
        }
        requestProcessor.processRequest(Request.Method.GET, url,
            { it -> parsingHandler.enqueue(RoleListParser(portalId, it as String, callback)) },
            { err -> cont.resume(ApiResult.Failure(err as AppException)) },
            isValidPortalId(portalId), false)
    }

    /**
     * Requests the team list. The caller's callback goes straight to GroupListParser, so parse
     * outcomes reach the caller unwrapped, and request errors go to its onFailure.
     */
    override fun fetchPortalAsync(portalId: String, callback: ResultCallbacks.ObjectCallback<List<Team>>) {
        val url = urlFactory.fetchTeamList(portalId)
        requestProcessor.processRequest(Request.Method.GET, url,
            { it -> parsingHandler.enqueue(GroupListParser(it as String, portalId, callback)) },
            { err -> callback.onFailure(err as AppException) },
            isValidPortalId(portalId), false)
    }

    /**
     * Fetches the details of the single user itemId. UserDetailsParser receives both ids along
     * with the body.
     */
    override suspend fun fetchItem(portalId: String, itemId: String): ApiResult<User> = suspendCoroutine { cont ->
        val url = urlFactory.fetchUserDetail(portalId, itemId)
        val callback = object : ResultCallbacks.ObjectCallback<User> {
            override fun onSuccess(response: User) {
                cont.resume(ApiResult.Success(response))
            }
            override fun onFailure(appException: AppException) {
                cont.resume(ApiResult.Failure(appException))
            }
        }
        requestProcessor.processRequest(Request.Method.GET, url,
            { it -> parsingHandler.enqueue(UserDetailsParser(portalId, itemId, it as String, callback)) },
            { err -> cont.resume(ApiResult.Failure(err as AppException)) },
            isValidPortalId(portalId), false)
    }

    /**
     * Sends a POST to one of three status URLs chosen from userStatus and resumes with the
     * parser's String result or a Failure.
     */
    override suspend fun updateUserStatus(
        portalId: String,
        userId: String,
        userStatus: String
    ): ApiResult<String> = suspendCoroutine { cont ->
        val urlFactory = this@UserService
        // The copy is only used for matching. UserStatusParser receives the original userStatus
        // with its case unchanged.
        var str: String = userStatus
        // Matching uses Locale.ROOT so that "Re-Invite" or "REACTIVATE" select the same URL under
        // any device locale. Any other status, including an empty one, goes to deactivateUser.
        val chooseURL = when(str.lowercase(Locale.ROOT)) {
            "re-invite" -> urlFactory.urlFactory.reinviteUser(portalId, userId)
            "reactivate" -> urlFactory.urlFactory.reactivateUser(portalId, userId)
            else -> urlFactory.urlFactory.deactivateUser(portalId, userId)
        }
        val resUrl = chooseURL
        val callback = object : ResultCallbacks.ObjectCallback<String> {
            override fun onSuccess(response: String) {
                cont.resume(ApiResult.Success(response))
            }
            override fun onFailure(appException: AppException) {
                cont.resume(ApiResult.Failure(appException))
            }
        }

        // The POST goes through the same request processor. Either the parser callback or the
        // error lambda resumes the coroutine.
        urlFactory.requestProcessor.processRequest(
            com.android.volley.Request.Method.POST,
            resUrl,
            { it -> urlFactory.parsingHandler.enqueue(UserStatusParser(userStatus, it as String, callback)) },
            { err -> cont.resume(ApiResult.Failure(err as AppException)) },
            isValidPortalId(portalId),
            false
        )
    }

    /**
     * Requests the profile list for the portal. PortalListParser turns the body into Profile
     * objects.
     */
    override suspend fun fetchUserDetails(portalId: String): ApiResult<List<Profile>> = suspendCoroutine { cont ->
        val callback = object : ResultCallbacks.ObjectCallback<List<Profile>> {
            override fun onSuccess(response: List<Profile>) {
                cont.resume(ApiResult.Success(response))
            }
            override fun onFailure(appException: AppException) {
                cont.resume(ApiResult.Failure(appException))
            }
        }
        val url = urlFactory.fetchProfileList(portalId)
        requestProcessor.processRequest(Request.Method.GET, url,
            { it -> parsingHandler.enqueue(PortalListParser(portalId, it as String, callback)) },
            { err -> cont.resume(ApiResult.Failure(err as AppException)) },
            isValidPortalId(portalId), false)
    }

    /**
     * The numeric type is sent as a String in the picklist URL, and the response is parsed as a
     * list of users.
     */
    override suspend fun fetchUsers(portalId: String, type: Int): ApiResult<List<User>> = suspendCoroutine { cont ->
        val url = urlFactory.fetchPicklist(portalId, type.toString())
        val callback = object : ResultCallbacks.ObjectCallback<List<User>> {
            override fun onSuccess(response: List<User>) {
                cont.resume(ApiResult.Success(response))
            }
            override fun onFailure(appException: AppException) {
                cont.resume(ApiResult.Failure(appException))
            }
        }
        requestProcessor.processRequest(Request.Method.GET, url,
            { it -> parsingHandler.enqueue(UserListParser(it as String, portalId, callback)) },
            { err -> cont.resume(ApiResult.Failure(err as AppException)) },
            isValidPortalId(portalId), false)
    }

    /**
     * Sends a DELETE to the record-details URL built for userId. ResultParser gets that userId
     * with the body.
     */
    override suspend fun deleteUser(portalId: String, userId: String): ApiResult<String> = suspendCoroutine { cont ->
        val url = urlFactory.fetchRecordDetails(portalId, userId)
        val callback = object : ResultCallbacks.ObjectCallback<String> {
            override fun onSuccess(response: String) {
                cont.resume(ApiResult.Success(response))
            }
            override fun onFailure(appException: AppException) {
                cont.resume(ApiResult.Failure(appException))
            }
        }
        requestProcessor.processRequest(Request.Method.DELETE, url,
            { it -> parsingHandler.enqueue(ResultParser(userId, it as String, callback)) },
            { err -> cont.resume(ApiResult.Failure(err as AppException)) },
            isValidPortalId(portalId), false)
    }

    /**
     * Every user field, including isCreate, goes into the URL built by addUser, so the POST
     * carries no separate body from this method. The response is parsed by ReinviteResponseParser.
     */
    override suspend fun createUser(
        portalId: String,
        emailId: String,
        roles: List<String>,
        teams: List<String>,
        reportingTo: String,
        profile: String,
        isCreate: Boolean
    ): ApiResult<String> = suspendCoroutine { cont ->
        val url = urlFactory.addUser(portalId, emailId, roles, teams, reportingTo, profile, isCreate)
        val callback = object : ResultCallbacks.ObjectCallback<String> {
            override fun onSuccess(response: String) {
                cont.resume(ApiResult.Success(response))
            }
            override fun onFailure(appException: AppException) {
                cont.resume(ApiResult.Failure(appException))
            }
        }

        requestProcessor.processRequest(
            Request.Method.POST,
            url,
            { payload -> parsingHandler.enqueue(ReinviteResponseParser(portalId, payload as String, callback)) },
            { err -> cont.resume(ApiResult.Failure(err as AppException)) },
            isValidPortalId(portalId),
            false
        )
    }

    /**
     * Like createUser, this puts roles, teams, manager and profile into the URL from updateUser.
     * UserActionParser reads the response for userId.
     */
    override suspend fun updateUser(
        portalId: String,
        userId: String,
        roles: List<String>,
        teams: List<String>,
        reportingTo: String,
        profile: String
    ): ApiResult<String> = suspendCoroutine { cont ->
        val url = urlFactory.updateUser(portalId, userId, roles, teams, reportingTo, profile)
        val callback = object : ResultCallbacks.ObjectCallback<String> {
            override fun onSuccess(response: String) {
                cont.resume(ApiResult.Success(response))
            }
            override fun onFailure(appException: AppException) {
                cont.resume(ApiResult.Failure(appException))
            }
        }
        requestProcessor.processRequest(
            Request.Method.POST,
            url,
            { payload -> parsingHandler.enqueue(UserActionParser(userId, payload as String, callback)) },
            { err -> cont.resume(ApiResult.Failure(err as AppException)) },
            isValidPortalId(portalId),
            false
        )
    }

    /**
     * Returns active users plus inactive and deleted users in one list, with a "has more" flag for
     * each of the three lists.
     */
    override suspend fun fetchUsersWithFlag(
        portalId: String,
        flag: Boolean,
        offset: Int
    ): ApiResult<Pair<List<User>, Map<Int, Boolean>>> {
        // The single-page path always asks for 100 users at the given offset.
        val pageSize = 100
        // When flag is true, every page is read starting from offset 0 and the offset argument is
        // not used. In that case the active "has more" flag is always false.
        val result = if (!flag) {
            fetchPageAndAwait(portalId, offset, pageSize)
        } else {
            fetchAllPagesSuspend(portalId)
        }
        return when (result) {
            is ApiResult.Success -> coroutineScope {
                val deletedUsers = async { fetchDeletedUsersSuspend(portalId) }
                val inactiveUsers = async { fetchInactiveUsersSuspend(portalId) }
                val deleted = deletedUsers.await()
                val inactive = inactiveUsers.await()
                // The order is active, then inactive, then deleted. This does not depend on which
                // of the two extra requests finished first.
                val users = ArrayList<User>()
                users.addAll(result.data.first)
                users.addAll(inactive.first)
                users.addAll(deleted.first)
                // "Has more" flags keyed by list: 1 = active, 2 = inactive, 3 = deleted
                val hasMoreByList = HashMap<Int, Boolean>()
                hasMoreByList[1] = result.data.second
                hasMoreByList[3] = deleted.second
                hasMoreByList[2] = inactive.second
                ApiResult.Success(Pair(users, hasMoreByList))
            }
            is ApiResult.Failure -> ApiResult.Failure(result.error)
        }
    }

    /**
     * This is the callback counterpart of fetchUsersWithFlag. It delivers the combined list
     * without any "has more" flags.
     */
    override fun fetchAllUsersAsync(
        portalId: String,
        flag: Boolean,
        offset: Int,
        callback: ResultCallbacks.ObjectCallback<List<User>>
    ) {
        // Appends inactive and deleted users to the fetched users before delivering
        val serviceRef = object : ResultCallbacks.ObjectCallback<List<User>> {
            override fun onSuccess(response: List<User>) {
                // These run in sequence: the inactive request starts only once the deleted list,
                // or its empty fallback, has arrived. Their failures turn into empty lists, so the
                // combined list still reaches onSuccess.
                fetchDeletedUsers(portalId) { deletedUserList, _ ->
                    fetchInactiveUsers(portalId) { inactiveUserList, _ ->
                        val users = ArrayList<User>()
                        users.addAll(response)
                        users.addAll(inactiveUserList)
                        users.addAll(deletedUserList)
                        callback.onSuccess(users)
                    }
                }
            }

            // Only a failure of the active-user fetch reaches the caller's onFailure.
            override fun onFailure(appException: AppException) {
                callback.onFailure(appException)
            }
        }
        // A true flag reads every page from offset 0 and ignores offset. Otherwise one 100-user
        // page is read at offset.
        if (flag) {
            fetchPagesRecursive(portalId, serviceRef)
        } else {
            fetchPage(portalId, offset, 100, serviceRef)
        }
    }

    /**
     * Each page's success starts the next request from inside the callback. The same accumulated
     * list is passed down, so all pages append to one list in page order.
     */
    private fun fetchPagesRecursive(
        portalId: String,
        service: ResultCallbacks.ObjectCallback<List<User>>,
        offset: Int = 0,
        pageSize: Int = 100,
        accumulated: MutableList<User> = ArrayList()
    ) {
        fetchPage(portalId, offset, pageSize, object : ResultCallbacks.ObjectCallback<List<User>> {
            override fun onSuccess(response: List<User>) {
                accumulated.addAll(response)
                // Paging goes on only while a page holds exactly 100 users, and the offset moves
                // by 100 each time. For example, 230 users are read as offsets 0, 100 and 200,
                // giving pages of 100, 100 and 30 users and delivering 230.
                if (response.size == 100) {
                    fetchPagesRecursive(portalId, service, offset + 100, pageSize, accumulated)
                    return
                }
                service.onSuccess(accumulated)
            }

            override fun onFailure(appException: AppException) {
                // After the first page, an error still delivers what was collected
                if (offset == 0) {
                    service.onFailure(appException)
                    return
                }
                // Pages gathered before the error are delivered through onSuccess, so the caller
                // receives a shorter list with no sign of the failure.
                service.onSuccess(accumulated)
            }
        })
    }

    /**
     * Recurses once per page, with offsets 0, 100, 200 and so on, until a short page or an error.
     * A success always reports false for "has more", because every page has then been read.
     */
    private suspend fun fetchAllPagesSuspend(
        portalId: String,
        offset: Int = 0,
        pageSize: Int = 100,
        accumulated: MutableList<User> = ArrayList()
    ): ApiResult<Pair<List<User>, Boolean>> {
        val result = fetchPageAndAwait(portalId, offset, pageSize)
        return when (result) {
            is ApiResult.Success -> {
                val (pageList, hasMore) = result.data
                accumulated.addAll(pageList)
                // A page with fewer users than pageSize, including an empty one, ends the
                // recursion with everything collected so far.
                if (!hasMore) ApiResult.Success(Pair(accumulated, false))
                else fetchAllPagesSuspend(portalId, offset + 100, pageSize, accumulated)
            }
            is ApiResult.Failure -> {
                // An error on the first page is returned as a Failure. An error on a later page
                // returns the pages already gathered as a Success.
                if (offset == 0) ApiResult.Failure(result.error)
                else ApiResult.Success(Pair(accumulated, false))
            }
        }
    }
}
