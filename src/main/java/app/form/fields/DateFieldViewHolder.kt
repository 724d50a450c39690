/*
 * Binds a date form field: it shows a label, renders the stored or default value as a formatted
 * day label, and opens a date picker when the text is tapped. bind must run first, because it
 * hands the field to the superclass, stores the sibling date fields and installs the click
 * listener. A picked date goes through setDate, which writes epoch milliseconds as a string into
 * userEnteredData and updates the text. It then goes through onDateChanged, which checks it
 * against the sibling fields and the validation rule.
 */
package app.form.fields

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import app.blueprint3.ClientScriptBridge
import app.dialogs.DatePickerFragment
import app.dialogs.DateSelectionListener
import app.form.FormFieldsData
import app.form.FormLayouts
import app.form.checkDateCondition
import app.res.ResourceIds
import app.res.ResourceIdsD
import app.util2.dayLabel
import app.util2.dayOnlyLabel
import app.util2.getFormattedString
import app.util2.hideKeyboardFrom
import app.util2.markTextRequired
import app.util2.nowMillis
import form.field.LayoutField
import java.util.Date

internal class DateFieldViewHolder(
    clientScriptHelper: ClientScriptBridge,
    itemView: View,
    viewLifecycleOwner: LifecycleOwner,
) : TextFieldViewHolder(clientScriptHelper, itemView, viewLifecycleOwner) {
    private val labelText: TextView = itemView.findViewById(ResourceIds.fieldLabel)!!
    private lateinit var picker: DatePickerFragment
    /**
     * Sibling date fields from the last bind, passed to checkDateCondition; empty until bind runs.
     */
    private var dateFields: List<FormFieldsData> = ArrayList()

    /**
     * Called only after a date is picked. The date's millisecond string goes to checkDateCondition
     * with whether minLength is 16, the siblings, the rule value and a callback that forwards from
     * and to strings to applyDateRange. A true result re-applies the field state with false and no
     * message, and visibility is refreshed either way.
     */
    private fun onDateChanged(
        fieldsData: FormFieldsData,
        date: Date,
    ) {
        val isHidden =
            date.time.toString().checkDateCondition(
                fieldsData.layoutField.minLength == 16,
                dateFields,
                fieldsData.layoutField.validationRuleValue,
            ) { from, to ->
                applyDateRange(fieldsData, from, to)
            }
        if (isHidden) {
            FormLayouts.applyFieldStateReactive(fieldsData, false, null)
        }
        updateVisibility()
    }

    private fun onBindDefaults(formFieldsData: FormFieldsData) {
    }

    /**
     * Fills the text by precedence: userEnteredData first, then defaultValue when it is a String
     * that is not blank, "-" or "null", then defaultValueString when it is not blank or "null",
     * and otherwise empty. A minLength of 16 selects dayOnlyLabel and any other value selects
     * dayLabel. A chosen default is copied into userEnteredData, so the next bind takes the first
     * branch.
     */
    private fun displayText(formFieldsData: FormFieldsData) {
        val layoutField = formFieldsData.layoutField
        if (!formFieldsData.userEnteredData.isBlank() && formFieldsData.userEnteredData != "") {
            try {
                textField.text =
                    if (layoutField.minLength ==
                        16
                    ) {
                        formFieldsData.userEnteredData.dayOnlyLabel()
                    } else {
                        formFieldsData.userEnteredData.dayLabel()
                    }
            } catch (e: Exception) {
                // If formatting throws, the raw stored string is shown instead.
                textField.text = formFieldsData.userEnteredData
            }
        } else {
            val defaultValue = layoutField.defaultValue
            if (defaultValue is String &&
                !defaultValue.isBlank() &&
                defaultValue != "-" &&
                defaultValue != "null" &&
                defaultValue != ""
            ) {
                try {
                    textField.text =
                        if (layoutField.minLength == 16) {
                            defaultValue.dayOnlyLabel()
                        } else {
                            defaultValue.dayLabel()
                        }
                } catch (e: Exception) {
                    textField.text = defaultValue
                }
                formFieldsData.userEnteredData = defaultValue
            } else {
                if (!layoutField.defaultValueString.isBlank() && layoutField.defaultValueString != "null") {
                    try {
                        textField.text =
                            if (layoutField.minLength ==
                                16
                            ) {
                                layoutField.defaultValueString.dayOnlyLabel()
                            } else {
                                layoutField.defaultValueString.dayLabel()
                            }
                    } catch (e: Exception) {
                        // the text is left as it is
                    }
                    formFieldsData.userEnteredData = layoutField.defaultValueString
                } else {
                    textField.text = ""
                    formFieldsData.userEnteredData = ""
                }
            }
        }
        updateVisibility()
    }

    /**
     * Prefers fieldNameValue unless it is blank or "null". A precision of 1 dims and disables the
     * label, while the other branch only restores full opacity.
     */
    private fun bindLabel(it: LayoutField) {
        labelText.setText(
            if (!it.fieldNameValue.isBlank() && it.fieldNameValue != "null") it.fieldNameValue else it.displayName,
            TextView.BufferType.SPANNABLE,
        )
        if (it.isMandatory) {
            labelText.markTextRequired()
        }
        if (it.precision == 1) {
            labelText.setAlpha(0.5f)
            labelText.isEnabled = false
        } else {
            labelText.setAlpha(1f)
        }
    }

    /**
     * dateFields is stored before the listener is installed, and displayText may write a default
     * into userEnteredData, which the picker later reads. The listener captures dateFieldData, so
     * each rebind replaces it.
     */
    fun bind(
        dateFieldData: FormFieldsData,
        dateFields: List<FormFieldsData>,
    ) {
        super.bindField(dateFieldData)
        this.dateFields = dateFields
        val it = dateFieldData.layoutField
        bindLabel(it)
        displayText(dateFieldData)
        onBindDefaults(dateFieldData)
        textField.setOnClickListener { v ->
            openDatePicker(this, dateFieldData, it, v)
        }
    }

    /**
     * A null date clears both the stored value and the text. Otherwise userEnteredData holds
     * date.time as a decimal string, so a date at millisecond 86400000 stores "86400000". hasTime
     * true formats with dayOnlyLabel and false formats with dayLabel.
     */
    fun setDate(
        fieldsData: FormFieldsData,
        hasTime: Boolean,
        date: Date?,
    ) {
        if (date == null) {
            fieldsData.userEnteredData = ""
            textField.setText("")
        } else {
            fieldsData.userEnteredData = date.time.toString()
            textField.text =
                if (hasTime) {
                    date.time.toString().dayOnlyLabel()
                } else {
                    date.time.toString().dayLabel()
                }
        }
    }

    override fun unbindField() {
        super.unbindField()
        textField.removeTextChangedListener(textWatcher)
    }

    companion object {
        /**
         * Passes true and a message chosen by which bound is blank. A blank toDate gives the after
         * message with fromDate, a blank fromDate gives the before message with toDate, and
         * otherwise the between message gets both. If both are blank, the first case wins.
         */
        private fun applyDateRange(
            fieldsData: FormFieldsData,
            fromDate: String,
            toDate: String,
        ) {
            FormLayouts.applyFieldStateReactive(
                fieldsData,
                true,
                if (toDate.isBlank()) {
                    getFormattedString(
                        ResourceIdsD.dateAfterMessage,
                        fromDate,
                    )
                } else if (fromDate.isBlank()) {
                    getFormattedString(
                        ResourceIdsD.dateBeforeMessage,
                        toDate,
                    )
                } else {
                    getFormattedString(ResourceIdsD.dateBetweenMessage, fromDate, toDate)
                },
            )
        }

        /**
         * Hides the keyboard, then picks the initial time. If the text is not blank, it uses
         * userEnteredData parsed as a Long; otherwise it uses a usable defaultValueString parsed
         * as a Long; otherwise it uses now. An unparseable value such as "abc" also falls back to
         * now. The item view's context must be an AppCompatActivity, or the cast used to show the
         * picker throws.
         */
        private fun openDatePicker(
            holder: DateFieldViewHolder,
            fieldsData: FormFieldsData,
            layoutField: LayoutField,
            view: View?,
        ) {
            val context = holder.itemView.context
            context.hideKeyboardFrom(holder.textField)
            val initDateTime =
                when {
                    !holder.textField.text.toString().isBlank() -> fieldsData.userEnteredData.toLongOrNull() ?: nowMillis()
                    !layoutField.defaultValueString.isBlank() && layoutField.defaultValueString != "null" -> layoutField.defaultValueString.toLongOrNull() ?: nowMillis()
                    else -> nowMillis()
                }
            holder.picker =
                DatePickerFragment.newInstance(
                    initDateTime,
                    layoutField.minLength == 5,
                )
            holder.picker.setListener(
                object : DateSelectionListener() {
                    // Empties value and text, then re-applies the field state with false and no
                    // message, skipping the range check.
                    override fun onCleared() {
                        holder.setDate(fieldsData, layoutField.minLength == 16, null)
                        FormLayouts.applyFieldStateReactive(fieldsData, false, null)
                    }

                    override fun onDateSelected(date: Date) {
                        // setDate runs first, so userEnteredData already holds the new value when
                        // onDateChanged refreshes visibility.
                        holder.setDate(fieldsData, layoutField.minLength == 16, date)
                        holder.onDateChanged(fieldsData, date)
                    }
                },
            )
            holder.picker.show((holder.itemView.context as AppCompatActivity).supportFragmentManager, "Form Date Picker")
        }
    }
}
