package app.form.fields

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.blueprint3.ClientScriptBridge
import app.form.FormFieldsData

/**
 * Row of a single-choice user field (type 3): a tap opens the field's pick list and the chosen
 * entry's id becomes the entered data.
 */
class BaseFieldView(
    clientScriptHelper: ClientScriptBridge,
    itemView: View,
    viewLifecycleOwner: LifecycleOwner
) : PickerFieldViewHolder(clientScriptHelper, itemView, viewLifecycleOwner) {

    override fun bindFieldData(modelData: FormFieldsData) {
        super.bindField(modelData)
        bindLabel(modelData.layoutField, null)
        bindValue(modelData)
        bindValidationState(modelData)
        textField.setOnClickListener {
            openPickList(modelData) { applySelection(modelData, listOf(it.recordId)) }
        }
    }
}
