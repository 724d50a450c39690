/*
 * Shows the fields of one sub-form row in a bottom sheet. newInstance packs the identifiers into
 * the fragment's arguments, and onCreate reads them back to build a presenter, or to restore one
 * after recreation. onCreateView inflates the binding, hands it the presenter and sets up the
 * sheet, overlay and insets. showRow then fills the list with the row's fields in sequence order.
 */
package app.jobs.subform

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.LinearLayoutManager
import app.extensions.ui.LayoutFieldAdapter
import app.R
import app.contacts.BaseBottomSheetFragment
import app.contacts.PresenterCache
import app.databinding.SectionListBinding
import app.util2.BottomSheetInsetController
import app.util2.addDismissOverlay
import app.util2.popBackStackIfPossible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zoho.zohoflow.ServiceFactory
import form.field.LayoutField
import form.field.SubFormRow

class SubFormFragment : BaseBottomSheetFragment<SubFormRowPresenter>(), SubFormRowView {

    lateinit var binding: SectionListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each missing argument falls back to "-1", so a presenter is still built when the
        // fragment was created without newInstance.
        val zsoId = arguments?.getString("zso_id") ?: "-1"
        val jobId = arguments?.getString("job_id") ?: "-1"
        val sectionId = arguments?.getString("section_id") ?: "-1"
        val rowId = arguments?.getString("sub_form_row_id") ?: "-1"
        val sectionName = arguments?.getString("section_name") ?: "-1"
        // A fresh start always builds a new presenter. After recreation the cached presenter is
        // restored from the saved state, and a new one is built only if the cache returns none.
        presenter = if (savedInstanceState == null) {
            ServiceFactory.createSubFormRowPresenter(zsoId, jobId, sectionId, rowId, sectionName)
        } else {
            (PresenterCache.getInstance()
                .restorePresenter(savedInstanceState) as SubFormRowPresenter?)
                ?: ServiceFactory.createSubFormRowPresenter(zsoId, jobId, sectionId, rowId, sectionName)

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.sub_form_detail_view, container, false)
        // The presenter must already be set in onCreate, because the layout reads its section data
        // from it here.
        binding.setSection(presenter as SubFormRowPresenter)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        val view = binding.root
        // setupView runs after binding is assigned, since the inset controller attaches to
        // binding.root.
        setupView(view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.iconLeft.setOnClickListener { activity?.supportFragmentManager?.popBackStackIfPossible() }
        // Posting defers the collapse until the container has been laid out; contentContainer and
        // bottomSheetBehavior are set by setupView during onCreateView.
        contentContainer.post {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    private fun setupView(mainView: View) {
        contentContainer = mainView.findViewById(R.id.bottom_sheet)
        bottomSheetBehavior = BottomSheetBehavior.from(contentContainer)
        mViewDisabler = (mainView as ViewGroup).addDismissOverlay(
            activity?.supportFragmentManager,
            mListener,
        )
        // Errors reported by the inset controller are passed to the listener as error codes.
        BottomSheetInsetController(
            mViewDisabler,
            bottomSheetBehavior as BottomSheetBehavior<FrameLayout>,
            activity
        ).attach(binding.root) {
            mListener.showErrorCode(it)
        }
    }

    override fun showRow(subFormRow: SubFormRow) {
        // The adapter is created only on the first call; later calls reuse it and just submit the
        // new field list.
        if (binding.recyclerView.adapter == null) {
            binding.recyclerView.adapter = LayoutFieldAdapter(
                subFormRow.subFormId, ObservableBoolean(true), null,
             {}, { _, _ -> }, {}, {
                    mListener.showNotice(it)
                }) { false }
        }
        (binding.recyclerView.adapter as LayoutFieldAdapter).submitListWithEditable(
                subFormRow.layoutFields.sortedWith(RowComparator()),
                true
            )
    }

    // Orders fields by their sequence number.
    class RowComparator : Comparator<LayoutField> {
        override fun compare(p0: LayoutField, p1: LayoutField): Int {
            // Uses Kotlin's compareValues on sequenceNoValue, so lower sequence numbers come
            // first.
            return compareValues(p0.sequenceNoValue, p1.sequenceNoValue)
        }
    }

    companion object {
        fun newInstance(
            orgId: String,
            jobId: String,
            subFormId: String,
            rowId: String,
            subFormName: String
        ): SubFormFragment {
            // These keys must match the ones read in onCreate, or that value falls back to "-1".
            val fragment = SubFormFragment()
            val args = Bundle()
            args.apply {
                putString("zso_id", orgId)
                putString("job_id", jobId)
                putString("section_id", subFormId)
                putString("sub_form_row_id", rowId)
                putString("section_name", subFormName)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
