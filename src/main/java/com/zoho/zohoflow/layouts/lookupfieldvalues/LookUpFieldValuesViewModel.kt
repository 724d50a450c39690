/*
 * Loads the values of one lookup field in two stages and publishes them as a UiState through
 * stateEmitter, while a separate search filter feeds searchFilteredValues. stateEmitter first
 * attaches _state as its source, then runs the first request and the paged requests, each of which
 * replaces _lookUpList. getFilteredList reads that list together with the current searchQuery. The
 * selected ids are only stored and handed back.
 */
package com.zoho.zohoflow.layouts.lookupfieldvalues

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.contacts.ApiResult
import app.contacts.UiState
import app.contacts.getOrDefault
import form.field.FormField

class LookUpFieldValuesViewModel(
    private val orgId: String,
    private val layoutId: String,
    private val fieldId: String,
    private var selectedValues: List<String>,
    private val getLookUpValues: FetchLookupFieldValuesUseCase
) : ViewModel() {
    var searchQuery: String = ""
    private var _lookUpList: List<FormField> = emptyList()
    private var _state: MutableLiveData<UiState> = MutableLiveData(UiState.Loading.instance)
    private val _searchFilteredValues: MutableLiveData<List<FormField>> = MutableLiveData()
    val searchFilteredValues: LiveData<List<FormField>> = _searchFilteredValues

    /**
     * Prefix matches come first, then the other matches that contain the query; distinct drops the
     * repeats, since every prefix match also contains the query. For example, "ab" over
     * ["cab","abc"] gives ["abc","cab"], and a blank query returns the whole list.
     */
    private fun getFilteredList(): List<FormField> {
        return if (searchQuery.isNotBlank()) {
            val searchStartsWith = _lookUpList.filter { field ->
                field.value.startsWith(searchQuery, true)
            }
            val searchContains = _lookUpList.filter { field ->
                field.value.contains(searchQuery, true)
            }
            return (searchStartsWith + searchContains).distinct()
        } else {
           _lookUpList
        }
    }

    private suspend fun getLookUpValuesFromLocal() {
        _lookUpList = getLookUpValues.runUseCase(
            FetchLookupFieldValuesUseCase.RequestValues(2, orgId, layoutId, fieldId)
        ).getOrDefault(mutableListOf())

        // An empty first result sets nothing here, so the state stays Loading until the paged
        // request answers.
        if (_lookUpList.isNotEmpty()) {
            _state.value = UiState.Success(_lookUpList)
        }
    }

    private suspend fun getLookUpValuesFromRemote(offset: Int = 0) {
        val result = getLookUpValues.runUseCase(
            FetchLookupFieldValuesUseCase.RequestValues(0, orgId, layoutId, fieldId, offset)
        )

        _lookUpList = result.getOrDefault(mutableListOf())
        _state.value =  when(result) {
            is ApiResult.Success -> UiState.Success(getFilteredList())
            is ApiResult.Failure -> UiState.Error(result.error)
        }

        result.getOrDefault(mutableListOf()).also { list ->
            // A full page of 100 may mean more values remain; stop once the next offset repeats
            if (list.size % 100 == 0 && list.size != 0 && offset != list.size + 1) {
                getLookUpValuesFromRemote(list.size + 1)
            }
        }
    }

    val stateEmitter = liveData {
        // Attached before the loads run, so each later write to _state reaches the observers of
        // stateEmitter.
        emitSource(_state)
        getLookUpValuesFromLocal()
        getLookUpValuesFromRemote()
    }

    fun getSelectedItemIds(): List<String> {
        return this.selectedValues
    }

    fun onSearchQueryChanged(searchQuery: String) {
        this.searchQuery = searchQuery
        _searchFilteredValues.value = getFilteredList()
    }

    fun selectedItemIdsChanged(newSelectedIds: List<String>) {
        this.selectedValues = newSelectedIds
    }
}
