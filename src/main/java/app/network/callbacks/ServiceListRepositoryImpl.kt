/*
 * Supplies a portal's service list by combining a remote layout fetch with a local store. When
 * apiTypeCondition is 0, it fetches layouts remotely, saves them locally and reads the services
 * back. If the local list does not cover every remote layout id, or the local read fails with
 * error code 8, it runs the portals use case and reads again. Any other condition, or a failed
 * remote fetch, reads local data only. Instances come only from getInstance, which keeps one
 * shared object.
 */
package app.network.callbacks

import app.contacts.ApiResult
import app.data.local.LocalDataSource
import app.portal.domain.GetPortalsSuspendUseCase.RequestValues
import com.zoho.zohoflow.ServiceFactory
import data.request.LayoutFetcher
import layout.ServiceSummary
import layouts.LayoutEntry

class ServiceListRepositoryImpl private constructor(
    private val localRepository: LocalDataSource,
    private val remoteRepository: LayoutFetcher
) : PortalDataCallback {

    override suspend fun fetchPortalData(
        portalId: String,
        apiTypeCondition: Int
    ): ApiResult<List<ServiceSummary>> {
        return fetchRemoteServicesLogic(portalId, apiTypeCondition)
    }

    /**
     * True when every remote layout has a local service whose serviceId equals its layoutId, and
     * true for an empty remote list; local ids {a, b} with remote {a} gives true, while remote {a,
     * c} gives false.
     */
    private fun List<ServiceSummary>.matchesAllServices(
        remoteServices: List<LayoutEntry>
    ): Boolean {
        return remoteServices.all { remote ->
            this@matchesAllServices.find { it.serviceId == remote.layoutId } != null
        }
    }

    private suspend fun fetchRemoteServicesLogic(
        portalId: String,
        apiTypeCondition: Int
    ): ApiResult<List<ServiceSummary>> {
        return when {
            apiTypeCondition == 0 -> {
                val remoteResult = remoteRepository.fetchLayout(portalId) as ApiResult<List<LayoutEntry>>
                if (remoteResult is ApiResult.Success) {
                    // Saving comes before the local read so that getServices sees the layouts just
                    // fetched.
                    localRepository.saveLayouts(remoteResult.data)

                    when (val localResult = localRepository.getServices(portalId)) {
                        is ApiResult.Success -> {
                            if (localResult.data.matchesAllServices(remoteResult.data)) {
                                localResult
                            } else {
                                // When some remote layout has no local service, the portals use
                                // case acts as a refresh. On success the services are read again;
                                // on failure the earlier, incomplete local result is returned.
                                when (ServiceFactory.provideGetPortalsSuspendUseCase().runUseCase(
                                    RequestValues(0, portalId, 0, false)
                                )) {
                                    is ApiResult.Success -> localRepository.getServices(portalId)
                                    is ApiResult.Failure -> localResult
                                }
                            }
                        }
                        is ApiResult.Failure -> {
                            // Only error code 8 triggers the same refresh and re-read; any other
                            // failure is returned unchanged.
                            if (localResult.error.code == 8) {
                                when (ServiceFactory.provideGetPortalsSuspendUseCase().runUseCase(
                                    RequestValues(0, portalId, 0, false)
                                )) {
                                    is ApiResult.Success -> localRepository.getServices(
                                        portalId
                                    )
                                    is ApiResult.Failure -> localResult
                                }
                            } else {
                                localResult
                            }
                        }
                    }
                } else {
                    // A failed remote fetch falls back to whatever the local store already holds.
                    localRepository.getServices(portalId)
                }
            }

            else -> localRepository.getServices(portalId)
        }
    }


    companion object {
        private var instance: ServiceListRepositoryImpl? = null
        /**
         * Returns the first instance ever created, and later calls ignore their arguments.
         */
        fun getInstance(
            localRepository: LocalDataSource,
            remoteRepository: LayoutFetcher
        ): PortalDataCallback = instance
            ?: ServiceListRepositoryImpl(
                localRepository,
                remoteRepository
            ).also { instance = it }
    }
}
