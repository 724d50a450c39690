package com.zoho.zohoflow.myRequestServices.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import layout.ServiceSummary
import app.request3.RequestUseCase
import app.contacts.ApiResult
import app.contacts.fold

internal class MyServiceViewModel(
    val portalId: String,
    val myRequest: RequestUseCase
) : ViewModel() {

    private var totalList: List<ServiceSummary> = emptyList()
    private val _serviceList = MutableLiveData<List<ServiceSummary>>()
    val serviceList: LiveData<List<ServiceSummary>> = _serviceList
    private var searchQuery: String = ""
    private var remoteLoaded = false

    init {
        // Both loads run concurrently and each replaces totalList wholesale, but the local
        // result is dropped once a remote result has been applied.
        viewModelScope.launch {
            launch {
              getServiceFromRemote()
            }
            launch {
                getServiceFromLocal()
            }
        }
    }

    private fun setServiceList() {
        // Case-insensitive substring match; an empty query keeps every service.
        _serviceList.value = totalList.filter { f ->
            f.serviceName.contains(searchQuery, true)
        }
    }

    private suspend fun getServiceFromLocal() {
        val result = myRequest.runUseCase(RequestUseCase.Request(portalId, 2))
        if (remoteLoaded) return
        // A failed result folds to an empty list, which replaces totalList unless the remote list has arrived.
        totalList = result.fold(emptyList()) { }
        setServiceList()
    }

    private suspend fun getServiceFromRemote() {
        val result = myRequest.runUseCase(RequestUseCase.Request(portalId, 0))
        // A failed result keeps the list already shown.
        totalList = result.fold(totalList) { }
        remoteLoaded = result is ApiResult.Success
        setServiceList()
    }

    /**
     * Refilters the cached totalList only; no new request is made.
     */
    fun onSearchQueryChanged(query:String) {
        searchQuery = query
        setServiceList()
    }

}
