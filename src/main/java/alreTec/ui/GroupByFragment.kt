/*
 * Shows a bottom sheet that lists groups from a view model built for the portal id in the
 * arguments, and marks the group whose id was passed as selected. `newInstance` puts three string
 * keys into the arguments, and later steps read them back: the factory reads the portal id,
 * `populateGroups` reads the selected id, and `handleGroupSelection` reads the listener. Tapping a
 * row tells the parcelable listener, hides the keyboard and dismisses the sheet 150 ms later. The
 * filter icon dismisses the same way but does not notify the listener. The host receives a theme
 * colour in `onCreate` and on each sheet state change, and gets default colours back in
 * `onDestroy`.
 */
package alreTec.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.contacts.BaseBottomSheetFragment
import app.contacts.BasePresenter
import app.databinding.ToolbarListBinding3
import app.res.ColorIds
import app.res.ResourceIds
import app.res.LayoutIds
import app.res.TextIds
import app.resources.AnalyticsKeys
import app.theme.ThemeManager
import app.util2.BottomSheetInsetController
import app.util2.addDismissOverlay
import app.util2.getParcelableCompat
import app.util2.getPreviousFragment
import app.util2.hideKeyboardFrom
import app.util2.setupSearchMenuItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zoho.zohoflow.alreTec.viewModel.GroupByServiceViewModel
import org.dorreria.OrgViewModelFactory
import requests.grouped.RequestGroupAdapter

class GroupByFragment : BaseBottomSheetFragment<BasePresenter>() {

    private lateinit var mBinding: ToolbarListBinding3
    private lateinit var mAdapter: RequestGroupAdapter

    /**
     * The factory runs lazily on first access, so the arguments must already be set by then; the
     * first access is in `setupDataObservers`.
     */
    private val viewModel by viewModels<GroupByServiceViewModel> { createViewModelFactory() }

    /**
     * The listener is `Parcelable` so it can travel inside the arguments bundle and come back with
     * the fragment when it is recreated.
     */
    interface GroupSelectListener : Parcelable {
        fun onGroupSelected(groupId: String, groupName: String)
    }

    companion object {
        @JvmStatic
        fun newInstance(
            portalId: String,
            selectedGroupId: String,
            listener: GroupSelectListener
        ): GroupByFragment {
            // These key strings must match the ones read in `createViewModelFactory`,
            // `populateGroups` and `handleGroupSelection`; renaming one side alone breaks the
            // lookup.
            val fragment = GroupByFragment()
            val bundle = Bundle()
            bundle.putString("selected_cv_id", selectedGroupId)
            bundle.putString("zso_id", portalId)
            bundle.putParcelable("Group_view_fragment_listener", listener)

            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * The dismissal is posted on the root view with a 150 ms delay, so it runs on the main thread
     * after the keyboard hide request.
     */
    private fun hideKeyboardAndReload() {
        activity?.hideKeyboardFrom(mBinding.root)
        mBinding.root.postDelayed({ runDelayedAction() }, 150L)
    }

    private fun runDelayedAction() {
        dismissSheet()
    }

    /**
     * The adapter calls this with the name first, while the listener takes the id first. If no
     * listener is found, the `?.` skips the notification but the sheet still closes.
     */
    private fun handleGroupSelection(groupName: String, groupId: String) {
        // Notify the listener that a group was selected
        (getParcelableCompat(
            arguments, "Group_view_fragment_listener",
            GroupSelectListener::class.java
        ))?.onGroupSelected(groupId, groupName)

        // Hide the keyboard, then finish after a short delay
        hideKeyboardAndReload()
    }


    /**
     * Each query change goes to the view model; a null query is sent as an empty string.
     */
    private fun setupMenu() {

        val searchMenuItem = mBinding.toolbar.menu.findItem(ResourceIds.searchItem)
        searchMenuItem.setupSearchMenuItem(
            { onSearchQueryChanged(it) },
            TextIds.searchHint,
            mListener,
            mBinding.toolbar.menu
        )
    }

    private fun setupFilterButton() {
        mBinding.iconLeft.setOnClickListener { onFilterClicked(it) }
    }

    private fun onSearchQueryChanged(query: String?) {
        viewModel.searchQueryChanged(query ?: "")
    }


    private fun onFilterClicked(view: View) {
        hideKeyboardAndReload()
    }


    /**
     * Without a `zso_id` argument, the view model is built for "-1".
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        val zsoId = arguments?.getString("zso_id") ?: "-1"
        return OrgViewModelFactory(zsoId);
    }

    /**
     * Mirrors the sheet below: this sheet expands only when the previous one is expanded. Any
     * other state, including half-expanded or a null behavior, gives collapsed.
     */
    private fun expandSheetIfCollapsed() {
        val previousFragment =
            activity?.supportFragmentManager?.getPreviousFragment() as BaseBottomSheetFragment<*>
        val previousBehavior = previousFragment.bottomSheetBehavior
        if (previousBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        } else
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * `contentContainer` and `bottomSheetBehavior` are assigned here, so this must run before the
     * state restore in `onCreateView` and before the post in `onViewCreated`.
     */
    private fun setupBottomSheet(view: View) {
        contentContainer = view.findViewById(ResourceIds.bottomSheetContainer)
        bottomSheetBehavior = BottomSheetBehavior.from(contentContainer)
        val insetController = BottomSheetInsetController(
            mViewDisabler,
            bottomSheetBehavior as BottomSheetBehavior<FrameLayout>,
            activity
        )
        insetController.attach(mBinding.root) { newState -> onSheetStateChanged(newState) }
    }

    private fun onSheetStateChanged(newState: Int) {
        mListener.showErrorCode(newState)
    }

    private fun setupDataObservers() {
        viewModel.groupItemList.observe(viewLifecycleOwner) { populateGroups(it) }

    }

    /**
     * The selected id is read again on every list emission; it becomes an empty string when
     * absent.
     */
    private fun populateGroups(groupItemList: List<Any>) {
        val selectedCvId = arguments?.getString("selected_cv_id") ?: ""
        mAdapter.submitItems(groupItemList, selectedCvId)

    }

    /**
     * `mAdapter` must be assigned before `setupDataObservers`, because the observer calls
     * `submitItems` on it.
     */
    private fun setupRecyclerView() {
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        mAdapter = RequestGroupAdapter(::handleGroupSelection)
        mBinding.recyclerView.adapter = mAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no context, the theme colour is not sent; `onDestroy` sends the default colours
        // back.
        val context = context ?: return
        mListener.showMessageCode(
            ThemeManager.instance
                .resolveThemeColor(context, AnalyticsKeys.groupByColor)
        )

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(LayoutIds.groupByFragment, container, false)
        mBinding = DataBindingUtil.bind(root)!!

        // The overlay must exist before `setupBottomSheet`, because the inset controller takes
        // `mViewDisabler`.
        mViewDisabler = (mBinding.root as ViewGroup).addDismissOverlay(activity?.supportFragmentManager, mListener)

        setupFilterButton()
        setupRecyclerView()
        setupBottomSheet(root)
        setupDataObservers()

        // Handle state restoration
        savedInstanceState?.let {
            // `getInt` returns 0 if the key is missing. A restored half-expanded state also shows
            // the overlay.
            bottomSheetBehavior.state =
                it.getInt("BottomSheetState")
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                mViewDisabler.visibility = View.VISIBLE
            }
        }
        setupMenu()
        return root
    }

    override fun onDestroy() {
        val context = context
        if (context != null) {
            mListener.showMessageCode(
                ThemeManager.instance
                    .resolveThemeColor(context, AnalyticsKeys.defaultColor)
            )
            mListener.showErrorCode(
                ContextCompat.getColor(context, ColorIds.defaultHostColor)
            )
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View).setBackgroundColor(
            ContextCompat.getColor(
                context!!,
                android.R.color.transparent
            )
        )
        // Posted so the previous fragment's state is read after the layout pass has attached this
        // sheet.
        contentContainer.post { expandSheetIfCollapsed() }
    }
}
