package app.user

import app.analytics.UserAnalytics
import app.contacts.Action
import app.contacts.ApiResult
import app.contacts.AppException
import app.contacts.getOrNull
import app.events.UserEventType
import app.events.UserUpdatedEvent
import app.res.ResourceIdsD
import app.util2.AuthHelper
import app.util2.getString
import app.util2.updatedUser
import app.util2.userChangeEvents
import callbacks.ResultCallbacks.ObjectCallback
import portal.data.LocalUserStore
import portal.model.User
import portal.users.UserRemoteRepository
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class UserServiceImpl private constructor(private val localRepository: LocalUserStore, private val remoteRepository: UserRemoteRepository) : UserDataSource {

    override fun getPortalUsers(portalId: String, callback: ObjectCallback<List<User>>) {
        localRepository.getPortalUsers(portalId, callback)
    }

    override suspend fun updateUserStatus(userId: String, portalId: String, action: String): ApiResult<User?> {
        val res = remoteRepository.updateUserStatus(userId, portalId, action)
        if(res is ApiResult.Success) {
            // The action is matched case-insensitively; only reactivate and deactivate touch the
            // local store and emit an event, other actions return the server result alone.
            if(action.run { compareTo("reactivate", true) == 0 || compareTo("deactivate", true) == 0 }) {
                localRepository.updateUserStatus(userId, portalId, action)
                userChangeEvents.m(UserUpdatedEvent(userId, portalId, null, UserEventType.USER_UPDATED))
            }
        }
        return res
    }

    override suspend fun getUsersPage(portalId: Int, userId: String, reset: Boolean, page: Int): ApiResult<Pair<List<User>, HashMap<String, Long>>> {
        // 0 and 3 page from the server, 1 reads the local copy first, 4 falls back to the server when the local read fails
        return when (portalId) {
            0, 3 -> loadUsersByPage(userId, reset, page)
            1 -> {
                localRepository.loadUsers(userId)
                loadUsersByPage(userId, reset, page)
            }
            // A successful local read yields an empty map, so this path never carries the server's
            // extra data.
            4 -> when (val local = localRepository.loadUsers(userId)) {
                is ApiResult.Success -> ApiResult.Success(Pair(local.data, HashMap()))
                is ApiResult.Failure -> loadUsersByPage(userId, reset, page)
            }
            else -> when (val local = localRepository.loadUsers(userId)) {
                is ApiResult.Success -> ApiResult.Success(Pair(local.data, HashMap()))
                is ApiResult.Failure -> local
            }
        }
    }

    override suspend fun getStoredUserData(userId: String, portalId: String, action: Action): ApiResult<User?> {
        return localRepository.getStoredUserData(userId, portalId)
    }
    
    override suspend fun getActiveUsers(portalId: Int, userId: String): ApiResult<List<User>> {
        if (portalId == 2) {
            return localRepository.getActiveUsers(userId)
        }
        if (portalId == 3) {
            return remoteRepository.fetchActiveUsers(userId)
        }
        // For ids other than 2 and 3 the server list is stored, then reread locally; a server
        // failure is returned as is and leaves the store untouched.
        remoteRepository.fetchActiveUsers(userId).also {
            if (it is ApiResult.Success) {
                localRepository.saveActiveUsers(it.data, false)
                return localRepository.getActiveUsers(userId)
            } else {
                return it
            }
        }
    }

    override suspend fun fetchUserList(portalId: Int, userId: String): ApiResult<List<User>> = suspendCoroutine { continuation ->
        val callback = ContinuationCallback(continuation)
        if (portalId != 0 && portalId != 1) {
            if (portalId == 2) {
                localRepository.getUserList(userId, callback)
            }
        } else {
            remoteRepository.fetchUserList(userId, object : ObjectCallback<List<User>> {
                override fun onFailure(errMsg: AppException) {
                    callback.onFailure(errMsg)
                }

                override fun onSuccess(response: List<User>) {
                    // The list is saved before reading it back, so the continuation resumes with
                    // stored data; the flag is true only for type 0.
                    localRepository.saveUserList(response, portalId == 0)
                    localRepository.getUserList(userId, callback)
                }
            })
        }
    }

    override suspend fun loadUsers(userId: String, page: Int, size: Int): ApiResult<List<User>> {
        // Size works only as a switch: zero refreshes from the server, any other value reads the
        // stored users, and page is used only on refresh.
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
    ): ApiResult<User?> {
        remoteRepository.addUser(portalId, name, roles, teams, email, userId, confirmed).run {
            when (this) {
                is ApiResult.Success -> {
                    UserAnalytics.trackUserAdded()
                    // The sync runs through a callback, so addUser returns the server result
                    // without waiting for the stored users to refresh.
                    remoteRepository.syncUsers(portalId, true, 0, object : ObjectCallback<List<User>> {
                        override fun onFailure(errMsg: AppException) {
                            // a failed refresh leaves the stored users as they are
                        }

                        override fun onSuccess(response: List<User>) {
                            localRepository.saveUsers(response, false)
                            // The added user is matched by name, taking the first hit; with no
                            // match the event carries id "-1" and a null user.
                            val addedUser = response.firstOrNull { it.name == name }
                            userChangeEvents.m(UserUpdatedEvent(portalId, addedUser?.id ?: "-1", addedUser, UserEventType.USER_ADDED))
                        }
                    })
                    return this
                }

                is ApiResult.Failure -> {
                    // A failure whose details contain the user-exists text still emits
                    // USER_UPDATED for the stored user with that name, and the error is still
                    // returned.
                    if (this.error.details.toString().contains(getString(ResourceIdsD.userExistsError))) {
                        val existingUserId = localRepository.getUserId(portalId, name)
                        userChangeEvents.m(UserUpdatedEvent(portalId, existingUserId, null, UserEventType.USER_UPDATED))
                    }
                    return this
                }
            }
        }
    }

    override suspend fun getStoredUserInfo(userId: String, portalId: String, action: Action): ApiResult<User?> {
        return localRepository.getStoredUserInfo(userId, portalId)
    }
    
    override suspend fun getArchivedUsers(portalId: Int, userId: String): ApiResult<List<User>> {
        if (portalId == 2) {
            return localRepository.getArchivedUsers(userId)
        }
        if (portalId == 3) {
            return remoteRepository.fetchArchivedUsers(userId)
        }
        remoteRepository.fetchArchivedUsers(userId).also {
            if (it is ApiResult.Success) {
                localRepository.saveArchivedUsers(it.data, true)
                return localRepository.getArchivedUsers(userId)
            } else {
                return it
            }
        }
    }
    
    override suspend fun getUserDetails(portalId: Int, userId: String, name: String): ApiResult<User?> {
        if (portalId == 2) {
            // A user missing locally becomes a failure rather than a success holding null.
            val user = localRepository.getUser(userId, name) ?: return ApiResult.Failure(AppException(8))
            // "-1" marks a user without a reporting user
            if (user.reportingToId != "-1") {
                val reportingTo = findUser(userId, user.reportingToId)
                // When the reporting user cannot be found, the name becomes empty and the zuid
                // "-1".
                user.reportingToName = reportingTo?.displayName ?: ""
                user.reportingToZuid = reportingTo?.zuid ?: "-1"
            }
            return ApiResult.Success(user)
        }
        val result = remoteRepository.fetchUser(userId, name)
        if (!result.isSuccess()) {
            return result
        }
        // A success holding no user is returned unchanged and nothing is saved.
        val user = result.getOrNull() ?: return result
        if (user.reportingToId != "-1") {
            val reportingTo = findUser(userId, user.reportingToId)
            user.reportingToName = reportingTo?.displayName ?: ""
            user.reportingToZuid = reportingTo?.zuid ?: "-1"
        }
        // Saved only after the reporting fields are filled, so the store keeps them.
        localRepository.saveUsers(listOf(user), false)
        return result
    }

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
                localRepository.getUsers(portalId, callback = callback)
                // Type 1 hands the callback the local list first and again after the server sync,
                // so it can fire twice, with onFailure possibly arriving after an earlier
                // onSuccess.
                syncUsers(portalId, reset, page, callback)
            }
        
            2 ->
                localRepository.getUsers(portalId, callback = callback)
        
            4 ->
                localRepository.getUsers(portalId, callback = PortalCallbackDelegate(callback, portalId, reset, page))
        }
    }
    
    override suspend fun updateUser(userId: String, user: User): ApiResult<User?> {
        remoteRepository.updateUser(
            userId,
            user.id,
            user.emails.map { it.address },
            user.teams.map { it.id },
            user.reportingToId,
            user.role
        ).also {
            if (it is ApiResult.Success) {
                UserAnalytics.trackUserUpdated()
                // The caller's user object is stored, not a server response, and is published on
                // updatedUser before the change event.
                localRepository.saveUsers(listOf(user), false)
                updatedUser.m(user)
                userChangeEvents.m(UserUpdatedEvent(userId, user.id, user, UserEventType.USER_UPDATED))
            }
            return it
        }
    }

    override suspend fun deleteUser(portalId: Int, userId: String, email: String): ApiResult<String> {
        // Id 2 deletes only locally, never calls the server, and reports the email as success.
        if (portalId == 2) {
            localRepository.deleteUser(userId, email)
            return ApiResult.Success(email)
        }
        remoteRepository.deleteUser(userId, email).also { result ->
            if (result.isSuccess()) {
                UserAnalytics.trackUserDeleted()
                // The event is sent before the local row is removed.
                userChangeEvents.m(UserUpdatedEvent(userId, email, null, UserEventType.USER_DELETED))
                localRepository.deleteUser(userId, email)
            }
            return result
        }
    }

    override fun requestUserList(type: Int, portalId: String, callback: ObjectCallback<List<User>>) {
        // Types 0 and 1 go to the server and store the result before reading it back; type 2 reads
        // only local data.
        if (type != 0 && type != 1) {
            if (type != 2) {
                return
            }
            localRepository.getUserList(portalId, callback)
            return
        }
        remoteRepository.fetchUserList(portalId, object : ObjectCallback<List<User>> {
            override fun onFailure(errMsg: AppException) {
                callback.onFailure(errMsg)
            }

            override fun onSuccess(response: List<User>) {
                localRepository.saveUserList(response, type == 0)
                localRepository.getUserList(portalId, callback)
            }
        })
    }

    private suspend fun findUser(portalId: String, userId: String): User? {
        // The local store is checked first; a server hit is cached, and null comes back when both
        // miss or the fetch fails.
        var user = localRepository.getUser(portalId, userId)
        if (user != null) {
            return user
        }
        val result = remoteRepository.fetchUser(portalId, userId)
        if (result.isSuccess()) {
            val remoteUser = result.getOrNull()
            if (remoteUser != null) {
                localRepository.saveUsers(listOf(remoteUser), false)
                user = remoteUser
            }
        }
        return user
    }

    private suspend fun loadUsersByPage(portalId: String, reset: Boolean, page: Int): ApiResult<Pair<List<User>, HashMap<String, Long>>> {
        remoteRepository.fetchUsersPage(portalId, reset, page).also { result ->
            if (result is ApiResult.Success) {
                val (users, extraData) = result.data
                localRepository.saveUsers(users, reset)
                // The returned list is the full local read after saving, not just the fetched
                // page, paired with the server's extra data.
                return when (val local = localRepository.loadUsers(portalId)) {
                    is ApiResult.Success -> ApiResult.Success(Pair(local.data, extraData))
                    is ApiResult.Failure -> ApiResult.Failure(local.error)
                }
            } else {
                return result
            }
        }
    }

    private suspend fun loadLocalUsers(portalId: String): ApiResult<List<User>> {
        return localRepository.getAllUsers(portalId, true)
    }

    private suspend fun refreshUsers(portalId: String, page: Int): ApiResult<List<User>> {
        // A failed fetch leaves the store unchanged, and the local read is returned either way, so
        // the server error never reaches the caller.
        val result = remoteRepository.fetchUsers(portalId, page)
        if (result is ApiResult.Success) {
            // The flag passed to replaceUsers is true only for page 0.
            localRepository.replaceUsers(result.data, page == 0, true)
        }
        return loadLocalUsers(portalId)
    }
    
    private fun syncUsers(portalId: String, reset: Boolean, page: Int, callback: ObjectCallback<List<User>>) {
        remoteRepository.syncUsers(portalId, reset, page, object : ObjectCallback<List<User>> {
            override fun onFailure(errMsg: AppException) {
                callback.onFailure(errMsg)
            }
        
            override fun onSuccess(response: List<User>) {
                // The response is stored before the read, so the callback receives the stored list
                // rather than the raw response.
                localRepository.saveUsers(response, reset)
                localRepository.getUsers(portalId, callback = callback)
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
            // Later calls return the first instance and ignore their arguments.
            if (instance == null) {
                instance = UserServiceImpl(
                    userLocalRepository,
                    userRemoteRepository
                )
            }
            return instance!!
        }

        fun getCurrentUserId(): String? {
            val user = AuthHelper.getCurrentUser()
            return user?.L()
        }

        fun getCurrentUserName(): String? {
            val user = AuthHelper.getCurrentUser()
            return user?.X()
        }
    }

    /**
     * A successful local read passes straight through; only a local failure starts a server sync
     * that reports to the same callback.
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
     * Bridges an ObjectCallback to a suspended call; each callback resumes the continuation, so it
     * must be invoked at most once or resume throws IllegalStateException.
     */
    inner class ContinuationCallback(private val continuation: Continuation<ApiResult<List<User>>>) :
        ObjectCallback<List<User>> {
        override fun onFailure(errMsg: AppException) {
            continuation.resume(ApiResult.Failure(errMsg))
        }

        override fun onSuccess(response: List<User>) {
            continuation.resume(ApiResult.Success(response))
        }
    }

}
