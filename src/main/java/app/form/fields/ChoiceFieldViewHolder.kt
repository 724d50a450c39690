package app.form.fields

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.blueprint3.ClientScriptBridge
import app.form.FormFieldsData

/**
 * Row of a multi-choice user field (type 23): a tap opens the value list with the entered ids
 * selected, and the confirmed ids, joined by ", ", become the entered data.
 */
class ChoiceFieldViewHolder(
    clientScriptHelper: ClientScriptBridge,
    itemView: View,
    viewLifecycleOwner: LifecycleOwner
) : PickerFieldViewHolder(clientScriptHelper, itemView, viewLifecycleOwner) {

    override fun bindFieldData(modelData: FormFieldsData) {
        super.bindField(modelData)
        bindLabel(modelData.layoutField, null)
        bindValue(modelData)
        bindValidationState(modelData)
        textField.setOnClickListener { openValuePicker(modelData) }
    }
}
