/*
 * Loads layout permissions for a portal area and parses them, through one shared instance made by
 * create. loadStages builds the URL from the provider, takes the published flag from
 * isValidPortalId and runs the request synchronously through the processor.
 */
package app.request2

import app.contacts.ApiResult
import app.net.PortalUtilsKt.isValidPortalId
import app.permission.PermissionParser
import app.portal4.PortalUrlProvider
import app.portal4.RequestProcessor

class RequestManager private constructor(
    private val urlFactory: PortalUrlProvider,
    private val requestProcessor: RequestProcessor,
) : StageDataLoader {

    /**
     * Returns the PermissionParser output on success, or a new Failure carrying the same error, so
     * callers must check the type of the Any? result.
     */
    override suspend fun loadStages(portalId: String, areaId: String): Any? {
        val url = urlFactory.fetchLayoutPermissions(portalId, areaId)
        val isPublished = isValidPortalId(portalId)
        return when (val result = requestProcessor.processRequestSync(
            0,
            url,
            isPublished
        )) {
            is ApiResult.Success -> PermissionParser(result.data).parse()
            is ApiResult.Failure -> ApiResult.Failure<Any>(result.error)
        }
    }

    companion object {
        private var instance: RequestManager? = null

        /**
         * Only the first call builds an instance; later calls return that instance and ignore
         * their arguments.
         */
        fun create(
            urlFactory: PortalUrlProvider,
            requestProcessor: RequestProcessor,
        ): RequestManager = instance ?: RequestManager(urlFactory, requestProcessor).also { instance = it }
    }
}
