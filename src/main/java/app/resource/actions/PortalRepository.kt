/*
 * Sends portal and organization requests and hands each response to a parser that reports to the
 * caller's callback. Each callback-style method builds a URL from a UrlFactory, passes it to
 * RequestProcessor and, on success, submits a parser holding the callback to ParsingHandler, while
 * failures go directly to callback.onFailure. Stage lists are paged: fetchPageResult performs one
 * synchronous request per page and parses it with StatusParser. handleError loops over pages in a
 * background coroutine, while fetchResource collects them recursively through fetchAllPages.
 * Instances come only from create, which reuses the first one built.
 */
package app.resource.actions

import api.response.ParsingHandler
import app.contacts.ApiResult
import app.net.isValidPortalId
import app.parser2.FieldListParser
import app.parser2.KeyValueParser
import app.parser2.OrgIdParser
import app.parser2.OrgListParser
import app.parser2.SettingsParser
import app.parser2.StatusParser
import app.portal4.RequestProcessor
import app.portal4.UrlFactory
import callbacks.ResultCallbacks.ObjectCallback
import form.field.FormColumn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.model.AddedPortal

class PortalRepository private constructor(
    private val urlFactory: UrlFactory,
    private val defaultFieldsUrlFactory: UrlFactory,
    private val requestProcessor: RequestProcessor,
    private val parsingHandler: ParsingHandler
) : ResourceActionHandler {

    companion object {
        private const val PAGE_SIZE = 100

        /**
         * Set by the first create call and returned by every later call.
         */
        private var INSTANCE: ResourceActionHandler? = null

        @JvmStatic
        fun create(
            urlFactory: UrlFactory,
            getDefaultFieldsUrlFactory: UrlFactory,
            requestProcessor: RequestProcessor,
            parsingHandler: ParsingHandler
        ): ResourceActionHandler {
            // Once an instance exists, the arguments of later calls are ignored.
            return INSTANCE ?: PortalRepository(
                urlFactory,
                getDefaultFieldsUrlFactory,
                requestProcessor,
                parsingHandler
            ).also { INSTANCE = it }
        }
    }

    override fun handleAction(
        addedPortal: AddedPortal,
        callback: ObjectCallback<Any?>
    ) {
        // The create-organization response is parsed by OrgIdParser, which receives the callback
        // and reports the result itself.
        val payload = urlFactory.createOrg(addedPortal)
        requestProcessor.processRequest(
            1,
            payload,
            { response ->
                parsingHandler.submit(OrgIdParser(response, callback))
            },
            callback::onFailure,
            true
        )
    }

    override fun handleError(
        portalId: String,
        callback: ObjectCallback<Any?>
    ) {
        // Both values are captured by the coroutine and changed only inside it, so each iteration
        // sees the running total and the next offset.
        val aggregated = mutableListOf<Any>()
        var start = 0
        // Loads pages one after another until a page comes back shorter than PAGE_SIZE.
        CoroutineScope(Dispatchers.Default).launch {
            do {
                val result = fetchPageResult(portalId, start, PAGE_SIZE)
                when (result) {
                    is ApiResult.Success -> {
                        aggregated.addAll(result.data)
                        // With PAGE_SIZE 100, pages of 100, 100 and 37 items mean requests at
                        // start 0, 100 and 200, followed by onSuccess with 237 items. When the
                        // total is an exact multiple of 100, one extra request returns an empty
                        // page and ends the loop.
                        if (result.data.size != PAGE_SIZE) {
                            callback.onSuccess(aggregated)
                            return@launch
                        }
                        start += PAGE_SIZE
                    }

                    is ApiResult.Failure -> {
                        // A failure on any page discards the pages gathered so far, unlike
                        // fetchAllPages.
                        callback.onFailure(result.error)
                        return@launch
                    }
                }
            } while (result is ApiResult.Success && result.data.size == PAGE_SIZE)
        }
    }

    override suspend fun fetchResource(param: String): Any {
        // The returned value is an ApiResult wrapping the collected list, not the bare list.
        return fetchAllPages(param, mutableListOf(), 0, PAGE_SIZE)
    }

    override fun onComplete(
        portalId: String,
        callback: ObjectCallback<Any?>
    ) {
        // The custom-field URL comes from the second factory, and the callback is cast to the
        // list-of-columns type that FieldListParser expects.
        val url = defaultFieldsUrlFactory.fetchCustomFields(portalId)
        requestProcessor.processRequest(
            0,
            url,
            { response ->
                parsingHandler.submit(FieldListParser(response, portalId, callback as ObjectCallback<List<FormColumn>>))
            },
            callback::onFailure,
            portalId.isValidPortalId(),
            true
        )
    }

    override fun onCancel(callback: ObjectCallback<Any?>) {
        // Needs no identifier, so the organization list request carries only the callback.
        val url = urlFactory.fetchOrgList()
        requestProcessor.processRequest(
            0,
            url,
            { response ->
                parsingHandler.submit(OrgListParser(response, callback))
            },
            callback::onFailure,
            true
        )
    }

    override fun onRetry(
        orgId: String,
        callback: ObjectCallback<Any?>
    ) {
        // The organization id is passed both to the URL and to SettingsParser, so parsed settings
        // can be tied to that organization.
        val url = urlFactory.fetchOrgSettings(orgId)
        requestProcessor.processRequest(
            0,
            url,
            { response ->
                parsingHandler.submit(SettingsParser(response, orgId, callback))
            },
            callback::onFailure,
            orgId.isValidPortalId()
        )
    }

    override fun onSkip(
        portalId: String,
        callback: ObjectCallback<Any?>
    ) {
        // Profile permissions are parsed into key-value form by KeyValueParser, which also
        // receives the portal id.
        val url = urlFactory.fetchProfilePermissions(portalId)
        requestProcessor.processRequest(
            0,
            url,
            { response ->
                parsingHandler.submit(KeyValueParser(response, portalId, callback))
            },
            callback::onFailure,
            portalId.isValidPortalId()
        )
    }

    // A failure after earlier pages were loaded still yields the pages collected so far.
    private suspend fun fetchAllPages(
        param: String,
        aggregated: MutableList<Any>,
        start: Int,
        perPage: Int
    ): ApiResult<List<Any>> {
        val result = fetchPageResult(param, start, perPage)
        return when (result) {
            is ApiResult.Success -> {
                aggregated.addAll(result.data)
                if (result.data.size != PAGE_SIZE) {
                    ApiResult.Success(aggregated)
                } else {
                    // Each full page adds one level of recursion, and the same aggregated list is
                    // passed down so every level appends to it.
                    fetchAllPages(param, aggregated, start + PAGE_SIZE, perPage)
                }
            }

            is ApiResult.Failure -> {
                // Pages of 100 and 100 followed by a failure give Success with 200 items. A
                // failure on the first page gives Failure.
                if (aggregated.isEmpty()) ApiResult.Failure(result.error) else ApiResult.Success(aggregated)
            }
        }
    }

    private suspend fun fetchPageResult(
        param: String,
        start: Int,
        perPage: Int
    ): ApiResult<List<Any>> {
        val url = urlFactory.fetchStages(param, start.toString(), perPage.toString())
        // processRequestSync returns the result to this function instead of invoking callbacks,
        // which is what lets both page loops run in sequence.
        return when (val response = requestProcessor.processRequestSync(
            0,
            url,
            param.isValidPortalId()
        )) {
            is ApiResult.Success -> StatusParser(
                response.data as String,
                param
            ).parseStatuses() as ApiResult<List<Any>>

            is ApiResult.Failure -> ApiResult.Failure(response.error)
        }
    }
}
