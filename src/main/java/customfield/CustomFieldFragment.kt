/*
 * Shows a bottom sheet that lists key/value pairs from CustomFieldViewModel, filters them through
 * a toolbar search box and hands the chosen pair to a CustomFieldListener. newInstance packs the
 * selected key, field name, type and listener into the arguments bundle, and each later step reads
 * its own value back by the same key string. onCreateView binds the layout and builds the dismiss
 * overlay before setupBottomSheet, which needs both. Choosing a row or pressing back hides the
 * keyboard and then dismisses the sheet.
 */
package customfield

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.contacts.BaseBottomSheetFragment
import app.contacts.BasePresenter
import app.databinding.RecyclerToolbarBinding
import app.res.ColorIds
import app.res.LayoutIds
import app.res.ResourceIds
import app.res.StringIds
import app.selection.PairAdapter
import app.util2.BottomSheetInsetController
import app.util2.addDismissOverlay
import app.util2.getParcelableCompat
import app.util2.hideKeyboardFrom
import app.util2.hideQuietly
import app.util2.isPortrait
import app.util2.setAdjustPan
import app.util2.setAdjustResize
import app.util2.setupSearchMenuItemWithHint
import app.util2.show
import viewmodel.JobViewModelFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zoho.zohoflow.jobs.customfields.viewModel.CustomFieldViewModel

class CustomFieldFragment : BaseBottomSheetFragment<BasePresenter>() {
    private lateinit var mBinding: RecyclerToolbarBinding
    private lateinit var mAdapter: PairAdapter
    private val viewModel: CustomFieldViewModel by viewModels(
        factoryProducer = { createViewModelFactory() }
    )
    private val fieldName by lazy { resolveFieldName() }

    private fun createViewModelFactory(): JobViewModelFactory {
        // Bundle.getInt gives 0 for a missing key, so -1 reaches the factory only when there is no
        // arguments bundle at all.
        val type = arguments?.getInt("custom_field_type") ?: -1
        return JobViewModelFactory(type)
    }

    private fun setupRecyclerView() {
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        mAdapter = PairAdapter { key, value ->
            notifyFieldSelected(key, value)
        }
        mBinding.recyclerView.adapter = mAdapter
    }

    private fun notifyFieldSelected(key: String, value: String) {
        // The key string must match the one newInstance writes, misspelling included. If no
        // listener is found, nothing is reported, but the sheet still hides the keyboard and
        // closes.
        getParcelableCompat(arguments, "custom_filed_fragment_listener", CustomFieldListener::class.java)?.onValueSelected(key, value)
        hideKeyboard()
    }

    private fun setupMenu() {
        mBinding.toolbar.menu.findItem(ResourceIds.search).setupSearchMenuItemWithHint(
            { query -> viewModel.searchQueryChanged(query ?: "") },
            getString(StringIds.search_hint), mListener, mBinding.toolbar.menu
        )
    }

    private fun hideKeyboard() {
        activity?.hideKeyboardFrom(mBinding.root)
        // dismissSheet runs 150 ms after the keyboard hide is requested, not in the same step.
        mBinding.root.postDelayed({ dismissSheet() }, 150L)
    }

    private fun setupClickListeners() {
        mBinding.backButton.setOnClickListener {
            hideKeyboard()
        }
    }

    private fun resolveFieldName(): String {
        return arguments?.getString("custom_filed_name") ?: getString(StringIds.default_field_name)
    }

    private fun expandBottomSheet() {
        // In portrait the sheet starts collapsed; in any other orientation it starts fully
        // expanded.
        bottomSheetBehavior.state =
            if (isPortrait()) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior.skipCollapsed = true
    }

    private fun setupBottomSheet(view: View) {
        contentContainer = view.findViewById(ResourceIds.bottomSheet)
        bottomSheetBehavior = BottomSheetBehavior.from(contentContainer)
        // The cast only satisfies the inset controller's generic type. The lambda passes each
        // state it reports to mListener.showErrorCode.
        @Suppress("UNCHECKED_CAST")
        BottomSheetInsetController(
            mViewDisabler,
            bottomSheetBehavior as BottomSheetBehavior<FrameLayout>,
            activity,
            null
        ).attach(mBinding.root) { state ->
            mListener.showErrorCode(state)
        }
    }

    private fun observeKeyValues() {
        viewModel.keyValue.observe(viewLifecycleOwner) { list ->
            updateList(list)
        }
    }

    private fun updateList(list: List<Pair<String, String>>) {
        when {
            // The empty message appears only for a search that matches nothing. For the query abc
            // with no matches, the text is filled with "abc" in quotes. An empty list with no
            // query hides the message.
            list.isEmpty() && viewModel.searchQuery.isNotEmpty() -> {
                mBinding.emptyText.show()
                mBinding.emptyText.text = getString(
                    StringIds.empty_search_result,
                    "\"${viewModel.searchQuery}\""
                )
            }
            else -> mBinding.emptyText.hideQuietly()
        }
        // A null or missing selected key becomes an empty string before it reaches the adapter.
        val selectedId = arguments?.getString("selected_id") ?: ""
        mAdapter.setItems(list, selectedId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedState: Bundle?
    ): View {
        val view = View.inflate(context, LayoutIds.recycler_toolbar, null)
        // The !! throws if the inflated view is not a data-binding layout.
        mBinding = DataBindingUtil.bind<RecyclerToolbarBinding>(view)!!
        // mViewDisabler must exist here because setupBottomSheet and the saved-state block below
        // both use it.
        mViewDisabler = (mBinding.root as ViewGroup).addDismissOverlay(activity?.supportFragmentManager, mListener)
        setupBottomSheet(mBinding.root)
        setupRecyclerView()
        setupClickListeners()
        observeKeyValues()

        savedState?.let {
            // If the key is absent, getInt returns 0, and that value is still applied as the sheet
            // state.
            it.getInt("BottomSheetState").also { bottomSheetBehavior.state = it }
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                mViewDisabler.visibility = View.VISIBLE
            }
        }

        mBinding.titleLabel.text = fieldName
        activity?.setAdjustPan()
        setupMenu()
        activity?.setAdjustPan()

        return view
    }

    override fun onDestroy() {
        // Passes the status bar colour to showErrorCode and switches the window back to
        // adjust-resize. It skips the colour call when the fragment is already detached.
        context?.let { mListener.showErrorCode(ContextCompat.getColor(it, ColorIds.statusBar)) }
        activity?.setAdjustResize()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Posting to the container delays the state change to a later pass of the main message
        // loop.
        contentContainer.post { expandBottomSheet() }
    }

    companion object Factory {
        /**
         * The listener must be Parcelable because it travels in the arguments bundle and is read
         * back in notifyFieldSelected.
         */
        fun newInstance(
            selectedKey: String?,
            type: Int,
            fieldName: String?,
            listener: CustomFieldListener
        ): CustomFieldFragment {
            val args = Bundle().apply {
                putString("selected_id", selectedKey)
                putString("custom_filed_name", fieldName)
                putInt("custom_field_type", type)
                putParcelable("custom_filed_fragment_listener", listener)
            }
            return CustomFieldFragment().apply { arguments = args }
        }
    }
}
