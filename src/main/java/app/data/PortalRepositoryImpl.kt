/*
 * Serves RemoteDataSource by building URLs with UrlFactory and sending them through
 * RequestProcessor. fetchData and save are callback based: they queue a request, give the response
 * to parsingHandler inside a parser that reports to the callback, and send failures to
 * callback.onFailure. The suspend methods call processRequestSync and turn a Success into a parser
 * result, while a Failure is returned with its error. Every request passes isValidPortalId() of
 * its portal or record id as the last argument. A single instance per process is built through the
 * companion.
 */
package app.data

import api.response.ParsingHandler
import app.contacts.ApiResult
import app.customview2.CustomViewListParser
import app.customview2.CustomViewResultParser
import app.customview2.FavouriteToggleParser
import app.customview2.SingleCustomViewParser
import app.customview3.AddedCustomView
import app.jobs2.JobIdsParser
import app.net.isValidPortalId
import app.portal4.RequestProcessor
import app.portal4.UrlFactory
import callbacks.ResultCallbacks.ObjectCallback
import com.android.volley.Request

/**
 * The constructor is private, so create is the only way to get an instance.
 */
class PortalRepositoryImpl private constructor(
    private val urlFactory: UrlFactory,
    private val parsingHandler: ParsingHandler,
    private val requestProcessor: RequestProcessor
) : RemoteDataSource {

    override fun fetchData(portalId: String, callback:  ObjectCallback<Any>) {
        val url = urlFactory.fetchRecordHistory(portalId , "")
        requestProcessor.processRequest(Request.Method.GET, url,
            { parsingHandler.handle(CustomViewListParser(it, portalId, callback)) },
            callback::onFailure , portalId.isValidPortalId())
    }

    /**
     * The 1 matches Volley's Request.Method.POST value, while the fetch methods below pass 0,
     * which is GET.
     */
    override suspend fun submit(
        portalRecordId: String,
        customViewId: String,
        customViewName: String,
        isFavourite: Boolean
    ) = when (val apiRes = requestProcessor.processRequestSync(
        1,
        urlFactory.updateRecord(portalRecordId, customViewId, customViewName, isFavourite),
        portalRecordId.isValidPortalId()
    )) {
        is ApiResult.Success ->
            FavouriteToggleParser(apiRes.data).parse()
        is ApiResult.Failure ->
            apiRes
    }


    override fun save(addedCustomView: AddedCustomView, callback: ObjectCallback<Any>) {
        val url = urlFactory.fetchWidget(addedCustomView)
        requestProcessor.processRequest(Request.Method.POST, url,
            { parsingHandler.handle(SingleCustomViewParser(it, addedCustomView.portalId , callback)) },
            callback::onFailure, addedCustomView.portalId.isValidPortalId())
    }

    override suspend fun fetchDetails(portalRecordId: String, stateID: String): ApiResult<List<*>> =
        when (val apiRes = requestProcessor.processRequestSync(
            0,
            urlFactory.fetchWorkflow(portalRecordId, stateID),
            portalRecordId.isValidPortalId()
        )) {
            is ApiResult.Success ->
                JobIdsParser(apiRes.data).parse() as ApiResult<List<*>>
            is ApiResult.Failure -> {
                // A new Failure is built so the result fits ApiResult<List<*>>; only the error is
                // carried over.
                ApiResult.Failure(apiRes.error)
            }
        }

    override suspend fun fetchList(portalRecordId: String, customViewId: String): ApiResult<List<*>> {
        val url = urlFactory.fetchRecordHistory(portalRecordId, customViewId)
        // The result of this first request is not used.
        requestProcessor.processRequestSync(
            0, url,
            portalRecordId.isValidPortalId()
        )
        // Each call makes two round trips to the same URL. The first one's outcome, including any
        // failure, has no effect, and only this second response is parsed.
        return when (val apiRes = requestProcessor.processRequestSync(
            0, url,
            portalRecordId.isValidPortalId()
        )) {
            is ApiResult.Success ->
                CustomViewResultParser(
                    apiRes.data, portalRecordId,
                    customViewId
                ).parse() as ApiResult<List<*>>
            is ApiResult.Failure ->
                ApiResult.Failure(apiRes.error)
        }
    }

    companion object {
        /**
         * Holds the single instance for the life of the process once getInstance has set it.
         */
        private var sharedInstance: RemoteDataSource? = null


        @JvmStatic
        fun create(
            urlFactory: UrlFactory, parsingHandler: ParsingHandler, requestProcessor: RequestProcessor
        ): RemoteDataSource {
            // Arguments matter only on the first call; later calls get the cached instance built
            // from the first call's dependencies, whatever they pass.
            return getInstance(urlFactory, parsingHandler, requestProcessor)
        }


        private fun getInstance(
            urlFactory: UrlFactory, parsingHandler: ParsingHandler, requestProcessor: RequestProcessor
        ): RemoteDataSource {
            // Builds the instance only while none exists, then returns that same object on every
            // later call.
            if (sharedInstance == null) sharedInstance =
                PortalRepositoryImpl(urlFactory, parsingHandler, requestProcessor)
            return sharedInstance!!
        }
    }
}
