/*
 * Loads the users of one team or one role, chosen by dataType, and publishes them through userList
 * filtered by a search text. The init block starts the load and also starts a collector on
 * searchQuery. Both paths end in setSearchItems, which rebuilds userList from the full list held
 * in totalUserList, so a finished load and a new query each refilter the same source.
 */
package com.zoho.zohoflow.layoutUsersAndTeams.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.contacts.Action
import app.contacts.fold
import app.portal.usecase.TeamRoleUseCase
import app.portal.usecase.UserRoleUseCase
import app.teamusers.TeamUsersFragment.Companion.UserDataType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import portal.model.User

class TeamAndRoleUsersViewModel(
    private val orgId: String,
    private val id: String,
    private val getTeamUsers: TeamRoleUseCase,
    private val getRoleUsers: UserRoleUseCase,
    private val dataType: UserDataType
) : ViewModel() {
    private var totalUserList: List<User> = emptyList()
    private val _userList = MutableLiveData<List<User>>()
    val userList: LiveData<List<User>> = _userList
    /**
     * Exposed read-only, and only searchQueryChanged writes to it, by casting it back to
     * MutableStateFlow; the starting empty string matches every user.
     */
    val searchQuery: StateFlow<String> = MutableStateFlow("")

    init {
        when (dataType) {
            UserDataType.TEAM_USER -> {
                viewModelScope.launch { loadTeamUsers() }
            }
            UserDataType.ROLE_USER -> {
                viewModelScope.launch { loadRoleUsers() }
            }
        }

        viewModelScope.launch {
            // A StateFlow hands its current value to a new collector straight away, so this can
            // publish an empty list with the empty query before the load has finished.
            searchQuery.collect {
                setSearchItems()
            }
        }
    }

    private suspend fun loadRoleUsers() {
        totalUserList = getRoleUsers.runUseCase(UserRoleUseCase.RequestValue(orgId, id, Action.Dismiss.instance))
            .fold(emptyList()) { }
        setSearchItems()
    }

    private suspend fun loadTeamUsers() {
        totalUserList = getTeamUsers.runUseCase(TeamRoleUseCase.RequestValue(orgId, id, Action.Dismiss.instance))
            .fold(emptyList()) { }
        setSearchItems()
    }

    /**
     * Matches the query case-insensitively against the name or the email; an empty query keeps
     * every user, since any string contains the empty string.
     */
    fun setSearchItems() {
        _userList.value = totalUserList.filter { user ->
            user.name.contains(searchQuery.value, true) ||
            user.emailId.contains(searchQuery.value, true)
        }
    }

    fun searchQueryChanged(query: String) {
        (searchQuery as MutableStateFlow<String>).value = query
    }
}
