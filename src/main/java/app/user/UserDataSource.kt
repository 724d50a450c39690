/*
 * Declares the user, role, team and profile calls. Most are suspend functions returning an
 * ApiResult that callers unwrap, as GetTeamsUseCase and UpdateUserUseCase do with getOrThrow.
 * getCurrentUser, loadPortalUsers and requestUserList report through an ObjectCallback instead.
 */
package app.user

import app.contacts.Action
import app.contacts.ApiResult
import callbacks.ResultCallbacks.ObjectCallback
import portal.model.Profile
import portal.model.Role
import portal.model.Team
import portal.model.User

/**
 * The org's users, roles, teams and profiles, read locally or from the server by request type;
 * UserServiceImpl implements it over the local store and UserService.
 */
interface UserDataSource {

    fun getCurrentUser(portalId: String, callback: ObjectCallback<User>)

    suspend fun updateUserStatus(userId: String, portalId: String, action: String): ApiResult<String>

    /**
     * Returns a page of users paired with a map from Int to Boolean.
     */
    suspend fun getUsersPage(portalId: Int, userId: String, reset: Boolean, page: Int): ApiResult<Pair<List<User>, Map<Int, Boolean>>>

    /**
     * getStoredUserData and getStoredUserInfo have the same parameters and the same result type.
     */
    suspend fun getStoredUserData(userId: String, portalId: String, action: Action): ApiResult<List<User>>

    suspend fun getActiveUsers(portalId: Int, userId: String): ApiResult<List<Role>>

    /**
     * GetTeamsUseCase passes its requestType as this Int and its portalId as the String.
     */
    suspend fun fetchUserList(portalId: Int, userId: String): ApiResult<List<Team>>

    suspend fun loadUsers(userId: String, page: Int, size: Int): ApiResult<List<User>>

    suspend fun addUser(
        portalId: String,
        userId: String,
        name: String,
        roles: List<String>,
        email: String,
        teams: List<String>,
        confirmed: Boolean
    ): ApiResult<String>

    suspend fun getStoredUserInfo(userId: String, portalId: String, action: Action): ApiResult<List<User>>

    suspend fun getArchivedUsers(portalId: Int, userId: String): ApiResult<List<Profile>>

    suspend fun getUserDetails(portalId: Int, userId: String, name: String): ApiResult<User>

    fun loadPortalUsers(type: Int, portalId: String, reset: Boolean, page: Int, callback: ObjectCallback<List<User>>)

    /**
     * UpdateUserUseCase passes its portalId as userId, together with the whole User.
     */
    suspend fun updateUser(userId: String, user: User): ApiResult<String>

    suspend fun deleteUser(portalId: Int, userId: String, email: String): ApiResult<String>

    fun requestUserList(type: Int, portalId: String, callback: ObjectCallback<List<Team>>)
}
