/*
 * A presenter that loads a job's edit layout into a flat list of section items for the view and,
 * in parallel, fetches layout permission flags into jobDetails. startLoading and
 * refreshAttachments start both loads; requestAttachments fills attachments and sets the model,
 * which updateView then passes to a JobListener view. deleteAttachments removes fields from the
 * submitted list according to those permissions, then saves the job together with the attachments
 * queued through addDeletedAttachment.
 */
package app.attachments4

import app.analytics.AddJobAnalytics
import app.attachment.model.Attachment
import app.callback.JobListener
import app.contacts.ApiResult
import app.contacts.AppException
import app.contacts.BackgroundTask
import app.contacts.BasePresenter
import app.form.FormInjector
import app.form.FormLayouts
import app.form.validateFormFields
import app.jobs3.EditLayoutUseCase
import app.jobs3.SaveJobUseCase
import app.layout2.FetchLayoutUseCase
import app.player.PlaybackManager
import app.portal.ui.PortalPrefs
import app.util2.PrefsHelper
import app.util2.PrefsUtils
import app.util2.dpToPx
import app.util2.launchDefault
import app.util2.messageLiveData
import app.util2.parseErrorCodes
import app.util2.removeItemByColumn
import app.util2.showAppToast
import app.util2.showToastAt
import form.field.FormColumn
import com.zoho.zohoflow.R
import com.zoho.zohoflow.ServiceFactory
import com.zoho.zohoflow.base.BaseApplication
import form.field.CustomLayout
import form.field.LayoutProfilePermission
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AttachmentPresenter(private val portalId: String,
                          private val jobId: String,
                          private val layoutId: String,
                          val jobSingularName: String
) : BasePresenter() {

    /**
     * Holds permission flags from whichever layout fetch last succeeded; stays null until one
     * does. Only deleteAttachments reads it, and only when the portal is not on the new version.
     */
    var jobDetails : LayoutProfilePermission? = null
        private set
    /**
     * Replaced as a whole on each successful edit-layout load, so lists the view received earlier
     * are not updated.
     */
    var attachments = mutableListOf<Any>()
    /**
     * Builds up through addDeletedAttachment and is sent with every save. It is cleared only when
     * a save succeeds, so after a failure the same items go out again on the next save.
     */
    private val deletedAttachments = mutableListOf<Attachment>()
    private val fetchTerminalUseCase: FetchLayoutUseCase = FormInjector.createFormRepository()


    // Starts both permission requests in a separate scope without waiting for them.
    private suspend fun loadAttachments() {
        CoroutineScope(Dispatchers.IO).launch {
            launch { fetchLinkedAttachments() }
            launch { fetchAttachments() }
        }
    }


    /**
     * Request type 2 loads the edit layout. On success the sections, fields and subform layouts
     * become one item list, which is validated before setModel. On failure the loading flag is
     * reset and the toast is posted through the presenter's handler.
     */
    private fun requestAttachments() {
        val task = ServiceFactory.createEditLayoutUseCase()
        val requestValues = EditLayoutUseCase.RequestValue(2, portalId, jobId, layoutId)
        this.taskRunner.executeWrapped(task, requestValues, object : BackgroundTask.TaskCallback<EditLayoutUseCase.ResponseValue> {


            override fun onSuccess(response: EditLayoutUseCase.ResponseValue) {
                attachments = FormLayouts.buildSectionItems(response.editLayout.layoutSections,
                    response.editLayout.layoutFields,response.editLayout.subFormLayouts) as MutableList<Any>
                validateFormFields(attachments)
                setModel(response.editLayout)
            }

            private fun showErrorToast() {
                val message = BaseApplication.getInstance().getString(R.string.w1)
                showAppToast(message)
            }

            override fun onFailure(errorMessage: AppException) {
                this@AttachmentPresenter.loadingState.set(false)
                this@AttachmentPresenter.handler.post { showErrorToast() }
            }
        })
    }


    /**
     * Uses request type 2; a failure leaves jobDetails as it was.
     */
    private suspend fun fetchLinkedAttachments() {
        val result = fetchTerminalUseCase.runUseCase(
            FetchLayoutUseCase.RequestValue(
                orgId = portalId, layoutId = layoutId,
                requestType = 2))
            when (result) {
                is ApiResult.Success -> {
                    this.jobDetails = result.data as LayoutProfilePermission?
                }

                is ApiResult.Failure -> {

                }
            }
    }


        /**
         * Uses request type 0 and writes the same field as fetchLinkedAttachments, so the last
         * success to finish decides jobDetails.
         */
        private suspend fun fetchAttachments() {
            val result = fetchTerminalUseCase.runUseCase(
                FetchLayoutUseCase.RequestValue(
                    orgId = portalId, layoutId = layoutId,
                    requestType = 0))

                when (result) {
                    is ApiResult.Success -> {
                        this.jobDetails = result.data as LayoutProfilePermission?
                    }

                    is ApiResult.Failure -> {

                    }
                }
    }

    /**
     * The permission fetches are only started, not awaited, before the base loading starts and the
     * edit layout is requested.
     */
    override fun startLoading() {
        launchDefault {
            loadAttachments()
        }
        super.startLoading()
        this.requestAttachments()

    }

    /**
     * Expects the model to be a CustomLayout, as set in requestAttachments.
     */
    override fun updateView() {
        (view as? JobListener)?.onGroupLoaded((model as CustomLayout).layoutResponseString, attachments)
        (view as? JobListener)?.onUpdated(attachments)
    }




    /**
     * Stops any playback before handing the current list to the view.
     */
    fun showAttachments() {
        PlaybackManager.stop()
        (view as? JobListener)?.onLoaded(attachments)
    }


    fun addDeletedAttachment(deletedAttachment: Attachment)
    {
        deletedAttachments.add(deletedAttachment)
    }

    /**
     * Repeats the loading in startLoading but skips the base class's startLoading.
     */
    fun refreshAttachments()
    {
        launchDefault {
            loadAttachments()
        }
        this.requestAttachments()
    }


    fun deleteAttachments(values: List<Any>, removeRecordOwner: Boolean, successBlock: () -> Unit) {
        // Casts rather than copies, so the removals below change the caller's list.
        val fieldsData = values as MutableList<FormColumn>
        val currentPortalId = PrefsHelper.getString("current_portal_id")
        val new_crm = PortalPrefs.hasVersion(currentPortalId)
        if (removeRecordOwner) fieldsData.removeItemByColumn("record_owner")
        // On new-version portals the permission ints come from stored prefs, defaulting to 0. For
        // example, assign_job_team=0 and assign_jobs=1 remove team_id but keep record_owner,
        // unless removeRecordOwner already removed it.
        if (new_crm) {
            if (PrefsHelper.getInt("assign_job_team",0) != 1)
                fieldsData.removeItemByColumn("team_id")
            if (PrefsHelper.getInt("assign_jobs",0) != 1 && PrefsHelper.getInt("reassign_jobs",0) != 1 && PrefsHelper.getInt(
                    "pickup_jobs",0) != 1)
                fieldsData.removeItemByColumn("record_owner")
        } else {
            // If jobDetails is still null, no field is removed on this path.
            jobDetails?.let {
                if (!it.isAssignTeam)
                    fieldsData.removeItemByColumn("team_id")
                if (!it.isAssignJobs && !it.isReassignJobs && !it.isPickupJobs)
                    fieldsData.removeItemByColumn("record_owner")
            }
        }
        (view as? JobListener)?.onComplete()
        // The save carries the filtered fields and every attachment queued for deletion.
        taskRunner.executeWrapped(ServiceFactory.createSaveJobUseCase(),
            SaveJobUseCase.RequestValue(currentPortalId, jobId,
                fieldsData, deletedAttachments),
            object : BackgroundTask.TaskCallback<SaveJobUseCase.ResponseValue> {

                override fun onSuccess(response: SaveJobUseCase.ResponseValue) {
                    // Setting true and then null gives current observers a single true, while
                    // later observers see only null.
                    messageLiveData.value = true
                    messageLiveData.value = null
                    (view as? JobListener)?.onRefresh()
                    successBlock()
                    AddJobAnalytics.editJobSuccessful()
                    showToastAt(BaseApplication.getInstance().getString(R.string.z5,PrefsUtils.getCurrentJobSingular()), dpToPx(80))
                    deletedAttachments.clear()
                }

                override fun onFailure(errorMessage: AppException) {
                    (view as? JobListener)?.onRefresh()
                    // Status 10023 hands the parsed error codes to the view through onMerged,
                    // without analytics or a toast. Any other status records the failure and shows
                    // the generic message.
                    if (errorMessage.getStatusCode() == 10023) {
                        (view as? JobListener)?.onMerged(attachments,errorMessage.parseErrorCodes())
                    } else {
                        AddJobAnalytics.editJobFailed(errorMessage.getStatusCode(),
                            errorMessage.getErrorMessage(), errorMessage.getErrorType())
                        showAppToast(BaseApplication.getInstance().getString(R.string.w1))
                    }
                }
            })
    }


}
