/*
 * Shares one repository instance that serves portal services from a local store and refreshes that
 * store from a remote API. syncServices calls the remote only when availableOnly is 0; a
 * successful page is flagged and marked locally before the list is read back from the local store.
 * Most failures also fall back to local data, so callers get cached results unless the status code
 * is 9.
 */
package app.repository

import api.client.ApiGateway
import app.contacts.ApiResult
import blueprint.provider.BlueprintDao

class PortalSyncRepository private constructor(
    private val remoteRepository: ApiGateway,
    private val localRepository: BlueprintDao
) : SyncRepository {

    companion object {
        private var instance: PortalSyncRepository? = null

        /**
         * The first call's arguments build the instance; later calls return it and ignore their
         * arguments.
         */
        fun getOrCreate(
            remoteRepository: ApiGateway,
            localRepository: BlueprintDao
        ): PortalSyncRepository {
            if (instance == null) {
                instance = PortalSyncRepository(
                    remoteRepository = remoteRepository,
                    localRepository = localRepository
                )
            }
            return instance!!
        }
    }


    /**
     * Reads the local store only; no remote call is made.
     */
    override suspend fun fetchServiceData(portalId: String, serviceId: String): Any? {
        return localRepository.fetchForOwner(portalId, serviceId)
    }

    override suspend fun syncServices(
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
    ): Any? {
        // Any non-zero availableOnly skips the remote fetch and returns the local query, so the
        // remote call always receives availableOnly as 0.
        return if (availableOnly == 0) {
            val apiResult = remoteRepository.fetchServicesPage(
                portalId = portalId,
                requestType = requestType,
                selected = selected,
                subType = subType,
                userId = userId,
                sortBy = sortBy,
                order = order,
                availableOnly = availableOnly,
                search = search
            )
            when (apiResult) {
                is ApiResult.Success -> {

                    // setFlagsFor receives true only when requestType is 0; every other request
                    // type passes false.
                    val isList = requestType == 0
                    when (isList) {
                        true -> localRepository.setFlagsFor(apiResult.data, true, search)
                        false -> localRepository.setFlagsFor(apiResult.data, false, search)
                    }

                    localRepository.markItems("", apiResult.data, true)
                    // The local query is returned rather than the remote page, so results follow
                    // the stored sort, order, subtype, search and status.
                    localRepository.fetchByKeys(
                        portalId,
                        sortBy,
                        order,
                        subType,
                        search,
                        status
                    )
                }
                is ApiResult.Failure -> {
                    when (apiResult.error.statusCode) {
                        // Status code 9 deletes the portal's local rows and returns the Failure
                        // itself, so the caller gets an ApiResult instead of local data.
                        9 -> {
                            localRepository.deleteById(portalId)
                            apiResult
                        }
                        else -> localRepository.fetchByKeys(
                            portalId,
                            sortBy,
                            order,
                            subType,
                            search,
                            status
                        )
                    }
                }
            }
        } else {
            localRepository.fetchByKeys(
                portalId,
                sortBy,
                order,
                subType,
                search,
                status
            )
        }
    }


}
