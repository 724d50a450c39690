/*
 * Serves share data by combining a local store with remote requests, and refreshes user, team and
 * role data when it changes. For a Dismiss action, addShareEntries and removeShareEntries fetch
 * details remotely, write them into the local store and then read the store back; for any other
 * action they read the store only. removeShareEntries also counts categories before and after the
 * write, and refreshes the categories that changed in parallel before reading the settings again.
 * The update calls pass straight through to the remote source, and the single instance comes from
 * the companion's getOrCreate.
 */
package app.layout.repository

import app.contacts.Action
import app.contacts.ApiResult
import app.contacts.getOrDefault
import app.jobs3.FetchUsersUseCase
import app.layout.NotificationApi
import api.callbacks.RemoteRequests
import app.portal.usecase.PortalSettingsUseCase
import app.portal.usecase.GetTeamsUseCase
import com.zoho.zohoflow.ServiceFactory
import portal.data.LocalUserStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import members.LayoutMember
import members.ProfileSummary

/**
 * The constructor is private, so callers get an instance only through getOrCreate.
 */
class LayoutRepository private constructor(
    private val localRepository: NotificationApi,
    private val userLocalRepository: LocalUserStore,
    private val remoteRepository: RemoteRequests
) : ShareRepository {


    /**
     * Forwards to the remote source unchanged and casts the reply to ApiResult<*>; nothing is
     * written to the local store here.
     */
    override suspend fun updateUserShare(
        ordId: String,
        portalId: String,
        userId: String,
        shareId: String,
        type: ShareTargetType
    ) =
        remoteRepository.updateDetails(ordId, portalId, userId, shareId, type) as ApiResult<*>


    override suspend fun addShareEntries(
        ordId: String,
        portalId: String,
        action: Action
    ): ApiResult<Triple<List<String>, List<String>, List<String>>> {
        // Any action other than Dismiss skips the network and answers from the local store.
        if (action !is Action.Dismiss)
            return fetchLocalLayout(ordId, portalId)

        return when (val result = remoteRepository.fetchDetails(ordId, portalId) as ApiResult<Pair<List<ProfileSummary>, List<LayoutMember>>>) {
            is ApiResult.Success -> {
                val (switch, targets) = result.data
                // The store is written before fetchLocalLayout reads it, so a successful fetch is
                // reflected in the returned triple.
                localRepository.updateChannels(switch, ordId, portalId)
                localRepository.setChannelsEnabled(targets, true)
                fetchLocalLayout(ordId, portalId)
            }
            is ApiResult.Failure -> fetchLocalLayout(ordId, portalId)
        }
    }

    override suspend fun removeShareEntries(
        ordId: String,
        portalId: String,
        action: Action
    ): ApiResult<List<LayoutMember>> {
        // Any action other than Dismiss skips the network and returns the stored settings.
        if (action !is Action.Dismiss)
            return localRepository.fetchSettings(ordId, portalId)
        return when (val result = remoteRepository.fetchDetails(ordId, portalId) as ApiResult<Pair<List<ProfileSummary>, List<LayoutMember>>>) {
            is ApiResult.Success -> {
                val (switch, targets) = result.data
                // The counts come from the stored settings, or from the fetched targets when none
                // are stored. They are compared below with the counts in the settings read back
                // after the store is written. Only categories whose counts differ are refreshed.
                val previousMap = ShareDiffUtils.countCategories(localRepository.fetchSettings(ordId, portalId).getOrDefault(targets))
                // The writes come after previousMap is taken; taken afterwards, both counts would
                // match and no category would ever be refreshed.
                localRepository.updateChannels(switch, ordId, portalId)
                localRepository.setChannelsEnabled(targets, true)
                when (val settings = localRepository.fetchSettings(ordId, portalId)) {
                    is ApiResult.Success -> {
                        // For example, if stored users numbered 3 and the read-back settings hold
                        // 4 while teams and roles are unchanged, only Users reaches fetchSections.
                        val diffList = ShareDiffUtils.diffCategories(previousMap, ShareDiffUtils.countCategories(settings.data))
                        if (diffList.isNotEmpty())
                            fetchSections(diffList, ordId, portalId)
                        else
                            settings
                    }
                    is ApiResult.Failure -> settings
                }
            }
            is ApiResult.Failure -> localRepository.fetchSettings(ordId, portalId)
        }
    }

    /**
     * Passes the team id and share id to the remote delete call and casts the reply to
     * ApiResult<*>.
     */
    override suspend fun updateTeamShare(
        ordId: String,
        portalId: String,
        teamId: String,
        type: ShareTargetType,
        shareId: String
    ) = remoteRepository.deleteDetails(ordId, portalId, teamId, type, shareId) as ApiResult<*>

    /**
     * Passes the role, target and permission to the remote create call and casts the reply to
     * ApiResult<*>.
     */
    override suspend fun updateRoleShare(
        ordId: String,
        portalId: String,
        type: ShareTargetType,
        targetId: String,
        roleId: String,
        permission: String
    ) = remoteRepository.createDetails(ordId, portalId, type, targetId, roleId, permission) as ApiResult<*>

    /**
     * Answers from the local store only, with no remote call.
     */
    override suspend fun deleteShare(ordId: String, portalId: String) =
        localRepository.fetchStatus(ordId, portalId)


    // Refreshes the changed categories in parallel, waits for each, then reads the settings again.
    private suspend fun fetchSections(list: List<ShareCategory>, ordId: String, portalId: String): ApiResult<List<LayoutMember>> {
        // A job stays null unless its category appears in the list, so only listed categories are
        // fetched and awaited.
        var usersJob: Deferred<*>? = null
        var teamsJob: Deferred<*>? = null
        var rolesJob: Deferred<*>? = null
        list.forEach {
            when (it) {
                ShareCategory.Users ->
                    usersJob = CoroutineScope(Dispatchers.IO).async {
                        val useCase = ServiceFactory.provideFetchUsersUseCase()
                        val requestValues = FetchUsersUseCase.RequestValues(0, ordId, true)
                        useCase.runUseCase(requestValues)
                    }
                ShareCategory.Teams ->
                    teamsJob = CoroutineScope(Dispatchers.IO).async {
                        val useCase = ServiceFactory.provideGetTeamsAsync()
                        val requestValues = GetTeamsUseCase.RequestValue(0, ordId)
                        useCase.runUseCase(requestValues)
                    }
                ShareCategory.Roles ->
                    rolesJob = CoroutineScope(Dispatchers.IO).async {
                        val useCase = ServiceFactory.providePortalSettingsUseCase()
                        val requestValues = PortalSettingsUseCase.RequestValue(0, ordId)
                        useCase.runUseCase(requestValues)
                    }
            }
        }
        // The results are discarded; waiting only ensures the settings are read after every
        // refresh has finished, and a job that failed rethrows here, so no settings are read.
        usersJob?.await(); teamsJob?.await(); rolesJob?.await()
        return localRepository.fetchSettings(ordId, portalId)
    }

    /**
     * Supplies the triple result of addShareEntries from the local store.
     */
    private suspend fun fetchLocalLayout(ordId: String, portalId: String) =
        localRepository.removeDevice(ordId, portalId)

    /** Singleton Logic **/
    companion object {
        // Reading this before getOrCreate has run throws, because the property is lateinit.
        lateinit var layoutUsersRepository: LayoutRepository

        fun getOrCreate(
            localRepository: NotificationApi,
            userLocalRepository: LocalUserStore,
            remoteRepository: RemoteRequests
        ): LayoutRepository {
            // Only the first call builds the instance; arguments passed to later calls are
            // ignored.
            if (!::layoutUsersRepository.isInitialized) {
                layoutUsersRepository =
                    LayoutRepository(
                        localRepository,
                        userLocalRepository,
                        remoteRepository
                    )
            }
            return layoutUsersRepository
        }
    }

}
