/*
 * Builds a searchable list of group entries and publishes the filtered result through
 * groupItemList. On creation it waits 100 ms, then runs a local load, a network load and a
 * collector on searchQuery side by side in viewModelScope. Each successful load rebuilds groupList
 * as two fixed entries, the service header and one entry per service, and whichever successful
 * load finishes later wins. Every change to groupList or to the query ends in setSearchItems.
 */
package com.zoho.zohoflow.alreTec.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.contacts.ApiResult
import app.model.tree.ExpandableListItem
import app.request3.RequestUseCase
import app.res.ResourceIdsD
import app.util2.getString2
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import layout.ServiceSummary

class GroupByServiceViewModel(
    private val orgId: String,
    private val getMyService: RequestUseCase
) :
    ViewModel() {
    /**
     * Unfiltered list that the loads replace and setSearchItems filters; it stays empty until a
     * load succeeds or the network load fails.
     */
    private var groupList = emptyList<ExpandableListItem>()
    private val _groupItemList: MutableLiveData<List<ExpandableListItem>> = MutableLiveData()
    val groupItemList: LiveData<List<ExpandableListItem>> = _groupItemList
    /**
     * Read-only to callers, but backed by a MutableStateFlow that searchQueryChanged casts back in
     * order to write.
     */
    internal val searchQuery: StateFlow<String> = MutableStateFlow("")
    private val headerId = "12345"
    init {
        viewModelScope.launch {
            delay(100)
            launch { getMyServiceFromLocal() }
            launch { getMyServiceFromNetwork() }
            launch {
                // A StateFlow emits its current value on collection, so this filters once at
                // start, possibly to an empty list, and later only when the query actually
                // changes.
                searchQuery.collect {
                    setSearchItems()
                }
            }
        }
    }

    private fun getDefaultGroupItemList(): List<ExpandableListItem> {
        val list = mutableListOf<ExpandableListItem>()
        list.apply {
            add(
                ExpandableListItem.ChildItem(
                    "timeline",
                    "Open Requests by Timeline",
                    "-1",
                    "Open Requests by Timeline",
                    getString2(ResourceIdsD.timelineGroupTitle)
                )
            )
            add(
                ExpandableListItem.ChildItem(
                    "orchestration",
                    "Open Requests by Orchestration",
                    "-1",
                    "Open Requests by Orchestration",
                    getString2(ResourceIdsD.orchestrationGroupTitle)
                )
            )
            // Service entries built in getMyRequestGroupItemList pass headerId where the fixed
            // entries pass -1, which ties them to this header.
            add(
                ExpandableListItem.ParentItem(
                    headerId,
                    true,
                    getString2(ResourceIdsD.serviceGroupHeader),
                    getString2(ResourceIdsD.serviceGroupHeader)
                )
            )
        }
        return list
    }

    private fun getMyRequestGroupItemList(list: List<ServiceSummary>): List<ExpandableListItem> {
        val groupItemList = mutableListOf<ExpandableListItem>()
        groupItemList.addAll(getDefaultGroupItemList())
        groupItemList.addAll(list.map {
            // For example, three services give six items: the two fixed entries, the header, then
            // the three services in input order.
            ExpandableListItem.ChildItem(
                it.serviceId,
                it.serviceName,
                headerId,
                it.iconName,
                it.serviceName
            )
        })
        return groupItemList

    }

    internal suspend fun getMyServiceFromLocal() {
        // request type 2: read the services stored locally
        when (val result = getMyService.runUseCase(RequestUseCase.Request(orgId, 2))) {
            is ApiResult.Success -> {
                groupList = getMyRequestGroupItemList(result.data)
                setSearchItems()
            }
            is ApiResult.Failure -> {}
        }
    }

    internal suspend fun getMyServiceFromNetwork() {
        // request type 0: fetch the services from the network
        when (val result = getMyService.runUseCase(RequestUseCase.Request(orgId, 0))) {
            is ApiResult.Success -> {
                groupList = getMyRequestGroupItemList(result.data)
                setSearchItems()
            }
            is ApiResult.Failure -> {
                // On failure the default items are used only when no services were loaded
                // locally.
                if (groupList.isEmpty()) groupList = getDefaultGroupItemList()
                setSearchItems()
            }
        }
    }

    internal fun setSearchItems() {
        // Matching is a case-insensitive substring test on name, so an empty query keeps every
        // item. The header is filtered like any other item, so it can drop out while services
        // still match.
        _groupItemList.value = groupList.filter { it.name.contains(searchQuery.value, true) }
    }
    fun searchQueryChanged(query: String) {
        (searchQuery as MutableStateFlow<String>).value = query
    }
}
