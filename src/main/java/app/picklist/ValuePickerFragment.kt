/*
 * Shows a bottom sheet where the user picks values from a list of form fields. In the usual mode
 * the user ticks several rows and presses done. When fromLocation is 1 and viewType is 2, tapping
 * one row confirms it at once. The factory packs the values, preselected ids, title and a
 * parcelable listener into the arguments, and onCreate turns them into a presenter, built fresh or
 * restored from PresenterCache. The presenter drives the view through the LayoutView callbacks,
 * adapter selection changes toggle the clear/done bar and rebuild removable chips, and search text
 * reaches the presenter through SearchTextWatcher.
 */
package app.picklist

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.childlist.adapter.ChildListAdapter
import app.contacts.BaseBottomSheetFragment
import app.contacts.PresenterCache
import app.databinding.IconTextBinding2
import app.databinding.InputFieldBinding
import app.databinding.SheetContentBinding
import app.picklist.presenter.ValuePickerPresenter
import app.res.ColorIds
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.ResourceIds
import app.res.StringIds
import app.resources.AnalyticsKeys
import app.theme.ThemeManager
import app.util2.BottomSheetInsetController
import app.util2.addDismissOverlay
import app.util2.dpToPx
import app.util2.getActionBarSize
import app.util2.getLayoutInflater
import app.util2.getPreviousFragment
import app.util2.getSystemBarInsetsHeight
import app.util2.hideKeyboardFrom
import app.util2.hideQuietly
import app.util2.isLandscape
import app.util2.setAdjustPan
import app.util2.setAdjustResize
import app.util2.setInvisible
import app.util2.show
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zoho.applock.AppLockManager
import com.zoho.zohoflow.ServiceFactory
import com.zoho.zohoflow.component.WrapContentLayout
import app.fields.ui.PriorityAdapter
import form.field.FormField
import form.field.UserPickListField

class ValuePickerFragment : BaseBottomSheetFragment<ValuePickerPresenter>(), LayoutView {

    /**
     * Receives the result; being Parcelable lets it travel in the arguments Bundle and survive
     * recreation. onValuesSelected also carries the criterion and is called only in filter mode
     * (fromLocation 1, viewType not 2); onValuesConfirmed serves the other modes.
     */
    interface ValueFragmentListener : Parcelable {
        fun onValuesSelected(selectedValues: List<String>, selectedCriteria: String)
        fun onValuesConfirmed(selectedValues: List<String>)
    }

    companion object Factory {
        /**
         * Builds the variant without criteria: view_type and the criteria keys stay absent, so
         * Bundle.getInt gives viewType 0 and onCreate falls back to an empty criteria list.
         */
        fun newInstance(
            childList: List<FormField>,
            selectedChildIds: List<String>,
            listTitle: String,
            type: Int,
            listener: ValueFragmentListener
        ): ValuePickerFragment {
            val fragment = ValuePickerFragment()
            val args = Bundle()
            // Lists are copied into ArrayList because the Bundle setters take that type; these
            // keys must match the ones read back in onCreate, bindViews and the click handlers.
            args.putParcelableArrayList("list_of_values", ArrayList(childList))
            args.putParcelable("value_fragment_listener", listener)
            args.putStringArrayList("selected_values", ArrayList(selectedChildIds))
            args.putString("list_title", listTitle)
            args.putInt("from_location", type)

            fragment.arguments = args
            return fragment
        }

        /**
         * Variant for filter mode that adds the criteria list, the preselected criterion and an
         * explicit viewType, where 2 picks the single-select list.
         */
        fun newInstanceWithCriteria(
            pickList: List<FormField>,
            criteriaList: List<String>,
            selectedCriteria: String,
            selectedPickList: List<String>,
            listTitle: String,
            viewType: Int,
            type: Int,
            listener: ValueFragmentListener
        ): ValuePickerFragment {
            val fragment = ValuePickerFragment()
            val args = Bundle()
            args.putParcelableArrayList("list_of_values", ArrayList(pickList))
            args.putParcelable("value_fragment_listener", listener)
            args.putStringArrayList("selected_values", ArrayList(selectedPickList))
            args.putString("list_title", listTitle)
            args.putInt("view_type", viewType)
            args.putInt("from_location", type)
            args.putStringArrayList("list_of_criteria", ArrayList(criteriaList))
            args.putString("selected_criteria", selectedCriteria)

            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var mBinding: SheetContentBinding
    /**
     * 1 switches to the filter layout with a criterion label; other values keep the plain options
     * title. Most branches below test it together with viewType.
     */
    private var fromLocation = 0
    private lateinit var rvOptionsList: RecyclerView
    private lateinit var multiSelectValuesAdapter: ChildListAdapter
    // View type 2 shows a single-select pick list instead of the multi-select list
    private var viewType = 0
    /**
     * True only when the fragment starts without saved state; updateValueList uses it to choose
     * between an immediate bottom-bar update and a refresh with a delayed one.
     */
    private var isFirstLoad = true
    /**
     * Gate for setBottomBarVisible: while false the bar is never shown, only faded and hidden. It
     * is set from the editable flag in updateSelection.
     */
    private var bottomBarEnabled = true

    /**
     * Created by showPickList the first time a single-select list is shown and null in
     * multi-select mode, hence the safe call in updateSelection.
     */
    private var pickListAdapter: PriorityAdapter? = null

    /**
     * Kept as one instance so removeCallbacks can cancel a pending hide before it runs.
     */
    private val hideBottomBarRunnable = Runnable { hideBottomBarDelayed() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.let {
            // Resolves the theme color tied to the sheet opening and hands it to the listener;
            // onDestroy sends the matching closing color.
            val themeColor = ThemeManager.instance.resolveThemeColor(it, AnalyticsKeys.sheetOpened)
            mListener.showMessageCode(themeColor)
        }

        val values = arguments?.getParcelableArrayList<FormField>("list_of_values")
        val selectedValues = arguments?.getStringArrayList("selected_values")
        val selectedCriteria = arguments?.getString("selected_criteria") ?: ""
        val criteriaList = arguments?.getStringArrayList("list_of_criteria") ?: ArrayList()

        fromLocation = arguments?.getInt("from_location") ?: 0
        // Bundle.getInt returns 0 for a missing key, so the fallback 10 applies only when there
        // are no arguments at all; newInstance therefore yields viewType 0.
        viewType = arguments?.getInt("view_type") ?: 10

        // A fresh start builds the presenter from the arguments. After recreation the presenter
        // cached for this state is reused if present, else a new one is built, and loadValues is
        // called only on this path.
        isFirstLoad = savedInstanceState == null
        if (isFirstLoad) {
            presenter = ServiceFactory.createValuePickerPresenter(values, selectedValues, selectedCriteria, criteriaList)
        } else {
            presenter = PresenterCache.getInstance().restorePresenter(savedInstanceState) as? ValuePickerPresenter
                ?: ServiceFactory.createValuePickerPresenter(values, selectedValues, selectedCriteria, criteriaList)
            presenter.loadValues()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = View.inflate(context, LayoutIds.valuePickerSheet, null)!!
        // Order matters: bindViews sets mBinding, which every later step reads, and
        // setupRecyclerView creates the adapter that the click handlers use.
        bindViews(view)
        setupRecyclerView()
        bindClickListeners()
        setupSearchField()
        // Single-select confirms on tap, so the done button and the clear/done bar are hidden.
        if (viewType == 2) {
            mBinding.tvChooseOptionsDone.hideQuietly()
            mBinding.bottomBarSheet.hideQuietly()
        }
        // The overlay must exist before setupBottomSheet, which hands mViewDisabler to
        // BottomSheetInsetController.
        mViewDisabler = (mBinding.root as ViewGroup).addDismissOverlay(activity?.supportFragmentManager, mListener)
        setupBottomSheet(view)
        if (savedInstanceState != null) {
            // Reapplies the sheet state stored under BottomSheetState; a half-expanded sheet also
            // gets its overlay shown again.
            bottomSheetBehavior.setState(savedInstanceState.getInt("BottomSheetState"))
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                mViewDisabler.visibility = View.VISIBLE
            }
        }

        // Pan mode applies while the sheet is open; onDestroyView switches back to resize.
        activity?.setAdjustPan()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted so the container has been laid out; expandBottomSheet reads parent heights to
        // compute the peek height.
        contentContainer.post { expandBottomSheet() }
    }

    override fun onDestroy() {
        context?.let {
            mListener.showMessageCode(ThemeManager.instance.resolveThemeColor(it, AnalyticsKeys.sheetClosed))
            mListener.showErrorCode(ContextCompat.getColor(it, ColorIds.defaultStatusBar))
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The window gets adjust-nothing first; setAdjustResize then runs on the activity as the
        // last step.
        requireActivity().window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        activity?.setAdjustResize()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the presenter store its state so onCreate can restore it from PresenterCache after
        // recreation.
        presenter.saveState()
    }

    override fun onPause() {
        super.onPause()
        activity?.hideKeyboardFrom(mBinding.contentLayout)
    }

    // --- Setup ---

    private fun bindViews(view: View) {
        mBinding = DataBindingUtil.bind<SheetContentBinding>(view)!!
        // In filter mode the filter title replaces the options title. The criterion label shows
        // the preselected criterion or, when that is empty, the first criterion; with neither it
        // keeps its layout state but stays clickable.
        if (fromLocation == 1 && viewType != 2) {
            mBinding.tvChooseOptionsTitle.hideQuietly()
            mBinding.tvChooseFilterTitle.show()
            mBinding.tvChooseFilterTitle.text = arguments?.getString("list_title")
            val selectedCriteria = arguments?.getString("selected_criteria") ?: ""
            if (selectedCriteria.isNotEmpty()) {
                mBinding.tvChooseOptionsCriteria.text = selectedCriteria
                mBinding.tvChooseOptionsCriteria.show()
            } else {
                val criteriaList = arguments?.getStringArrayList("list_of_criteria") ?: ArrayList()
                if (criteriaList.size > 0) {
                    mBinding.tvChooseOptionsCriteria.text = criteriaList[0]
                    mBinding.tvChooseOptionsCriteria.show()
                }
            }

            mBinding.tvChooseOptionsCriteria.setOnClickListener { onCriteriaClicked(it) }
        } else {
            mBinding.tvChooseOptionsTitle.text = arguments?.getString("list_title")
        }
    }

    private fun onCriteriaClicked(view: View) {
        presenter.showCriteria()
    }

    private fun setupRecyclerView() {
        rvOptionsList = mBinding.rvValues
        rvOptionsList.layoutManager = LinearLayoutManager(context)
        // Any selection shows the clear/done bar, a deselection keeps it only while ids remain,
        // and list changes rebuild the chips above the list.
        multiSelectValuesAdapter = ChildListAdapter(fromLocation, object : ChildListAdapter.ChildSelectionListener {
            override fun notifySelected(currentChildIdList: List<String>) {
                setBottomBarVisible(true)
            }

            override fun notifyDeselected(currentChildIdList: List<String>) {
                setBottomBarVisible(currentChildIdList.isNotEmpty())
            }

            override fun notifyChildListChanged(selectedValues: List<FormField>, currentList: List<FormField>) {
                renderValueChips(selectedValues, currentList)
            }
        })

        rvOptionsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the start of a drag hides the keyboard; flings and settling do not.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    activity?.hideKeyboardFrom(mBinding.root)
                }
            }
        })
    }

    private fun setupSearchField() {
        // headerBar is nullable in the binding, so the watcher and the clear action are attached
        // only when the layout has the search field.
        mBinding.headerBar?.let { inputField ->
            inputField.textInput.addTextChangedListener(SearchTextWatcher(inputField, this))
        }
    }

    private fun bindClickListeners() {
        mBinding.tvChooseOptionsDone.setOnClickListener { onDoneClicked(it) }

        // subtitleText acts as the clear button and avatar as the close button.
        mBinding.subtitleText.setOnClickListener { onClearClicked(it) }

        mBinding.headerBar?.let { inputField ->
            inputField.imgSearchTextClear.setOnClickListener { clearSearchText(inputField) }
        }

        mBinding.avatar.setOnClickListener { onCloseClicked(it) }
    }

    private fun setupBottomSheet(view: View) {
        contentContainer = view.findViewById<FrameLayout>(ResourceIds.bottomSheet)
        // The inset controller gets the overlay, the behavior, the activity and the bottom bar,
        // and forwards the ids it produces to mListener.showErrorCode.
        bottomSheetBehavior = BottomSheetBehavior.from(contentContainer)
        BottomSheetInsetController(
            mViewDisabler,
            bottomSheetBehavior as BottomSheetBehavior<FrameLayout>,
            activity,
            mBinding.bottomBarSheet
        ).attach(mBinding.root) { resId -> mListener.showErrorCode(resId) }
    }

    // --- Click handlers ---

    private fun onDoneClicked(view: View) {
        // Duplicate ids are dropped with distinct before reporting, and filter mode adds the
        // presenter's current criterion. With no listener in the arguments nothing is reported,
        // but the sheet still closes.
        if (fromLocation == 1 && viewType != 2) {
            arguments?.getParcelable<ValueFragmentListener>("value_fragment_listener")?.let { listener ->
                listener.onValuesSelected(
                    multiSelectValuesAdapter.getSelectedIds().distinct(),
                    presenter.getSelectedCriteria()
                )
            }
        } else {
            arguments?.getParcelable<ValueFragmentListener>("value_fragment_listener")?.let { listener ->
                listener.onValuesConfirmed(multiSelectValuesAdapter.getSelectedIds().distinct())
            }
        }
        closeWithResult()
    }

    private fun onClearClicked(view: View) {
        // An empty selection clears every tick. Chips exist only in filter mode, so only there is
        // the chip row emptied and hidden; the bar then fades and hides after 300 ms.
        multiSelectValuesAdapter.restoreSelection(ArrayList())
        if (fromLocation == 1) {
            mBinding.valueField.removeAllViews()
            mBinding.valueField.hideQuietly()
        }
        setBottomBarVisible(false)
    }

    private fun onCloseClicked(view: View) {
        // Closes without calling the listener.
        closeWithResult()
    }

    // --- LayoutView implementation ---

    override fun showSections(childList: List<FormField>, selectedChildIds: List<String>) {
        // Filter mode with viewType 2 uses the single-select list, and only the first selected id
        // counts. An empty id list passes -1, as in showPickList(childList, "-1").
        if (fromLocation == 1 && viewType == 2) {
            val selected = selectedChildIds.firstOrNull()
            showPickList(childList, selected ?: "-1")
        } else {
            updateValueList(childList, selectedChildIds)
        }
    }

    /**
     * Shows the no-results state: resize mode keeps the message above the keyboard, the list and
     * chips are hidden, and the query is quoted (abc becomes "abc"). showEmptyState reverses it.
     */
    override fun showTitle(query: String) {
        requireActivity().window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        mBinding.rvValues.hideQuietly()
        mBinding.valueField.hideQuietly()
        mBinding.tvNoResultsFound.text = getString(StringIds.noResultsFound, "\"$query\"")
        mBinding.tvNoResultsFound.show()
    }

    override fun updateSelection(
        childList: List<FormField>,
        isAttachmentFieldIsEditable: Boolean
    ) {
        // Single-select refreshes items with a null selected id; multi-select submits the list and
        // makes the bar follow the ids returned by getAttachments.
        if (viewType == 2) {
            pickListAdapter?.setItems(childList, null)
        } else {
            multiSelectValuesAdapter.submitList(childList)
            setBottomBarVisible(getAttachments().isNotEmpty())
        }

        // Set after the bar update, so the new flag only affects later calls to
        // setBottomBarVisible.
        bottomBarEnabled = isAttachmentFieldIsEditable
    }

    override fun showMessage(selectedCriteria: String) {
        mBinding.tvChooseOptionsCriteria.text = selectedCriteria
    }

    /**
     * Always reads the multi-select adapter, whichever mode is showing.
     */
    override fun getAttachments(): List<String> {
        return multiSelectValuesAdapter.getSelectedIds()
    }

    override fun showFieldsForSection(criteria: String, criteriaList: List<String>) {
        var selCriteria = criteria
        // An empty criterion falls back to the first entry, so criteriaList must then hold at
        // least one entry.
        if (selCriteria.isEmpty()) selCriteria = criteriaList[0]

        val parentView = mBinding.tvChooseOptionsCriteria
        val layoutInflater = parentView.context.getLayoutInflater()
        val anchoredView = layoutInflater.inflate(LayoutIds.criteriaPopup, null)

        // Fixed width of 512 px, with the height wrapping the content; being focusable and
        // outside-touchable, a tap outside dismisses it, as does a tap on its own background.
        val popupWindow =
            PopupWindow(anchoredView, 512, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.contentView.setOnClickListener {
            popupWindow.dismiss()
        }

        // One local handler for every option slot: it closes the popup before passing the picked
        // criterion to the presenter.
        fun onCriteriaClicked(v: String) {
            popupWindow.dismiss()
            presenter.pickCriteria(v)
        }

        anchoredView?.let {
            // The popup has six fixed option slots and the counter maps the n-th criterion to slot
            // n. A seventh or later criterion is counted but not shown, and slots with no
            // criterion keep their layout state.
            var i = 1
            for (v in criteriaList) {
                when (i) {
                    1 -> {
                        val textView1 =
                            anchoredView.findViewById<TextView>(ResourceIds.criteriaOption1)!!
                        bindCriteriaOption(textView1, v, selCriteria, ::onCriteriaClicked)
                    }

                    2 -> {
                        val textView2 =
                            anchoredView.findViewById<TextView>(ResourceIds.criteriaOption2)!!
                        bindCriteriaOption(textView2, v, selCriteria, ::onCriteriaClicked)
                    }

                    3 -> {
                        val textView3 =
                            anchoredView.findViewById<TextView>(ResourceIds.criteriaOption3)!!
                        bindCriteriaOption(textView3, v, selCriteria, ::onCriteriaClicked)
                    }

                    4 -> {
                        val textView4 =
                            anchoredView.findViewById<TextView>(ResourceIds.criteriaOption4)!!
                        bindCriteriaOption(textView4, v, selCriteria, ::onCriteriaClicked)
                    }

                    5 -> {
                        val textView5 =
                            anchoredView.findViewById<TextView>(ResourceIds.criteriaOption5)!!
                        bindCriteriaOption(textView5, v, selCriteria, ::onCriteriaClicked)
                    }

                    6 -> {
                        val textView6 =
                            anchoredView.findViewById<TextView>(ResourceIds.criteriaOption6)!!
                        bindCriteriaOption(textView6, v, selCriteria, ::onCriteriaClicked)
                    }
                }

                i++
            }
        }

        popupWindow.isOutsideTouchable = true
        popupWindow.contentView = anchoredView
        popupWindow.elevation = 12f
        popupWindow.isFocusable = true
        // Measured without constraints so the popup's own height is known before showing; that
        // height sets the upward offset below.
        popupWindow.contentView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        val location = IntArray(2)
        // view is the fragment's root. Its top on screen plus 20 px is compared with two thirds of
        // the display height: for a height of 2400 the limit is 1600, so a top at 1700 gives 1720
        // and opens the popup anchored to the root, shifted up by the label height plus the popup
        // height. A top at 900 drops it below the label.
        view?.getLocationOnScreen(location)
        val sheetTopY = location[1]
        val yOffset = sheetTopY + 20
        val screenMidPoint = (AppLockManager.appContext.resources.displayMetrics.heightPixels * 2) / 3

        val requiredMinimumSize =
            Size(popupWindow.contentView.measuredWidth, popupWindow.contentView.measuredHeight)
        if (yOffset > screenMidPoint) {
            val anchoredViewToBootstrap = view
            popupWindow.showAsDropDown(
                anchoredViewToBootstrap,
                0,
                -parentView.height - requiredMinimumSize.height,
                Gravity.TOP
            )
        } else {
            popupWindow.showAsDropDown(parentView, 0, 0)
        }
    }

    override fun showEmptyState() {
        // Pan mode again, the list and chip row shown, and the no-results message hidden.
        activity?.setAdjustPan()
        mBinding.rvValues.show()
        mBinding.valueField.show()
        mBinding.tvNoResultsFound.hideQuietly()
    }

    // --- Internal helpers ---

    private fun updateValueList(
        childList: List<FormField>,
        selectedValues: List<String>
    ) {
        // Attaches the multi-select adapter on each call before loading the children and selected
        // ids.
        rvOptionsList.adapter = multiSelectValuesAdapter
        multiSelectValuesAdapter.setChildren(childList, selectedValues)
        // After recreation the adapter is fully refreshed and the bar is updated 300 ms later. On
        // first load the bar follows the preselection at once, so two preselected ids show it.
        if (!isFirstLoad) {
            multiSelectValuesAdapter.notifyDataSetChanged()
            mBinding.contentLayout.postDelayed({
                updateBottomBarDelayed(selectedValues)
            }, 300L)
        } else {
            setBottomBarVisible(selectedValues.isNotEmpty())
        }
    }

    private fun updateBottomBarDelayed(selectedIds: List<String>) {
        setBottomBarVisible(selectedIds.isNotEmpty())
    }

    /**
     * Showing cancels a pending hide so an earlier fade-out cannot hide the bar just shown. Hiding
     * fades to alpha 0 at once and hides the view 300 ms later, restarting that delay on each
     * call; a deselect followed by a select within 300 ms leaves the bar visible.
     */
    private fun setBottomBarVisible(isVisible: Boolean) {
        if (isVisible && bottomBarEnabled) {
            mBinding.bottomBarSheet.removeCallbacks(hideBottomBarRunnable)
            mBinding.bottomBarSheet.show()
            mBinding.bottomBarSheet.alpha = 1.0F
        } else {
            mBinding.bottomBarSheet.alpha = 0F
            mBinding.bottomBarSheet.removeCallbacks(hideBottomBarRunnable)
            mBinding.bottomBarSheet.postDelayed(hideBottomBarRunnable, 300L)
        }
    }

    private fun hideBottomBarDelayed() {
        mBinding.bottomBarSheet.hideQuietly()
    }

    private fun expandBottomSheet() {
        // The sheet opens fully when the fragment from getPreviousFragment is a
        // BaseBottomSheetFragment whose sheet is expanded, or in landscape; the bottom padding is
        // then cleared 300 ms later. Otherwise the sheet starts collapsed.
        val prevSheet = activity?.supportFragmentManager?.getPreviousFragment()
        val prevBehavior = (prevSheet as? BaseBottomSheetFragment<*>)?.bottomSheetBehavior

        if ((prevBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) || isLandscape()) {
            bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
            mBinding.root.postDelayed({
                resetBottomPadding()
            }, 300L)
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        }

        if (fromLocation == 1) {
            // Filter mode lowers the peek to the grandparent height minus the action bar and 50
            // dp. For 2000 px, a 168 px action bar and 50 dp at density 3 (150 px), the peek is
            // 1682 px; with 100 px of system bar insets the bar padding becomes 2000 - 1682 - 100
            // = 218 px.
            bottomSheetBehavior.setPeekHeight((mBinding.sheet.parent.parent as View).height -
                    mBinding.root.context.getActionBarSize() - dpToPx(50))
            // The clear/done bar was lifted for the default peek: it is lifted again over the part of the sheet
            // that this lower peek leaves under the window's edge.
            mBinding.bottomBarSheet.setPadding(0, 0, 0, (mBinding.sheet.parent.parent as View).height -
                    bottomSheetBehavior.peekHeight - getSystemBarInsetsHeight(mBinding.root))
        }
    }

    private fun resetBottomPadding() {
        mBinding.bottomBarSheet.setPadding(0, 0, 0, 0)
    }

    private fun showPickList(
        values: List<FormField>,
        selectedId: String
    ) {
        val recyclerView = rvOptionsList

        // The adapter is built once with mode 2 and the selection callback; later calls only
        // replace its items and selected id.
        if (recyclerView.adapter !is PriorityAdapter) {
            pickListAdapter = PriorityAdapter(
                values,
                selectedId,
                2,
                ::onPickListValueSelected
            )
            rvOptionsList.adapter = pickListAdapter
        } else {
            (rvOptionsList.adapter as PriorityAdapter)
                .setItems(values, selectedId)
        }
    }

    private fun onPickListValueSelected(selectedValue: String) {
        // Confirms with a one-element list and closes the sheet, with no done button involved.
        arguments?.getParcelable<ValueFragmentListener>("value_fragment_listener")?.let { listener ->
            listener.onValuesConfirmed(mutableListOf(selectedValue))
        }
        closeWithResult()
    }

    private fun clearSearchText(inputField: InputFieldBinding) {
        // Clearing the text fires SearchTextWatcher, which hides the clear icon and sends an empty
        // query to the presenter.
        inputField.textInput.text.clear()
    }

    private fun renderValueChips(
        currentListOfValue: List<FormField>,
        currentChildIdList: List<FormField>
    ) {
        // Rebuilds the chip row from scratch on each change. Each chip keeps its field's index in
        // the current list, or -1 from indexOf when the field is absent, and passes it to
        // removeChild on removal.
        if (currentListOfValue.isNotEmpty()) {
            mBinding.valueField.removeAllViews()
            mBinding.valueField.show()

            for (currentValue in currentListOfValue) {
                val position = currentChildIdList.indexOf(currentValue)
                val context = mBinding.root.context
                addValueChip(
                    context,
                    mBinding.valueField,
                    position,
                    currentValue
                )
            }
        } else {
            mBinding.valueField.removeAllViews()
            mBinding.valueField.hideQuietly()
        }
    }

    private fun addValueChip(
        context: Context,
        layout: WrapContentLayout,
        position: Int,
        formField: FormField
    ) {
        val chipBinding: IconTextBinding2 =
            DataBindingUtil.inflate(context.getLayoutInflater(), LayoutIds.valueChip, layout, false)

        // User fields show the user's name and other fields their value.
        if (formField is UserPickListField) {
            chipBinding.labelText.text = formField.user.name
        } else {
            chipBinding.labelText.text = formField.value
        }

        chipBinding.relationIndicator.setInvisible()
        // SRC_IN paints the icon in the tint color while keeping its shape.
        chipBinding.leadIcon.setColorFilter(
            PorterDuffColorFilter(
                ContextCompat.getColor(context, ColorIds.chipCloseTint),
                PorterDuff.Mode.SRC_IN
            )
        )
        // Removes the chip view directly, then asks the adapter to drop the field by record id and
        // by the position captured when the chip was built.
        chipBinding.leadIcon.setOnClickListener {
            layout.removeView(chipBinding.root)
            multiSelectValuesAdapter.removeChild(formField.recordId, position)
        }
        // Margins of 4 dp on the right and 3 dp above and below space the chips inside the wrap
        // layout.
        val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.rightMargin = dpToPx(4)
        params.topMargin = dpToPx(3)
        params.bottomMargin = dpToPx(3)
        layout.addView(chipBinding.root, params)
    }

    private fun closeWithResult() {
        // Hides the keyboard first and posts the dismissal 150 ms later on the root view.
        activity?.let { activityContext ->
            activityContext.hideKeyboardFrom(mBinding.root)
        }
        mBinding.root.postDelayed({
            dismissSheet()
        }, 150L)
    }

    private fun notifyTextSelected(
        onTextSelected: (value: String) -> Unit,
        optionView: TextView,
        view: View
    ) {
        // Passes the option's displayed text, which bindCriteriaOption set to the criterion value.
        onTextSelected(optionView.text.toString())
    }

    private fun bindCriteriaOption(
        optionView: TextView,
        value: String,
        selectedValue: String,
        onTextSelected: (value: String) -> Unit
    ) {
        optionView.text = value
        // Only the option equal to the selected criterion gets the check drawable at its end,
        // tinted, with 24 px padding.
        if (value == selectedValue) {
            optionView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                DrawableIds.selectedCheck,
                0
            )
            val tint = ContextCompat.getColor(optionView.context, ColorIds.selectedCriteriaTint)
            TextViewCompat.setCompoundDrawableTintList(optionView, ColorStateList.valueOf(tint))

            optionView.setCompoundDrawablePadding(24)
        }

        optionView.setOnClickListener { notifyTextSelected(onTextSelected, optionView, it) }
        optionView.show()
    }

    /**
     * Holds the input binding and the fragment. Every text change toggles the clear icon and
     * forwards the whole text to the presenter, blank text included.
     */
    private class SearchTextWatcher(
        private val inputField: InputFieldBinding,
        private val fragment: ValuePickerFragment
    ) : TextWatcher {
        override fun afterTextChanged(p0: Editable) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(newString: CharSequence, start: Int, before: Int, count: Int) {
            // Whitespace-only text counts as blank, so the clear icon hides even though those
            // spaces still reach the presenter.
            if (newString.isBlank()) {
                inputField.imgSearchTextClear.hideQuietly()
            } else {
                inputField.imgSearchTextClear.show()
            }
            fragment.presenter.onSearchChanged(newString.toString())
        }
    }
}
