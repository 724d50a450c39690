/*
 * Declares the server calls for an org's users, roles, teams and profiles: listing, single-user
 * lookup, create, update, status change and delete. Most are suspend calls that answer an
 * ApiResult; fetchPortalAsync and fetchAllUsersAsync deliver through an ObjectCallback instead.
 */
package portal.users

import app.contacts.ApiResult
import callbacks.ResultCallbacks
import portal.model.Profile
import portal.model.Role
import portal.model.Team
import portal.model.User

/**
 * The server side of the org's users, roles, teams and profiles; UserService sends these calls.
 */
interface UserRemoteRepository {

    suspend fun fetchPortal(portalId: String): ApiResult<List<Role>>

    fun fetchPortalAsync(portalId: String, callback: ResultCallbacks.ObjectCallback<List<Team>>)

    suspend fun fetchItem(portalId: String, itemId: String): ApiResult<User>

    suspend fun updateUserStatus(portalId: String, userId: String, userStatus: String): ApiResult<String>

    suspend fun fetchUserDetails(portalId: String): ApiResult<List<Profile>>

    suspend fun fetchUsers(portalId: String, type: Int): ApiResult<List<User>>

    suspend fun deleteUser(portalId: String, userId: String): ApiResult<String>

    /**
     * Takes the new user's e-mail where updateUser takes a user id. Both answer the server's reply
     * as a String.
     */
    suspend fun createUser(
        portalId: String,
        emailId: String,
        roles: List<String>,
        teams: List<String>,
        reportingTo: String,
        profile: String,
        isCreate: Boolean
    ): ApiResult<String>

    suspend fun updateUser(
        portalId: String,
        userId: String,
        roles: List<String>,
        teams: List<String>,
        reportingTo: String,
        profile: String
    ): ApiResult<String>

    /**
     * Answers a Pair of the user list and a map from Int to Boolean, both from one call.
     */
    suspend fun fetchUsersWithFlag(portalId: String, flag: Boolean, offset: Int): ApiResult<Pair<List<User>, Map<Int, Boolean>>>

    fun fetchAllUsersAsync(portalId: String, flag: Boolean, offset: Int, callback: ResultCallbacks.ObjectCallback<List<User>>)
}
