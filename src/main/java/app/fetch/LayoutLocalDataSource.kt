/*
 * Declares the local store behind services, layouts and portal display settings, with no
 * implementation of its own. Layouts are looked up by portal and layout id, job layouts also by
 * job id, and account services by portal, contact and account. Methods answer in two styles: the
 * callback ones report through ObjectCallback, while the suspend ones return a value or just
 * complete and must be called from a coroutine.
 */
package app.fetch

import app.contacts.ApiResult
import callbacks.ResultCallbacks.ObjectCallback
import form.field.CustomLayout
import layout.ServiceDetail
import layout.ServiceSummary

/**
 * The local store of services, their layouts and the portal's display settings (currencies,
 * phone number formats, comment permission). The service, job and draft repositories read through
 * it and write what they fetch into it.
 */
interface LayoutLocalDataSource {

    fun saveCurrency(currency: List<*>)

    fun savePhoneNumberFormat(phoneNumberFormat: List<*>)

    suspend fun saveLayout(layout: CustomLayout)

    fun loadLayout(portalId: String, layoutId: String, callback: ObjectCallback<in CustomLayout>)

    fun saveJobLayout(portalId: String, jobId: String, layout: CustomLayout)

    fun loadJobLayout(portalId: String, jobId: String, layoutId: String, callback: ObjectCallback<in CustomLayout>)

    /**
     * Unlike loadLayout, this is a suspend function that also takes a ServiceDetail callback, so
     * callers both wait for it and receive its result through the callback.
     */
    suspend fun mergeCachedLayout(portalId: String, serviceId: String, layout: CustomLayout, callback: ObjectCallback<ServiceDetail>)

    suspend fun saveSubForms(portalId: String, layoutId: String, subForms: List<*>, layoutSections: List<*>)

    suspend fun saveFields(portalId: String, layoutId: String, fields: List<*>)

    suspend fun getSettings(portalId: String, contactId: String): ApiResult<Any>

    fun saveServices(services: List<ServiceSummary>, replaceAll: Boolean)

    fun loadServices(portalId: String, aiOnly: Boolean, forceRefreshHint: Boolean, callback: ObjectCallback<List<ServiceSummary>>)

    suspend fun saveAccountServices(portalId: String, contactId: String, accountId: String, services: List<ServiceSummary>, replaceAll: Boolean)

    suspend fun getServices(portalId: String, contactId: String, accountId: String): List<ServiceSummary>

    fun getServiceDetails(portalId: String, serviceId: String, callback: ObjectCallback<ServiceDetail>)

    fun getService(portalId: String, serviceId: String): ServiceSummary?
}
