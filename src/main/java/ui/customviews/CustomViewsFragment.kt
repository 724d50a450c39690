/*
 * Shows a bottom sheet with an expandable list of custom views that the user can search, favorite
 * and pick from; a pick is returned to the caller as a fragment result and the sheet closes.
 * Callers build it with newInstance or newInstanceForService. The argument keys those set are read
 * back by createViewModelFactory and sendResult, so both sides must use the same keys.
 * onCreateView binds the layout, wires the list, search menu and bottom sheet, then observes the
 * view model, whose Loading and Success states drive the shimmer and the list.
 */
package ui.customviews

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.contacts.BaseBottomSheetFragment
import app.contacts.BasePresenter
import app.customview.adapter.ExpandableCustomViewAdapter
import app.databinding.ReportsActivityBinding
import app.res.ColorIds
import app.res.LayoutIds
import app.res.ResourceIds
import app.res.StringRes
import app.resources.AnalyticsKeys
import app.theme.ThemeManager
import app.util2.BottomSheetInsetController
import app.util2.addDismissOverlay
import app.util2.getPreviousFragment
import app.util2.hideKeyboardFrom
import app.util2.hideQuietly
import app.util2.setupSearchMenuItemWithHint
import app.util2.show
import app.util2.showAppToast
import app.util2.unlockOrientation
import app.viewmodel.factory2.PortalViewModelFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.customview3.CustomView
import model.ExpandableListParent
import com.zoho.zohoflow.customviews.viewModel.CustomViewsViewModel
import com.zoho.zohoflow.customviews.viewModel.CustomViewsViewState

class CustomViewsFragment : BaseBottomSheetFragment<BasePresenter>() {
    private lateinit var binding: ReportsActivityBinding
    private lateinit var adapter: ExpandableCustomViewAdapter

    /**
     * True only when onCreate ran with no saved state, so it is false after a restore.
     */
    private var isFreshStart = false

    /**
     * The factory runs only when the view model is first created, so arguments must already be set
     * by the time observeViewModel touches it in onCreateView.
     */
    private val viewModel: CustomViewsViewModel by viewModels {
        createViewModelFactory()
    }

    /**
     * Reports a chosen view's id and name; it extends Parcelable so an implementation can be
     * placed in a Bundle.
     */
    interface SelectionListener : Parcelable {
        fun onSelected(id: String, name: String)
    }

    override fun onSetup() {}

    /**
     * Passes the color resolved from the sheet-open attribute to showMessageCode; onDestroy passes
     * the sheet-closed one, so the two calls bracket the sheet's life.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        context?.let {
            mListener.showMessageCode(ThemeManager.instance.resolveThemeColor(it, AnalyticsKeys.sheetOpenColorAttr))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isFreshStart = savedInstanceState == null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds.reports_activity, container, false)
        // The layout must be a data binding layout, otherwise bind returns null and the !! throws;
        // binding.root is the same view that is returned.
        binding = DataBindingUtil.bind<ReportsActivityBinding>(view)!!
        // The overlay must exist before bindViews hands mViewDisabler to the inset controller and
        // before the restore block below changes its visibility.
        mViewDisabler = (binding.root as ViewGroup).addDismissOverlay(activity?.supportFragmentManager, mListener)
        setupClickListeners()
        setupRecyclerView()
        setupMenu()

        // bindViews assigns bottomSheetBehavior, so it must run before the saved state is applied.
        bindViews(view, savedInstanceState)

        // On restore, the sheet state is reapplied from the "BottomSheetState" key; for example, a
        // saved STATE_HALF_EXPANDED also makes the overlay visible again, while STATE_COLLAPSED
        // leaves it as created.
        if (savedInstanceState != null) {
            bottomSheetBehavior!!.state = savedInstanceState.getInt("BottomSheetState")
            if (bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                mViewDisabler!!.visibility = View.VISIBLE
            }
        }
        observeViewModel()
        return view
    }

    private fun bindViews(
        view: View,
        savedInstanceState: Bundle?
    ) {
        contentContainer = view.findViewById<FrameLayout>(ResourceIds.bottom_sheet_container)
        // BottomSheetBehavior.from throws if the container's layout params carry no
        // BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from(contentContainer)
        val controller = BottomSheetInsetController(
            mViewDisabler = mViewDisabler,
            mBottomSheetBehaviour = bottomSheetBehavior,
            host = activity
        )

        // The controller shares the overlay, behavior and host activity; every color it produces
        // is forwarded to showErrorCode.
        controller.attach(
            rootView = binding.root,
            savedInstanceState = savedInstanceState,
            block = { color ->
                mListener.showErrorCode(color)
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val frameLayout = view.parent as View

        // Clears the background of the view that hosts this fragment's root.
        frameLayout.setBackgroundColor(ContextCompat.getColor(context!!, android.R.color.transparent))

        // Posted so the state change runs after the container has been laid out.
        contentContainer!!.post { this.toggleBottomSheet() }
    }

    override fun onDestroy() {
        context?.let {
            mListener.showMessageCode(ThemeManager.instance.resolveThemeColor(it, AnalyticsKeys.sheetClosedColorAttr))
            mListener.showErrorCode(
                ContextCompat.getColor(
                    it,
                    ColorIds.status_bar_default
                )
            )
        }

        // Colors are handed back before super.onDestroy, and orientation is unlocked after it.
        super.onDestroy()
        activity?.let {
            it.unlockOrientation()
        }
    }

    override fun onPause() {
        super.onPause()
        activity?.hideKeyboardFrom(binding.root)
    }

    private fun toggleBottomSheet() {
        // Get the correct BottomSheet instance
        val activityCDS = activity?.supportFragmentManager

        // The fragment before this one in the activity's fragment manager must be a
        // BaseBottomSheetFragment, or the cast throws.
        val bottomSheet: BaseBottomSheetFragment<*> = activityCDS!!.getPreviousFragment() as BaseBottomSheetFragment<*>

        // Perform the logic for toggling the BottomSheet state
        if (bottomSheet.bottomSheetBehavior != null
            && bottomSheet.bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        } else {
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }


    private fun setupClickListeners() {
        binding.apply {
            // The done icon only hides the keyboard and dismisses, so no result is sent.
            iconStart.setOnClickListener { onDoneClicked(it) }
        }
    }

    private fun setupRecyclerView() {
        binding.reportsList.apply {
            layoutManager = LinearLayoutManager(this@CustomViewsFragment.context)
            // The adapter is also kept in a field for updateCustomViewList; favorite taps go to
            // the view model and item taps end the sheet with a result.
            adapter = ExpandableCustomViewAdapter().also {
                this@CustomViewsFragment.adapter = it
                it.setFavoriteIconListener { id -> onFavoriteClicked(id) }
                it.setAdapterListener { id, name -> onCustomViewSelected(id, name) }
            }
        }
    }

    private fun setupMenu() {
        val searchItem = binding.toolbar.menu.findItem(ResourceIds.action_search)
        // The search hint is the search_hint string formatted with "views".
        val searchHint = getString(StringRes.search_hint, "views")
        val menu = binding.toolbar.menu
        searchItem.setupSearchMenuItemWithHint(
            block = { query ->
                onSearchTextChanged(query)
            },
            hint = searchHint,
            uiControl = mListener,
            menu = menu
        )
    }

    private fun updateCustomViewList(customViewList: List<ExpandableListParent>, customViewId: String) {
        adapter.submitCvList(customViewList, customViewId)
        // The no-results text shows only for an empty list under a non-empty query: query "abc"
        // with zero items shows it, while query "" with zero items, or any non-empty list, hides
        // it.
        if (customViewList.isEmpty() && viewModel.searchQuery.length > 0) {
            showNoResults(viewModel.searchQuery)
        } else {
            hideNoResults()
        }
    }

    private fun observeViewModel() {
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed; null
        // errors are ignored.
        viewModel.customViews.observe(viewLifecycleOwner) { state ->
            handleViewState(state)
        }

        viewModel.errorMsg.observe(viewLifecycleOwner) { error ->
            error?.let {
                showErrorMessage(it)
            }
        }
    }

    private fun handleViewState(state: CustomViewsViewState) {
        when (state) {
            is CustomViewsViewState.Loading -> showShimmer()
            is CustomViewsViewState.Success -> {
                // The list is submitted with the current selectedCvId before the shimmer is
                // hidden.
                updateCustomViewList(state.items, viewModel.selectedCvId)
                hideShimmer()
            }
        }
    }

    private fun onCustomViewSelected(id: String, name: String) {
        // Receivers of the result must read the keys "selected_cv_name" and "selected_cv_id".
        val result = Bundle().apply {
            putString("selected_cv_name", name)
            putString("selected_cv_id", id)
        }
        sendResult(result)
        hideSoftKeyboardDelayed()
    }

    private fun onFavoriteClicked(id: String) {
        viewModel.favoriteIconClicked(id)
    }

    private fun onDoneClicked(view: View) {
        hideSoftKeyboardDelayed()
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        // Missing arguments become empty strings, so an instance from newInstance, which sets no
        // service_id, gets an empty serviceId.
        val portalId = arguments!!.getString("zso_id") ?: ""
        val serviceId = arguments!!.getString("service_id") ?: ""
        val selectedCvId = arguments!!.getString("selected_cv_id") ?: ""
        return PortalViewModelFactory(portalId, serviceId, selectedCvId)
    }

    private fun sendResult(result: Bundle) {
        // The result is posted under the tag the caller gave as lTag; if it is absent, the key is
        // an empty string.
        val listenerTag = arguments!!.getString("listnerTag") ?: ""
        this@CustomViewsFragment.setFragmentResult(listenerTag, result)
    }

    private fun hideSoftKeyboardDelayed() {
        activity?.hideKeyboardFrom(binding.root)
        // Dismissal waits 150 ms after the keyboard is asked to hide.
        binding.root.postDelayed({
            dismiss2()
        }, 150)
    }


    private fun showShimmer() {
        binding.shimmerLayout.show()
    }

    private fun hideShimmer() {
        binding.shimmerLayout.hideQuietly()
    }

    fun showNoResults(searchQuery: String) {
        // The query is wrapped in double quotes before formatting, so abc appears as "abc" in the
        // no_results_found text.
        binding.tvNoResultsFound.text = getString(StringRes.no_results_found, "\"$searchQuery\"")
        binding.tvNoResultsFound.show()
    }

    fun hideNoResults() {
        binding.tvNoResultsFound.hideQuietly()
    }

    private fun onSearchTextChanged(query: String?) {
        // A null query is treated as an empty one.
        viewModel.onSearchQueryChanged(query ?: "")
    }

    private fun showErrorMessage(error: String) {
        showAppToast(error)
    }

    companion object {
        @JvmStatic
        fun newInstance(
            portalId: String,
            selectedCvId: String,
            lTag: String
        ): CustomViewsFragment {
            // Sets the same keys as newInstanceForService except service_id.
            val fragment = CustomViewsFragment()
            val args = Bundle().apply {
                putString("selected_cv_id", selectedCvId)
                putString("zso_id", portalId)
                putString("listnerTag", lTag)
            }
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun newInstanceForService(
            portalId: String,
            serviceId: String,
            selectedCvId: String,
            lTag: String
        ): CustomViewsFragment {
            // Like newInstance, but it also stores service_id for the view model factory.
            val fragment = CustomViewsFragment()
            val args = Bundle().apply {
                putString("selected_cv_id", selectedCvId)
                putString("zso_id", portalId)
                putString("service_id", serviceId)
                putString("listnerTag", lTag)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
