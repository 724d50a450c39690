/*
 * Shows the members of one layout, filters them by a search query, and changes or removes a
 * member's profile on that layout. Layout permission, profiles and the member list come from the
 * injected use cases. The full list is kept in entityList, and every query or reload refilters it
 * by name or email into usersAndTeamsList. At start a permission load runs first, then local and
 * remote list loads run concurrently. Remove and update requests run in GlobalScope and, on
 * success, reload the remote list on viewModelScope.
 */
package com.zoho.zohoflow.layoutUsersAndTeams.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zoho.apptics.analytics.ZAEvents

import app.analytics.AnalyticsTracker
import app.contacts.Action
import app.contacts.ApiResult
import app.contacts.ApiResultKt.fold
import app.events2.UserManagementEvent
import app.layout.repository.ShareTargetType
import app.layout.request.GetEntityLayoutUseCase
import app.layout.request.GetLayoutDataUseCase
import app.layout.request.GetLayoutUseCase
import app.layout.request.UpdateLayoutUsersUseCase
import app.layout2.FetchLayoutUseCase
import app.res.ResourceIdsD
import app.type.LayoutEventLauncher
import app.util2.StringUtilsKt.getString2
import app.util2.showAppToast

import members.LayoutMember
import members.ProfileSummary

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import portal.model.User

class ManageUsersViewModel(
    private val portalId: String,
    private val layoutId: String,
    private val getLayoutUsersAndTeam: GetLayoutDataUseCase,
    private val getLayoutProfile: GetLayoutUseCase,
    private val updateUserProfile: UpdateLayoutUsersUseCase,
    private val removeLayoutUser: GetEntityLayoutUseCase,
    private val getLayoutProfilePermission: FetchLayoutUseCase
) : ViewModel() {

    /**
     * Unfiltered members from the latest accepted load. Every search refilters this list, so the
     * LiveData below only ever holds a subset of it.
     */
    private var entityList: List<LayoutMember> = emptyList()
    private val _usersAndTeamsList = MutableLiveData<List<LayoutMember>>()
    val usersAndTeamsList: LiveData<List<LayoutMember>> = _usersAndTeamsList

    private val _serviceLayoutPermission = MutableLiveData<Any>()
    val serviceLayoutPermission: LiveData<Any> = _serviceLayoutPermission

    /**
     * Set after any local load finishes, even one that fell back to an empty list. Only
     * isRemoteDataLoaded decides whether local data is applied.
     */
    var isLocalDataLoaded = false
    /**
     * Becomes true only on a successful remote load; from then on, local results are dropped.
     */
    private var isRemoteDataLoaded = false

    /**
     * Filled by loadProfiles and read by getEntityUpdatingProfile. It stays empty until a profile
     * load completes.
     */
    private var profileList: List<ProfileSummary> = emptyList()
    private var currentUser: User? = null
    /**
     * Typed read-only but holds a MutableStateFlow, which onSearchCalled casts back in order to
     * write queries.
     */
    var searchQuery: StateFlow<String> = MutableStateFlow("")

    init {

        // Permission is loaded before either list load starts. The local and remote loads then run
        // concurrently, and each reloads profiles. A local result that arrives after the remote
        // list is dropped.
        viewModelScope.launch {
            loadLocalLayoutPermission()
            launch {
                loadUsersAndTeamListFromLocal()
                loadProfiles()
            }
            launch {
                loadUsersAndTeamListFromRemote()
                loadProfiles()
            }
        }

        // StateFlow delivers its current value first and skips repeated values. So this filters
        // once with the empty query at start, then once for each distinct new query.
        viewModelScope.launch {
            searchQuery.collect { query ->
                onSearchQueryChanged(query)
            }
        }
    }

    /**
     * Searches the filtered list, so a member hidden by the current query is not found. Both
     * values in the pair are then null, and the callers do nothing.
     */
    private fun getEndityAndEndityType(endityId: String): Pair<LayoutMember?, ShareTargetType?> {
        val entity = _usersAndTeamsList.value?.find { it.id == endityId }
        val entityType = when (entity) {
            is LayoutMember.TeamItem -> ShareTargetType.Team
            is LayoutMember.RoleItem -> ShareTargetType.User
            is LayoutMember.RoleMember -> ShareTargetType.Roles
            else -> null
        }
        return entity to entityType
    }



    /**
     * Used only at start. The request differs from loadRemoteLayoutPermission only in its third
     * value: 2 here, 0 there.
     */
    private suspend fun loadLocalLayoutPermission() {
        val request = FetchLayoutUseCase.RequestValue(
            portalId,
            layoutId,
            2
        )

        // A failure leaves the previous permission value, or none, in the LiveData.
        when (val apiResult = getLayoutProfilePermission.runUseCase(request)) {
            is ApiResult.Success -> _serviceLayoutPermission.value = apiResult.data
            is ApiResult.Failure -> {}
        }
    }

    /**
     * Called after each of the two list loads at start, so profiles are requested twice and
     * whichever finishes last sets profileList.
     */
    private suspend fun loadProfiles() {
        profileList = fold(getLayoutProfile.runUseCase(
            GetLayoutUseCase.RequestValue(portalId, layoutId)
        ), emptyList<Any>()) { } as List<ProfileSummary>
    }

    private suspend fun loadRemoteLayoutPermission() {
        val request = FetchLayoutUseCase.RequestValue(
            portalId,
            layoutId,
            0
        )
        when (val apiResult = getLayoutProfilePermission.runUseCase(request)) {
            is ApiResult.Success -> _serviceLayoutPermission.value = apiResult.data
            is ApiResult.Failure -> {}
        }
    }

    /**
     * Differs from the remote loader in the Action passed, and its result is skipped once the
     * remote list is in. Both reapply the current query so the visible list matches it.
     */
    private suspend fun loadUsersAndTeamListFromLocal() {
        val localList = fold(getLayoutUsersAndTeam.runUseCase(
            GetLayoutDataUseCase.RequestData(
                portalId,
                layoutId,
                Action.Cancel.instance
            )
        ), emptyList<Any>()) { } as List<LayoutMember>
        isLocalDataLoaded = true
        // Keeps a local load that finishes second from overwriting remote data that was already
        // applied.
        if (!isRemoteDataLoaded) {
            entityList = localList
            onSearchQueryChanged(searchQuery.value)
        }
    }

    private suspend fun loadUsersAndTeamListFromRemote() {
        val result = getLayoutUsersAndTeam.runUseCase(
            GetLayoutDataUseCase.RequestData(
                portalId,
                layoutId,
                Action.Dismiss.instance
            )
        )
        // A failed result keeps the list already shown.
        entityList = fold(result, entityList) { } as List<LayoutMember>
        // Only success counts here, so after a failed remote load a later local result can still
        // replace the list.
        if (result is ApiResult.Success) isRemoteDataLoaded = true
        // Runs even on failure, which republishes the unchanged list with the current filter.
        onSearchQueryChanged(searchQuery.value)
    }

    private fun onSearchQueryChanged(search: String) {
        // Case-insensitive substring match on name or email, and an empty query keeps every
        // member. For example, "ANN" keeps a member named "Joanna" and one whose email starts with
        // "ann@".
        val filteredList = entityList.filter {
            it.name.contains(
                search,
                ignoreCase = true
            ) || it.email.contains(search, ignoreCase = true)
        }
        // Assigning value directly needs the main thread. Every caller reaches this through
        // viewModelScope.
        _usersAndTeamsList.value = filteredList
    }

    /**
     * Looks only among visible members and returns an empty string when the member is not found or
     * has another subtype. RoleMember gives "Role" here but ShareTargetType.Roles in requests.
     */
    fun getEndityType(endityId: String): String {
        val endityType = when (_usersAndTeamsList.value?.find { it.id == endityId }) {
            is LayoutMember.TeamItem -> "Team"
            is LayoutMember.RoleItem -> "User"
            is LayoutMember.RoleMember -> "Role"
            else -> ""
        }
        return endityType
    }

    /**
     * Returns the profiles a visible member could switch to. With profiles A, B and C and a member
     * on B, the result is [A, C]. Returns null if the member is not visible, and an empty list if
     * profiles have not loaded.
     */
    fun getEntityUpdatingProfile(endityId: String): List<ProfileSummary>? {
        val entity = _usersAndTeamsList.value?.find { it.id == endityId }
        return entity?.let { member ->
            profileList.filter { it.id != member.profile.id }
        }
    }

    /**
     * Reloads only the remote list; unlike onRefresh, it does not refresh the permission.
     */
    fun loadData() {
        viewModelScope.launch {
            loadUsersAndTeamListFromRemote()
        }
    }

    fun onRefresh() {
        viewModelScope.launch {
            // The permission is fetched and set before the list reload starts, because both run in
            // sequence in one coroutine.
            loadRemoteLayoutPermission()
            loadUsersAndTeamListFromRemote()
        }
    }

    /**
     * Depends on searchQuery still being the MutableStateFlow created with this object. Assigning
     * another StateFlow to the public var would make this cast fail, and the init collector would
     * keep watching the old flow.
     */
    fun onSearchCalled(query: String) {
        (searchQuery as MutableStateFlow<String>).value = query
    }

    /**
     * Does nothing when the member is not in the visible list or has no mapped type. The request
     * carries the member's current profile id.
     */
    fun removeUser(entityId: String) {
        val (entity, entityType) = getEndityAndEndityType(entityId)
        entity?.let {
            entityType?.let { type ->
                GlobalScope.launch {
                    val params = GetEntityLayoutUseCase.RequestValue(
                        portalId = portalId,
                        layoutId = layoutId,
                        entityId = entityId,
                        entityType = type,
                        usertypeId = it.profile.id
                    )

                    when (removeLayoutUser.runUseCase(params)) {
                        is ApiResult.Success<*> -> {
                            showAppToast(getString2(ResourceIdsD.userRemovedMessage))
                            // Switches back to viewModelScope so the reload writes the LiveData on
                            // the main thread. If the ViewModel is already cleared, this launch
                            // does nothing.
                            viewModelScope.launch {
                                loadUsersAndTeamListFromRemote()
                            }
                            AnalyticsTracker.trackEvent(
                                ZAEvents.Layout_Events.remove_layout_user_success
                            )
                            LayoutEventLauncher.launchLayoutEvent(
                                layoutId = layoutId,
                                event = UserManagementEvent.REMOVE_USER_SUCCESS
                            )
                        }

                        is ApiResult.Failure -> {
                            // No reload on failure, so the list still shows the member.
                            showAppToast(getString2(ResourceIdsD.failureMessage))
                            AnalyticsTracker.trackEvent(
                                ZAEvents.Layout_Events.remove_layout_user_failed
                            )
                            LayoutEventLauncher.launchLayoutEvent(
                                layoutId = layoutId,
                                event = UserManagementEvent.REMOVE_USER_FAILED
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the member's current profile as the old id and newEndityTypeId as the new one. Like
     * removeUser, it skips members hidden by the search or with no mapped type.
     */
    fun updateEntityProfile(endityId: String, newEndityTypeId: String) {
        val (entity, entityType) = getEndityAndEndityType(endityId)
        entity?.let {
            entityType?.let { type ->
                GlobalScope.launch {


                    val updateProfileParams = UpdateLayoutUsersUseCase.RequestValue(
                        portalId = portalId,
                        layoutId = layoutId,
                        entityType = type,
                        entityId = entity.id,
                        newUserTypeId = newEndityTypeId,
                        oldUserTypeId = it.profile.id
                    )

                    when (updateUserProfile.runUseCase(updateProfileParams)) {
                        is ApiResult.Success<*> -> {
                            showAppToast(getString2(ResourceIdsD.profileUpdatedMessage))
                            // The same main-thread switch as in removeUser. The list shows the new
                            // profile once the remote load succeeds.
                            viewModelScope.launch {
                                loadUsersAndTeamListFromRemote()
                            }
                            LayoutEventLauncher.launchLayoutEvent(
                                layoutId = layoutId,
                                event = UserManagementEvent.PROFILE_CHANGE_SUCCESS
                            )
                            AnalyticsTracker.trackEvent(
                                ZAEvents.Layout_Events.update_profile_in_layout_user_success
                            )
                        }

                        is ApiResult.Failure -> {
                            // No reload on failure, so the member keeps its old profile in the
                            // list.
                            showAppToast(getString2(ResourceIdsD.failureMessage))
                            LayoutEventLauncher.launchLayoutEvent(
                                layoutId = layoutId,
                                event = UserManagementEvent.PROFILE_CHANGE_FAILED
                            )
                            AnalyticsTracker.trackEvent(
                                ZAEvents.Layout_Events.update_profile_in_layout_user_failed
                            )
                        }
                    }
                }
            }
        }
    }
}
