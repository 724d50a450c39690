/*
 * Builds and styles the value views of a form field row inside a ConstraintLayout, and opens
 * attachment previews and the file chooser. The add functions create views in code, add them to
 * the parent and then call attachConstraints, which places each view between the field_label and
 * field_bottom views. The style functions only set input types, hints and drawables on existing
 * text views. File selection runs in two steps: openFilePicker asks for storage permission, then
 * launchFileUploader builds the chooser, whose callbacks FileUploadCallback forwards to the
 * caller's lambdas.
 */
package app.form

import app.media.MediaItem
import app.attachment.model.LocalAttachment
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import app.attachments6.FilePickerDialog
import app.contacts.TaskRunner
import app.forms.views.AttachmentListView
import app.resources.AnalyticsKeys
import app.res.DrawableIds
import app.res.ResourceIds
import app.res.ResourceIdsD
import app.theme.ThemeManager
import app.util2.AttachmentFactory
import app.util2.ImageUtil
import app.util2.PrefsUtils
import app.util2.dpToPx
import app.util2.getString2
import app.util2.requestStoragePermission
import com.zoho.zohoflow.attachments.view.ImagePreviewActivity
import fileChooser.FileChooser

// Utility object for shared field view creation and styling helpers
object FieldViews {

    /**
     * Create field row view
     */
    fun addFieldRow(context: Context, params: ViewGroup.LayoutParams, parent: ConstraintLayout) {
        parent.isFocusable = false

        // editText is the attachment list container; it ends up holding attachmentFrame at index 0
        // and the action text at index 1.
        val editText = AttachmentListView(context)
        editText.requestFocus()
        editText.id = ResourceIds.attachment_list
        editText.orientation = LinearLayout.VERTICAL
        editText.gravity = Gravity.CENTER_VERTICAL
        editText.minimumHeight = dpToPx(60)
        editText.isFocusable = false

        val attachmentFrame = LinearLayout(context);
        attachmentFrame.id = ResourceIds.attachment_frame
        // Starts as GONE, taking no space until something makes it visible.
        attachmentFrame.visibility = View.GONE
        attachmentFrame.orientation = LinearLayout.VERTICAL

        // -1 is MATCH_PARENT for both dimensions; the margin set next adds 16 dp on top only.
        val marginParams = ViewGroup.MarginLayoutParams(-1, -1);
        attachmentFrame.layoutParams = marginParams;
        (attachmentFrame.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, dpToPx(16), 0, 0);
        editText.addView(attachmentFrame);

        val editText2 = TextView(context)
        editText2.id= ResourceIds.attachment_action;
        editText2.isFocusable= false;
        editText2.textSize=12f;
        editText2.minHeight = dpToPx(36)
        editText2.gravity = Gravity.CENTER_VERTICAL
        editText2.setTextColor(ThemeManager.instance.resolveThemeColor(context, AnalyticsKeys.attachment_action_color))

        //Styling attachment action TextView
        editText2.setLayoutParams((ViewGroup.MarginLayoutParams(-2, -2)));
        (editText2.layoutParams as ViewGroup.MarginLayoutParams).setMargins(dpToPx(12), 0, dpToPx(16), 0);
        // The theme attribute resolves to a resource id, which setBackgroundResource needs, giving
        // the action text the standard pressed feedback.
        val outValue = TypedValue()
        editText2.getContext().getTheme()
            .resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        editText2.setBackgroundResource(outValue.resourceId)

        editText2.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_attachment,0,0,0);
        // Index 1 places the action after attachmentFrame, which was added first.
        editText.addView(editText2, 1);
        parent.addView(editText, params)


        // Must run after addView, because ConstraintSet.clone copies constraints only for children
        // already in the parent.
        attachConstraints(parent, editText)
    }
    
    fun addCheckBox(context: Context, parentLayout: ConstraintLayout) {
        val checkBox = AppCompatCheckBox(context)
        checkBox.id = ResourceIds.value_check_box
        checkBox.gravity = Gravity.CENTER_VERTICAL
        checkBox.setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10))
        checkBox.minHeight = dpToPx(60)
        checkBox.isFocusable = false

        // Width 0 means match constraints, so the checkbox stretches from the label's end to the
        // parent's end once constrained.
        val checkBoxParams = ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        parentLayout.addView(checkBox, checkBoxParams)
        attachConstraints(parentLayout, checkBox)
    }

    fun styleDateField(value: TextView) {
        value.setTextColor(Color.BLACK)
        value.hint = ResourceIdsD.date_hint.getString2()
        value.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_date_picker, 0)
        // This setter takes pixels, so 16 is not scaled by screen density, unlike the dpToPx
        // values elsewhere.
        value.compoundDrawablePadding = 16
        value.inputType = InputType.TYPE_CLASS_DATETIME
    }

    fun styleDecimalInput(value: EditText) {
        // setRawInputType changes only the keyboard type and keeps the view's existing key
        // listener, unlike assigning inputType.
        value.setRawInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
    }

    fun styleEmailInput(value: EditText) {
        value.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS
    }

    fun stylePhoneInput(value: EditText) {
        // The signed flag lets the numeric keyboard offer a minus sign.
        value.setRawInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED)
    }

    fun styleMultilineInput(value: EditText) {
        value.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        value.minLines = 3
        // Must follow the inputType assignment, which switches a text view to single-line mode
        // when the type lacks the multi-line flag.
        value.setSingleLine(false)
    }

    fun styleEmailField(value: EditText) {
        value.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS
    }

    fun styleTextBlockInput(value: EditText) {
        // IME_MULTI_LINE affects only the keyboard, so setSingleLine(false) below is still needed
        // for the view to wrap.
        value.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        value.minLines = 3
        value.setSingleLine(false)
    }

    /**
     * Clones the parent's current constraints, overrides four edges of valueField and applies the
     * set back; the views with ids field_label and field_bottom serve as anchors.
     */
    fun attachConstraints(parentLayout: ConstraintLayout, valueField: View) {
        val set = ConstraintSet()
        set.clone(parentLayout)
        set.connect(valueField.id, ConstraintSet.START, ResourceIds.field_label, ConstraintSet.END)
        set.connect(valueField.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        set.connect(valueField.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(valueField.id, ConstraintSet.BOTTOM, ResourceIds.field_bottom, ConstraintSet.TOP)
        set.applyTo(parentLayout)
    }

    /**
     * Opens file preview for selected attachment
     */
    fun openAttachmentPreview(context: Context, attachmentList: List<ImagePreviewActivity.PreviewAttachment>, selectedAttachmentId: String) {
        // An unknown id returns without opening anything.
        val previewAttachment = attachmentList.find { it.getAttachmentId() == selectedAttachmentId }
            ?: return
        if (ImageUtil.isImageFile(previewAttachment.getName())) {
            // Images open in the in-app preview, which receives the whole list together with the
            // selected id.
            ImagePreviewActivity.launchWithAttachments(context, attachmentList, selectedAttachmentId)
        } else {
            val fileUri = previewAttachment.getUri()
            // The type derived from the Uri wins; the attachment's stored MIME type is used only
            // when that lookup returns null.
            val fileMimeType =
                ImageUtil.getMimeType(previewAttachment.getUri()) ?: previewAttachment.getMimeType()
            ImageUtil.openFile(context, fileUri, fileMimeType, previewAttachment.getName())
        }
    }

    /**
     * Launches file selection after the storage permission is granted
     */
    fun openFilePicker(fragment: Fragment, columnType: Int, selectedFileNames: List<String>, videoCompressionProgress: (Uri, Long, Long, Long) -> Unit, listener: (List<LocalAttachment>) -> Unit) {
        // The chooser is built inside the callback given to requestStoragePermission, so nothing
        // opens until that callback runs.
        fragment.requestStoragePermission {
            launchFileUploader(columnType, fragment, selectedFileNames, videoCompressionProgress, listener)
        }
    }

    /**
     * Build and show the file chooser
     */
    private fun launchFileUploader(columnType: Int, fragment: Fragment, selectedAttachmentNames: List<String>, onFileProgress: (Uri, Long, Long, Long) -> Unit, onAttachmentsSelected: (List<LocalAttachment>) -> Unit) {
        // Column type 11 allows at most 5 files and every other type 10; the builder also receives
        // how many names are already selected.
        val remainingCount = if (columnType == 11) 5 else 10
        FileChooser.Builder(fragment.parentFragmentManager, fragment.context, "com.zoho.blueprint.fileprovider")
            .withMaxIndividualFileSize((50 * FileChooser.sizeUnitSquared).toLong())
            .withMaxNoOfFiles(remainingCount)
            .withCurrentSelectedFiles(selectedAttachmentNames.size)
            .withSizeUnit(FileChooser.FileSizeUnit.DECIMAL)
            .withFileManager(TaskRunner.getInstance())
            .withCanShowGalleries(PrefsUtils.canShowAllFileChooserOptions())
            .withListener(FileUploadCallback(onFileProgress, onAttachmentsSelected))
            .build().show()
    }

    /**
     * Internal listener that routes file picker callbacks to the caller
     */
    private class FileUploadCallback(
        private val progressListener: (Uri, Long, Long, Long) -> Unit,
        private val selectionListener: (List<LocalAttachment>) -> Unit
    ) : FilePickerDialog.Listener() {
        override fun onFilesSelected(data: List<MediaItem>) {
            // Selected Uris are turned into local attachments before they reach the caller.
            selectionListener(AttachmentFactory.toLocalAttachments(data.map { it.uri }))
        }

        /**
         * Progress values reach the caller unchanged and in the same order.
         */
        override fun onFileProgress(uri: Uri, total: Long, current: Long, progress: Long) {
            progressListener(uri, total, current, progress)
        }
    }
}
