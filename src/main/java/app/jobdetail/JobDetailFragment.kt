package app.jobdetail

import app.analytics.AnalyticsTracker
import app.util2.AttachmentFactory
import app.attachments6.FilePickerDialog
import android.net.Uri
import android.animation.LayoutTransition
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.web.animateAfterPreDraw
import app.web.expandIntoView
import app.res.FragmentCallbacks
import app.R
import app.notification4.NotificationHelper
import app.contacts.BaseBottomSheetFragment
import app.contacts.BasePresenter
import app.contacts.AppException
import com.google.android.material.tabs.TabLayout
import com.zoho.zohoflow.SharedViewModel
import com.zoho.zohoflow.base.BaseApplication
import com.zoho.zohoflow.comments.view.AddCommentActivity
import com.zoho.zohoflow.component.WrapContentLayout
import com.zoho.zohoflow.jobs.jobdetail.view_model.JobDetailViewModel
import com.zoho.zohoflow.jobs.jobdetail.view_model.JobDetailViewModelFactory
import com.zoho.zohoflow.zohoworkplaceextensions.view.ExtensionActivity
import app.databinding.JobDetailBinding4
import detail.ExtensionPresenter
import app.dialogs.AlertDialogFragment
import app.dialogs.TabSelectionListener
import app.callback.JobFormFragment
import app.events2.JobEvent
import fileChooser.FileChooser
import app.util2.PrefsUtils.canShowAllFileChooserOptions
import app.job.WorkItem
import app.media.MediaItem
import app.attachment.model.LocalAttachment
import app.notification5.NotificationHelper.LocalAttachmentProgressWrapper
import form.field.CustomLayout
import form.field.LayoutField
import app.attachment.model.Attachment
import app.player.PlaybackManager
import app.blueprint3.ClientScriptBridge
import app.blueprint3.JsonResponses
import app.blueprint3.JobClientScriptData
import app.theme.ThemeManager
import app.type.LayoutEventLauncher
import app.jobs3.TransitionJobUseCase
import app.util2.addFragment
import app.util2.FragmentUtilsKt
import app.util2.animateCornerRadius
import app.util2.fadeInIfHidden
import util.createLoadingOverlay
import app.util2.dpToPx
import app.util2.animateHeight
import app.util2.fadeIn
import app.util2.fadeOut
import app.util2.PrefsUtils
import app.util2.getThemeColor
import app.util2.getTopFragment
import app.util2.handlePermissionResult
import app.util2.TransitionViews.hideLoading
import app.util2.hideQuietly
import app.util2.isNetworkDisconnected
import app.util2.isNetworkConnected
import app.util2.setInvisible
import app.util2.LiveDataStatesKt.getRefreshState
import app.util2.messageLiveData
import app.util2.LiveDataStatesKt.getErrorState
import app.util2.requestStoragePermission
import app.util2.TransitionViews.showLoading
import app.util2.showToastAt
import app.util2.showToastRes
import app.util2.TransitionViews.populateTransitions
import app.job.Transition
import app.util2.show
import kotlin.math.abs

class JobDetailFragment : BaseBottomSheetFragment<BasePresenter>() {

    private val dismissDialogCallback = object : AlertDialogFragment.AlertButtonListener() {
        override fun onClick(dialogFragmentMy: AlertDialogFragment) {
            dialogFragmentMy.dismiss()
        }
    }

    private val closeDialogCallback = object : AlertDialogFragment.AlertButtonListener() {
        override fun onClick(dialogFragmentMy: AlertDialogFragment) {
            dialogFragmentMy.dismiss()
        }
    }

    private val filePickerListener = object : FilePickerDialog.Listener() {
        override fun onExtensionChosen(extensionId: String) {
            val workItem: WorkItem? = viewModel.mModel.value
            // Until the work item has loaded, the chosen extension is ignored.
            if (workItem != null) {
                openExtensionForLocation(portalId, jobId, workItem.serviceId, workItem.blueprintId, extensionId, "job.detail.attachment.popup")
            }
        }

        override fun onFilesSelected(data: List<MediaItem>) {
            // prepareAttachments is passed as the completion callback for the converted
            // attachments.
            viewModel.onAttachmentsChosen(AttachmentFactory.toLocalAttachments(data.map { it.uri }), this@JobDetailFragment::prepareAttachments)
        }

        override fun onFileProgress(uri: Uri, progress: Long, total: Long, duration: Long) {
            // Progress is forwarded for each compressed video, keyed by its uri.
            viewModel.publishVideoCompressionProgress(uri, progress, total, duration)
        }
    }

    /** Keys and constants for managing arguments and state in the JobDetailFragment */
    companion object {

        private var jobDetailKey = "job_detail"

        /** Used to track whether the current fragment (item) is visible to the user */
        private var currentVisibleKey = "is_current_visible_item"

        /** The left position of the source view from the adapter; used for animation start/end points */
        private val leftKey = "left"

        /** The top position of the source view from the adapter; used for animation start/end points */
        private val topKey = "top"

        /** The height of the source view from the adapter; used for animation bounds */
        private val heightKey = "height"

        /** The width of the source view from the adapter; used for animation bounds */
        private val widthKey = "width"

        /** Whether the fragment should animate when being created (e.g., sliding in from a card) */
        private val needsAnimationKey = "keyisneedtoanimate"

        /**
         * Returns the key used to identify whether this fragment instance is the currently visible one
         * in the pager.
         */
        fun getCurrentVisibleKey() = currentVisibleKey

        /**
         * Returns the key used to pass whether the job detail view should animate from a card (list item) or not
         */
        fun getNeedsAnimationKey() = needsAnimationKey

        /**
         * Returns the key used to pass the height of the source view in the list
         */
        fun getHeightKey() = heightKey

        /**
         * Returns the key used to pass the left position of the source view in the list
         */
        fun getLeftKey() = leftKey

        /**
         * Returns the key used to pass the top position of the source view in the list
         */
        fun getTopKey() = topKey

        /**
         * Returns the key used to pass the width of the source view in the list
         */
        fun getWidthKey() = widthKey

        @JvmStatic
        fun getJobDetailKey() = jobDetailKey

        /** The tag the host adds this screen under; one job detail is open at a time. */
        @JvmStatic
        fun getFragmentTag() = jobDetailKey

        /**
         * Factory method to create a new instance of [JobDetailFragment] without animation bounds.
         *
         * @param portalId The unique identifier of the portal this job belongs to.
         * @param jobId The unique identifier of the job to be displayed.
         * @param isCurrentVisibility Flag indicating whether this fragment is the currently visible fragment in a pager.
         * @return A new instance of [JobDetailFragment] with the provided arguments set.
         */
        @JvmStatic
        fun newInstance(portalId: String, jobId: String, isCurrentVisibility: Boolean): JobDetailFragment {
            val fragment = JobDetailFragment()
            val args = Bundle()
            args.putString("zso_id", portalId)
            args.putString("job_id", jobId)
            args.putBoolean(getCurrentVisibleKey(), isCurrentVisibility)
            args.putBoolean(getNeedsAnimationKey(), false)
            fragment.arguments = args
            return fragment
        }

        /**
         * Factory method to create a new instance of [JobDetailFragment] with animation bounds.
         *
         * It passes the source view's position and size so that the enter animation can start
         * from the card in the list.
         *
         * @param portalId The unique identifier of the portal this job belongs to.
         * @param jobId The unique identifier of the job to be displayed.
         * @param isCurrentVisibility Flag indicating whether this fragment is currently visible to the user.
         * @param left The left position of the source view in the list
         * @param top The top position of the source view in the list
         * @param height The height of the source view in the list.
         * @param width The width of the source view in the list.
         * @return A new instance of [JobDetailFragment] configured with animation bounds.
         */
        @JvmStatic
        fun newInstanceWithBounds(portalId: String, jobId: String, isCurrentVisibility: Boolean, left: Int, top: Int, height: Int, width: Int): JobDetailFragment {
            val fragment = JobDetailFragment()
            val args = Bundle()
            args.putString("zso_id", portalId)
            args.putString("job_id", jobId)
            args.putBoolean(getCurrentVisibleKey(), isCurrentVisibility)
            args.putInt(getLeftKey(), left)
            args.putInt(getTopKey(), top)
            args.putInt(getHeightKey(), height)
            args.putInt(getWidthKey(), width)
            args.putBoolean(getNeedsAnimationKey(), true)
            fragment.arguments = args
            return fragment
        }
    }

    /** A loading overlay shown over the transition section while a transition is being opened. */
    private var placeholderView: View? = null

    /** Tracks the vertical offset of the app bar to determine the scroll position. */
    private var verticalOffset = 0

    /** Set once the exit animation has started, so the add button is not faded in again. */
    private var animationRunning = false

    /** Layout holding the transition buttons. */
    private var wrapContentLayout: WrapContentLayout? = null
    private var extensionPresenter: ExtensionPresenter? = null
    private var jobDetailFormBinder: JobDetailFormBinder? = null
    private var sectionsController: JobDetailSectionsController? = null
    private var scriptHelper: ClientScriptBridge? = null

    /** Data binding generated class for this layout. */
    private lateinit var mBinding: JobDetailBinding4

    /** File picker created when the storage permission has been granted. */
    private var filePicker: FileChooser? = null

    /** Stores the portal ID for the current job. Default value is "-1" if not set via arguments */
    private var portalId = "-1"

    /** Stores the job ID for the current job. Default value is "-1" if not set via arguments */
    private var jobId = "-1"

    /** Request code used when adding a comment. */
    private var commentRequestCode = 1

    /** Request code whose result refreshes the job. */
    private var refreshRequestCode = 0

    /** Request code used to identify the result of the transition extension flow. */
    private val extensionRequestCode = 3

    /** Request code used to identify the result of an extension opened for a location. */
    private val filePickerRequestCode = 4

    /** Duration in milliseconds of the icon fade animations */
    private val animationDuration = 150L

    /**
     * False when the argument is absent, so a fragment built without bounds never animates.
     */
    private val needsAnimation by lazy { arguments?.getBoolean(needsAnimationKey) ?: false }

    private val sharedViewModel: SharedViewModel by activityViewModels()

    /**
     * The factory reads portalId and jobId when the ViewModel is first accessed. Since viewModels
     * is lazy, the first access must come after onCreate has read the arguments, or the ViewModel
     * is built for "-1".
     */
    private val viewModel: JobDetailViewModel by viewModels { JobDetailViewModelFactory(portalId, jobId) }

    /**
     * Only a non-null true value refreshes. The observer is kept in a field so onDestroy can
     * remove the same instance.
     */
    private val refreshObserver = Observer<Boolean> {
        if (it != null && it) {
            scriptHelper?.setEnabled(true)
            viewModel.onRefresh()
        }
    }

    /**
     * Each bound is 0 when not passed, as with newInstance.
     */
    private val leftValue by lazy { arguments?.getInt(leftKey) ?: 0 }
    private val topValue by lazy { arguments?.getInt(topKey) ?: 0 }
    private val heightValue by lazy { arguments?.getInt(heightKey) ?: 0 }
    private val widthValue by lazy { arguments?.getInt(widthKey) ?: 0 }

    private fun showRestrictedMessage() {
        showToastAt(getString(R.string.no_permission), dpToPx(80))
    }

    /**
     * verticalOffset is 0 when the app bar is fully expanded and minus totalScrollRange when fully
     * collapsed. With a range of 300, an offset of -300 gives false and any other offset gives
     * true.
     */
    private fun isAppBarScrolled(): Boolean {
        val offset = abs(verticalOffset)
        return offset != mBinding.appBar.totalScrollRange
    }

    private fun showJobNotFound() {
        showToastAt(getString(R.string.job_not_found, PrefsUtils.getCurrentJobSingular()), dpToPx(80))
        getErrorState().value = Pair(portalId, jobId)
        activity?.onBackPressed()
    }

    private fun isAnimationEnabled(): Boolean {
        return needsAnimation
    }

    private fun showDeleteConfirmDialog(singularName: String) {
        val builder = AlertDialogFragment.Builder()
            .setTitleWithArgs(R.string.delete_job_title, arrayOf(singularName))
            .setMessageWithArgs(R.string.delete_job_message, arrayOf(singularName))
            .setPositiveButton(R.string.delete, object : AlertDialogFragment.AlertButtonListener() {
                override fun onClick(dialogFragmentMy: AlertDialogFragment) {
                    dialogFragmentMy.dismiss()
                    viewModel.onDeleteJobConfirmed({ activity?.onBackPressed() }, this@JobDetailFragment::showNoNetworkMessage)
                }
            })
            .setNegativeButton(R.string.cancel, object : AlertDialogFragment.AlertButtonListener() {
                override fun onClick(dialogFragmentMy: AlertDialogFragment) {
                    dialogFragmentMy.dismiss()
                }
            })
        builder.show(activity!!, "DeleteJobConfirmDialog")
    }

    private fun showUnlockConfirmDialog(singularName: String) {
        val builder = AlertDialogFragment.Builder()
            .setTitleWithArgs(R.string.unlock_job_title, arrayOf(singularName))
            .setMessageWithArgs(R.string.unlock_job_message, arrayOf(singularName))
            .setPositiveButton(R.string.unlock, object : AlertDialogFragment.AlertButtonListener() {
                override fun onClick(dialogFragmentMy: AlertDialogFragment) {
                    dialogFragmentMy.dismiss()
                    viewModel.unlockJob()
                }
            })
            .setNegativeButton(R.string.cancel, object : AlertDialogFragment.AlertButtonListener() {
                override fun onClick(dialogFragmentMy: AlertDialogFragment) {
                    dialogFragmentMy.dismiss()
                }
            })
        builder.show(activity!!, "UnlockJobConfirmDialog")
    }

    /** Shows the loaded job header, tabs and current stage, and the transitions or their shimmer. */
    private fun updateTransitionsVisibility() {
        val transitions = viewModel.transitionsOb.value
        // The shimmer covers both the not-yet-loaded case and an empty list that may still be
        // filled by the server. An empty list after the server load shows the "no transitions"
        // text instead.
        if (transitions == null || (!viewModel.isServerLoaded && transitions.isEmpty())) {
            showTransitionsShimmer()
        } else {
            hideTransitionsShimmer()
        }
        mBinding.shimmerOne.hideQuietly()
        mBinding.secondFrame.show()
        mBinding.tabLayout.show()
        mBinding.row1Layout.show()
    }

    private fun showEmptyScreen() {
        mBinding.contentLayout2.hideQuietly()
        mBinding.thirdFrame.hideQuietly()
        mBinding.emptyLayout.show()
    }

    private fun showAccessDenied() {
        showToastAt(getString(R.string.no_permission), dpToPx(80))
        getErrorState().value = Pair(portalId, jobId)
        activity?.onBackPressed()
    }

    private fun hideTransitionsShimmer() {
        mBinding.secondFrame.show()
        mBinding.shimmerTwo.hideQuietly()
    }

    private fun clearFieldsContainer() {
        wrapContentLayout?.removeAllViews()
    }

    private fun scrollExtensionsToTop() {
        if (isAppBarScrolled()) {
            mBinding.includeHeader.recyclerView.scrollToPosition(0)
        }
    }

    /** Switches the visible list and pager page whenever a tab is selected. */
    private fun setupTabListener() {
        mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                viewModel.onTabSelected(tab.tag.toString())
                // Posted so the list visibility and pager page change after the tab layout has
                // finished handling the selection. Tags "0", "1" and "2" are the ones set in
                // setupTabs and addTabLater, and any other tag changes nothing.
                mBinding.tabLayout.post {
                    when (tab.tag) {
                        "0" -> {
                            scrollFieldsToTop()
                            mBinding.includeBody.jobList.visibility = View.VISIBLE
                            mBinding.includeFooter.listOne.visibility = View.GONE
                            mBinding.includeFooter.detailContainer.visibility = View.GONE
                            mBinding.includeHeader.recyclerView.visibility = View.GONE
                            mBinding.horizontalScroll.scrollToPage(0)
                        }
                        "1" -> {
                            mBinding.includeBody.jobList.visibility = View.GONE
                            mBinding.includeFooter.listOne.visibility = View.VISIBLE
                            mBinding.includeFooter.detailContainer.visibility = View.VISIBLE
                            mBinding.includeHeader.recyclerView.visibility = View.GONE
                            mBinding.horizontalScroll.scrollToPage(1)
                        }
                        "2" -> {
                            scrollExtensionsToTop()
                            mBinding.includeBody.jobList.visibility = View.GONE
                            mBinding.includeFooter.listOne.visibility = View.GONE
                            mBinding.includeFooter.detailContainer.visibility = View.GONE
                            mBinding.includeHeader.recyclerView.visibility = View.VISIBLE
                            mBinding.horizontalScroll.scrollToPage(2)
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })
    }

    private fun showEmptyTransitions() {
        placeholderView?.visibility = View.GONE
        wrapContentLayout?.removeAllViews()
        val textView = TextView(BaseApplication.getInstance())
        val layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.MarginLayoutParams.MATCH_PARENT,
            ViewGroup.MarginLayoutParams.MATCH_PARENT
        )
        layoutParams.setMargins(dpToPx(6), dpToPx(10), dpToPx(8), dpToPx(14))
        textView.setText(R.string.no_transitions)
        textView.setTextColor(ContextCompat.getColor(mBinding.root.context, R.color.empty_text))
        textView.textSize = 15f
        wrapContentLayout?.addView(textView, layoutParams)
    }

    private fun showTransitionsShimmer() {
        mBinding.secondFrame.setInvisible()
        mBinding.shimmerTwo.show()
    }

    private fun observeViewModel() {
        viewModel.showExtension.observe(viewLifecycleOwner) { showExtension: Boolean? ->
            if (showExtension != null) {
                if (showExtension) {
                    addTabLater()
                } else {
                    removeExtraTab()
                }
            }
        }
        viewModel.currentLayoutSingularName.observe(viewLifecycleOwner) {
            mBinding.typeText.text = getString(R.string.job_locked_message, it)
        }
        viewModel.responseMessage.observe(viewLifecycleOwner) { showToastAt(it, dpToPx(80)) }
        // Attached in onCreateView, so the header color and visibility update even while the enter
        // animation delays observeDetails.
        viewModel.mModel.observe(viewLifecycleOwner) { jobDetail ->
            updateTransitionsVisibility()
            jobDetail.currentStatus?.let {
                setHeaderColor(it.statusColor)
            }
        }
        viewModel.permissionUtil.canDelete.observe(viewLifecycleOwner) {
            updateDeleteIcon(it)
        }
        viewModel.permissionUtil.canEdit.observe(viewLifecycleOwner) {
            updateEditIcon(it)
        }
        getRefreshState().observe(viewLifecycleOwner, refreshObserver)
        messageLiveData.observe(viewLifecycleOwner) { refreshObserver.onChanged(it as Boolean?) }
    }

    /**
     * Does nothing until canShowJobLock has a value. updateLockUi then applies the icon state once
     * the lock value arrives.
     */
    private fun updateDeleteIcon(hasDeletePermission: Boolean) {
        viewModel.canShowJobLock.value?.let { locked ->
            if (hasDeletePermission && !locked) {
                mBinding.expandIcon.fadeInIfHidden(animationDuration)
            } else {
                mBinding.expandIcon.hideQuietly()
            }
        }
    }

    private fun updateEditIcon(hasEditPermission: Boolean) {
        viewModel.canShowJobLock.value?.let { locked ->
            if (hasEditPermission && !locked) {
                mBinding.moreIcon.fadeInIfHidden(animationDuration)
            } else {
                mBinding.moreIcon.hideQuietly()
            }
        }
    }

    private fun observeDetails() {
        viewModel.doJobResponse.observe(viewLifecycleOwner) {
            handleTransitionResponse(it as Pair<TransitionJobUseCase.TransitionRequest, Pair<String, String>>?)
        }
        viewModel.mModel.observe(viewLifecycleOwner) { jobDetail ->
            viewModel.setModel(jobDetail!!, ::setEscalationVisible, ::updateStageCorners)
            updateTransitionsVisibility()
            jobDetail.currentStatus?.let {
                setHeaderColor(it.statusColor)
            }
        }
        viewModel.permissionUtil.attachmentsPermission.observe(viewLifecycleOwner) {
            setStageClickable(it)
        }
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            handleError(it)
        }
        viewModel.url.observe(viewLifecycleOwner) { url ->
            if (url != null) {
                openUrl(url)
            }
        }
        viewModel.canShowJobLock.observe(viewLifecycleOwner) {
            updateLockUi(it)
            viewModel.transitionsOb.value?.let { list -> handleTransitionList(list) }
        }
        jobDetailFormBinder?.observeData()
        sectionsController?.observeViewModel()
        extensionPresenter?.observeData()
    }

    /**
     * The inner pair carries the status name first and the transition id second. A null response
     * is ignored, and layout or extension requests wait until a job has loaded.
     */
    private fun handleTransitionResponse(response: Pair<TransitionJobUseCase.TransitionRequest, Pair<String, String>>?) {
        response?.let {
            when (val request = it.first) {
                is TransitionJobUseCase.TransitionRequest.TransitionList -> {
                    getErrorState().value = Pair(portalId, jobId)
                }
                is TransitionJobUseCase.TransitionRequest.Layout -> {
                    viewModel.mModel.value?.let { jobDetail ->
                        showTransitionForm(
                            jobDetail.serviceId,
                            it.second.first,
                            it.second.second,
                            request.mLayout,
                            jobDetail.teamId,
                            request.clientScript,
                            jobDetail.layoutJsonString,
                            request.conditionalScripts,
                            jobDetail
                        )
                    }
                }
                is TransitionJobUseCase.TransitionRequest.Extension -> {
                    viewModel.mModel.value?.let { jobDetail ->
                        openExtensionDialog(
                            portalId,
                            jobDetail.serviceId,
                            jobId,
                            it.second.second,
                            jobDetail.blueprintId,
                            request.extensionId
                        )
                    }
                }
            }
        }
    }

    /**
     * The container is cleared before every redraw, so calling this again replaces the buttons
     * rather than adding to them. Clicks act only while canShowJobLock is false.
     */
    private fun showTransitions(list: List<*>?, canShowJobLock: Boolean) {
        placeholderView?.visibility = View.GONE
        clearFieldsContainer()
        if (!list.isNullOrEmpty()) {
            populateTransitions(wrapContentLayout!!, canShowJobLock, list as List<Transition>, { viewModel.onRefresh() }) { view, transition ->
                if (!canShowJobLock) {
                    // The overlay is sized to the current holder height so it covers exactly the
                    // buttons while the transition request runs.
                    placeholderView?.layoutParams?.height = mBinding.secondFrame.height
                    placeholderView!!.visibility = View.VISIBLE
                    showLoading(view)
                    // The callback gets the id of the transition whose request finished, and that
                    // id is used to clear the loader from its button.
                    viewModel.onTransitionClicked(transition.name, transition.id) { transitionId ->
                        removeTransitionLoader(transitionId)
                    }
                }
            }
            return
        }
        showEmptyTransitions()
    }

    /** Removes the loading state from the transition button whose view id is [transitionId]. */
    private fun removeTransitionLoader(transitionId: String) {
        // Transition ids double as view ids of the transition buttons, so the string is parsed and
        // narrowed to an Int. For example "42" finds the view with id 42. A non-numeric string
        // throws NumberFormatException, and a value outside the Int range keeps only its low 32
        // bits.
        val view: View? = wrapContentLayout?.findViewById(transitionId.toLong().toInt())
        if (view != null) {
            // The loading state is cleared on the parent of the view carrying the id, not on that
            // view itself.
            hideLoading(view.parent as ViewGroup)
        }
    }

    private fun handleError(error: AppException?) {
        if (error == null) return
        // An errorType of 1 or having no network both end in the no-network toast. Online, a 401
        // always closes the screen and a 404 reports the job as missing. Any other code closes the
        // screen only when the message is not blank and no job has loaded yet. The trim drops
        // every character up to a space, so a message of only whitespace or control characters
        // counts as blank.
        if (error.errorType != 1 && isNetworkConnected) {
            if (error.statusCode == 401) {
                showAccessDenied()
            } else if (error.statusCode != 404) {
                if (error.errorMessage.trim { it <= ' ' }.isNotEmpty() && viewModel.mModel.value == null) {
                    showAccessDenied()
                }
            } else {
                showJobNotFound()
            }
        } else {
            showToastRes(R.string.no_network)
            // The empty screen is shown only when nothing has loaded and no load is still running.
            // Otherwise the already shown content stays.
            if (viewModel.mModel.value == null && !viewModel.isLoadingObservable.get()) {
                showEmptyScreen()
            }
        }
    }

    private fun setupClickListeners() {
        mBinding.collapseIcon.setOnClickListener {
            val manager = activity!!.supportFragmentManager
            // When this fragment is on top, closing is a back press. Otherwise it goes through
            // dismissSheet.
            if (manager.getTopFragment() is JobDetailFragment) {
                activity?.onBackPressed()
                return@setOnClickListener
            }
            dismissSheet()
        }
        mBinding.editIcon.setOnClickListener { onAddCommentClick() }
        mBinding.deleteIcon.setOnClickListener { onExtensionClick() }
        mBinding.moreIcon.setOnClickListener {
            onEditJobClick()
            // Client scripts stay disabled while the edit form is open. refreshObserver re-enables
            // them when a refresh event arrives.
            scriptHelper?.setEnabled(false)
        }
        mBinding.expandIcon.setOnClickListener { onDeleteClick() }
        mBinding.ownerText.setOnClickListener {
            viewModel.jobDetailFromModel?.let { jobDetail ->
                openStage(portalId, jobDetail.jobId, jobDetail.blueprintId, jobDetail.currentStatus.statusId)
            }
        }
        mBinding.categoryText.setOnClickListener { viewModel.readMoreClicked() }
        mBinding.refreshIcon.setOnClickListener {
            showUnlockConfirmDialog(viewModel.currentLayoutSingularName.value ?: PrefsUtils.getCurrentJobSingular())
        }
    }

    /** Updates the lock label and the unlock, add, delete and edit icons for the lock state. */
    private fun updateLockUi(locked: Boolean) {
        if (locked) {
            // Expanding only when not already visible avoids replaying the animation on repeated
            // lock updates.
            if (mBinding.typeText.visibility != View.VISIBLE) {
                mBinding.typeText.animateHeight(true)
            }
            mBinding.refreshIcon.fadeInIfHidden(animationDuration)
            mBinding.thirdFrame.hideQuietly()
        } else {
            mBinding.typeText.hideQuietly()
            mBinding.refreshIcon.hideQuietly()
            if (!animationRunning) {
                mBinding.thirdFrame.fadeInIfHidden(animationDuration)
            }
        }
        // Requires both the delete and edit permission values to be set before the lock state
        // arrives.
        if (viewModel.permissionUtil.canDelete.value!! && !locked) {
            mBinding.expandIcon.fadeInIfHidden(animationDuration)
        } else {
            mBinding.expandIcon.hideQuietly()
        }
        if (viewModel.permissionUtil.canEdit.value!! && !locked) {
            mBinding.moreIcon.fadeInIfHidden(animationDuration)
        } else {
            mBinding.moreIcon.hideQuietly()
        }
    }

    private fun setupLayoutTransition() {
        // New transition buttons appear without an animation, while size changes inside the layout
        // are animated. Parent layouts are not animated along with it.
        mBinding.wrapLayout.layoutTransition.disableTransitionType(LayoutTransition.APPEARING)
        mBinding.wrapLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        mBinding.wrapLayout.layoutTransition.setAnimateParentHierarchy(false)
    }

    private fun observeTransitions() {
        viewModel.transitionsOb.observe(viewLifecycleOwner) { list ->
            list?.let { handleTransitionList(it) }
        }
    }

    private fun handleTransitionList(list: List<*>) {
        // An empty list before the server has answered does nothing, so the shimmer stays up. A
        // non-empty list is drawn only once canShowJobLock has a value. The canShowJobLock
        // observer redraws the current list when the lock value arrives.
        if (list.isEmpty() && viewModel.isServerLoaded) {
            hideTransitionsShimmer()
            showEmptyTransitions()
        } else if (!list.isEmpty()) {
            viewModel.canShowJobLock.value?.let { canShowJobLock ->
                hideTransitionsShimmer()
                showTransitions(list, canShowJobLock)
            }
        }
    }

    /** Runs once the storage permission result arrives and opens the extension picker if allowed. */
    private fun onStoragePermissionGranted() {
        if (isNetworkDisconnected) {
            showNoNetworkMessage()
            return
        }
        val jobDetail = viewModel.mModel.value ?: return
        val permission = viewModel.permissionUtil.attachmentCount.value
        // A permission value of 2 opens the picker. Any other value shows the restricted message
        // only when bit 8 of lockType is clear. For example, lockType 12 (binary 1100) has bit 8
        // set and nothing is shown.
        if (permission == 2) {
            openExtensionFragment(portalId, jobDetail.serviceId, viewModel.mExtensionPresenter.getAttachmentPopups())
        } else if ((jobDetail.lockType and 8) == 0) {
            showRestrictedMessage()
        }
    }

    /**
     * Opens the Add Comment activity for the given job.
     *
     * @param portalId The ID of the portal associated with the job.
     * @param jobId    The ID of the job to which the comment will be added.
     */
    fun openAddComment(portalId: String, jobId: String) {
        AddCommentActivity.start(this, portalId, jobId, null, false, commentRequestCode)
    }

    /**
     * Prepares a list of attachments for display.
     *
     * @param attachmentFiles The initial list of attachment objects.
     * @param displayMessage  A custom string message for the display name or status.
     * @return The processed list of attachment objects.
     */
    fun prepareAttachments(attachmentFiles: List<LocalAttachment>, displayMessage: String): List<LocalAttachmentProgressWrapper> {
        return NotificationHelper.showAttachmentProgress(context!!, attachmentFiles, displayMessage)
    }

    /**
     * Opens an extension that runs during a transition.
     *
     * @param portalId      Portal ID
     * @param serviceId     Service ID
     * @param jobId         Job ID
     * @param transitionId  Transition ID
     * @param processId     Process ID
     * @param extensionId   Extension ID
     */
    fun openExtensionDialog(
        portalId: String,
        serviceId: String,
        jobId: String,
        transitionId: String,
        processId: String,
        extensionId: String
    ) {
        ExtensionActivity.start(
            this,
            portalId,
            serviceId,
            jobId,
            transitionId,
            processId,
            extensionId,
            "job.detail.during.popup",
            extensionRequestCode
        )
    }

    /**
     * Requests the storage permission and then opens the file picker with the given extensions.
     */
    fun openExtensionFragment(portalId: String, serviceId: String, extensions: List<*>) {
        // The same permission result also reaches onRequestPermissionsResult, which re-checks
        // network and permissions before opening the picker.
        requestStoragePermission(1) {
            val manager = activity!!.supportFragmentManager
            // At most 10 files are allowed, each up to 10 * FileChooser.sizeUnitSquared bytes, with
            // sizes counted in decimal units. Chosen files go to filePickerListener, which uploads
            // them to this fragment's jobId.
            filePicker = FileChooser.Builder(manager, context, "com.zoho.blueprint.fileprovider")
                .withMaxIndividualFileSize((10 * FileChooser.sizeUnitSquared).toLong())
                .withMaxNoOfFiles(10)
                .withSizeUnit(FileChooser.FileSizeUnit.DECIMAL)
                .withCanShowGalleries(canShowAllFileChooserOptions())
                .withListener(filePickerListener)
                .build()
            filePicker?.show()
        }
    }

    /**
     * Shows the transition form.
     */
    fun showTransitionForm(
        parentLayoutId: String,
        statusName: String,
        transitionId: String,
        layout: CustomLayout,
        teamId: String,
        clientScript: String,
        layoutJsonString: String,
        conditionalScript: String,
        jobDetail: WorkItem
    ) {
        val fragment = TransitionLayoutFragment.newInstance(
            portalId, statusName, parentLayoutId, layout, teamId, jobDetail, clientScript,
            layoutJsonString, conditionalScript, R.string.transition_submit,
            object : TransitionLayoutFragment.PositiveButtonListener() {
                override fun run(
                    selectedValues: List<Any>,
                    deletedFileAttachmentList: List<Any>,
                    transitionFormError: ExtensionListParcel,
                    closeView: () -> Unit
                ) {
                    super.run(selectedValues, deletedFileAttachmentList, transitionFormError, closeView)
                    viewModel.onTransitionFormFilled(transitionId, selectedValues as List<LayoutField>, deletedFileAttachmentList as List<Attachment>, transitionFormError, closeView)
                }
            },
            R.string.transition_cancel,
            object : TransitionLayoutFragment.NegativeButtonListener() {
                override fun run() {
                    super.run()
                    // Closing the form redraws the transitions, which clears the loading state on
                    // the clicked button.
                    viewModel.transitionsOb.value?.let { list ->
                        viewModel.canShowJobLock.value?.let { canShowJobLock ->
                            showTransitions(list, canShowJobLock)
                        }
                    }
                }
            })
        val manager = activity!!.supportFragmentManager
        manager.addFragment(fragment, "during transition", R.id.fragment_container, true)
        // The target is the parent fragment with request code 0, the same value as
        // refreshRequestCode.
        fragment.setTargetFragment(parentFragment, 0)
    }

    /**
     * Sets the color of the header icon based on the provided color code.
     *
     * @param color The hex color code as a string.
     */
    fun setHeaderColor(color: String) {
        // Color.parseColor throws IllegalArgumentException for strings it cannot read. For
        // example, "#FF5722" is applied, while an unreadable value falls back to black and is
        // logged.
        try {
            mBinding.backIcon.setColorFilter(Color.parseColor(color))
        } catch (e: Exception) {
            mBinding.backIcon.setColorFilter(Color.parseColor("#000000"))
            AnalyticsTracker.logException(e)
        }
    }

    /**
     * Opens an extension for the given location outside of a transition.
     */
    fun openExtensionForLocation(
        portalId: String,
        jobId: String,
        serviceId: String,
        blueprintId: String,
        extenstionId: String,
        locationName: String
    ) {
        ExtensionActivity.start(
            this,
            portalId,
            serviceId,
            jobId,
            "-1",
            blueprintId,
            extenstionId,
            locationName,
            filePickerRequestCode
        )
    }

    fun onExtensionClick() {
        if (isNetworkDisconnected) {
            showNoNetworkMessage()
            return
        }
        val permissionUtil = viewModel.permissionUtil
        val lockType = viewModel.lockType ?: return
        val jobDetail = viewModel.jobDetailFromModel ?: return
        val permission = permissionUtil.attachmentCount.value
        // Same rule as onStoragePermissionGranted: value 2 opens the picker. Otherwise the message
        // appears only when bit 8 of lockType is clear. A null lockType or missing job returns
        // silently.
        if (permission == 2) {
            openExtensionFragment(portalId, jobDetail.serviceId, viewModel.mExtensionPresenter.getAttachmentPopups())
        } else if ((lockType.toInt() and 8) == 0) {
            showRestrictedMessage()
        }
    }

    fun onAddCommentClick() {
        if (isNetworkDisconnected) {
            showNoNetworkMessage()
            return
        }
        val permissionUtil = viewModel.permissionUtil
        val lockType = viewModel.lockType ?: return
        val permission = permissionUtil.commentsPermission.value
        if (permission == 2) {
            openAddComment(viewModel.portalId, viewModel.jobId)
        } else if ((lockType.toInt() and 0x10) == 0) {
            showRestrictedMessage()
        }
    }

    fun onDeleteClick() {
        if (isNetworkConnected) {
            showDeleteConfirmDialog(viewModel.currentLayoutSingularName.value ?: PrefsUtils.getCurrentJobSingular())
            return
        }
        showNoNetworkMessage()
    }

    fun onEditJobClick() {
        // Playback stops before the network check, so it stops even when the edit form cannot
        // open.
        PlaybackManager.stop()
        if (!isNetworkConnected) {
            showNoNetworkMessage()
            return
        }
        val jobDetail = viewModel.jobDetailFromModel ?: return
        openEditFragment(
            portalId,
            jobId,
            jobDetail.serviceId,
            viewModel.currentLayoutSingularName.value ?: PrefsUtils.getCurrentJobSingular(),
            JsonResponses.toJobData(jobDetail)
        )
        LayoutEventLauncher.launchLayoutEvent(jobDetail.serviceId, JobEvent.EDIT_JOB_CLICKED)
    }

    fun openUrl(url: String) {
        (mListener as FragmentCallbacks).openUrl(url)
    }

    /** Adds the third (extensions) tab once the tab layout has been laid out. */
    fun addTabLater() {
        mBinding.tabLayout.post {
            if (mBinding.tabLayout.tabCount < 3) {
                val thirdTab = mBinding.tabLayout.newTab()
                thirdTab.setTag("2")
                // getString needs an attached fragment, and when detached the tab is added without
                // text.
                if (isAdded) {
                    thirdTab.setText(getString(R.string.tab_extensions))
                }
                mBinding.tabLayout.addTab(thirdTab, 2)
            }
        }
    }

    /**
     * Tab 0 is selected first so the selection and pager do not stay on the tab being removed.
     */
    fun removeExtraTab() {
        if (mBinding.tabLayout.tabCount == 3) {
            selectTab(0)
            mBinding.tabLayout.removeTabAt(2)
        }
    }

    fun selectTab(position: Int) {
        if (mBinding.tabLayout.tabCount > position) {
            val tab = mBinding.tabLayout.getTabAt(position)
            tab?.select()
        }
    }

    fun showNoNetworkMessage() {
        showToastAt(getString(R.string.no_network), dpToPx(80))
    }

    /**
     * The stage background corners go from 26dp to 12dp when escalation is shown and back to 26dp
     * when it is hidden. The background must be a GradientDrawable, or the cast throws
     * ClassCastException.
     */
    fun setEscalationVisible(visible: Boolean) {
        val backgroundDrawable = mBinding.row1Layout.background as GradientDrawable
        if (visible) {
            backgroundDrawable.animateCornerRadius(dpToPx(26).toFloat(), dpToPx(12).toFloat(), 0L)
            mBinding.statusIcon.fadeIn()
            mBinding.amountText.fadeIn()
            return
        }
        mBinding.statusIcon.visibility = View.GONE
        mBinding.amountText.visibility = View.GONE
        backgroundDrawable.animateCornerRadius(dpToPx(12).toFloat(), dpToPx(26).toFloat(), 0L)
    }

    /** Makes the current stage text clickable (opening the stage) or disabled. */
    fun setStageClickable(clickable: Boolean) {
        if (clickable) {
            context?.let {
                val themeColor = it.getThemeColor()
                mBinding.ownerText.setTextColor(themeColor)
            }
            mBinding.ownerText.setOnClickListener {
                viewModel.mModel.value?.let { jobDetail ->
                    openStage(portalId, jobDetail.jobId, jobDetail.blueprintId, jobDetail.currentStatus.statusId)
                }
            }
            return
        }
        mBinding.ownerText.setTextColor(ContextCompat.getColor(context!!, R.color.disabled_text))
        mBinding.ownerText.setOnClickListener(null)
    }

    fun openStage(orgId: String, jobId: String, blueprintId: String, stageId: String) {
        (mListener as FragmentCallbacks).shareItem(orgId, jobId, blueprintId, stageId)
    }

    override fun onSetup() {
        BaseBottomSheetFragment.titleState.set(getString(R.string.app_name))
        BaseBottomSheetFragment.expandedState.set(false)
    }

    /**
     * Starts the exit animation back to the source card when animation is enabled.
     *
     * @return whether the animation was started.
     */
    fun runExitAnimation(block: () -> Unit): Boolean {
        // The dummy view is cleared and shown before the animation check, so this happens even
        // when no animation runs.
        mBinding.copyIcon.setImageDrawable(null)
        mBinding.copyIcon.fadeIn()
        if (isAnimationEnabled()) {
            // Once set, this is never cleared here, so updateLockUi stops fading the add button
            // back in for the rest of this fragment's life.
            animationRunning = true
            // The card bitmap is put back and the real content hidden only on the first callback
            // where the header is still visible. Later callbacks leave the views alone.
            mBinding.root.expandIntoView({ block() }, getSourceLeft(), getSourceTop(), getSourceHeight()) {
                if (mBinding.topLayout.visibility == View.VISIBLE) {
                    mBinding.copyIcon.setImageBitmap(sharedViewModel.selectedView)
                    mBinding.topLayout.hideQuietly()
                    mBinding.thirdFrame.hideQuietly()
                    mBinding.contentLayout2.hideQuietly()
                }
            }
        }
        // When this returns false, block has not been run, and the caller must finish the exit
        // itself.
        return isAnimationEnabled()
    }

    fun scrollFieldsToTop() {
        if (isAppBarScrolled()) {
            mBinding.includeBody.jobList.scrollToPosition(0)
        }
    }

    /**
     * Sets the same radii without animation: true gives 12dp and false gives 26dp.
     */
    fun updateStageCorners(z: Boolean) {
        val backgroundDrawable = mBinding.row1Layout.background as GradientDrawable
        if (z) {
            backgroundDrawable.cornerRadius = dpToPx(12).toFloat()
            return
        }
        backgroundDrawable.cornerRadius = dpToPx(26).toFloat()
    }

    fun getJobListener(): FragmentCallbacks {
        return mListener as FragmentCallbacks
    }

    fun getCommentRequestCode(): Int {
        return commentRequestCode
    }

    fun getSourceHeight(): Int {
        return heightValue
    }

    fun getSourceLeft(): Int {
        return leftValue
    }

    /**
     * Called when the fragment's activity has completed its own onCreate.
     * Runs the enter animation or shows the content directly.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The bitmap of the selected card is drawn over the content, so the enter animation
        // appears to start from that card.
        mBinding.copyIcon.setImageBitmap(sharedViewModel.selectedView)
        if (isAnimationEnabled()) {
            // The first callback of animateEnter can run more than once, and the flag makes the
            // dummy view fade out only the first time.
            var isDoneOnce = false
            mBinding.root.animateAfterPreDraw(
                getSourceLeft(), getSourceTop(), getSourceHeight(),
                {
                    if (!isDoneOnce) {
                        isDoneOnce = true
                        mBinding.copyIcon.fadeOut(250L)
                    }
                },
                {
                    if (mBinding.topLayout.visibility != View.VISIBLE) {
                        mBinding.topLayout.fadeInIfHidden(100L)
                    }
                },
                {
                    // The detail observers are attached only at the end of the enter animation, so
                    // data arriving earlier is not drawn mid-animation. Each call adds new
                    // LiveData observers, so this must run once per view.
                    observeDetails()
                    val transitions = viewModel.transitionsOb.value
                    if (transitions == null || (!viewModel.isServerLoaded && transitions.isEmpty())) {
                        showTransitionsShimmer()
                    } else {
                        hideTransitionsShimmer()
                    }
                    // While no job has loaded, the header and tab shimmers are shown. The tab
                    // shimmer is hidden by the callback given to JobDetailFormBinder.
                    if (viewModel.mModel.value == null) {
                        mBinding.shimmerOne.show()
                        mBinding.shimmerThree.show()
                    }
                    mBinding.firstFrame.show()
                    if (viewModel.mModel.value != null) {
                        mBinding.tabLayout.show()
                    }
                }
            )
            return
        }
        mBinding.copyIcon.hideQuietly()
        mBinding.root.visibility = View.VISIBLE
        mBinding.topLayout.fadeInIfHidden(50L)
        if (viewModel.mModel.value != null) {
            mBinding.tabLayout.show()
        }
        mBinding.firstFrame.show()
        observeDetails()
        val transitions = viewModel.transitionsOb.value
        if (transitions == null || (!viewModel.isServerLoaded && transitions.isEmpty())) {
            showTransitionsShimmer()
        } else {
            hideTransitionsShimmer()
        }
        if (viewModel.mModel.value == null) {
            mBinding.shimmerOne.show()
            mBinding.shimmerThree.show()
        }
    }

    /**
     * Handles the result from activities launched for comment addition and extensions.
     *
     * @param requestCode The code passed when launching the activity.
     * @param resultCode The result returned from the launched activity.
     * @param data Optional intent data returned by the activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Checked first and for any result code. refreshRequestCode is 0, so every result with
        // request code 0 only refreshes the job.
        if (requestCode == refreshRequestCode) {
            viewModel.onRefresh()
            return
        }
        // On RESULT_OK the ViewModel completes the transition. Any other result redraws the
        // transitions, which also clears the loading state left on the clicked button.
        if (requestCode == extensionRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                viewModel.onTransitionCompletedResultFromExtensionActivity()
                return
            }
            viewModel.transitionsOb.value?.let { list ->
                viewModel.canShowJobLock.value?.let { canShowJobLock ->
                    showTransitions(list, canShowJobLock)
                }
            }
        } else if (requestCode == filePickerRequestCode) {
            // filePickerRequestCode is the code openExtensionForLocation starts ExtensionActivity
            // with. Attachments are reloaded only on RESULT_OK and only once a file picker has
            // been built.
            if (resultCode == Activity.RESULT_OK && filePicker != null) {
                viewModel.relatedPresenter.loadFirstAttachments()
                viewModel.relatedPresenter.refreshHistory()
                filePicker?.dismissDialog()
            }
        } else if (requestCode == commentRequestCode && resultCode == Activity.RESULT_OK) {
            viewModel.relatedPresenter.loadComments()
            viewModel.relatedPresenter.refreshHistory()
        }
    }

    /**
     * Reads the portal ID and job ID from the arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // "-1" is used when an id is missing from the arguments.
        portalId = arguments?.getString("zso_id") ?: "-1"
        jobId = arguments?.getString("job_id") ?: "-1"
    }

    /**
     * Inflates the layout, binds the ViewModel and sets up tabs, listeners and observers.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.job_detail_fragment, container, false)
        mBinding.setViewModel(viewModel)
        mBinding.setClickHandler(viewModel.permissionUtil)
        wrapContentLayout = mBinding.secondFrame.findViewById(R.id.transitions_wrap_layout)
        // While the pager moves, all three lists are shown so the neighbouring page has content
        // during the swipe. When a page is left, the tab at that position is selected to keep the
        // tab strip in step with the pager.
        mBinding.horizontalScroll.setPageScrollListener(object : TabSelectionListener {
            override fun onTabSelected(position: Int) {
                mBinding.includeBody.jobList.show()
                mBinding.includeFooter.listOne.show()
                mBinding.includeHeader.recyclerView.show()
            }

            override fun onTabUnselected(position: Int) {
                // The extensions tab may be absent, so a position of 2 with only two tabs is
                // ignored.
                if (position < mBinding.tabLayout.tabCount) {
                    mBinding.tabLayout.getTabAt(position)?.select()
                }
            }
        })
        // The offset is stored only for isAppBarScrolled. It stays 0 until the first callback.
        mBinding.appBar.addOnOffsetChangedListener { _, offset -> verticalOffset = offset }
        setupTabs()
        setupClickListeners()
        observeTransitions()
        observeViewModel()
        return mBinding.root
    }

    override fun onDestroy() {
        getRefreshState().removeObserver(refreshObserver)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        (activity as? AppCompatActivity)?.let { compatActivity ->
            compatActivity.handlePermissionResult(requestCode, grantResults) {
                onStoragePermissionGranted()
            }
        }
    }

    /**
     * Sets up layout transitions and the helpers that drive the detail sections.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mBinding.horizontalScroll.bindContent()
        super.onViewCreated(view, savedInstanceState)
        setupLayoutTransition()
        // The helpers are created here, before onActivityCreated calls observeDetails, which uses
        // them. JobDetailFormBinder needs scriptHelper to exist first.
        scriptHelper = ClientScriptBridge(requireContext(), portalId)
        extensionPresenter = ExtensionPresenter(this, mBinding.includeHeader, viewModel.mExtensionPresenter)
        jobDetailFormBinder = JobDetailFormBinder(
            scriptHelper!!,
            this,
            mBinding.includeBody,
            viewModel.fieldsPresenter,
            { viewModel.isMyRequest },
            { mBinding.shimmerThree.hideQuietly() }
        )
        sectionsController = JobDetailSectionsController(this, mBinding.includeFooter, viewModel.relatedPresenter)
        // A full-size overlay is added to the transition section. showTransitions and
        // showEmptyTransitions hide it.
        placeholderView = context?.let { createLoadingOverlay(it) }
        mBinding.firstFrame.addView(
            placeholderView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    fun getSourceTop(): Int {
        return topValue
    }

    override fun dismissSheet() {
    }

    fun openEditFragment(
        portalId: String,
        jobId: String,
        layoutId: String,
        jobSingularName: String,
        jobClientScriptData: JobClientScriptData
    ) {
        val fragment = JobFormFragment.newInstance(portalId, jobId, layoutId, jobSingularName, viewModel.isMyRequest, jobClientScriptData)
        val manager = activity!!.supportFragmentManager
        FragmentUtilsKt.addFragmentWithAnimation(manager, fragment, "edit fragment", R.id.fragment_container, true)
    }

    fun setupTabs() {
        mBinding.tabLayout.removeAllTabs()
        mBinding.tabLayout.setTabRippleColor(ContextCompat.getColorStateList(requireContext(), R.color.tab_ripple))
        val firstTab = mBinding.tabLayout.newTab()
        firstTab.setTag("0")
        firstTab.setText(getString(R.string.tab_details))
        val secondTab = mBinding.tabLayout.newTab()
        secondTab.setText(getString(R.string.tab_related))
        secondTab.setTag("1")
        mBinding.tabLayout.addTab(firstTab, 0)
        mBinding.tabLayout.addTab(secondTab, 1)
        setupTabListener()
    }
}
