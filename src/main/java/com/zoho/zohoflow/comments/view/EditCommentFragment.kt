package com.zoho.zohoflow.comments.view

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.attachment.model.LocalAttachment
import app.attachments6.FilePickerDialog
import app.media.MediaItem
import app.comments.attachment.EditCommentPresenter
import app.contacts.BaseBottomSheetFragment
import app.contacts.PresenterCache
import app.contacts.TaskRunner
import app.databinding.FormScrollBinding
import app.dialogs.AlertDialogFragment
import app.res.R
import app.util2.AttachmentFactory
import app.util2.HtmlUtils
import app.util2.ImageUtil
import app.util2.PrefsUtils
import app.util2.dpToPx
import app.util2.handlePermissionResult
import app.util2.hideKeyboardFrom
import app.util2.showAppToast
import app.util2.showToastRes
import app.util2.requestStoragePermission
import com.zoho.zohoflow.ServiceFactory
import com.zoho.zohoflow.attachments.view.ImagePreviewActivity
import comments.AddCommentView
import fileChooser.FileChooser

class EditCommentFragment : BaseBottomSheetFragment<EditCommentPresenter>(), AddCommentView {

    private lateinit var mBinding: FormScrollBinding
    private lateinit var listener: AddCommentFragment.CommentHostListener
    private lateinit var fileChooser: FileChooser


    private fun setupClickListeners() {
        mBinding.iconBolt.setOnClickListener {
            onSaveClicked(it)
        }

        mBinding.iconAi.setOnClickListener {
            onSubmitClicked(it)
        }

        mBinding.iconAdd.setOnClickListener {
            onCancelClicked(it)

        }
    }

    private fun onCancelClicked(it: View?) {
        presenter.chooseAttachments()
    }

    private fun onSubmitClicked(it: View?) {
        presenter.checkCommentChanged(mBinding.todoInput.text.toString())
    }

    private fun onSaveClicked(view: View?) {
        presenter.saveComment(mBinding.todoInput.text.toString())
    }

    private fun initViews() {
        // The host context must implement ActivityListener, or this cast throws.
        listener = context as AddCommentFragment.CommentHostListener
        mBinding.title.text = getString(R.string.edit_comment)
    }

    override fun onSetup() {
    }

    override fun showAttachments(addedAttachments: List<LocalAttachment>) {

        if (addedAttachments.isEmpty()) {
            mBinding.titleView.visibility = View.GONE
        } else {
            mBinding.titleView.visibility = View.VISIBLE
            mBinding.headerText.visibility = View.VISIBLE
        }
        for (attachment in addedAttachments) {
            val attachmentView = AttachmentFactory.createAttachmentView(
                requireContext(),
                attachment,
                mBinding.iconsLayout,
                { onAttachmentSelected(it) },
                { onAttachmentRemoved(it) }
            )

            // This cast assumes createAttachmentView gives the view margin layout params; any
            // other type throws ClassCastException.
            val layoutParams = attachmentView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.leftMargin = dpToPx(16)
            layoutParams.rightMargin = dpToPx(16)

            mBinding.iconsLayout.addView(attachmentView)
        }
    }


    override fun requestFilePermission(
        portalId: String,
        serviceId: String,
        selectedAttachmentCount: Int,
        extensions: List<String>
    ) {
        // Only selectedAttachmentCount reaches the chooser; the other arguments are not used here.
        requestStoragePermission(
            permissionGranted = {
                openFileChooser(selectedAttachmentCount)
            }
        )
    }

    private fun onPermissionGranted(requestCode: Int) {
        presenter.chooseAttachments()
    }



    private fun onAttachmentSelected(attachmentId: String) {
        presenter.previewAttachment(attachmentId)
    }


    private fun onAttachmentRemoved(closeAttachmentId: String) {
        presenter.removeAttachment(closeAttachmentId)

    }


    private fun openFileChooser(
        currentSelectedAttachments: Int
    ) {
        // At most 10 files in total. Files already attached count toward this, so with 3 attached
        // the picker allows 7 more. Each file is capped at 10 times FileChooser.sizeUnitSquared,
        // using decimal units.
        fileChooser =
            FileChooser.Builder(
                requireActivity().supportFragmentManager,
                context,
                "com.zoho.blueprint.fileprovider"
            )
                .withMaxIndividualFileSize((10 * FileChooser.sizeUnitSquared).toLong())
                .withMaxNoOfFiles(10)
                .withCurrentSelectedFiles(currentSelectedAttachments)
                .withSizeUnit(FileChooser.FileSizeUnit.DECIMAL)
                .withFileManager(TaskRunner.getInstance())
                .withCanShowGalleries(PrefsUtils.canShowAllFileChooserOptions())
                .withListener(FileChooserCallback())
                .build()

        fileChooser.show()
    }

    inner class FileChooserCallback : FilePickerDialog.Listener() {

        override fun onFilesSelected(data: List<MediaItem>) {
            // Posting to a view queues updateAttachments on the main thread, because the picker
            // callback may arrive elsewhere.
            mBinding.title.post {
                updateAttachments(data)
            }
        }

        override fun onFileProgress(
            uri: Uri,
            current: Long,
            total: Long,
            progressPercent: Long
        ) {
            val attachment: LocalAttachment? =
                presenter.findAttachmentByUri(uri)

            if (attachment != null) {
                // Attachment views are tagged with their temporary id.
                val attachmentView =
                    mBinding.iconsLayout.findViewWithTag<FrameLayout>(attachment.tempId.toLong())
                if (attachmentView != null) {
                    AttachmentFactory.updateUploadProgress(
                        uri, current, total, progressPercent,
                        attachmentView,
                        onRetryClicked = {
                            retryUpload()
                        },
                        onCancelClicked =
                            {
                                cancelUpload()
                            })
                }
            }

        }


        private fun updateAttachments(selectedUris: List<MediaItem>) {
            presenter.addAttachments(AttachmentFactory.toLocalAttachments(selectedUris))
        }

        private fun retryUpload() {
            // Retry acquires the presenter's lock, and cancel below releases it.
            presenter.acquireLock()
        }

        private fun cancelUpload() {
            presenter.releaseLock()
        }

    }

    override fun showImagePreview(addedAttachments: List<LocalAttachment>, selectedAttachmentId: String) {
        ImagePreviewActivity.launchWithAttachments(
            requireContext(),
            AttachmentFactory.toAttachmentList(addedAttachments),
            selectedAttachmentId
        )
    }

    override fun removeAttachmentView(attachmentId: String) {
        // attachmentId must be numeric: toLong throws NumberFormatException otherwise. The tag is
        // matched as a Long, the same as in onFileProgress.
        mBinding.iconsLayout.removeView(
            mBinding.iconsLayout.findViewWithTag(
                attachmentId.toLong()
            )
        )

    }


    /**
     * The window background is made transparent before super.onCreate runs, so the sheet is never
     * drawn over an opaque window; onCreateView repeats this once the view is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        activity?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        super.onCreate(savedInstanceState)

        arguments?.let {
            val portalId = it.getString("portalId")
            val taskId = it.getString("jobId")
            val commentId = it.getString("commentId")

            if (savedInstanceState == null) {
                // A fresh start always builds a new presenter. After recreation the cached one is
                // reused so its state survives, and a new one is built only if the cache returns
                // null.
                presenter = ServiceFactory.createCommentAttachmentPresenter(portalId, taskId, commentId)
            } else {
                // Reuse the cached presenter after recreation, or create a new one.
                presenter = (PresenterCache.getInstance()
                    .restorePresenter(savedInstanceState) as EditCommentPresenter?
                    ?: ServiceFactory.createCommentAttachmentPresenter(portalId, taskId, commentId))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        val rootView = inflater.inflate(R.layout.add_comments_fragment, container, false)
        activity?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // bind returns null when the layout is not a data-binding layout, so the !! would then
        // throw.
        mBinding = DataBindingUtil.bind<FormScrollBinding>(
            rootView
        )!!
        initViews()
        setupClickListeners()


        return rootView
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        (activity as? AppCompatActivity)?.handlePermissionResult(
            requestCode,
            grantResults,
            permissionGranted = { onPermissionGranted(it) },
        )
    }


    override fun showToast(toastMessage: String) {
        showAppToast(toastMessage)
    }

    override fun closeScreen() {
        listener.close()
    }

    override fun openAttachment(attachment: LocalAttachment) {
        ImageUtil.openFile(
            requireContext(),
            attachment.uri,
            attachment.mimeType,
            attachment.name
        )
    }

    override fun hideSendButton() {
        mBinding.iconAdd.visibility = View.GONE
    }

    override fun showDismissDialog() {
        val alertDialog =
            AlertDialogFragment.Builder()
                .setTitleWithArgs(R.string.comment_dismiss, arrayOf())
                .setMessage(R.string.comment_check)
                .setPositiveButton(
                    R.string.comment_dismiss_message,
                    object : AlertDialogFragment.AlertButtonListener() {
                        override fun onClick(dialogFragmentMy: AlertDialogFragment) {
                            // Confirming closes the whole screen through the listener. The
                            // negative button only dismisses the dialog.
                            listener.close()
                        }
                    })
                .setNegativeButton(
                    R.string.cancel_dialog,
                    DismissDialogListener()
                )
        alertDialog.show(activity as FragmentActivity, "service view dismiss dialog")

    }


    /**
     * This is a nested class, not an inner one, so it holds no reference to the fragment.
     */
    class DismissDialogListener : AlertDialogFragment.AlertButtonListener() {

        override fun onClick(dialogFragmentMy: AlertDialogFragment) {
            dialogFragmentMy.dismiss()
        }
    }

    override fun setComment(comment: String) {
        // Clearing first makes this replace the text rather than add to it. The HTML is rendered
        // to styled text before it is appended.
        mBinding.todoInput.text.clear()
        mBinding.todoInput.text.append(HtmlUtils.fromHtml(comment))
    }

    override fun showError() {
        showToastRes(R.string.site_no_show_error)
    }


    fun sendComment() {
        // The keyboard is hidden before the same change check that iconAi triggers.
        context?.hideKeyboardFrom(mBinding.divider)
        presenter.checkCommentChanged(mBinding.todoInput.text.toString())

    }

    override fun setAttachmentCount(count: Int) {
        // Zero hides the header and titleView. A non-zero count only updates the text, because
        // showAttachments is what makes them visible.
        if (count == 0) {
            mBinding.headerText.visibility = View.GONE
            mBinding.titleView.visibility = View.GONE
        } else {
            mBinding.headerText.text = count.toString()
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(portalId: String, jobId: String, commentId: String): EditCommentFragment {
            return EditCommentFragment().apply {
                arguments = Bundle().apply {
                    putString("portalId", portalId)
                    putString("jobId", jobId)
                    putString("commentId", commentId)
                }
            }
        }
    }
}
