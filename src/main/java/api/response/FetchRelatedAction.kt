package api.response

import app.contacts.ApiResult
import app.contacts.AppException
import app.jobs2.JobListParser
import callbacks.ResultCallbacks

/**
 * Parses a page of the job search: the jobs and the deleted ids, as the pair JobListParser hands
 * its callback.
 */
class FetchRelatedAction(response: String, private val portalId: String) : ResponseParser(response) {

    override suspend fun parseBody(): ApiResult<*> {
        var result: ApiResult<*> = ApiResult.Failure<Any?>(AppException(3))
        JobListParser(getResponseText(), portalId, object : ResultCallbacks.PairCallback {
            override fun onPair(headers: MutableList<*>, data: MutableList<*>) {
                result = ApiResult.Success(Pair(headers, data))
            }

            override fun onError(appException: AppException) {
                result = ApiResult.Failure<Any?>(appException)
            }

            override fun invoke(p1: Any?): Any? = null
        }).parse()
        return result
    }
}
