package app.contacts

/**
 * The bottom-sheet fragment base under the name its screens use.
 */
typealias BaseFragment<P> = BaseBottomSheetFragment<P>
