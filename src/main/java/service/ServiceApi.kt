/*
 * Declares the service data contract. Settings lookups and service updates return an ApiResult
 * from suspend calls, while service syncs and detail fetches report through an ObjectCallback, and
 * each method takes a mode that picks the data path.
 */
package service

import app.contacts.ApiResult
import callbacks.ResultCallbacks.ObjectCallback
import layout.ServiceDetail
import layout.ServiceSummary

interface ServiceApi {
    suspend fun fetchSettings(mode: Int, portalId: String, contactId: String): ApiResult<Any>
    fun syncServices(mode: Int, portalId: String, lastSyncId: Int, aiOnly: Boolean, forceRefreshHint: Boolean, callback: ObjectCallback<List<ServiceSummary>>)
    suspend fun updateServices(mode: Int, portalId: String, contactId: String, accountId: String, lastSyncedId: Int): ApiResult<Any>
    fun fetchServiceDetails(mode: Int, portalId: String, serviceId: String, callback: ObjectCallback<Pair<ServiceDetail, String>>)
}
