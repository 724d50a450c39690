package app.jobdetail

import android.net.Uri
import app.attachments6.FilePickerDialog
import app.dialogs.AlertDialogFragment
import app.job.WorkItem
import app.util2.AttachmentFactory

class JobDetailFragment {

    private val dismissDialogCallback = object : AlertDialogFragment.Callback() {
        override fun onButtonClick(dialogFragmentMy: AlertDialogFragment) {
            dialogFragmentMy.dismiss()
        }
    }

    private val closeDialogCallback = object : AlertDialogFragment.Callback() {
        override fun onButtonClick(dialogFragmentMy: AlertDialogFragment) {
            dialogFragmentMy.dismiss()
        }
    }

    private val filePickerListener = object : FilePickerDialog.Listener() {
        override fun onExtensionSelected(extensionId: String) {
            val workItem: WorkItem? = viewModel.mModel.value
            // Until the work item has loaded, the chosen extension is ignored.
            if (workItem != null) {
                openExtension(portalId, jobId, workItem.serviceId, workItem.blueprintId, extensionId, "job.detail.attachment.popup")
            }
        }

        override fun onFilesChosen(data: List<*>) {
            // showAttachmentsNotifications is passed as the completion callback for the converted
            // attachments.
            viewModel.onAttachmentsChosen(AttachmentFactory.toAttachments(data), this@JobDetailFragment::showAttachmentsNotifications)
        }

        override fun onVideoCompressionProgress(uri: Uri, progress: Long, total: Long, duration: Long) {
            // Progress is forwarded for each compressed video, keyed by its uri.
            viewModel.publishVideoCompressionProgress(uri, progress, total, duration)
        }
    }

}
