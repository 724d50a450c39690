package com.zoho.zohoflow.users.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.contacts.ApiResult
import app.contacts.ApiResultKt.fold
import kotlinx.coroutines.launch
import app.portal.usecase.PortalIndexUseCase

class LiteUserViewModel(
    private val portalId: String,
    private val getLiteUsers: PortalIndexUseCase
) : ViewModel() {

    private var remoteLoaded = false

    init {
        // Local and remote loads run side by side; the local result is not posted once remote has loaded.
        viewModelScope.launch {
            launch { getUsersFromLocal() }
            launch { getUsersFromRemote() }
        }
    }

    val _userList = MutableLiveData<List<Any>>()
    val userList: LiveData<List<Any>> = _userList

    /**
     * A failure leaves the current list as it is, and a local result never replaces a remote one.
     */
    private suspend fun getUsersFromLocal(index: Int = 0) {
        when (val result = getLiteUsers.runUseCase(
            PortalIndexUseCase.RequestValue(portalId, index, 2)
        )) {
            is ApiResult.Success -> {
                // viewModelScope runs on the main dispatcher, so value can be set directly here.
                if (!remoteLoaded) _userList.value = fold(result, emptyList()) { }
            }
            is ApiResult.Failure -> { /*No Op*/
            }
        }
    }

    /**
     * A remote failure re-runs the local load, so the local list may be posted a second time.
     */
    private suspend fun getUsersFromRemote(index: Int = 0) {
        when (val result = getLiteUsers.runUseCase(
            PortalIndexUseCase.RequestValue(portalId, index, 0)
        )) {
            is ApiResult.Success -> {
                remoteLoaded = true
                _userList.value = fold(result, emptyList()) { }
            }
            is ApiResult.Failure -> getUsersFromLocal()
        }
    }
}
