/*
 * Shows a list of request jobs from AlreTecViewModel in a RecyclerView with sticky headers, along
 * with search, sort and group-by controls. The view model is built by a factory from the "zso_id"
 * argument that newInstance stores, and onCreate hands it to the base class as viewModel. The base
 * class receives jobsObserver and refreshObserver: job lists go through showJobs into the adapter,
 * and a true refresh event reloads local data and then refreshes the view model. Sort choices come
 * back as a fragment result and group choices through a listener passed to host.showGroupBy, and
 * both end in setGroupBySortBy.
 */
package alreTec.ui

import android.os.Bundle
import android.os.Parcel
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.contacts.ApiEndpoints
import app.contacts.ListItem
import app.events2.MyRequestEvent
import app.joblist.BaseViewModelJobListFragment
import app.res.DrawableIds
import app.res.ResourceIds
import app.res.ResourceIdsB
import app.res.ResourceIdsD
import app.type.LayoutEventLauncher
import app.util2.CustomViewHelper
import app.util2.PrefsHelper
import app.util2.slideOutFar
import app.util2.slideInAndShow
import app.util2.getString2
import app.util2.hideQuietly
import app.util2.setupSearchMenuItem
import app.util2.show
import app.util2.showAppToast
import decoration.StickyHeaderDecoration
import org.dorreria.ServicesViewModelFactory
import com.zoho.zohoflow.alreTec.viewModel.AlreTecViewModel
import taskList.TaskListAdapter

class AlreTecFragment : BaseViewModelJobListFragment() {

    private var portalId: String? = null

    /**
     * Null emissions are skipped, and any other value is cast to List<ListItem> before it is
     * displayed.
     */
    private val jobsObserver = Observer<Any?> {
        if (it != null) {
            showJobs(it as List<ListItem>)
        }
    }

    /**
     * Only a value equal to true acts, so false or null does nothing. Local data is reloaded
     * before the view model is asked to refresh.
     */
    private val refreshObserver = Observer<Any?> {
        if (it == true) {
            reloadLocal()
            this@AlreTecFragment.viewModel2.onRefresh()
        }
    }

    companion object{
        @JvmStatic
        fun newInstance(portalId: String): AlreTecFragment {
            val fragment = AlreTecFragment()
            val args = Bundle()
            // The key "zso_id" has to match the one read in createFactory and in onCreate.
            args.putString("zso_id",portalId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Runs when viewModel2 is first accessed. A missing argument or key gives the factory the
     * portal id "-1".
     */
    private fun createFactory(): ServicesViewModelFactory {
        val args = arguments
        val portalId = args?.getString("zso_id") ?: "-1"
        return ServicesViewModelFactory(portalId)
    }

    override fun getJobListObserver() = jobsObserver
    override fun getEventObserver() = refreshObserver
    override fun onAssigneeUpdated() {}
    /**
     * The view model is created lazily on first access, which happens in onCreate, so the
     * arguments must already be set by then.
     */
    private val viewModel2: AlreTecViewModel by viewModels(factoryProducer = { createFactory() })

    /**
     * Stops the pull-to-refresh spinner. The loading layout is visible only for an empty list, so
     * zero items give VISIBLE and one or more give GONE. The adapter is attached on the first
     * call, and every call then replaces its tasks.
     */
    fun showJobs(jobList: List<ListItem>) {

        binding.refreshLayout.isRefreshing = false

        if (jobList.isNotEmpty()) {
            binding.loadingLayout.visibility = View.GONE
        } else {
            binding.loadingLayout.visibility = View.VISIBLE
        }

        if (binding.jobsList.adapter == null){
            binding.jobsList.adapter = adapter
            adapter.setTasks(jobList)
        } else{
            adapter.setTasks(jobList)
        }

    }

    /**
     * Two known group-by names are replaced with localized strings, and any other name is shown as
     * it is. The emptyText view serves as the clickable group-by title.
     */
    fun updateGroupByTitle(){

        if (viewModel2.groupByName == "Open Requests by Timeline") {
            binding.emptyText.text = getString(ResourceIdsD.open_requests_by_timeline)
        }else if (viewModel2.groupByName == "Open Requests by Orchestration") {
            binding.emptyText.text = getString(ResourceIdsD.open_requests_by_orchestration)
        }else{
            binding.emptyText.text = viewModel2.groupByName
        }


    }

    /**
     * Called from onCreateView to set the toolbar title and put the toolbar in its expanded state.
     */
    override fun onSetup() {

        titleState.set(
            getString(ResourceIdsD.my_requests)
        )
        expandedState.set(true)
    }

    override fun showServiceError(jobId: String) {
        // The jobId is not used, so every service error shows the same toast.
        showAppToast(getString2(ResourceIdsD.service_error))
    }

    override fun isFilterEnabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu would not be invoked for this fragment.
        setHasOptionsMenu(true)

        arguments?.also {
            portalId = it.getString("zso_id")
        }

        viewModel = viewModel2
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(ResourceIdsB.menu_my_request_jobs, menu)
        // The observers are tied to viewLifecycleOwner and capture this menu, so later sort-order
        // changes update its icon.
        observeViewModel(menu)

        val item = menu.findItem(ResourceIds.action_search)
        item.setupSearchMenuItem(
            block = this::onSearchQuery,
            hint = ResourceIdsD.search_hint,
            uiControl = host, menu = menu
        )

        // A sort order that has not been saved defaults to "ascending".
        val sort =
            PrefsHelper.getStringPref("current_my_request_sort_order") ?: "ascending"

        when (sort) {

            "ascending" -> {
                // Item index 1 of the inflated menu is expected to be the sort item. Any stored
                // value other than the two handled ones leaves its icon unchanged.
                menu.getItem(1).icon =
                    ContextCompat.getDrawable(requireContext(), DrawableIds.ic_sort_ascending)
            }

            "descending" -> {
                menu.getItem(1).icon =
                    ContextCompat.getDrawable(requireContext(), DrawableIds.ic_sort_descending)
            }

        }


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class creates the binding here, so the adapter and decoration set up below must
        // come after this call.
        val v = super.onCreateView(inflater, container, savedInstanceState)

        adapter = TaskListAdapter(this, null)
        stickyHeaderDecoration =
            StickyHeaderDecoration(binding.jobsList, adapter, true)
        binding.jobsList.addItemDecoration(stickyHeaderDecoration)
        adapter.setWideLayout(true)
        onSetup()

        // The saved filter count, which defaults to 0, sets the filter badge.
        val count = PrefsHelper.getIntPref("current_my_req_filter_count", 0)
        updateBadge(false, count)

        // The back button may not exist in the layout, and the safe call skips wiring it in that
        // case.
        v.findViewById<View>(ResourceIds.back_button)?.setOnClickListener { onBackClicked(it) }
        binding.emptyText.setOnClickListener { onGroupByClicked(it) }
        binding.refreshIcon.setOnClickListener { onGroupByTitleClicked(it) }
        binding.addButton.setOnClickListener { onAddRequestClicked(it) }

        binding.jobsList.attachItemTouchHelper()

        // Sticky headers are grouped by the "header_display_name" field.
        updateStickyHeader("header_display_name")
        updateGroupByTitle()

        return v
    }

    private fun onSearchQuery(text: String?) {
        // A null query is passed to the view model as an empty string.
        viewModel2.onSearch(text.orEmpty())
    }

    private fun onBackClicked(view: View) {
        host.navigateBack()
    }

    override fun onDestroy() {
        // Resets the view model's search to an empty string before the fragment is destroyed.
        viewModel2.onSearch("")
        super.onDestroy()
    }

    private fun onGroupByClicked(view: View) {
        showGroupByDialog()
    }

    private fun onGroupByTitleClicked(view: View) {
        showGroupByDialog()
    }

    private fun onAddRequestClicked(view: View) {
        LayoutEventLauncher.launchEvent(MyRequestEvent.ADD_MY_REQUEST_CLICKED)
        // portalId is null when the fragment was created without arguments.
        host.showLabel(portalId)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Only the sort item is handled here. Every item, including the sort item, is still passed
        // on to super.
        if (item.itemId == ResourceIds.action_sort) {

            val dialog = SortOptionsDialog()

            activity?.let { activity ->

                val fm = activity.supportFragmentManager

                // The dialog opens with the view model's current sort field and order preselected.
                dialog.setSelectedSort(
                    viewModel2.mSortBy,
                    viewModel2.sortOrder
                )

                // Registering with the activity's fragment manager replaces any earlier listener
                // for this key, and the key matches the branch in onSortOrderResult.
                fm.setFragmentResultListener(
                    "my_request_job_list_fragment",
                    activity,
                    { requestKey, result ->
                        onSortOrderResult(requestKey, result) }
                )

                dialog.show(fm, "my_req_list_dialog")
            }
            // The event is logged even when there is no activity and no dialog is shown.
            LayoutEventLauncher.launchEvent(MyRequestEvent.SORT_BY_CLICKED)
        }

        return super.onOptionsItemSelected(item)
    }


    override fun onResume() {
        super.onResume()
        // Clears any selected view that is still set when this screen resumes.
        if (CustomViewHelper.hasSelectedView()){
            CustomViewHelper.clearSelectedView()
        }
    }

    override fun onListScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int
    ) {
        // Scrolling down (dy > 0) slides out the add button if it is visible. Any other dy,
        // including 0, slides it back in if it is GONE, and an INVISIBLE button is left as it is.
        when {
            dy > 0 -> if (binding.addButton.visibility == View.VISIBLE) binding.addButton.apply {
                slideOutFar()
            }
            else -> if (binding.addButton.visibility == View.GONE) binding.addButton.apply {
                slideInAndShow()
            }
        }
    }

    private fun onSortOrderResult(requestKey: String, result: Bundle) {
        // Results under any other request key are ignored.
        when (requestKey) {
            "my_request_job_list_fragment"  -> {
                // Either value may be null if the dialog did not put it in the bundle.
                val sortBy =
                    result.getString(ApiEndpoints.ParamNames.sortFieldKey())
                val sortOrder =
                    result.getString(ApiEndpoints.ParamNames.sortOrderKey)
                // The sort order is applied before the sort field, whose setter reloads the list.
                viewModel2.sortOrder(sortOrder)
                viewModel2.setGroupBySortBy(sortBy)
            }
        }
    }

    private fun showGroupByDialog() {

        // The group-by screen receives the current group. The listener has to be Parcelable, but
        // it writes nothing to the parcel and reports no special contents.
        host.showGroupBy(portalId, viewModel2.mGroupBy,
            object : GroupByFragment.GroupSelectListener {
                override fun describeContents(): Int {
                    return 0
                }

                override fun onGroupSelected(id: String, name: String) {
                    // Stores the chosen group id and name, then refreshes the title from the
                    // stored name.
                    viewModel2.setGroupBySortBy(group = id, groupByName = name)
                    updateGroupByTitle()
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {
                }
            })
    }

    //viewmodel

    private fun observeViewModel(menu: Menu) {
        viewModel2.jobLoaded.observe(viewLifecycleOwner) {
            // The shimmer is shown while jobs are loading (false) and hidden once they have loaded
            // (true).
            updateShimmer(it)
        }
        viewModel2.observableSortOrder.observe(viewLifecycleOwner) {
            updateSortIcon(menu, it)
        }
    }

    private fun updateShimmer(loaded: Boolean) {
        val shimmer = binding.shimmerLayout
            if (loaded) {
                shimmer.hideQuietly()
            } else {
                shimmer.show()
            }
    }

    /**
     * Uses the same icon logic as onCreateOptionsMenu, and a null or unknown order leaves the icon
     * unchanged.
     */
    private fun updateSortIcon(menu: Menu, order: String?) {
        when (order) {
            "ascending" -> {
                menu.getItem(1).icon =
                    ContextCompat.getDrawable(requireContext(), DrawableIds.ic_sort_ascending)
            }
            "descending" -> {
                menu.getItem(1).icon =
                    ContextCompat.getDrawable(requireContext(), DrawableIds.ic_sort_descending)
            }
        }
    }
}
