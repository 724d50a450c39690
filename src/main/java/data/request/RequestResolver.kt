/*
 * Fetches a layout by name by building a URL, running it through the request processor and, on
 * success, handing the response data to a layout list parser whose result is returned. A failure
 * result is returned unchanged. The companion's invoke caches the first instance it creates, so
 * every later call gets that same object and the collaborators of the first call.
 */
package data.request

import app.contacts.ApiResult
import app.net.isValidPortalId
import api.response.ResponseParser
import app.parse.layouts.LayoutListParser
import app.portal4.RequestProcessor

internal class RequestResolver : LayoutFetcher {

    private val urlFactory: UrlBuilder
    private val requestProcessor: RequestProcessor

    private constructor(
        urlFactory: UrlBuilder,
        requestProcessor: RequestProcessor
    ) {
        this.urlFactory = urlFactory
        this.requestProcessor = requestProcessor
    }

    companion object Factory {

        private var instance: RequestResolver? = null

        operator fun invoke(
            urlFactory: UrlBuilder,
            requestProcessor: RequestProcessor
        ): LayoutFetcher {
            // Once an instance exists, the arguments passed here are ignored.
            return instance ?: RequestResolver(urlFactory, requestProcessor).also { instance = it }
        }
    }

    override suspend fun fetchLayout(layoutName: String): ApiResult<*> {
        val url = urlFactory.buildUrl(layoutName)
        // The query flag is true only when the layout name passes isValidPortalId.
        val isQuery = layoutName.isValidPortalId()

        val apiResult = requestProcessor.processRequestSync(
            0,
            url,
            isQuery
        )

        return when(apiResult) {
            is ApiResult.Success -> {
                val parser: ResponseParser = LayoutListParser(apiResult.data, layoutName)
                parser.parse()
            }
            is ApiResult.Failure -> apiResult
        }
    }
}
