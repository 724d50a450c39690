/*
 * Shows a bottom sheet for choosing a locale language, with items listed through an
 * ItemSelectionAdapter. onCreateView binds the layout, adds a dismiss overlay, attaches the sheet
 * behaviour and restores a saved sheet state. onViewCreated then posts a step that sets the
 * starting state from the fragment beneath. Picking a language that is not already current
 * notifies the LanguageListener stored in the arguments, and every pick then goes back.
 */
package language

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.contacts.BaseFragment
import app.contacts.BasePresenter
import app.databinding.ToolbarListBinding4
import app.itemlist.ItemSelectionAdapter
import app.res.ColorIds
import app.res.LayoutIds
import app.res.ResourceIds
import app.util2.BottomSheetInsetController
import app.util2.addDismissOverlay
import app.util2.getPreviousFragment
import app.util2.getParcelableCompat
import locale.LocaleLanguage

class LanguageFragment : BaseFragment<BasePresenter>() {

    /**
     * Parcelable so that it can be carried in the arguments bundle and restored with the fragment.
     */
    interface LanguageListener : Parcelable {
        fun onLanguageSelected(language: LocaleLanguage)
    }

    private lateinit var mBinding: ToolbarListBinding4

    /**
     * Created on first use in setupRecyclerView, with itemSelected as its click callback.
     */
    private val adapter by lazy {
        ItemSelectionAdapter(::itemSelected)
    }

    private fun setupRecyclerView() {
        mBinding.list.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@LanguageFragment.adapter
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(LayoutIds.fragmentLanguage, container, false)
        mBinding = DataBindingUtil.bind(view)!!

        // The overlay must exist before setupBottomSheet, which hands it to the inset controller.
        mViewDisabler = (mBinding.root as ViewGroup).addDismissOverlay(activity?.supportFragmentManager, mListener)

        setupBottomSheet(view)

        // On recreation the saved state is reapplied, and a half-expanded sheet shows the overlay
        // again.
        if (savedInstanceState != null) {
            bottomSheetBehavior.state = savedInstanceState.getInt("BottomSheetState")
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                mViewDisabler.visibility = View.VISIBLE
            }
        }

        mBinding.backImage.setOnClickListener { onCloseClick(it) }
        setupRecyclerView()

        return view
    }

    /**
     * Before teardown, passes the default colour to the base listener's showErrorCode.
     */
    override fun onDestroy() {
        context?.let {
            mListener.showErrorCode(ContextCompat.getColor(it, ColorIds.colorDefault))
        }
        super.onDestroy()
    }

    /**
     * Sets the base-class contentContainer and bottomSheetBehavior fields. The inset controller
     * reports each new sheet state to onLanguageSelected, which forwards it to the listener.
     */
    private fun setupBottomSheet(view: View) {
        contentContainer = view.findViewById(ResourceIds.bottomSheet)
        bottomSheetBehavior = BottomSheetBehavior.from(contentContainer)
        BottomSheetInsetController(
            mViewDisabler,
            bottomSheetBehavior as BottomSheetBehavior<FrameLayout>,
            activity
        ).attach(
            mBinding.root,
            block = { newState: Int -> onLanguageSelected(newState) })
    }

    private fun onCloseClick(view: View) {
        dismiss2()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View).setBackgroundColor(
            ContextCompat.getColor(
                context!!,
                android.R.color.transparent
            )
        )

        // Posted so that it runs after the sheet has been laid out.
        contentContainer.post {
            adjustSheetState()
        }
    }

    // Opens expanded when the sheet underneath is expanded, otherwise collapsed.
    private fun adjustSheetState() {
        val fragmentManager = activity?.supportFragmentManager
        // The previous fragment is looked up only when both the activity and its fragment manager
        // exist.
        val previousFragment = if (activity != null && fragmentManager != null) {
            fragmentManager.getPreviousFragment()
        } else null
        val topBehavior = (previousFragment as BaseFragment<*>).bottomSheetBehavior
        if (topBehavior != null && topBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            return
        }
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun onLanguageSelected(newState: Int) {
        mListener.showErrorCode(newState)
    }

    companion object {
        /**
         * The tag and key live here so that callers and itemSelected share the same listenerKey
         * string.
         */
        val fragmentName = "language_fragment"
        val listenerKey = "selected_language_listener"

        fun newInstance(listener: LanguageListener) = LanguageFragment().apply {
            arguments = Bundle().apply { putParcelable(listenerKey, listener) }
        }
    }

    /**
     * Picking the current language again skips the callback, so no change is reported. In both
     * cases onBackPressed closes the sheet.
     */
    private fun itemSelected(selection: LocaleLanguage) {
        if (!selection.isCurrentlySelected()) {
            getParcelableCompat(arguments, listenerKey, LanguageListener::class.java)?.onLanguageSelected(selection)
        }
        activity?.onBackPressed()
    }

}
