package api.client

import app.contacts.ApiResult

/**
 * The remote side of the portal's request sync: one page of the my-requests list, as
 * PortalSyncRepository asks for it.
 */
interface ApiGateway {

    suspend fun fetchServicesPage(
        portalId: String,
        requestType: Int,
        selected: Int,
        subType: String,
        userId: String,
        sortBy: String,
        order: String,
        availableOnly: Int,
        search: String
    ): ApiResult<List<*>>
}
