/*
 * Binds an AttachmentPresenter to a file-size card row and reacts to the attachment callbacks that
 * row receives. bindItem resets any thumbnail load, hands the presenter to the binding and passes
 * it on to bindPresenter. A root click opens the attachment through that presenter.
 * onAttachmentDownload waits until the icon is laid out and then loads a thumbnail on the IO
 * dispatcher. thumbnailJob is the only state shared between these paths, and it lets a finished
 * load tell whether the holder still expects its bitmap.
 */
package app.attachment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.R
import app.attachment.model.Attachment
import app.contacts.BaseViewHolder
import app.contacts.ProgressListener
import app.databinding.FileSizeCardBindingBase
import app.util2.ImageUtil
import app.util2.LogUtils
import app.util2.doOnPreDraw
import app.util2.postOnMainThread
import app.util2.showToast
import attachments.preview.AttachmentPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AttachmentViewHolder(
    itemView: View,
    private val listener: (documentId: String) -> Unit
) : BaseViewHolder(itemView), AttachmentListener {
    /**
     * DataBindingUtil.bind returns null when itemView is not the root of a data-binding layout, so
     * itemView must come from the layout that generates FileSizeCardBindingBase, or construction throws here.
     */
    private val binding: FileSizeCardBindingBase = DataBindingUtil.bind(itemView)!!

    /**
     * The coroutine that is loading a thumbnail for the current item. Each download request
     * replaces it and each rebind sets it to null, so a completion can compare itself against it
     * to see whether it is stale.
     */
    private var thumbnailJob: Job? = null

    override fun onAttachmentClick(attachment: Attachment) {

    }

    init {
        // The cast is checked only when the row is clicked, and it throws unless presenter holds
        // an AttachmentPresenter at that moment.
        binding.root.setOnClickListener { (presenter as AttachmentPresenter).openAttachment() }
    }

    override fun onLinkClick(fileName: String) {
        // ImageUtil.getFileCategory maps the file name to a category icon, which also serves as
        // the placeholder until a thumbnail arrives.
        binding.fileIcon.setImageResource(ImageUtil.getFileCategory(fileName))
    }

    fun bindItem(presenter: AttachmentPresenter) {
        // Setting the field to null, not only cancelling it, matters: a load that ignores
        // cancellation still finds thumbnailJob !== its own job and drops its bitmap.
        thumbnailJob?.cancel()
        thumbnailJob = null
        binding.setItem(presenter)
        bindPresenter(presenter)
    }

    override fun onUrlOpen(attachmentId: String) {
        listener(attachmentId)
    }

    override fun onRetry() {
        binding.fileIcon.setImageResource(R.drawable.ic_attachment_default)
    }

    fun refresh() {
        // Applies pending binding changes right away instead of waiting for the next frame.
        binding.executePendingBindings()
    }

    fun hideProgress() {
        binding.fileDivider.visibility = View.GONE
    }

    override fun onAttachmentRemove(attachment: Attachment) {
        try {
            // Only ActivityNotFoundException is caught, so any other failure from parsing or
            // starting the intent propagates to the caller.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(attachment.viewUrl))
            ContextCompat.startActivity(itemView.context, intent, null)
        } catch (e: ActivityNotFoundException) {
            showToast(itemView.context, "No application can handle this request."
                    + " Please install a webbrowser")
        }
    }

    override fun onAttachmentDownload(attachment: Attachment) {
        // Waiting for pre-draw gives fileIcon its measured size; before layout, width and height
        // read 0 and the thumbnail would be requested at 0 by 0.
        binding.fileIcon.doOnPreDraw {
            onLinkClick(attachment.fileNameValue)
            thumbnailJob?.cancel()
            thumbnailJob = CoroutineScope(Dispatchers.IO).launch {
                // This coroutine's own Job, kept so the completion callback can check it against
                // the field by identity.
                val job = coroutineContext[Job]
                ImageUtil.loadAttachmentThumbnail(
                    itemView.context,
                    attachment,
                    binding.fileIcon.width,
                    binding.fileIcon.height,
                    object : ProgressListener {
                        override fun onProgress(progress: Float) {
                            LogUtils.logInfo("download progress in holder", "$progress")
                        }

                        override fun onComplete(output: Any?) {
                            if (output != null) {
                                postOnMainThread {
                                    // Say the row was rebound to item B while item A's thumbnail
                                    // loaded: thumbnailJob is now null or B's job, so A's bitmap
                                    // is discarded.
                                    if (thumbnailJob === job) {
                                        // Assumes the loader reports a Bitmap on success; any
                                        // other non-null type throws ClassCastException here on
                                        // the main thread.
                                        binding.fileIcon.setImageBitmap(output as Bitmap)
                                    }
                                }
                            }
                        }
                    })

            }
        }
    }

    override fun onAttachmentShare(attachment: Attachment) {
        // The progress and completion callbacks are empty, so this holder never learns how the
        // open ends.
        ImageUtil.openAttachment(itemView.context, attachment, object :
            ProgressListener {
            override fun onProgress(progress: Float) {
            }

            override fun onComplete(output: Any?) {
            }

        }, false)
    }


}
