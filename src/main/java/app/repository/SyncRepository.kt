package app.repository

/**
 * The my-requests sync: one page of the request list (the server when availableOnly is 0, else
 * the local store), and one stored job.
 */
interface SyncRepository {

    suspend fun fetchServiceData(portalId: String, serviceId: String): Any?

    suspend fun syncServices(
        portalId: String,
        requestType: Int,
        selected: Int,
        subType: String,
        userId: String,
        sortBy: String,
        order: String,
        availableOnly: Int,
        search: String,
        status: String
    ): Any?
}
