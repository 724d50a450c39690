/*
 * Builds the list of users that can be picked as an assignee and publishes it through userList,
 * narrowed by the current search text. When a pick list is passed in, that list is shaped
 * directly, and in some cases it is merged with layout teams and roles. Otherwise users are loaded
 * through the use cases: a local result first, then a remote result when it arrives. The loaded
 * job detail and layout permission set isMandatoryField and layoutPermission, which getTeamsUsers
 * reads when it filters the list and adds the portal entry. Every load path ends by replacing
 * totalUsersList and calling onSearchQueryChanged, the one place that sets the LiveData.
 */
package com.zoho.zohoflow.layouts.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.contacts.Action
import app.contacts.ApiResult
import app.contacts.fold
import app.form.FormInjector
import app.job.WorkItem
import app.jobs3.FetchUsersUseCase
import app.jobs3.JobDetailFlowUseCase
import app.layout.request.GetLayoutDataUseCase
import app.layout.request.LayoutWithUsersUseCase
import app.layout.request.UserFilters.combineUserLists
import app.layout2.FetchLayoutUseCase
import app.portal.ui.PortalPrefs
import app.util2.filterJobs
import app.util2.isNeither
import app.util2.mapToIds
import app.util2.newPortalModel
import portal.model.User
import form.field.LayoutProfilePermission
import form.field.UserPickListField
import members.LayoutMember
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class AssigneeViewModel(
    private val portalId: String,
    private val teamId: String,
    private val selectedUserId: String,
    private val shouldCheckAssignPermission: Boolean,
    private var isMandatoryField: Boolean,
    private val serviceId: String,
    private val jobId: String,
    private val assigneePickListList: List<UserPickListField>,
    private val getUsersAsync: FetchUsersUseCase,
    private val getLayoutUsers: LayoutWithUsersUseCase,
    private val getUsersAndTeams: GetLayoutDataUseCase,
    private val getJobDetailAsync: JobDetailFlowUseCase
) : ViewModel() {

    /**
     * Stays null until a LayoutProfilePermission arrives in setUpUserListFromLocal. It is only
     * fetched when isCurrentVersionIsTwo is false, so filterJobs receives null otherwise.
     */
    private var layoutPermission: LayoutProfilePermission? = null
    /**
     * Kept so that remote reloads can re-apply the last query the user typed.
     */
    var searchQuery: String = ""

    /**
     * Unfiltered source list. Each load path replaces it as a whole, and onSearchQueryChanged
     * derives the visible list from it.
     */
    private var totalUsersList: List<User> = emptyList()
    /**
     * Set true after a remote load returns, whether it succeeded or the empty fallback value was
     * used.
     */
    var isRemoteDataLoaded = false
    private val _usersList = MutableLiveData<List<User>>()
    val userList: LiveData<List<User>> = _usersList
    private val isCurrentVersionIsTwo = PortalPrefs.hasVersion(portalId)
    private var servicePermissionLocalDeferred: Deferred<Any?>? = null
    private var loadUserListDeferred: Deferred<List<*>>? = null
    private var jobDetailDeferred: Deferred<Any>? = null

    init {
        viewModelScope.launch {
            // A jobId of "-1" skips the job detail fetch, so the record_owner mandatory flag is
            // never read and isMandatoryField keeps its constructor value.
            if (jobId != "-1") {
                jobDetailDeferred = async { getJobDetail(jobId) }
            }
            // The layout permission is only loaded for portals without the version flag; otherwise
            // layoutPermission stays null.
            if (!isCurrentVersionIsTwo) {
                servicePermissionLocalDeferred = async { getPermission() }
            }
            // With a supplied pick list, no user fetch is made and setUpData shapes that list
            // instead.
            if (assigneePickListList.isNullOrEmpty().not()) {
                setUpData()
            } else {
                val deferredAction: Deferred<List<*>>
                when {
                    isCurrentVersionIsTwo -> {
                        // The local and remote loads start together; the remote one rebuilds
                        // totalUsersList on its own when it returns.
                        deferredAction =
                            async { loadLocalData() }
                        launch { loadRemoteData() }
                    }
                    else -> {
                        deferredAction =
                            async { loadLocalLayoutUsersData() }
                        launch { loadRemoteLayoutUsersData() }
                    }
                }
                loadUserListDeferred = deferredAction
                // Build the list once the local job detail, users and permission are available
                val jobDetailObj = jobDetailDeferred?.await()
                val userList = loadUserListDeferred?.await()
                val premission = servicePermissionLocalDeferred?.await()
                setUpUserListFromLocal(jobDetailObj, userList, premission)
            }
        }
    }

    private fun setUpData() {
        when {
            isCurrentVersionIsTwo -> {
                setUpUserList()
                _usersList.value = totalUsersList
            }
            // A real team id, meaning one that is non-empty and not "-1", uses the pick list as it
            // is, without merging layout teams and roles.
            teamId != "" && teamId != "" && teamId !="-1" -> {
                setUpUserList()
                _usersList.value = totalUsersList
            }
            else -> {
                setUpUserList()
                viewModelScope.launch {
                    launch { getLayoutUsersTeamsAndRolesLocal() }
                    launch { getLayoutUsersTeamsAndRolesRemote() }
                }
            }
        }
    }

    private fun setUpUserList() {
        // The permission check wins over the mandatory check, and only the first branch filters
        // the list and may add the portal entry.
        totalUsersList = when {
            shouldCheckAssignPermission -> {
                getTeamsUsers(assigneePickListList.map { it.user } as MutableList<User>)
            }
            isNeither(isMandatoryField, selectedUserId == "") -> {
                assigneePickListList.mapToIds()
            }
            else -> {
                assigneePickListList.map { it.user } as MutableList<User>
            }
        }
    }

    /**
     * Filters through filterJobs only when shouldCheckAssignPermission is set, then may insert
     * newPortalModel(portalId) at index 0 of the list it returns.
     */
    private fun getTeamsUsers(userList: MutableList<User>): MutableList<User> {
        var mappedList = userList
        if (shouldCheckAssignPermission) {
            mappedList =
                mappedList.filterJobs(selectedUserId, teamId, layoutPermission) as MutableList<User>
        }
        if (isNeither(isMandatoryField, selectedUserId == "")) {
            // Example: with the permission check on and filterJobs returning no users, nothing is
            // inserted and the result stays empty; with the check off, the portal entry is added
            // even to an empty list.
            if (mappedList.isNotEmpty() || shouldCheckAssignPermission.not()) {
                mappedList.add(0, newPortalModel(portalId))
            }
        }
        return mappedList
    }

    private suspend fun getJobDetail(jobId: String): Any {
        val value = getJobDetailAsync.runUseCase(
            JobDetailFlowUseCase.JobDetailFlowRequest(
                2,
                portalId,
                jobId
            )
        )
        // A failure returns the error object instead of throwing. setUpUserListFromLocal only acts
        // on a WorkItem, so a failed fetch leaves isMandatoryField unchanged.
        return when (value) {
            is ApiResult.Success -> value.data
            is ApiResult.Failure -> value.error
        }
    }

    private suspend fun getPermission(): Any? {
        val value = FormInjector.createFormRepository().runUseCase(
            FetchLayoutUseCase.RequestValue(portalId, serviceId, 2)
        )
        // As with the job detail, an error comes back as a plain value and is ignored unless it is
        // a LayoutProfilePermission.
        return when (value) {
            is ApiResult.Success -> value.data
            is ApiResult.Failure -> value.error
        }
    }

    private suspend fun loadLocalData(): List<Any> {
        val value = getUsersAsync.runUseCase(
            FetchUsersUseCase.RequestValues(2, portalId)
        )
        // The empty ResponseValue passed to fold serves as the fallback, and the failure lambda
        // does nothing, so a failed read gives an empty user list.
        val userItems = value.fold(
            FetchUsersUseCase.ResponseValue(emptyList(), HashMap())
        ) { }.users
        return userItems
    }

    private suspend fun loadLocalLayoutUsersData(): List<User> {
        val value = getLayoutUsers.runUseCase(
            LayoutWithUsersUseCase.RequestData(
                portalId,
                serviceId,
                Action.Cancel.instance
            )
        )
        // Keeps only users whose userStatus is 1, the same rule the remote layout load applies.
        return value.fold(emptyList<User>()) { }.filter { userItems ->
            userItems.userStatus == 1
        }
    }

    private suspend fun loadRemoteLayoutUsersData() {
        val value = getLayoutUsers.runUseCase(
            LayoutWithUsersUseCase.RequestData(
                portalId,
                serviceId,
                Action.Dismiss.instance
            )
        )
        val userItems = value.fold(emptyList<User>()) {
            isRemoteDataLoaded
        }.filter { userItems ->
            userItems.userStatus == 1
        }
        // Marked as loaded even when the call failed and the empty fallback was used.
        isRemoteDataLoaded = true
        totalUsersList = getTeamsUsers(userItems.toMutableList())
        // Re-applies the current query so the visible list keeps the user's filter after the
        // refresh.
        onSearchQueryChanged(searchQuery)
    }

    private suspend fun loadRemoteData() {
        val value = getUsersAsync.runUseCase(
            FetchUsersUseCase.RequestValues(0, portalId)
        )
        val userItems = value.fold(
            FetchUsersUseCase.ResponseValue(emptyList(), HashMap())
        ) {
            isRemoteDataLoaded = true
        }.users
        isRemoteDataLoaded = true
        totalUsersList = getTeamsUsers(userItems.toMutableList())
        onSearchQueryChanged(searchQuery)
    }

    private suspend fun getLayoutUsersTeamsAndRolesLocal() {
        val result = getUsersAndTeams.runUseCase(
            GetLayoutDataUseCase.RequestData(
                portalId,
                serviceId,
                Action.Cancel.instance
            )
        ).fold(emptyList<LayoutMember>()) { }
        // Resetting from the pick list first stops this merge from stacking onto a list the other
        // layout fetch has already merged.
        setUpUserList()
        totalUsersList = combineUserLists(totalUsersList, result.getTripleList())
        // Passing "" clears any typed query and shows the whole merged list.
        onSearchQueryChanged("")
    }

    private suspend fun getLayoutUsersTeamsAndRolesRemote() {
        val result = getUsersAndTeams.runUseCase(
            GetLayoutDataUseCase.RequestData(
                portalId,
                serviceId,
                Action.Dismiss.instance
            )
        ).fold(emptyList<LayoutMember>()) { isRemoteDataLoaded = true }
        isRemoteDataLoaded = true
        setUpUserList()
        totalUsersList = combineUserLists(totalUsersList, result.getTripleList())
        onSearchQueryChanged("")
    }

    /**
     * Sorts member ids by type: TeamItem ids go into teamListId, RoleItem ids into roleListID, and
     * RoleMember ids into userListId.
     */
    private fun List<LayoutMember>.getTripleList(): Triple<List<String>, List<String>, List<String>> {
        val roleListID = mutableListOf<String>()
        val userListId = mutableListOf<String>()
        val teamListId = mutableListOf<String>()
        this.forEach {
            when(it) {
                is LayoutMember.TeamItem -> {
                    teamListId.add(it.id)
                }
                is LayoutMember.RoleItem -> {
                    roleListID.add(it.id)
                }
                is LayoutMember.RoleMember -> {
                    userListId.add(it.id)
                }
            }
        }
        // Order is user (RoleItem) ids, team ids, then role (RoleMember) ids, as combineUserLists
        // reads them.
        return Triple(roleListID, teamListId, userListId)
    }

    private fun setUpUserListFromLocal(result : Any?,
                                       userItems: List<*>?, premission : Any?) {
        // A record_owner field on the loaded WorkItem overrides isMandatoryField, which changes
        // whether getTeamsUsers adds the portal entry.
        result?.let {
            if (it is WorkItem) {
                it.jobFields.find { job -> job.columnName == "record_owner" }
                    ?.let { field -> isMandatoryField = field.isMandatory }
            }
        }

        premission?.let {
            if (it is LayoutProfilePermission) {
                layoutPermission = it
            }
        }

        // A null list leaves totalUsersList and userList untouched. filterIsInstance drops
        // non-User items, since loadLocalData returns List<Any>.
        userItems?.let {
            totalUsersList = getTeamsUsers(
                (userItems.filterIsInstance<User>()).toMutableList()
            )
            onSearchQueryChanged(searchQuery)
        }
    }

    fun onSearchQueryChanged(searchQuery: String) {
        this.searchQuery = searchQuery
        // A blank query, including one of only whitespace, shows the full list. Assigning value
        // needs the main thread, which viewModelScope coroutines resume on.
        _usersList.value = if (searchQuery.isBlank()) {
            totalUsersList
        } else {
            val firstList =totalUsersList.filter { users ->
                users.name.contains(searchQuery, true)
            }
            val secondList =totalUsersList.filter { users ->
                users.name.startsWith(searchQuery, true)
            }
            (firstList + secondList).distinct()
        }
    }
}
