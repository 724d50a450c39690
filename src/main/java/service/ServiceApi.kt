package service

import callbacks.ResultCallbacks.ObjectCallback
import layout.ServiceDetail

/**
 * Each call takes a mode that picks remote, cached or cache-then-remote behaviour. Results come
 * back as ApiResult or through the callback.
 */
interface ServiceApi : repository.ServiceRepository, ServiceDataRepository {
    fun fetchServiceDetail(mode: Int, portalId: String, serviceId: String, callback: ObjectCallback<Pair<ServiceDetail, String>>)
}
