/*
 * Implements ServiceApi by using an integer mode to choose between the PortalService remote source
 * and the LayoutLocalDataSource cache. Remote results are usually written to the local source
 * first and then read back, so callers get the locally stored view rather than the raw response.
 * Callback-based remote calls are turned into suspend results with suspendCoroutine. Some modes
 * try the cache first and fall back to the remote path by calling the same method again with mode
 * 0. The companion object keeps one instance and hands it out through obtain.
 */
package service

import app.contacts.ApiResult
import app.contacts.AppException
import app.fetch.LayoutLocalDataSource
import app.portal2.PortalService
import app.util2.launchDefault
import callbacks.ResultCallbacks
import callbacks.ResultCallbacks.ObjectCallback
import form.field.CustomLayout
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import layout.ServiceDetail
import layout.ServiceSummary

/**
 * The constructor is private, so instances come only from obtain in the companion object, and both
 * sources are held for the life of that shared instance.
 */
class ServiceRepository private constructor(
    private val localRepository: LayoutLocalDataSource,
    private val remoteRepository: PortalService
) : ServiceApi {

    /**
     * Mode 0 fetches the layout remotely and returns its commentPermission, mode 4 serves cached
     * settings with a remote fallback, and every other mode returns the local getSettings result
     * unchanged.
     */
    override suspend fun fetchSettings(mode: Int, portalId: String, contactId: String): ApiResult<Any> {
        when (mode) {
            // requestFieldLookup takes three callbacks, and only the third, the layout callback,
            // resumes the continuation; the currency and phone number format callbacks just store
            // their lists locally and never complete the call.
            0 -> return suspendCoroutine { continuation ->
                remoteRepository.requestFieldLookup(portalId, contactId, object : ResultCallbacks.ListCallback {
                    override fun onSuccess(currency: List<*>) {
                        localRepository.saveCurrency(currency)
                    }
                }, object : ResultCallbacks.ItemListCallback {
                    override fun onItems(phoneNumberFormat: List<*>) {
                        localRepository.savePhoneNumberFormat(phoneNumberFormat)
                    }

                    // Errors for the phone number format list are ignored here, because the
                    // overall result depends only on the layout callback.
                    override fun onError(error: AppException) {
                    }
                }, object : ObjectCallback<Pair<CustomLayout, String>> {
                    override fun onFailure(errorMessage: AppException) {
                        continuation.resume(ApiResult.Failure(errorMessage))
                    }

                    override fun onSuccess(response: Pair<CustomLayout, String>) {
                        // The result and the layout save go to separate launchDefault blocks, so
                        // the code sets no order between resuming the caller and writing
                        // response.first to the local source.
                        launchDefault {
                            continuation.resume(
                                ApiResult.Success(
                                    response.first.commentPermission
                                )
                            )
                        }
                        launchDefault {
                            localRepository.saveLayout(response.first)
                        }
                    }
                })
            }

            // A cached success is rewrapped with the same data. A cached failure starts the remote
            // path by calling this method again with mode 0, and that result is returned instead
            // of the cache error.
            4 -> return when (val cachedSettings =
                localRepository.getSettings(portalId, contactId)) {
                is ApiResult.Success -> ApiResult.Success(cachedSettings.data)
                is ApiResult.Failure -> fetchSettings(0, portalId, contactId)
            }

            else -> return localRepository.getSettings(portalId, contactId)
        }
    }

    /**
     * Modes 0 and 1 fetch from the remote source starting at lastSyncId, store the result and then
     * load it from the local source, and mode 2 loads locally only; any other mode returns without
     * ever calling callback.
     */
    override fun syncServices(
        mode: Int,
        portalId: String,
        lastSyncId: Int,
        aiOnly: Boolean,
        forceRefreshHint: Boolean,
        callback: ObjectCallback<List<ServiceSummary>>
    ) {
        when (mode) {
            0, 1 -> {
                remoteRepository.requestServiceTemplate(portalId, lastSyncId, object :
                    ObjectCallback<List<ServiceSummary>> {
                    override fun onSuccess(response: List<ServiceSummary>) {
                        // The second argument is true only for mode 0, so modes 0 and 1 differ
                        // only in this flag. The callback then gets what loadServices yields from
                        // the local source for aiOnly and forceRefreshHint, not the raw remote
                        // list.
                        localRepository.saveServices(response, mode == 0)
                        localRepository.loadServices(
                            portalId,
                            aiOnly,
                            forceRefreshHint,
                            callback
                        )
                    }

                    // Remote failures are passed straight to the caller, and nothing is saved or
                    // loaded locally.
                    override fun onFailure(errorMessage: AppException) {
                        callback.onFailure(errorMessage)
                    }
                })
            }

            2 -> {
                // This mode makes no network call and returns the local data however old it is.
                localRepository.loadServices(portalId, aiOnly, forceRefreshHint, callback)
            }
        }
    }

    /**
     * Mode 0 fetches, saves and rereads locally, and mode 2 reads locally only; any other mode
     * returns the remote fetchPortalSetup result without storing it.
     */
    override suspend fun updateServices(
        mode: Int,
        portalId: String,
        contactId: String,
        accountId: String,
        lastSyncedId: Int
    ): ApiResult<Any> {
        when (mode) {
            0 -> {
                // The remote result is cast to ApiResult<Any> so that the failure branch can
                // return it directly.
                return when (val remoteMetadata =
                    remoteRepository.fetchPortalSetup(portalId, contactId, accountId, lastSyncedId) as ApiResult<Any>) {
                    is ApiResult.Success -> {
                        // The success data is cast to List<ServiceSummary>, so any other payload
                        // type fails here. The last argument is true only when lastSyncedId is 0:
                        // a lastSyncedId of 0 passes true, and a lastSyncedId of 15 passes false.
                        @Suppress("UNCHECKED_CAST")
                        localRepository.saveAccountServices(
                            portalId,
                            contactId,
                            accountId,
                            remoteMetadata.data as List<ServiceSummary>,
                            lastSyncedId == 0
                        )
                        // Returns the services as read back from the local source after the save,
                        // so the caller sees the stored state rather than only the remote
                        // response.
                        return ApiResult.Success(
                            localRepository.getServices(
                                portalId,
                                contactId,
                                accountId
                            )
                        )
                    }

                    else -> remoteMetadata
                }
            }

            // This is a local-only read, and it is wrapped in Success whatever the local read
            // returns.
            2 -> return ApiResult.Success(
                localRepository.getServices(
                    portalId,
                    contactId,
                    accountId
                )
            )

            else -> return remoteRepository.fetchPortalSetup(
                portalId,
                contactId,
                accountId,
                lastSyncedId
            ) as ApiResult<Any>
        }
    }

    /**
     * Modes 0 and 3 fetch the layout remotely and merge it with the cached layout, mode 2 reads
     * only the local details, and mode 4 tries the local source and then falls back to mode 0; any
     * other mode never calls back.
     */
    override fun fetchServiceDetails(
        mode: Int,
        portalId: String,
        serviceId: String,
        callback: ObjectCallback<Pair<ServiceDetail, String>>
    ) {
        when (mode) {
            0 -> {
                // On success, the caller gets a pair of the ServiceDetail from mergeCachedLayout
                // and response.second from the remote response.
                remoteRepository.requestFieldLookup(
                    portalId,
                    serviceId,
                    object : ResultCallbacks.ListCallback {
                        override fun onSuccess(currency: List<*>) {
                            localRepository.saveCurrency(currency)
                        }
                    },
                    object : ResultCallbacks.ItemListCallback {
                        override fun onItems(phoneNumberFormat: List<*>) {
                            localRepository.savePhoneNumberFormat(phoneNumberFormat)
                        }

                        override fun onError(error: AppException) {
                        }
                    },
                    object : ObjectCallback<Pair<CustomLayout, String>> {
                        override fun onFailure(errorMessage: AppException) {
                            callback.onFailure(errorMessage)
                        }

                        override fun onSuccess(response: Pair<CustomLayout, String>) {
                            // The merge and the saveLayout call below run in separate
                            // launchDefault blocks, so the code sets no order between them for
                            // this same layout.
                            launchDefault {
                                localRepository.mergeCachedLayout(
                                    portalId,
                                    serviceId,
                                    response.first,
                                    object : ObjectCallback<ServiceDetail> {
                                        override fun onFailure(errorMessage: AppException) {
                                            callback.onFailure(errorMessage)
                                        }

                                        override fun onSuccess(localResponse: ServiceDetail) {
                                            callback.onSuccess(
                                                Pair(
                                                    localResponse,
                                                    response.second
                                                )
                                            )
                                        }
                                    })
                            }
                            launchDefault {
                                localRepository.saveLayout(response.first)
                            }
                        }
                    })
            }

            // This follows the same flow as mode 0, except that the fetched layout is only merged
            // into the result and never passed to saveLayout.
            3 -> {
                remoteRepository.requestFieldLookup(
                    portalId,
                    serviceId,
                    object : ResultCallbacks.ListCallback {
                        override fun onSuccess(currency: List<*>) {
                            localRepository.saveCurrency(currency)
                        }
                    },
                    object : ResultCallbacks.ItemListCallback {
                        override fun onItems(phoneNumberFormat: List<*>) {
                            localRepository.savePhoneNumberFormat(phoneNumberFormat)
                        }

                        override fun onError(error: AppException) {
                        }
                    },
                    object : ObjectCallback<Pair<CustomLayout, String>> {
                        override fun onFailure(errorMessage: AppException) {
                            callback.onFailure(errorMessage)
                        }

                        override fun onSuccess(response: Pair<CustomLayout, String>) {
                            launchDefault {
                                localRepository.mergeCachedLayout(
                                    portalId,
                                    serviceId,
                                    response.first,
                                    object : ObjectCallback<ServiceDetail> {
                                        override fun onFailure(errorMessage: AppException) {
                                            callback.onFailure(errorMessage)
                                        }

                                        override fun onSuccess(localResponse: ServiceDetail) {
                                            callback.onSuccess(
                                                Pair(
                                                    localResponse,
                                                    response.second
                                                )
                                            )
                                        }
                                    })
                            }
                        }
                    })
            }

            2 -> {
                localRepository.getServiceDetails(
                    portalId,
                    serviceId,
                    object : ObjectCallback<ServiceDetail> {
                        override fun onFailure(errorMessage: AppException) {
                            callback.onFailure(errorMessage)
                        }

                        override fun onSuccess(response: ServiceDetail) {
                            // Details read from the local source carry an empty string as the
                            // second element, because no remote response supplies one.
                            callback.onSuccess(Pair(response, ""))
                        }
                    })
            }

            4 -> {
                localRepository.getServiceDetails(
                    portalId,
                    serviceId,
                    object : ObjectCallback<ServiceDetail> {
                        override fun onFailure(errorMessage: AppException) {
                            // Nothing cached locally: fall back to the remote fetch
                            launchDefault {
                                // The retry through mode 0 passes the same callback on, so the
                                // caller gets the remote result or the remote failure, and the
                                // local error is dropped.
                                fetchServiceDetails(0, portalId, serviceId, callback)
                            }
                        }

                        override fun onSuccess(response: ServiceDetail) {
                            callback.onSuccess(Pair(response, ""))
                        }
                    })
            }
        }
    }

    /**
     * Holds the shared ServiceApi instance that obtain returns.
     */
    companion object {
        private var INSTANCE: ServiceApi? = null

        @JvmStatic
        fun obtain(
            serviceLocalRepository: LayoutLocalDataSource,
            serviceRemoteRepository: PortalService
        ): ServiceApi {
            // Only the repositories from the first call are used; later calls get the existing
            // instance, and their arguments are ignored.
            if (INSTANCE == null) {
                INSTANCE = ServiceRepository(serviceLocalRepository, serviceRemoteRepository)
            }
            return INSTANCE!!
        }
    }

}
