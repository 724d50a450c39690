/*
 * Keeps a list of WelraVio drafts built from two loads, plus a formatted singular name for the
 * service in use. Construction may fetch the service detail, then starts both draft loads and
 * registers a forever observer on the shared selection state, which onCleared removes. The local
 * load posts an empty list on failure, while a failed remote load changes nothing. Both loads post
 * lists sorted by welraVioId. Selection events trigger either a local-only reload or a full
 * reload.
 */
package com.zoho.zohoflow.services.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import welravio.DraftPortalUseCase
import kotlinx.coroutines.launch
import layout.ServiceSummary
import app.draft.WelraVio
import app.res.ResourceIdsD
import app.portal.domain.GetServiceUseCase
import app.contacts.ApiResult
import app.contacts.fold
import app.util2.PrefsUtils.getCurrentJobSingular
import app.util2.getFormattedString
import app.util2.LiveDataStatesKt.getSelectionState
import draft.DraftEvent

internal class AddRequestViewModel(
    private val orgId: String,
    serviceId:String,
    viewLifecycleOwner : LifecycleOwner,
    private val getWelraVioList: DraftPortalUseCase,
    private val getService: GetServiceUseCase,
) : ViewModel() {

    //variables starts
    private val mDraftList = MutableLiveData<List<WelraVio>>()
    val welraVioList: LiveData<List<WelraVio>> = mDraftList

    private val _currentLayoutSingularName = MutableLiveData<String>()
    val currentLayoutSingularName: LiveData<String> = _currentLayoutSingularName

    /**
     * Kept so onCleared can remove the same instance; observeForever is not tied to any lifecycle,
     * so without removal the observer would keep this ViewModel referenced.
     */
    private var selectionObserver: Observer<DraftEvent?>? = null
    //variables ends

    private fun initializeObserver()
    {
        // observe must run on the main thread, so this ViewModel must be constructed there. A
        // non-null selection whose welraVioId is already listed reloads only local drafts; any
        // other selection reloads both sources.
        val observer = Observer<DraftEvent?> {
            if (it != null) {
                var isRepetitiveCallNeeded = false
                // Before any load has posted, the value is null, so the list is empty and every
                // selection falls through to loadData.
                val listOfData = mDraftList.value ?: ArrayList()
                for (index in 0 until listOfData.size) {
                    if (listOfData[index].welraVioId == it.welraVioId) {
                        loadLocalDraftJobs()
                        isRepetitiveCallNeeded = true
                    }
                }
                if (!isRepetitiveCallNeeded) {
                    loadData()
                }
            }
        }
        selectionObserver = observer
        (getSelectionState() as MutableLiveData<DraftEvent?>).observeForever(observer)
    }

    init {
        //initial service detail object updated
        if (serviceId!="-1" && serviceId.isNotEmpty()) {
            loadServiceDetail(serviceId)
        }
        loadData()
        // If the selection state already holds a value, observeForever delivers it at once, so a
        // non-null event can start another reload right after the two started above.
        initializeObserver()
    }

    private fun loadLocalDraftJobs() {
        viewModelScope.launch {
            val result = getWelraVioList.runUseCase(DraftPortalUseCase.DraftPortalRequest(2, orgId))
            when (result) {
                is ApiResult.Success -> {
                    // Both sources sort by welraVioId, so either post shows the same order; the
                    // later post wins.
                    mDraftList.postValue((result.data as List<WelraVio>).sortedBy { it.welraVioId })
                }
                is ApiResult.Failure -> {
                    // If this failure arrives after a remote load has posted, the empty list
                    // replaces the remote list.
                    mDraftList.postValue(emptyList())
                }
            }
        }
    }

    private fun loadRemoteDraftJobs() {
        viewModelScope.launch {
            val result = getWelraVioList.runUseCase(DraftPortalUseCase.DraftPortalRequest(0, orgId))
            when (result) {
                is ApiResult.Success -> {
                    mDraftList.postValue((result.data as List<WelraVio>).sortedBy { it.welraVioId })
                }
                is ApiResult.Failure -> Unit
            }
        }
    }

    fun loadData() {
        loadLocalDraftJobs()
        // The two coroutines run concurrently and post independently, so the list shown is
        // whichever result posted last.
        loadRemoteDraftJobs()
    }

    fun loadServiceDetail(serviceId: String) {
        viewModelScope.launch {
            val result = getService.runUseCase(GetServiceUseCase.Request(orgId, serviceId))
            // A failed result folds to null and takes the run branch below.
            val serviceSummary: ServiceSummary? = result.fold(null) { } as ServiceSummary?
            serviceSummary?.let {
                // If either name is empty, the preferences name is used: singularName "Ticket"
                // with pluralName "" still shows the current job singular.
                if (it.singularName == "" || it.pluralName=="") {
                    _currentLayoutSingularName.value = getFormattedString(ResourceIdsD.singularNameFormat, getCurrentJobSingular())
                } else {
                    _currentLayoutSingularName.value = getFormattedString(ResourceIdsD.singularNameFormat, it.singularName)
                }
            } ?: run {
                _currentLayoutSingularName.value = getFormattedString(ResourceIdsD.singularNameFormat, getCurrentJobSingular())
            }
        }
    }

    fun setSingularName(name: String) {
        // A loadServiceDetail call that is still in flight overwrites this value when it
        // completes.
        _currentLayoutSingularName.value = name
    }

    override fun onCleared() {
        selectionObserver?.let { (getSelectionState() as MutableLiveData<DraftEvent?>).removeObserver(it) }
        selectionObserver = null
        super.onCleared()
    }

}
