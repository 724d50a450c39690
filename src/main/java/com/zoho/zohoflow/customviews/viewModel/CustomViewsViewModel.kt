/*
 * Keeps the custom views of one portal and service and publishes them through LiveData, grouped
 * into favorites, custom and predefined sections. At construction a local load and a remote load
 * run concurrently; each one replaces the cached list and re-applies the current search, so
 * whichever finishes last decides what is shown. Toggling a favorite flips the flag in the cache
 * and republishes it at once, then calls the favorite use case. On success it reloads from remote;
 * on failure it shows a message and reloads from local.
 */
package com.zoho.zohoflow.customviews.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.zohoflow.base.BaseApplication
import app.contacts.ApiResult
import app.customview3.CustomView
import app.customview3.CustomViewExpandableChild
import kotlinx.coroutines.launch
import model.ExpandableListParent
import app.res.ResourceIdsD
import app.customview.usecase.FavoriteCustomViewUseCase
import app.customview.usecase.RequestTypeUseCase
import app.util2.getString2
import app.util2.setLiveDataValue

class CustomViewsViewModel(
    private val portalId: String,
    private val serviceId: String,
    val selectedCvId: String,
    private val getCustomViewAsync: RequestTypeUseCase,
    private val makeFavoriteCustomViewsAsync: FavoriteCustomViewUseCase
) : ViewModel() {

    /**
     * Last loaded list, before any filtering; searching filters it but never replaces it.
     */
    private lateinit var customViewList: List<CustomView>

    private val _customViews = MutableLiveData<CustomViewsViewState>()
    val customViews: LiveData<CustomViewsViewState> = _customViews

    private val _errorMsg = MutableLiveData<String?>()
    val errorMsg: LiveData<String?> = _errorMsg

    /**
     * Reapplied after every load so an active filter survives a refresh.
     */
    private var _searchQuery: String = ""
    val searchQuery: String
        get() = _searchQuery

    init {
        customViewList = listOf()
        // The two child coroutines run side by side and neither waits for the other.
        viewModelScope.launch {
            launch {
                loadCvFromLocal()
            }

            launch {
                loadCvFromRemote()
            }
        }
    }

    /**
     * Requests the opposite of the flag on the given view; a null view requests true.
     */
    private suspend fun favCustomView(portalId: String, cvId: String, serviceId: String, customView: CustomView?) {
        when (val resultState = makeFavoriteCustomViewsAsync.runUseCase(
            FavoriteCustomViewUseCase.RequestValue(
                portalId,
                cvId,
                serviceId,
                !(customView?.isFavorite ?: false)
            )
        )) {
            is ApiResult.Success -> {
                loadCvFromRemote()
            }
            is ApiResult.Failure -> {
                // The error is set and then reset to null, so the LiveData does not keep holding
                // the old message.
                _errorMsg.setLiveDataValue(BaseApplication.getInstance().getString(ResourceIdsD.favoriteUpdateFailed))
                _errorMsg.setLiveDataValue(null)
                // Replaces the optimistically toggled cache with the locally stored list.
                loadCvFromLocal()
            }
        }
    }

    private fun getChildCustomView(
        customView: CustomView,
        parentId: String
    ): CustomViewExpandableChild {
        return CustomViewExpandableChild(
            customView.id,
            parentId,
            customView.name,
            customView.isFavorite,
            customView.createdOn
        )
    }

    /**
     * A view can appear twice, under Favorites and under its type section; a non-favorite view
     * whose viewType is neither 0 nor 3 is dropped. Empty sections are left out, so an empty input
     * yields an empty list. For example, A (favorite, type 0) and B (type 3) give [Favorites: A],
     * [Custom Views: A], [Predefined Views: B].
     */
    private fun groupCustomViews(list: List<CustomView>): MutableList<ExpandableListParent> {
        val outputList = mutableListOf<ExpandableListParent>()

        val favCv = mutableListOf<CustomViewExpandableChild>()
        val customCv = mutableListOf<CustomViewExpandableChild>()
        val predefinedCv = mutableListOf<CustomViewExpandableChild>()

        for (cv in list) {
            if (cv.isFavorite) {
                // Child parent ids "0", "1" and "2" match the ids of the section parents built
                // below.
                favCv.add(getChildCustomView(cv, "0"))
            }
            if (cv.viewType == 0)
                customCv.add(getChildCustomView(cv, "1"))

            if (cv.viewType == 3)
                predefinedCv.add(getChildCustomView(cv, "2"))
        }

        if (favCv.size > 1) {
            // Favorites are sorted by creation time, oldest first; the other sections keep input
            // order.
            favCv.sortWith { a, b ->
                compareValues(
                    a.createdTime,
                    b.createdTime
                )
            }
        }

        if (favCv.isNotEmpty()) {
            outputList.add(
                ExpandableListParent(
                    "0",
                    getString2(ResourceIdsD.favorites),
                    true,
                    true,
                    favCv
                )
            )
        }

        if (customCv.isNotEmpty()) {
            outputList.add(
                ExpandableListParent(
                    "1",
                    getString2(ResourceIdsD.customViews),
                    true,
                    true,
                    customCv
                )
            )
        }

        if (predefinedCv.isNotEmpty()) {
            outputList.add(
                ExpandableListParent(
                    "2",
                    getString2(ResourceIdsD.predefinedViews),
                    true,
                    true,
                    predefinedCv
                )
            )
        }

        return outputList
    }

    internal suspend fun loadCvFromLocal() {
        val result = getCustomViewAsync.runUseCase(
            RequestTypeUseCase.RequestValue(
                requestType = 2,
                portalId = portalId,
                serviceId = serviceId
            )
        )
        when (result) {
            is ApiResult.Success -> {
                customViewList = result.data as List<CustomView>
                onSearchQueryChanged(searchQuery)
            }
            is ApiResult.Failure -> {
                // When the local read fails, the screen shows Loading and waits for the remote
                // result instead of an empty list.
                _customViews.setLiveDataValue(CustomViewsViewState.Loading)
            }
        }
    }

    internal suspend fun loadCvFromRemote() {
        val result = getCustomViewAsync.runUseCase(
            RequestTypeUseCase.RequestValue(
                requestType = 0,
                portalId = portalId,
                serviceId = serviceId
            )
        )
        when (result) {
            is ApiResult.Success -> {
                customViewList = result.data as List<CustomView>
                onSearchQueryChanged(searchQuery)
            }
            is ApiResult.Failure -> {
                // The message is cleared right after it is set, just as for favorite failures.
                _errorMsg.setLiveDataValue(result.error.message)
                _errorMsg.setLiveDataValue(null)
            }
        }
    }

    private fun setModel(list: List<CustomView>) {
        viewModelScope.launch {
            // Grouping is done when this coroutine runs, not when setModel is called.
            _customViews.setLiveDataValue(CustomViewsViewState.Success(groupCustomViews(list)))
        }
    }

    fun favoriteIconClicked(cvId: String) {
        viewModelScope.launch {
            // cv is the object from before the toggle, so favCustomView below sees the old flag
            // and requests its opposite.
            val cv = customViewList.find { it.id == cvId }
            val cvPosition = customViewList.indexOf(cv)
            val list = customViewList as MutableList<CustomView>
            // Every field is copied through unchanged except isFavorite, which is negated: false
            // becomes true.
            list[cvPosition] = customViewList[cvPosition].let { it.copy(it.portalId, it.serviceId, it.id, it.name, !(cv?.isFavorite ?: true), it.viewType, it.criteriaList, it.pattern, it.createdOn) }
            setModel(list)

            favCustomView(portalId, cvId, serviceId, cv)
        }
    }

    fun onSearchQueryChanged(newSearchQuery: String) {
        _searchQuery = newSearchQuery

        // A blank query, even one made only of spaces, shows the whole list.
        if (newSearchQuery.isBlank()) {
            setModel(customViewList)
        } else {
            // Case-insensitive match on name.
            setModel(customViewList.filter {
                // For example, "open" matches both "Open Tickets" and "Reopened".
                it.name.contains(searchQuery, true)
                        || it.name.startsWith(searchQuery, true)
            })
        }
    }
}
