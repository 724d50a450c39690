/*
 * Renders one form field as a list row: a label plus a value area that holds either attachment
 * rows or lookup chips, chosen by the runtime type of the field's default value. For a list of
 * attachments, each attachment first gets a row showing its size and time. A background download
 * follows, and when the file arrives the same row is found again by its id and given a thumbnail
 * or click handlers that open a preview screen or another app. A comma-separated string of record
 * ids becomes chips, matched against the field's pick-list fields, whose clicks report the record
 * id to the caller.
 */
package app.extensions.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.attachment.model.Attachment
import app.blueprint3.ClientScriptBridge
import app.contacts.ProgressListener
import app.databinding.IconTextBinding2
import app.form.formatFileSize
import app.res.LayoutIds
import app.res.ResourceIds
import app.util2.AttachmentFactory
import app.util2.AttachmentViews
import app.util2.ImageUtil
import app.util2.dpToPx
import app.util2.doOnPreDraw
import android.view.LayoutInflater
import app.util2.hideQuietly
import app.util2.isVersionSupported
import app.util2.launchMain
import app.util2.relativeTimeLabelDefaults
import app.util2.setInvisible
import app.util2.setSelectableBackground
import com.zoho.zohoflow.attachments.view.ImagePreviewActivity
import com.zoho.zohoflow.customViewGroup.JobDetailVoiceCustomViewGroup
import form.field.FormColumn
import form.field.FormField
import form.field.LayoutField
import java.io.File
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class JobFieldViewHolder(
    bridge: ClientScriptBridge?,
    itemView: View,
    private val jobId: String
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each of these views must exist in the row layout; `!!` throws when the holder is built if
     * one is missing.
     */
    private val valueView: TextView = itemView.findViewById(ResourceIds.field_label)!!
    private val valueContainer: ViewGroup = itemView.findViewById(ResourceIds.value_layout)!!
    private val separatorView: View = itemView.findViewById(ResourceIds.divider)!!

    /**
     * Runs on the main thread after a download finishes. It looks the row up by the same
     * abs(hashCode) id that createAttachmentView assigned, so if the container was cleared or
     * rebound meanwhile the lookup gives null and every safe call below does nothing.
     */
    private fun bindAttachmentViews(file: File, attachment: Attachment, attachments: List<Attachment>) {
        // Each attachment view is identified by the hash of its attachment key
        val attachmentView = valueContainer.findViewById<View>(abs(attachment.attachmentKey.hashCode()))
        if (ImageUtil.isImageAttachment(attachment)) {
            val imageView = attachmentView?.findViewById<ImageView>(ResourceIds.attachment_icon)
            // Clears the current drawable before the decoded thumbnail, scaled to a 38dp square,
            // replaces it.
            imageView?.setImageResource(0)
            imageView?.setImageBitmap(ImageUtil.decodeFileScaled(file, dpToPx(38), dpToPx(38)))
            attachmentView?.setOnClickListener { openAttachmentPreview(attachments, attachment, it) }
            imageView?.setOnClickListener { openAttachmentPreviewFromImage(attachments, attachment, it) }
        } else {
            if (ImageUtil.isAudioFile(attachment.fileNameValue)) {
                // Audio rows are only rebound when the found view is the voice group that
                // createAttachmentView inflates.
                if (attachmentView is JobDetailVoiceCustomViewGroup) {
                    AttachmentViews.bindVoiceAttachment(attachmentView, attachment)
                }
                return
            }
            val bodyContainer = attachmentView?.findViewById<FrameLayout>(ResourceIds.attachment_frame)
            val layoutParams = bodyContainer?.layoutParams as? ViewGroup.MarginLayoutParams
            layoutParams?.setMargins(0, 0, 0, 0)
            attachmentView?.setOnClickListener { openAttachmentFromRow(attachment, it) }
            val icon = attachmentView?.findViewById<ImageView>(ResourceIds.attachment_icon)
            icon?.setOnClickListener { openAttachmentFromIcon(attachment, it) }
        }
    }

    /**
     * Converts every attachment to its preview form and keeps only those with image file names, so
     * the preview screen pages through images only and opens at the selected key.
     */
    private fun openAttachmentPreview(attachments: List<Attachment>, selectedAttachment: Attachment, view: View) {
        val context = itemView.context
        val previewAttachments = attachments
            .map(AttachmentFactory::toPreviewAttachment)
            .filter { ImageUtil.isImageFile(it.name) }
        ImagePreviewActivity.launchWithAttachments(
            context,
            previewAttachments,
            selectedAttachment.attachmentKey
        )
    }

    /**
     * Same image-only preview list as openAttachmentPreview, reached by tapping the thumbnail
     * instead of the row.
     */
    private fun openAttachmentPreviewFromImage(attachments: List<Attachment>, selectedAttachment: Attachment, view: View) {
        val context = itemView.context
        val previewAttachments = attachments
            .map(AttachmentFactory::toPreviewAttachment)
            .filter { ImageUtil.isImageFile(it.name) }
        ImagePreviewActivity.launchWithAttachments(
            context,
            previewAttachments,
            selectedAttachment.attachmentKey
        )
    }

    private fun openAttachmentFromRow(attachment: Attachment, view: View) {
        // The MIME type comes from the file name's extension first and falls back to the
        // attachment's stored content type when the name yields none.
        val uri = ImageUtil.getAttachmentUri(attachment.attachmentKey, attachment.fileNameValue)
        val mimeType = ImageUtil.getMimeTypeFromFileName(attachment.fileNameValue)
            ?: attachment.contentTypeValue
        ImageUtil.openFile(itemView.context, uri, mimeType, attachment.fileNameValue)
    }

    private fun openAttachmentFromIcon(attachment: Attachment, view: View) {
        val uri = ImageUtil.getAttachmentUri(attachment.attachmentKey, attachment.fileNameValue)
        val mimeType = ImageUtil.getMimeTypeFromFileName(attachment.fileNameValue)
            ?: attachment.contentTypeValue
        ImageUtil.openFile(itemView.context, uri, mimeType, attachment.fileNameValue)
    }

    /**
     * Clears the container, then adds each attachment's row at once so the layout is complete
     * before any file exists. A separate coroutine on Dispatchers.IO is launched per attachment.
     * Progress updates are ignored, and only a completed, existing regular file leads to binding.
     */
    private fun populateAttachments(attachments: List<Attachment>, field: FormColumn) {
        valueContainer.removeAllViews()
        for (attachment in attachments) {
            valueContainer.addView(createAttachmentView(attachment))
            // Download in the background; the view is bound on the main thread once the file is there
            CoroutineScope(Dispatchers.IO).launch {
                ImageUtil.downloadAttachment(
                    context = itemView.context,
                    portalId = field.portalId,
                    parentId = jobId,
                    attachmentId = attachment.attachmentKey,
                    attachmentName = attachment.fileNameValue,
                    progressListener = object : ProgressListener {
                        override fun onProgress(progress: Float) = Unit

                        override fun onComplete(result: Any?) {
                            // The result is untyped; null or anything other than a File ends the
                            // callback without touching the views.
                            val file = result as? File ?: return
                            if (file.exists() && file.isFile) {
                                // View changes must run on the main thread, hence the switch from
                                // the IO callback.
                                launchMain { bindAttachmentViews(file, attachment, attachments) }
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * Rebuilds the chip group in the order of selectedRecordIds, taking the first field whose
     * recordId matches. Ids with no match are skipped, and a repeated id adds the chip again. For
     * example, ids ["a", "b"] with fields only for "b" yield one chip.
     */
    private fun addLookupChips(
        context: Context,
        chipGroup: ViewGroup,
        selectedRecordIds: List<String>,
        availableFields: List<FormField>,
        isClickable: Boolean,
        onRelationClick: (String) -> Unit
    ) {
        chipGroup.removeAllViews()
        selectedRecordIds.forEach { recordId ->
            val selectedField = availableFields.firstOrNull { it.recordId == recordId } ?: return@forEach
            addLookupChip(context, chipGroup, selectedField, isClickable, onRelationClick)
        }
    }

    /**
     * Inflates without attaching (false) so that the margin layout params built below, not ones
     * from the parent, apply when the chip is added.
     */
    private fun addLookupChip(
        context: Context,
        chipGroup: ViewGroup,
        selectedField: FormField,
        isClickable: Boolean,
        onRelationClick: (String) -> Unit
    ) {
        val chipBinding = DataBindingUtil.inflate<IconTextBinding2>(
            LayoutInflater.from(context),
            LayoutIds.icon_text,
            chipGroup,
            false
        )
        chipBinding.leadIcon.hideQuietly()
        chipBinding.labelText.text = selectedField.value
        // Clickable chips get a selectable background and report the field's recordId; otherwise
        // the relation indicator is made invisible, which keeps its space in the layout.
        if (isClickable) {
            chipBinding.labelText.setSelectableBackground()
            chipBinding.root.setOnClickListener {
                notifyLookupClick(onRelationClick, selectedField, it)
            }
        } else {
            chipBinding.relationIndicator.setInvisible()
        }

        // Chips wrap their width and fill the group's height, with 4dp to the right and 3dp above
        // and below.
        val chipLayoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            rightMargin = dpToPx(4)
            topMargin = dpToPx(3)
            bottomMargin = dpToPx(3)
        }
        chipGroup.addView(chipBinding.root, chipLayoutParams)
    }

    private fun notifyLookupClick(onRelationClick: (String) -> Unit, selectedField: FormField, view: View) {
        onRelationClick(selectedField.recordId)
    }

    /**
     * Every attachment, audio or not, gets the voice group layout. Its id is abs(hashCode) of the
     * attachment key, which is how bindAttachmentViews finds it later. The -1 values are
     * MATCH_PARENT for both width and height, with a 3dp margin on each side.
     */
    private fun createAttachmentView(attachment: Attachment): View {
        val context = itemView.context
        val attachmentView = AttachmentViews.inflateVoiceGroup(context)
        attachmentView.id = abs(attachment.attachmentKey.hashCode())
        attachmentView.layoutParams = ViewGroup.MarginLayoutParams(-1, -1).apply {
            setMargins(
                dpToPx(3),
                dpToPx(3),
                dpToPx(3),
                dpToPx(3)
            )
        }

        val bodyView = attachmentView.findViewById<View>(ResourceIds.attachment_info)!!
        bodyView.findViewById<TextView>(ResourceIds.attachment_size)!!.text =
            formatFileSize(attachment.fileSize)
        bodyView.findViewById<TextView>(ResourceIds.attachment_time)!!.text =
            attachment.createdAt.relativeTimeLabelDefaults()

        // Audio rows stop after voice binding and never get a name or category icon.
        if (ImageUtil.isAudioFile(attachment.fileNameValue)) {
            AttachmentViews.bindVoiceAttachment(attachmentView, attachment)
            return attachmentView
        }

        val fileIcon = attachmentView.findViewById<ImageView>(ResourceIds.attachment_icon)!!
        attachmentView.findViewById<TextView>(ResourceIds.attachment_name)!!.text = attachment.fileNameValue
        // A category icon stands in until a downloaded image replaces it with a thumbnail; FIT_XY
        // stretches it to the icon bounds.
        fileIcon.setImageResource(ImageUtil.getFileCategory(attachment.fileNameValue))
        fileIcon.scaleType = ImageView.ScaleType.FIT_XY
        return attachmentView
    }

    /**
     * The label uses fieldNameValue only for a LayoutField whose name is neither blank nor the
     * literal "null"; any other field shows displayName.
     */
    fun bindField(field: FormColumn, onRelationClick: (String) -> Unit) {
        valueView.text = if (
            field is LayoutField &&
            !field.fieldNameValue.isBlank() &&
            field.fieldNameValue != "null"
        ) {
            field.fieldNameValue
        } else {
            field.displayName
        }

        val defaultValue = field.defaultValue
        // Cleared before any checks, so blank strings, the literal "null" and unsupported values
        // leave the area empty rather than showing a recycled row's content.
        valueContainer.removeAllViews()
        if (
            (defaultValue !is String || !defaultValue.isBlank()) &&
            defaultValue != "null"
        ) {
            if (defaultValue is List<*>) {
                @Suppress("UNCHECKED_CAST")
                val attachments = defaultValue as List<Attachment>
                // Attachment rows are built just before the next draw instead of during binding.
                valueContainer.doOnPreDraw {
                    populateAttachments(attachments, field)
                }
            } else if (isVersionSupported(field.minLength)) {
                // Splits on commas and the whitespace around them, e.g. "r1 , r2" gives ["r1",
                // "r2"].
                val selectedRecordIds = (defaultValue as String).split("\\s*,\\s*".toRegex())
                addLookupChips(
                    itemView.context,
                    valueContainer,
                    selectedRecordIds,
                    field.pickListFields,
                    field.minLength == 19,
                    onRelationClick
                )
            }
        }
    }

    fun showSeparator() {
        separatorView.visibility = View.VISIBLE
    }

    /**
     * GONE takes the divider out of layout entirely, while showSeparator restores it with VISIBLE.
     */
    fun hideSeparator() {
        separatorView.visibility = View.GONE
    }
}
