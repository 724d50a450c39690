/*
 * Saves the work item and reloads its items from the local repository. A failure goes only to the
 * callback, while a success goes to the callback and then to the loading state.
 */
package app.integration.api

import app.contacts.ApiResult
import app.job.WorkItem
import app.util2.LiveDataStatesKt.getLoadingState
import callbacks.ResultCallbacks.ObjectCallback

suspend fun JobRepositoryImpl.fetchJobResult(
    workItem: WorkItem,
    callback: ObjectCallback<Any?>
) {
    jobLocalRepository.saveResultQuick(workItem)
    when (val result = (jobLocalRepository.refreshItems(
        workItem.portalId,
        workItem.jobId,
        false
    ) as ApiResult<*>)) {
        is ApiResult.Success -> {
            callback.onSuccess(result.data)
            // Unlike fetchJobData, which goes through setStateOnMain, this calls postValue on the
            // loading state directly.
            getLoadingState().postValue(result.data)
        }

        is ApiResult.Failure -> {
            callback.onFailure(result.error)
        }
    }
}
