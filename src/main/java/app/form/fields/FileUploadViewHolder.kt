/*
 * Renders a form field for attaching files, listing both the attachments stored in the field's
 * defaultValue and files the user has just picked, and lets rows be added and removed. bind clears
 * formData.allAttachmentList and the row container, then rebuilds them with one list entry and one
 * row per attachment, so row positions follow list positions. The add control passes the picker to
 * FileSelectionHandler, whose callbacks report upload progress and deliver picked files to
 * addPickedView. Rows are found by tags: each row carries its id as a Long, and its delete or play
 * button carries id + 1, which removeItemView subtracts to drop both the row and the list entry.
 * The limit colour is set when a field with minLength 11 reaches 5 entries or one with minLength 7
 * reaches 10, and it is reset below those counts.
 */
package app.form.fields

import app.theme.ThemeManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.zoho.audioplayer.customViewGroup.AudioComponentCustomViewGroup
import com.zoho.zohoflow.attachments.view.ImagePreviewActivity
import app.resources.ThemeAttrs
import app.attachment.model.Attachment
import app.attachment.model.LocalAttachment
import app.form.FieldViews
import app.form.FileSelectionHandler
import app.form.FormFieldsData
import app.form.formatFileSize
import app.contacts.ProgressListener
import app.player.PlaybackManager
import audio.ui.AudioComponentFactory.bind
import audio.ui.AudioComponentFactory.findPlayButton
import app.util2.AttachmentFactory
import app.util2.AttachmentViews
import app.util2.ImageUtil
import app.util2.dpToPx
import app.util2.getFormattedString
import app.util2.getString2
import app.util2.hideKeyboardFrom
import app.util2.markTextRequired
import app.util2.relativeTimeLabel
import app.util2.showAppToast
import app.util2.tintDrawable
import form.field.LayoutField
import app.res.R

class FileUploadViewHolder(
    itemView: View,
    viewLifecycleOwner: LifecycleOwner,
    private val listener: FileSelectionHandler,
) : FieldViewHolder(itemView, viewLifecycleOwner) {

    /**
     * Views are looked up once per holder, and the !! makes a layout without these ids fail at
     * construction.
     */
    private val titleText: TextView = itemView.findViewById(R.id.field_title)!!
    private val addAttachmentText: TextView = itemView.findViewById(R.id.add_attachment_text)!!
    /**
     * Holds one row per allAttachmentList entry in the same order, because each addView inserts at
     * that entry's index.
     */
    private val attachmentsContainer: LinearLayout = itemView.findViewById(R.id.attachmentList)!!

    // Shows the loaded thumbnail in the attachment view tagged with the attachment key
    private class BitmapLoadCallback(
        private val container: ViewGroup,
        private val attachment: Attachment
    ) : ProgressListener {

        /**
         * Progress is ignored; only the finished bitmap is used.
         */
        override fun onProgress(progress: Float) {}

        /**
         * A null result leaves the file-category icon in place.
         */
        override fun onComplete(result: Any?) {
            if (result == null) return
            // The row is looked up by attachmentKey as a Long when loading completes, matching the
            // tag from createImageView, so a row removed in the meantime is not found and nothing
            // is drawn.
            val itemView = container.findViewWithTag<View>(attachment.attachmentKey.toLong())
            val imageView = itemView?.findViewById<ImageView>(R.id.attachmentImage)
            imageView?.setImageResource(0)
            imageView?.setImageBitmap(result as Bitmap)
        }
    }

    /**
     * Click handler for the add text; it does nothing until bind has set fieldData.
     */
    private val onAddClicked: (View) -> Unit = { _ ->
        val formData = fieldData
        if (formData != null) {
            val field = formData.layoutField
            // Picking is refused with a toast when the count is exactly at the cap, e.g. minLength
            // 11 with 5 entries or minLength 7 with 10; otherwise the picker opens.
            if (field.minLength == 11 && formData.allAttachmentList.size == 5) {
                showAppToast(getFormattedString(R.string.attachment_limit_message, 5))
            } else if (field.minLength == 7 && formData.allAttachmentList.size == 10) {
                showAppToast(getFormattedString(R.string.attachment_limit_message, 10))
            } else {
                itemView.context.hideKeyboardFrom(itemView)
                // The picker gets the field's minLength and the names already listed; the first
                // callback reports upload progress per uri, and the second delivers the picked
                // files.
                listener.onFilesSelected(
                    field.minLength,
                    formData.allAttachmentList
                        .map { it.name },
                    { uri, id, success, total ->
                        val added = formData.newlyAddedAttachmentList.firstOrNull {
                            // Progress is routed by uri to the picked file, then to its row by the
                            // tempId tag; unknown uris and removed rows are ignored.
                            it.uri == uri
                        }
                        if (added != null) {
                            val view = attachmentsContainer.findViewWithTag<FrameLayout>(
                                added.tempId.toLong()
                            )
                            view?.let {
                                // The two lambdas raise and lower formData.noOfVideoProcessing, so
                                // the count follows the start and end events that
                                // updateUploadProgress reports.
                                AttachmentFactory.updateUploadProgress(uri, id, success, total, it, {
                                    formData.noOfVideoProcessing++
                                }) {
                                    formData.noOfVideoProcessing--
                                }
                            }
                        }
                    },
                    {
                        // Reads fieldData again at delivery time, so files go to the model bound
                        // when they arrive; the !! throws if it has been cleared.
                        val formData = fieldData!!
                        // The first non-empty delivery swaps the value view for the list and greys
                        // the container background, as bind does.
                        if (it.isNotEmpty() && valueView.visibility == View.VISIBLE) {
                            valueView.visibility = View.GONE
                            containerView?.setBackgroundColor(Color.parseColor("#d8d8d8"))
                        }

                        attachmentsContainer.visibility = View.VISIBLE

                        it.forEach {
                            // Each file is kept in newlyAddedAttachmentList as well, so a later
                            // bind shows it again through addPickedView.
                            formData.newlyAddedAttachmentList.add(it)
                            addPickedView(field, formData, it)
                        }
                    }
                )
            }
        }
    }

    /** Shows a picked file in the list, as the picker hands it on and as a rebind shows it again, and counts it for the limit. */
    private fun addPickedView(field: LayoutField, formData: FormFieldsData, file: LocalAttachment) {
        // The list entry is added before the row, so indices.last is the row's position and the
        // limit check counts the new file.
        formData.allAttachmentList.add(
            ImagePreviewActivity.PreviewAttachment(
                file.tempId,
                file.name,
                file.uri,
                file.mimeType,
                file.fileSize,
                true, "-1", "-1"
            )
        )
        // Turns the add text to the limit colour once this addition reaches the cap.
        updateLimitTextColor(field.minLength, formData, addAttachmentText)
        if (ImageUtil.isAudioFile(file.name)) {
            val audioComponent = AttachmentViews.createAudioComponent(
                itemView.context,
                true
            )
            // The row is tagged with tempId and the play button with tempId + 1, e.g. tempId "42"
            // gives 42L and 43L, and removeItemView subtracts 1 from 43 to find row 42; a
            // non-numeric tempId makes toLong throw.
            audioComponent.tag = file.tempId.toLong()
            audioComponent.findPlayButton()?.tag =
                file.tempId.toLong() + 1

            // The time label is built from the current time, because a picked file has no stored
            // creation time.
            audioComponent.bind(
                file.uri,
                file.name,
                formatFileSize(file.fileSize),
                System.currentTimeMillis()
                    .toString()
                    .relativeTimeLabel(),
                true,
                null
            )
            // After the add, indices.last equals size - 1, so the row sits at the same position as
            // its list entry.
            attachmentsContainer.addView(
                audioComponent,
                formData.allAttachmentList.indices.last
            )

            // On a picked audio row, a click on the play button stops playback, drops the file
            // from newlyAddedAttachmentList by matching tempId against tag - 1, and removes its
            // row and list entry.
            audioComponent.findPlayButton()
                ?.setOnClickListener { clicked ->
                    PlaybackManager.stop()
                    formData.newlyAddedAttachmentList.removeAll {
                        it.tempId == (clicked.tag as Long - 1).toString()
                    }
                    removeItemView(
                        itemView.context,
                        field,
                        clicked,
                        attachmentsContainer,
                        formData,
                        addAttachmentText
                    )
                }
        } else {
            // createImageView tags the row with tempId and its delete button with tempId + 1.
            val view = createImageView(
                itemView.context,
                file.tempId.toLong(),
                formData,
                itemView as ViewGroup,
                file.name,
                file.fileSize,
                System.currentTimeMillis()
                    .toString()
                    .relativeTimeLabel()
            )
            val image: ImageView? =
                view.findViewById(R.id.attachmentImage)
            val cancel: ImageView? = view.findViewById(R.id.deleteButton)
            // Delete also drops the file from newlyAddedAttachmentList, so a later bind does not
            // bring it back.
            cancel?.setOnClickListener { clicked ->
                formData.newlyAddedAttachmentList.removeAll {
                    it.tempId == (clicked.tag as Long - 1).toString()
                }
                removeItemView(
                    itemView.context,
                    field,
                    clicked,
                    attachmentsContainer,
                    formData,
                    addAttachmentText
                )
            }

            // Image files get a 30 dp preview decoded from their uri; other files get a category
            // icon and a card with no margins.
            if (ImageUtil.isImageFile(file.name)) {
                image?.setImageBitmap(
                    ImageUtil.decodeUriScaled(
                        file.uri,
                        dpToPx(30),
                        dpToPx(30)
                    )
                )
            } else {
                view.findViewById<CardView>(R.id.imageContainer)!!.layoutParams.run {
                    // Only MarginLayoutParams carry margins; the change is made on the card's
                    // existing params object.
                    if (this is ViewGroup.MarginLayoutParams) {
                        setMargins(0, 0, 0, 0)
                    }
                }
                image?.setImageResource(
                    ImageUtil.getFileCategory(file.name)
                )
            }
            attachmentsContainer.addView(
                view,
                formData.allAttachmentList.indices.last
            )
        }
    }

    init {
        // Set once per holder; the handler reads fieldData on every click, so a rebind needs no
        // new listener.
        addAttachmentText.setOnClickListener(onAddClicked)
    }

    private fun createImageView(
        context: Context,
        tagId: Long,
        formData: FormFieldsData,
        parent: ViewGroup,
        fileName: String,
        fileSize: Long,
        dateTime: String
    ): View = with(LayoutInflater.from(context).inflate(
        R.layout.file_preview, parent, false
    )) {
        // The row tag identifies the row, and the delete button gets tagId + 1, which
        // removeItemView turns back into the row tag.
        tag = tagId
        val title = findViewById<TextView>(R.id.filename)!!
        val fileSizeText = findViewById<TextView>(R.id.fileSizeText)!!
        val date = findViewById<TextView>(R.id.fileSelectedDateTime)!!
        val deleteButton = findViewById<ImageView>(R.id.deleteButton)!!
        deleteButton.tag = tagId + 1
        // A click on the row opens the preview over the whole allAttachmentList, with the row tag
        // as a string selecting the item.
        setOnClickListener {
            FieldViews.openAttachmentPreview(
                context,
                formData.allAttachmentList,
                it.tag.toString()
            )
        }
        title.text = fileName
        fileSizeText.text = formatFileSize(fileSize)
        date.text = dateTime
        this
    }

    /**
     * Only applies the limit colour when the count equals the cap; resetting it is left to
     * removeItemView. compoundDrawables[0] is the left drawable and must be present.
     */
    private fun updateLimitTextColor(fieldType: Int, formData: FormFieldsData, limitText: TextView) {
        if (fieldType == 11 && formData.allAttachmentList.size == 5 || fieldType == 7 && formData.allAttachmentList.size == 10) {
            limitText.setTextColor(ContextCompat.getColor(limitText.context, R.color.attachment_limit_reached))
            limitText.compoundDrawables[0].tintDrawable(limitText.context, R.color.attachment_limit_reached)
        }
    }

    private fun addAttachmentView(
        rootView: ViewGroup,
        field: LayoutField,
        attachmentsLayout: ViewGroup,
        formData: FormFieldsData,
        limitText: TextView,
        attachment: Attachment
    ) {
        // Stored attachments from defaultValue follow the same order: the list entry comes first,
        // then a row tagged with attachmentKey.
        formData.allAttachmentList.add(AttachmentFactory.toPreviewAttachment(attachment))
        updateLimitTextColor(field.minLength, formData, limitText)

        if (ImageUtil.isAudioFile(attachment.fileNameValue)) {
            val audioComponent = AttachmentViews.createAudioComponent(
                rootView.context,
                true
            )
            audioComponent.tag = attachment.attachmentKey.toLong()
            audioComponent.findPlayButton()?.tag =
                attachment.attachmentKey.toLong() + 1

            // The removal callback passes this, the holder, so removeAttachment can reach its
            // listener and removeItemView.
            AttachmentViews.loadAudio(
                audioComponent,
                attachment,
                true,
                {
                    removeAttachment(
                        field,
                        attachment,
                        this,
                        audioComponent,
                        rootView,
                        attachmentsLayout,
                        formData,
                        limitText
                    )
                }
            )
            attachmentsLayout.addView(
                audioComponent,
                formData.allAttachmentList.indices.last
            )
        } else {
            val attachmentView = createImageView(
                rootView.context,
                attachment.attachmentKey.toLong(),
                formData,
                rootView,
                attachment.fileNameValue,
                attachment.fileSize,
                attachment.createdAt.relativeTimeLabel()
            )
            val image: ImageView? = attachmentView.findViewById(R.id.attachmentImage)
            val deleteButton: ImageView? = attachmentView.findViewById(R.id.deleteButton)
            image?.setImageResource(ImageUtil.getFileCategory(attachment.fileNameValue))
            deleteButton?.setOnClickListener {
                onAttachmentRemove(
                    field,
                    attachment,
                    this,
                    rootView,
                    attachmentsLayout,
                    formData,
                    limitText,
                    it
                )
            }
            // The row is added before the thumbnail load starts, so BitmapLoadCallback can find it
            // by tag when the bitmap arrives.
            attachmentsLayout.addView(
                attachmentView,
                formData.allAttachmentList.indices.last
            )

            if (ImageUtil.isImageAttachment(attachment)) {
                // Loads a 50 dp thumbnail through the callback; the category icon set above stays
                // until the load completes.
                ImageUtil.loadAttachmentThumbnail(
                    rootView.context,
                    attachment,
                    dpToPx(50),
                    dpToPx(50),
                    BitmapLoadCallback(attachmentsLayout, attachment)
                )
            } else {
                attachmentView.findViewById<CardView>(R.id.imageContainer)!!.layoutParams.run {
                    if (this is ViewGroup.MarginLayoutParams) {
                        setMargins(0, 0, 0, 0)
                    }
                }
            }
        }
    }

    private fun removeAttachment(
        field: LayoutField,
        attachment: Attachment,
        viewHolder: FileUploadViewHolder,
        audioComponent: AudioComponentCustomViewGroup,
        rootView: ViewGroup,
        attachmentsLayout: ViewGroup,
        formData: FormFieldsData,
        limitText: TextView
    ) {
        // Playback is stopped first, then the attachment is dropped from defaultValue when that is
        // a MutableList (otherwise left unchanged), then the listener is told, then the row is
        // removed.
        PlaybackManager.stop()
        val list = field.defaultValue as? MutableList<Any?>
        list?.remove(attachment)
        viewHolder.listener.handleEvent(attachment)
        // The row is found through the play button, whose tag is attachmentKey + 1; a component
        // with no play button leaves the row and list entry in place.
        audioComponent.findPlayButton()?.let {
            viewHolder.removeItemView(
                rootView.context,
                field,
                it,
                attachmentsLayout,
                formData,
                limitText
            )
        }
    }

    private fun onAttachmentRemove(
        field: LayoutField,
        attachment: Attachment,
        viewHolder: FileUploadViewHolder,
        rootView: ViewGroup,
        attachmentsLayout: ViewGroup,
        formData: FormFieldsData,
        limitText: TextView,
        view: View
    ) {
        // Delete path for stored non-audio attachments: the same steps as removeAttachment without
        // stopping playback, using the clicked button's tag.
        val list = field.defaultValue as? MutableList<Any?>
        list?.remove(attachment)
        viewHolder.listener.handleEvent(attachment)
        viewHolder.removeItemView(
            rootView.context,
            field,
            view,
            attachmentsLayout,
            formData,
            limitText
        )
    }

    private fun removeItemView(
        context: Context,
        field: LayoutField,
        view: View,
        attachmentsLayout: ViewGroup,
        formData: FormFieldsData,
        limitText: TextView
    ) {
        // view.tag must be a Long one greater than the row tag; a tag of another type throws
        // ClassCastException.
        val child = attachmentsLayout.findViewWithTag<View>(view.tag as Long - 1)
        // List entries are matched by attachmentId as a string, e.g. tag 43 removes entries whose
        // attachmentId is "42".
        formData.allAttachmentList.removeAll { it.attachmentId == (view.tag as Long - 1).toString() }
        attachmentsLayout.removeView(child)

        // Below the cap, the theme's default text colour is restored to the text and its left
        // drawable; fields with other minLength values keep their colour.
        if (field.minLength == 11 && formData.allAttachmentList.size < 5
            || field.minLength == 7 && formData.allAttachmentList.size < 10
        ) {
            limitText.setTextColor(
                ThemeManager.instance.resolveThemeColor(context, ThemeAttrs.defaultTextColor)
            )
            limitText.compoundDrawables[0].setTint(
                ThemeManager.instance.resolveThemeColor(context, ThemeAttrs.defaultTextColor)
            )
        }

        // The container is hidden when the last entry goes; a later pick or bind shows it again.
        if (formData.allAttachmentList.isEmpty()) {
            attachmentsLayout.visibility = View.GONE
        }
    }

    fun bind(model: FormFieldsData) {
        super.bindField(model)
        bindTitle(model.layoutField)
        // minLength 11 labels the control add_image, and every other value add_file.
        addAttachmentText.text = getString2(
            if (model.layoutField.minLength == 11) R.string.add_image
            else R.string.add_file
        )

        // A defaultValue that is not a List, with no picked files, clears the rows and list and
        // hides the container.
        val picked = model.newlyAddedAttachmentList as List<LocalAttachment>
        // The rebuild runs when defaultValue is any List, even an empty one, or when files have
        // been picked.
        if (model.layoutField.defaultValue is List<*> || picked.isNotEmpty()) {
            // The container is shown only when there is something to list; an empty stored list
            // with no picks leaves its visibility unchanged.
            if ((model.layoutField.defaultValue as? List<*>).orEmpty().isNotEmpty() || picked.isNotEmpty()) {
                attachmentsContainer.visibility = View.VISIBLE
                if (valueView.visibility == View.VISIBLE) {
                    valueView.visibility = View.GONE
                    containerView?.setBackgroundColor(Color.parseColor("#d8d8d8"))
                }
            }
            // Both the list and the views are cleared before rebuilding from defaultValue and the
            // picked files, so rebinding a recycled holder neither duplicates rows nor drops picks.
            model.allAttachmentList.clear()
            attachmentsContainer.removeAllViews()
            (model.layoutField.defaultValue as? List<Attachment>)?.forEach {
                addAttachmentView(
                    itemView as ViewGroup,
                    model.layoutField,
                    attachmentsContainer,
                    model,
                    addAttachmentText,
                    it
                )
            }
            // Picked files go after stored ones; addPickedView adds each to allAttachmentList
            // again but not to newlyAddedAttachmentList, which already holds them.
            picked.forEach { addPickedView(model.layoutField, model, it) }
        } else {
            model.allAttachmentList.clear()
            attachmentsContainer.removeAllViews()
            attachmentsContainer.visibility = View.GONE
        }
    }

    private fun bindTitle(field: LayoutField) {
        // Uses fieldNameValue unless it is blank or the literal text "null", then falls back to
        // displayName; the SPANNABLE buffer type stores the text as a Spannable.
        titleText.setText(
            if (!field.fieldNameValue.isBlank()
                && field.fieldNameValue != "null"
            ) {
                field.fieldNameValue
            } else {
                field.displayName
            },
            TextView.BufferType.SPANNABLE
        )

        // The required mark is applied only to mandatory fields, on text that was reset just
        // above.
        if (field.isMandatory) {
            titleText.markTextRequired()
        }
        // precision 1 dims and disables the title; for other values only alpha is restored.
        if (field.precision == 1) {
            titleText.alpha = 0.5f
            titleText.isEnabled = false
        } else {
            titleText.alpha = 1f
        }
    }
}
