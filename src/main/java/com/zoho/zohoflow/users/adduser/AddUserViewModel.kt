/*
 * Loads a portal's users, profiles, roles and teams for an add-user screen, and sends add-user
 * requests. loadData, called from init, starts a local read and a remote fetch for each list
 * without waiting for either. Each result overwrites the shared list field or the usersList
 * LiveData, so the response that lands last decides what the pick-list builders return. The two
 * add methods run their request, show a toast with the outcome, and call the caller's block only
 * on success.
 */
package com.zoho.zohoflow.users.adduser

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import portal.model.Profile
import portal.model.Role
import portal.model.Team
import portal.model.User
import com.zoho.zohoflow.ServiceFactory
import app.contacts.ApiResult
import app.contacts.AppException
import app.contacts.BackgroundTask
import app.contacts.TaskRunner
import form.field.FormField
import form.field.UserPickListField
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import res.R
import app.portal.usecase.FlowUserListUseCase
import app.portal.usecase.PortalSettingsUseCase
import app.portal.usecase.PortalTypeUseCase
import app.portal.usecase.TeamListUseCase
import app.portal.usecase.UserProfileUseCase
import app.util2.StringUtilsKt.getString2
import app.util2.isNetworkConnected
import app.util2.showAppToast
import app.util2.showToastRes

/**
 * Takes the portal id that every request and pick-list entry carries, plus the use cases and the
 * TaskRunner that do the loading and saving.
 */
class AddUserViewModel(
        private val portalId: String,
        private val getUsers: FlowUserListUseCase,
        private val useCaseHandler: TaskRunner,
        private val getProfiles: PortalTypeUseCase,
        private val getRoles: PortalSettingsUseCase,
        private val getTeams : TeamListUseCase,
        private val addUser: UserProfileUseCase
) : ViewModel() {

    /**
     * Only the fetch callbacks write this, and observers read it through mUsersList.
     */
    private val usersList = MutableLiveData<List<User>>()
    val mUsersList = usersList as LiveData<List<User>>

    /**
     * Holds an empty list until a profile request succeeds; after that, each successful response
     * replaces it.
     */
    private var profileList: List<Profile> = ArrayList()
    /**
     * Other classes can read this, but only the role fetches here replace it.
     */
    var rolesList: List<Role> = ArrayList()
        private set
    var teamsList: List<Team> = ArrayList()
        private set

    /**
     * Loading starts as soon as the ViewModel is built, so the lists can still be empty when the
     * UI first asks for them.
     */
    init {
        loadData()
    }

    /**
     * On failure profileList stays as it was, so an earlier remote result is not cleared.
     */
    private fun fetchLocalProfilesList() {

        // Request type 2 reads the local copy, 0 fetches from the server
        viewModelScope.launch {
            when (val result = getProfiles.runUseCase(PortalTypeUseCase.RequestValue(2, portalId))) {
                is ApiResult.Success -> {
                    profileList = result.data as ArrayList<Profile>
                }
                else -> {}
            }
        }
    }

    /**
     * The local roles read runs in viewModelScope and is cancelled when the ViewModel is cleared.
     */
    private fun fetchLocalRolesList() {

        viewModelScope.launch {
            when (val result = getRoles.runUseCase(PortalSettingsUseCase.RequestValue(2, portalId))) {
                is ApiResult.Success -> {
                    rolesList = result.data as ArrayList<Role>
                }
                is ApiResult.Failure -> {
                }
            }
        }
    }

    /**
     * Uses a use case from ServiceFactory instead of the injected getUsers, but sends the same
     * local-read request.
     */
    private fun fetchLocalUsersList() {

        useCaseHandler.executeWrapped(ServiceFactory.provideFlowUserListUseCase(), FlowUserListUseCase.RequestValue(2, portalId), object : BackgroundTask.TaskCallback<FlowUserListUseCase.FlowUserListResponse> {
            override fun onSuccess(response: FlowUserListUseCase.FlowUserListResponse) {
                usersList.value =  response.userList as List<User>
            }

            // A failed local read starts fetchUserListFromRemote, alongside the remote fetch that
            // fetchUsersList has already started. In that case two server requests for users are
            // in flight.
            override fun onFailure(error: AppException?) {
                fetchUserListFromRemote()
            }
        })
    }

    /**
     * Both coroutines start at once, and whichever finishes last sets profileList.
     */
    private fun fetchProfileList() {

        fetchLocalProfilesList()
        fetchRemoteProfilesList()
    }

    private fun fetchRemoteProfilesList() {

        // Profiles are the only list whose remote fetch is skipped when there is no connection;
        // local data, if any, stays in place.
        if (isNetworkConnected) {
            viewModelScope.launch {
                when (val result = ServiceFactory.providePortalTypeUseCase().runUseCase(PortalTypeUseCase.RequestValue(0, portalId))) {
                    is ApiResult.Success -> {
                        profileList = result.data as ArrayList<Profile>
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Starts in the same call as the local read, so a late local result can overwrite this server
     * result.
     */
    private fun fetchRemoteRolesList() {

        viewModelScope.launch {
            when (val result = getRoles.runUseCase(PortalSettingsUseCase.RequestValue(0, portalId))) {
                is ApiResult.Success -> {
                    rolesList = result.data as ArrayList<Role>
                }
                is ApiResult.Failure -> {

                }
            }
        }
    }

    /**
     * A failure here is ignored, so usersList keeps whatever the local read or another fetch set.
     */
    private fun fetchRemoteUsersList() {

        useCaseHandler.executeWrapped(getUsers, FlowUserListUseCase.RequestValue(0, portalId), object : BackgroundTask.TaskCallback<FlowUserListUseCase.FlowUserListResponse> {
            override fun onSuccess(response: FlowUserListUseCase.FlowUserListResponse) {
                usersList.value =  response.userList as List<User>
            }

            override fun onFailure(error: AppException?) {
                // nothing to do
            }
        })
    }

    /**
     * The local and remote role coroutines run concurrently; rolesList ends up with the one that
     * completes last.
     */
    private fun fetchRolesList() {

        fetchLocalRolesList()

        fetchRemoteRolesList()
    }

    /**
     * The local team read (type 2) and the remote one (type 0) are both sent through the
     * TaskRunner straight away.
     */
    private fun fetchTeamsList() {

        useCaseHandler.executeWrapped(getTeams, TeamListUseCase.RequestValue(2, portalId), object : BackgroundTask.TaskCallback<TeamListUseCase.ResponseValue> {
            override fun onSuccess(response: TeamListUseCase.ResponseValue) {
                teamsList = response.teams as ArrayList<Team>
            }

            override fun onFailure(error: AppException?) {
                //nothing to do
            }
        })


        // A remote failure leaves teamsList with the local result, or with the empty initial list.
        useCaseHandler.executeWrapped(getTeams, TeamListUseCase.RequestValue(0, portalId), object : BackgroundTask.TaskCallback<TeamListUseCase.ResponseValue> {
            override fun onSuccess(response: TeamListUseCase.ResponseValue) {
               teamsList = response.teams as ArrayList<Team>
            }

            override fun onFailure(error: AppException?) {
                // nothing to do
            }
        })
    }

    /**
     * This runs only after the local user read fails. It is the only user fetch that reports a
     * failure, and only for errorType 1.
     */
    private fun fetchUserListFromRemote() {

        useCaseHandler.executeWrapped(getUsers, FlowUserListUseCase.RequestValue(0, portalId), object : BackgroundTask.TaskCallback<FlowUserListUseCase.FlowUserListResponse> {
            override fun onSuccess(response: FlowUserListUseCase.FlowUserListResponse) {
                usersList.value =  response.userList as List<User>
            }

            override fun onFailure(error: AppException?) {
                if (error?.errorType == 1)
                    showToastRes(R.string.res_0x7f14012a_zf_common_error)
            }
        })
    }

    /**
     * Same local-then-remote pattern as the other lists, with an extra remote fallback inside the
     * local failure callback.
     */
    private fun fetchUsersList() {

        fetchLocalUsersList()

        fetchRemoteUsersList()
    }

    /**
     * Runs in GlobalScope, so it is not cancelled with viewModelScope; block receives true on
     * success and is never called on failure.
     */
    fun addLiteUser(emailId: String, block :(Boolean) -> Unit){
        GlobalScope.launch {

            // Only the email and the lite flag are sent; no profile, roles, reporting user or
            // teams.
            addUser.runUseCase(UserProfileUseCase.RequestValue(portalId = portalId, userEmailId = emailId, isLiteUser = true))
                .apply {
                    when(this){
                    is ApiResult.Success -> {
                        showAppToast(data)
                        block.invoke(true)
                    }
                    is ApiResult.Failure -> {

                        // errorType 100 shows the server's own message; 1 and every other type map
                        // to the two shared error strings.
                        when(error.errorType){
                            1->showAppToast(getString2(R.string.res_0x7f14012a_zf_common_error))
                            100->showAppToast(error.errorMessage)
                            else->showAppToast(getString2(R.string.res_0x7f130161_zf_common_error_try))
                        }
                    }
                    }
                }

        }

    }

    /**
     * roles and teams go out as id lists built from roleId and id; profile and reportingTo pass
     * through unchanged.
     */
    fun addUser(emailId: String, profile: String, reportingTo: String, roles: List<Role>, teams: List<Team>, block: (Boolean) -> Unit) {

        GlobalScope.launch {
            addUser.runUseCase(UserProfileUseCase.RequestValue(portalId, profile, emailId, roles.map { it.roleId }, reportingTo, teams.map { it.id })).apply {
                when(this) {
                    is ApiResult.Success -> {
                        showAppToast(data)
                        // A full add reports false to block, while addLiteUser reports true, which
                        // lets a shared callback tell the two successes apart.
                        block.invoke(false)
                    }
                    is ApiResult.Failure -> {

                        when(error.errorType){
                            1->showAppToast(getString2(R.string.res_0x7f14012a_zf_common_error))
                            100->showAppToast(error.errorMessage)
                            else->showAppToast(getString2(R.string.res_0x7f130161_zf_common_error_try))
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a fresh list from the current profileList snapshot, giving one entry per profile,
     * such as two entries for two loaded profiles.
     */
    fun getProfilePickList(): List<FormField> {
        val list = ArrayList<FormField>()

        profileList.forEach {
            list.add(FormField(portalId, it.profileId, "-1", it.profileName, 0))
        }
        return list
    }

    /**
     * Returns the field itself, so the caller sees whatever list the last fetch stored.
     */
    fun getProfilesList(): List<Profile> {
        return profileList
    }

    fun getRolesPickList(): List<FormField> {
        val list= ArrayList<FormField>()

        rolesList.forEach {
            list.add(FormField(portalId, it.roleId, "-1", it.roleName, 0))
        }
        return  list
    }

    /**
     * Unlike the profile and role builders, passes no fifth argument to FormField.
     */
    fun getTeamsPickList(): List<FormField> {
        val list= ArrayList<FormField>()

        teamsList.forEach {
            list.add(FormField(portalId, it.id, "-1", it.name))
        }
        return  list
    }

    /**
     * Falls back to an empty list when no user fetch has succeeded yet.
     */
    fun getUserList(): List<User> {

        return (usersList.value ?: ArrayList())
    }

    fun getUsersPickList(): List<UserPickListField> {
        val list= ArrayList<UserPickListField>()

        // Only users whose userStatus is 1 are offered. Before any user list has loaded, this
        // returns an empty list.
        (usersList.value ?: ArrayList()).filter { it.userStatus== 1 }.forEach {
            list.add(UserPickListField(portalId, it.userIdValue, "-1", it.nameValue, 0, it))
        }
        return list
    }

    /**
     * Public so callers can reload. Each call starts a fresh set of local and remote requests that
     * again overwrite the current lists.
     */
    fun loadData() {
        fetchUsersList()
        fetchProfileList()
        fetchRolesList()
        fetchTeamsList()
    }
}
