/*
 * Loads the org's WelraVio items through a use case and publishes them via welraVioList. While the
 * view model lives, it observes the shared selection-state LiveData and reloads the list whenever
 * an event names an item already loaded. deleteWelraVio runs the delete use case and reports the
 * outcome only through toasts.
 */
package com.zoho.zohoflow.welraVio.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.contacts.ApiResult
import app.draft.WelraVio
import welravio.DraftPortalUseCase
import welravio.UpdateRequestTypeUseCase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.res.ResourceIdsD
import app.util2.dpToPx
import app.util2.isNetworkConnected
import app.util2.LiveDataStatesKt
import draft.DraftEvent
import app.util2.showToastRes
import app.util2.showToastResAt

class WelraVioListViewModel(private val orgId: String,
                            private val getWelraVioList : DraftPortalUseCase,
                            private val deleteWelraVio : UpdateRequestTypeUseCase
) : ViewModel() {

    private val mDraftList = MutableLiveData<List<WelraVio>>()

    /**
     * Assigned in initializeObserver, which init calls, so onCleared can always reference it.
     */
    private lateinit var selectionObserver: Observer<DraftEvent?>

    val welraVioList: LiveData<List<WelraVio>> = mDraftList
    init {
        // The load is launched before the observer is registered, so events arriving before the
        // first result see an empty list and are ignored.
        loadLocalDraftJobs()
        initializeObserver()
    }

    private fun initializeObserver() {

        // Reloads the whole list only when the event's welraVioId matches a draft already loaded;
        // events for other drafts do nothing.
        selectionObserver = Observer<DraftEvent?> { draftEvent ->
            if (draftEvent != null) {
                // A null value counts as empty, so no event can trigger a reload before a list has
                // been posted.
                val welraVioList: List<WelraVio> = mDraftList.value ?: ArrayList()
                val listSize = welraVioList.size

                // for updating the jobList
                for (index in 0 until listSize) {
                    if (welraVioList[index].welraVioId == draftEvent.welraVioId) {
                        // One reload is started per matching entry, so an id present twice starts
                        // two loads.
                        loadLocalDraftJobs()
                    }
                }
            }
        }
        (LiveDataStatesKt.getSelectionState() as MutableLiveData<DraftEvent?>).observeForever(selectionObserver)
    }

    /**
     * observeForever is not bound to any lifecycle, so this removal is what detaches the observer.
     */
    override fun onCleared() {
        super.onCleared()
        (LiveDataStatesKt.getSelectionState() as MutableLiveData<DraftEvent?>).removeObserver(selectionObserver)
    }


    private fun loadLocalDraftJobs() {

        viewModelScope.launch {
            when (val result =
                getWelraVioList.runUseCase(
                    DraftPortalUseCase.DraftPortalRequest(
                        2,
                        orgId
                    )
                )) {
                is ApiResult.Success -> mDraftList.postValue(result.data as List<WelraVio>)
                is ApiResult.Failure -> mDraftList.postValue(emptyList())
            }
        }

    }

    fun deleteWelraVio(welraVioId: String) {
        // This coroutine is not tied to viewModelScope, so it keeps running after the view model
        // is cleared.
        GlobalScope.launch {

            // With no network, only a toast is shown and the use case is never called.
            if (!isNetworkConnected) {
                showToastRes(ResourceIdsD.noNetworkConnection)
                return@launch
            }

            when (val result =
                deleteWelraVio.runUseCase(
                    UpdateRequestTypeUseCase.UpdateRequestTypeRequest(
                        3, orgId, welraVioId
                    )
                )) {
                is ApiResult.Success -> {
                    // Success shows a toast 80 dp from its anchor; this method does not reload the
                    // list.
                    showToastResAt(ResourceIdsD.draftDeleted, dpToPx(80))
                }
                is ApiResult.Failure -> {
                    // errorType 1 shows the no-network message; every other error type shows the
                    // delete-failed message.
                    if (result.error.errorType == 1) showToastResAt(ResourceIdsD.noNetworkConnection, dpToPx(80))
                    else showToastResAt(ResourceIdsD.draftDeleteFailed, dpToPx(80))
                }
            }
        }
    }
}
