/*
 * Lists open-source licenses in a bottom sheet and hands a tapped entry to
 * mListener.showLicenseDetails. onCreate creates or restores a LicenseListPresenter, which sends
 * the list back through showLicenses into the adapter. onCreateView binds the layout, adds the
 * dismiss overlay, builds the list and wires the sheet behavior. After layout, restoreSheetState
 * matches the sheet to the fragment beneath it on the back stack. When destroyed, the fragment
 * passes the status bar color to mListener.
 */
package app.licenses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.R
import app.databinding.ImageListBinding
import app.licenses.model.LicenseDetails
import app.elbero.LicenseListPresenter
import app.ui.licenses.OpenSourceLicenseAdapter
import app.util2.BottomSheetInsetController
import app.util2.addDismissOverlay
import app.util2.getPreviousFragment
import app.util2.popBackStackToTag
import com.zoho.zohoflow.ServiceFactory
import com.zoho.zohoflow.base.BaseFragment
import app.contacts.PresenterCache

class OpenSourceLicensesFragment : BaseFragment<LicenseListPresenter>(), LicenseListView {

    /**
     * Both are assigned in onCreateView, so showLicenses has to arrive after the view exists.
     */
    private lateinit var binding: ImageListBinding
    private lateinit var adapter: OpenSourceLicenseAdapter


    override fun onSetup() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {

            presenter = ServiceFactory.createLicenseListPresenter()

        } else {
            // On recreation the cached presenter is reused; if the cache has none, a new one is
            // built below.
            presenter = PresenterCache.getInstance().restorePresenter(savedInstanceState) as LicenseListPresenter?
            // Fall back to a new presenter when the cache has none
            if (presenter == null) {

                presenter = ServiceFactory.createLicenseListPresenter()

            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // The view is inflated with no parent, so the root's layout_ attributes are not resolved
        // against container.
        val view = View.inflate(context, R.layout.open_source_licenses_fragment, null)
        binding = DataBindingUtil.bind(view)!!

        // The overlay is created before setupBottomSheet, which passes mViewDisabler to the inset
        // controller.
        mViewDisabler = (binding.root as ViewGroup).addDismissOverlay(
            activity?.supportFragmentManager, mListener
        )

        setupClickListeners()

        setupRecyclerView()

        setupBottomSheet(view)


        return view
    }

    /**
     * Mirrors the previous back-stack fragment: if its sheet is STATE_EXPANDED, this sheet
     * expands; if it is collapsed, half-expanded or has no behavior, this sheet collapses. The
     * previous fragment must be a BaseFragment, or the cast throws.
     */
    private fun restoreSheetState() {

        val fragmentManager = activity?.supportFragmentManager

        val previousFragment = fragmentManager?.getPreviousFragment()

        val previousSheet = previousFragment as BaseFragment<*>

        val previousBehavior = previousSheet.bottomSheetBehavior

        if (previousBehavior?.state == BottomSheetBehavior.STATE_EXPANDED){

            bottomSheetBehavior?.state =
                BottomSheetBehavior.STATE_EXPANDED

        } else{

            bottomSheetBehavior.state =
                BottomSheetBehavior.STATE_COLLAPSED

        }
    }


    private fun setupBottomSheet(view: View) {

        // These inherited fields are read later by restoreSheetState once the post runs.
        contentContainer = view.findViewById(R.id.bottom_sheet)

        bottomSheetBehavior = BottomSheetBehavior.from(
            contentContainer
        )

        val controller = BottomSheetInsetController(
            mViewDisabler,
            bottomSheetBehavior as BottomSheetBehavior<FrameLayout>,
            activity,
            null
        )

        // Every state the controller reports is forwarded through notifyStateChanged.
        controller.attach(binding.root) { state ->

            notifyStateChanged(state)
        }

    }
    private fun notifyStateChanged(state: Int) {

        mListener.showErrorCode(state)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Unlike a fresh-only collapse, this runs on every view creation, including after
        // recreation, and it waits for layout so the sheet has a size.
        contentContainer.post {
            restoreSheetState()
        }
    }


    private fun setupRecyclerView() {
        // The LinearLayoutManager defaults to vertical, so the divider orientation taken from it
        // is vertical too.
        val layoutManager = LinearLayoutManager(requireContext())
        binding.itemList.layoutManager = layoutManager
        val dividerItemDecoration = DividerItemDecoration(requireContext(), layoutManager.orientation)
        // The !! throws if the divider drawable cannot be resolved.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.item_divider)!!)
        binding.itemList.addItemDecoration(dividerItemDecoration)
        adapter = OpenSourceLicenseAdapter(object : OpenSourceLicenseAdapter.OnLicenseClickListener {

            override fun onLicenseClick(library: LicenseDetails) {

                // A tap is not handled here; the chosen library goes to the host listener.
                mListener.showLicenseDetails(library)
            }
        })
        binding.itemList.adapter = adapter
    }

    private fun setupClickListeners() {
        binding.bottomLayout.setOnClickListener { view -> onViewDisablerClick(view) }

        // A tap on leftImage leads to openLicenses.
        binding.leftImage.setOnClickListener { view -> onLicensesClicked(view) }
    }

    private fun onViewDisablerClick(view: View) {
    }

    private fun onLicensesClicked(view: View) {
        openLicenses()
    }

    private fun openLicenses(){

        val fragmentManager = activity?.supportFragmentManager

        // The fragment manager is asked to pop back to the tag "openSourceLicensesFragment",
        // passing true.
        fragmentManager?.popBackStackToTag(
            "openSourceLicensesFragment",
            true
        )

    }

    override fun showLicenses(openSourceLicenseLibraries: List<*>) {
        // Because of type erasure the cast itself never fails, and a non-LicenseDetails element
        // would only throw once the adapter reads it.
        @Suppress("UNCHECKED_CAST")
        adapter.setLibraries(openSourceLicenseLibraries as List<LicenseDetails>)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Once detached the context is null, and the color callback is skipped.
        val context = context
        if (context != null) {
            mListener.showErrorCode(ContextCompat.getColor(context, R.color.status_bar_color))
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(): OpenSourceLicensesFragment {
            val fragment = OpenSourceLicensesFragment()
            return fragment
        }
    }
}
