/*
 * Binds the job's panel list to the detail tab's RecyclerView. A row tap opens that extension with
 * the job's portal, job, service and blueprint ids and the panel's own placement.
 */
package detail

import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.JobDetailBinding
import app.extension.model.ActivityItem
import app.extensions.ExtensionListAdapter
import app.jobdetail.JobDetailFragment
import app.jobdetail.fields.JobAttachmentsManager
import app.util2.getViewWidth

/**
 * The job detail's extensions tab: the job's panel extensions in a list; a tapped one opens in the
 * extension screen at its own placement.
 */
class ExtensionPresenter(
    private val fragment: JobDetailFragment,
    private val binding: JobDetailBinding,
    private val manager: JobAttachmentsManager
) {

    private val adapter = ExtensionListAdapter { extensionId -> openExtension(extensionId) }

    init {
        binding.recyclerView.layoutParams.width = getViewWidth(null)
        binding.recyclerView.layoutManager = LinearLayoutManager(fragment.context)
        binding.recyclerView.adapter = adapter
    }

    /**
     * Call this once the fragment's view exists, because the observer is tied to
     * viewLifecycleOwner; a null list leaves the shown rows unchanged.
     */
    fun observeData() {
        manager.panelsLiveData.observe(fragment.viewLifecycleOwner) { panels: List<ActivityItem>? ->
            if (panels != null) {
                adapter.submitExtensions(panels)
            }
        }
    }

    /**
     * Does nothing when the job is not loaded yet or the tapped id no longer matches a current
     * panel.
     */
    private fun openExtension(extensionId: String) {
        val job = manager.jobDetailLiveData.value ?: return
        val extension = manager.panelsLiveData.value?.firstOrNull { it.id == extensionId } ?: return
        fragment.openExtensionForLocation(job.portalId, job.jobId, job.serviceId, job.blueprintId, extensionId, extension.placement)
    }
}
