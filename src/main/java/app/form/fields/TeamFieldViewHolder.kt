package app.form.fields

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.blueprint3.ClientScriptBridge
import app.form.FormFieldsData
import app.joblist.JobCardViewHolder
import form.field.FormField

/**
 * Row of the team field (type 2): a tap opens the team pick list, unless a team filter is
 * enabled; the chosen team's id becomes the entered data and is handed to [onTeamSelected], which
 * lets the assignee row follow the team.
 */
class TeamFieldViewHolder(
    clientScriptHelper: ClientScriptBridge,
    itemView: View,
    viewLifecycleOwner: LifecycleOwner,
    private val onTeamSelected: (FormField) -> Unit,
    private val teamFilter: JobCardViewHolder.JobCardHost?
) : PickerFieldViewHolder(clientScriptHelper, itemView, viewLifecycleOwner) {

    /** The form's mode (0 draft, 1 edit, 2 transition) does not change how the row works. */
    fun bindFieldData(modelData: FormFieldsData, mode: Int) = bindFieldData(modelData)

    override fun bindFieldData(modelData: FormFieldsData) {
        super.bindField(modelData)
        val isTeamFilter = teamFilter?.isFilterEnabled()
        bindLabel(modelData.layoutField, isTeamFilter)
        bindValue(modelData)
        bindValidationState(modelData)
        textField.setOnClickListener {
            if (teamFilter?.isFilterEnabled() == true) return@setOnClickListener
            openPickList(modelData) {
                applySelection(modelData, listOf(it.recordId))
                onTeamSelected(it)
            }
        }
    }
}
