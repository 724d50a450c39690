/*
 * A bottom sheet dialog that lists the transitions available for one job and lets the user run
 * one. newInstance stores portal, service and job IDs as arguments, and onCreate reads them to
 * build a JobTransitionPresenter or restore one through PresenterCache. The presenter is attached
 * on every resume and detached when the view is destroyed. In between it calls back through the
 * JobSearchView methods to show the list, an empty state, an editor fragment or the extension
 * screen. Those callbacks rely on mBinding, the overlay and behavior, which setupDialog creates
 * during dialog creation, before onResume attaches the presenter.
 */
package app.joblist

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.R
import app.sheet.BaseBottomSheetFragment
import app.contacts.PresenterCache
import app.databinding.ScrollContentBinding2
import app.job.Transition
import app.job.WorkItem
import app.jobdetail.ExtensionListParcel
import app.jobdetail.TransitionLayoutFragment
import app.jobs5.JobTransitionPresenter
import app.util2.FragmentUtilsKt
import app.util2.TransitionViews
import app.util2.hideQuietly
import app.util2.show
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zoho.zohoflow.zohoworkplaceextensions.view.ExtensionActivity
import form.field.CustomLayout

class TransitionBottomSheet : BaseBottomSheetFragment(), JobSearchView {

    /**
     * The argument keys written here must match the ones onCreate and portalId read back; if a key
     * differs, the reader silently gets the "-1" fallback.
     */
    companion object Factory {
        @JvmStatic
        fun newInstance(
            portalId: String, serviceId: String, jobId: String
        ): TransitionBottomSheet {
            return TransitionBottomSheet().apply {
                arguments = Bundle().apply {
                    putString("zso_id", portalId)
                    putString("serviceId", serviceId)
                    putString("job_id", jobId)
                }
            }
        }
    }

    /**
     * This is lazy, so arguments are read on first access rather than at construction. It yields
     * "-1" when the arguments or the key are missing.
     */
    val portalId: String by lazy {
        arguments?.getString("zso_id") ?: "-1"
    }

    private lateinit var mPresenter: JobTransitionPresenter
    private lateinit var mBinding: ScrollContentBinding2
    /**
     * The overlay is sized to the list height when a transition is tapped, and hidden again when
     * an editor button runs or an activity result arrives.
     */
    private var overlayView: View? = null
    /**
     * This is nullable until setupDialog assigns it, so the state changes made through it before
     * then do nothing.
     */
    private var behavior: BottomSheetBehavior<View>? = null
    private var progressBar: ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val jobId = arguments?.getString("job_id") ?: "-1"
        val serviceId = arguments?.getString("serviceId") ?: "-1"
        // A first creation always builds a new presenter. After recreation the cached one is
        // preferred so its state survives, and a new presenter is built only if the cache returns
        // null.
        mPresenter = when (savedInstanceState) {
            null -> JobTransitionPresenter(portalId, serviceId, jobId)
            else -> {
                PresenterCache.getInstance().restorePresenter(savedInstanceState) as JobTransitionPresenter?
                    ?: JobTransitionPresenter(portalId, serviceId, jobId)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with attachView in onResume, which runs on every resume and not once per
        // view.
        mPresenter.detachView()
    }

    override fun onResume() {
        super.onResume()
        mPresenter.attachView(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter is stored through outState so that onCreate can find it again when the
        // fragment is recreated.
        PresenterCache.getInstance().savePresenter(mPresenter, outState)
    }

    override fun hideProgress() {
        // The sheet is hidden and then the dialog is dismissed, so this callback closes the whole
        // sheet.
        behavior?.state = BottomSheetBehavior.STATE_HIDDEN
        dismiss()
    }

    override fun showSearchResults(
        transitions: List<Transition>,
        check: Boolean
    ) {
        // The shimmer placeholder is swapped for the real list. Rows get the refresh callback and
        // a tap handler that carries the check flag.
        mBinding.shimmerLayout.hideQuietly()
        mBinding.linearContent.show()
        TransitionViews.populateTransitions(
            mBinding.linearContent, check,
            transitions, ::refreshPresenter
        ) { view, transition -> onTransitionSelected(check, view, transition) }
    }

    override fun setupDialog(dialog: Dialog, theme: Int) {
        val vista = View.inflate(context, R.layout.transition_layout_bs, null)
        // The !! throws if the inflated layout does not produce a ScrollContentBinding2.
        mBinding = DataBindingUtil.bind<ScrollContentBinding2>(vista)!!
        dialog.setContentView(mBinding.root)
        dialog.window?.attributes?.windowAnimations = R.style.transition_option

        // Make the sheet container's background transparent
        (mBinding.root.parent as View).setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))

        // Add overlay view
        overlayView = context?.let { TransitionViews.createHiddenView(it) }
        overlayView?.apply {
            hideQuietly()
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The overlay starts hidden at full size; onTransitionSelected later overrides its
            // height.
            mBinding.frameContent.addView(this)
        }
        mBinding.iconOne.setOnClickListener(::onCloseClicked)

        // Offset the window vertically
        val params = dialog.window?.attributes
        params?.y = -1000
        dialog.window?.attributes = params

        // The inflated view has a parent only after setContentView, so this line must stay after
        // that call.
        behavior = BottomSheetBehavior.from(vista.parent as View)
        // Being hideable is needed for the STATE_HIDDEN requests in hideProgress and openJobEditor
        // to take effect.
        behavior?.isHideable = true
    }

    private fun collapseSheet() {
        behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun onCloseClicked(v: View) {
        dismiss()
    }

    private fun refreshPresenter() {
        // This is passed as the list's refresh callback and calls deleteJob on the presenter.
        mPresenter.deleteJob()
    }

    override fun showProgress() {
    }

    override fun openJobDetails(
        portalId: String,
        serviceId: String,
        jobId: String,
        transitionId: String,
        processId: String,
        extensionId: String
    ) {
        // Request code 10001 is the value that onActivityResult checks for. The sheet is closed
        // right after launching.
        ExtensionActivity.launcher.launch(
            this, portalId, serviceId, jobId,
            transitionId, processId, extensionId, "job.detail.during.popup", 10001
        )
        hideProgress()
    }

    override fun openJobEditor(
        parentLayoutId: String,
        workItem: WorkItem?,
        transitionId: String,
        transitionName: String,
        layout: CustomLayout,
        clientScripts: String,
        conditionalScript: String
    ) {
        // The sheet is hidden rather than dismissed, so this fragment and its presenter stay
        // around to handle the editor's button callbacks.
        behavior?.state = BottomSheetBehavior.STATE_HIDDEN
        val targetFragment = TransitionLayoutFragment.newInstance(
            portalId,
            transitionName,
            parentLayoutId,
            layout,
            workItem?.teamId,
            workItem,
            clientScripts,
            workItem?.footerText ?: "",
            conditionalScript,
            R.string.action_transit_job,
            object : TransitionLayoutFragment.PositiveButtonListener() {
                override fun run(
                    selectedValues: List<Any>,
                    deletedFileAttachmentList: List<Any>,
                    transitionFormError: ExtensionListParcel,
                    closeView: () -> Unit
                ) {
                    super.run(selectedValues, deletedFileAttachmentList, transitionFormError, closeView)
                    overlayView?.hideQuietly()
                    // The form values, deleted attachments, error parcel and closeView are passed
                    // to the presenter, which decides when to close the editor.
                    mPresenter.transitJob(transitionId, selectedValues, deletedFileAttachmentList, transitionFormError, closeView)
                }
            },
            R.string.cancel,
            object : TransitionLayoutFragment.NegativeButtonListener() {
                override fun run() {
                    super.run()
                    overlayView?.hideQuietly()
                }
            })
        // The editor is placed in the activity's fragment_container, and its target fragment is
        // this sheet's parent rather than the sheet itself.
        FragmentUtilsKt.addFragmentWithAnimation(requireActivity().supportFragmentManager, targetFragment, "during transition", R.id.fragment_container, true)
        targetFragment.setTargetFragment(parentFragment, 0)
    }

    override fun setRefreshEnabled(enable: Boolean) {
        if (enable) {
            mBinding.footerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_refresh_24dp, 0)
            // compoundDrawablePadding is in pixels, so this is 16 px whatever the screen density.
            mBinding.footerText.compoundDrawablePadding = 16
        }
        else
            mBinding.footerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }

    override fun showSearchHint() {
        progressBar?.hideQuietly()
    }

    override fun hideSearchHint() {

        mBinding.shimmerLayout.hideQuietly()

        // Despite its name, this method replaces the shimmer with a no-transitions message inside
        // the list container.
        TransitionViews.showEmptyState(mBinding.linearContent, getString(R.string.no_transitions_available))
    }

    override fun showEmptySearch() {
        mBinding.linearContent.visibility = View.VISIBLE
        // The collapse is posted so it runs after the newly visible list has been laid out.
        mBinding.linearContent.post { collapseSheet() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        overlayView?.hideQuietly()
        // 10001 is the request code used when opening the extension screen
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            mPresenter.deleteJob()
        }
    }

    private fun onTransitionSelected(check: Boolean, view: View, transition: Transition) {
        // When check is true a tap does nothing here. Otherwise the overlay is matched to the list
        // height, the tapped row shows a loader, and the presenter runs the transition by name and
        // ID.
        if (!check) {
            overlayView?.layoutParams?.height = mBinding.linearContent.height
            overlayView?.show()
            TransitionViews.showLoading(view)
            mPresenter.doTransition(transition.transitionName, transition.transitionId)
        }
    }
}
