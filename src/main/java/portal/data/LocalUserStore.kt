/*
 * Declares the local reads and writes for an org's users, roles, teams and profiles. A read comes
 * in one of three forms: a suspend call that answers an ApiResult, a call that passes the list to
 * an ObjectCallback, or, for one user's detail, a direct answer.
 */
package portal.data

import app.contacts.ApiResult
import callbacks.ResultCallbacks
import portal.model.Profile
import portal.model.Role
import portal.model.Team
import portal.model.User

/**
 * The local store of the org's users, roles, teams and profiles; PortalRepositoryImpl keeps them
 * in the app's content provider.
 */
interface LocalUserStore {

    /**
     * portalId may be null in this and the other suspend reads, unlike the callback reads, which
     * take a non-null id.
     */
    suspend fun getUsers(portalId: String?, isLite: Boolean): ApiResult<List<User>>

    suspend fun getRoles(portalId: String?): ApiResult<List<Role>>

    fun getTeams(portalId: String, callback: ResultCallbacks.ObjectCallback<List<Team>>)

    fun getCurrentUser(portalId: String, callback: ResultCallbacks.ObjectCallback<User>)

    suspend fun getProfiles(portalId: String?): ApiResult<List<Profile>>

    suspend fun deleteUser(portalId: String?, userId: String?)

    fun getPortalUsers(portalId: String, isLite: Boolean, callback: ResultCallbacks.ObjectCallback<List<User>>)

    /**
     * This may answer null, so callers must check before use.
     */
    fun getPortalUserDetail(portalId: String, userId: String): User?

    fun findUserIdByEmail(portalId: String, userEmailId: String): String

    fun updateUserStatus(portalId: String, userId: String, status: String)

    fun saveUsers(users: List<User>, deleteExisting: Boolean, isLiteUser: Boolean)

    fun saveRoles(roles: List<Role>, deleteAll: Boolean)

    fun saveTeams(teams: List<Team>, deleteAll: Boolean)

    suspend fun getTeamUsers(portalId: String?, teamId: String?): ApiResult<List<User>>

    suspend fun getRoleUsers(portalId: String?, roleId: String?): ApiResult<List<User>>

    fun saveProfiles(profiles: List<Profile>, deleteAll: Boolean)
}
