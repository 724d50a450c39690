package app.jobdetail

import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.LinearLayoutManager
import app.blueprint3.ClientScriptBridge
import app.databinding.JobDetailBinding2
import app.extensions.ui.LayoutFieldAdapter
import app.form.FormFieldsData
import app.form.FormLayouts
import app.form.SubFormFieldsData
import app.jobdetail.fields.JobFieldEditor
import form.field.Section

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

    private val isFieldsEditable = ObservableBoolean(false)

    private val adapter = LayoutFieldAdapter(
        editor.jobId,
        isFieldsEditable,
        scriptHelper,
        relationFieldClickListener = { },
        subFormClickListener = { _, _ -> },
        defaultFieldListener = { },
        onQntrlUrlListener = { url -> editor.onQntrlUrlClicked(url) },
        isMyRequest = isMyRequest,
    )

    init {
        binding.jobList.layoutManager = LinearLayoutManager(fragment.context)
        binding.jobList.adapter = adapter
    }

    fun observeData() {
        editor.permissionUtil.canEdit.observe(fragment.viewLifecycleOwner) { canEdit ->
            isFieldsEditable.set(canEdit == true)
        }
        editor.jobLiveData.observe(fragment.viewLifecycleOwner) { job ->
            if (job != null) {
                // The adapter shows the sections' fields and sub-forms themselves, not their form data.
                val items = ArrayList<Any>(
                    FormLayouts.buildSectionItems(job.completedTransitions as List<Section>, job.jobFields, ArrayList<Any>()).map {
                        when (it) {
                            is FormFieldsData -> it.layoutField
                            is SubFormFieldsData -> it.subFormLayout
                            else -> it
                        }
                    }
                )
                editor.fieldSection?.let { items.add(it) }
                editor.createdByField?.let { items.add(it) }
                editor.createdDateField?.let { items.add(it) }
                adapter.submitList(items)
                onLoaded()
            }
        }
    }
}
