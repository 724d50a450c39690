/*
 * Fetches one page of search results through a POST request and turns the reply body into a parsed
 * list result. The URL comes from the UrlFactory, the request runs synchronously through the
 * RequestProcessor, and a successful body goes to TimelineParser. A single client is kept in the
 * companion object.
 */
package api.client

import app.contacts.ApiResult
import app.net.PortalUtilsKt.isValidPortalId
import app.portal4.RequestProcessor
import app.portal4.UrlFactory
import app.timeline.parse.TimelineParser
import com.android.volley.Request

class RequestClient private constructor(
    private val urlFactory: UrlFactory,
    private val requestProcessor: RequestProcessor
) : ApiGateway {

    override suspend fun fetchServicesPage(
        portalId: String,
        page: Int,
        pageSize: Int,
        query: String,
        searchField: String,
        filterField: String,
        startEpoch: String,
        endEpoch: Int,
        filters: String
    ): ApiResult<List<*>> {
        // All nine arguments pass through unchanged, and the factory alone decides how they form
        // the URL.
        val requestUrl = urlFactory.fetchPagedSearch(
            portalId, page, pageSize, query, searchField, filterField, startEpoch, endEpoch, filters
        )

        // The third argument is whether portalId passes isValidPortalId, and the fourth is always
        // false here.
        return when (val response = requestProcessor.processRequestSync(Request.Method.POST, requestUrl, isValidPortalId(portalId), false) as ApiResult<*>) {
            is ApiResult.Success<*> -> {
                // The body is read as a String and parsed with the portal id, and the parser's own
                // result is returned as is.
                TimelineParser(response.data as String, portalId).parse() as ApiResult<List<*>>
            }
            is ApiResult.Failure<*> -> {
                ApiResult.Failure(response.error)
            }
        }
    }

    companion object {
        /**
         * After the first create call, later calls return this client and ignore their arguments.
         */
        private var instance: RequestClient? = null

        // Returns the shared client, creating it on first use
        fun create(
            urlFactory: UrlFactory,
            requestProcessor: RequestProcessor
        ): RequestClient {
            if (instance == null) {
                instance = RequestClient(urlFactory, requestProcessor)
            }
            return instance!!
        }
    }
}
