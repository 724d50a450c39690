/*
 * Shows the text of one license inside a bottom sheet. The LicenseDetails that newInstance stores
 * in the arguments feeds a LicenseDetailPresenter. That presenter is either built fresh in
 * onCreate or restored from PresenterCache, and it answers through showLicenseDetails or
 * showError. onCreateView binds the layout, adds the dismiss overlay and wires the sheet behavior
 * before it reapplies any saved sheet state. On a fresh start, onViewCreated collapses the sheet
 * after the first layout pass. Each sheet state change is forwarded to mListener.
 */
package app.licenses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.R
import app.databinding.ImageRelativeBinding
import app.licenses.model.LicenseDetails
import app.elbero.LicenseDetailPresenter
import app.util2.BottomSheetInsetController
import app.util2.addDismissOverlay
import com.zoho.zohoflow.ServiceFactory
import com.zoho.zohoflow.base.BaseFragment
import app.contacts.PresenterCache

class LicenseDetailFragment : BaseFragment<LicenseDetailPresenter>(), LicenseActionView {

    /**
     * Assigned in onCreateView, so a presenter callback that arrives before the view exists would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var binding: ImageRelativeBinding

    override fun onSetup() {
    }

    override fun showLicenseDetails(licenseLibrary: LicenseDetails) {
        binding.primaryText.setText(licenseLibrary.getLicenseText())
    }

    /**
     * The error title goes into secondaryText and leaves primaryText as it was.
     */
    override fun showError(title: String) {
        binding.secondaryText.setText(title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        // Without arguments no presenter is assigned here.
        if (arguments != null) {
            // On a fresh start, a new presenter is built from the parcelable argument, and the
            // return skips the cache lookup.
            if (savedInstanceState == null) {
                presenter = ServiceFactory.createLicenseDetailPresenter(arguments.getParcelable(
                    ARG_LICENSE_LIBRARY
                ))
                return
            }
            // A null from the cache passes the nullable cast, which the check below relies on.
            presenter = PresenterCache.getInstance().restorePresenter(savedInstanceState) as LicenseDetailPresenter?
            // Fall back to a new presenter when the cache has none
            if (presenter == null) {
                presenter = ServiceFactory.createLicenseDetailPresenter(arguments.getParcelable(
                    ARG_LICENSE_LIBRARY
                ))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.open_source_license_detail_fragment, container, false)
        // The !! throws if the inflated layout is not a data-binding layout.
        binding = DataBindingUtil.bind(view)!!

        // The overlay must exist before setupBottomSheet, because the inset controller is built
        // with mViewDisabler.
        mViewDisabler = (binding.root as ViewGroup).addDismissOverlay(
            activity?.supportFragmentManager,
            mListener
        )

        setupClickListeners()

        // This must run before the restore block below, since it assigns bottomSheetBehavior.
        setupBottomSheet(view)
        if (savedInstanceState != null) {
            bottomSheetBehavior.setState(savedInstanceState.getInt("BottomSheetState"))
            // Only a restored STATE_HALF_EXPANDED makes the overlay visible here; any other state
            // leaves it as addDismissOverlay left it.
            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                mViewDisabler.visibility = View.VISIBLE
            }
        }

        return view
    }


    private fun setupBottomSheet(view: View) {

        // contentContainer and bottomSheetBehavior are inherited fields that onViewCreated and
        // collapseSheet read later.
        contentContainer = view.findViewById(R.id.bottom_sheet)

        bottomSheetBehavior = BottomSheetBehavior.from(
            contentContainer
        )

        // The cast to BottomSheetBehavior<FrameLayout> is unchecked, so a different sheet view
        // type only shows up when the controller uses it.
        val controller = BottomSheetInsetController(
            mViewDisabler,
            bottomSheetBehavior as BottomSheetBehavior<FrameLayout>,
            activity,
            null
        )

        controller.attach(binding.root) { state ->

            notifyStateChanged(state)
        }

    }

    /**
     * The sheet state integer is passed straight to showErrorCode.
     */
    private fun notifyStateChanged(state: Int) {
        mListener.showErrorCode(state)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after layout on a fresh start only; a restored sheet keeps the state applied in onCreateView.
        if (savedInstanceState == null) {
            // Posting delays the collapse until the container has been laid out.
            contentContainer.post {
                collapseSheet()
            }
        }
    }


    private fun collapseSheet() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun setupClickListeners() {
        binding.infoLayout.setOnClickListener { view -> onViewDisablerClick(view) }

        // A tap on primaryImage dismisses this fragment.
        binding.primaryImage.setOnClickListener { view -> onCloseClicked(view) }
    }

    private fun onViewDisablerClick(view: View) {
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    companion object {

        /**
         * The same key is written by newInstance and read by onCreate.
         */
        private const val ARG_LICENSE_LIBRARY: String = "license_library"

        /**
         * Always use this factory, so that onCreate finds the argument it needs to build the
         * presenter.
         */
        @JvmStatic
        fun newInstance(licenseLibrary: LicenseDetails): LicenseDetailFragment {
            val fragment = LicenseDetailFragment()
            val args = Bundle()
            args.putParcelable(ARG_LICENSE_LIBRARY, licenseLibrary)
            fragment.arguments = args
            return fragment
        }
    }
}
