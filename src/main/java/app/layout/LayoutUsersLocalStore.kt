package app.layout

import android.content.Context
import app.contacts.ApiResult
import app.contacts.AppException
import members.LayoutMember
import members.ProfileSummary

/**
 * The layout members' local store: for each layout, the profiles and the members (users, teams,
 * roles) that the manage-users call last gave, kept for the life of the process. The repository
 * writes the profiles with updateChannels and then the members with setChannelsEnabled; a layout
 * never written answers failure 8 (not stored), on which the repository fetches from the server.
 */
class LayoutUsersLocalStore private constructor() : NotificationApi {

    private val profiles = HashMap<Pair<String, String>, List<ProfileSummary>>()
    private val members = HashMap<Pair<String, String>, List<LayoutMember>>()
    private var lastKey: Pair<String, String>? = null

    /** Stores the layout's profiles; the members that follow belong to this layout. */
    override suspend fun updateChannels(channels: List<*>, portalId: String, fdk: String): Any? {
        val key = portalId to fdk
        synchronized(this) {
            profiles[key] = channels.filterIsInstance<ProfileSummary>()
            lastKey = key
        }
        return null
    }

    /** Stores (enabled) or drops the members of the layout last written by updateChannels. */
    override suspend fun setChannelsEnabled(channels: List<*>, enabled: Boolean): Any? {
        synchronized(this) {
            val key = lastKey ?: return null
            if (enabled) members[key] = channels.filterIsInstance<LayoutMember>() else members.remove(key)
        }
        return null
    }

    /** The layout's members. */
    override suspend fun fetchSettings(portalId: String, fdk: String): ApiResult<List<LayoutMember>> =
        synchronized(this) { members[portalId to fdk] }
            ?.let { ApiResult.Success(it) } ?: ApiResult.Failure(AppException(8))

    /** The layout's profiles. */
    override suspend fun fetchStatus(portalId: String, fdk: String): ApiResult<*> =
        synchronized(this) { profiles[portalId to fdk] }
            ?.let { ApiResult.Success(it) } ?: ApiResult.Failure<Any>(AppException(8))

    /** The ids of the layout's users, teams and roles. */
    override suspend fun removeDevice(deviceId: String, fdk: String): ApiResult<Triple<List<String>, List<String>, List<String>>> {
        val stored = synchronized(this) { members[deviceId to fdk] } ?: return ApiResult.Failure(AppException(8))
        return ApiResult.Success(Triple(
            stored.filterIsInstance<LayoutMember.RoleItem>().map { it.id },
            stored.filterIsInstance<LayoutMember.TeamItem>().map { it.id },
            stored.filterIsInstance<LayoutMember.RoleMember>().map { it.id }
        ))
    }

    companion object {
        @Volatile
        private var instance: LayoutUsersLocalStore? = null

        @JvmStatic
        fun getInstance(context: Context): LayoutUsersLocalStore =
            instance ?: synchronized(this) { instance ?: LayoutUsersLocalStore().also { instance = it } }
    }
}
