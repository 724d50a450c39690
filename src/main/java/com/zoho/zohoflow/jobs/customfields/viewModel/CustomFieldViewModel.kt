/*
 * Keeps a list of code/value pairs for a picker field and publishes the subset that matches a
 * search query. The constructor loads currency pairs for field type 12 or phone-code pairs for
 * type 25 into the shared totalList, then refilters. Each change to the query flow also runs
 * setSearchItems, which filters totalList case-insensitively and writes the result to keyValue.
 */
package com.zoho.zohoflow.jobs.customfields.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.jobs3.CachedJobListProvider
import app.jobs3.JobListProvider

class CustomFieldViewModel(fieldType: Int,
                           private val getPhoneNumberCodes: CachedJobListProvider,
                           private val getCurrencySymbol: JobListProvider
)
    : ViewModel(){

    private var totalList = emptyList<Pair<String,String>>()
    private val _keyValue = MutableLiveData<List<Pair<String,String>>>()
    val keyValue: LiveData<List<Pair<String,String>>> = _keyValue

    /**
     * This is typed as StateFlow but created mutable, and searchQueryChanged casts it back to
     * write. StateFlow skips equal consecutive values, so setting the same query again does not
     * refilter.
     */
    private val _searchQuery: StateFlow<String> = MutableStateFlow("")


    val searchQuery: String
        get() = _searchQuery.value

    fun searchQueryChanged(query: String) {
        (_searchQuery as MutableStateFlow<String>).value = query
    }

    init {

        viewModelScope.launch {
            // Collection first receives the current value "", so an empty list is published before
            // any load finishes.
            _searchQuery.collect {
                setSearchItems()
            }
        }

        // Any other field type loads nothing, so keyValue only ever holds empty lists.
        if(fieldType == 12){
            loadCurrencyCodes()
        }else if(fieldType == 25){
            loadPhoneNumberCodes()
        }
    }
    private fun loadCurrencyCodes(){
        viewModelScope.launch {
            totalList = getCurrencySymbol.loadJobs().map { Pair(it.id, it.symbol) }
            setSearchItems()
        }

    }
    private fun loadPhoneNumberCodes() {
        viewModelScope.launch {
            val codeList = getPhoneNumberCodes.loadCachedJobs()
                .mapNotNull { item -> item.phoneNumberCodeValue?.let { Pair(item.countryCode, it) }  }

            totalList = removeDuplicateValue(codeList)
            setSearchItems()

        }
    }

    private fun removeDuplicateValue(codeList: List<Pair<String, String>>): List<Pair<String, String>> {
        // Keeps the first pair for each code value, so ("US","+1"),("CA","+1") becomes just
        // ("US","+1").
        return codeList.distinctBy { it.second  }
    }


    internal fun setSearchItems() {
       val searchItems = totalList.filter {
            // An empty query matches every pair because contains("") is true. The query "in"
            // matches ("IN","+91") because case is ignored.
            it.first.contains(_searchQuery.value, true) ||
                    it.second.contains(_searchQuery.value, true)
       }
        _keyValue.value = searchItems

    }

}
