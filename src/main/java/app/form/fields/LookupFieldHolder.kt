package app.form.fields

import android.os.Parcel
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import app.blueprint3.ClientScriptBridge
import app.form.FieldViews
import app.form.FormFieldsData
import app.form.FormLayouts
import app.form.isWithinRangeForView
import app.res.ResourceIds
import app.res.StringIds
import app.util2.hideQuietly
import app.util2.markTextRequired
import app.util2.show
import app.util2.addFragment
import app.util2.CurrencyUtilsKt.currencyCode
import app.util2.getFormattedString
import app.util2.CurrencyUtilsKt.setCurrencySymbol
import customfield.CustomFieldFragment
import customfield.CustomFieldListener
import form.field.LayoutField

/**
 * Holder for a currency field: a label, an input EditText for the
 * numeric value, a currency symbol, and an optional currency picker.
 */
class LookupFieldHolder(
    val clientScriptHelper: ClientScriptBridge,
    itemView: View,
    viewLifecycleOwner: LifecycleOwner
) : FieldViewHolder(itemView, viewLifecycleOwner) {

    private val labelView: TextView = itemView.findViewById(ResourceIds.label)!!
    private val inputContainer: View = itemView.findViewById(ResourceIds.inputLayout)!!
    private val dropDownButton: View = itemView.findViewById(ResourceIds.dropDownLayout)!!
    private val dropDownIcon: ImageView = itemView.findViewById(ResourceIds.dropDown)!!
    private val currencyView: TextView = inputContainer.findViewById(ResourceIds.currencySymbol)!!
    private val inputEditText: EditText = inputContainer.findViewById(ResourceIds.editText)!!

    private var dropDownAction: () -> Unit = { noOpAction() }

    init {
        FieldViews.stylePhoneInput(inputEditText)
        inputEditText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
        dropDownButton.setOnClickListener { onDropDownClicked(it) }
    }

    /**
     * Picks the tap handler based on the configured currency type.
     * A type of "-1" opens the currency picker; otherwise the
     * drop-down is disabled.
     */
    private fun bindDropDownAction(field: FormFieldsData) {
        val displayValue =
            if (field.layoutField.fieldNameValue.isBlank()
                || field.layoutField.fieldNameValue == "null"
            ) field.layoutField.displayName
            else field.layoutField.fieldNameValue

        if (field.layoutField.currencyType?.currencyType == "-1") {
            currencyView.alpha = 1f
            dropDownIcon.show()
            dropDownAction = { launchPicker(displayValue) }
        } else {
            dropDownAction = { noOpAction() }
            currencyView.alpha = 0.5f
            dropDownIcon.hideQuietly()
        }
    }

    /**
     * Presents the currency picker seeded with the field's currently
     * selected code.
     */
    private fun launchPicker(displayValue: String?) {
        fieldData?.layoutField?.currencyType?.let {
            showPicker(currencyCode(it), displayValue)
        }
    }

    private fun noOpAction() {}

    /**
     * Runs the per-tap action bound to the drop-down affordance.
     */
    private fun onDropDownClicked(view: View) {
        dropDownAction()
    }

    /**
     * Watches the input. When the text really changed, validates it,
     * stores it on the model and runs the on-change client scripts.
     */
    private fun attachTextWatcher(field: FormFieldsData) {
        var previousText = ""

        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                previousText = s.toString()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                if (previousText != s.toString()) {
                    validateInput(field, s)
                    field.userEnteredData = s.toString()
                    clientScriptHelper.executeOnChangeScripts(
                        field.layoutField.columnName,
                        field.layoutField.columnId,
                        field.layoutField.defaultValue.toString(),
                        s.toString(),
                        "addjob"
                    )
                }
            }
        }
        inputEditText.addTextChangedListener(textWatcher)
    }

    /**
     * Validates the field's range rule and applies the resulting
     * error state to the model.
     */
    private fun validateInput(field: FormFieldsData, s: Editable) {
        if (!s.toString().isWithinRangeForView(
                inputEditText,
                field.layoutField.minLength,
                field.layoutField.validationRuleValue
            )
        ) {
            val fromValue = field.layoutField.validationRuleValue?.fromValue ?: ""
            val toValue = field.layoutField.validationRuleValue?.toValue ?: ""
            FormLayouts.applyFieldStateReactive(
                field,
                true,
                getFormattedString(StringIds.rangeError, fromValue, toValue)
            )
        } else {
            FormLayouts.applyFieldStateReactive(field, false, null)
        }
        updateVisibility()
    }

    /**
     * Renders the field label, marks required fields, and dims and
     * disables the label when precision is 1.
     */
    private fun bindLabel(model: LayoutField) {
        labelView.setText(
            if (model.fieldNameValue.isBlank()
                || model.fieldNameValue == "null"
            ) {
                model.displayName
            } else {
                model.fieldNameValue
            },
            TextView.BufferType.SPANNABLE
        )
        if (model.isMandatory()) labelView.markTextRequired()

        if (model.precision == 1) {
            labelView.alpha = 0.5f
            labelView.isEnabled = false
        } else {
            labelView.alpha = 1f
        }
    }

    /**
     * Renders the entered value into the input and sets the currency
     * symbol.
     */
    private fun bindValue(model: FormFieldsData) {
        model.userEnteredData = model.userEnteredData
        inputEditText.setText(model.userEnteredData)
        setCurrencySymbol(model.layoutField.currencyType, currencyView)
    }

    fun bindModel(model: FormFieldsData) {
        super.bindField(model)
        val layout = model.layoutField

        bindLabel(layout)
        bindValue(model)
        bindDropDownAction(model)
        attachTextWatcher(model)
    }

    override fun unbindField() {
        super.unbindField()
        inputEditText.removeTextChangedListener(textWatcher)
    }

    /**
     * Shows the currency picker; the chosen key becomes the field's
     * country code and the currency symbol is refreshed.
     */
    private fun showPicker(code: String, fieldName: String?) {
        val pickerFragment = CustomFieldFragment.newInstance(
            code,
            12,
            fieldName,
            object : CustomFieldListener {
                override fun describeContents(): Int = 0
                override fun writeToParcel(dest: Parcel, flags: Int) {}

                override fun onValueSelected(key: String, value: String) {
                    fieldData?.layoutField?.currencyType?.let { holder ->
                        holder.countryCode = key
                        setCurrencySymbol(holder, currencyView)
                    }
                }
            })
        (itemView.context as AppCompatActivity).supportFragmentManager.addFragment(
            pickerFragment, "dropdown field fragment", ResourceIds.fragmentContainer, true
        )
    }
}
