/*
 * Shows a bottom sheet holding a list of form fields built from the layout fields it is given,
 * lets the user fill them in and hands the prepared values back through a parcelable listener.
 * newInstance puts the portal id, listener and service id in the arguments bundle and sets
 * layoutFields directly on the instance. onCreateView then reads the listener, attaches the script
 * bridge's web view and submits the built section items to the adapter. Save validates the fields,
 * prepares their values, notifies the listener and pops the back stack, while close only pops it.
 * Nested sub forms and assignee pickers open as further fragments whose results come back through
 * callback wrappers.
 */
package assignee

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.blueprint3.ClientScriptBridge
import app.contacts.BaseBottomSheetFragment
import app.contacts.BasePresenter
import app.databinding.FragmentListBinding
import app.form.FormFieldsAdapter
import app.form.FormLayouts
import app.form.prepareFormFields
import app.form.validateFormFields
import app.joblist.JobCardViewHolder
import app.res.ResourceIds
import app.res.ResourceIdsA
import app.util2.addFragment
import app.util2.hideKeyboardFrom
import app.util2.popBackStackIfPossible
import app.util2.replaceFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import form.field.FormField
import form.field.LayoutProfilePermission

class AddSubFormFragment : BaseBottomSheetFragment<BasePresenter>() {

    /**
     * Read from the arguments in onCreateView; calls on it are null-safe, so with no listener the
     * saved values are simply dropped.
     */
    private var listener: SubFormRowListener? = null

    lateinit var binding: FragmentListBinding
    /**
     * Set in onCreateView and read again on save, so saving before the view exists would throw for
     * an uninitialized lateinit.
     */
    lateinit var formFields: List<Any>
    /**
     * Read on first use, falling back to "-1" when there are no arguments or no "zso_id" entry.
     */
    private val portalId: String by lazy { readPortalIdArgument() }
    /**
     * Built on first use through requireContext, so the fragment must be attached by then;
     * onCreateView is the first place that touches it.
     */
    private val fieldLoader: ClientScriptBridge by lazy { createFieldLoader() }
    /**
     * Not stored in the arguments bundle, so only newInstance fills it; an instance created any
     * other way starts with an empty list.
     */
    var layoutFields: MutableList<Any?> = ArrayList()

    companion object Factory {
        @JvmStatic
        fun newInstance(
            portalId: String,
            layoutFields: List<*>,
            listener: SubFormRowListener,
            serviceId: String,
        ): AddSubFormFragment {
            val fragment = AddSubFormFragment()

            // Each id is kept under its own argument key
            fragment.arguments = Bundle().apply {
                putString("zso_id", portalId)
                putParcelable("add_sub_form_row", listener)
                putString("service_id", serviceId)
            }
            // The caller's list instance is kept through an unchecked cast rather than copied into
            // a new list.
            fragment.layoutFields = layoutFields as MutableList<Any?>
            return fragment
        }
    }

    /**
     * Parcelable so the listener can travel in the fragment's arguments bundle.
     */
    interface SubFormRowListener : Parcelable {
        fun onValuesSelected(values: List<Any?>)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(inflater, ResourceIdsA.fragment_list, container, false)
        listener = arguments?.getParcelable("add_sub_form_row")
        // Binds the bridge to the add-form page type; the string it reports back is passed to
        // ignoreSelection, which does nothing with it.
        fieldLoader.attachWebView(ClientScriptBridge.PageType.AddForm, requireContext()) {ignoreSelection(it)}

        // The layout fields sit between two empty lists, and the result is cast to List<Any> for
        // the adapter and for saving.
        formFields = FormLayouts.buildSectionItems(ArrayList<Any>(), layoutFields, ArrayList<Any>()) as List<Any>

        refreshAdapter(formFields)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Expanding is posted so it runs after the content container has been laid out.
        contentContainer = binding.root.findViewById(ResourceIds.content_container)
        binding.closeButton.setOnClickListener(this::onCloseClicked)
        binding.saveButton.setOnClickListener(this::onSaveClicked)
        contentContainer?.post {
            expandBottomSheet()
        }
    }

   private fun ignoreSelection(it: String) {

   }

    private fun onCloseClicked(view: View) {
        activity?.supportFragmentManager?.popBackStackIfPossible()
    }

    private fun onSaveClicked(view: View) {
        submitFormFields()
    }

    private fun submitFormFields() {
        // A true result from validateFormFields ends the save here, leaving the sheet open with
        // nothing sent to the listener.
        if (validateFormFields(formFields)) return

        val values = prepareFormFields(formFields)
        listener?.onValuesSelected(values)
        // The keyboard is hidden while the view is still attached, before the fragment is popped.
        context?.hideKeyboardFrom(binding.root)
        activity?.supportFragmentManager?.popBackStackIfPossible()
    }

    private fun expandBottomSheet() {
        // Going through hidden first means the last assignment always leaves the sheet in the
        // collapsed state.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun createFieldLoader(): ClientScriptBridge {
        return ClientScriptBridge(requireContext(), portalId)
    }

    private fun refreshAdapter(fields: List<Any>) {
        // The adapter is built only once; later calls skip straight to submitting the new field
        // list.
        if (binding.list.adapter == null) {
            // Nested sub-form clicks open another AddSubFormFragment, assignee clicks open the
            // assignee picker, and EmptyFieldPickerCallbacks supplies no job filter.
            val adapter = FormFieldsAdapter(
                this,
                3,
                fieldLoader,
                { },
                { layoutFields, onSaveCallback ->
                    openAddSubFormRow(layoutFields, onSaveCallback)
                },
                { assigneeList, url, selectedUserId, isRequired, assigneeSelectionCallback ->
                    openAssigneeList(assigneeList, url, selectedUserId, isRequired, assigneeSelectionCallback)
                },
                EmptyFieldPickerCallbacks(),
            )
            if (binding.list.adapter == null) {
                binding.list.adapter = adapter
            } else {
                binding.list.swapAdapter(adapter, false)
            }
        }

        val adapter = binding.list.adapter as? FormFieldsAdapter
        adapter?.submitList(fields)
    }

    private fun openAddSubFormRow(
        layoutFields: List<Any>,
        onSaveCallback: (List<Any?>) -> Unit,
    ) {
        // The nested sheet reuses this portal id, gets "-1" as its service id and returns its
        // values through the wrapped callback.
        val addFormFragment = Factory.newInstance(portalId, layoutFields, SelectionCallbackListener(onSaveCallback), "-1")

        // Throws ClassCastException if the context is not an AppCompatActivity; the nested sheet
        // replaces what fragment_container shows, under the tag add_sub_form_row.
        replaceFragment((context as AppCompatActivity).supportFragmentManager,
            addFormFragment,
            "add_sub_form_row",
            ResourceIds.fragment_container,
            true,
        )
    }

    private fun openAssigneeList(
        assigneeList: List<Any>,
        url: String?,
        selectedUserId: String,
        isRequired: Boolean,
        assigneeSelectionCallback: (String) -> Unit
    ) {
        // The cast fails for any list that is not an ArrayList of FormField, and a null url is
        // passed on as an empty string.
        val fragment = AssigneeFragment.newInstance(
            portalId,
            assigneeList as ArrayList<FormField>,
            selectedUserId,
            url ?: "",
            true,
            isRequired,
            "-1",
            AssigneeSelectionListener(assigneeSelectionCallback)
        )

        // Added rather than replaced, so this sheet stays in the container underneath the picker.
        activity?.supportFragmentManager?.addFragment(fragment, "assigneeListFragment", ResourceIds.fragment_container, true)
    }

    private fun readPortalIdArgument(): String {
        return arguments?.getString("zso_id") ?: "-1"
    }

    /**
     * Wraps a plain callback in the parcelable AssigneeListener type that AssigneeFragment expects
     * in its arguments.
     */
    internal class AssigneeSelectionListener(val callback: (assigneeId: String) -> Unit) : AssigneeFragment.AssigneeListener {

        override fun onAssigneeSelected(assigneeId: String) {
            callback.invoke(assigneeId)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {

        }
    }

    /**
     * Wraps a plain callback as a SubFormRowListener so a nested sheet can return its values to
     * the field that opened it.
     */
    internal class SelectionCallbackListener(val callback: (values: List<Any?>) -> Unit) : SubFormRowListener {

        override fun onValuesSelected(values: List<Any?>) {
            callback.invoke(values)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {

        }
    }

    /**
     * Host that reports no job filter and filtering as off.
     */
    internal class EmptyFieldPickerCallbacks : JobCardViewHolder.JobCardHost {
        override fun getJobFilter(): LayoutProfilePermission? {
            return null
        }

        override fun isFilterEnabled(): Boolean? {
            return false
        }

    }
}
