/*
 * Fetches the app configuration with a synchronous GET and parses the returned text through
 * ResolvedTextStep, while any ApiResult.Failure is returned unchanged; a companion factory keeps
 * one shared instance.
 */
package app.network

import api.step.ResolvedTextStep
import app.contacts.ApiResult
import app.portal4.RequestProcessor
import app.portal4.UrlFactory
import com.android.volley.Request

class SessionFetcher(
    private val urlFactory: UrlFactory,
    private val requestProcessor: RequestProcessor
) : ResultProcessor {
    override suspend fun process(): Any? {
        val url = urlFactory.fetchAppConfig()
        return when (val result = requestProcessor.processRequestSync(Request.Method.GET, url, true)) {
            is ApiResult.Success<*> -> ResolvedTextStep(result.data as String).parse()
            is ApiResult.Failure -> result
        }
    }

    companion object Factory {
        private var instance: ResultProcessor? = null

        @JvmStatic
        fun getOrCreate(urlFactory: UrlFactory, requestProcessor: RequestProcessor): ResultProcessor {
            // Only the first call's urlFactory and requestProcessor are used; later calls return
            // the cached instance and ignore their arguments.
            if (instance == null) instance = SessionFetcher(urlFactory, requestProcessor)
            return instance!!
        }
    }
}
