/*
 * Shows a searchable grid of services in a bottom sheet and passes the chosen service back to the
 * parent AddRequestFragment. onCreateView binds the presenter and connects two inputs: downward
 * scrolls ask it for more pages, and each edit of the search field goes to its search. The
 * presenter answers through the ServiceSelectView methods, which fill the list or switch to the
 * empty, error or idle screens. On a restore the presenter comes from PresenterCache, and the
 * portal id travels in the arguments under "zso_id".
 */
package app.addrequest.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ServiceAdapter
import app.contacts.BaseBottomSheetFragment
import app.contacts.PresenterCache
import app.databinding.InputFieldBinding
import app.databinding.MainContentBinding
import app.portal3.ServiceSearchPresenter
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.StringIds
import app.util2.computeColumnCount
import app.util2.dpToPx
import app.util2.hideKeyboardFrom
import app.util2.hideQuietly
import app.util2.isNetworkConnected
import app.util2.show
import app.util2.showToastRes
import com.zoho.zohoflow.ServiceFactory
import layout.ServiceSummary

class ServiceSearchFragment : BaseBottomSheetFragment<ServiceSearchPresenter>(), ServiceSelectView {

    /**
     * Stays null until the first list arrives in showJobs.
     */
    private var adapter: ServiceAdapter? = null
    private lateinit var portalId: String
    /**
     * Assigned in onAttach only when the parent fragment is an AddRequestFragment; it receives the
     * chosen portal and service ids.
     */
    private lateinit var listener: ServiceCallback
    lateinit var binding: MainContentBinding

    companion object Factory {
        fun newInstance(portalId: String): ServiceSearchFragment {
            val fragment = ServiceSearchFragment()
            // The "zso_id" key must match the one read back in onCreate.
            fragment.arguments = Bundle().apply { putString("zso_id", portalId) }
            return fragment
        }
    }

    override fun onSetup() {}

    private fun clearSearchText(searchBar: InputFieldBinding, view: View) {
        searchBar.textInput.text.clear()
    }

    /**
     * The first list finds no adapter, so setup is posted to run after layout, when the
     * RecyclerView has a measured width to size columns from. Later lists go to the existing
     * adapter, followed by a full redraw.
     */
    override fun showJobs(serviceList: List<ServiceSummary?>) {
        binding.header.visibility = View.GONE
        if (binding.recyclerView.adapter == null) {
            binding.recyclerView.post { setupServiceList(serviceList) }
        } else {
            (binding.recyclerView.adapter as? ServiceAdapter)?.submitList(serviceList)
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    private fun setupServiceList(list: List<ServiceSummary?>) {
        // The cell width passed is the sum of the converted 167 and 8 values, so the column count
        // follows the RecyclerView's width when this posted call runs.
        val columns = computeColumnCount(binding.recyclerView.measuredWidth, dpToPx(167) + dpToPx(8))
        binding.recyclerView.layoutManager = GridLayoutManager(context, columns)
        adapter = ServiceAdapter(
            isMiniLayout = true,
            columnCount = columns,
            onServiceClicked = { onServiceClicked(it) }
        )
        adapter!!.submitList(list)
        binding.recyclerView.adapter = adapter
    }

    /**
     * Offline taps only show a toast; online ones first dismiss the keyboard and then tell the
     * parent which service of which portal was picked.
     */
    private fun onServiceClicked(serviceId: String) {
        if (isNetworkConnected) {
            activity?.let { it.hideKeyboardFrom(binding.root) }
            listener.onServiceUpdated(portalId, serviceId)
        } else {
            showToastRes(StringIds.NO_NETWORK)
        }
    }

    /**
     * The error and empty states share one icon and title, so both hide the empty-search screen
     * and differ only in the icon and text they set.
     */
    override fun showError() {
        binding.emptySearchScreen.visibility = View.GONE
        binding.icon.setImageResource(DrawableIds.ERROR_ICON)
        binding.titleText.text = getString(StringIds.ERROR_TEXT)
        binding.header.visibility = View.VISIBLE
    }

    override fun showNoneSelected() {
        binding.emptySearchScreen.show()
    }

    override fun reloadList() {
        binding.emptySearchScreen.hideQuietly()
    }

    override fun showEmptyState() {
        binding.emptySearchScreen.visibility = View.GONE
        binding.icon.setImageResource(DrawableIds.EMPTY_SEARCH_ICON)
        binding.titleText.text = getString(StringIds.EMPTY_SEARCH_TEXT)
        binding.header.visibility = View.VISIBLE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val fragment = parentFragment
        if (fragment is AddRequestFragment) {
            listener = fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument falls back to "-1" so the lateinit is always set.
        portalId = arguments?.getString("zso_id") ?: "-1"
        // A fresh start makes a new presenter; a restore reuses the cached one, and a null or
        // wrongly typed cache result also falls back to a new one.
        presenter =
            if (savedInstanceState == null) ServiceFactory.createServiceSearchPresenter(portalId)
            else PresenterCache.getInstance()
                .restorePresenter(savedInstanceState) as? ServiceSearchPresenter
                ?: ServiceFactory.createServiceSearchPresenter(portalId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, group, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, LayoutIds.SERVICE_SEARCH_LAYOUT, group, false)
        binding.setViewModel(presenter)
        setupScrollListener()
        setupSearchInput()
        return binding.root
    }

    private fun setupScrollListener() {
        // This linear manager lasts only until the first list arrives, when setupServiceList swaps
        // in a grid; the cast in onScrolled still holds because GridLayoutManager extends
        // LinearLayoutManager.
        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The keyboard is hidden as soon as the
                // user starts dragging the list.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    activity?.let {
                        it.hideKeyboardFrom(binding.root)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, i: Int, i2: Int) {
                super.onScrolled(recyclerView, i, i2)
                // Only downward scrolls (positive dy) report position. For example, with 40 items
                // and position 37 the last visible, the presenter gets 40 and 37 and decides
                // whether to load a page.
                if (i2 > 0) {
                    binding.recyclerView.childCount
                    val itemCount = binding.recyclerView.layoutManager?.getItemCount() ?: 0
                    val pastVisible =
                        (binding.recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    presenter.loadPage(itemCount, pastVisible)
                }
            }
        })
    }

    private fun setupSearchInput() {
        val searchBar = binding.headerView
        searchBar.textInput.addTextChangedListener(SearchWatcher(searchBar, this))
        // Emptying the field fires onTextChanged, which hides this button and reruns the search
        // with blank text.
        searchBar.imgSearchTextClear.setOnClickListener { view: View ->
            clearSearchText(
                searchBar,
                view
            )
        }
    }

    private class SearchWatcher(
        private val searchBar: InputFieldBinding,
        private val fragment: ServiceSearchFragment
    ) : TextWatcher {

        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
        }

        override fun afterTextChanged(editable: Editable) {
        }

        /**
         * Every change, blank ones included, reaches the presenter; the clear button shows only
         * while the text has non-blank content.
         */
        override fun onTextChanged(newString: CharSequence, start: Int, before: Int, count: Int) {
            if (newString.isBlank()) {
                searchBar.imgSearchTextClear.hideQuietly()
            } else {
                searchBar.imgSearchTextClear.show()
            }
            fragment.presenter.search(newString.toString())
        }
    }
}
