/*
 * Sends one record to a module by building its URL from the module, id, record and force flag,
 * running the request synchronously and parsing a successful text body, or returning the failure
 * unchanged.
 */
package app.network

import api.step.ResolvedTextStep
import app.contacts.ApiResult
import app.portal4.RequestProcessor
import app.portal4.UrlFactory
import org.json.JSONObject

class SessionRequestSender(
    private val urlFactory: UrlFactory,
    private val requestProcessor: RequestProcessor
) : RemoteRequest {

    override suspend fun send(module: String, cacheable: Boolean, id: String, record: JSONObject, force: Boolean): Any? {
        // The second and last URL arguments are always passed as empty strings here.
        val url = urlFactory.createRecord(module, "", id, record, force, "")
        // Request type is 0 for cacheable requests, 1 otherwise
        return when (val result = requestProcessor.processRequestSync(if (cacheable) 0 else 1, url, false)) {
            is ApiResult.Success<*> -> ResolvedTextStep(result.data as String).parse()
            is ApiResult.Failure -> result
        }
    }
}
