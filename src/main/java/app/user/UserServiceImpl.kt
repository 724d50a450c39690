/*
 * Gives callers one UserDataSource over a local user store and a remote repository, covering
 * users, roles, teams and profiles. Most methods branch on an integer portal or type code. Code 2
 * reads only the store. Several methods send code 3 only to the server. Other codes fetch
 * remotely, save into the store and read the store back, so callers see stored data. Writes go to
 * the server first, and the store and userChangeEvents are touched after a success; addUser also
 * posts an event when the server reports an existing user. ContinuationCallback turns the callback
 * API into suspend results.
 */
package app.user

import app.analytics.UserAnalytics
import app.contacts.Action
import app.contacts.ApiResult
import app.contacts.AppException
import app.contacts.ApiResultKt.getOrNull
import app.events.UserEventType
import app.events.UserUpdatedEvent
import app.res.ResourceIdsD
import app.util2.AuthHelper
import app.util2.StringUtilsKt.getString2
import app.util2.LiveDataStatesKt
import app.util2.userChangeEvents
import callbacks.ResultCallbacks.ObjectCallback
import portal.data.LocalUserStore
import portal.model.Profile
import portal.model.Role
import portal.model.Team
import portal.model.User
import portal.users.UserRemoteRepository
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Holds no state besides the two repositories, so every answer comes from one of them; instances
 * are made only through create.
 */
internal class UserServiceImpl private constructor(private val localRepository: LocalUserStore, private val remoteRepository: UserRemoteRepository) : UserDataSource {

    override fun getCurrentUser(portalId: String, callback: ObjectCallback<User>) {
        // Answered from the local store alone; the server is never asked.
        localRepository.getCurrentUser(portalId, callback)
    }

    /**
     * The server result is returned unchanged. Only the actions reactivate and deactivate, matched
     * ignoring case (so "Deactivate" counts), change the local copy and post USER_UPDATED. Any
     * other action, or a failure, leaves the store and listeners untouched.
     */
    override suspend fun updateUserStatus(userId: String, portalId: String, action: String): ApiResult<String> {
        val res = remoteRepository.updateUserStatus(userId, portalId, action)
        if(res is ApiResult.Success) {
            if(action.run { compareTo("reactivate", true) == 0 || compareTo("deactivate", true) == 0 }) {
                localRepository.updateUserStatus(userId, portalId, action)
                userChangeEvents.postValue(UserUpdatedEvent(userId, portalId, null, UserEventType.USER_UPDATED))
            }
        }
        return res
    }

    /**
     * Local-only answers carry an empty flag map, since no server flags exist for them. Codes
     * other than 0, 1, 3 and 4 never reach the server and pass a local failure straight on.
     */
    override suspend fun getUsersPage(portalId: Int, userId: String, reset: Boolean, page: Int): ApiResult<Pair<List<User>, Map<Int, Boolean>>> {
        // 0 and 3 page from the server, 1 reads the local copy first, 4 falls back to the server when the local read fails
        return when (portalId) {
            0, 3 -> loadUsersByPage(userId, reset, page)
            1 -> {
                localRepository.getUsers(userId, false)
                // For code 1 the value handed back is always the one from loadUsersByPage.
                loadUsersByPage(userId, reset, page)
            }
            4 -> when (val local = localRepository.getUsers(userId, false)) {
                is ApiResult.Success -> ApiResult.Success(Pair(local.data, HashMap<Int, Boolean>()))
                is ApiResult.Failure -> loadUsersByPage(userId, reset, page)
            }
            else -> when (val local = localRepository.getUsers(userId, false)) {
                is ApiResult.Success -> ApiResult.Success(Pair(local.data, HashMap<Int, Boolean>()))
                is ApiResult.Failure -> ApiResult.Failure(local.error)
            }
        }
    }

    override suspend fun getStoredUserData(userId: String, portalId: String, action: Action): ApiResult<List<User>> {
        return localRepository.getTeamUsers(userId, portalId)
    }
    
    /**
     * Code 2 returns the stored roles, and code 3 returns the server roles without saving them.
     * Any other code saves the fetched roles and returns the store's roles after that save. A
     * server failure is returned as is and leaves the store unchanged.
     */
    override suspend fun getActiveUsers(portalId: Int, userId: String): ApiResult<List<Role>> {
        if (portalId == 2) {
            return localRepository.getRoles(userId)
        }
        if (portalId == 3) {
            return remoteRepository.fetchPortal(userId)
        }
        remoteRepository.fetchPortal(userId).also {
            if (it is ApiResult.Success) {
                localRepository.saveRoles(it.data, false)
                return localRepository.getRoles(userId)
            } else {
                return it
            }
        }
    }

    /**
     * suspendCoroutine resumes the caller on the first callback call, so every path below must
     * call the callback exactly once.
     */
    override suspend fun fetchUserList(portalId: Int, userId: String): ApiResult<List<Team>> = suspendCoroutine { continuation ->
        val callback = ContinuationCallback(continuation)
        // Codes other than 0, 1 and 2 fail at once with AppException.OTHER without touching either
        // repository.
        if (portalId != 0 && portalId != 1) {
            if (portalId == 2) {
                localRepository.getTeams(userId, callback)
            } else {
                callback.onFailure(AppException(AppException.OTHER))
            }
        } else {
            remoteRepository.fetchPortalAsync(userId, object : ObjectCallback<List<Team>> {
                override fun onFailure(errMsg: AppException) {
                    callback.onFailure(errMsg)
                }

                override fun onSuccess(response: List<Team>) {
                    // The flag is true only for code 0, so codes 0 and 1 differ only in how the
                    // teams are saved.
                    localRepository.saveTeams(response, portalId == 0)
                    // The teams are re-read from the store rather than taken from the response, so
                    // the caller gets what was stored.
                    localRepository.getTeams(userId, callback)
                }
            })
        }
    }

    /**
     * A size of 0 refreshes the given page from the server before reading; any other size reads
     * only the stored users.
     */
    override suspend fun loadUsers(userId: String, page: Int, size: Int): ApiResult<List<User>> {
        if (size == 0) {
            return refreshUsers(userId, page)
        }
        return loadLocalUsers(userId)
    }

    override suspend fun addUser(
        portalId: String,
        userId: String,
        name: String,
        roles: List<String>,
        email: String,
        teams: List<String>,
        confirmed: Boolean
    ): ApiResult<String> {
        // On success the method returns the create result without waiting for the background
        // refetch of page 0 that follows.
        remoteRepository.createUser(portalId, name, roles, teams, email, userId, confirmed).run {
            when (this) {
                is ApiResult.Success -> {
                    UserAnalytics.logAddUserSucceeded()
                    remoteRepository.fetchAllUsersAsync(portalId, true, 0, object : ObjectCallback<List<User>> {
                        override fun onFailure(errMsg: AppException) {
                            // a failed refresh leaves the stored users as they are
                        }

                        override fun onSuccess(response: List<User>) {
                            localRepository.saveUsers(response, false, false)
                            // The new user is matched by name, and the first match wins if names
                            // repeat. With no match the event carries id "-1" and a null user.
                            val addedUser = response.firstOrNull { it.name == name }
                            userChangeEvents.postValue(UserUpdatedEvent(portalId, addedUser?.userId ?: "-1", addedUser, UserEventType.USER_ADDED))
                        }
                    })
                    return this
                }

                is ApiResult.Failure -> {
                    // Only a failure whose details contain the user-exists message posts an update
                    // event; every other failure is returned with no side effects.
                    if (this.error.details.toString().contains(getString2(ResourceIdsD.userExistsError))) {
                        val existingUserId = localRepository.findUserIdByEmail(portalId, name)
                        userChangeEvents.postValue(UserUpdatedEvent(portalId, existingUserId, null, UserEventType.USER_UPDATED))
                    }
                    return this
                }
            }
        }
    }

    override suspend fun getStoredUserInfo(userId: String, portalId: String, action: Action): ApiResult<List<User>> {
        // Answered from the local store alone.
        return localRepository.getRoleUsers(userId, portalId)
    }
    
    /**
     * Code 2 returns the stored profiles, and code 3 returns the server profiles unsaved. Other
     * codes save the fetched profiles with the flag true and return the stored ones, while a
     * server failure is returned unchanged.
     */
    override suspend fun getArchivedUsers(portalId: Int, userId: String): ApiResult<List<Profile>> {
        if (portalId == 2) {
            return localRepository.getProfiles(userId)
        }
        if (portalId == 3) {
            return remoteRepository.fetchUserDetails(userId)
        }
        remoteRepository.fetchUserDetails(userId).also {
            if (it is ApiResult.Success) {
                localRepository.saveProfiles(it.data, true)
                return localRepository.getProfiles(userId)
            } else {
                return it
            }
        }
    }
    
    /**
     * Code 2 works only from the store and fails with AppException(8) when the user is absent.
     * Other codes fetch from the server, fill in the reporting user's name and id, cache the user
     * and return the server result.
     */
    override suspend fun getUserDetails(portalId: Int, userId: String, name: String): ApiResult<User> {
        if (portalId == 2) {
            val user = localRepository.getPortalUserDetail(userId, name) ?: return ApiResult.Failure(AppException(8))
            // "-1" marks a user without a reporting user
            if (user.reportingToId != "-1") {
                // findUser tries the store before the server. If no reporting user is found, the
                // name is left empty and the id is set to "-1".
                val reportingTo = findUser(userId, user.reportingToId)
                user.reportingToUserName = reportingTo?.name ?: ""
                user.reportingToUserZuId = reportingTo?.zuid ?: "-1"
            }
            return ApiResult.Success(user)
        }
        val result = remoteRepository.fetchItem(userId, name)
        if (result !is ApiResult.Success) {
            return result
        }
        // A success carrying no user is returned unchanged, and nothing is saved.
        val user = getOrNull(result) ?: return result
        // The server's "null" is no manager, as the local store reads it ("-1").
        if (user.reportingToId != "-1" && user.reportingToId != "null") {
            val reportingTo = findUser(userId, user.reportingToId)
            user.reportingToUserName = reportingTo?.name ?: ""
            user.reportingToUserZuId = reportingTo?.zuid ?: "-1"
        }
        // The user is cached after the reporting fields are filled, so the stored copy carries
        // them.
        localRepository.saveUsers(listOf(user), false, false)
        return result
    }

    /**
     * Type 1 answers from the store and then again after the sync, so its callback may get two
     * results. Type 4 syncs only when the local read fails. Types outside 0 to 4 do nothing and
     * never call back.
     */
    override fun loadPortalUsers(
        type: Int,
        portalId: String,
        reset: Boolean,
        page: Int,
        callback: ObjectCallback<List<User>>
    ) {
        when (type) {
            0, 3 ->
                syncUsers(portalId, reset, page, callback)
        
            1 -> {
                localRepository.getPortalUsers(portalId, false, callback)
                syncUsers(portalId, reset, page, callback)
            }
        
            2 ->
                localRepository.getPortalUsers(portalId, false, callback)
        
            4 ->
                localRepository.getPortalUsers(portalId, false, PortalCallbackDelegate(callback, portalId, reset, page))
        }
    }
    
    /**
     * Roles and teams are cast to Role and Team so that only their ids are sent, and a list
     * holding other types throws on the cast.
     */
    override suspend fun updateUser(userId: String, user: User): ApiResult<String> {
        remoteRepository.updateUser(
            userId,
            user.userId,
            user.roles.map { (it as Role).roleId },
            user.teams.map { (it as Team).id },
            user.reportingToId,
            user.profileId
        ).also {
            if (it is ApiResult.Success) {
                UserAnalytics.logEditUserSucceeded()
                // The user passed in is stored as given, not re-read from the server, and then
                // posted to the retry state and as a USER_UPDATED event.
                localRepository.saveUsers(listOf(user), false, false)
                LiveDataStatesKt.getRetryState().postValue(user)
                userChangeEvents.postValue(UserUpdatedEvent(userId, user.userId, user, UserEventType.USER_UPDATED))
            }
            return it
        }
    }

    /**
     * Code 2 deletes only locally, reports success with the email and posts no event. Other codes
     * delete locally only after the server succeeds.
     */
    override suspend fun deleteUser(portalId: Int, userId: String, email: String): ApiResult<String> {
        if (portalId == 2) {
            localRepository.deleteUser(userId, email)
            return ApiResult.Success(email)
        }
        remoteRepository.deleteUser(userId, email).also { result ->
            if (result is ApiResult.Success) {
                UserAnalytics.logDeleteUserSucceeded()
                userChangeEvents.postValue(UserUpdatedEvent(userId, email, null, UserEventType.USER_DELETED))
                localRepository.deleteUser(userId, email)
            }
            return result
        }
    }

    /**
     * Callback form of fetchUserList, except that unsupported types return without ever calling
     * the callback.
     */
    override fun requestUserList(type: Int, portalId: String, callback: ObjectCallback<List<Team>>) {
        if (type != 0 && type != 1) {
            if (type != 2) {
                return
            }
            localRepository.getTeams(portalId, callback)
            return
        }
        remoteRepository.fetchPortalAsync(portalId, object : ObjectCallback<List<Team>> {
            override fun onFailure(errMsg: AppException) {
                callback.onFailure(errMsg)
            }

            override fun onSuccess(response: List<Team>) {
                // True only for type 0, matching fetchUserList.
                localRepository.saveTeams(response, type == 0)
                localRepository.getTeams(portalId, callback)
            }
        })
    }

    /**
     * A user found only on the server is cached, so the next lookup stays local. Returns null when
     * neither side has the user or the server call fails.
     */
    private suspend fun findUser(portalId: String, userId: String): User? {
        var user = localRepository.getPortalUserDetail(portalId, userId)
        if (user != null) {
            return user
        }
        val result = remoteRepository.fetchItem(portalId, userId)
        if (result is ApiResult.Success) {
            val remoteUser = getOrNull(result)
            if (remoteUser != null) {
                localRepository.saveUsers(listOf(remoteUser), false, false)
                user = remoteUser
            }
        }
        return user
    }

    /**
     * Returns everything stored after the save, not just the fetched page, paired with the
     * server's flags. For example, page 2 without reset is added, and then the whole stored list
     * is returned.
     */
    private suspend fun loadUsersByPage(portalId: String, reset: Boolean, page: Int): ApiResult<Pair<List<User>, Map<Int, Boolean>>> {
        remoteRepository.fetchUsersWithFlag(portalId, reset, page).also { result ->
            if (result is ApiResult.Success) {
                val (users, extraData) = result.data
                // The first page replaces the stored users, as in refreshUsers; a later one adds to them.
                localRepository.saveUsers(users, reset || page == 0, false)
                return when (val local = localRepository.getUsers(portalId, false)) {
                    is ApiResult.Success -> ApiResult.Success(Pair(local.data, extraData))
                    is ApiResult.Failure -> ApiResult.Failure(local.error)
                }
            } else {
                return result
            }
        }
    }

    private suspend fun loadLocalUsers(portalId: String): ApiResult<List<User>> {
        // Passes true, while the paging reads in getUsersPage and loadUsersByPage pass false.
        return localRepository.getUsers(portalId, true)
    }

    private suspend fun refreshUsers(portalId: String, page: Int): ApiResult<List<User>> {
        // A server failure is not reported: the stored users are returned either way, so a failed
        // refresh looks like a plain local read.
        val result = remoteRepository.fetchUsers(portalId, page)
        if (result is ApiResult.Success) {
            localRepository.saveUsers(result.data, page == 0, true)
        }
        return loadLocalUsers(portalId)
    }
    
    /**
     * The callback receives the whole stored list after the save, not only the fetched page, and
     * server failures are forwarded unchanged.
     */
    private fun syncUsers(portalId: String, reset: Boolean, page: Int, callback: ObjectCallback<List<User>>) {
        remoteRepository.fetchAllUsersAsync(portalId, reset, page, object : ObjectCallback<List<User>> {
            override fun onFailure(errMsg: AppException) {
                callback.onFailure(errMsg)
            }
        
            override fun onSuccess(response: List<User>) {
                localRepository.saveUsers(response, reset, false)
                localRepository.getPortalUsers(portalId, false, callback)
            }
        })
    }
    
    companion object {
        private var instance: UserDataSource? = null
        
        @JvmStatic
        fun create(
            userLocalRepository: LocalUserStore,
            userRemoteRepository: UserRemoteRepository,
        ): UserDataSource {
            // Later calls return the first instance and ignore the repositories they pass.
            if (instance == null) {
                instance = UserServiceImpl(
                    userLocalRepository,
                    userRemoteRepository
                )
            }
            return instance!!
        }

        /**
         * Both read the signed-in user from AuthHelper and give null when there is none.
         */
        fun getCurrentUserId(): String? {
            val user = AuthHelper.getCurrentUser()
            return user?.userId
        }

        fun getCurrentUserName(): String? {
            val user = AuthHelper.getCurrentUser()
            return user?.displayName
        }
    }

    /**
     * Used by loadPortalUsers type 4. A failed local read becomes a server sync that answers the
     * same callback, and a successful read is passed through unchanged.
     */
    inner class PortalCallbackDelegate(
        private val callback: ObjectCallback<List<User>>,
        private val portalId: String,
        private val reset: Boolean,
        private val page: Int,
    ) : ObjectCallback<List<User>> {
        override fun onFailure(errMsg: AppException) {
            syncUsers(portalId, reset, page, callback)
        }

        override fun onSuccess(response: List<User>) {
            callback.onSuccess(response)
        }
    }

    /**
     * Wraps each callback outcome in ApiResult to resume fetchUserList; each instance may be
     * called only once, since a continuation resumes only once.
     */
    inner class ContinuationCallback(private val continuation: Continuation<ApiResult<List<Team>>>) :
        ObjectCallback<List<Team>> {
        override fun onFailure(errMsg: AppException) {
            continuation.resume(ApiResult.Failure(errMsg))
        }

        override fun onSuccess(response: List<Team>) {
            continuation.resume(ApiResult.Success(response))
        }
    }

}
