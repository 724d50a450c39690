/*
 * Sends portal requests and routes their results. The two callback-based calls build a URL from
 * ApiUrls and send it through RequestProcessor.processRequest. On success they hand the response
 * body to a layout parser submitted to ParsingHandler, and failures go straight to the caller's
 * onFailure. fetchPortalSetup instead suspends on processRequestSync and returns either the parsed
 * lookup result or the ApiResult.Failure itself. One instance is shared through the companion's
 * getOrCreate.
 */
package app.portal2

import api.response.ParsingHandler
import app.contacts.ApiResult
import app.net.isValidPortalId
import app.parser.LayoutListParser
import app.parser.LayoutResponseParser
import app.parser.LookupResponseParser
import app.portal4.RequestProcessor
import callbacks.ResultCallbacks

class PortalServiceClient private constructor(
    private val urlFactory: ApiUrls,
    private val parsingHandler: ParsingHandler,
    private val requestProcessor: RequestProcessor
) : PortalService {

    companion object {
        /**
         * Null until the first getOrCreate call; after that, later calls return this instance and
         * ignore their arguments.
         */
        private var sharedInstance: PortalService? = null

        @JvmStatic
        fun getOrCreate(
            urlFactory: ApiUrls,
            parsingHandler: ParsingHandler,
            requestProcessor: RequestProcessor
        ): PortalService {
            if (sharedInstance == null) {
                sharedInstance = PortalServiceClient(urlFactory, parsingHandler, requestProcessor)
            }
            return sharedInstance!!
        }
    }

    override fun requestServiceTemplate(
        portalId: String,
        serviceId: Int,
        callback: ResultCallbacks.ObjectCallback<Any>
    ) {
        val url = urlFactory.buildTemplateListUrl(portalId, serviceId)
        // Request failures reach only callback.onFailure. The portal id check runs once, here, while
        // the request is being built.
        requestProcessor.processRequest(
            0,
            url,
            { response ->
                submitLayoutList(portalId, callback, response)
            },
            callback::onFailure,
            portalId.isValidPortalId()
        )
    }

    override fun requestFieldLookup(
        portalId: String,
        serviceId: String,
        currencyCallback: ResultCallbacks.ListCallback,
        phoneNumberCallback: ResultCallbacks.ItemListCallback,
        callback: ResultCallbacks.ObjectCallback<Any>
    ) {
        val url = urlFactory.buildServiceTemplateUrl(portalId, serviceId)
        // Same flow as requestServiceTemplate, but the success path parses a full layout response
        // and passes the currency and phone number callbacks along with callback.
        requestProcessor.processRequest(
            0,
            url,
            { response ->
                submitLayoutResponse(
                    portalId = portalId,
                    currencyCallback = currencyCallback,
                    phoneNumberCallback = phoneNumberCallback,
                    callback = callback,
                    response = response
                )
            },
            callback::onFailure,
            portalId.isValidPortalId()
        )
    }

    override suspend fun fetchPortalSetup(
        portalID: String,
        serviceId: String,
        fieldId: String,
        page: Int
    ): Any {
        val url = urlFactory.buildSearchUrl(portalID, serviceId, fieldId, page)
        // The declared type is Any, so callers must check whether they got a parsed lookup value
        // or an ApiResult.Failure.
        return when (val result = requestProcessor.processRequestSync(
            0,
            url,
            portalID.isValidPortalId()
        )) {
            is ApiResult.Success<String> -> {
                // The parser also receives portalID, fieldId and page along with the response
                // body.
                val parser = LookupResponseParser(result.data, portalID, fieldId, page)
                parser.parseLookupResponse()
            }
            is ApiResult.Failure -> result
        }
    }

    private fun submitLayoutResponse(
        portalId: String,
        currencyCallback: ResultCallbacks.ListCallback,
        phoneNumberCallback: ResultCallbacks.ItemListCallback,
        callback: ResultCallbacks.ObjectCallback<Any>,
        response: String
    ) {
        val parser = LayoutResponseParser(response, portalId, currencyCallback, phoneNumberCallback, callback)
        // This class never calls the success callbacks itself: they are passed to the parser, and
        // delivering results is left to it once it is submitted.
        parsingHandler.submit(parser)
    }

    private fun submitLayoutList(
        portalId: String,
        callback: ResultCallbacks.ObjectCallback<Any>,
        response: String
    ) {
        val parser = LayoutListParser(response, portalId, callback)
        // The template list path needs only the single object callback.
        parsingHandler.submit(parser)
    }
}
