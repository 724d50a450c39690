/*
 * Shows a bottom sheet that lists a lookup field's values and lets the user pick one, or several,
 * and reports the choice through a Parcelable listener. newInstance stores every input in the
 * arguments Bundle, and onCreateView reads them back, binds the layout, wires the views and starts
 * observing the view model. The view model's stateEmitter produces loading placeholders, the
 * loaded list or an error, and searchFilteredValues repopulates the same RecyclerView as the
 * search text changes. Single pick uses a PriorityAdapter and sends one FormField at once;
 * multi-select uses a LookupFieldValuesAdapter and sends the selected ids when done is pressed.
 */
package com.zoho.zohoflow.layouts.lookupfieldvalues

import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.contacts.BaseBottomSheetFragment
import app.contacts.BasePresenter
import app.contacts.EmptyItem
import app.contacts.UiState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.fields.ui.PriorityAdapter
import app.databinding.InputFieldBinding
import app.databinding.SheetContentBinding
import kotlin.properties.Delegates
import form.field.FormField
import app.util2.BottomSheetInsetController
import app.util2.addDismissOverlay
import app.util2.getTopFragment
import app.util2.hide
import app.util2.hideKeyboard
import app.util2.isLandscape
import app.util2.setAdjustPan
import app.util2.setAdjustResize
import app.util2.show

class LookUpFieldFragment : BaseBottomSheetFragment<BasePresenter>() {

    private lateinit var mBinding: SheetContentBinding
    private lateinit var mRvValueList: RecyclerView
    private lateinit var mValuesAdapter: PriorityAdapter
    private var multiSelectAdapter: LookupFieldValuesAdapter? = null
    /**
     * Initial selection taken from the "selected_value" argument; it is an empty list when that
     * argument is missing.
     */
    private lateinit var mSelectedValueIds: List<String>
    private var listener: ValueSelectionListener? = null
    /**
     * Delegates.notNull makes any read before onCreateView assigns it throw IllegalStateException.
     */
    private var viewType: Int by Delegates.notNull()
    private var fieldType: Int by Delegates.notNull()
    /**
     * Lazy, so the decoration is first built in setupRecyclerView, when the fragment already has a
     * context.
     */
    private val itemDecoration by lazy {
        DividerItemDecoration(context, LinearLayoutManager.VERTICAL)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The listener travels inside the arguments Bundle, which is why ValueSelectionListener
        // must be Parcelable.
        listener = arguments?.getParcelable("value_fragment_listener")
        // The !! makes inflation fail loudly if the layout is not a data binding layout.
        mBinding =
            DataBindingUtil.bind<SheetContentBinding>(
                View.inflate(context, R.layout.multi_select_options_fragment, null)
            )!!

        mBinding.tvChooseOptionsTitle.text = arguments?.getString("list_title")
        mSelectedValueIds =
            arguments?.getStringArrayList("selected_value")?.toList() ?: ArrayList()
        // Bundle.getInt returns 0 for a missing key, so the fallback of 2 applies only when
        // arguments itself is null.
        viewType = arguments?.getInt("view_type") ?: 2
        fieldType = arguments?.getInt("field_type") ?: 18
        // View type 2 picks a single value, so no done button is needed
        if (viewType == 2) {
            mBinding.tvChooseOptionsDone.hide()
        }
        // The overlay must exist before setupBottomSheet, which hands mViewDisabler to the inset
        // controller.
        mViewDisabler =
            (mBinding.root as ViewGroup).addDismissOverlay(activity?.supportFragmentManager, mListener)
        // The RecyclerView is set up before observeViewModel, because the observers fill
        // mRvValueList as soon as a state arrives.
        setupRecyclerView()
        setupSearchField()
        setupBottomSheet(mBinding.root)
        setupClickListeners()
        observeViewModel()
        // Pan mode is set while the sheet is shown; onDestroyView switches the activity back to
        // resize mode.
        activity?.setAdjustPan()
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Passes the default background color to the same mListener.showErrorCode callback that
        // the inset controller feeds while the sheet is attached.
        context?.let { mListener.showErrorCode(ContextCompat.getColor(it, R.color.default_background)) }
        activity?.hideKeyboard()
        activity?.setAdjustResize()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posting waits until the view is laid out; contentContainer was assigned during
        // setupBottomSheet in onCreateView.
        contentContainer.post { expandBottomSheet() }
    }

    private fun setupBottomSheet(view: View) {
        contentContainer = view.findViewById<FrameLayout>(R.id.bottom_sheet)
        bottomSheetBehavior = BottomSheetBehavior.from(contentContainer)
        BottomSheetInsetController(
            mViewDisabler,
            bottomSheetBehavior as BottomSheetBehavior<FrameLayout>,
            activity,
            mBinding.bottomBarSheet,
        ).attach(mBinding.root) { mListener.showErrorCode(it) }
    }

    private fun setupRecyclerView() {
        mRvValueList = mBinding.rvValues
        mRvValueList.layoutManager = LinearLayoutManager(context)
        // requireContext throws if the fragment is detached; if the drawable is null, the
        // decoration keeps its default divider.
        val dividerDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.list_divider)
        dividerDrawable?.let { itemDecoration.setDrawable(dividerDrawable) }
        mRvValueList.addItemDecoration(itemDecoration)
    }

    private fun setupSearchField() {
        mBinding.headerBar?.let { inputBinding ->
            inputBinding.textInput.addTextChangedListener(SearchTextWatcher(inputBinding, this))
        }
    }

    private fun setupClickListeners() {
        mBinding.backIcon.setOnClickListener { onBackButtonClick(it) }
        mBinding.subtitleText.setOnClickListener { onClearClick(it) }
        mBinding.tvChooseOptionsDone.setOnClickListener { onDoneClick(it) }
        val inputField = mBinding.headerBar
        inputField.imgSearchTextClear.setOnClickListener { inputField.clearSearchText() }
    }

    private fun InputFieldBinding.clearSearchText() {
        textInput.text.clear()
    }

    private fun onBackButtonClick(view: View) {
        activity?.onBackPressed()
    }

    private fun onClearClick(view: View) {
        // Clears the adapter's selection and hides the bottom bar; when the list is not in
        // multi-select mode, only the bar changes.
        multiSelectAdapter?.setSelectedChildIds(ArrayList())
        updateBottomBar(false)
    }

    private fun onDoneClick(view: View) {
        // Multi-select
        listener?.let { valueListener ->
            val selectedItems = multiSelectAdapter?.getSelectedChildIds() ?: ArrayList()
            // The full list comes from stateEmitter only while it holds Success; in any other
            // state an empty list is reported with the selected ids.
            val items =
                ((viewModel.stateEmitter.value as? UiState.Success)?.data as? List<FormField>)
                    ?: ArrayList()
            valueListener.onSelectionChanged(selectedItems, items)
        }
        // The sheet closes whether or not a listener was present.
        activity?.onBackPressed()
    }

    /**
     * View model created by a factory from the org, layout, field and selected value arguments.
     */
    private val viewModel: LookUpFieldValuesViewModel by viewModels {
        // Each id falls back to "-1" and the selection to an empty list when its argument is
        // missing; the view model is first created when observeViewModel touches it.
        LookupFieldValuesViewModelFactory(
            arguments?.getString("org_id") ?: "-1",
            arguments?.getString("layout_id") ?: "-1",
            arguments?.getString("field_id") ?: "-1",
            arguments?.getStringArrayList("selected_value") ?: ArrayList(),
        )
    }

    private fun observeViewModel() {
        viewModel.stateEmitter.observe(this.viewLifecycleOwner) { state ->
            when (state) {
                // Loading shows three placeholder rows rather than a spinner.
                UiState.Loading.instance -> showLoading()
                is UiState.Success -> {
                    // A Success with an empty list shows the no-values message instead of an empty
                    // list.
                    if ((state.data as List<Any>).isNotEmpty()) {
                        showValuesList()
                        // viewType is read again from the arguments here, falling back to 0 rather
                        // than the field's fallback of 2.
                        populateValues(
                            state.data as List<Any>,
                            mSelectedValueIds,
                            arguments?.getInt("view_type") ?: 0,
                        )
                    } else {
                        showErrorMessage(getString(R.string.no_values_available))
                    }
                }

                is UiState.Error -> {
                    showErrorMessage(state.error.errorMessage)
                }
            }
        }

        // An empty filtered list shows "no results" quoting viewModel.searchQuery, for example no
        // results for "abc".
        viewModel.searchFilteredValues.observe(this.viewLifecycleOwner) { filteredValues ->
            if (filteredValues.isEmpty()) {
                showNoResults(viewModel.searchQuery)
            } else {
                showValuesList()
                populateValues(
                    filteredValues,
                    mSelectedValueIds,
                    arguments?.getInt("view_type") ?: 0,
                )
            }
        }
    }

    override fun showLoading() {
        // Passing viewType -1 sends the placeholders through showPickList, so a PriorityAdapter is
        // built; a later multi-select Success then finds a non-LookupFieldValuesAdapter and builds
        // one.
        val placeholders = ArrayList<Any>()
        placeholders.add(EmptyItem.instance)
        placeholders.add(EmptyItem.instance)
        placeholders.add(EmptyItem.instance)
        populateValues(placeholders, ArrayList(), -1)
    }

    private fun showErrorMessage(message: String) {
        showError(message)
    }

    private fun showNoResults(searchQuery: String) {
        showError(getString(R.string.no_results_found_for, "\"$searchQuery\""))
    }

    private fun showError(message: String) {
        with(mBinding) {
            rvValues.hide()
            // Field type 19 gets the lookup empty image; every other type gets the generic
            // empty-list image.
            if (fieldType == 19) {
                imgErrorView.setImageResource(R.drawable.ic_empty_lookup)
            } else {
                imgErrorView.setImageResource(R.drawable.ic_empty_list)
            }
            tvErrorMessage.text = message
            imgErrorView.show()
            tvErrorMessage.show()
        }
    }

    private fun showValuesList() {
        with(mBinding) {
            rvValues.show()
            tvErrorMessage.hide()
            imgErrorView.hide()
        }
    }

    private fun showValues(valueList: List<Any>, ids: List<String>) {
        // A new adapter is built only when the current one is not a LookupFieldValuesAdapter, for
        // example after the loading placeholders used a PriorityAdapter. Later calls just
        // swap the items.
        if (mRvValueList.adapter !is LookupFieldValuesAdapter) {
            // Both callbacks push the adapter's current id list into the view model, so later
            // repopulation through getSelectedItemIds keeps the selection.
            multiSelectAdapter =
                LookupFieldValuesAdapter(
                    object : LookupFieldValuesAdapter.ChildSelectionListener {
                        override fun onChildSelected(currentChildIdList: List<String>) {
                            viewModel.selectedItemIdsChanged(currentChildIdList)
                            updateBottomBar(true)
                        }

                        override fun onChildDeselected(currentChildIdList: List<String>) {
                            viewModel.selectedItemIdsChanged(currentChildIdList)
                            // Deselecting the last item passes an empty list, which hides the bar.
                            updateBottomBar(currentChildIdList.isNotEmpty())
                        }
                    }
                )
            mRvValueList.adapter = multiSelectAdapter
        }

        // The bar is shown only when the view model already holds at least one selected id.
        multiSelectAdapter?.submitChildren(valueList, ids)
        updateBottomBar(ids.isNotEmpty())
    }

    private fun updateBottomBar(show: Boolean) {
        with(mBinding.bottomBarSheet) {
            // Example: hide at 0 ms sets alpha to 0, show at 100 ms sets alpha to 1, so the
            // delayed check at 300 ms sees alpha 1 and leaves the bar visible.
            if (show) {
                this.show()
                alpha = 1f
            } else {
                alpha = 0f
                // Alpha drops at once and the view is hidden after 300 ms, unless it was shown again.
                postDelayed({ if (alpha == 0f) mBinding.bottomBarSheet.hide() }, 300)
            }
        }
    }

    private fun populateValues(
        valueList: List<Any>,
        ids: List<String>,
        viewType: Int,
    ) {
        // An empty list returns early, so whatever content was shown before stays on screen.
        if (valueList.isEmpty()) return

        when (viewType) {
            // View type 10 shows the multi-select list
            10 -> {
                // Multi-select ignores the ids argument and uses the view model's selection, which
                // reflects every change since opening.
                showValues(valueList, viewModel.getSelectedItemIds())
            }

            else -> {
                // Single pick keeps only the first id; for example ["a", "b"] selects "a", and no
                // ids gives "-1".
                val initialSelectedValue = ids.firstOrNull() ?: "-1"
                showPickList(valueList, initialSelectedValue, viewType)
            }
        }
    }

    private fun showPickList(valueList: List<Any>, selectedId: String, viewType: Int) {
        // The copy lets a None row be inserted without changing the caller's list.
        val finalValueList = mutableListOf<Any>().apply { addAll(valueList) }
        val isFormField = valueList.firstOrNull() is FormField
        // The None row is added only for FormField lists, so placeholders never get one; for
        // example [A, B] becomes [None, A, B].
        if (isFormField && arguments?.getBoolean("show_none_option") == true) {
            finalValueList.add(0, createNoneOption())
        }

        // The first non-placeholder pick list, or the first after multi-select, builds a new
        // adapter and returns; later calls only replace the items and selected id.
        if (mRvValueList.adapter !is PriorityAdapter) {
            mValuesAdapter =
                PriorityAdapter(finalValueList, selectedId, viewType) { id -> onValueSelected(id as String) }
            mRvValueList.adapter = mValuesAdapter
            return
        }

        val currentAdapter = mRvValueList.adapter as PriorityAdapter
        currentAdapter.setItems(finalValueList, selectedId)
    }

    private fun onValueSelected(value: String) {
        // "-1" is the id onValueSelected treats as the None option.
        if (value == "-1") {
            sendResult(createNoneOption())
        } else {
            // Find the FormField with the row's record id and send result
            val items = ((viewModel.stateEmitter.value as? UiState.Success)?.data as? List<FormField>)
            // While stateEmitter does not hold Success nothing is sent; an id missing from the
            // loaded list sends the None option instead.
            if (items != null) {
                val selectedValue = items.find { it.id == value }
                sendResult(selectedValue ?: createNoneOption())
            }
        }
        // The sheet closes after every pick, including when nothing was sent.
        activity?.onBackPressed()
    }

    private fun sendResult(selectedValue: FormField) {
        // The listener is read again from the arguments rather than from the listener field, and
        // receives the pick with the full loaded list.
        arguments
            ?.getParcelable<ValueSelectionListener>("value_fragment_listener")
            ?.onItemSelected(
                selectedValue,
                ((viewModel.stateEmitter.value as? UiState.Success)?.data as? List<FormField>)
                    ?: ArrayList()
            )
    }

    private fun expandBottomSheet() {
        // Looks at the fragment on top of the activity's stack; if it is a
        // BaseBottomSheetFragment, its sheet's state decides how this one opens.
        val currentBottomSheetBehavior = (activity?.supportFragmentManager?.getTopFragment() as? BaseBottomSheetFragment<*>)?.bottomSheetBehavior

        // This sheet opens expanded when the top sheet is already expanded or the device is in
        // landscape, otherwise collapsed.
        if (currentBottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED || isLandscape()) {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            // The bottom bar's padding is cleared 300 ms after expanding.
            mBinding.root.postDelayed({ resetPadding() }, 300)
        } else {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    private fun resetPadding() {
        mBinding.bottomBarSheet.setPadding(0, 0, 0, 0)
    }

    private fun createNoneOption(): FormField {
        // Every string argument is "-1", the sentinel that onValueSelected and the single-pick
        // fallback use for "no value".
        return FormField("-1", "-1", "-1", getString(R.string.none))
    }

    /** Shows the clear icon only while there is search text and forwards each change to the view model. */
    private class SearchTextWatcher(
        private val binding: InputFieldBinding,
        private val fragment: LookUpFieldFragment,
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Whitespace-only text hides the clear icon, yet the text is still forwarded to the
            // view model unchanged.
            if (s.isBlank()) {
                binding.imgSearchTextClear.hide()
            } else {
                binding.imgSearchTextClear.show()
            }
            // The nested class can read the fragment's private viewModel; each keystroke sends the
            // whole current text, not just the change.
            fragment.viewModel.onSearchQueryChanged(s.toString())
        }

        override fun afterTextChanged(s: Editable) {}
    }

    companion object {
        /**
         * Creates a new instance of the fragment with the necessary data and listener.
         *
         * @param orgId The organization ID.
         * @param layoutId The layout ID.
         * @param fieldId The field ID.
         * @param listTitle The title to display for the list.
         * @param selectedValueIds The initially selected value IDs.
         * @param showNoneOption Whether to show a "None" option as the first item.
         * @param fieldType The type of the field whose values are listed.
         * @param viewType The type of view to display (pick list or multi-select).
         * @param listener The listener to handle value selection changes.
         */
        fun newInstance(
            orgId: String,
            layoutId: String,
            fieldId: String,
            listTitle: String,
            selectedValueIds: List<String>,
            showNoneOption: Boolean,
            fieldType: Int,
            viewType: Int,
            listener: ValueSelectionListener,
        ): LookUpFieldFragment {
            // All inputs go into the arguments Bundle so the fragment can be recreated by the
            // system with the same data.
            return LookUpFieldFragment().apply {
                arguments = Bundle().apply {
                    putString("org_id", orgId)
                    putString("layout_id", layoutId)
                    putString("field_id", fieldId)
                    // The selected ids are copied into an ArrayList because the Bundle stores
                    // string lists only as ArrayList.
                    putStringArrayList("selected_value", ArrayList(selectedValueIds))
                    putString("list_title", listTitle)
                    putBoolean("show_none_option", showNoneOption)
                    putInt("field_type", fieldType)
                    putInt("view_type", viewType)
                    putParcelable("value_fragment_listener", listener)
                }
            }
        }
    }

    /**
     * Extends Parcelable so an implementation can be stored in the fragment arguments.
     */
    interface ValueSelectionListener : Parcelable {
        /**
         * Called for single pick, with the chosen FormField or the None option and the full loaded
         * list.
         */
        fun onItemSelected(selectedValue: FormField, allValues: List<FormField>)

        /**
         * Called when done is pressed, with the adapter's selected ids, or an empty list, and the
         * full loaded list.
         */
        fun onSelectionChanged(newSelectedChildIds: List<Any>, allValues: List<FormField>)
    }
}
