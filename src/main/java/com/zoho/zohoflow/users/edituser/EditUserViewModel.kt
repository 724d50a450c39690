/*
 * Backs a screen that edits one user of one portal, holding that user, the portal's users and the
 * portal's profiles, roles and teams. On creation it starts every load at once: the user list
 * through the task runner, the user detail, profiles and roles in viewModelScope coroutines, and
 * teams through two task-runner calls. Users, user detail, profiles, roles and teams are each
 * requested with source code 2 and also, for all but users, with 0. Whichever answer arrives last
 * overwrites the earlier one. User data and errors are published as LiveData, while profiles,
 * roles and teams sit in plain fields that the getters and pick-list builders read. updateUser
 * saves an edited user and signals other screens through refreshLiveData.
 */
package com.zoho.zohoflow.users.edituser

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.contacts.ApiResult
import app.contacts.AppException
import app.contacts.BackgroundTask
import app.contacts.TaskRunner
import app.contacts.ApiResultKt.getOrNull
import app.portal.usecase.FlowUserListUseCase
import app.portal.usecase.PortalSettingsUseCase
import app.portal.usecase.PortalTypeUseCase
import app.portal.usecase.UpdateUserUseCase
import app.portal.usecase.TeamListUseCase
import app.portal.usecase.UserPortalTypeUseCase
import app.res.ResourceIdsD
import app.util2.StringUtilsKt.getString2
import app.util2.isNetworkConnected
import app.util2.refreshLiveData
import app.util2.showAppToast
import app.util2.showToastRes
import com.zoho.zohoflow.ServiceFactory
import form.field.FormField
import form.field.UserPickListField
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import portal.model.Profile
import portal.model.Role
import portal.model.Team
import portal.model.User

class EditUserViewModel(
    private val portalId: String,
    private val userId: String,
    private val getUsers: FlowUserListUseCase,
    private val getUserDetail: UserPortalTypeUseCase,
    private val useCaseHandler: TaskRunner,
    private val updateUser: UpdateUserUseCase,
    private val getProfiles: PortalTypeUseCase,
    private val getRoles: PortalSettingsUseCase,
    private val getTeams: TeamListUseCase,
) : ViewModel() {


    /**
     * Only filled by the task-runner callbacks through postValue, so its value can lag behind a
     * successful response until the main thread runs the posted update.
     */
    private val usersList: MutableLiveData<List<User>> = MutableLiveData<List<User>>()
    val mUsersList: LiveData<List<User>> = usersList
    /**
     * Both the source-2 and source-0 user fetches post here, so the later response replaces the
     * earlier one. If both are posted before the main thread delivers, observers see only the
     * last.
     */
    private val mUserInfo = MutableLiveData<User?>()
    val userInfo: LiveData<User?> = mUserInfo
    /**
     * Receives the remote user fetch's failure, or a built exception carrying
     * ERROR_CODE_NOT_AUTHORIZED when the fetched user has status 3.
     */
    private val mErrorMessage = MutableLiveData<AppException>()
    val errorMessage: LiveData<AppException> = mErrorMessage
    /**
     * These three lists are replaced wholesale by each successful fetch rather than merged. They
     * stay empty until the first success, and a failure leaves the previous contents in place.
     */
    private var profileList: ArrayList<Profile> = arrayListOf()
    private var rolesList: ArrayList<Role> = arrayListOf()
    private var teamsList: ArrayList<Team> = arrayListOf()


    /**
     * Must stay below the property declarations: Kotlin runs initializers and init blocks in
     * source order, so loading earlier would touch LiveData fields that are still null.
     */
    init {
        loadData()
    }

    /**
     * Runs the source-2 profile request. A failure is ignored, so profileList keeps whatever it
     * held.
     */
    private fun fetchLocalProfilesList() {
        viewModelScope.launch {
            val result =
                getProfiles.runUseCase(PortalTypeUseCase.RequestValue(2, portalId))

            when (result) {
                is ApiResult.Success -> {
                    profileList = result.data as ArrayList<Profile>
                }

                is ApiResult.Failure -> {}
            }

        }
    }

    private fun fetchLocalRolesList() {
        viewModelScope.launch {
            when (
                val result =
                    getRoles.runUseCase(PortalSettingsUseCase.RequestValue(2, portalId))
            ) {
                is ApiResult.Success -> {
                    rolesList = result.data as ArrayList<Role>
                }
                is ApiResult.Failure -> {}
            }
        }
    }

    /**
     * Posts only on success; a failure here is silent because fetchRemoteUser runs alongside and
     * reports its own errors.
     */
    private fun fetchLocalUser() {
        viewModelScope.launch {
            val result =
                getUserDetail.runUseCase(
                    UserPortalTypeUseCase.RequestValue(
                        2, portalId,
                        userId
                    )
                )
            if (result.isSuccess) {
                mUserInfo.postValue(getOrNull(result))
            }
        }
    }

    /**
     * Both requests start without waiting for each other, so profileList ends with whichever
     * successful result resumes last.
     */
    private fun fetchProfileList() {

        fetchLocalProfilesList()
        fetchRemoteProfilesList()
    }

    private fun fetchRemoteProfilesList() {
        // The source-0 profile request is skipped entirely when there is no connection; the roles
        // and user source-0 requests have no such check.
        if (isNetworkConnected) {
            viewModelScope.launch {
                when (
                    val result =
                        ServiceFactory.providePortalTypeUseCase().runUseCase(
                            PortalTypeUseCase.RequestValue(
                                0,
                                portalId
                            )
                        )
                ) {
                    is ApiResult.Success -> {
                        profileList = result.data as ArrayList<Profile>
                    }

                    is ApiResult.Failure -> {}
                }

            }
        }
    }

    private fun fetchRemoteRolesList() {
        viewModelScope.launch {
            when (val result = ServiceFactory.providePortalSettingsUseCase()
                .runUseCase(PortalSettingsUseCase.RequestValue(0, portalId))) {
                is ApiResult.Success -> {
                    rolesList = result.data as ArrayList<Role>
                }

                is ApiResult.Failure -> {}
            }
        }
    }

    private fun fetchRemoteUser() {
        viewModelScope.launch {
            when (
                val result =
                    ServiceFactory.createUserPortalTypeUseCase().runUseCase(
                        UserPortalTypeUseCase.RequestValue(0, portalId, userId)
                    )
            ) {
                is ApiResult.Success -> {
                    // A user with status 3 is not shown: an error with status code 401 is posted
                    // instead, and mUserInfo keeps any value posted by fetchLocalUser.
                    if (result.data.userStatus == 3) {
                        mErrorMessage.postValue(
                            AppException(100).setStatusCode(ERROR_CODE_NOT_AUTHORIZED)
                        )
                    } else {
                        mUserInfo.postValue(result.data)
                    }
                }

                is ApiResult.Failure -> {
                    mErrorMessage.postValue(result.error)
                }
            }
        }
    }

    private fun fetchRolesList() {

        fetchLocalRolesList()
        fetchRemoteRolesList()
    }

    /**
     * Sends the source-2 and source-0 team requests back to back; each success replaces teamsList,
     * and both failure handlers do nothing.
     */
    private fun fetchTeamsList() {
        useCaseHandler.executeWrapped(
            getTeams,
            TeamListUseCase.RequestValue(2, portalId),
            object : BackgroundTask.TaskCallback<Any?> {
                override fun onFailure(e: AppException?) {
                }

                override fun onSuccess(o: Any?) {
                    val response = o as TeamListUseCase.ResponseValue
                    handleResponse(response)
                }

                fun handleResponse(response: TeamListUseCase.ResponseValue) {
                    teamsList = response.teams as ArrayList<Team>
                }
            }
        )

        useCaseHandler.executeWrapped(
            getTeams,
            TeamListUseCase.RequestValue(0, portalId),
            object : BackgroundTask.TaskCallback<Any?> {
                override fun onFailure(e: AppException?) {

                }

                override fun onSuccess(o: Any?) {
                    val response = o as TeamListUseCase.ResponseValue
                    handleResponse(response)
                }

                fun handleResponse(response: TeamListUseCase.ResponseValue) {
                    teamsList = response.teams as ArrayList<Team>
                }
            }
        )

    }

    private fun fetchUserDetail() {
        fetchLocalUser()
        fetchRemoteUser()

    }

    /**
     * Only called as the fallback from fetchUsersList. On failure it shows a toast solely when
     * errorType is 1, and otherwise leaves usersList untouched.
     */
    private fun fetchUserListFromRemote() {
        useCaseHandler.executeWrapped(
            getUsers,
            FlowUserListUseCase.RequestValue(0, portalId),
            object : BackgroundTask.TaskCallback<Any?> {
                override fun onFailure(e: AppException?) {
                    if (e != null) {
                        if (e.errorType == 1) {
                            showToastRes(ResourceIdsD.errorCodeOneMessage)
                        }
                    }
                }

                override fun onSuccess(o: Any?) {
                    val response = o as FlowUserListUseCase.FlowUserListResponse
                    handleResponse(response)
                }

                fun handleResponse(response: FlowUserListUseCase.FlowUserListResponse) {
                    usersList.postValue(response.userList as List<User>)
                }
            }
        )
    }

    /**
     * Asks for the user list with source 2 first, and only if that fails falls back to
     * fetchUserListFromRemote. A successful source-2 answer therefore means no source-0 request is
     * made.
     */
    private fun fetchUsersList() {
        useCaseHandler.executeWrapped(
            getUsers,
            FlowUserListUseCase.RequestValue(2, portalId),
            object : BackgroundTask.TaskCallback<Any?> {
                override fun onFailure(e: AppException?) {
                    fetchUserListFromRemote()
                }

                override fun onSuccess(o: Any?) {
                    val response = o as FlowUserListUseCase.FlowUserListResponse
                    handleResponse(response)
                }

                fun handleResponse(response: FlowUserListUseCase.FlowUserListResponse) {
                    usersList.postValue(response.userList as List<User>)
                }
            }
        )
    }


    /**
     * The three getters return the live backing lists, which are empty until the matching fetch
     * succeeds.
     */
    fun getProfilesList(): List<Profile> = profileList

    fun getRolesList(): List<Role> = rolesList

    fun getTeamsList(): List<Team> = teamsList

    /**
     * Maps each profile to a FormField keyed by profileId and labelled with profileName, in list
     * order; an empty profileList gives an empty result.
     */
    fun getProfilePickList(): List<FormField> {
        val pickList = arrayListOf<FormField>()
        for (i in profileList) {
            val id: String = i.profileId
            val name: String = i.profileName
            val pickListField =
                FormField(
                    portalId,
                    id,
                    "-1",
                    name
                )

            pickList.add(pickListField)
        }
        return pickList
    }

    /**
     * Same mapping as getProfilePickList, using roleId and roleName.
     */
    fun getRolesPickList(): List<FormField> {
        val pickList = arrayListOf<FormField>()
        for (i in rolesList) {
            val id: String = i.roleId
            val name: String = i.roleName
            val pickListField =
                FormField(
                    portalId,
                    id,
                    "-1",
                    name
                )

            pickList.add(pickListField)
        }
        return pickList
    }

    /**
     * Same mapping as getProfilePickList, using each team's id and name.
     */
    fun getTeamsPickList(): List<FormField> {
        val pickList = arrayListOf<FormField>()
        for (i in teamsList) {
            val id: String = i.id
            val name: String = i.name
            val pickListField =
                FormField(
                    portalId,
                    id,
                    "-1",
                    name
                )
            pickList.add(pickListField)
        }
        return pickList
    }

    /**
     * Reads the current LiveData value directly; before any response has been delivered it is null
     * and an empty list is returned.
     */
    fun getUserList(): List<User> {
        return usersList.value ?: arrayListOf()
    }

    /**
     * Builds pick entries only for users whose status is 1, each carrying the full User as its
     * last argument. For example, users with statuses 1, 3 and 1 yield two entries. A null or
     * empty list gives an empty result.
     */
    fun getUsersPickList(): List<UserPickListField> {
        val pickList = arrayListOf<UserPickListField>()
        usersList.value?.let {
            if (it.isNotEmpty()) {
                val filteredUsersList = it.filter { user ->
                    val active = 1
                    user.userStatus == active
                }

                for (i in filteredUsersList) {
                    val id: String = i.userIdValue
                    val name: String = i.nameValue
                    val pickListField =
                        UserPickListField(
                            portalId,
                            id,
                            "-1",
                            name,
                            0,
                            i
                        )
                    pickList.add(pickListField)
                }
            }
        }
        return pickList
    }

    /**
     * Public so the screen can reload. Each call starts fresh requests without cancelling ones
     * still running, and their results overwrite in arrival order.
     */
    fun loadData() {
        fetchUsersList()
        fetchUserDetail()
        fetchProfileList()
        fetchRolesList()
        fetchTeamsList()
    }

    fun updateUser(user: User) {
        // GlobalScope keeps the save running even if the ViewModel is cleared before the request
        // completes.
        GlobalScope.launch {
            val result = updateUser.runUseCase(UpdateUserUseCase.RequestValue(portalId, user))
            when (result) {
                is ApiResult.Success -> {
                    // Setting true and then null on the main thread lets active observers of
                    // refreshLiveData receive true once. The stored value then goes back to null,
                    // so observers that attach later do not react to an old refresh.
                    withContext(Dispatchers.Main) {
                        refreshLiveData.value = true
                        refreshLiveData.value = null
                    }
                    showAppToast(getString2(ResourceIdsD.userUpdatedMessage))
                }

                is ApiResult.Failure -> {
                    // An errorType of 1 gets its own message; every other failure shows the
                    // generic update-failed text.
                    val value = if (result.error.errorType == 1)
                        ResourceIdsD.errorCodeOneMessage
                    else ResourceIdsD.userUpdateFailedMessage
                    showAppToast(getString2(value))

                }
            }
        }

    }

    companion object {
        /**
         * Status code attached to the error posted when the fetched user has status 3.
         */
        const val ERROR_CODE_NOT_AUTHORIZED = 401
    }

}
