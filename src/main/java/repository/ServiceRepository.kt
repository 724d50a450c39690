package repository

import app.contacts.ApiResult
import callbacks.ResultCallbacks.ObjectCallback
import layout.ServiceSummary

/**
 * The services of a portal and a service's settings, as the portal use cases ask for them.
 */
interface ServiceRepository {
    suspend fun getPortalItems(mode: Int, portalId: String, contactId: String): ApiResult<Any>
    fun getPortals(mode: Int, portalId: String, lastSyncId: Int, aiOnly: Boolean, forceRefreshHint: Boolean, callback: ObjectCallback<List<ServiceSummary>>)
}
