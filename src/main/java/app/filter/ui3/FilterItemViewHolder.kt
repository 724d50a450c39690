/*
 * Renders one filter row: depending on the field type, it fills the selectedOptionsView container
 * with user chips, two-column checkbox or radio rows, colored status rows or a free-text search
 * bar, plus a criteria label that opens a popup of up to six criteria. bindViewModel attaches the
 * FilterItemPresenter first. showExtensionDetails then resolves the selected ids against the
 * item's pick-list and status lists and hands them to handleExtensionList, which picks the layout.
 * Each edit either mutates the FilterItem or builds a copy of it, and reports it through
 * itemUpdateCallback. The radio rows of one bind share the selectionState observable, whose
 * callbacks are detached at the start of each showExtensionDetails.
 */
package app.filter.ui3

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Rect
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import com.zoho.applock.AppLockManager
import com.zoho.zohoflow.component.FilterPickListItem
import com.zoho.zohoflow.component.WrapContentLayout
import app.R
import app.contacts.BaseViewHolder
import app.databinding.AbstractShapeImageBinding
import app.databinding.BaseAttachmentBinding
import app.databinding.FilterPickBinding
import app.databinding.SearchBarBinding
import app.feature.customfilter.FilterItemPresenter
import form.field.FormField
import form.field.UserPickListField
import app.job.Status
import model.FilterItem
import app.util2.dpToPx
import app.util2.getFormattedString
import app.util2.getLayoutInflater
import app.util2.getString2
import app.util2.hideKeyboardFrom
import app.util2.hideQuietly
import app.util2.isCountableType
import app.util2.FieldTypesKt.isDecimalFieldType
import app.util2.isSelectType
import app.util2.ImageUtil.loadThumbnail
import app.util2.pairUp
import app.util2.showAppToast
import app.util2.show as showQuietly
import app.util2.toggleKeyboard

/**
 * Implements ExtensionView so the presenter can ask for the full options area
 * (showExtensionDetails), the search-only area (showExtensionList) or an error hand-off
 * (showError).
 */
class FilterItemViewHolder(itemView: View) : BaseViewHolder(itemView), ExtensionView {

    /**
     * Nullable, so each step that touches it goes through binding?. and is skipped when it is
     * null.
     */
    private val binding: BaseAttachmentBinding? = DataBindingUtil.bind<BaseAttachmentBinding>(itemView)
    /**
     * Latest text of the search bar. The TextWatcher updates it and showExtensionDetails resets it
     * to empty. onCriteriaPicked sends it as the entered value, so a criteria change keeps what
     * was typed even before Done is pressed.
     */
    var searchText :String = ""
    /**
     * Holds the field id and selected ids last chosen by a radio row. Every radio row of the
     * current bind listens to it.
     */
    private val selectionState = ObservableField<Pair<String, List<String>>>()
    /**
     * Every callback that addRadioPickListItem registers on selectionState. They are kept here so
     * showExtensionDetails can detach them all before removing the rows they close over. Otherwise
     * callbacks of discarded rows would keep reacting to later selections.
     */
    private val selectionCallbacks = mutableListOf<Observable.OnPropertyChangedCallback>()

    /**
     * Fills one popup row with a criteria label. Only the row equal to selectedCriteria gets the
     * tinted checkmark on its right, with 24 px padding. Tapping any row hands that row's text to
     * callback.
     */
    private fun addCriteriaOption(
        view: TextView,
        criteria: String,
        selectedCriteria: String,
        callback: (String) -> Unit
    ) {
        view.text = criteria
        if (criteria == selectedCriteria) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checkmarkIcon, 0)
            TextViewCompat.setCompoundDrawableTintList(view,
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.criteriaTickTint
                    )
                )
            )
            view.compoundDrawablePadding = 24

        }
        view.setOnClickListener { onCriteriaOptionClicked(callback, view, it) }
        view.showQuietly()
    }

    /**
     * Reads the label text at click time, so the value passed on is whatever addCriteriaOption
     * last set.
     */
    private fun onCriteriaOptionClicked(callback: (String) -> Unit, name: TextView, view: View) {
        callback(name.text.toString())
    }

    /**
     * Builds two-column checkbox rows. Up to six already-selected items come first, followed by
     * every item of finalList not among them. For example, selected [C, A] with finalList [A, B,
     * C, D] gives ordered [C, A, B, D] and rows (C, A) and (B, D).
     */
    private fun handleMultiSelection(
        parent: WrapContentLayout,
        filterItem: FilterItem,
        list: List<FormField>,
        status: List<Status>
    ) {
        // Status mode is chosen by the column name stage_id, not by the field type. Any other
        // column uses the form fields and plain pick-list rows.
        val isStage = filterItem.fieldColumnName == "stage_id"
        val finalList: List<Any> = if (isStage) status else list

        val selectedItems = (if (isStage) filterItem.statusList else filterItem.pickListFields).let {
            // Caps the front group at six. Further selected items are not pulled forward and keep
            // their place among the remaining items.
            if (it.size > 6) {
                it.subList(0, 6)
            } else it
        }

        // first six options, then the selected ones that are not among them
        val remainingItems = finalList.filter { it !in selectedItems }
        val orderedItems = selectedItems + remainingItems

        val pairs = orderedItems.pairUp()

        // Each pair becomes one row. The cast picks the row builder that matches isStage, so
        // finalList must hold Status objects exactly when isStage is true.
        pairs.forEach {
            val isFirstChecked = finalList.contains(it.first)
            val isSecondChecked = finalList.contains(it.second)

            if (isStage) {
                addColorFilterItem(parent, it as Pair<Status, Status?>, isFirstChecked, isSecondChecked, filterItem)
            } else {
                addPickListFilterOption(parent, it as Pair<FormField, FormField?>, isFirstChecked, isSecondChecked, filterItem)
            }
        }
    }

    /**
     * Uses the same ordering as handleMultiSelection, with at most six selected form fields first.
     * Every row is a radio row, so picking an option replaces the whole selection instead of
     * adding to it.
     */
    private fun handleSingleSelection(
        parent: WrapContentLayout,
        filterItem: FilterItem,
        list: List<FormField>
    ) {
        val selectedItems = filterItem.pickListFields.let {
            if (it.size > 6) {
                it.subList(0, 6)
            } else it
        }

        val remainingItems = list.filter { it !in selectedItems }
        val orderedItems = selectedItems + remainingItems
        val result = orderedItems + remainingItems
        val pairs = orderedItems.pairUp()

        pairs.forEach {
            val isFirstChecked = list.contains(it.first)
            val isSecondChecked = list.contains(it.second)
            addRadioPickListItem(parent, it, isFirstChecked, isSecondChecked, filterItem)
        }
    }

    /**
     * Chooses the layout for the container. The branches are tested in order and the first match
     * wins, so a type passing several tests takes the earliest. The stage-type branch needs a
     * non-empty pickListFields. The multi-select branch appears only when text was already
     * entered. Any other case clears and hides both the container and the criteria views.
     */
    private fun handleExtensionList(
        parent: WrapContentLayout,
        filterItem: FilterItem,
        list: List<FormField>,
        status: List<Status>
    ) {
        val fieldType = filterItem.fieldType
        when {
            isDecimalFieldType(fieldType.toString()) && list.isNotEmpty() -> {
                parent.showQuietly()
                val userCount = list.size

                // The chip budget scales with screen width using integer division. A 1080 px wide
                // display gives 1080 / 70 = 15. With 20 resolved fields the first 15 become chips
                // followed by the more chip, and with 15 or fewer all are shown.
                val minValue = AppLockManager.appContext.resources.displayMetrics.widthPixels / 70
                if (userCount > minValue) {
                    val maxUsers = list.subList(0, minValue)
                    maxUsers.forEach { addSelectedUserItem(parent, filterItem, it) }
                    addMoreUsersChip(parent, filterItem)
                } else {
                    list.forEach { addSelectedUserItem(parent, filterItem, it) }
                }
                bindCriteriaSummary(filterItem)
            }
            // Radio rows carry no criteria label, so the label, separator and icon are hidden
            // here.
            isSelectType(fieldType) -> {
                parent.showQuietly()
                handleSingleSelection(parent, filterItem, list)
                hideCriteriaViews()
            }
            isStageFieldType(fieldType) && filterItem.pickListFields.isNotEmpty() -> {
                parent.showQuietly()
                handleMultiSelection(parent, filterItem, list, status)
                bindCriteriaSummary(filterItem)
            }
            isMultiSelectType(fieldType) && filterItem.enteredValue.isNotEmpty() -> {
                parent.showQuietly()
                addSearchField(parent, filterItem)
                bindCriteriaSummary(filterItem)
            }
            else -> {
                hideCriteriaViews()
                parent.removeAllViews()
                parent.hideQuietly()
            }
        }
    }

    /**
     * Reuses the user chip layout as a text chip, with the avatar and close icon hidden and the
     * more icon shown. Tapping the icon or the label calls the presenter's listener with the field
     * id.
     */
    private fun addMoreUsersChip(parent: WrapContentLayout, filterItem: FilterItem) {
        val inflater = itemView.context.getLayoutInflater()
        val page = DataBindingUtil.inflate<AbstractShapeImageBinding>(
            inflater,
            R.layout.filter_user_value,
            parent,
            false
        )
        page.imgUser.hideQuietly()
        page.imgUserClose.hideQuietly()
        page.imgUserMore.showQuietly()
        page.nameText.text = getString2(R.string.moreUsersLabel)
        page.imgUserMore.setOnClickListener { onUserChipClicked(filterItem, it) }
        page.nameText.setOnClickListener { onUserLabelClicked(filterItem, it) }
        val margin = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        margin.rightMargin = 4.dpToPx()
        margin.topMargin = 3.dpToPx()
        margin.bottomMargin = 3.dpToPx()
        parent.addView(page.root, margin)
    }

    private fun onUserChipClicked(filterItem: FilterItem, it: View) {
        (presenter as FilterItemPresenter).listener(filterItem.fieldId)
    }

    private fun onUserLabelClicked(filterItem: FilterItem, it: View) {
        (presenter as FilterItemPresenter).listener(filterItem.fieldId)
    }

    /**
     * Field type codes that reach the stage-type branch of handleExtensionList, provided
     * pickListFields is not empty.
     */
    private fun isStageFieldType(fieldType: Int) = fieldType == 14 || fieldType == 2 || fieldType == 10 || fieldType == 15

    /**
     * Field type codes that reach the search-bar branch. addSearchField picks a special keyboard
     * for 4, 6 and 25.
     */
    private fun isMultiSelectType(fieldType: Int) = fieldType == 8 || fieldType == 25 || fieldType == 4 || fieldType == 6

    /**
     * Shows the criteria label, separator and drop-down icon, and all three open the same popup.
     * With no selected criteria it shows the first entry of criteria, so criteria must then be
     * non-empty or the index throws.
     */
    private fun bindCriteriaSummary(filterItem: FilterItem) {
        binding?.let { root ->
            var criteria = filterItem.selectedCriteria
            if (criteria.isEmpty()) {
                criteria = filterItem.criteria[0]
            }
            root.tvFilterCriteria.text = criteria
            root.labelText.text = getString2(R.string.separatorLabel)
            root.tvFilterCriteria.setOnClickListener { onCriteriaClicked(root, filterItem, it) }
            root.subIcon.setOnClickListener { onDropDownClicked(root, filterItem, it) }
            root.labelText.setOnClickListener { onSeparatorClicked(root, filterItem, it) }
            root.labelText.showQuietly()
            root.subIcon.showQuietly()
            root.tvFilterCriteria.showQuietly()
        }
    }

    /**
     * Hides the keyboard before showing the popup. The x of the tapped view becomes the popup's
     * horizontal position.
     */
    private fun onCriteriaClicked(
        root: BaseAttachmentBinding,
        filterItem: FilterItem,
        it: View
    ) {
        AppLockManager.appContext.hideKeyboardFrom(root.root)
        showCriteriaPopup(root.tvFilterCriteria, filterItem, it.x.toInt())
    }

    /**
     * Opens the popup at the icon's own x, so the horizontal position depends on which of the
     * three views was tapped.
     */
    private fun onDropDownClicked(
        root: BaseAttachmentBinding,
        filterItem: FilterItem,
        it: View
    ) {
        showCriteriaPopup(root.tvFilterCriteria, filterItem, it.x.toInt())
    }

    private fun onSeparatorClicked(
        root: BaseAttachmentBinding,
        filterItem: FilterItem,
        it: View
    ) {
        showCriteriaPopup(root.tvFilterCriteria, filterItem, it.x.toInt())
    }

    /**
     * Hides only the three criteria views, and leaves their text and click listeners as they are
     * for the next bindCriteriaSummary.
     */
    private fun hideCriteriaViews() {
        binding?.let { root ->
            root.tvFilterCriteria.hideQuietly()
            root.labelText.hideQuietly()
            root.subIcon.hideQuietly()
        }
    }


    /**
     * Inflates one two-cell checkbox row for form fields and attaches it only at the end, with 4
     * dp right and 3 dp vertical margins. The left cell toggles the first field's recordId and the
     * right cell the second's. When pair.second is null, the right cell stays hidden and gets no
     * listener.
     */
    private fun addPickListFilterOption(
        parent: WrapContentLayout,
        pair: Pair<FormField, FormField?>,
        firstValue: Boolean,
        secondValue: Boolean,
        filterItem: FilterItem
    ) {
        val inflater = itemView.context.getLayoutInflater()
        val page = DataBindingUtil.inflate<FilterPickBinding>(
            inflater,
            R.layout.filter_picklist,
            parent,
            false
        )

        val leftCallback: (FilterPickListItem, Boolean) -> Unit = { checkBox, checked ->
            toggleMultiSelectCheck(filterItem, pair, checkBox, checked)
        }
        val rightCallback: (FilterPickListItem, Boolean) -> Unit = { checkBox, checked ->
            toggleCheckedPickList(filterItem, pair, checkBox, checked)
        }

        val firstItem = page.firstItem.apply {
            hideColorIcon()
            setText(pair.first.value)
            setChecked(firstValue)
            setCheckedChangeListener(leftCallback)
        }

        val secondItem = page.secondItem
        secondItem.hideQuietly()
        pair.second?.let {
            secondItem.showQuietly()
            secondItem.hideColorIcon()
            secondItem.setText(it.value)
            secondItem.setChecked(secondValue)
            secondItem.setCheckedChangeListener(rightCallback)
        }

        val margin = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        margin.rightMargin = 4.dpToPx()
        margin.topMargin = 3.dpToPx()
        margin.bottomMargin = 3.dpToPx()
        parent.addView(page.root, margin)
    }

    /**
     * Keeps at most five ids in selectedId. Checking with five already selected shows the limit
     * toast and unchecks the box instead of adding. Otherwise it appends or removes the first
     * field's recordId and reports the mutated item itself, not a copy.
     */
    private fun toggleMultiSelectCheck(
        filterItem: FilterItem,
        pair: Pair<FormField, FormField?>,
        checkBox: FilterPickListItem,
        checked: Boolean
    ) {
        if (checked) {
            if (filterItem.selectedId.size >= 5) {
                showAppToast(getFormattedString(R.string.maxSelectionMessage, 5))
                checkBox.setChecked(!checked)
            } else {
                filterItem.selectedId = filterItem.selectedId + pair.first.recordId
                (presenter as FilterItemPresenter).itemUpdateCallback(filterItem,false)
            }
        } else {
            filterItem.selectedId = filterItem.selectedId.filter { it != pair.first.recordId }
            (presenter as FilterItemPresenter).itemUpdateCallback(filterItem,false)
        }
    }

    /**
     * Handles the right cell the same way, acting on the second field's recordId. The "-1"
     * fallback is only reached when there is no second field, and then the cell has no listener.
     */
    private fun toggleCheckedPickList(
        filterItem: FilterItem,
        pair: Pair<FormField, FormField?>,
        checkBox: FilterPickListItem,
        checked: Boolean
    ) {
        val stageId = pair.second?.recordId ?: "-1"
        if (checked) {
            if (filterItem.selectedId.size >= 5) {
                showAppToast(getFormattedString(R.string.maxSelectionMessage, 5))
                checkBox.setChecked(!checked)
            } else {
                filterItem.selectedId = filterItem.selectedId + stageId
                (presenter as FilterItemPresenter).itemUpdateCallback(filterItem,false)
            }
        } else {
            filterItem.selectedId = filterItem.selectedId.filter { it != stageId }
            (presenter as FilterItemPresenter).itemUpdateCallback(filterItem,false)
        }
    }

    /**
     * Builds one two-cell radio row. Besides the per-cell listeners, it observes selectionState so
     * that a pick in any row of the same field can clear this row's cells.
     */
    private fun addRadioPickListItem(
        parent: WrapContentLayout,
        pair: Pair<FormField, FormField?>,
        firstValue: Boolean,
        secondValue: Boolean,
        filterItem: FilterItem
    ) {
        val inflater = itemView.context.getLayoutInflater()
        val page = DataBindingUtil.inflate<FilterPickBinding>(
            inflater,
            R.layout.filter_picklist,
            parent,
            false
        )

        val leftCallback: (FilterPickListItem, Boolean) -> Unit = { checkBox, checked ->
            selectRadioOption(filterItem, pair, checkBox, checked)
        }
        val rightCallback: (FilterPickListItem, Boolean) -> Unit = { checkBox, checked ->
            selectRadioOptionByName(filterItem, pair, checkBox, checked)
        }

        // Clears this row's radio buttons when the selection of the same field changes elsewhere
        val selectionChangedCallback = object : Observable.OnPropertyChangedCallback() {
            // Runs for every change of selectionState, including changes for other fields. The
            // fieldId check limits the clearing to rows of this item. A cell stays selected only
            // if its recordId is in the new selection.
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val value = selectionState.get()
                if (value?.first == filterItem.fieldId) {
                    val selection = value?.second ?: emptyList()
                    if (!selection.contains(pair.first.recordId)) {
                        page.firstItem.setRadioSelected(false)
                    }

                    // A missing second field compares as "-1", so its hidden cell is always
                    // unselected.
                    val secondSelected = pair.second?.recordId ?: "-1"
                    if (!selection.contains(secondSelected)) {
                        page.secondItem.setRadioSelected(false)
                    }
                }
            }
        }
        // Registered here and recorded in selectionCallbacks, so the next showExtensionDetails can
        // detach it.
        selectionState.addOnPropertyChangedCallback(selectionChangedCallback)
        selectionCallbacks.add(selectionChangedCallback)

        page.firstItem.apply {
            hideColorIcon()
            setText(pair.first.value)
            setRadioSelected(firstValue)
            setCheckedChangeListener(leftCallback)
        }

        val secondItem = page.secondItem
        secondItem.hideQuietly()
        pair.second?.let {
            secondItem.showQuietly()
            secondItem.hideColorIcon()
            secondItem.setText(it.value)
            secondItem.setRadioSelected(secondValue)
            secondItem.setCheckedChangeListener(rightCallback)
        }

        val margin = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        margin.rightMargin = 4.dpToPx()
        margin.topMargin = 3.dpToPx()
        margin.bottomMargin = 3.dpToPx()
        parent.addView(page.root, margin)
    }

    /**
     * Replaces the selection with a one-element list holding the first option's value, not its
     * recordId. This matches how resolveSelectedItems finds select-type options by value.
     * Unchecking empties the selection. Either way, the field id and new selection are published
     * to selectionState so sibling rows clear, and then the mutated item is reported.
     */
    private fun selectRadioOption(
        filterItem: FilterItem,
        pair: Pair<FormField, FormField?>,
        checkBox: FilterPickListItem,
        checked: Boolean
    ) {
        if (checked) {
            filterItem.selectedId = listOf(pair.first.value)
            selectionState.set(Pair(filterItem.fieldId, filterItem.selectedId))
            // Runs after selectionState.set, so any clearing done by the row observers, which
            // match on recordId, is followed by setting this cell to the state just picked.
            checkBox.setRadioSelected(checked)
            (presenter as FilterItemPresenter).itemUpdateCallback(filterItem,false)
        } else {
            filterItem.selectedId = emptyList()
            selectionState.set(Pair(filterItem.fieldId, filterItem.selectedId))
            checkBox.setRadioSelected(checked)
            (presenter as FilterItemPresenter).itemUpdateCallback(filterItem,false)
        }
    }

    /**
     * Handles the right cell, storing the second option's value. The empty-string fallback is only
     * reached without a second field, and then this listener is never attached.
     */
    private fun selectRadioOptionByName(
        filterItem: FilterItem,
        pair: Pair<FormField, FormField?>,
        checkBox: FilterPickListItem,
        checked: Boolean
    ) {
        if (checked) {
            filterItem.selectedId = listOf(pair.second?.value ?: "")
            selectionState.set(Pair(filterItem.fieldId, filterItem.selectedId))
            checkBox.setRadioSelected(checked)
            (presenter as FilterItemPresenter).itemUpdateCallback(filterItem,false)
        } else {
            filterItem.selectedId = emptyList()
            selectionState.set(Pair(filterItem.fieldId, filterItem.selectedId))
            checkBox.setRadioSelected(checked)
            (presenter as FilterItemPresenter).itemUpdateCallback(filterItem,false)
        }
    }

    /**
     * Inflates one two-cell row for stage statuses, showing each status's color and name. The left
     * cell toggles the first statusId and the right cell the second's. The right cell is hidden
     * when there is no second status.
     */
    private fun addColorFilterItem(
        parent: WrapContentLayout,
        pair: Pair<Status, Status?>,
        firstValue: Boolean,
        secondValue: Boolean,
        filterItem: FilterItem
    ) {
        val inflater = itemView.context.getLayoutInflater()
        val page = DataBindingUtil.inflate<FilterPickBinding>(
            inflater,
            R.layout.filter_picklist,
            parent,
            false
        )

        val leftCallback: (FilterPickListItem, Boolean) -> Unit = { checkBox, checked ->
            toggleColorCheck(filterItem, pair, checkBox, checked)
        }
        val rightCallback: (FilterPickListItem, Boolean) -> Unit = { checkBox, checked ->
            toggleColorCheckOrAll(filterItem, pair, checkBox, checked)
        }

        val firstItem = page.firstItem.apply {
            setColor(pair.first.statusColor)
            setText(pair.first.statusName)
            setChecked(firstValue)
            setCheckedChangeListener(leftCallback)
        }

        val secondItem = page.secondItem
        secondItem.hideQuietly()
        pair.second?.let {
            secondItem.showQuietly()
            secondItem.setColor(it.statusColor)
            secondItem.setText(it.statusName)
            secondItem.setChecked(secondValue)
            secondItem.setCheckedChangeListener(rightCallback)
        }

        val margin = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        margin.rightMargin = 4.dpToPx()
        margin.topMargin = 3.dpToPx()
        margin.bottomMargin = 3.dpToPx()
        parent.addView(page.root, margin)
    }

    /**
     * Applies the same five-id cap as the pick-list rows, using statusId. Unchecking removes every
     * occurrence of that id from selectedId.
     */
    private fun toggleColorCheck(
        filterItem: FilterItem,
        pair: Pair<Status, Status?>,
        checkBox: FilterPickListItem,
        checked: Boolean
    ) {
        if (checked) {
            if (filterItem.selectedId.size >= 5) {
                showAppToast(getFormattedString(R.string.maxSelectionMessage, 5))
                checkBox.setChecked(!checked)
            } else {
                filterItem.selectedId = filterItem.selectedId + pair.first.statusId
                (presenter as FilterItemPresenter).itemUpdateCallback(filterItem,false)
            }
        } else {
            filterItem.selectedId = filterItem.selectedId.filter { it != pair.first.statusId }
            (presenter as FilterItemPresenter).itemUpdateCallback(filterItem,false)
        }
    }

    /**
     * Handles the right cell of a status row, with "-1" standing in when there is no second
     * status.
     */
    private fun toggleColorCheckOrAll(
        filterItem: FilterItem,
        pair: Pair<Status, Status?>,
        checkBox: FilterPickListItem,
        checked: Boolean
    ) {
        val stageId = pair.second?.statusId ?: "-1"
        if (checked) {
            if (filterItem.selectedId.size >= 5) {
                showAppToast(getFormattedString(R.string.maxSelectionMessage, 5))
                checkBox.setChecked(!checked)
            } else {
                filterItem.selectedId = filterItem.selectedId + stageId
                (presenter as FilterItemPresenter).itemUpdateCallback(filterItem,false)
            }
        } else {
            filterItem.selectedId = filterItem.selectedId.filter { it != stageId }
            (presenter as FilterItemPresenter).itemUpdateCallback(filterItem,false)
        }
    }

    /**
     * Adds the free-text search bar and hides the add button while it is shown. A previously
     * entered value is restored, mirrored into searchText and left with a hidden cursor at its
     * end. An empty bar instead clicks itself to take focus and open the keyboard.
     */
    private fun addSearchField(parent: WrapContentLayout, filterItem: FilterItem) {
        val inflater = itemView.context.getLayoutInflater()
        val page = DataBindingUtil.inflate<SearchBarBinding>(
            inflater,
            R.layout.searchBarLayout,
            parent,
            false
        )
        val fieldType = filterItem.fieldType
        binding?.imgFilterAdd?.hideQuietly()

        val searchInput = page.searchInput
        when (fieldType) {
            // Types 4 and 6 get a decimal number keyboard and type 25 a phone keyboard. Every
            // other type gets a multi-line text keyboard with the email-address variation.
            4, 6 -> searchInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            25 -> {
                searchInput.imeOptions = EditorInfo.IME_ACTION_DONE
                page.searchInput.inputType = InputType.TYPE_CLASS_PHONE
            }
            else -> searchInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS
        }
        if (filterItem.enteredValue.isNotEmpty()) {
            // Set before the TextWatcher is added, so restoring the saved text does not report an
            // update.
            searchInput.text = Editable.Factory.getInstance().newEditable(filterItem.enteredValue)
            searchInput.setSelection(filterItem.enteredValue.length)
            searchText = filterItem.enteredValue
            searchInput.isCursorVisible = false
        }
        searchInput.isSingleLine = false
        searchInput.maxLines = 8
        // Applied for every type after the input type is chosen. onSearchEditorAction acts only on
        // this Done action.
        searchInput.imeOptions = EditorInfo.IME_ACTION_DONE
        searchInput.isVerticalScrollBarEnabled = true
        searchInput.setOnClickListener { onSearchFieldClicked(searchInput, it) }
        searchInput.setOnFocusChangeListener { view, it ->
            onSearchFocusChanged(page, searchInput, view, it)
        }
        searchInput.setOnEditorActionListener { view, i, event ->
            onSearchEditorAction(searchInput, filterItem, page, view, i, event)
        }
        // Every text change reports a copy whose entered value is the current text, and stores
        // that text in searchText. The original filterItem keeps its old enteredValue until Done.
        // The argument after pickListFields is an empty list here, whereas onCriteriaPicked passes
        // filterItem.criteria in that position.
        searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                (presenter as FilterItemPresenter).itemUpdateCallback(
                    filterItem.copy(filterItem.portalId, filterItem.fieldId, filterItem.fieldColumnName, filterItem.fieldDisplayName, filterItem.fieldType, filterItem.isCustomField, filterItem.selectedId, filterItem.selectedCriteria, page.searchInput.text.toString().also { searchText = it }, filterItem.pickListFields, emptyList(), filterItem.statusList),
                    false
                )
            }
        })

        // Runs after the listeners are set, so the click goes through onSearchFieldClicked: it
        // takes focus, shows the cursor and toggles the keyboard.
        if (filterItem.enteredValue.isEmpty()) searchInput.callOnClick()
        // The search icon acts as clear or collapse, depending on whether the bar holds text.
        page.searchIcon.setOnClickListener { onSearchClearClicked(page, filterItem, it) }

        val margin = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        margin.leftMargin = 5.dpToPx()
        margin.rightMargin = 8.dpToPx()
        margin.topMargin = 3.dpToPx()
        margin.bottomMargin = 3.dpToPx()
        parent.addView(page.root, margin)
    }

    /**
     * Requests focus and shows the cursor before toggling the keyboard, so typed input goes to
     * this field.
     */
    private fun onSearchFieldClicked(searchInput: EditText, it: View) {
        searchInput.requestFocus()
        searchInput.isCursorVisible = true
        searchInput.context.toggleKeyboard()
    }

    /**
     * Checks the field's real focus state rather than the passed flag. On losing focus, it hides
     * the keyboard using the row's root view and hides the cursor.
     */
    private fun onSearchFocusChanged(
        page: SearchBarBinding,
        searchInput: EditText,
        view: View,
        it: Boolean
    ) {
        if (!page.searchInput.isFocused) {
            searchInput.context.hideKeyboardFrom(binding?.root)
            searchInput.isCursorVisible = false
        }
    }

    /**
     * Handles only Done. It writes the text into filterItem.enteredValue, hides the keyboard and
     * cursor, reports a copy carrying the text and returns true to consume the action. Any other
     * action returns false and is left to default handling. Focus is requested in both cases.
     */
    private fun onSearchEditorAction(
        searchInput: EditText,
        filterItem: FilterItem,
        page: SearchBarBinding,
        view: View,
        i: Int,
        event: KeyEvent?
    ): Boolean {
        searchInput.requestFocus()
        when (i) {
            EditorInfo.IME_ACTION_DONE -> {
                filterItem.enteredValue = searchInput.text.toString()
                searchInput.context?.hideKeyboardFrom(searchInput)
                page.searchInput.isCursorVisible = false
                (presenter as FilterItemPresenter).itemUpdateCallback(
                    filterItem.copy(filterItem.portalId, filterItem.fieldId, filterItem.fieldColumnName, filterItem.fieldDisplayName, filterItem.fieldType, filterItem.isCustomField, filterItem.selectedId, filterItem.selectedCriteria, searchInput.text.toString(), filterItem.pickListFields, emptyList(), filterItem.statusList), false
                )
                return true
            }
        }
        return false
    }

    /**
     * With text present, it clears the bar, which also fires the TextWatcher, and reports a copy
     * with an empty entered value that keeps criteria. With the bar already empty, it collapses
     * the row: it hides the criteria views, reports a copy with an empty list after
     * pickListFields, removes and hides every option view including the bar, and shows the add
     * button again.
     */
    private fun onSearchClearClicked(page: SearchBarBinding, filterItem: FilterItem, it: View) {
        if (page.searchInput.text.isNotEmpty()) {
            page.searchInput.text.clear()
            (presenter as FilterItemPresenter).itemUpdateCallback(filterItem.copy(filterItem.portalId, filterItem.fieldId, filterItem.fieldColumnName, filterItem.fieldDisplayName, filterItem.fieldType, filterItem.isCustomField, filterItem.selectedId, filterItem.selectedCriteria, "", filterItem.pickListFields, filterItem.criteria, filterItem.statusList), false)
        } else {
            binding?.let { root ->
                hideCriteriaViews()
                (presenter as FilterItemPresenter).itemUpdateCallback(filterItem.copy(filterItem.portalId, filterItem.fieldId, filterItem.fieldColumnName, filterItem.fieldDisplayName, filterItem.fieldType, filterItem.isCustomField, filterItem.selectedId, filterItem.selectedCriteria, "", filterItem.pickListFields, emptyList(), filterItem.statusList), false)
                root.selectedOptionsView.removeAllViews()
                root.selectedOptionsView.hideQuietly()
                AppLockManager.appContext.hideKeyboardFrom(root.selectedOptionsView)
                root.imgFilterAdd.showQuietly()
            }
        }
    }

    /**
     * Returns the statuses whose statusId is in selectedId, in statusList order, but only for the
     * stage_id column. Any other column gets an empty list, which handleMultiSelection does not
     * read because its isStage test is false.
     */
    private fun filterStageOptions(
        fieldColumnName: String,
        statusList: List<Status>,
        selectedId: List<String>
    ): List<Status> = if (fieldColumnName == "stage_id") statusList.filter { selectedId.contains(it.statusId) } else ArrayList()

    /**
     * Adds one removable chip for a selected field. A UserPickListField loads its avatar by the
     * user's zuid and name and shows that name. Any other field loads with id "-1" and its value,
     * which must be non-null because of the !!. The requested size is the width and height from
     * imgUser's layout params.
     */
    private fun addSelectedUserItem(parent: WrapContentLayout, filterItem: FilterItem, field : FormField) {
        val inflater = itemView.context.getLayoutInflater()
        val page = DataBindingUtil.inflate<AbstractShapeImageBinding>(
            inflater,
            R.layout.filter_user_value,
            parent,
            false
        )
        val imageWidth = page.imgUser.layoutParams.width
        val imageHeight = page.imgUser.layoutParams.height
        page.imgUserFrame.showQuietly()
        if (field is UserPickListField) {
            val field = (field as UserPickListField)!!
            loadThumbnail(itemView.context, field.user.zuid, field.user.name, imageWidth,imageHeight) {bitmap ->
                setUserImage(page, bitmap)
            }
            page.nameText.text = field.user.name
        } else {
            loadThumbnail(itemView.context, "-1", field.value!!, imageWidth,imageHeight) {bitmap ->
                setUserBitmap(page,bitmap)
            }
            page.nameText.text = field.value
        }
        page.imgUserClose.setOnClickListener { onRemoveSelectedUser(filterItem, field, page, it) }

        val margin = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        margin.rightMargin = 4.dpToPx()
        margin.topMargin = 3.dpToPx()
        margin.bottomMargin = 3.dpToPx()
        parent.addView(page.root, margin)
    }

    /**
     * A null bitmap leaves the avatar as the layout shows it.
     */
    private fun setUserImage(page: AbstractShapeImageBinding, it: Bitmap?) {
        it?.also {
            page.imgUser.setImageBitmap(it)
        }
    }

    /**
     * Same as setUserImage, used for the chips of fields that are not UserPickListField.
     */
    private fun setUserBitmap(page: AbstractShapeImageBinding, it: Bitmap?) {
        it?.also {
            page.imgUser.setImageBitmap(it)
        }
    }

    /**
     * Removes one occurrence of the field's recordId, since List minus an element drops only the
     * first match. When nothing remains, it hides the criteria views. It then takes the chip out
     * of selectedOptionsView and reports the mutated item, leaving the container itself visible.
     */
    private fun onRemoveSelectedUser(
        filterItem: FilterItem,
        it: FormField,
        page: AbstractShapeImageBinding,
        it1: View
    ) {
        filterItem.selectedId = filterItem.selectedId - it.recordId
        if (filterItem.selectedId.isEmpty()) hideCriteriaViews()
        binding?.selectedOptionsView?.removeView(page.root)
        (presenter as FilterItemPresenter).itemUpdateCallback(filterItem, false)
    }

    /**
     * Maps selected ids to fields in selectedId order and drops ids with no match. Select types
     * match on value, other types on recordId. For example, selectedId [b, z] against fields with
     * recordIds a and b gives just the b field.
     */
    private fun resolveSelectedItems(
        fieldType: Int,
        list: List<FormField>,
        selectedId: List<String>,
    ) : List<FormField>
    {
        val tempResult = mutableListOf<FormField>()
        selectedId.forEach {
            val pickListField = if (isSelectType(fieldType)) list.find { f -> f.value == it } else
                list.find { f -> f.recordId == it }
            if (pickListField != null) {
                tempResult.add(pickListField)
            }
        }
        return tempResult
    }

    /**
     * Resets the container to only the search bar and the criteria label, whatever the field type.
     * Unlike showExtensionDetails, it leaves the radio callbacks registered and does not reset
     * searchText.
     */
    override fun showExtensionList(filterItem: FilterItem) {
        binding?.selectedOptionsView?.let { parent ->
            parent.showQuietly()
            parent.removeAllViews()
            addSearchField(parent, filterItem)
            bindCriteriaSummary(filterItem)
        }
    }

    /**
     * Rebinds the options area. Countable types show the size text instead of the add button.
     */
    override fun showExtensionDetails(parentItem: FilterItem) {
        binding?.let { root ->
            if (isCountableType(parentItem.fieldType)) {
                root.imgFilterAdd.hideQuietly()
                root.sizeText.showQuietly()
            } else {
                root.sizeText.hideQuietly()
                root.imgFilterAdd.showQuietly()
            }
            val resultPick = resolveSelectedItems(parentItem.fieldType, parentItem.pickListFields, parentItem.selectedId)
            val stage = filterStageOptions(parentItem.fieldColumnName, parentItem.statusList, parentItem.selectedId)
            // Radio callbacks are detached before removeAllViews and the rebuild, so only rows
            // created by this call react to selectionState. searchText is emptied so a stale query
            // is not sent with a later criteria pick.
            selectionCallbacks.forEach { selectionState.removeOnPropertyChangedCallback(it) }
            selectionCallbacks.clear()
            root.selectedOptionsView.removeAllViews()
            searchText = ""
            handleExtensionList(root.selectedOptionsView, parentItem, resultPick, stage)
            root.barrierLine.setBackgroundResource(R.color.dividerColor)
        }
    }

    /**
     * Forwards the id to the presenter's listener, the same call that the more chip and the user
     * chip label make with the field id.
     */
    override fun showError(itemId: String) {
        (presenter as FilterItemPresenter).listener(itemId)
    }

    /**
     * Hands the presenter to bindPresenter and to the binding. The handlers cast presenter to
     * FilterItemPresenter, so this runs before the show methods or any tap. The add button and the
     * size text both hide the keyboard and call onItemClicked.
     */
    fun bindViewModel(filterPresenter: FilterItemPresenter) {
        super.bindPresenter(filterPresenter)
        binding?.let { root ->
            root.setAttachmentModel(filterPresenter)
            root.barrierLine.setBackgroundResource(R.color.dividerColor)
            root.imgFilterAdd.setOnClickListener { onAddClicked(root, it) }
            root.sizeText.setOnClickListener { onShowAllClicked(root, it) }
        }
    }

    private fun onAddClicked(
        it: BaseAttachmentBinding,
        view: View
    ) {
        AppLockManager.appContext.hideKeyboardFrom(it.root)
        (presenter as FilterItemPresenter).onItemClicked()
    }

    private fun onShowAllClicked(root: BaseAttachmentBinding, it: View) {
        AppLockManager.appContext.hideKeyboardFrom(root.root)
        (presenter as FilterItemPresenter).onItemClicked()

    }

    /**
     * Opens a focusable popup 512 px wide that lists item.criteria. The current choice, or the
     * first criteria when none is set, gets the checkmark. Tapping the popup background dismisses
     * it, and picking a row runs onCriteriaPicked.
     */
    private fun showCriteriaPopup(view: View, item: FilterItem, x: Int) {
        var selectedCriteria = ""
        AppLockManager.appContext.hideKeyboardFrom(binding?.root)
        selectedCriteria = item.selectedCriteria
        if (selectedCriteria.isEmpty()) selectedCriteria = item.criteria[0]
        val popupView = itemView.context.getLayoutInflater().inflate(R.layout.filterPopupLayout, null)
        val popUpWindow= PopupWindow(popupView, 512, WindowManager.LayoutParams.WRAP_CONTENT, true)
        popupView.setOnClickListener { dismissPopup(popUpWindow, it) }

        val listener: (String) -> Unit = { criteria ->
            onCriteriaPicked(popUpWindow, item, criteria)
        }

        // The index is 1-based and advances once per criteria, so the third entry fills
        // criteriaOption3. Entries past the sixth match no branch and are not shown.
        var index = 1
        for (criteria in item.criteria) {
            when (index) {
                1 -> {
                    addCriteriaOption(
                        popupView.findViewById<TextView>(R.id.criteriaOption1)!!,
                        criteria,
                        selectedCriteria,
                        listener
                    )
                }

                2 -> {
                    addCriteriaOption(
                        popupView.findViewById<TextView>(R.id.criteriaOption2)!!,
                        criteria,
                        selectedCriteria,
                        listener
                    )
                }

                3 -> {
                    addCriteriaOption(
                        popupView.findViewById<TextView>(R.id.criteriaOption3)!!,
                        criteria,
                        selectedCriteria,
                        listener
                    )
                }

                4 -> {
                    addCriteriaOption(
                        popupView.findViewById<TextView>(R.id.criteriaOption4)!!,
                        criteria,
                        selectedCriteria,
                        listener
                    )
                }

                5 -> {
                    addCriteriaOption(
                        popupView.findViewById<TextView>(R.id.criteriaOption5)!!,
                        criteria,
                        selectedCriteria,
                        listener
                    )
                }

                6 -> {
                    addCriteriaOption(
                        popupView.findViewById<TextView>(R.id.criteriaOption6)!!,
                        criteria,
                        selectedCriteria,
                        listener
                    )
                }
            }
            index++
        }
        popUpWindow.isOutsideTouchable = true
        popUpWindow.contentView = popupView
        popUpWindow.elevation = 12.0F
        popUpWindow.isFocusable = true
        popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // Anchor bounds in screen coordinates, used for the vertical placement.
        val rect = Rect(location.get(0), location.get(1), location.get(0) + view.width, location.get(1) + view.height)

        popupView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val popupHeight = popupView.measuredHeight
        val popupWidth = popupView.measuredWidth
        val cx = rect.centerX()
        // This is the anchor's vertical center. For an anchor with top 400 px and height 40 px,
        // the bottom is 440 and cy is 440 - 20 = 420. The popup's top then sits 10 dp below that,
        // and its left edge is at the passed x.
        val cy = rect.bottom - rect.height() / 2
        popUpWindow.showAtLocation(view, Gravity.NO_GRAVITY, x , cy  + 10.dpToPx())
    }


    private fun dismissPopup(popUpWindow: PopupWindow, it: View?) {
        popUpWindow.dismiss()
    }

    /**
     * Dismisses the popup, stores the pick on the item and in the label, then reports a copy whose
     * entered value is searchText. Text typed without pressing Done therefore goes along with the
     * new criteria.
     */
    private fun onCriteriaPicked(
        window: PopupWindow, filterItem: FilterItem, criteria: String
    ) {
        window.dismiss()
        filterItem.selectedCriteria = criteria
        binding?.tvFilterCriteria?.text = criteria
        (presenter as FilterItemPresenter).itemUpdateCallback(filterItem.copy(filterItem.portalId, filterItem.fieldId, filterItem.fieldColumnName, filterItem.fieldDisplayName, filterItem.fieldType, filterItem.isCustomField, filterItem.selectedId, filterItem.selectedCriteria, searchText, filterItem.pickListFields, filterItem.criteria, filterItem.statusList), false)
    }
}
