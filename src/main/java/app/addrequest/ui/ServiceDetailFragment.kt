/*
 * Shows one service's add form in a bottom sheet. The presenter is keyed by the portal and service
 * ids from the arguments and delivers the layout to showDetails, which hands it to the script
 * bridge; field lists arriving through any of the list callbacks go to showFields. showFields
 * snapshots the handed fields and submits them to the rows, and the layout manager later adopts
 * them as formFields, carrying over values typed in the meantime. submitForm runs the bridge's
 * scripts, whose callback reaches addJob, and dismiss2 offers a draft when formFields has changed.
 */
package app.addrequest.ui

import android.os.Bundle
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.blueprint3.ClientScriptBridge
import app.dialogs.AlertDialogFragment
import app.contacts.BaseBottomSheetFragment
import app.contacts.PresenterCache
import app.form.FormFieldsAdapter
import app.form.FormFieldsData
import app.form.clearFieldErrors
import app.form.hasFormChanged
import app.form.mergeFieldValues
import app.form.prepareFormFields
import app.form.scrollToFirstError
import app.form.validateFormFields
import app.joblist.JobCardViewHolder.JobCardHost
import app.portal3.PortalPresenter
import app.res.ResourceIds
import app.res.ResourceIdsD
import app.util2.FilterUtilsKt.applyCustomFieldColumns
import app.util2.addFragment
import app.util2.replaceFragment
import assignee.AddSubFormFragment
import assignee.AssigneeFragment
import form.field.CustomLayout
import form.field.LayoutProfilePermission

/**
 * The add form of one service, shown inside [AddRequestFragment]: [PortalPresenter] loads the
 * service's layout, its fields are listed for input, and [submitForm] adds the job.
 */
class ServiceDetailFragment : BaseBottomSheetFragment<PortalPresenter>(), ServiceListView {

    /**
     * The sheet's only view; showFields, addJob and setEditable need onCreateView to have run
     * first, since it is lateinit.
     */
    private lateinit var fieldsHolder: RecyclerView
    /** The fields the rows are bound to: the form reads, sends and keeps these. */
    private var formFields: List<Any> = emptyList()
    /** The fields handed to the rows last, and their values then by column (as copied from the rows shown). */
    private var nextFields: List<Any> = emptyList()
    private var nextValues: Map<String?, String> = emptyMap()
    /**
     * Both ids fall back to "-1" when the arguments or the key are missing.
     */
    private val portalId: String by lazy { arguments?.getString("zso_id") ?: "-1" }
    private val serviceId: String by lazy { arguments?.getString("service_id") ?: "-1" }
    /**
     * Built on first use, which calls requireContext, so it must not be touched before the
     * fragment is attached.
     */
    private val formController: ClientScriptBridge by lazy { ClientScriptBridge(requireContext(), portalId) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a restore, the presenter kept in PresenterCache is taken back; when the cache has
        // none, a new one is built from the same ids.
        presenter =
            if (savedInstanceState == null) PortalPresenter(portalId, serviceId)
            else (PresenterCache.getInstance().restorePresenter(savedInstanceState) as PortalPresenter?)
                ?: PortalPresenter(portalId, serviceId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // A new list is built on each onCreateView; its adapter is attached later, on the first
        // showFields.
        fieldsHolder = RecyclerView(inflater.context)
        fieldsHolder.layoutManager = object : LinearLayoutManager(inflater.context) {
            // The rows are bound to the fields handed last from this layout on: the values typed into
            // the rows shown since those were handed go into them (a value set on them since stays
            // otherwise), and the form reads them from now on.
            override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
                val rows = (fieldsHolder.adapter as FormFieldsAdapter?)?.getCurrentList2().orEmpty()
                // Adoption waits until the adapter's current rows are the handed fields
                // themselves, compared by identity element by element, e.g. rows [a, b] against
                // handed [a, b'] do not match; with no adapter yet there are no rows, which
                // matches only an empty hand-off.
                if (nextFields !== formFields && rows.size == nextFields.size && rows.indices.all { rows[it] === nextFields[it] }) {
                    formFields = mergeFieldValues(nextFields, formFields.filter { it is FormFieldsData && it.userEnteredData != nextValues[it.layoutField.columnId] })
                }
                super.onLayoutChildren(recycler, state)
            }
        }
        // Opaque, so that the service list it is added over does not show through.
        fieldsHolder.setBackgroundColor(android.graphics.Color.WHITE)
        return fieldsHolder
    }

    /** Runs the service's submit scripts; their result adds the job. */
    fun submitForm() {
        formController.submit()
    }

    /** Clears the field errors and shows the fields again. */
    fun resetViewModel() {
        // Uses nextFields, the list handed last, and showFields then retakes the value snapshot
        // from those fields as they stand.
        clearFieldErrors(nextFields)
        showFields(nextFields)
    }

    /**
     * Back from the form: a changed form may be kept as a draft before the sheet goes back to its
     * service list.
     */
    override fun dismiss2() {
        if (!hasFormChanged(formFields)) {
            (parentFragment as? ListActions)?.retry()
            return
        }
        AlertDialogFragment.Builder()
            .setTitleWithArgs(ResourceIdsD.discardDraftDialogTitle, arrayOf())
            .setMessageWithArgs(ResourceIdsD.discardDraftDialogMessage, arrayOf())
            .setPositiveButton(ResourceIdsD.saveAsDraftButton, object : AlertDialogFragment.AlertButtonListener() {
                override fun onClick(dialog: AlertDialogFragment) {
                    // The draft is built from formFields, the fields the rows are bound to, not
                    // from the list handed last.
                    presenter.addDraft(prepareFormFields(formFields))
                    (parentFragment as? ListActions)?.retry()
                }
            })
            .setNegativeButton(ResourceIdsD.discardButton, object : AlertDialogFragment.AlertButtonListener() {
                override fun onClick(dialog: AlertDialogFragment) {
                    dialog.dismiss()
                    (parentFragment as? ListActions)?.retry()
                }
            })
            .show(requireActivity(), "add job dismiss dialog")
    }

    private fun addJob() {
        // A true result stops here: the view scrolls to the first field in error and nothing is
        // sent.
        if (validateFormFields(formFields)) {
            scrollToFirstError(formFields, fieldsHolder)
            return
        }
        // The presenter answers on the task's worker thread: the form is touched on the main thread.
        presenter.addJob(prepareFormFields(formFields), object : SelectableItems {
            override fun setItems(list: List<Any?>) {
                fieldsHolder.post {
                    // formFields is updated from the returned list first, so the scroll below
                    // works on the updated fields.
                    applyCustomFieldColumns(formFields, list)
                    scrollToFirstError(formFields, fieldsHolder)
                }
            }

            override fun clear() {
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
            }
        }) {
            // Once the job is added the whole add request sheet closes.
            fieldsHolder.post { (parentFragment as? ListActions)?.dismiss2() }
        }
    }

    private fun showFields(list: List<*>) {
        @Suppress("UNCHECKED_CAST")
        nextFields = list as List<Any>
        // The snapshot that onLayoutChildren compares formFields against, where a differing value
        // counts as typed since; for duplicate column ids the last field's value is kept.
        nextValues = nextFields.filterIsInstance<FormFieldsData>().associate { it.layoutField.columnId to it.userEnteredData }
        // The adapter and its callbacks are built on the first call only; later calls only
        // resubmit.
        if (fieldsHolder.adapter == null) {
            val adapter = FormFieldsAdapter(this, 0, formController,
                addSubFormRowClicked = { layoutFields, onSave -> showSubFormDialog(layoutFields, onSave) },
                assigneeClickListener = { assignees, fieldType, selectedId, isMandatory, onSelected ->
                    showAssigneeDialog(assignees, fieldType, selectedId, isMandatory, onSelected)
                },
                dialogCallback = object : JobCardHost {
                    // Row permissions come from the presenter's portal info at the moment a row
                    // asks.
                    override fun getJobFilter(): LayoutProfilePermission? = presenter.getPortalInfo()

                    override fun isFilterEnabled(): Boolean? = false
                })
            fieldsHolder.adapter = adapter
            formController.adapter = adapter
        }
        formController.layoutFields = nextFields
        (fieldsHolder.adapter as FormFieldsAdapter).submitList(nextFields)
    }

    private fun showSubFormDialog(layoutFields: List<Any>, onSave: (Any) -> Unit) {
        val fragment = AddSubFormFragment.newInstance(portalId, layoutFields,
            object : AddSubFormFragment.SubFormRowListener {
                override fun onValuesSelected(values: List<Any?>) {
                    onSave(values)
                }

                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                }
            }, serviceId)
        // The sub-form goes into the activity's fragment container, and the cast throws
        // ClassCastException when the context is not an AppCompatActivity; saved values return
        // through onSave.
        replaceFragment((context as AppCompatActivity).supportFragmentManager, fragment,
            "add_sub_form_row", ResourceIds.fragmentContainer, true)
    }

    private fun showAssigneeDialog(assignees: List<Any>, fieldType: String?, selectedId: String,
                                   isMandatory: Boolean, onSelected: (Any) -> Unit) {
        // assignees must be an ArrayList at runtime or the cast throws; the chosen id returns
        // through onSelected.
        val fragment = AssigneeFragment.newInstance(portalId, assignees as ArrayList<Any>, selectedId,
            fieldType.orEmpty(), checkAssignPermission = true, isMandatory = isMandatory, serviceId,
            object : AssigneeFragment.AssigneeListener {
                override fun onAssigneeSelected(assigneeId: String) {
                    onSelected(assigneeId)
                }

                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                }
            })
        // With no activity attached, the safe call skips this and nothing is shown.
        activity?.supportFragmentManager?.addFragment(fragment, "assigneeListFragment",
            ResourceIds.fragmentContainer, true)
    }

    override fun showDetails(title: String, list: List<*>, name: String, description: String) {
        // Only the bridge gets this layout; the rows show what the list callbacks hand to
        // showFields.
        formController.layoutFields = list as List<Any>
        // Attaching with addJob as the AddForm page's callback is what links submitForm's scripts
        // to sending the job.
        formController.attachWebView(ClientScriptBridge.PageType.AddForm, requireContext()) { addJob() }
        // The scripts run for the "create" action with no job data.
        formController.runScript(title, "create", jobClientScriptData = null, portalId = portalId)
    }

    /**
     * Each list callback below feeds showFields alike, ignoring refresh and customLayout, so any
     * list the presenter sends becomes the form's fields.
     */
    override fun showServices(list: List<*>, refresh: Boolean) = showFields(list)

    override fun showList(list: List<*>) = showFields(list)

    override fun appendList(list: List<*>) = showFields(list)

    override fun updateList(list: List<*>, refresh: Boolean) = showFields(list)

    override fun showFilters(list: List<*>, customLayout: CustomLayout) = showFields(list)

    override fun setEditable(editable: Boolean) {
        fieldsHolder.isEnabled = editable
        formController.setEnabled(editable)
    }

    /**
     * Progress is left to the parent sheet; with no ListActions parent nothing happens.
     */
    override fun showProgress() {
        (parentFragment as? ListActions)?.refresh()
    }

    override fun hideProgress() {
        (parentFragment as? ListActions)?.hideLoading()
    }

    override fun showMessage(message: String) {
        titleState.set(message)
    }

    override fun showTitle(title: String) {
        // The sheet shows no service icon.
    }

    override fun showEmptyState() {
    }

    companion object {
        @JvmStatic
        fun newInstance(portalId: String, serviceId: String): ServiceDetailFragment {
            // These keys are the ones portalId and serviceId read back.
            val fragment = ServiceDetailFragment()
            val arguments = Bundle()
            arguments.putString("zso_id", portalId)
            arguments.putString("service_id", serviceId)
            fragment.arguments = arguments
            return fragment
        }
    }
}
