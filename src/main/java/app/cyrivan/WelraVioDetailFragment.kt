/*
 * Shows a drafted job's layout form in a bottom-sheet fragment, lets the user edit, save or
 * publish it, and closes by popping the activity's back stack. Three string arguments (portal,
 * draft id and layout id) feed a view model whose draftLayout, formFields and errorMessage
 * LiveData drive the screen. A loaded layout hides the loading view, sets the title and runs
 * client scripts through ClientScriptBridge, while each field list goes to both the bridge and a
 * FormFieldsAdapter. Data loading starts only when the enter animation ends. Going back compares
 * fields with hasFormChanged and offers save or discard, and an error naming this layout offers to
 * delete the draft.
 */
package app.cyrivan

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import app.addrequest.ui.SelectableItems
import app.analytics.DraftJobsAnalytics
import assignee.AddSubFormFragment
import assignee.AssigneeFragment
import app.blueprint3.ClientScriptBridge
import app.blueprint3.JobClientScriptData
import app.attachment.model.Attachment
import app.contacts.AppException
import app.contacts.BaseBottomSheetFragment
import app.contacts.BasePresenter
import app.databinding.BaseListBinding
import app.dialogs.AlertDialogFragment
import app.form.FormFieldsAdapter
import app.form.hasFormChanged
import app.form.prepareFormFields
import app.form.scrollToFirstError
import app.form.validateFormFields
import app.joblist.JobCardViewHolder.JobCardHost
import app.res.ColorIds
import app.res.LayoutIds
import app.res.ResourceIds
import app.res.ResourceIdsB
import app.res.ResourceIdsD
import app.res.StringIds
import app.resources.AnalyticsKeys
import app.theme.ThemeManager
import app.util2.FilterUtilsKt.applyCustomFieldColumns
import app.util2.addFragment
import app.util2.containsMatchingField
import app.util2.hideKeyboardFrom
import app.util2.hideQuietly
import app.util2.launchIO
import app.util2.popBackStackIfPossible
import app.util2.popBackStackSafely
import app.util2.replaceFragment
import app.util2.setAdjustResize
import app.util2.show
import app.util2.toggleOrientation
import com.zoho.zohoflow.welraVio.viewModel.WelraVioDetailViewModel
import form.field.CustomLayout
import form.field.LayoutProfilePermission

class WelraVioDetailFragment :
    BaseBottomSheetFragment<BasePresenter>(){

    /**
     * Assigned in onCreateView; any read before that throws UninitializedPropertyAccessException,
     * as for every lateinit property.
     */
    private lateinit var mBinding: BaseListBinding

    /**
     * Falls back to "-1" when arguments are missing, the same value the draft and layout id reads
     * use; newInstance("p1", "d1", "l1") yields "p1".
     */
    private val portalId: String by lazy {
        arguments?.getString("zso_id") ?: "-1"
    }

    /**
     * Passed as the extra list to both updateDraft and publishDraft.
     */
    private val additionalFields = ArrayList<Attachment>()

    /**
     * Built on first use with requireContext(), so that first use must happen while the fragment
     * is attached.
     */
    private val presenter: ClientScriptBridge by lazy {
        ClientScriptBridge(requireContext(), portalId)
    }

    /**
     * Created once in updateFieldAdapter and shared with the bridge through presenter.adapter.
     */
    private var formAdapter: FormFieldsAdapter? = null


    /**
     * Scoped to this fragment; the factory gets the portal, draft and layout ids, each defaulting
     * to "-1".
     */
    private val viewModel: WelraVioDetailViewModel by viewModels {
        DraftLayoutViewModelFactory(
            portalId,
            arguments?.getString("draft_job_id") ?: "-1",
            arguments?.getString("layout_id") ?: "-1"
        )
    }

        override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The activity is set to resize for the keyboard so form fields stay reachable while
        // typing.
        super.onCreateView(inflater, container, savedInstanceState)
        activity?.apply {
            setAdjustResize()
        }
        // Observers can be registered before inflation because LiveData delivers only once the
        // view lifecycle is started, and by then mBinding is set.
        observeData()
        mBinding = DataBindingUtil.inflate(inflater, LayoutIds.baseList, container, false)
        // subtitleText acts as back or save, timeText runs submit scripts, and iconView opens the
        // overflow menu.
        mBinding.subtitleText.setOnClickListener {
        onSaveClick()
    }

    mBinding.timeText.setOnClickListener {
        onSubmitClick()
    }

    mBinding.iconView.setOnClickListener {
        onMenuClick()
    }

    return mBinding.root
}

  /**
   * validateFields returns Unit, which is non-null, so the elvis branch runs only when no fields
   * have loaded yet; in that case the fragment just pops.
   */
  private fun onSaveClick() {
    viewModel.formFields.value?.let {
        validateFields(it)
    }?:popBackStack()
}

private fun onSubmitClick() {
    presenter.executeOnSubmitScripts()
}

/**
 * Does nothing when the fragment is detached and activity is null.
 */
private fun popBackStack() {
    activity?.supportFragmentManager?.let { fragmentManager ->
        fragmentManager.popBackStackSafely()
    }
}

  /**
   * Before the layout loads, a tap on the menu icon does nothing.
   */
  private fun onMenuClick() {
    viewModel.draftLayout.value?.let {
        showOverflowMenu()
    }
}

private fun  observeData() {
    viewModel.draftLayout.observe(viewLifecycleOwner) { layout ->
        onDraftLayoutChanged(layout)
    }

    viewModel.formFields.observe(viewLifecycleOwner) { fields ->
        onFormFieldsChanged(fields)
    }

    viewModel.errorMessage.observe(viewLifecycleOwner) { error ->
        onErrorMessageChanged(error)
    }
}

  /**
   * Loading views are hidden first so the field list shows while the layout's scripts start
   * running.
   */
  private fun onDraftLayoutChanged(layout: CustomLayout) {
    hideLoadingViews()
    setTitle(layout.name)
    addFormField(layout.layoutResponseString)
}
  private fun onFormFieldsChanged(fields: List<Any>) {
    // The bridge gets the list before the adapter so scripts and rows see the same fields.
    presenter.layoutFields = fields
    updateFieldAdapter(fields)
}
  /**
   * Only an error whose text contains the layoutAccessError string formatted with this layout id
   * is acted on; every other error is ignored here.
   */
  private fun onErrorMessageChanged(error: AppException) {
    val welraVioId = arguments?.getString("draft_job_id") ?: "-1"
    val layoutId = arguments?.getString("layout_id") ?: "-1"

    // The error names this draft's layout: let the user delete or keep the draft.
    when {
        error.errorMessage.contains(
            getString(
                ResourceIdsD.layoutAccessError,
                layoutId
            )
        ) -> {
            showDeleteConfirmation(welraVioId)
        }
    }
}

  /**
   * Goes through the overridden dismiss, so it pops the back stack rather than dismissing a
   * dialog.
   */
  private fun goBackLater() {
        dismiss()
    }

  /**
   * Hides the keyboard, prepares the fields, runs the assignee and team permission check, sends
   * the update, then closes after a short delay.
   */
  private fun saveDraft() {
        val fields = viewModel.formFields.value ?: ArrayList()
        val isValidForm = validateFormFields(fields, false)
        if (!isValidForm) {
            context?.let {
                it.hideKeyboardFrom(mBinding.draftFieldsHolder)
            }
            val updatedFields = viewModel.formFields.value ?: ArrayList()
            // Fields are read again from the view model rather than reusing the list that was
            // validated.
            val preparedFields = prepareFormFields(updatedFields)
            viewModel.checkAssigneeAndTeamFieldPermission(preparedFields)
            viewModel.updateDraft(preparedFields, additionalFields)
            // The close runs 150 ms later on the root view's handler, after the update call has
            // been issued.
            mBinding.root.postDelayed({ popBackStackLater()}, 150L)
        }
    }
    private fun popBackStackLater() {
        dismiss()
    }
  /**
   * Logs the click, prepares the fields, records containsMatchingField, shows the loader and calls
   * publishDraft with a SelectableItems callback plus a completion lambda.
   */
  private fun publishDraft2() {
        DraftJobsAnalytics.addJobClickedInDraftDetail()
        val fields = viewModel.formFields.value ?: ArrayList()
        // Three states decide who closes the screen: true means the completion lambda closes it,
        // false means it closes right after publishDraft returns, and null (formFields had no
        // value) means neither path closes it.
        var hasNamedFields: Boolean? = null
        val isValidForm = validateFormFields(fields)
        if (!isValidForm) {
            context?.let {
                it.hideKeyboardFrom(mBinding.draftFieldsHolder)
            }
            val updatedFields = viewModel.formFields.value ?: ArrayList()
            val preparedFields = prepareFormFields(updatedFields)
            viewModel.checkAssigneeAndTeamFieldPermission(preparedFields)
            hasNamedFields = viewModel.formFields.value?.let {
                it.containsMatchingField()
            }
            setupLoader()

            viewModel.publishDraft(preparedFields, additionalFields, object : SelectableItems {
                // When custom columns come back, the loader hides, the columns are applied to the
                // current fields and the list scrolls to the first error, while the fragment stays
                // open.
                override fun setItems(customColumns: List<Any?>) {
                    hideLoader()
                    viewModel.formFields.value?.let {
                        applyCustomFieldColumns(
                            it,
                            customColumns
                        )
                    }
                    viewModel.formFields.value?.let {
                        scrollToFirstError(
                            it,
                            mBinding.draftFieldsHolder
                        )
                    }
                }

                // Parcelable members required by the interface; nothing is written to the parcel.
                override fun describeContents(): Int {
                    return 0
                }

                // Clearing only hides the loader and leaves the fragment open.
                override fun clear() {
                    hideLoader()
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {
                }
            }) {
                // With hasNamedFields true, closing waits until this completion lambda runs.
                if (hasNamedFields == true) {
                    hideLoader()
                    dismiss()
                }

            }

            // With hasNamedFields false, the screen closes as soon as publishDraft returns,
            // without waiting for completion.
            if (hasNamedFields == false) {
                hideLoader()
                dismiss()
            }

        }
    }




    private fun addFormField(layoutResponseString: String) {
        // Attaches the bridge's web view for the AddForm page; each field name it reports goes to
        // onFieldSelected.
        presenter.attachWebView(ClientScriptBridge.PageType.AddForm, requireContext()) { fieldName ->
             onFieldSelected(fieldName)
        }
        val draftDetail = viewModel.welraVioDetail
        val serviceDetail = viewModel.serviceDetailOfDraftedJob
        // A draft supplies only the job id, title and service here. The prefix and stage
        // are sent empty.
        val jobClientScriptData = JobClientScriptData(
            draftDetail?.welraVioId ?: "",
            "",
            draftDetail?.title ?: "",
            serviceDetail?.serviceId ?: "",
            serviceDetail?.serviceName ?: "",
            "",
            ""
        )
        // Runs the layout's scripts for the "add" event with the draft's job data.
        presenter.runScript(
            layoutResponseString,
            "add",
            jobClientScriptData = jobClientScriptData,
            portalId = portalId
        )
    }

    private fun onFieldSelected(fieldName: String) {
         // The refresh is handed to launchIO instead of running on the calling thread.
         launchIO {
             refreshIfLayoutSelected()
        }
    }
    private fun refreshIfLayoutSelected() {
        // Publishing happens only once a layout has loaded.
        viewModel.draftLayout.value?.let {
            publishDraft2()
        }
    }

    private fun updateFieldAdapter(fields: List<Any>) {
        // The adapter is created only when the list has none, so later field updates reuse the
        // same instance.
        if (mBinding.draftFieldsHolder.adapter == null){
            formAdapter = FormFieldsAdapter(this, 0,
                clientScriptHelper = presenter,
                addSubFormRowClicked = { layoutFields, onSaveCallback ->
                    showSubFormDialog(layoutFields, onSaveCallback)
                },
                assigneeClickListener = { assigneeList, customFieldType, selectedUserId, isCurrentVisibleTab, assigneeSelectedCallback ->
                    showAssigneeDialog(assigneeList, customFieldType, selectedUserId, isCurrentVisibleTab, assigneeSelectedCallback)
                },
                dialogCallback = object : JobCardHost {
                    // Row dialogs read the view model's layout permission, and filtering is always
                    // reported as off.
                    override fun getJobFilter(): LayoutProfilePermission? {
                        return viewModel.layoutPermission
                    }

                    override fun isFilterEnabled(): Boolean? {
                        return false
                    }
                })
             mBinding.draftFieldsHolder.adapter = formAdapter
        }
        // The bridge gets the same adapter instance the list uses.
        presenter.adapter = formAdapter!!
        (mBinding.draftFieldsHolder.adapter as? FormFieldsAdapter)?.submitList(fields)
        // Forces a full rebind on top of submitList.
        formAdapter?.notifyDataSetChanged()
    }


    /**
     * Opens the sub-form screen for a row; the listener passes the whole list of selected values
     * to the caller's callback as one value.
     */
    private fun showSubFormDialog(layoutFields:  List<Any> , value: (Any) -> Unit){
        val fragment = AddSubFormFragment.newInstance(
            portalId,
            layoutFields,
            object : AddSubFormFragment.SubFormRowListener {
                override fun describeContents(): Int {
                    return 0
                }

                override fun onValuesSelected(values: List<Any?>) {
                    value(values)
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {
                }
            },
            arguments?.getString("layout_id") ?: "-1"
        )
        // The cast throws ClassCastException if the context is not an AppCompatActivity.
        replaceFragment(
            (context as AppCompatActivity).supportFragmentManager,
            fragment,
            "add_sub_form_row",
            ResourceIds.fragmentContainer,
            true
        )
    }

    /**
     * The cast throws if assigneeList is not an ArrayList, and isCurrentVisibleTab is passed on as
     * isMandatory.
     */
    private fun showAssigneeDialog(assigneeList:  List<Any>, customFieldType: String? , selectedUserId: String, isCurrentVisibleTab: Boolean, assigneeSelectedCallback: (String) -> Unit){
        val fragment = AssigneeFragment.newInstance(
            portalId,
            assigneeList as ArrayList<Any> ,
            selectedUserId,
            customFieldType.orEmpty(),
            checkAssignPermission = true,
            isMandatory = isCurrentVisibleTab,
            arguments?.getString("layout_id") ?: "-1",
            object : AssigneeFragment.AssigneeListener {
                override fun describeContents(): Int {
                    return 0
                }

                override fun onAssigneeSelected(assigneeId: String) {
                    assigneeSelectedCallback(assigneeId)
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {
                }
            }
        )

        // The assignee screen is added only while an activity is attached.
        activity?.let {
            it.supportFragmentManager.addFragment(
                fragment,
                "assigneeListFragment",
                ResourceIds.fragmentContainer,
                true
            )
        }
    }
    /**
     * A dialog that cannot be cancelled: Delete logs, asks the view model to delete the draft and
     * closes; Retain logs, closes the dialog and then closes this fragment.
     */
    private fun showDeleteConfirmation(welraVioId: String) {
        AlertDialogFragment.Builder()
            .setTitleWithArgs(ResourceIdsD.deleteDraftDialogTitle, arrayOf())
            .setCancelable(false)
            .setMessageWithArgs(ResourceIdsD.deleteDraftDialogMessage, arrayOf(getString(ResourceIdsD.deleteDraftDialogMessageArg)))
            .setPositiveButton(ResourceIdsD.deleteDraftButton, object : AlertDialogFragment.AlertButtonListener() {
                override fun onClick(dialog: AlertDialogFragment) {
                    DraftJobsAnalytics.deleteDraftClickedInCannotAccessDialog()
                    viewModel.deleteWelraVio(welraVioId)
                    dismiss()
                }
            })
            .setNegativeButton(ResourceIdsD.retainDraftButton, object : AlertDialogFragment.AlertButtonListener() {
                override fun onClick(dialog: AlertDialogFragment) {
                    DraftJobsAnalytics.retainDraftClickedInCannotAccessDialog()
                    dialog.dismiss()
                    dismiss()
                }
            }).show(requireActivity(), "WelraVio Retain/Delete Confirmation Dialog")
    }

    /**
     * Save runs saveDraft, which closes the screen itself; Discard closes the dialog and pops the
     * fragment 150 ms later without saving.
     */
    private fun showDismissDialog() {
        AlertDialogFragment.Builder()
            .setTitleWithArgs(ResourceIdsD.discardDraftDialogTitle, arrayOf())
            .setMessageWithArgs(ResourceIdsD.discardDraftDialogMessage, arrayOf())
            .setPositiveButton(ResourceIdsD.saveAsDraftButton, object : AlertDialogFragment.AlertButtonListener() {
                override fun onClick(dialog: AlertDialogFragment) {
                    DraftJobsAnalytics.saveAsDraftClickedInWelraVioBack()
                    saveDraft()
                }
            })
            .setNegativeButton(ResourceIdsD.discardButton, object : AlertDialogFragment.AlertButtonListener() {
                override fun onClick(dialog: AlertDialogFragment) {
                    dialog.dismiss()
                    mBinding.root.postDelayed( {
                        goBackLater()
                    }, 150)

                }
            })

            .show(activity as Activity, "draft view dismiss dialog")
    }


    private fun showOverflowMenu() {
        // The menu is themed with popupMenuTheme and anchored to overlayView.
        val wrapper = ContextThemeWrapper(mBinding.root.context, StringIds.popupMenuTheme)
        val popup = PopupMenu(wrapper, mBinding.overlayView)
        popup.inflate(ResourceIdsB.draftOverflowMenu)
        popup.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                ResourceIds.saveAsDraftItem -> {
                    DraftJobsAnalytics.saveAsDraftClickedInDraftDetail()
                    saveDraft()
                }
            }
            // Returns true for every item, so each click counts as handled even when only
            // saveAsDraftItem has an action.
            true
        }

        popup.show()
    }

    private fun setTitle(name: String?) {
        // "-1" leaves the existing title; a null name is not equal to "-1", so it sets the text to
        // null.
        if (name != "-1") {
            mBinding.actionText.text = name
        }
    }

    private fun hideLoadingViews() {
        mBinding.includedItem.root.hideQuietly()
        mBinding.draftFieldsHolder.show()
    }


    /**
     * Hides the keyboard, then asks before leaving if the fields changed; otherwise it pops after
     * 150 ms.
     */
    private fun validateFields(fields: List<Any>) {
        context?.let { it.hideKeyboardFrom(mBinding.draftFieldsHolder) }
        if (hasFormChanged(fields))
            showDismissDialog()
        else {
            context?.let { it.hideKeyboardFrom(mBinding.draftFieldsHolder) }
            mBinding.root.postDelayed( {
                goBackLater()
            }, 150)
        }
    }
    private fun setupLoader() {
        // The empty listener swallows taps on the loader so the form under it cannot be touched
        // while a request runs.
        mBinding.updateLoader.setOnClickListener {}
        context?.apply {
            // Both host calls get loaderColor while loading; hideLoader sets them back to the
            // theme's defaultBarColor.
            host.showErrorCode(ContextCompat.getColor(this, ColorIds.loaderColor))
            host.showMessageCode(ContextCompat.getColor(this, ColorIds.loaderColor))
        }
        mBinding.updateLoader.show()
    }

     /**
      * Public, and also called from onDestroy, so it must work even when the loader is not
      * showing.
      */
     fun hideLoader() {
        mBinding.updateLoader.hideQuietly()
        context?.apply {
            host.showErrorCode(ThemeManager.instance.resolveThemeColor(this, AnalyticsKeys.defaultBarColor))
            host.showMessageCode(ThemeManager.instance.resolveThemeColor(this, AnalyticsKeys.defaultBarColor))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Orientation is toggled once the host activity has been created.
        activity?.apply {
            this.toggleOrientation()
        }
    }

    override fun onDestroy() {

        // Runs before super so the host colors are restored if the fragment is destroyed
        // mid-request.
        hideLoader()
        super.onDestroy()
    }

    /**
     * Replaces the bottom-sheet dismissal with a back-stack pop on the activity's fragment
     * manager; it does nothing while detached.
     */
    override fun dismiss() {
        activity?.supportFragmentManager?.let {
            it.popBackStackIfPossible()
        }
    }

    /**
     * On enter, the loaded animation is returned and viewModel.loadData starts when it ends; exits
     * keep the default animation.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val animation = super.onCreateAnimation(transit, enter, nextAnim)
        if (enter) {
            val animationCompat = AnimationUtils.loadAnimation(context, nextAnim)
            animationCompat?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    viewModel.loadData()

                }
                override fun onAnimationRepeat(animation: Animation?) {}
            })
            return animationCompat
        }
        return animation
    }

    companion object {

        /**
         * Stores the three ids under the keys read by portalId, the view model factory and the
         * dialogs.
         */
        @JvmStatic
        fun newInstance(portalId: String, welraVioId: String , layoutId:String) : WelraVioDetailFragment {
            val fragment = WelraVioDetailFragment()
            fragment.arguments = Bundle().apply {
                putString("zso_id", portalId)
                putString("draft_job_id", welraVioId)
                putString("layout_id", layoutId)
            }
            return fragment
        }

    }

}
