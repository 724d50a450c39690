/*
 * Lists a portal's services in a grid with pull-to-refresh, paging on scroll and a search menu
 * item whose queries filter through the presenter. A tap goes to the presenter's showService,
 * which answers through the ServiceEditView callbacks: showServiceInfo hands the service to the
 * host, and showCount and showRetry open and close a blocking progress dialog. The requestPending
 * flag lets only one tap through until the host has been shown that service. The list's scroll
 * position is saved in the instance state, held in savedLayoutState and applied when the grid
 * adapter is first built. A preference listener, which lives as long as the view, refreshes the
 * title when the plural service name changes.
 */
package app.addrequest.ui

import android.content.SharedPreferences
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ServiceAdapter
import app.contacts.BaseBottomSheetFragment
import app.contacts.PresenterCache
import app.databinding.RefreshListBinding
import app.dialogs.ProgressDialogFragment
import app.portal3.PortalListPresenter
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.MenuIds
import app.res.StringIds
import app.res.ViewIds
import app.util2.PrefsHelper
import app.util2.PrefsUtils
import app.util2.computeColumnCount
import app.util2.dpToPx
import app.util2.hideKeyboardFrom
import app.util2.setAdjustResize
import app.util2.setupSearchMenuItemWithHint
import app.util2.toggleOrientation
import app.util2.unlockOrientation
import com.zoho.zohoflow.ServiceFactory
import layout.ServiceSummary

class ServicesFragment : BaseBottomSheetFragment<PortalListPresenter>(), ServiceEditView {

    /**
     * Stays null until the first list arrives in showItems.
     */
    private var adapter: ServiceAdapter? = null
    /**
     * Non-null only from showCount until showRetry dismisses it.
     */
    private var progressDialog: ProgressDialogFragment? = null
    lateinit var binding: RefreshListBinding
    private lateinit var portalId: String
    /**
     * Layout manager state read in onViewStateRestored and applied only when setupServiceList
     * first builds the grid.
     */
    private var savedLayoutState: Parcelable? = null
    /**
     * Set by a service tap, and cleared 500 ms after showServiceInfo or when the view is rebuilt.
     */
    private var requestPending = false

    // Kept as one instance so the same listener can be unregistered later
    private val preferenceListener =
        SharedPreferences.OnSharedPreferenceChangeListener { preferences: SharedPreferences?, key: String? ->
            onPreferenceChanged(
                preferences,
                key
            )
        }

    companion object Factory {
        @JvmStatic
        fun newInstance(portalId: String): ServicesFragment {
            val fragment = ServicesFragment()
            fragment.arguments = Bundle().apply { putString("zso_id", portalId) }
            return fragment
        }

        /**
         * Takes the same arguments as newInstance plus the "isFromAppLink" flag.
         */
        fun newInstanceFromAppLink(portalId: String, from: Boolean): ServicesFragment {
            val fragment = ServicesFragment()
            fragment.arguments = Bundle().apply {
                putString("zso_id", portalId)
                putBoolean("isFromAppLink", from)
            }
            return fragment
        }
    }

    private fun clearLoadingFlag() {
        requestPending = false
    }

    private fun setupServiceList(list: List<ServiceSummary?>) {
        // The first list arrives via post, so measuredWidth is set by now; the cell width is the
        // sum of the converted 167 and 8 values.
        val columns = computeColumnCount(binding.list.measuredWidth, dpToPx(167) + dpToPx(8))
        binding.list.layoutManager = GridLayoutManager(context, columns)
        adapter = ServiceAdapter(
            isMiniLayout = false,
            columnCount = columns,
            onServiceClicked = { onServiceClicked(it) }
        )
        adapter!!.submitList(list)
        binding.list.adapter = adapter
        // The state has to go on this new grid manager, because the one from setupScrollListener
        // has just been replaced; a null value leaves the list at the top.
        savedLayoutState?.let {
            binding.list.layoutManager?.onRestoreInstanceState(it)
        }
    }

    /**
     * Taps made while one is pending are dropped, so a quick double tap opens only one service.
     */
    private fun onServiceClicked(serviceId: String) {
        if (!requestPending) {
            requestPending = true
            presenter.showService(serviceId)
        }
    }

    private fun onSearchQuery(newQuery: String?) {
        presenter.filter(newQuery.toString())
    }

    private fun onPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        // Only the plural-name key matters; every other key is ignored.
        when (key) {
            "current_service_plural" -> {
                onSetup()
                // The header's title is built from the plural only on a full rebind.
                binding.invalidateAll()
            }
        }
    }

    override fun onSetup() {
        titleState.set(PrefsUtils.getCurrentServicePlural())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        portalId = arguments?.getString("zso_id") ?: "-1"
        // A fresh start makes a new presenter; a restore reuses the cached one, and a null or
        // wrongly typed cache result also falls back to a new one.
        presenter =
            if (savedInstanceState == null) ServiceFactory.createPortalListPresenter(portalId)
            else PresenterCache.getInstance()
                .restorePresenter(savedInstanceState) as? PortalListPresenter
                ?: ServiceFactory.createPortalListPresenter(portalId)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuIds.SERVICES_MENU, menu)
        val searchItem: MenuItem = menu.findItem(ViewIds.MENU_SEARCH)
        searchItem.setupSearchMenuItemWithHint(
            { onSearchQuery(it) },
            getString(StringIds.SEARCH_HINT, PrefsUtils.getCurrentServicePlural()),
            host,
            menu
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, LayoutIds.SERVICES_LAYOUT, container, false)
        binding.setViewModel(presenter)
        // A rebuilt view starts with taps allowed, even if an earlier delayed clear has not yet
        // run.
        clearLoadingFlag()
        setupScrollListener()
        onSetup()
        binding.refreshLayout.setOnRefreshListener { refreshServices() }
        // Registered here and removed in onDestroyView, so the listener lives exactly as long as
        // the view.
        PrefsHelper.getPrefs().registerOnSharedPreferenceChangeListener(preferenceListener)
        return binding.root
    }

    override fun onDestroyView() {
        // The filter is reset before the view goes, so a presenter reused from the cache starts
        // unfiltered.
        presenter.filter("")
        super.onDestroyView()
        PrefsHelper.getPrefs().unregisterOnSharedPreferenceChangeListener(preferenceListener)
        activity?.let { it.setAdjustResize() }
    }

    override fun hideList() {
        host.clearSelection()
        host.refreshView()
    }

    override fun showServiceInfo(
        portalId: String,
        serviceId: String,
        serviceName: String,
        servicePluralName: String,
        isNew: Boolean
    ) {
        host.showCredentials(portalId, serviceId, serviceName, servicePluralName, isNew)
        // The 500 ms delay keeps later taps blocked while the host shows the chosen service.
        binding.root.postDelayed({ clearLoadingFlag() }, 500L)
    }

    override fun showLoading() {
        binding.headerLayout.visibility = View.VISIBLE
    }

    override fun showEmptyState() {
        binding.headerLayout.visibility = View.GONE
        binding.icon.setImageResource(DrawableIds.EMPTY_SEARCH_ICON)
        binding.titleText.text = getString(StringIds.EMPTY_SEARCH_TEXT)
        binding.emptyState.visibility = View.VISIBLE
    }

    override fun showError() {
        binding.headerLayout.visibility = View.GONE
        binding.icon.setImageResource(DrawableIds.ERROR_ICON)
        binding.titleText.text = getString(StringIds.ERROR_TEXT)
        binding.emptyState.visibility = View.VISIBLE
    }

    /**
     * Also ends the pull-to-refresh spinner. The first list is posted so the grid can measure its
     * width; later lists go to the existing adapter, followed by a full redraw.
     */
    override fun showItems(serviceList: List<ServiceSummary?>) {
        binding.refreshLayout.isRefreshing = false
        binding.emptyState.visibility = View.GONE
        if (binding.list.adapter == null) {
            binding.list.post { setupServiceList(serviceList) }
        } else {
            (binding.list.adapter as? ServiceAdapter)?.submitList(serviceList)
            binding.list.adapter?.notifyDataSetChanged()
        }
    }

    override fun showSaved() {
        binding.headerLayout.visibility = View.GONE
        binding.emptyState.visibility = View.GONE
    }

    override fun showRetry() {
        // Does nothing when no dialog is open; otherwise dismisses it and unlocks the orientation
        // that showCount changed.
        progressDialog?.run {
            dismiss()
            progressDialog = null
            this@ServicesFragment.requireActivity().unlockOrientation()
        }
    }

    /**
     * Changes the orientation and shows a non-cancelable dialog with the count as its message; it
     * stays until showRetry.
     */
    override fun showCount(count: Int) {
        val activity = requireActivity()
        activity?.toggleOrientation()
        progressDialog = ProgressDialogFragment.Builder()
            .setMessage(count)
            .setCancelable(false)
            .show(requireActivity(), "MyProgressBarDialog")
    }

    private fun setupScrollListener() {
        val layoutManager = LinearLayoutManager(context)
        binding.list.layoutManager = layoutManager
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 1 is RecyclerView.SCROLL_STATE_DRAGGING, so the keyboard goes away as soon as
                // the user drags the list.
                if (newState == 1) {
                    activity?.let {
                        it.hideKeyboardFrom(binding.root)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, i: Int, i2: Int) {
                super.onScrolled(recyclerView, i, i2)
                // Only downward scrolls report position. For example, with 60 items and position
                // 55 the last visible, onScrolled gets 60 and 55 and the presenter decides whether
                // to fetch more.
                if (i2 > 0) {
                    binding.list.childCount
                    val itemCount = binding.list.layoutManager?.getItemCount() ?: 0
                    val pastVisible =
                        (binding.list.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    presenter.onScrolled(itemCount, pastVisible)
                }
            }
        })
    }

    private fun refreshServices() {
        presenter.reload()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The state can be saved before onCreateView has built the binding, and this check keeps
        // the uninitialized lateinit from being read.
        if (this::binding.isInitialized) {
            outState.putParcelable(
                "recyclerViewLayoutManagerState",
                binding.list.layoutManager?.onSaveInstanceState()
            )
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // A null bundle clears savedLayoutState, so a fresh view starts at the top.
        savedLayoutState = savedInstanceState?.getParcelable("recyclerViewLayoutManagerState")
    }
}
