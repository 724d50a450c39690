/*
 * Connects the attachment, comment, activity-history and related-jobs lists of a job detail screen
 * to the presenter's LiveData, and sends taps on them to previews, dialogs, activities and nested
 * detail fragments. The constructor sizes the detail container, gives each list a layout manager
 * and builds three adapters; each update method attaches its adapter to its list the first time it
 * runs and only refreshes it after that. observeViewModel subscribes every handler to the
 * fragment's view lifecycle, so it has to run once that view exists. Choices made in the comment
 * options dialog go back to the presenter as value-then-null writes to LiveData, and the matching
 * observers here act on them.
 */
package app.jobdetail

import android.os.Parcel
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.JobDetailAnalytics
import app.attachment.model.Attachment
import app.attachments.AttachmentsAdapter
import comments.CommentOptionsDialog
import app.databinding.JobDetailBinding6
import app.dialogs.AlertDialogFragment
import app.extensions.CommentListAdapter
import app.extensions.ui.ExtensionAdapter
import app.norvobex.JobActivityAdapter
import app.job.WorkItem
import app.jobdetail.fields.JobDetailPresenter
import app.request.JobRequest
import app.res.DrawableIds
import app.res.ResourceIds
import app.res.StringIds
import app.util2.AttachmentFactory
import app.util2.ImageUtil
import app.util2.PrefsUtils
import app.util2.addFragment
import app.util2.getFormattedString
import app.util2.LiveDataStatesKt.getRefreshState
import app.util2.getTopFragment
import app.util2.getViewWidth
import app.util2.show
import com.zoho.zohoflow.attachments.view.ImagePreviewActivity
import com.zoho.zohoflow.comments.view.AddCommentActivity

class JobDetailSectionsController(
    private val parentFragment: JobDetailFragment,
    private val binding: JobDetailBinding6,
    mPresenter: JobDetailPresenter
) {

    /**
     * Holds the constructor's presenter; every handler reads its LiveData values through this
     * field.
     */
    private val presenter: JobDetailPresenter = mPresenter
    /**
     * The adapters are built in init, but none is attached to a RecyclerView until the first
     * update call for its section.
     */
    private val attachmentsAdapter: AttachmentsAdapter
    private val commentsAdapter: CommentListAdapter
    private val activitiesAdapter: JobActivityAdapter

    init {
        //match the detail width to layout three once it is laid out
        parentFragment.view?.rootView?.findViewById<View>(ResourceIds.layoutThree)?.let { layoutThree ->
            layoutThree.post {
                // post defers the measurement until layoutThree has been laid out, so getViewWidth
                // sees its real size rather than zero.
                setDetailWidth(layoutThree)
            }
        } ?: run {
            // When the fragment has no view or no layoutThree can be found, the width comes from
            // getViewWidth(null).
            binding.detailContainer.layoutParams.width = getViewWidth(null)
        }

        // Every list gets a vertical LinearLayoutManager here, before any adapter is attached by
        // the update methods.
        binding.listTwo.layoutManager = LinearLayoutManager(parentFragment.context)
        binding.listThree.layoutManager = LinearLayoutManager(parentFragment.context)
        binding.listOne.layoutManager = LinearLayoutManager(parentFragment.context)
        binding.listFour.layoutManager = LinearLayoutManager(parentFragment.context)

        attachmentsAdapter = AttachmentsAdapter(object : AttachmentsAdapter.Listener {
            override fun onAttachmentSelected(attachmentId: String) {
                // The tapped id is looked up by attachmentKey in the presenter's current list; an
                // id with no match, or a null list, does nothing.
                presenter.attachments.value?.find { it.attachmentKey == attachmentId }?.let { attachment ->
                    if (ImageUtil.isImageAttachment(attachment)) {
                        openAttachmentItem(presenter.orgId,presenter.jobId,attachmentId)
                    } else {
                        // Non-image attachments go to the outer onAttachmentSelected, which takes
                        // no action.
                        this@JobDetailSectionsController.onAttachmentSelected(attachment)
                    }
                }
            }

            override fun onExpandRequested() {
                // The next page arrives through presenter.attachments, and onAttachmentsChanged
                // then resubmits it.
                presenter.loadNextAttachmentPage()
            }
        })

        commentsAdapter = CommentListAdapter(object : CommentListAdapter.CommentListener {
            override fun onAttachmentClicked(commentId: String, selectedAttachmentId: String) {
                // Every comment whose detail equals commentId gets its items cast to Attachment
                // and filtered to image file names, and a preview opens for each match; when
                // nothing matches, no preview opens.
                presenter.comments.value?.forEach {
                    if (it.detail == commentId) {
                        val images = mutableListOf<Attachment>()
                        for (attachment in it.items as List<Attachment>) {
                            if (ImageUtil.isImageFile(attachment.fileNameValue)) {
                                images.add(attachment)
                            }
                        }
                        openAttachmentPreview(images, selectedAttachmentId)
                    }
                }
            }

            override fun onLinkClicked(url: String) {
                presenter.onUrlClicked(url)
            }

            override fun onCommentSelected(comment: JobRequest) {
                // Options open only while transactionLoaded is false, and it must hold a value
                // because !! throws on null; a null serviceId becomes "-1" and the module is
                // always "1".
                if (!presenter.transactionLoaded.value!!) {
                    (presenter.jobDetailViewModel.mModel.value as WorkItem?)?.let { item ->
                        showCommentOptions(presenter.orgId, item.serviceId
                            ?: "-1", "1", comment)
                    }
                }
            }
        })
        activitiesAdapter = JobActivityAdapter()
    }

    private fun setDetailWidth(layoutThree: View){
        binding.detailContainer.layoutParams.width = getViewWidth(layoutThree)
    }

    fun showRelatedJobsIcon() {
        binding.labelTwo.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.keyboardArrowRight, 0)
        // The padding is a raw value of 16 and the arrow sits in the end drawable slot.
        binding.labelTwo.compoundDrawablePadding = 16
    }

    fun hideRelatedJobsIcon() {
        // Clears all four compound drawables of the related-jobs label.
        binding.labelTwo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }

    fun showCommentsIcon() {
        binding.labelThree.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.keyboardArrowRight, 0)
        binding.labelThree.compoundDrawablePadding = 16
    }

    fun resetCommentsLabel() {
        binding.labelThree.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        // The count falls back to 0 when comments has not loaded yet.
        binding.labelThree.text = getFormattedString(StringIds.number_of_comments, presenter.comments.value?.size ?: 0)
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it is removed when the view is destroyed;
     * this must not run before the fragment's view has been created.
     */
    fun observeViewModel() {
        presenter.transactionLoaded.observe(parentFragment.viewLifecycleOwner) { updateCommentsDrawable(it) }
        presenter.jobDetail.observe(parentFragment.viewLifecycleOwner) { onJobDetailChanged(it) }
        presenter.timeline.observe(parentFragment.viewLifecycleOwner) { onRelatedJobsChanged(it) }
        presenter.history.observe(parentFragment.viewLifecycleOwner) { onActivitiesChanged(it) }
        presenter.comments.observe(parentFragment.viewLifecycleOwner) { onCommentsChanged(it) }
        presenter.attachments.observe(parentFragment.viewLifecycleOwner) { onAttachmentsChanged(it) }
        // The refresh value is cast to Boolean, so any other type throws.
        getRefreshState().observe(parentFragment.viewLifecycleOwner) { onRefreshRequested(it as Boolean) }
        // The last three observers take one-shot values: comment ids to delete, comments to edit
        // and (comment, option) pairs for extensions; each handler ignores null.
        presenter.attachmentCountLive.observe(parentFragment.viewLifecycleOwner) { onDeleteCommentRequested(it) }
        presenter.commentCountLive.observe(parentFragment.viewLifecycleOwner) { onEditCommentRequested(it) }
        presenter.noteStatus.observe(parentFragment.viewLifecycleOwner) { onCommentOptionSelected(it) }
    }

    private fun onAttachmentsChanged(attachments: List<Attachment>?) {
        // A null attachments emission throws because of !!.
        updateAttachments(attachments!!, presenter.hasMore)
    }

    /**
     * Only true reloads comments; false does nothing.
     */
    private fun onRefreshRequested(refresh: Boolean) {
        if (refresh) {
            presenter.loadComments()
        }
    }

    private fun onDeleteCommentRequested(comment: String?) {
        comment?.let { confirmDeleteComment(it) }
    }

    private fun onEditCommentRequested(comment: JobRequest?) {
        comment?.let { openEditComment(it) }
    }

    /**
     * Runs only when both the pair and jobDetail are present; a null serviceId is sent as "-1".
     */
    private fun onCommentOptionSelected(pair: Pair<JobRequest, String>?) {
        pair?.let { (comment, selectedOption) ->
            presenter.jobDetail.value?.let { job ->
                openExtension(
                    presenter.orgId,
                    presenter.jobId,
                    job.serviceId ?: "-1",
                    comment.comment,
                    selectedOption,
                    "job.detail.comment.popup"
                )
            }
        }
    }

    /**
     * true puts the arrow on the comments label; false removes it and rewrites the label with the
     * current count.
     */
    private fun updateCommentsDrawable(transactionCompleted: Boolean) {
        if (transactionCompleted) {
            showCommentsIcon()
        } else {
            resetCommentsLabel()
        }
    }

    private fun onJobDetailChanged(workItem: WorkItem?) {
        workItem?.let { item ->
            if ((item.position and 8) != 0) {
                presenter.commentsExpanded = true
                showRelatedJobsIcon()
            } else {
                presenter.commentsExpanded = false
                hideRelatedJobsIcon()
            }

            //refresh lists that load data in job detail
            presenter.attachments.value?.let {
                // Each section is redrawn from its cached value, and sections whose LiveData is
                // still null are skipped.
                updateAttachments(it, presenter.hasMore)
            }
            presenter.comments.value?.let {
                updateComments(it)
            }
            presenter.history.value?.let {
                // The layout's singular name falls back to the stored preference when the view
                // model has none.
                val name = presenter.jobDetailViewModel.currentLayoutSingularName.value ?: PrefsUtils.getCurrentJobSingular()
                updateActivities(it, name)
            }
            presenter.timeline.value?.let {
                relatedJobsAdapterFor(presenter.orgId, presenter.jobId, it)
            }
        }
    }

    private fun onActivitiesChanged(activities: List<Any>?) {
        updateActivities(activities!!, presenter.jobDetailViewModel.currentLayoutSingularName.value ?: PrefsUtils.getCurrentJobSingular())
    }
    private fun onRelatedJobsChanged(list: List<Any?>?) {
        // An empty list is ignored, so the related-jobs list keeps whatever it showed before.
        if (list!!.isNotEmpty()) {
           relatedJobsAdapterFor(presenter.orgId, presenter.jobId, list)
        }
    }

    private fun onCommentsChanged(comments: List<JobRequest>?) {
        // Until transactionLoaded has a value, comment emissions are dropped entirely.
        val transactionLoaded = presenter.transactionLoaded.value
        if (transactionLoaded != null) {

            // Iterate on comments and update loaded status
            comments!!.forEach { comment -> comment.enabled = transactionLoaded }
            // This label uses a String count, while resetCommentsLabel passes an Int.
            binding.labelThree.text = getFormattedString(StringIds.number_of_comments, comments.size.toString())
            updateComments(comments)
        }
    }

    fun updateActivities(activities: List<Any>, jobSingularName: String) {
        // The name is set before the activities so the rows drawn next use it; the first call
        // attaches the adapter and later calls call notifyDataSetChanged.
        activitiesAdapter.setJobSingularName(jobSingularName)
        activitiesAdapter.setActivities(activities)
        if(binding.listOne.adapter == null){
            binding.listOne.adapter = activitiesAdapter
        }else{
            activitiesAdapter.notifyDataSetChanged()
        }
    }

    fun openAttachmentPreview(attachments: List<Attachment>, selectedAttachmentId: String){
        parentFragment.context?.let{context ->
            ImagePreviewActivity.launchWithAttachments(context, attachments.map(AttachmentFactory::toPreviewAttachment), selectedAttachmentId)
        }
    }

    fun updateComments(comments: List<JobRequest>) {
        // show the label and the list when there are comments
        if (comments.isNotEmpty()) {
            // The label and list are shown for a non-empty list but are never hidden here.
            binding.labelThree.show()
            binding.listThree.show()
        }
        if(binding.listThree.adapter == null){
            binding.listThree.adapter = commentsAdapter
        }else{
            // On later calls the adapter is cleared before the new list is set.
            commentsAdapter.setComments(mutableListOf())
        }
        // The presenter receives the count as a String.
        presenter.setCommentsCount(comments.size.toString())
        commentsAdapter.setComments(comments)
    }

    fun showCommentOptions(orgId: String, layoutId: String, module: String, comment: JobRequest) {
        val dialog = CommentOptionsDialog.newInstance(orgId, layoutId, module, comment.comment, object:CommentOptionsDialog.OptionListener{
            override fun onOptionChosen(optionId: String) {
                // Option "1" edits and option "2" deletes. Any other id opens an extension, but
                // only while transactionLoaded is false.
                if (optionId == "1") {
                    presenter.commentCount.value = comment
                    // Writing null right after the value lets observers fire once, and the cleared
                    // value is not replayed to a later observer.
                    presenter.commentCount.value = null

                } else if (optionId == "2") {
                    presenter.attachmentCount.value = comment.detail
                    presenter.attachmentCount.value = null
                } else {
                    if (!presenter.transactionLoaded.value!!) {
                        presenter.noteStatus.value = Pair(comment, optionId)
                        presenter.noteStatus.value = null
                    }
                }
            }

            // The listener meets the Parcelable contract but writes no state to the parcel.
            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
            }
        })
        // The dialog is shown only when fragmentManager is non-null.
        parentFragment.fragmentManager?.let { dialog.show(it, "comment option list fragment") }
    }

    fun confirmDeleteComment(commentId: String) {
        // Delete dismisses the dialog and then calls presenter.deleteComment; Cancel only
        // dismisses it.
        AlertDialogFragment.Builder()
                .setTitleWithArgs(StringIds.delete_comment, arrayOf())
                .setMessageWithArgs(StringIds.are_you_sure_you_want_to_delete_this_comment_question, arrayOf())
                .setPositiveButton(StringIds.delete, object : AlertDialogFragment.AlertButtonListener() {
                    override fun onClick(dialogFragmentMy: AlertDialogFragment) {
                        dialogFragmentMy.dismiss()
                        presenter.deleteComment(commentId)
                    }
                })
                .setNegativeButton(StringIds.cancel, DismissDialogListener())
                .show(parentFragment.requireActivity(), "DeleteCommentConfirmDialog")
    }

    fun openEditComment(comment: JobRequest) {
        // The true argument and the fragment's comment request code are passed along, so the
        // result returns to parentFragment.
        AddCommentActivity.start(parentFragment, comment.portalId, comment.workId, comment.detail, true, parentFragment.getCommentRequestCode());
    }

    fun openExtension(portalId: String, jobId: String, serviceId: String, blueprintId: String, extenstionId: String, locationName: String) {
        parentFragment.openExtensionForLocation(portalId, jobId, serviceId, blueprintId, extenstionId, locationName)
    }

    fun openAttachmentItem(portalId: String, jobId: String, selectedItem: String){
        parentFragment.context?.let{context ->
            ImagePreviewActivity.startWithJob(context, portalId, jobId, selectedItem)
        }
    }

    fun updateAttachments(attachments: List<Attachment>, hasMore: Boolean) {
        // The list is submitted before the adapter is attached, so it already holds data when
        // first bound; the list is shown only for non-empty data.
        attachmentsAdapter.submitAttachments(attachments, hasMore)
        if (attachments.isNotEmpty()) {
            binding.listTwo.show()
        }
        if (binding.listTwo.adapter == null) {
            binding.listTwo.adapter = attachmentsAdapter
        }
    }

    fun onAttachmentSelected(attachment: Attachment) {
        // No action is taken for attachments that are not images
    }

    private fun relatedJobsAdapterFor(portalId: String, entityId: String, list: List<Any?>) {
        if (binding.listFour.adapter == null) {
            // The adapter is created once, so the portalId and entityId from the first call stay
            // in use; a row tap opens a nested job detail.
            binding.listFour.adapter = ExtensionAdapter(portalId, entityId) { showDetailDialog(portalId, it) }
        }
        (binding.listFour.adapter as ExtensionAdapter).submitList(list)
    }

    private fun showDetailDialog(portalId: String, jobId: String) {
        JobDetailAnalytics.logRelatedJobClicked()
        parentFragment.activity?.let{ activity ->
            val tag = StringBuilder().append(activity.supportFragmentManager.getTopFragment()?.tag)
                    .append('.').append(JobDetailFragment.getJobDetailKey()).toString()
            val dialog: JobDetailFragment
            dialog = JobDetailFragment.newInstance(portalId, jobId, true)
            // The new detail fragment is added into layoutOne with the flag set to true.
            activity.supportFragmentManager.addFragment(dialog, tag, ResourceIds.layoutOne, true)
        }
    }

    /**
     * Used by the Cancel button; it only dismisses the dialog.
     */
    private class DismissDialogListener : AlertDialogFragment.AlertButtonListener() {
        override fun onClick(dialogFragmentMy: AlertDialogFragment) {
            dialogFragmentMy.dismiss()
        }
    }
}
