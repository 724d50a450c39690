/*
 * Shows a list of WelraVio items in a bottom sheet, loaded by a view model keyed by the org id
 * stored in the fragment arguments. A row tap goes from the adapter callback to
 * handleWelraVioAction. That method checks the network, then opens the item, asks to confirm a
 * delete, or offers a retain-or-delete dialog. The BottomSheetBehavior created in onCreateView
 * drives the rest: sliding fades the background and passes the offset to the fragment underneath,
 * and reaching STATE_HIDDEN pops the back stack. On a fresh start the sheet begins hidden and is
 * collapsed on the next frame, and its peek height is computed just before the first draw.
 */
package app.cyrivan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.addrequest.ui.AddRequestFragment
import app.addrequest.ui.ServicesFragment
import app.analytics.DraftJobsAnalytics
import app.blueprint.ReportListFragment
import app.contacts.BaseBottomSheetFragment
import app.contacts.BasePresenter
import app.databinding.BottomSheetListBinding
import app.draft.WelraVio
import app.dialogs.AlertDialogFragment
import app.ui.holder.DraftListAdapter
import app.joblist.JobListFragment
import app.joblist.MyRequestsFragment
import app.notification.NotificationsFragment
import app.res.ColorIds
import app.res.LayoutIds
import app.res.ResourceIds
import app.res.StringIds
import app.search.SearchFragment
import app.settings.SettingsFragment
import app.util2.addDismissOverlay
import app.util2.doOnPreDraw
import app.util2.dpToPx
import app.util2.getActionBarSize
import app.util2.getPreviousFragment
import app.util2.getTopFragment
import app.util2.isNetworkConnected
import app.util2.isPortrait
import app.util2.popBackStackSafely
import app.util2.setAdjustResize
import app.util2.setInvisible
import app.util2.showToastRes
import app.util2.toggleOrientation
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zoho.zohoflow.MainActivity
import com.zoho.zohoflow.welraVio.viewModel.WelraVioListViewModel
import kotlin.math.roundToInt

class WelraVioFragment : BaseBottomSheetFragment<BasePresenter>() {

    /**
     * The adapter passes its four values through unchanged, and handleWelraVioAction uses
     * deleteFlag and position to pick the action.
     */
    private val adapter = DraftListAdapter { welraVioId: String, layoutId: String, position: Int, deleteFlag: Boolean ->
        handleWelraVioAction(welraVioId, layoutId, position, deleteFlag)
    }

    /**
     * The view model is created lazily through createViewModelFactory, so it is scoped to this
     * fragment and reads the org id from the arguments.
     */
    private val viewModel: WelraVioListViewModel by viewModels { createViewModelFactory() }

    /**
     * binding and cardView are set in onCreateView, so reading them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: BottomSheetListBinding
    private lateinit var cardView: CardView



    /**
     * Use newInstance so the org id is in the arguments before the view model factory or
     * openWelraVio read it.
     */
    companion object {
        @JvmStatic
        fun newInstance(orgId: String): WelraVioFragment {
            return WelraVioFragment().apply {
                arguments = Bundle().apply {
                    // "zso_id" is the key read back by createViewModelFactory and openWelraVio.
                    putString("zso_id", orgId)
                }
            }
        }
    }

    /**
     * Falls back to "-1" when the arguments or the key are missing, the same fallback openWelraVio
     * uses, so both see the same org id.
     */
    private fun createViewModelFactory() = OrgViewModelFactory(arguments?.getString("zso_id") ?: "-1")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The !! throws if the inflated layout has no data binding attached.
        binding = DataBindingUtil.bind<BottomSheetListBinding>(
            inflater.inflate(
                res.LayoutIds.draft_job_list_fragment,
                container,
                false
            )
        )!!
        cardView = binding.root.findViewById<CardView>(ResourceIds.cardView)!!
        // mViewDisabler is an overlay over the root, made visible whenever the sheet is restored
        // into or reaches STATE_HALF_EXPANDED.
        mViewDisabler = (binding.root as ViewGroup).addDismissOverlay(
            activity?.supportFragmentManager,
            mListener
        )
        // setupBottomSheet must run before the restore block below, because that block
        // dereferences bottomSheetBehavior with !!.
        setupBottomSheet()
        setupRecyclerView()
        setupClickListeners()


        // On restore, the state saved under "BottomSheetState" is reapplied here and again in
        // onViewCreated.
        savedInstanceState?.let {
            bottomSheetBehavior!!.state = it.getInt("BottomSheetState")
            if (bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                mViewDisabler.visibility = View.VISIBLE
            }
        }
        activity?.let { it.setAdjustResize() }
        return binding.root
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@WelraVioFragment.adapter
        }

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // updateWelraVioList never touches a stale binding.
        viewModel.welraVioList.observe(viewLifecycleOwner) { updateWelraVioList(it) }
    }

    private fun updateWelraVioList(draftList: List<WelraVio>?) {
        hideLoading2()
        // A null emission from welraVioList throws here because of the !!, after the progress bar
        // has already been hidden.
        adapter.submitList(draftList!!)
    }

    override fun hideLoading2() {
        super.hideLoading2()
        binding.progressBar.setInvisible()
    }

    private fun handleWelraVioAction(
        welraVioId: String,
        layoutId: String,
        position: Int,
        deleteFlag: Boolean
    ) {
        // The network check comes before every action, so offline taps only show a toast and never
        // open a dialog.
        if (!isNetworkConnected) {
            showToastRes(StringIds.networkError)
            return
        }

        // When deleteFlag is false, the retain-or-delete dialog opens whatever the position. When
        // it is true, position 0 opens the item, 1 asks to confirm a delete, and any other value
        // does nothing.
        if (!deleteFlag) {
            showRetainOrDeleteDialog(welraVioId)
            return
        }

        when (position) {
            0 -> openWelraVio(welraVioId, layoutId)
            1 -> showDeleteConfirmation(welraVioId)
        }
    }

    private fun showRetainOrDeleteDialog(welraVioId: String) {
        // The resolved string fills the format argument of the retain message.
        val message = getString(StringIds.messageArg)
        AlertDialogFragment.Builder()
            .setTitleWithArgs(StringIds.retainTitle, arrayOf())
            .setMessageWithArgs(StringIds.retainMessage, arrayOf(message))
            .setPositiveButton(StringIds.positiveButton, object : AlertDialogFragment.AlertButtonListener() {
                override fun onClick(dialogFragmentMy: AlertDialogFragment) {
                    DraftJobsAnalytics.deleteDraftClickedInCannotAccessDialog()
                    viewModel.deleteWelraVio(welraVioId)
                    // After the delete is requested, the sheet closes 150 ms later through a
                    // runnable posted on the root view, the same delay used by the close icon.
                    binding.root.postDelayed({ navigateBack() }, 150)
                }
            })
            .setNegativeButton(StringIds.retainButton, object : AlertDialogFragment.AlertButtonListener() {
                override fun onClick(dialogFragmentMy: AlertDialogFragment) {
                    DraftJobsAnalytics.retainDraftClickedInCannotAccessDialog()
                    dialogFragmentMy.dismiss()
                    // Retaining dismisses the dialog first, then closes the sheet after the same
                    // 150 ms delay.
                    binding.root.postDelayed({ navigateBack() }, 150)
                }
            })
            .show(requireActivity(), "WelraVio Retain/Delete Confirmation Dialog")
    }

    /**
     * Confirming here deletes through the view model but leaves the sheet open, while Cancel only
     * dismisses the dialog.
     */
    private fun showDeleteConfirmation(welraVioId: String) {
        AlertDialogFragment.Builder()
            .setTitleWithArgs(StringIds.deleteTitle, arrayOf())
            .setMessage(StringIds.deleteMessage)
            .setPositiveButton(StringIds.positiveButton, object : AlertDialogFragment.AlertButtonListener() {
                override fun onClick(dialogFragmentMy: AlertDialogFragment) {
                    DraftJobsAnalytics.deleteDraftClickedInDraftList()
                    viewModel.deleteWelraVio(welraVioId)
                }
            })
            .setNegativeButton(StringIds.cancelButton, DismissClickListener())
            .show(requireActivity(), "WelraVio Delete Confirmation Dialog")
    }

    /**
     * The sheet is dismissed first, then the listener gets the org id ("-1" if absent), the item
     * id and the layout id.
     */
    private fun openWelraVio(welraVioId: String, layoutId: String) {
        dismiss2()
        DraftJobsAnalytics.welraVioItemClicked()
        val orgId = arguments?.getString("zso_id") ?: "-1"
        mListener.showTriple(orgId, welraVioId, layoutId)
    }

    private fun setupClickListeners() {
        binding.closeIcon.setOnClickListener { view -> onButtonClicked(view) }
    }

    private fun onButtonClicked(view: View) {
        // Delays the close by 150 ms. The clicked view is not used.
        binding.root.postDelayed({ navigateBack() }, 150L)
    }

    private fun navigateBack() {
        dismiss2()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let { it.toggleOrientation() }
    }

    /**
     * A restore marks MainActivity as initialized when the sheet is collapsed or half-expanded,
     * and the cast throws if the host is another activity. A fresh start sets the sheet hidden and
     * posts a collapse on cardView, so the sheet moves up from hidden after layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        savedInstanceState?.let {
            bottomSheetBehavior!!.state = it.getInt("BottomSheetState")
            if (bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_COLLAPSED) {
                val mainActivity = activity as MainActivity
                mainActivity.initialized = true
            } else if (bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                val mainActivity = activity as MainActivity
                mainActivity.initialized = true
            }
            if (bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                mViewDisabler.visibility = View.VISIBLE
            }
        } ?: run {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            cardView.post { this.collapseSheet() }
        }
    }

    private fun collapseSheet() {
        bottomSheetBehavior!!.apply {
            state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * also() stores the FrameLayout in contentContainer while the behavior is created from it.
     */
    private fun setupBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from<FrameLayout>(
            binding.root.findViewById<FrameLayout>(ResourceIds.bottomSheetFrame)!!.also { contentContainer = it }
        )
        bottomSheetBehavior!!.apply {
            // Hideable and draggable together let a drag down reach STATE_HIDDEN, which
            // onStateChanged handles by popping the back stack.
            setFitToContents(true)
            isHideable = true
            isDraggable = true
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // slideOffset is at most zero only between collapsed and hidden. There the
                    // alpha is 15 * ((1 + offset) * 10): offset 0 gives 150, -0.5 gives 75 and -1
                    // gives 0. The sheet fades out as it hides, and the same colour goes to
                    // mListener.showErrorCode.
                    if (slideOffset <= 0) {
                        // Fade the dimmed background while the sheet slides down
                        val topDrawerBGColor: Int = ContextCompat.getColor(
                            binding.root.context,
                            ColorIds.topDrawerBackground
                        )
                        val backgroundAlpha = (15 * ((1 + slideOffset) * 10)).toInt()
                        val bgColor =
                            ColorUtils.setAlphaComponent(topDrawerBGColor, backgroundAlpha)
                        binding.root.setBackgroundColor(bgColor)
                        mListener.showErrorCode(bgColor)
                    }

                    if (activity != null) {
                        val fragmentMy: Fragment? = activity?.supportFragmentManager?.let {
                            activity?.let { it1 ->
                                it.getPreviousFragment()
                            }
                        }

                        // Only SearchFragment and NotificationsFragment underneath receive the raw
                        // offset, each through its own method.
                        if (fragmentMy is SearchFragment || fragmentMy is NotificationsFragment) {
                            if (fragmentMy is  NotificationsFragment) {
                                fragmentMy.onSlideOffset(slideOffset)
                            }
                            if (fragmentMy is SearchFragment) {
                                fragmentMy.onSlideOffsetChanged(
                                    slideOffset
                                )
                            }
                        }
                        if (activity?.supportFragmentManager != null) {

                            val fragmentMy = activity!!.supportFragmentManager.getPreviousFragment()
                            // For any previous fragment outside these six types, the early return
                            // ends onSlide and MainActivity.onDrawerSlide is not called.
                            if (fragmentMy !is AddRequestFragment && fragmentMy !is ServicesFragment && fragmentMy !is JobListFragment && fragmentMy !is MyRequestsFragment && fragmentMy !is ReportListFragment && fragmentMy !is SettingsFragment) {
                                return
                            }
                            (activity as? MainActivity)?.onDrawerSlide(slideOffset)
                        }
                    }

                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {

                        if (activity != null) {

                            // MainActivity is marked initialized only when exactly one back stack
                            // entry exists. The overlay is shown either way.
                            if (activity!!.supportFragmentManager != null && activity!!.supportFragmentManager.backStackEntryCount == 1) {
                                (activity as MainActivity?)!!.initialized = true
                            }

                        }
                        mViewDisabler.visibility = View.VISIBLE
                    } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        if (activity != null) {
                            if (activity?.supportFragmentManager != null) {

                                val prevFragment =
                                    activity?.supportFragmentManager?.let {
                                        it.getPreviousFragment()
                                    }
                                // The tag joins the previous fragment's tag and this one, for
                                // example "jobs" and "drafts" give "jobs.drafts". The !! throws
                                // when there is no previous fragment.
                                val closeTag = prevFragment!!.tag + "." + tag
                                // For these six fragment types, the hide resets initialized to
                                // false and has MainActivity prepare its navigation again.
                                if (prevFragment is AddRequestFragment || prevFragment is ServicesFragment || prevFragment is JobListFragment || prevFragment is MyRequestsFragment || prevFragment is ReportListFragment || prevFragment is SettingsFragment) {
                                    (activity as MainActivity).initialized = false
                                    (activity as MainActivity).onPrepareNavigation()
                                }
                                val topFragment = activity!!.supportFragmentManager.getTopFragment()

                                // Pops only while this fragment is on top. popBackStack with flag
                                // 0 removes the entries above the entry named closeTag, then
                                // popBackStackSafely pops once more.
                                if (topFragment is WelraVioFragment) {

                                    activity!!.supportFragmentManager.popBackStack(closeTag, 0)
                                    activity!!.supportFragmentManager.popBackStackSafely()
                                }
                            }
                        }
                    } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        // Collapsing sets initialized only when exactly one back stack entry
                        // exists.
                        if (activity != null && activity!!.supportFragmentManager.backStackEntryCount == 1) {
                            (activity as MainActivity?)!!.initialized = true
                        }
                    }
                }
            })
        }
        // The peek height needs the root's measured height, so it is computed just before the
        // first draw.
        binding.root.doOnPreDraw { updateSheetPeek() }
    }

    private fun updateSheetPeek() {
        // The default top gap is 30 dp, shrunk to 6 dp below when the sheet underneath is fully
        // expanded.
        var topSpaceHeight = dpToPx(30)

        activity?.let { act ->
            val fragmentMy = act.supportFragmentManager.getPreviousFragment()
            // With no previous fragment, only onPrepareNavigation runs and the peek height keeps
            // its default.
            if (fragmentMy == null) {
                (act as MainActivity).onPrepareNavigation()
            } else {
                // Search and Notifications in portrait reserve 38 dp more.
                var additionalHeight =
                    if ((fragmentMy is SearchFragment || fragmentMy is NotificationsFragment) && isPortrait()) {
                        dpToPx(38)
                    } else {
                        0
                    }
                // An expanded sheet underneath leaves only a small gap at the top
                if ((fragmentMy as? BaseBottomSheetFragment<*>)?.bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                    topSpaceHeight = dpToPx(6)
                    additionalHeight = 0
                }
                // peekHeight is the root height minus the action bar, the top gap and the extra
                // space. For example, with a 2000 px root, a 150 px action bar, 90 px for 30 dp
                // and 114 px for 38 dp, it comes to 1646 px. The !! throws if the action bar size
                // is null.
                bottomSheetBehavior!!.peekHeight = binding.root.height.minus(act.getActionBarSize()!!)
                    .minus(topSpaceHeight)
                    .minus(additionalHeight).toDouble().roundToInt()
            }
        }
    }

    override fun onDestroy() {
        // Restores the default background colour through showErrorCode, undoing the tint set while
        // the sheet slid.
        context?.let { mListener.showErrorCode(ContextCompat.getColor(it, ColorIds.defaultBackground)) }
        super.onDestroy()
    }

    /**
     * The Cancel listener only dismisses the dialog.
     */
    private class DismissClickListener : AlertDialogFragment.AlertButtonListener() {
        override fun onClick(dialogFragmentMy: AlertDialogFragment) {
            dialogFragmentMy.dismiss()
        }
    }

    /**
     * Back is pressed on the activity before the base dismissal runs. Every close path, including
     * openWelraVio, goes through here.
     */
    override fun dismiss2() {
        activity?.onBackPressed()
        super.dismiss2()
    }
}
