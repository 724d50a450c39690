package com.zoho.zohoflow.customviews.viewModel

import model.ExpandableListParent

/**
 * What the custom views list shows: the shimmer while loading, or the grouped views.
 */
sealed class CustomViewsViewState {
    object Loading : CustomViewsViewState()

    data class Success(val items: List<ExpandableListParent>) : CustomViewsViewState()
}
