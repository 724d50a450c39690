/*
 * Builds the candidate list for inviting users, teams or roles to a layout, filters it by typed
 * text and sends the invite. On construction, loadData starts eight async loads: layout members,
 * users, teams and roles, each from the local copy and from the server. The local results are
 * awaited and shown first, and then the server results replace them. Each pass drops candidates
 * whose id is already a member, keeps a user only if unconfirmed with status 1, stores the result
 * in items, and has filterUser publish it to listItems in sections.
 */
package com.zoho.zohoflow.layoutUsersAndTeams.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.contacts.Action
import app.contacts.ApiResult
import app.contacts.Attachable
import app.contacts.ApiResultKt.fold
import app.events2.UserManagementEvent
import app.jobs3.FetchUsersUseCase
import app.layout.repository.ShareTargetType
import app.layout.request.GetEntityEmailLayoutUseCase
import app.layout.request.GetLayoutDataUseCase
import app.portal.usecase.PortalSettingsUseCase
import app.portal.usecase.GetTeamsUseCase
import app.res.ResourceIdsD
import app.type.LayoutEventLauncher
import app.util2.showToastRes
import com.zoho.apptics.analytics.ZAEvents
import section.SectionHeader
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import portal.model.Role
import portal.model.Team
import portal.model.User
import members.LayoutMember

/**
 * orgId goes into every request this class makes, and layoutId goes into the member loads and the
 * invite.
 */
class InviteLayoutUsersViewModel(
    private val orgId :String,
    private val layoutId :String,
    private val inviteLayoutUser: GetEntityEmailLayoutUseCase,
    private val getUsersAsync : FetchUsersUseCase,
    private val getTeamsAsync : GetTeamsUseCase,
    private val getRoles : PortalSettingsUseCase,
    private val getLayoutUsers : GetLayoutDataUseCase) : ViewModel() {

    /**
     * Unfiltered candidates from the latest load pass; each pass replaces it whole, and filterUser
     * only reads it.
     */
    private  var items = listOf<Attachable>()
    private val _listItems = MutableLiveData<List<Attachable>>()
    val listItems :LiveData<List<Attachable>> = _listItems

    /**
     * Serves as both the search text for filterUser and the email value sent by inviteEntity.
     */
    var userEmailId = ""

    /**
     * Sent with entityType in the invite request; this class reads both only there.
     */
    var endityId = "-1"

    var entityType = ShareTargetType.User

    /**
     * Loading starts as soon as the view model is built, so listItems can emit once for local data
     * and again for server data.
     */
    init {
        loadData()
    }

    /**
     * Matching is a case-insensitive substring test on name or email for users and teams, and on
     * roleName for roles. Sections always come in the order User, Team, Role, and each gets a
     * header only if it has a match. For example, text "ad" with user "Adam" and role "Admin"
     * gives [User header, Adam, Role header, Admin].
     */
    private fun filterUser() {
        val filteredList = mutableListOf<Attachable>()
        items.filterIsInstance<User>()
                .filter { it.name.contains(userEmailId,true)
                               || it.emailId.contains(userEmailId,true)  }.let {
                    if (it.isNotEmpty()) {
                        filteredList.add(SectionHeader("User"))
                        filteredList.addAll(it)
                    }
                }

        items.filterIsInstance<Team>().filter {  it.name.contains(userEmailId,true)
                || it.emailId.contains(userEmailId,true) }.let {
            if (it.isNotEmpty()) {
                filteredList.add(SectionHeader("Team"))
                filteredList.addAll(it)
            }
        }

        items.filterIsInstance<Role>().filter { it.roleName.contains(userEmailId,true) }.let {
            if (it.isNotEmpty()) {
                filteredList.add(SectionHeader("Role"))
                filteredList.addAll(it)
            }
        }

        // Sets value directly, so callers must be on the main thread, as viewModelScope coroutines
        // and UI calls to emailTyped are.
        _listItems.value = filteredList

    }

     /**
      * Local pass. Each candidate is matched against the member list by a linear find, so the cost
      * is members times candidates.
      */
     private fun loadAllThreeDataFromLocal(existingList : List<LayoutMember>,
                                           owners : List<User>,
                                           teams: List<Team>,
                                           roles: List<Role>) {
        val list = arrayListOf<Attachable>()
        owners.forEach {user ->
            existingList.find { it.id == user.userId }.let {
                // A user is kept only when it is not yet a member, isConfirmed is false and
                // userStatus is 1.
                if( it == null && user.isConfirmed.not() && user.userStatus == 1 ) list.add(user)
            }
        }
        teams.forEach { team ->
            existingList.find { it.id == team.id }.let {
                if (it == null) list.add(team)
            }
        }
        roles.forEach { role ->
            existingList.find { it.id == role.roleId }.let {
                if (it == null) list.add(role)
            }
        }
        items = list
        filterUser()
    }

    /**
     * Server pass with the same rules as the local one; its result overwrites items and the list
     * shown.
     */
    private fun loadAllThreeDataFromRemote(existingList : List<LayoutMember>,
                                           owners : List<User>,
                                           teams: List<Team>,
                                           roles: List<Role>) {
        val list = arrayListOf<Attachable>()
        owners.forEach {user ->
            existingList.find { it.id == user.userId }.let {
                if( it == null && user.isConfirmed.not() && user.userStatus == 1 ) list.add(user)
            }
        }
        teams.forEach { team ->
            existingList.find { it.id == team.id }.let {
                if (it == null) list.add(team)
            }
        }
        roles.forEach { role ->
            existingList.find { it.id == role.roleId }.let {
                if (it == null) list.add(role)
            }
        }
        items = list
        filterUser()
    }

     private fun loadData() {
        // All eight deferred loads start before any await, so no load waits for another to begin.
        viewModelScope.launch {
            val alreadyAddedList = loadLayoutUsersLocal()
            val alreadyAddedListRemote = loadLayoutUsersRemote()
            val localUsers= loadUsersFromLocal()
            val serverUser = loadUsersFromServer()
            val localTeams = loadTeamsFromLocal()
            val serverTeam = loadTeamsFromServer()
            val localRoles = loadRolesFromLocal()
            val serverRole = loadRolesFromServer()

            val alreadyLocal = alreadyAddedList.await()
            val owners = localUsers.await()
            val teams = localTeams.await()
            val roles = localRoles.await()

           // The local data is shown before any server result is awaited, so the list can appear
           // without waiting on the network.
           loadAllThreeDataFromLocal(alreadyLocal, owners,teams,roles)

             // Server results are awaited only after the local pass has been published.
             val alreadyServer = alreadyAddedListRemote.await()
             val dbOwners = serverUser.await()
             val dbTeams = serverTeam.await()
             val dbRoles = serverRole.await()

            loadAllThreeDataFromRemote(alreadyServer, dbOwners,dbTeams,dbRoles)

        }

    }

    /**
     * The fold result, built with an empty list as its default argument, is cast to
     * List<LayoutMember>.
     */
    private fun loadLayoutUsersLocal() = viewModelScope.async {
         fold(getLayoutUsers.runUseCase(GetLayoutDataUseCase.RequestData(orgId,layoutId, Action.Cancel.instance)),
                 emptyList<Any>(), {}) as List<LayoutMember>
    }

    /**
     * Same request as loadLayoutUsersLocal but with Action.Retry; loadData uses this one as the
     * server copy of the members.
     */
    private fun loadLayoutUsersRemote() = viewModelScope.async {
        fold(getLayoutUsers.runUseCase(GetLayoutDataUseCase.RequestData(orgId,layoutId, Action.Retry.instance)),
                emptyList<Any>(), {}) as List<LayoutMember>
    }

    // Source type 2 reads the local copy, 0 fetches from the server
    private suspend fun loadRolesFromLocal(): Deferred<List<Role>> = viewModelScope.async {
        fold(getRoles.runUseCase(PortalSettingsUseCase.RequestValue(2,orgId)),
                emptyList(), {})
    }

    private suspend fun loadRolesFromServer(): Deferred<List<Role>> = viewModelScope.async {
        fold(getRoles.runUseCase(PortalSettingsUseCase.RequestValue(0,orgId)),
                emptyList(), {})
    }

    private suspend fun loadTeamsFromLocal(): Deferred<List<Team>> = viewModelScope.async {
        fold(getTeamsAsync.runUseCase(GetTeamsUseCase.RequestValue(2,orgId)),
                emptyList(), {})
    }

    private suspend fun loadTeamsFromServer(): Deferred<List<Team>> = viewModelScope.async {
        fold(getTeamsAsync.runUseCase(GetTeamsUseCase.RequestValue(0,orgId)),
                emptyList(), {})
    }

    /**
     * Only .users is kept from the response; the default passed to fold has an empty user list and
     * an empty map.
     */
    private suspend fun loadUsersFromLocal(): Deferred<List<User>> = viewModelScope.async {
        fold(getUsersAsync.runUseCase(FetchUsersUseCase.RequestValues(2,orgId,true,0)),
                FetchUsersUseCase.ResponseValue(emptyList(), hashMapOf()), {}).users
    }

    private suspend fun loadUsersFromServer(): Deferred<List<User>>  = viewModelScope.async {
        fold(getUsersAsync.runUseCase(FetchUsersUseCase.RequestValues(0,orgId,true,0)),
                FetchUsersUseCase.ResponseValue(emptyList(), hashMapOf()), {}).users
    }

    /**
     * Every keystroke refilters the current items at once, with no delay.
     */
    fun emailTyped(email : String) {
        userEmailId = email
        filterUser()
    }

    /**
     * Launched in GlobalScope rather than viewModelScope, so the request is not cancelled when the
     * view model is cleared. successBlock runs only on Success, after the layout event, analytics
     * and toast.
     */
    fun inviteEntity( successBlock : () -> Unit) {
        GlobalScope.launch {
            // Uses userEmailId, endityId and entityType as they are when the coroutine runs, not
            // when inviteEntity was called.
            val res = inviteLayoutUser.runUseCase(GetEntityEmailLayoutUseCase.RequestValue(orgId,layoutId ,userEmailId,endityId, entityType))
            when(res) {
                is ApiResult.Success -> {
                    LayoutEventLauncher.launchLayoutEvent(layoutId,UserManagementEvent.ADD_USER_SUCCESS)
                    AnalyticsTracker.trackEvent(ZAEvents.Layout_Events.add_user_in_layout_success)
                    showToastRes(ResourceIdsD.addUserSuccessMessage)
                    successBlock()
                }
                is ApiResult.Failure -> {
                    AnalyticsTracker.trackEvent(ZAEvents.Layout_Events.add_layout_user_failed)
                    LayoutEventLauncher.launchLayoutEvent(layoutId,UserManagementEvent.ADD_USER_FAILED)
                    showToastRes(ResourceIdsD.addUserFailedMessage)
                }
            }
        }
    }

    /**
     * Holds the item passed to setListItem; null means nothing is selected.
     */
    var selectedListItem : Attachable? = null

     fun setListItem( attachable: Attachable?) {
         selectedListItem = attachable
     }

}
