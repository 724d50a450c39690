package service

import app.contacts.ApiResult
import app.contacts.AppException
import app.fetch.LayoutLocalDataSource
import app.util2.FieldTypesKt.isDecimalFieldType
import app.util2.appContentResolver
import callbacks.ResultCallbacks.ObjectCallback
import com.zoho.zohoflow.data.source.local.LocalPortalQueries
import form.field.CustomLayout
import form.field.FormField
import form.field.LayoutField
import form.field.SubFormLayout
import form.field.copy
import form.field.UserPickListField
import layout.ServiceDetail
import layout.ServiceSummary
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.runBlocking

/**
 * The local side of the service repository: the services of each portal, their layouts and the
 * portal's currencies and phone number formats, kept for the life of the process (the app database
 * has no tables for them). A read that finds nothing fails with AppException(8), the code on which
 * the repositories fall back to the server.
 */
class ServiceLocalStore private constructor() : LayoutLocalDataSource {

    private val services = ConcurrentHashMap<String, List<ServiceSummary>>()
    private val accountServices = ConcurrentHashMap<String, List<ServiceSummary>>()
    private val layouts = ConcurrentHashMap<String, CustomLayout>()
    private val jobLayouts = ConcurrentHashMap<String, CustomLayout>()

    @Volatile
    private var currency: List<*> = emptyList<Any>()

    @Volatile
    private var phoneNumberFormat: List<*> = emptyList<Any>()

    override fun saveCurrency(currency: List<*>) {
        this.currency = currency
    }

    override fun savePhoneNumberFormat(phoneNumberFormat: List<*>) {
        this.phoneNumberFormat = phoneNumberFormat
    }

    override suspend fun saveLayout(layout: CustomLayout) {
        layouts[key(layout.portalId, layout.id)] = layout
    }

    override fun loadLayout(portalId: String, layoutId: String, callback: ObjectCallback<in CustomLayout>) {
        val layout = layouts[key(portalId, layoutId)]
        if (layout != null) callback.onSuccess(layout) else callback.onFailure(AppException(8))
    }

    override fun saveJobLayout(portalId: String, jobId: String, layout: CustomLayout) {
        jobLayouts[key(portalId, jobId)] = layout
    }

    override fun loadJobLayout(portalId: String, jobId: String, layoutId: String, callback: ObjectCallback<in CustomLayout>) {
        val layout = jobLayouts[key(portalId, jobId)] ?: layouts[key(portalId, layoutId)]
        if (layout != null) callback.onSuccess(runBlocking { withUsers(layout) }) else callback.onFailure(AppException(8))
    }

    override suspend fun mergeCachedLayout(portalId: String, serviceId: String, layout: CustomLayout, callback: ObjectCallback<ServiceDetail>) {
        val service = getService(portalId, serviceId)
        if (service != null) callback.onSuccess(detailOf(service, withUsers(layout))) else callback.onFailure(AppException(8))
    }

    /**
     * A user field's pick-list rows (3 or 23), as the server sends them with a user id for value, joined
     * with the org's users, as the app database's pick-list read joins them: each row becomes a user entry.
     */
    private suspend fun withUsers(layout: CustomLayout): CustomLayout {
        for (field in layout.layoutFields) {
            val rows = field.pickListFields as? MutableList<FormField> ?: continue
            if (!isDecimalFieldType(field.minLength.toString()) || rows.any { it is UserPickListField }) continue
            val users = LocalPortalQueries.loadPickListWithUsers(appContentResolver, layout.portalId, field.id)
            val joined = LocalPortalQueries.mergePickListUsers(rows, users, field.id)
            rows.clear()
            rows.addAll(joined)
        }
        return layout
    }

    /**
     * The cached layout takes the given sub-forms and sections; nothing is kept without one. A
     * sub-form's rows are a job's or a draft's values, kept under its own id: the layout keeps none.
     */
    override suspend fun saveSubForms(portalId: String, layoutId: String, subForms: List<*>, layoutSections: List<*>) {
        layouts.computeIfPresent(key(portalId, layoutId)) { _, layout ->
            CustomLayout.copyDefault(layout, null, null, null, 0, 0, null, layoutSections,
                subForms.map { (it as? SubFormLayout)?.copy(rows = ArrayList()) ?: it }, false, null, 0x3FF and (64 or 128).inv(), null)
        }
    }

    /**
     * The cached layout takes the given fields; nothing is kept without one. A field's value is a
     * job's or a draft's, kept under its own id: the layout's fields keep their empty value, so a
     * new form starts from the layout's defaults.
     */
    override suspend fun saveFields(portalId: String, layoutId: String, fields: List<*>) {
        layouts.computeIfPresent(key(portalId, layoutId)) { _, layout ->
            CustomLayout.copyDefault(layout, null, null, null, 0, 0, fields.map { (it as? LayoutField)?.copy(defaultValue = "") ?: it },
                null, null, false, null, 0x3FF and 32.inv(), null)
        }
    }

    override suspend fun getSettings(portalId: String, contactId: String): ApiResult<Any> {
        val layout = layouts[key(portalId, contactId)] ?: return ApiResult.Failure(AppException(8))
        return ApiResult.Success(layout.commentPermission)
    }

    /**
     * With replaceAll the portals of the given services keep only these; otherwise each one
     * replaces the stored service of the same id or is added.
     */
    override fun saveServices(services: List<ServiceSummary>, replaceAll: Boolean) {
        services.groupBy { it.portalId }.forEach { (portalId, list) ->
            this.services[portalId] = if (replaceAll) list else merge(this.services[portalId], list)
        }
    }

    override fun loadServices(portalId: String, aiOnly: Boolean, forceRefreshHint: Boolean, callback: ObjectCallback<List<ServiceSummary>>) {
        val list = services[portalId]
        if (list != null) callback.onSuccess(list) else callback.onFailure(AppException(8))
    }

    override suspend fun saveAccountServices(portalId: String, contactId: String, accountId: String, services: List<ServiceSummary>, replaceAll: Boolean) {
        val key = key(portalId, contactId, accountId)
        accountServices[key] = if (replaceAll) services else merge(accountServices[key], services)
    }

    override suspend fun getServices(portalId: String, contactId: String, accountId: String): List<ServiceSummary> =
        accountServices[key(portalId, contactId, accountId)] ?: emptyList()

    override fun getServiceDetails(portalId: String, serviceId: String, callback: ObjectCallback<ServiceDetail>) {
        val service = getService(portalId, serviceId)
        val layout = layouts[key(portalId, serviceId)]
        if (service != null && layout != null) callback.onSuccess(detailOf(service, runBlocking { withUsers(layout) })) else callback.onFailure(AppException(8))
    }

    override fun getService(portalId: String, serviceId: String): ServiceSummary? =
        services[portalId]?.firstOrNull { it.serviceId == serviceId }

    private fun merge(stored: List<ServiceSummary>?, added: List<ServiceSummary>): List<ServiceSummary> =
        (stored ?: emptyList()).filter { old -> added.none { it.serviceId == old.serviceId } } + added

    private fun detailOf(service: ServiceSummary, layout: CustomLayout) = ServiceDetail(
        service.portalId, service.serviceId, service.serviceName, service.isActive, service.serviceDescription,
        service.layoutType, service.layoutTypeName, service.iconName, service.prefix, service.profile,
        service.isUserHasRequesterPermission, service.singularName, service.pluralName, layout
    )

    private fun key(vararg ids: String) = ids.joinToString("/")

    companion object {
        private val instance = ServiceLocalStore()

        @JvmStatic
        fun getInstance(): LayoutLocalDataSource = instance
    }
}
