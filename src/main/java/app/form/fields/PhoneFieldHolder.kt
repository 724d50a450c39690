package app.form.fields

import android.os.Parcel
import android.text.Editable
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
import app.res.ResourceIds
import app.util2.hideQuietly
import app.util2.markTextRequired
import app.util2.show
import app.util2.addFragment
import customfield.CustomFieldFragment
import customfield.CustomFieldListener
import form.field.LayoutField

/**
 * Holder for the form's phone input field: a label, a dial-code label
 * with an optional picker, and the number EditText.
 */
class PhoneFieldHolder(
    clientScriptHelper: ClientScriptBridge,
    itemView: View,
    viewLifecycleOwner: LifecycleOwner
) : TextFieldViewHolder(clientScriptHelper, itemView, viewLifecycleOwner) {

    private val labelView: TextView = itemView.findViewById(ResourceIds.label)!!
    private val dialCodeView: TextView = itemView.findViewById(ResourceIds.phoneCode)!!
    private val dropDownArea: View = itemView.findViewById(ResourceIds.dropDownLayout)!!
    private val dropDownIcon: ImageView = itemView.findViewById(ResourceIds.dropDown)!!
    private val phoneEditText: EditText = itemView.findViewById(ResourceIds.editText)!!

    private var dropDownAction: () -> Unit = { skipAction() }
    private var model: FormFieldsData? = null

    init {
        FieldViews.stylePhoneInput(phoneEditText)
        dropDownArea.setOnClickListener { onDropDownClicked(it) }
    }

    /**
     * Runs the action currently bound to the dial-code drop-down.
     */
    private fun onDropDownClicked(view: View) {
        dropDownAction()
    }

    /**
     * Marks the field as valid after its text changed.
     */
    private fun updateFieldValue(field: FormFieldsData, s: Editable) {
        FormLayouts.applyFieldStateReactive(field, false, null)
    }

    /**
     * Forwards a text change to [updateFieldValue].
     */
    private fun forwardTextChange(field: FormFieldsData, s: Editable) {
        updateFieldValue(field, s)
    }

    /**
     * Decides which tap handler runs when the dial-code area is hit.
     * A country code of "-1" lets the user pick a dial code; any other
     * configured code disables the picker.
     */
    private fun updateDropDownVisibility(field: FormFieldsData) {
        val displayValue = if (field.layoutField.fieldNameValue.isBlank()
            || field.layoutField.fieldNameValue == "null"
        ) {
            field.layoutField.displayName
        } else {
            field.layoutField.fieldNameValue
        }
        val countryCode = field.layoutField.phoneNumberFormat?.countryCode
        if (countryCode != null) {
            if (countryCode == "-1") {
                dialCodeView.alpha = 1f
                dropDownIcon.show()
                dropDownAction = { launchPicker(field, displayValue) }
            } else {
                dialCodeView.alpha = 0.5f
                dropDownAction = { skipAction() }
                dropDownIcon.hideQuietly()
            }
        } else {
            dialCodeView.alpha = 1f
            dropDownAction = { skipAction() }
            dropDownIcon.hideQuietly()
        }
    }

    /**
     * Opens the dial-code picker with the current selection.
     */
    private fun launchPicker(field: FormFieldsData, displayValue: String?) {
        showPickerDialog(field.layoutField.phoneNumberFormat?.phoneNumberCodeValue, displayValue)
    }

    /**
     * Action used while the drop-down is disabled; does nothing.
     */
    private fun skipAction() {}

    /**
     * Shows the dial-code picker; the chosen value is stored on the
     * field's phone format and shown on the dial-code label.
     */
    private fun showPickerDialog(code: String?, fieldName: String?) {
        val pickerFragment = CustomFieldFragment.newInstance(
            code,
            25,
            fieldName,
            object : CustomFieldListener {
                override fun describeContents(): Int = 0

                override fun onValueSelected(key: String, value: String) {
                    model?.layoutField?.phoneNumberFormat?.phoneNumberCodeValue = value
                    dialCodeView.text = value
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {}
            })
        (itemView.context as AppCompatActivity).supportFragmentManager.addFragment(
            pickerFragment, "dropdown field fragment", ResourceIds.fragmentContainer, true
        )
    }

    /**
     * Registers an `afterTextChanged` listener. The
     * `beforeTextChanged`/`onTextChanged` overrides are no-ops.
     */
    private fun attachTextWatcher(field: FormFieldsData) {
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                forwardTextChange(field, s)
                field.userEnteredData = s.toString()
            }
        }
        textField.addTextChangedListener(textWatcher)
    }

    /**
     * Renders the field label. Prefers the field-name value over the
     * display name, marks mandatory fields, and dims and disables the
     * label when precision is 1.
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
     * Renders the dial code on its label and the entered number in the
     * EditText. Falls back to "+1" when no dial code is configured.
     */
    private fun bindDialCode(field: FormFieldsData) {
        dialCodeView.text = field.layoutField.phoneNumberFormat?.phoneNumberCodeValue ?: "+1"
        field.userEnteredData = StringUtils.wrapInParentheses(field.userEnteredData)
        textField.setText(field.userEnteredData)
    }

    override fun bindField(fieldData: FormFieldsData) {
        super.bindField(fieldData)
        val model = fieldData.layoutField

        this.model = fieldData
        bindLabel(model)
        bindDialCode(fieldData)
        attachTextWatcher(fieldData)
        updateDropDownVisibility(fieldData)
    }

    override fun unbindField() {
        super.unbindField()
        textField.removeTextChangedListener(textWatcher)
    }
}
