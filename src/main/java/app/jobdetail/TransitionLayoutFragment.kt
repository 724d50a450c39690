/*
 * Hosts a full-screen transition form that builds its fields from a CustomLayout, runs the client
 * and conditional scripts against them, and lets the user submit or cancel. The companion's
 * newInstance packs every input into the arguments; onCreateView moves them into
 * TransitionLayoutViewModel on first creation and reads them back from there on every creation.
 * Submit validates the fields, shows a loader and hands the values to the PositiveButtonListener,
 * which either closes the screen or sends field errors back through an ExtensionListParcel. The
 * submitting flag, shared by the submit and cancel handlers and onDestroy, makes sure the
 * NegativeButtonListener is notified for a cancel without also being fired when the screen closes
 * after a submit. Window changes made on entry (orientation, navigation bar colour, soft-input
 * mode) are undone in onDestroy.
 */
package app.jobdetail

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.LruCache
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.R
import assignee.AddSubFormFragment
import assignee.AssigneeFragment
import app.attachments6.FilePickerDialog
import app.blueprint3.ClientScriptBridge
import app.blueprint3.JobClientScriptData
import app.blueprint3.JsonResponses
import app.contacts.TaskRunner
import app.databinding.RecyclerListBinding2
import form.field.CustomLayout
import app.form.FormFieldsAdapter
import form.field.LayoutField
import form.field.copy
import form.field.LayoutProfilePermission
import app.form.FormLayouts.buildFilteredSectionItems
import app.form.prepareFormFields
import app.form.scrollToFirstError
import app.form.validateFormFields
import fileChooser.FileChooser
import app.job.WorkItem
import app.joblist.JobCardViewHolder
import app.res.PrefNames
import app.theme.ThemeManager
import app.util2.addFragment
import app.util2.FilterUtilsKt.applyCustomFieldColumns
import app.util2.PrefsUtils.canShowAllFileChooserOptions
import app.util2.containsMatchingField
import app.util2.handlePermissionResult
import app.util2.hideKeyboardFrom
import app.util2.hideQuietly
import app.util2.isVersionSupported
import app.util2.popBackStackSafely
import app.util2.replaceFragment
import app.util2.requestStoragePermission
import app.util2.setAdjustPan
import app.util2.setAdjustResize
import app.util2.show
import app.util2.AttachmentFactory.toLocalAttachments
import app.media.MediaItem
import app.util2.toggleOrientation
import app.util2.unlockOrientation
import com.zoho.zohoflow.jobs.jobdetail.view_model.TransitionLayoutViewModel
import kotlinx.coroutines.launch

/**
 * Window state is paired across the lifecycle: orientation is toggled in onActivityCreated and
 * unlocked in onDestroy, setAdjustResize in onCreateView is undone by setAdjustPan in onDestroy,
 * and the navigation bar colour set in onCreate is reset to the default colour in onDestroy.
 */
class TransitionLayoutFragment : Fragment() {
    /**
     * True from the moment a submit is handed to the positive listener until it reports field
     * errors, and after the cancel control has already notified the negative listener. While
     * true, onDestroy does not treat leaving the screen as a cancel.
     */
    private var submitting: Boolean = false
    private lateinit var clientScript: String
    private lateinit var conditionalScript: String
    private lateinit var layoutJsonString: String
    var formFields: List<LayoutField> = ArrayList()
        private set
    private lateinit var positiveButtonClickListener: PositiveButtonListener
    private lateinit var negativeButtonClickListener: NegativeButtonListener
    lateinit var listener: (List<Any?>) -> Unit
    private lateinit var videoCompressionProgress: (Uri, Long, Long, Long) -> Unit
    private lateinit var mBinding: RecyclerListBinding2
    private lateinit var teamId: String
    /**
     * Stays "-1" until onCreateView copies it from the view model, which uses the same default
     * when the argument is absent.
     */
    private var parentLayoutId: String = "-1"
    private lateinit var mViewModel: TransitionLayoutViewModel
    /**
     * Handed to the positive listener on submit as its deleted-attachment list.
     */
    private val deletedAttachments: ArrayList<Any> = ArrayList<Any>()
    lateinit var layout: CustomLayout
    /**
     * Read lazily from the "zso_id" argument, which onCreateView never removes, so it is still
     * present when the fragment is recreated; empty when the argument is missing.
     */
    private val portalId: String by lazy {
        arguments?.getString("zso_id") ?: ""
    }

    /**
     * Lazy because requireContext() throws until the fragment is attached, so the first use must
     * come after attachment.
     */
    private val scriptEngine: ClientScriptBridge by lazy {
        ClientScriptBridge(requireContext(), portalId)
    }

    /**
     * Callback for the submit control. Parceling writes only a marker int, and createFromParcel
     * returns a plain PositiveButtonListener, so a subclass's overrides and state are not carried
     * through a parcel round trip.
     */
    open class PositiveButtonListener() : Parcelable {

        /**
         * Receives the prepared field values, the deleted attachments, a channel for reporting
         * field errors back to the form, and closeView, which the fragment answers only when the
         * form holds a field matched by containsMatchingField.
         */
        open fun run(selectedValues: List<Any>, deletedFileAttachmentList: List<Any>, transitionFormError: ExtensionListParcel, closeView: () -> Unit) {

        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PositiveButtonListener> {
            override fun createFromParcel(parcel: Parcel): PositiveButtonListener {
                parcel.readInt()
                return PositiveButtonListener()
            }

            override fun newArray(size: Int): Array<PositiveButtonListener?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Callback for cancelling; like PositiveButtonListener, a parcel round trip gives back a base
     * instance whose run does nothing.
     */
    open class NegativeButtonListener() : Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
        open fun run() {
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<NegativeButtonListener> {
            override fun createFromParcel(parcel: Parcel): NegativeButtonListener {
                parcel.readInt()
                return NegativeButtonListener()
            }

            override fun newArray(size: Int): Array<NegativeButtonListener?> {
                return arrayOfNulls(size)
            }
        }
    }


    companion object {


        /**
         * parentJobId and workFlowTemplateData are accepted but are not put into the arguments.
         * Both listeners may be passed as null here, but onCreateView asserts them non-null with
         * !!, so a null listener makes the first onCreateView throw.
         */
        fun newInstance(
            portalId: String,
            title: String,
            parentLayoutId: String,
            layout: CustomLayout,
            teamId: String?,
            jobClientScriptData: WorkItem?,
            clientScript: String,
            layoutJsonString: String,
            conditionalScript: String,
            parentJobId: Int,
            positiveButtonListener: PositiveButtonListener?,
            workFlowTemplateData: Int,
            negativeButtonListener: NegativeButtonListener?,
        ): TransitionLayoutFragment {
            val args = Bundle()
            args.putString("zso_id", portalId)
            args.putString("title", title)
            args.putString("client_script", clientScript)
            args.putString("conditional_script", conditionalScript)
            args.putString("layoutJsonString", layoutJsonString)
            args.putString("parent_layout_id", parentLayoutId)
            args.putString("team_id", teamId)
            // The WorkItem is stored in the JobClientScriptData form that JsonResponses.toJobData
            // produces, which is the type onCreateView reads back.
            args.putParcelable("job_client_script_data", jobClientScriptData?.let { JsonResponses.toJobData(it) })
            args.putParcelable("layout", layout)
            args.putParcelable("positive_button_listener", positiveButtonListener)
            args.putParcelable("negative_button_listener", negativeButtonListener)
            val fragment =
                TransitionLayoutFragment()
            fragment.arguments = args
            return fragment

        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let { it.toggleOrientation() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let { ThemeManager.instance.setNavigationBarColor3(it, ThemeManager.instance.resolveThemeColor(context!!, PrefNames.navigationBarColor)) }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        mBinding = DataBindingUtil.inflate(inflater, R.layout.full_screen_dialog, container, false)
        mViewModel = ViewModelProvider(this).get(TransitionLayoutViewModel::class.java)
        // Only on first creation are the arguments copied into the view model and then removed; on
        // recreation the view model, which survives configuration changes, is the only source, so
        // everything below reads from it.
        if (savedInstanceState == null) {
            mViewModel.clientScript = arguments?.getString("client_script")?:""
            mViewModel.setLayoutJsonString(arguments?.getString("layoutJsonString")?:"")
            mViewModel.conditionalScript = arguments?.getString("conditional_script")?:""
            mViewModel.setTeamId(arguments?.getString("team_id")?:"")
            mViewModel.parentLayoutId = arguments?.getString("parent_layout_id")?:"-1"
            mViewModel.setTitle(requireArguments().getString("title") ?: "")
            mViewModel.jobClientScriptData = arguments?.getParcelable<JobClientScriptData>("job_client_script_data")
            mViewModel.setPositiveListenerNegativeButtons(requireArguments()?.getParcelable<PositiveButtonListener>("positive_button_listener")!!)
            mViewModel.setNegativeListenerNegativeButtons(requireArguments()?.getParcelable<NegativeButtonListener>("negative_button_listener")!!)
            mViewModel.setLayoutValue(requireArguments()?.getParcelable<CustomLayout>("layout")!!)
            arguments?.remove("client_script")
            arguments?.remove("layoutJsonString")
            arguments?.remove("conditional_script")
            arguments?.remove("team_id")
            arguments?.remove("parent_layout_id")
            arguments?.remove("job_client_script_data")
            requireArguments().remove("title")
            requireArguments().remove("positive_button_listener")
            requireArguments().remove("negative_button_listener")
        }
        clientScript = mViewModel.clientScript
        layoutJsonString = mViewModel.layoutJsonString
        conditionalScript = mViewModel.conditionalScript
        teamId = mViewModel.teamId
        parentLayoutId = mViewModel.parentLayoutId
        mBinding.emptyText.text = mViewModel.title
        positiveButtonClickListener = mViewModel.getPositiveListenerNegativeButton()!!
        negativeButtonClickListener = mViewModel.getNegativeListenerNegativeButton()!!
        layout = mViewModel.getLayout()
        // The completion lambda is empty; initializeScripts attaches the WebView again before
        // running the scripts.
        scriptEngine.attachWebView(ClientScriptBridge.PageType.Transition, requireContext()) {
        }
        // Lookup fields search the values of the job's own layout, so they carry its id.
        val layoutFields = layout.layoutFields.map { if (isVersionSupported(it.minLength)) it.copy(layoutId = parentLayoutId) else it }
        // The result is cast to List<LayoutField> without a check, so buildFilteredSectionItems
        // must only yield LayoutField items.
        formFields = buildFilteredSectionItems(layout.layoutSections, layoutFields, layout.subFormLayouts) as List<LayoutField>
        // lifecycleScope uses the main dispatcher's immediate variant, so on the main thread this
        // block runs inline, before the adapter below is built and given to scriptEngine.
        lifecycleScope.launch {
            initializeScripts(clientScript, layoutJsonString, formFields, conditionalScript)
        }
        // The literal 2 is passed to FormFieldsAdapter unchanged. The sub-form callback opens
        // AddSubFormFragment in subFormContainer and relays the saved row values to
        // onSaveCallback.
        val mAdapter = FormFieldsAdapter(this, 2, scriptEngine, addSubFormRowClicked = { layoutFields: List<Any>, onSaveCallback ->
            val sheet = AddSubFormFragment.newInstance(portalId, layoutFields as List<LayoutField>, object : AddSubFormFragment.SubFormRowListener {
                override fun onValuesSelected(values: List<Any?>) {
                    onSaveCallback.invoke(values)
                }

                override fun describeContents(): Int {
                    return 0
                }

                // Writes nothing, so a recreated copy of this listener would not carry
                // onSaveCallback.
                override fun writeToParcel(dest: Parcel, flags: Int) {
                }
            }, parentLayoutId)
            replaceFragment((context as AppCompatActivity).supportFragmentManager, sheet, "add_sub_form_row", R.id.subFormContainer, true)
        }, assigneeClickListener = { assigneeList: List<Any>, selectedEntityId: String?, selectedUserId: String, multiAssignee: Boolean, assigneeSelectionCallback: (Any) -> Unit ->
            val assigneeFragment =
                AssigneeFragment.newInstance(portalId, assigneeList as ArrayList<Any>, selectedUserId, selectedEntityId
                            ?: "", true, multiAssignee, parentLayoutId, object : AssigneeFragment.AssigneeListener {
                        override fun onAssigneeSelected(assigneeId: String) {
                            assigneeSelectionCallback(assigneeId)
                        }

                        override fun describeContents(): Int {
                            return 0
                        }

                        override fun writeToParcel(dest: Parcel, flags: Int) {
                        }
                    })
            activity?.let { it.supportFragmentManager.addFragment(assigneeFragment, "assigneeListFragment", R.id.assigneeContainer, true) }
        }, dialogCallback = object : JobCardViewHolder.JobCardHost {
            override fun isFilterEnabled(): Boolean? {
                return false
            }

            override fun getJobFilter(): LayoutProfilePermission? {
                return null
            }
        })
        // A freshly inflated binding normally has no adapter; otherwise swapAdapter with false
        // keeps the current item views so they can be reused by the new adapter.
        if (mBinding.recyclerView.adapter == null) {
            mBinding.recyclerView.adapter = mAdapter
        } else {
            mBinding.recyclerView.swapAdapter(mAdapter, false)
        }
        // The script engine is given the adapter so script results can reach the displayed fields.
        scriptEngine.adapter = mAdapter
        (mBinding.recyclerView.adapter as? FormFieldsAdapter)?.submitList(formFields)
        (mBinding.recyclerView.adapter as? FormFieldsAdapter)?.setSelectedTeamId(teamId)

        // Notifies the negative listener here and then sets submitting so onDestroy, which the
        // back press leads to, does not notify it a second time.
        mBinding.subtitleText.setOnClickListener {
            negativeButtonClickListener.run()
            submitting = true
            activity?.onBackPressed()
        }
        mBinding.titleText.setOnClickListener {
            // A false result from validateFormFields leads to submission; a true result only
            // scrolls to the first field in error.
            if (!validateFormFields(formFields)) {
                context?.let { it.hideKeyboardFrom(mBinding.recyclerView) }
                val filteredList = prepareFormFields(formFields) as MutableList<LayoutField>
                // Submitted fields are re-tagged with this form's own layout id, whereas the
                // fields shown to the user carry parentLayoutId (see the mapping in onCreateView).
                val submitList = filteredList.map { if (isVersionSupported(it.minLength)) it.copy(layoutId = layout.id) else it }
                // Set before the listener runs so that closing the screen after a successful
                // submit is not treated as a cancel in onDestroy.
                submitting = true
                // Sampled before submission: when true, closing waits for the listener to call
                // closeView; when false, the screen closes as soon as run returns.
                val containsProgress = formFields.containsMatchingField()
                showLoader()
                positiveButtonClickListener.run(submitList, deletedAttachments, object : ExtensionListParcel {
                    // Field errors from the submit: clears submitting so a later exit counts as a
                    // cancel again, hides the loader, merges the returned columns into formFields
                    // and scrolls to the first error.
                    override fun setItems(customFiledColumns: MutableList<Any?>) {
                        submitting = false
                        hideLoader()
                        applyCustomFieldColumns(
                            formFields,
                            customFiledColumns
                        )
                        scrollToFirstError(formFields, mBinding.recyclerView)
                    }

                    // Only hides the loader; submitting stays true and the form stays open.
                    override fun reset() {
                        hideLoader()
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    override fun writeToParcel(dest: Parcel, flags: Int) {
                    }
                }) {
                    // Close path for forms where containsProgress is true, triggered when the
                    // listener calls closeView.
                    if (containsProgress) {
                        hideLoader()
                        activity?.supportFragmentManager?.popBackStackSafely()
                    }
                }
                // For example, with containsProgress false the loader is hidden and the back stack
                // popped right after run returns, whether or not the listener later reports errors
                // through setItems.
                if (!containsProgress) {
                    hideLoader()
                    activity?.supportFragmentManager?.popBackStackSafely()
                }
            } else {
                scrollToFirstError(formFields, mBinding.recyclerView)
            }
        }
        activity?.let { it.setAdjustResize() };
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaving without an in-flight submit counts as a cancel and notifies the negative
        // listener, unless the screen is only being recreated for a configuration change.
        if(!submitting && activity?.isChangingConfigurations != true){
            negativeButtonClickListener.run()
        }
        // Restores the default navigation bar colour rather than the themed one applied in
        // onCreate.
        activity?.let { ThemeManager.instance.setNavigationBarColor3(it, ThemeManager.instance.resolveThemeColor(context!!, PrefNames.defaultNavigationBarColor)) }
        activity?.let { it.setAdjustPan() }
        activity?.let { it.unlockOrientation() }

    }
    /**
     * layoutFields is set before the scripts run so they can see the current fields; the view
     * model supplies the job's script data.
     */
    fun initializeScripts(clientScript: String, layoutJsonString: String, formFields: List<LayoutField>, conditionalScript: String) {
        scriptEngine.layoutFields = formFields
        scriptEngine.attachWebView(ClientScriptBridge.PageType.Transition, requireContext()) { }
        scriptEngine.runClientScriptsWithLayout(portalId, "Transition", "Transition", mViewModel.jobClientScriptData, layoutJsonString, clientScript, conditionalScript)
    }

    /**
     * Passes the result to the activity's handler, which calls back with a remaining file count
     * only in the cases it accepts; that count is not used further.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        (activity as? AppCompatActivity)?.handlePermissionResult(requestCode, grantResults)
        {
            setupVideoPicker(requestCode, it)
        }
    }

    /**
     * Both callbacks are replaced with lambdas that do nothing, and the public listener field is
     * first assigned here, so reading it before any permission result throws
     * UninitializedPropertyAccessException.
     */
    private fun setupVideoPicker(requestCode: Int, remainingFileCount: Int) {
        videoCompressionProgress = { _, _, _, _ ->

        }
        listener = {

        }
        // Request code 1 maps to picker code 7, which buildVideoPicker treats as a 10-file limit;
        // any other code maps to 11, which gives a 5-file limit.
        compressVideos(
            if (requestCode == 1) {
                7
            } else {
                11
            }, ArrayList(), videoCompressionProgress, listener
        )
    }

    /**
     * The picker is built only from inside the storage-permission request's callback.
     */
    private fun compressVideos(picker_code: Int, initialSelectedFiles: ArrayList<Any>, videoCompressionProgress: (Uri, Long, Long, Long) -> Unit, attachmentsFetchingListener: (List<Any?>) -> Unit) {
        requestStoragePermission { buildVideoPicker(picker_code, initialSelectedFiles, videoCompressionProgress, attachmentsFetchingListener) }
    }

    private fun buildVideoPicker(picker_code: Int, initialSelectedFiles: ArrayList<Any>, videoCompressionProgress: (Uri, Long, Long, Long) -> Unit, attachmentsFetchingListener: (List<Any?>) -> Unit) {
        // Only 11 gives the lower limit: 11 allows 5 files and every other code, 7 included,
        // allows 10.
        val maxFiles = if (picker_code == 11) 5 else 10
        // Each file is capped at 50 × FileChooser.sizeUnitSquared bytes, and sizes are shown in decimal
        // units.
        val filePickerDialog = FileChooser.Builder(requireActivity().supportFragmentManager, context, "com.zoho.blueprint.fileprovider")
            .withMaxIndividualFileSize((50 * FileChooser.sizeUnitSquared).toLong())
            .withMaxNoOfFiles(maxFiles)
            .withCurrentSelectedFiles(initialSelectedFiles.size)
            .withSizeUnit(FileChooser.FileSizeUnit.DECIMAL)
            .withFileManager(TaskRunner.getInstance())
            .withCanShowGalleries(canShowAllFileChooserOptions())
            .withListener(object : FilePickerDialog.Listener() {
                // Selected items are reduced to their URIs and turned into local attachments
                // before reaching the listener.
                override fun onFilesSelected(data: List<MediaItem>) {
                    attachmentsFetchingListener(toLocalAttachments(data.map { it.uri }))
                }

                override fun onFileProgress(uri: Uri, progress: Long, writtenBytes: Long, totalBytes: Long) {
                    videoCompressionProgress(uri, progress, writtenBytes, totalBytes)
                }
            }).withThumbnailCache(object : LruCache<String, Bitmap>((8 * FileChooser.sizeUnitSquared).toInt()) {
                override fun sizeOf(key: String, value: Bitmap): Int {
                    return value.byteCount
                }

            }).build()
        filePickerDialog.show()
    }

    /**
     * The empty click listener makes the overlay clickable, so taps land on it instead of the form
     * behind it while a submit is in flight; both system bars take the overlay colour.
     */
    fun showLoader() {
        mBinding.frameLoading.setOnClickListener { }
        activity?.window?.statusBarColor = ContextCompat.getColor(context!!, R.color.loaderOverlay)
        activity?.let {
            ThemeManager.instance.setNavigationBarColor3(it, ContextCompat.getColor(context!!, R.color.loaderOverlay))
        }
        mBinding.frameLoading.show()
    }

    /**
     * Restores the themed status and navigation bar colours, not the colours in place before
     * showLoader; context!! throws if the fragment is already detached when the listener reports
     * back.
     */
    fun hideLoader() {
        activity?.window?.statusBarColor = ThemeManager.instance.resolveThemeColor(context!!, PrefNames.statusBarColor)
        activity?.let {
            ThemeManager.instance.setNavigationBarColor3(it, ThemeManager.instance.resolveThemeColor(context!!, PrefNames.navigationBarColor))
        }
        mBinding.frameLoading.hideQuietly()
    }
}
