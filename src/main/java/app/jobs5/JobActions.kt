/*
 * Fetches one job in a coroutine started by launchDefault, using the fetch-job use case, and
 * passes the loaded data to the callback. A failed result is dropped, so the callback runs only on
 * success.
 */
@file:JvmName("JobActions")

package app.jobs5

import app.contacts.ApiResult
import app.jobs3.FetchJobUseCase
import app.util2.launchDefault
import com.zoho.zohoflow.ServiceFactory

fun loadJobDetails(
    portalId: String,
    jobId: String,
    callback: (Any) -> Unit,
) {
    launchDefault {
        val useCase = ServiceFactory.provideFetchJobUseCase()
        when (
            val result = useCase.runUseCase(
                FetchJobUseCase.RequestValue(
                    2,
                    portalId,
                    jobId
                )
            )
        ) {
            is ApiResult.Success -> callback(result.data)
            is ApiResult.Failure -> Unit
        }
    }
}
