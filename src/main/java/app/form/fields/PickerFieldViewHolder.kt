package app.form.fields

import android.os.Parcel
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import app.blueprint3.ClientScriptBridge
import app.form.FormFieldsData
import app.form.FormLayouts
import app.picklist.ValuePickerFragment
import app.res.ResourceIds
import app.util2.addFragment
import app.util2.markTextRequired
import assignee.PickListFragment
import form.field.FormField
import form.field.LayoutField
import form.field.UserPickListField

/**
 * Base of the form rows whose value is chosen from the field's pick list instead of typed. The
 * entered data holds the chosen id, or the chosen ids joined by ", ", and the value view shows the
 * texts of those entries: a user entry by its user's name, any other by its value.
 */
abstract class PickerFieldViewHolder(
    clientScriptHelper: ClientScriptBridge,
    itemView: View,
    viewLifecycleOwner: LifecycleOwner
) : TextFieldViewHolder(clientScriptHelper, itemView, viewLifecycleOwner) {

    private val labelView: TextView = itemView.findViewById(ResourceIds.fieldLabel)!!

    /** The field bound last; null before the first bind. */
    val currentItem: FormFieldsData?
        get() = fieldData

    abstract fun bindFieldData(modelData: FormFieldsData)

    /**
     * Shows the field name, or the display name when that is blank or "null", and marks a
     * mandatory field. A field of precision 1 gets a dimmed, disabled label. The team filter flag
     * changes only whether the picker opens, which the subclass decides.
     */
    protected fun bindLabel(field: LayoutField, isTeamFilter: Boolean?) {
        labelView.setText(
            if (field.fieldNameValue.isBlank() || field.fieldNameValue == "null") field.displayName
            else field.fieldNameValue,
            TextView.BufferType.SPANNABLE
        )
        if (field.isMandatory()) labelView.markTextRequired()
        if (field.precision == 1) {
            labelView.alpha = 0.5f
            labelView.isEnabled = false
        } else {
            labelView.alpha = 1f
        }
    }

    protected fun bindValue(modelData: FormFieldsData) {
        textField.text = displayText(modelData.layoutField.pickListFields, modelData.userEnteredData)
    }

    /** Applies the field's current error state to the row. */
    protected fun bindValidationState(modelData: FormFieldsData) {
        updateVisibility()
    }

    /** Stores the chosen ids, shows their texts and clears the field's error. */
    protected fun applySelection(modelData: FormFieldsData, ids: List<String>) {
        modelData.userEnteredData = ids.joinToString(", ")
        bindValue(modelData)
        FormLayouts.applyFieldStateReactive(modelData, false, null)
        updateVisibility()
    }

    /**
     * Opens the single-choice pick list over the form. A field that is not mandatory also offers
     * None, whose id is "".
     */
    protected fun openPickList(modelData: FormFieldsData, onSelected: (FormField) -> Unit) {
        val field = modelData.layoutField
        val fragment = PickListFragment.newInstance(
            ArrayList(field.pickListFields),
            modelData.userEnteredData,
            field.displayName,
            !field.isMandatory(),
            listener = object : PickListFragment.ValueListener {
                override fun onValueSelected(selectedValue: FormField) {
                    onSelected(selectedValue)
                }

                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {}
            }
        )
        (itemView.context as AppCompatActivity).supportFragmentManager.addFragment(
            fragment, "dropdown field fragment", ResourceIds.fragmentContainer, true
        )
    }

    /** Opens the multi-choice list over the form, with the entered ids selected. */
    protected fun openValuePicker(modelData: FormFieldsData) {
        val field = modelData.layoutField
        val fragment = ValuePickerFragment.newInstance(
            field.pickListFields,
            selectedIds(modelData.userEnteredData),
            field.displayName,
            0,
            object : ValuePickerFragment.ValueFragmentListener {
                override fun onValuesSelected(selectedValues: List<String>, selectedCriteria: String) {}

                override fun onValuesConfirmed(selectedValues: List<String>) {
                    applySelection(modelData, selectedValues)
                }

                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {}
            }
        )
        (itemView.context as AppCompatActivity).supportFragmentManager.addFragment(
            fragment, "value picker fragment", ResourceIds.fragmentContainer, true
        )
    }

    companion object {
        /** "a, b" gives [a, b]; blanks and "-1" (nothing chosen) are dropped. */
        fun selectedIds(enteredData: String): List<String> =
            enteredData.split("\\s*,\\s*".toRegex()).map { it.trim() }.filter { it.isNotEmpty() && it != "-1" }

        /** The texts of the entries with the entered ids, joined by " , "; an unknown id gives "". */
        fun displayText(pickList: List<FormField>, enteredData: String): String =
            selectedIds(enteredData).joinToString(" , ") { id ->
                when (val entry = pickList.firstOrNull { it.recordId == id }) {
                    null -> ""
                    is UserPickListField -> entry.user?.name ?: ""
                    else -> entry.value
                }
            }
    }
}
