/*
 * Holds one portal user's details for a detail screen, and lets the screen change that user's
 * status or delete the user. Construction starts a local read and a remote fetch together, and
 * both write the same user LiveData. A flag stops a late local result from replacing a remote one
 * that has already arrived. Delete and status update run only when the network check passes, and
 * on success they pulse the shared refreshLiveData with true and then null on the main thread.
 * Status results go out as text through message, and load failures go out through errorMessage.
 */
package com.zoho.zohoflow.users.userdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.contacts.ApiResult
import app.contacts.AppException
import app.contacts.ApiResultKt.getOrNull
import app.portal.usecase.PortalUserUseCase
import app.portal.usecase.UserPortalTypeUseCase
import app.portal.usecase.UserStatusUseCase
import app.res.ResourceIdsD
import app.util2.refreshLiveData
import app.util2.StringUtilsKt.getString2
import app.util2.isNetworkConnected
import app.util2.showToastRes
import com.zoho.zohoflow.ServiceFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import portal.model.User

class UserDetailViewModel(private val portalId: String, private val userId: String, private val getUsers: UserPortalTypeUseCase, private val updateUserStatus: UserStatusUseCase, private val deleteUser: PortalUserUseCase) : ViewModel() {

    private val userInfo = MutableLiveData<User>()
    val mUserInfo: LiveData<User> = userInfo

    private val statusMessage = MutableLiveData<String>()
    val message: LiveData<String> = statusMessage

    private val _errorMessage = MutableLiveData<AppException>()
    val errorMessage: LiveData<AppException> = _errorMessage

    // Set once the latest remote load has delivered a user, so the local copy read with it does not replace it.
    private var remoteUserShown = false

    init {
        fetchUserInfo()
    }

    private fun fetchRemoteUserInfo() {
        // Cleared on each fetch so that a remote success from an earlier load does not block the
        // local copy read alongside this one.
        remoteUserShown = false
        viewModelScope.launch {
            val result = getUsers.runUseCase(UserPortalTypeUseCase.RequestValue(0, portalId, userId))
            when (result) {
                is ApiResult.Success -> {
                    remoteUserShown = true
                    userInfo.value = result.data
                }
                is ApiResult.Failure -> {
                    // Error code 1 is only reported when no user is shown yet
                    if (result.error.errorType == 1) {
                        if (userInfo.value == null) {
                            _errorMessage.value = result.error
                        }
                    } else {
                        // Any other error type is reported even when a user is already shown.
                        _errorMessage.value = result.error
                    }
                }
            }
        }
    }

    fun deleteUser() {
        if (isNetworkConnected) {
            // This coroutine is not tied to viewModelScope, so it keeps running after the
            // ViewModel is cleared, and it must switch to Dispatchers.Main before setting LiveData
            // values.
            GlobalScope.launch {
                val result = deleteUser.runUseCase(PortalUserUseCase.RequestValue(3, portalId, userId))
                when (result) {
                    is ApiResult.Success -> {
                        showToastRes(ResourceIdsD.item_deleted)
                        withContext(Dispatchers.Main) {
                            // Setting true and then null makes a one-shot signal: current
                            // observers see true once, and the stored null means a later observer
                            // does not get it again.
                            refreshLiveData.value = true
                            refreshLiveData.value = null
                        }
                    }
                    is ApiResult.Failure -> {
                        when (result.error.errorType) {
                            // Error type 1 shows the network message, and every other failure type
                            // shows the connection message.
                            1 -> showToastRes(ResourceIdsD.error_network_internal)
                            else -> showToastRes(ResourceIdsD.error_connection_internal)
                        }
                    }
                }
            }
        }else{
            showToastRes(ResourceIdsD.error_network_internal)
        }
    }


    /**
     * With the default false, a successful local read is always applied; with true, it is dropped
     * once remoteUserShown is set.
     */
    fun fetchLocalUserInfo(keepRemoteUser: Boolean = false) {
        viewModelScope.launch {
            val result = ServiceFactory.createUserPortalTypeUseCase().runUseCase(UserPortalTypeUseCase.RequestValue(2, portalId, userId))
            if (result.isSuccess && !(keepRemoteUser && remoteUserShown))
                userInfo.value = getOrNull(result)
        }
    }

    fun fetchUserInfo() {
        // Both loads start together, so the local copy can show first and the remote result then
        // replaces it; a local copy arriving after the remote result is not shown.
        fetchLocalUserInfo(true)
        fetchRemoteUserInfo()
    }

    fun updateUserStatus(status: String) {
        if (isNetworkConnected) {
            GlobalScope.launch {
                var msg = ""
                // The status is sent lowercased, so "Active" goes out as "active".
                val result = updateUserStatus.runUseCase(UserStatusUseCase.RequestValue(portalId, userId, status.lowercase()))
                when (result) {
                    is ApiResult.Failure -> {
                        // Error code 100 carries a message that can be shown as is
                        msg = if (result.error.errorType == 100) {
                            result.error.errorMessage
                        } else {
                            getString2(ResourceIdsD.error_connection_internal)
                        }
                    }
                    is ApiResult.Success -> {
                        withContext(Dispatchers.Main) {
                            refreshLiveData.value = true
                            refreshLiveData.value = null
                        }
                        // On success, the text returned in data is the message shown.
                        msg = result.data
                    }
                }
                // postValue is used because this coroutine does not run on the main thread.
                statusMessage.postValue(msg)
            }
        }else{
            // When offline, no request is made and the network message is posted at once.
            statusMessage.postValue(getString2(ResourceIdsD.error_network_internal))
        }
    }
}
