/*
 * Saves the work item, then reloads its portal and job items from the local repository and reports
 * the outcome to the callback. A success is also pushed to the loading state through
 * setStateOnMain.
 */
package app.integration.api

import app.contacts.ApiResult
import app.job.WorkItem
import app.util2.LiveDataStatesKt.getLoadingState
import app.util2.LiveDataStatesKt.setStateOnMain
import callbacks.ResultCallbacks.ObjectCallback

suspend fun JobRepositoryImpl.fetchJobData(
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
            // This runs after callback.onSuccess returns, so the caller is notified before the
            // loading state gets the data.
            setStateOnMain(getLoadingState(), result.data)
        }

        is ApiResult.Failure -> {
            callback.onFailure(result.error)
        }
    }
}
