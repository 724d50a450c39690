/*
 * Loads the extension items for one job's detail screen through a task runner and publishes them
 * as LiveData. updateJobDetail stores the job and starts a request only while no items are held.
 * It calls refreshAttachments when refresh is true and loadAttachments otherwise, and the two
 * differ only in the first request argument. On success the items are stored, the right and bottom
 * panel placements are published sorted by name, and the view model learns whether any items
 * exist. On failure a one-shot visibility value is emitted, and either callback clears the loading
 * flag.
 */
package app.jobdetail.fields

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.contacts.AppException
import app.contacts.BackgroundTask
import app.contacts.TaskRunner
import app.extension.model.ActivityItem
import app.extensions2.ExtensionListUseCase
import app.job.WorkItem
import com.zoho.zohoflow.ServiceFactory
import com.zoho.zohoflow.jobs.jobdetail.view_model.JobDetailViewModel
import kotlinx.coroutines.launch

class JobAttachmentsManager(
    private val portalId: String,
    private val jobId: String,
    val jobDetailViewModel: JobDetailViewModel
) {

    /**
     * Both request builders read serviceId from this job, so updateJobDetail sets it before
     * starting any request.
     */
    val jobDetailLiveData = MutableLiveData<WorkItem?>()
    /**
     * Starts empty and is replaced whole on each success; getAttachmentPopups reads the same list.
     */
    private var attachments: List<ActivityItem> = ArrayList()
    val panelsLiveData = MutableLiveData<List<ActivityItem>?>()
    /**
     * Starts true, so the screen shows loading until the first callback of either request arrives.
     */
    val loading = ObservableBoolean(true)
    private val taskRunner: TaskRunner = ServiceFactory.provideTaskRunner()
    val visibilityLiveData = MutableLiveData<Boolean?>()

            private fun refreshAttachments()
            {
                val mReader = ServiceFactory.createExtensionListUseCase()

                taskRunner.execute(
                    mReader, ExtensionListUseCase.ExtensionListRequest(
                        2,
                        portalId,
                        jobDetailLiveData.value?.serviceId ?: "-1",
                        "1"
                    ), object :
                        BackgroundTask.TaskCallback<ExtensionListUseCase.ExtensionListResponse> {
                    override fun onFailure(errorMessage: AppException) {
                        if (panelsLiveData.value == null)
                        {
                            // viewModelScope runs on the main dispatcher, where LiveData.value may
                            // be assigned.
                            jobDetailViewModel.viewModelScope.launch {
                                visibilityLiveData.value = errorMessage.errorType == 1
                                // Active observers receive the true or false value first and then
                                // null, so a later observer does not replay the old result.
                                visibilityLiveData.value = null
                            }
                        }
                        loading.set(false)
                    }


                    override fun onSuccess(response: ExtensionListUseCase.ExtensionListResponse) {
                        loading.set(false)
                        attachments = response.extensions as List<ActivityItem>
                        jobDetailViewModel.viewModelScope.launch {
                            // Example: items "B" in the right panel, "A" in the attachment popup
                            // and "C" in the bottom panel give panels [B, C]. "A" is reachable
                            // only through getAttachmentPopups.
                            panelsLiveData.value = attachments.filter { activity ->
                                arrayListOf<String>().apply {
                                    add("job.detail.rightpanel")
                                    add("job.detail.bottompanel")
                                }.contains(
                                    activity.placement
                                )
                            }.sortedBy { it.name }
                            // The tab check counts every returned item, including popup-only ones,
                            // not just the filtered panels.
                            jobDetailViewModel.canShowExtensionTab(attachments.isNotEmpty())
                        }
                    }

                })
            }


    private fun loadAttachments()
    {

        val mReader = ServiceFactory.createExtensionListUseCase()

        taskRunner.execute(mReader, ExtensionListUseCase.ExtensionListRequest(0, portalId, jobDetailLiveData.value?.serviceId ?: "-1", "1"), object : BackgroundTask.TaskCallback<ExtensionListUseCase.ExtensionListResponse>
        {
            override fun onFailure(errorMessage: AppException)
            {
                // A failure emits only if no panels were ever loaded.
                if (panelsLiveData.value == null)
                {
                    // Emit whether the failure was of error type 1, then reset the one-shot value
                    jobDetailViewModel.viewModelScope.launch {
                        visibilityLiveData.value = errorMessage.errorType == 1
                        visibilityLiveData.value = null
                    }
                }

                loading.set(false)
            }


            override fun onSuccess(response: ExtensionListUseCase.ExtensionListResponse)
            {
                loading.set(false)
                attachments = response.extensions as List<ActivityItem>

                jobDetailViewModel.viewModelScope.launch {
                    panelsLiveData.value =  attachments.filter { activity->
                        val list = arrayListOf<String>().apply {
                            add("job.detail.rightpanel")
                            add("job.detail.bottompanel")
                        }
                        list.contains(activity.placement)
                    }.sortedBy { it.name }
                    jobDetailViewModel.canShowExtensionTab(attachments.isNotEmpty())
                }
            }
        })
    }

    /**
     * re-emit the current panels to observers
     */
    fun notifyPanels()
    {
        // Assigning the current value again still goes through setValue, which notifies active
        // observers even though nothing changed.
        panelsLiveData.value = panelsLiveData.value
    }


    /**
     * get attachment popup
     */
    fun getAttachmentPopups(): List<ActivityItem>
    {
        val list = arrayListOf<ActivityItem>()
        // Before any successful load the list is empty, so this returns an empty list.
        attachments.forEach{
            if(it.placement == "job.detail.attachment.popup")
                list.add(it)
        }

        return list
    }

    fun updateJobDetail(jobDetail: WorkItem, refresh: Boolean)
    {
        jobDetailLiveData.value = jobDetail
        // Once items are held, later calls only update jobDetailLiveData. After a failure the list
        // stays empty, so the next call sends the request again.
        if(attachments.isEmpty())
        {
            if(refresh)
                refreshAttachments()
            else
                loadAttachments()
        }

    }
}
