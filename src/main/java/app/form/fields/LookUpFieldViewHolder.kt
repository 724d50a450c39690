/*
 * Binds one lookup form field row: its title, a wrapping row of chips for the chosen values, and a
 * click handler that opens a picker fragment. On bind, the selection is resolved from
 * model.userEnteredData, then defaultValue, then defaultValueString, by matching ids against
 * layoutField.pickListFields. The result is written back to userEnteredData as comma-separated
 * ids, or "-1" when nothing matched. selectedFields, the chips in selectedLayout and
 * userEnteredData are kept in step across binding, picker callbacks and chip removal. Picker
 * callbacks then re-run form state rules through FormLayouts.applyFieldStateReactive and
 * updateVisibility.
 */
package app.form.fields

import android.content.Context
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.analytics.CustomFieldAnalytics
import app.blueprint3.ClientScriptBridge
import app.databinding.IconTextBinding2
import app.form.FormFieldsData
import app.form.FormLayouts
import app.res.ResourceIds
import app.res.ResourceLayouts
import app.util2.addFragment
import app.util2.dpToPx
import app.util2.getLayoutInflater
import app.util2.isNeither
import app.util2.markTextRequired
import app.util2.setEnabledRecursive
import app.util2.setInvisible
import com.zoho.zohoflow.component.WrapContentLayout
import com.zoho.zohoflow.layouts.lookupfieldvalues.LookUpFieldFragment
import form.field.FormField
import form.field.LayoutField

/**
 * fieldPosition is used only as the position reported to CustomFieldAnalytics when the user
 * changes the value.
 */
class LookUpFieldViewHolder(
    val clientScriptHelper: ClientScriptBridge,
    itemView: View,
    viewLifecycleOwner: LifecycleOwner,
    val fieldPosition: Int
) : FieldViewHolder(itemView, viewLifecycleOwner) {

    private val titleView: TextView = itemView.findViewById(ResourceIds.fieldTitle)!!
    private val selectedLayout: WrapContentLayout = itemView.findViewById(ResourceIds.selectedValuesLayout)!!

    private val container: ConstraintLayout = itemView.findViewById(ResourceIds.lookupContainer)!!

    /**
     * Fields currently shown as chips. Replaced on each bind and picker callback, and trimmed when
     * a chip's lead icon is tapped; their ids are passed to the picker as the preselected values.
     */
    private var selectedFields: MutableList<FormField> = mutableListOf()

    /**
     * bindSelection must run before bindOnClick, because bindOnClick reads selectedFields when it
     * computes whether the picker offers a None option.
     */
    fun bindLookUpField(model: FormFieldsData) {
        super.bindField(model)
        bindTitle(model.layoutField)
        bindSelection(model)
        bindOnClick(model)
    }

    /**
     * The regex splits on commas with any surrounding whitespace, so "12 , 34" gives ids "12" and
     * "34". The raw string copied into userEnteredData is overwritten by bindPickListValues with
     * the normalised ids.
     */
    private fun getFieldsFromDefaultValueString(model: FormFieldsData): MutableList<FormField> {
        val ids = model.layoutField.defaultValueString.split("\\s*,\\s*".toRegex())
        model.userEnteredData = model.layoutField.defaultValueString
        return findFieldsByIds(model.layoutField, ids)
    }

    /**
     * The caller has already split the ids; userEnteredData gets the raw default text, which
     * bindPickListValues then normalises.
     */
    private fun getFieldsFromDefaultValue(
        model: FormFieldsData, ids: List<String>
    ): MutableList<FormField> {
        model.userEnteredData = model.layoutField.defaultValue as String?
        return findFieldsByIds(model.layoutField, ids)
    }

    /**
     * Keeps the order of ids and drops ids that match no recordId; an id listed twice yields its
     * field twice.
     */
    private fun findFieldsByIds(layoutField: LayoutField, ids: List<String>): MutableList<FormField> {
        return ids.mapNotNull { id ->
            layoutField.pickListFields.find { it.recordId == id }
        }.toMutableList()
    }

    /**
     * Multi-value binding: it decides which ids to show, stores them back in userEnteredData and
     * rebuilds the chips.
     */
    private fun bindPickListValues(model: FormFieldsData) {
        val layoutField = model.layoutField

        // The first non-blank source wins: the user's earlier entry, then a text defaultValue,
        // then defaultValueString.
        val fieldsToShow: MutableList<FormField> = when {
            !model.userEnteredData.isBlank() -> {
                val ids = model.userEnteredData.split("\\s*,\\s*".toRegex())
                findFieldsByIds(layoutField, ids)
            }
            // Reached only when userEnteredData is blank. A null or non-text defaultValue skips
            // this branch.
            !(layoutField.defaultValue as? CharSequence).isNullOrBlank() -> {
                val ids = (layoutField.defaultValue as CharSequence).split("\\s*,\\s*".toRegex())
                getFieldsFromDefaultValue(model, ids)
            }
            // The literal text "null" counts as no default here.
            !layoutField.defaultValueString.isBlank() && layoutField.defaultValueString != "null" -> {
                getFieldsFromDefaultValueString(model)
            }
            else -> mutableListOf()
        }

        // "-1" marks an empty selection. Otherwise the list's toString gives "[12, 34]", trimmed
        // to "12, 34"; ids from the source that matched nothing are dropped at this point.
        if (fieldsToShow.isEmpty()) {
            model.userEnteredData = "-1"
        } else {
            val idsString = fieldsToShow.map { it.recordId }.toString()
            model.userEnteredData = idsString.removePrefix("[").removeSuffix("]")
        }

        // selectedFields and the chips are replaced together so the picker's preselection matches
        // what is shown.
        selectedFields = fieldsToShow
        selectedLayout.removeAllViews()
        addFieldViewsFor(itemView.context, selectedLayout, fieldsToShow.map { it.recordId }, fieldsToShow)
    }

    /**
     * Single-value binding: userEnteredData is compared whole as one recordId, so a
     * comma-separated value matches nothing.
     */
    private fun bindSingleSelection(model: FormFieldsData) {
        val layoutField = model.layoutField
        val fieldToShow = when {
            !model.userEnteredData.isBlank() -> {
                layoutField.pickListFields.find { it.recordId == model.userEnteredData }
            }

            // A text default is matched by recordId first, then by display value, so a default of
            // "High" finds the option whose value is "High".
            !(layoutField.defaultValue as? String).isNullOrBlank() -> {
                layoutField.pickListFields.find { it.recordId == layoutField.defaultValue }
                    ?: layoutField.pickListFields.find { it.value == layoutField.defaultValue }
            }

            else -> {
                // Last fallback; when defaultValueString matches no recordId, fieldToShow is null
                // and no chip is shown.
                layoutField.pickListFields.find { it.recordId == layoutField.defaultValueString }
            }
        }

        // "-1" is stored when no option matched, the same empty marker used for multi-value
        // fields.
        model.userEnteredData = fieldToShow?.recordId ?: "-1"

        // The chips and selectedFields are cleared, then rebuilt when a match was found.
        selectedFields = mutableListOf()
        selectedLayout.removeAllViews()
        fieldToShow?.let {
            selectedFields = mutableListOf(it)
            addFieldView(itemView.context, selectedLayout, it)
        }
    }

    /**
     * Uses fieldNameValue unless it is blank or the text "null", in which case displayName is
     * shown.
     */
    private fun bindTitle(layoutField: LayoutField) {
        val title = when {
            !layoutField.fieldNameValue.isBlank() && layoutField.fieldNameValue != "null" -> layoutField.fieldNameValue
            else -> layoutField.displayName
        }

        // SPANNABLE lets markTextRequired add styling to the text afterwards.
        titleView.setText(title, TextView.BufferType.SPANNABLE)

        if (layoutField.isMandatory) titleView.markTextRequired()

        // A precision of 1 dims the title to half opacity and disables it.
        if (layoutField.precision == 1) {
            titleView.apply {
                alpha = 0.50F
                isEnabled = false
            }
        } else {
            titleView.alpha = 1.0F
        }
    }

    /**
     * Only a dropDownFieldValue of true selects single-value binding; false or null uses the
     * multi-value path.
     */
    private fun bindSelection(model: FormFieldsData) {
        if (model.layoutField.dropDownFieldValue == true) {
            bindSingleSelection(model)
        } else {
            bindPickListValues(model)
        }
    }

    private fun bindOnClick(model: FormFieldsData) {
        val layoutField = model.layoutField
        // Computed once per bind and captured by the listener, so the None option reflects the
        // selection at bind time, not later chip removals.
        val isNotRequired = isNeither(layoutField.isMandatory, selectedFields.isEmpty())

        container.setOnClickListener {
            // The row must be hosted in an AppCompatActivity, otherwise this cast throws when the
            // row is tapped.
            val activity = itemView.context as AppCompatActivity
            val lookUpFragment = LookUpFieldFragment.newInstance(
                orgId = layoutField.portalId,
                layoutId = layoutField.layoutIdValue,
                fieldId = layoutField.columnId,
                listTitle = layoutField.displayName,
                selectedValueIds = selectedFields.map { it.recordId },
                showNoneOption = isNotRequired,
                fieldType = layoutField.minLength,
                viewType = if (layoutField.dropDownFieldValue == true) 2 else 10,
                listener = object : LookUpFieldFragment.ValueSelectionListener {
                    override fun describeContents(): Int = 0

                    override fun onItemSelected(selectedValue: FormField, allValues: List<FormField>) {
                        // When the field had no options loaded, the picker's full list is adopted
                        // so later label and id lookups can find matches.
                        if (layoutField.pickListFields.isEmpty()) {
                            layoutField.pickListFields.addAll(allValues)
                        }
                        CustomFieldAnalytics.INSTANCE.trackLookupUpdate(layoutField.minLength, fieldPosition)
                        val previousValue = model.userEnteredData
                        // The old label is found by treating userEnteredData as a single id; it is
                        // empty when nothing matches.
                        val previousLabel = model.layoutField.pickListFields.find { it.recordId == previousValue }?.value ?: ""
                        val selectedLabel = selectedValue.value

                        model.userEnteredData = selectedValue.recordId
                        selectedFields = ArrayList<FormField>().apply { add(selectedValue) }
                        selectedLayout.removeAllViews()

                        // Picking the None entry stores "-1" and clears the chips, and returns
                        // before form rules, visibility and change scripts run.
                        if (selectedValue.recordId == "-1" && selectedValue.value == "None") return

                        addFieldView(itemView.context, selectedLayout, selectedValue)

                        FormLayouts.applyFieldStateReactive(model,false,null)

                        updateVisibility()


                        // Change scripts fire only when the visible label differs, receiving the
                        // old and new labels rather than ids.
                        if (previousLabel != selectedLabel) {
                            clientScriptHelper.executeOnChangeScripts(
                                fieldName = layoutField.columnName,
                                columnId = layoutField.columnId,
                                oldValue = previousLabel,
                                newValue = selectedLabel,
                                operation = "addjob"
                            )
                        }
                    }

                    override fun onSelectionChanged(
                        newSelectedChildIds: List<Any>,
                        allValues: List<FormField>
                    ) {
                        CustomFieldAnalytics.INSTANCE.trackLookupUpdate(layoutField.minLength, fieldPosition)

                        // selectedFields follows the order of allValues, while userEnteredData and
                        // the chips follow the order of newSelectedChildIds.
                        selectedFields =
                            allValues.filter { newSelectedChildIds.contains(it.recordId) }
                                as MutableList<FormField>
                        model.userEnteredData =
                            newSelectedChildIds.toString().removePrefix("[").removeSuffix("]")

                        selectedLayout.removeAllViews()
                        addFieldViewsFor(
                            context = itemView.context,
                            layout = selectedLayout,
                            ids = newSelectedChildIds as List<String>,
                            list = allValues
                        )

                        FormLayouts.applyFieldStateReactive(model,false,null)
                        updateVisibility()
                    }

                    override fun writeToParcel(p0: Parcel, flags: Int) {
                    }
                }
            )
            // The picker is added over ResourceIds.fragmentContainer; its results come back only
            // through the listener above.
            activity.supportFragmentManager.addFragment(
                lookUpFragment,
                "LookUp field fragment",
                ResourceIds.fragmentContainer,
                true
            )
        }
    }

    /**
     * Chips are added in the order of ids; ids with no match in list are skipped silently.
     */
    private fun addFieldViewsFor(context: Context, layout: WrapContentLayout, ids: List<String>, list: List<FormField>) {
        ids.forEach { id ->
            list.find { it.recordId == id }?.let {
                addFieldView(context, layout, it)
            }
        }
    }

    /**
     * Inflates one chip for formField and wires its lead icon to remove both the chip and its id
     * from the model.
     */
    private fun addFieldView(context: Context, layout: WrapContentLayout, formField: FormField) {
        val lookupTextView = DataBindingUtil.inflate<IconTextBinding2>(
                context.getLayoutInflater(), ResourceLayouts.lookupValueChip, layout, false
            )
            .apply {
                labelText.text = formField.value

                relationIndicator.setInvisible()
                // The chip's lead icon is disabled and dimmed when the bound field is locked,
                // which blocks removal by tap.
                val layoutField = getFieldData()?.layoutField
                leadIcon.apply {
                    if (layoutField?.isLocked == true) {
                        setEnabledRecursive(false)
                        alpha = 0.50F
                    } else {
                        setEnabledRecursive(true)
                        alpha = 1.0F
                    }
                }

                leadIcon.setOnClickListener {
                    layout.removeView(root)
                    selectedFields.remove(formField)
                    // userEnteredData is re-split here rather than rebuilt from selectedFields, so
                    // any surrounding brackets or spaces are tolerated.
                    getFieldData()?.let { model ->
                        val userEnteredDataList =
                            model.userEnteredData.removePrefix("[").removeSuffix("]")
                                .split("\\s*,\\s*".toRegex()) as MutableList<String>
                        // Removing the last chip leaves "-1", so a later bind does not fall back
                        // to the default. With several ids, "12, 34" minus 12 becomes "34".
                        model.userEnteredData =
                            if (userEnteredDataList.size == 1) "-1"
                            else {
                                userEnteredDataList.remove(formField.recordId)
                                userEnteredDataList.toString().removePrefix("[").removeSuffix("]")
                            }
                    }
                }
            }
        // Chips wrap their width but fill the row's height, with a small right margin so
        // neighbouring chips do not touch.
        val marginLayoutParams =
            ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        marginLayoutParams.apply {
            rightMargin = dpToPx(4)
            topMargin = dpToPx(3)
            bottomMargin = dpToPx(3)
        }
        layout.addView(lookupTextView.root, marginLayoutParams)
    }

    override fun unbindField() {

    }
}
