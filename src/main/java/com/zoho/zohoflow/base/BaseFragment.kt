package com.zoho.zohoflow.base

/**
 * The bottom-sheet fragment base under the name its screens use.
 */
typealias BaseFragment<P> = app.contacts.BaseBottomSheetFragment<P>
