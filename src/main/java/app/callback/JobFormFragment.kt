package app.callback

import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.attachment.model.Attachment
import app.attachments4.AttachmentPresenter
import app.attachments6.FilePickerDialog
import app.blueprint3.ClientScriptBridge
import app.blueprint3.JobClientScriptData
import app.contacts.BaseBottomSheetFragment
import app.contacts.PresenterCache
import app.contacts.TaskRunner
import app.databinding.AddCardBinding
import app.form.FormFieldsAdapter
import app.form.validateFormFields
import app.form.prepareFormFields
import app.form.scrollToFirstError
import app.joblist.JobCardViewHolder
import app.res.ColorIds
import app.res.LayoutIds
import app.res.ResourceIds
import app.res.StringIds
import app.resources.AnalyticsKeys
import app.theme.ThemeManager
import app.util2.AttachmentFactory
import app.media.MediaItem
import app.util2.PrefsUtils
import app.util2.addFragment
import app.util2.FilterUtilsKt.applyCustomFieldColumns
import app.util2.containsMatchingField
import app.util2.messageLiveData
import app.util2.serviceLiveData
import app.util2.handlePermissionResult
import app.util2.hideKeyboardFrom
import app.util2.hideQuietly
import app.util2.launchIO
import app.util2.popBackStackSafely
import app.util2.postOnMainThread
import app.util2.replaceFragment
import app.util2.requestStoragePermission
import app.util2.setAdjustResize
import app.util2.show
import app.util2.toggleOrientation
import app.util2.unlockOrientation
import assignee.AddSubFormFragment
import assignee.AssigneeFragment
import com.zoho.zohoflow.ServiceFactory
import fileChooser.FileChooser
import form.field.LayoutProfilePermission

/**
 * Bottom sheet that edits a job's form fields, backed by an AttachmentPresenter and implementing
 * the JobListener callbacks that presenter drives. onCreate creates or restores the presenter,
 * onCreateView binds it to the layout, and an enter animation attaches it to this fragment once
 * the animation ends. Field lists from onLoaded, onMerged or onUpdated reach a FormFieldsAdapter
 * on the main thread, while formController runs the client script in a web view and performs
 * submission.
 */
class JobFormFragment : BaseBottomSheetFragment<AttachmentPresenter>(), JobListener {

    private lateinit var mBinding: AddCardBinding
    /**
     * Built on first use, so the fragment must be attached by then: requireContext throws
     * otherwise. The portal id comes from the arguments bundle.
     */
    private val formController:ClientScriptBridge by lazy <ClientScriptBridge> { createFormController() }
    /**
     * Assigned in initializeForm just before the uploader is opened; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: (List<*>) -> Unit
    private lateinit var videoCompressionProgress: (Uri, Long, Long, Long) -> Unit
    private val jobClientScriptDataLazy by lazy { loadJobClientScriptData() }
    /**
     * Stays "-1" until onCreate reads layout_id from the arguments; the subform and assignee
     * pickers receive it.
     */
    private var layoutId = "-1"
    /**
     * Each emitted value is cast to Boolean?, so a value of any other type throws
     * ClassCastException. A single instance is kept so onDestroy can remove exactly the observer
     * that subscribeToEvents added.
     */
    private val observer = Observer<Any> { onRefreshRequested(it as Boolean?) }
    /**
     * Both lazies read the arguments once and cache the result; a missing key yields "-1" or
     * false.
     */
    private val portalIdLazy by lazy { loadPortalId() }
    private val isMyRequestLazy by lazy { loadIsMyRequest() }

    private fun loadPortalId(): String = arguments?.getString("zso_id") ?: "-1"

    private fun loadIsMyRequest(): Boolean = arguments?.getBoolean("is_my_request") ?: false

    /**
     * Null when the bundle has no job_client_script_data entry; runScript then receives null.
     */
    private fun loadJobClientScriptData(): JobClientScriptData? =arguments?.getParcelable("job_client_script_data")

    private fun createFormController(): ClientScriptBridge {
        return ClientScriptBridge(requireContext(), getPortalId())
    }

    /**
     * Only an emitted true reloads attachments; false and null are ignored.
     */
    private fun onRefreshRequested(it: Boolean?) {
        if (it != null && it) {
            presenter.refreshAttachments()
        }
    }

    private fun popBackStackIfNeeded(result: Boolean) {
        if (result) {
            activity?.supportFragmentManager?.let {
                it.popBackStackSafely()
            }
        }
    }

    /**
     * The shared message LiveData is set to true and then straight back to null, so current
     * observers see a single true while observers added later get null instead of a replayed true.
     * Back handling is then left to the activity.
     */
    private fun onBackClicked(view: View) {
        messageLiveData.value = true
        messageLiveData.value = null
        activity?.onBackPressed()
    }

    /**
     * Submission is delegated entirely to the script bridge, which validates and posts the form.
     */
    private fun onSubmitClicked(view: View) {
        formController.submit()
    }

    private fun onNoOpClick(view: View) {
    }

    /**
     * Example: requestCode 1 selects mode 7, which startUpload caps at 10 files; any other code
     * selects mode 11, capped at 5. The uploader always starts with an empty selection list.
     */
    private fun initializeForm(requestCode: Int, fileCount: Int) {
        videoCompressionProgress =  { uri , total, current, progressValue ->
            onVideoProgressUpdate(uri, total, current, progressValue)
        }
        listener = { formFields ->
            onFieldsChanged(formFields)
        }
        val selectedMode = if (requestCode == 1) 7 else 11
        showFormUploader(selectedMode, ArrayList<Any>(), videoCompressionProgress, listener)
    }

    private fun onVideoProgressUpdate(
        uri: Uri,
        total: Long,
        current: Long,
        progressValue: Long
    ) {
        // no-op
    }

    private fun onFieldsChanged(formFields: List<*>) {
        // no-op
    }

    private fun showFormUploader(
        selectedMode: Int,
        selectedFiles: List<*>,
        videoCompressionProgress: (Uri, Long, Long, Long) -> Unit,
        listener: (List<*>) -> Unit
    ) {
        // The chooser opens only from inside the permission callback, so nothing is shown until
        // storage access has been dealt with.
        requestStoragePermission {
            startUpload(selectedMode, selectedFiles, videoCompressionProgress, listener)
        }

    }

    private fun startUpload(selectedMode: Int, selectedFiles:  List<*>, videoCompressionProgress: (Uri, Long, Long, Long) -> Unit, listener: (List<*>) -> Unit) {
        // Mode 11 allows 5 files and every other mode allows 10, e.g. 7 gives 10.
        val maxNoOfFiles = if (selectedMode == 11) 5 else 10
        val manager = activity?.supportFragmentManager
        // Each file is limited to 50 times FileChooser.sizeUnitSquared in decimal units. The count
        // of already selected files is passed so the chooser knows how many are taken.
        val explorer = FileChooser.Builder(manager, context, "com.zoho.blueprint.fileprovider")
            .withMaxIndividualFileSize((50 * FileChooser.sizeUnitSquared).toLong())
            .withMaxNoOfFiles(maxNoOfFiles)
            .withCurrentSelectedFiles(selectedFiles.size)
            .withSizeUnit(FileChooser.FileSizeUnit.DECIMAL)
            .withFileManager(TaskRunner.getInstance())
            .withCanShowGalleries(PrefsUtils.canShowAllFileChooserOptions())
            .withListener(  UploadCallback(videoCompressionProgress, listener))
            .build()
        explorer.show()
    }

    /**
     * Adapts the picker's events to the two lambdas: selections become local attachments, and
     * progress is forwarded unchanged.
     */
    private class UploadCallback(
        private val progressListener: (Uri, Long, Long, Long) -> Unit,
        private val selectedListener: (List<*>) -> Unit
    ) : FilePickerDialog.Listener() {
        override fun onFilesSelected(data: List<MediaItem>) {
            // Raw picker results are turned into attachment objects before the listener sees them.
            val selectedAttachments = AttachmentFactory.toLocalAttachments(data.map { it.uri })
            selectedListener(selectedAttachments)
        }

        override fun onFileProgress(
            receiver: Uri,
            total: Long,
            current: Long,
            progressValue: Long
        ) {
            progressListener(receiver, total, current, progressValue)
        }
    }

    /**
     * The adapter is built only while the RecyclerView has none. It wires attachment, subform and
     * assignee callbacks plus FormFieldsSource, and is also stored in formController so the script
     * bridge drives the same adapter the list shows. Later calls skip construction and only submit
     * the new list.
     */
    private fun updateFieldsAdapter(formFields: List<*>) {
        if (mBinding.fieldsHolder.adapter == null) {
            val adapter: FormFieldsAdapter = FormFieldsAdapter(
                this,
                1,
            formController,
                { attachment: Attachment -> onAttachmentSelected(attachment) },
                { layoutFields, listener -> showSubformDialog(layoutFields, listener) },
                { assigneeList, selectedType, defaultValue, isMultiSelect, listener ->
                    showAssigneePicker(assigneeList, selectedType, defaultValue, isMultiSelect, listener)
                },
                FormFieldsSource(this)
            )

            if (mBinding.fieldsHolder.adapter == null) {
                mBinding.fieldsHolder.setAdapter(adapter)
            } else {
                mBinding.fieldsHolder.swapAdapter(adapter, false)
            }
            formController.adapter = adapter
        }
        val formFieldsAdapter = mBinding.fieldsHolder.adapter as? FormFieldsAdapter
        if (formFieldsAdapter != null) {
            // The cast is unchecked, so a list of any element type passes here, and a wrong
            // element type fails later inside the adapter.
            formFieldsAdapter.submitList(formFields as List<Any>)
        }
    }

    private fun onAttachmentSelected(attachment: Attachment) {
        // A chosen attachment goes to the presenter's addDeletedAttachment.
        presenter.addDeletedAttachment(attachment)
    }

    /**
     * Opens the subform row screen in ResourceIds.container under the tag add_sub_form_row. The
     * context must be an AppCompatActivity, or the cast throws ClassCastException.
     */
    private fun showSubformDialog(layoutFields: List<*>, listener: (List<*>) -> Unit) {
        val assigneeListFragment = AddSubFormFragment.newInstance(getPortalId(), layoutFields, SubformCallback(listener), layoutId)
        val manager = (context as AppCompatActivity).supportFragmentManager
        replaceFragment(
            manager,
            assigneeListFragment,
            "add_sub_form_row",
            ResourceIds.container,
            true
        )
    }

    /**
     * assigneeList must really be a java.util.ArrayList, or the cast throws ClassCastException. A
     * null selection type is passed on as an empty string.
     */
    private fun showAssigneePicker(
        assigneeList: List<*>,
        assigneeSelectionType: String?,
        selectedUserId: String,
        isMultiSelect: Boolean,
        listener: (String) -> Unit
    ) {
        val assigneeListFragment = AssigneeFragment.newInstance(
            getPortalId(),
            assigneeList as java.util.ArrayList<*>,
            selectedUserId,
            assigneeSelectionType ?: "",
            true,
            isMultiSelect,
            layoutId,
            AssigneeCallback(listener)

        )

        activity?.let {
            it.supportFragmentManager.addFragment(
                assigneeListFragment,
                "assigneeListFragment",
                ResourceIds.container,
                true
            )
        }
    }

    private fun getPortalId(): String = portalIdLazy

    private fun isMyRequest(): Boolean = isMyRequestLazy

    /**
     * Lets the subform screen call back into this form's lambda. writeToParcel writes nothing, so
     * the lambda lives only in this object and is not carried through a parcel.
     */
    private class SubformCallback(private val callback: (List<*>) -> Unit) : AddSubFormFragment.SubFormRowListener {
        override fun onValuesSelected(values: List<Any?>) {
            callback(values)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int
        ) {
            // no-op
        }
    }

    /**
     * Same pattern as SubformCallback for one assignee id; no state is written to the parcel.
     */
    private class AssigneeCallback(private val callback: (String) -> Unit) : AssigneeFragment.AssigneeListener {
        override fun onAssigneeSelected(assigneeId: String) {
            callback(assigneeId)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(
            dest: Parcel,
            flags: Int
        ) {
            // no-op
        }
    }

    /**
     * The result string is not inspected; any result from the add-form web view reloads
     * attachments through launchIO.
     */
    private fun onAddFormResult(result: String) {
        launchIO {
            presenter.showAttachments()
        }
    }

    /**
     * Tied to the view lifecycle, so delivery stops when the view is destroyed. It must not run
     * before onCreateView, where viewLifecycleOwner first becomes available.
     */
    fun subscribeToEvents() {
        serviceLiveData.observe(viewLifecycleOwner, this.observer)
    }

    /**
     * Restores both host bar colours to the form bar colour and hides the loader. It is skipped
     * while detached from a context, except for the loader.
     */
    override fun onRefresh() {
        context?.let {
            host.showErrorCode(ThemeManager.instance.resolveThemeColor(it, AnalyticsKeys.formBarColor))
            host.showMessageCode(ThemeManager.instance.resolveThemeColor(it, AnalyticsKeys.formBarColor))
        }
        mBinding.updateLoader.hideQuietly()

    }

    /**
     * The field list is stored in the bridge before the web view is attached, so the script can
     * see it. AddForm page results are routed to onAddFormResult, and then the script runs in
     * "detail" mode with the job script data and the bridge's portal id.
     */
    override fun onGroupLoaded(clientScript: String, formFields: List<*>) {
        val form: ClientScriptBridge = this.formController
        form.layoutFields = formFields as List<Any>
        form.attachWebView(ClientScriptBridge.PageType.AddForm, requireContext()) {
           onAddFormResult(it)
        }
        // The third script argument keeps its default value
        form.runScript(
            clientScript,
            "detail",
            jobClientScriptData = getJobClientScriptData(),
            portalId = form.getPortalId()
        )
    }

    /**
     * Shows the loader in the loader_bar colour. The empty click listener makes the loader
     * clickable, so taps on it are consumed instead of reaching views below.
     */
    override fun onComplete() {
        mBinding.updateLoader.setOnClickListener { onNoOpClick(it) }
        context?.let {
            host.showErrorCode(ContextCompat.getColor(it, ColorIds.loader_bar))
            host.showMessageCode(ContextCompat.getColor(it, ColorIds.loader_bar))
        }
        mBinding.updateLoader.show()
    }

    /**
     * Posts to the main thread so the adapter is changed there whichever thread calls this.
     */
    override fun onUpdated(formFields: List<*>) {
        postOnMainThread {
            updateFieldsAdapter(formFields)
        }
    }

    /**
     * Title and collapsed state are fixed values here and do not depend on the arguments.
     */
    override fun onSetup() {
        titleState.set("Edit Job")
        expandedState.set(false)
    }

    /**
     * Pairs with unlockOrientation in onDestroy.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            it.toggleOrientation()
        }
    }

    /**
     * Without saved state a new presenter is created. After recreation the cached presenter is
     * restored, and a new one is built if the cache returns null. Missing arguments fall back to
     * "-1" or the job string resource.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.let {
            host.showMessageCode(
                ThemeManager.instance.resolveThemeColor(
                    it,
                    AnalyticsKeys.formBarColor
                )
            )
        }
        val jobId: String = arguments?.getString("job_id") ?: "-1"
        layoutId = arguments?.getString("layout_id") ?: "-1"
        val jobSingularName =
            arguments?.getString("jobSingularName") ?: getString(StringIds.job)
        presenter = if (savedInstanceState == null) {
            ServiceFactory.createAttachmentPresenter(getPortalId(), jobId, layoutId, jobSingularName)
        } else {
            PresenterCache.getInstance().restorePresenter(savedInstanceState) as AttachmentPresenter?
                ?: ServiceFactory.createAttachmentPresenter(getPortalId(), jobId, layoutId, jobSingularName)
        }
    }

    /**
     * For entry transitions nextAnim is loaded here so a listener can attach the presenter when
     * the animation ends. The attach is posted to the root view so it runs after the binding is in
     * place. Other transitions return the superclass animation, and then no attach happens here.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val animation = super.onCreateAnimation(transit, enter, nextAnim)
        if (enter) {
            val loadAnimation = AnimationUtils.loadAnimation(context, nextAnim)
            loadAnimation?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(
                    animation: Animation?
                ) {
                    mBinding.root.post {
                        presenter.attachView(this@JobFormFragment)
                    }
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationStart(animation: Animation?) {
                }
            })
            return loadAnimation
        }
        return animation
    }

    override fun onCreateView(
        inflater: LayoutInflater,
         container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        activity?.let { it.setAdjustResize() }
        // Inflated without attaching: container only supplies layout params, and the fragment
        // manager adds the root.
        mBinding = DataBindingUtil.inflate(
            inflater,
            LayoutIds.add_card,
            container,
            false
        )
        // Needs the presenter set in onCreate; the layout binds to it as its view model.
        mBinding.setViewModel(presenter)
        // The subtitle acts as the back control and the title as the submit control.
        mBinding.subtitleText.setOnClickListener { onBackClicked(it) }
        mBinding.titleText.setOnClickListener { onSubmitClicked(it) }
        subscribeToEvents()
        return mBinding.root
    }

    /**
     * Resets the form bar colours via onRefresh and then applies the default bar colour. It also
     * drops the LiveData observer and unlocks the orientation set in onActivityCreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        onRefresh()
        context?.let {
            host.showMessageCode(
                ThemeManager.instance.resolveThemeColor(
                    it,
                    AnalyticsKeys.defaultBarColor
                )
            )
        }
        serviceLiveData.removeObserver(observer)
        activity?.let {
            it.unlockOrientation()
        }
    }

    /**
     * handlePermissionResult decides whether to call back; when it does, initializeForm reopens
     * the uploader with this requestCode choosing the mode.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        (activity as? AppCompatActivity)?.let {
            it.handlePermissionResult(requestCode, grantResults) { selectedCount ->
                initializeForm(requestCode, selectedCount)
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is detached here; the enter animation listener in onCreateAnimation
        // attaches it again.
        presenter.detachView()
    }

    /**
     * If validateFormFields returns false, the keyboard is hidden, the prepared fields go to
     * deleteAttachments with isMyRequest, and the fragment leaves the back stack. Otherwise the
     * list scrolls to the first error and shows the fields.
     */
    override fun onLoaded(formFields: List<*>) {
        val isMyRequest: Boolean = isMyRequest()
        if (!validateFormFields(formFields as List<Any>)) {
            context?.let {
                it.hideKeyboardFrom(mBinding.fieldsHolder)
            }
            // If true, the pop waits for the presenter's callback; if false, the back stack is
            // popped at once below and the callback does nothing.
            val deletedPopBackStack = formFields.containsMatchingField()
            presenter.deleteAttachments(prepareFormFields(formFields), isMyRequest) {
                popBackStackIfNeeded(deletedPopBackStack)
            }
            if (!deletedPopBackStack) {
                activity?.supportFragmentManager?.let {
                    it.popBackStackSafely()
                }
            }
            return
        }
        scrollToFirstError(formFields as List<Any>, mBinding.fieldsHolder)
        onUpdated(formFields)
    }

    /**
     * Custom field columns are applied to formFields first, so the scroll and the displayed list
     * both include them.
     */
    override fun onMerged(formFields: List<*>, customFieldColumns: List<*>) {
        applyCustomFieldColumns(formFields, customFieldColumns)
        scrollToFirstError(formFields as List<Any>, mBinding.fieldsHolder)
        onUpdated(formFields)
    }

    /**
     * Gives adapter rows the presenter's jobDetails and the is_my_request flag. It holds a strong
     * reference to the fragment for as long as the adapter keeps it.
     */
    private class FormFieldsSource(private val fragment: JobFormFragment) : JobCardViewHolder.JobCardHost {
        override fun getJobFilter(): LayoutProfilePermission? {
            return fragment.presenter.jobDetails
        }

        override fun isFilterEnabled(): Boolean {
           return fragment.isMyRequest()
        }

    }
    private fun getJobClientScriptData(): JobClientScriptData? = jobClientScriptDataLazy
    companion object {

        /**
         * Each value is stored under the key that the lazy loaders and onCreate read back, so a
         * key renamed here must also be renamed there.
         */
        fun newInstance(
            portalId: String,
            jobId: String,
            layoutId: String,
            jobSingularName: String,
            isMyRequest: Boolean,
            jobClientScriptData: JobClientScriptData
        ): JobFormFragment {
            val fragment = JobFormFragment()
            val args = Bundle()
            args.putString("zso_id", portalId)
            args.putString("job_id", jobId)
            args.putString("layout_id", layoutId)
            args.putString("jobSingularName", jobSingularName)
            args.putBoolean("is_my_request", isMyRequest)
            args.putParcelable("job_client_script_data", jobClientScriptData)
            fragment.arguments = args
            return fragment
        }
    }
}
