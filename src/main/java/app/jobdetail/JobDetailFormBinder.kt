/*
 * Shows a job's sections and fields in one list and turns taps on a few values into pickers whose
 * choice goes to the editor. Construction sets up the list and its adapter. observeData must be
 * called afterwards to connect the editor's live data: edit permission sets isFieldsEditable,
 * which the adapter also holds; each job emission rebuilds the list; team options open the team
 * picker. Every observer is tied to the fragment's view lifecycle.
 */
package app.jobdetail

import android.os.Parcel
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import assignee.PickListFragment
import app.blueprint3.ClientScriptBridge
import app.databinding.JobDetailBinding2
import app.dialogs.DatePickerFragment
import app.dialogs.DateSelectionListener
import app.extensions.ui.LayoutFieldAdapter
import app.form.FormFieldsData
import app.form.FormLayouts
import app.form.SubFormFieldsData
import app.jobdetail.fields.JobFieldEditor
import app.util2.addFragment
import app.util2.getViewWidth
import app.util2.nowMillis
import form.field.FormColumn
import form.field.FormField
import form.field.Section
import java.util.Date

/**
 * The job detail's fields tab: the job's sections and fields, then the section of its system
 * fields (created by, created time) that the editor builds; onLoaded runs once the first list is
 * shown.
 */
class JobDetailFormBinder(
    scriptHelper: ClientScriptBridge,
    private val fragment: JobDetailFragment,
    private val binding: JobDetailBinding2,
    private val editor: JobFieldEditor,
    isMyRequest: () -> Boolean,
    private val onLoaded: () -> Unit
) {

    /**
     * Fields start not editable until canEdit emits true. The adapter holds this same
     * ObservableBoolean, so set() in observeData reaches it.
     */
    private val isFieldsEditable = ObservableBoolean(false)

    /**
     * The relation and sub-form listeners do nothing, so taps on those items have no effect here.
     */
    private val adapter = LayoutFieldAdapter(
        editor.jobId,
        isFieldsEditable,
        scriptHelper,
        relationFieldClickListener = { },
        subFormClickListener = { _, _ -> },
        defaultFieldListener = { field -> onFieldClicked(field) },
        onQntrlUrlListener = { url -> editor.onQntrlUrlClicked(url) },
        isMyRequest = isMyRequest,
    )

    init {
        // The page takes the screen's width beside the related and extensions pages.
        binding.jobList.layoutParams.width = getViewWidth(null)
        binding.jobList.layoutManager = LinearLayoutManager(fragment.context)
        binding.jobList.adapter = adapter
    }

    /** A tap on the priority, team, assignee or due date value: its picker, whose choice the editor saves. */
    private fun onFieldClicked(field: FormColumn) {
        // Any other column name does nothing. For "team_id" no picker opens here; the team picker
        // opens from the jobUpdateLiveData observer in observeData.
        when (field.columnName) {
            "priority" -> showPicker(ArrayList(field.pickListFields as List<FormField>), field.defaultValue.toString(), field.displayName) { editor.updatePriority(it) }
            "record_owner" -> showPicker(ArrayList(field.pickListFields as List<FormField>), field.defaultValue.toString(), field.displayName) { editor.updateAssignee(it.recordId) }
            "team_id" -> editor.refreshOptions()
            "duedate" -> {
                // The default value is read as a millisecond string, and anything else falls back
                // to now. For example, "1500" gives 1500, while "abc" or a non-String value gives
                // nowMillis().
                val picker = DatePickerFragment.newInstance((field.defaultValue as? String)?.toLongOrNull() ?: nowMillis(), true)
                picker.setListener(object : DateSelectionListener() {
                    override fun onDateSelected(date: Date) = editor.updateDueDate(date)

                    // Clearing the date saves a null due date.
                    override fun onCleared() = editor.updateDueDate(null)
                })
                picker.show(fragment.requireActivity().supportFragmentManager, "Form Date Picker")
            }
        }
    }

    /**
     * The picker is added to fragment_container with the "dropdown field fragment" tag. selectedId
     * marks the current choice.
     */
    private fun showPicker(values: ArrayList<FormField>, selectedId: String, title: String, onPicked: (FormField) -> Unit) {
        val picker = PickListFragment.newInstance(values, selectedId, title, false, listener = object : PickListFragment.ValueListener {
            override fun onValueSelected(selectedValue: FormField) = onPicked(selectedValue)

            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
            }
        })
        (fragment.requireActivity() as AppCompatActivity).supportFragmentManager.addFragment(picker, "dropdown field fragment", R.id.fragment_container, true)
    }

    fun observeData() {
        // A null emission opens nothing. A null team field gives "-1" as the selected id and an
        // empty title.
        editor.jobUpdateLiveData.observe(fragment.viewLifecycleOwner) { teams ->
            teams?.let { (options, teamField) ->
                showPicker(ArrayList(options), teamField?.defaultValue?.toString() ?: "-1", teamField?.displayName ?: "") { editor.updateTeam(it.recordId) }
            }
        }
        editor.permissionUtil.canEdit.observe(fragment.viewLifecycleOwner) { canEdit ->
            isFieldsEditable.set(canEdit == true)
        }
        // A null job leaves the current list unchanged.
        editor.jobLiveData.observe(fragment.viewLifecycleOwner) { job ->
            if (job != null) {
                // The adapter shows the sections' fields and sub-forms themselves, not their form data.
                val items = ArrayList<Any>(
                    FormLayouts.buildSectionItems(job.completedTransitions as List<Section>, job.jobFields, job.parallelTransitions).map {
                        // Other item types, such as section headers, pass through unchanged.
                        when (it) {
                            is FormFieldsData -> it.layoutField
                            is SubFormFieldsData -> it.subFormLayout
                            else -> it
                        }
                    }
                )
                // The extra items come after the section items, in this order: field section,
                // created by, created time. Each null one is skipped.
                editor.fieldSection?.let { items.add(it) }
                editor.createdByField?.let { items.add(it) }
                editor.createdDateField?.let { items.add(it) }
                adapter.submitList(items)
                // This runs after every non-null job emission, not only the first.
                onLoaded()
            }
        }
    }
}
