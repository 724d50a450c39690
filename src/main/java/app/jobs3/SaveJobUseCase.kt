/*
 * Saves a job's edited fields and removed attachments through the portal API, using callbacks
 * rather than suspension. execute casts its params to RequestValue and calls saveJob. saveJob
 * hands the API an anonymous ObjectCallback. That callback forwards a failure unchanged to the
 * task's callback and wraps a successful WorkItem in ResponseValue before passing it on.
 */
package app.jobs3

import callbacks.ResultCallbacks
import app.contacts.AppException
import app.contacts.BackgroundTask
import app.attachment.model.Attachment
import app.integration.api.PortalApiService
import app.job.WorkItem
import form.field.FormColumn

/**
 * Loads the detail of a job and passes it to the task callback.
 */
class SaveJobUseCase(private val repository: PortalApiService) : BackgroundTask() {

    override fun execute(params: TaskParams?) {
        // params must be a RequestValue; after this cast the compiler smart-casts params for the
        // call below.
        params as RequestValue
        return saveJob(params)
    }

    protected fun saveJob(requestValues: RequestValue) {
        // fieldList is List<*>, so this cast to List<FormColumn> is unchecked and no element is
        // verified here.
        repository.saveJob(requestValues.portalId, requestValues.jobId,
                requestValues.fieldList as List<FormColumn>, requestValues.deletedFileAttachments,object : ResultCallbacks.ObjectCallback<WorkItem>{
            override fun onFailure(errorMessage: AppException) {
                callback.onFailure(errorMessage)
            }

            override fun onSuccess(response: WorkItem) {
                // The qualified form here and the bare name above both refer to the task's own
                // callback property.
                this@SaveJobUseCase.callback.onSuccess(ResponseValue(response))

            }
        })
    }

    data class RequestValue(
        val portalId: String,
        val jobId: String,
        val fieldList: List<*>,
        val deletedFileAttachments: List<Attachment>
    ) : TaskParams

    data class ResponseValue(
        val jobDetail: WorkItem
    ) : TaskResult
}
