/*
 * Turns a CustomLayout callback into a ServiceDetail callback. The constructor captures the
 * service's details, and each outcome is forwarded to the wrapped callback. On success those
 * details are combined with the fetched layout.
 */
package app.fetch

import callbacks.ResultCallbacks
import app.contacts.AppException
import form.field.CustomLayout
import layout.LayoutProfile
import layout.ServiceDetail

/**
 * Callback to get the [ServiceDetail] object given [portalId] and [serviceId]
 */
class ResponseCallback(private val callback: ResultCallbacks.ObjectCallback<ServiceDetail>,
                       private val portalId: String,
                       private val serviceId: String?,
                       private val serviceName: String?,
                       private val active: Boolean,
                       private val serviceDescription: String?,
                       private val layoutType: Int,
                       private val prefix: String?,
                       private val singularName: String?,
                       private val profile: LayoutProfile?,
                       private val userHasRequesterPermission: Boolean,
                       private val pluralName: String,
                       private val layoutName: String) : ResultCallbacks.ObjectCallback<CustomLayout> {

    /**
     * The incoming AppException is discarded, and the wrapped callback always receives a new
     * AppException(8), so details of the layout-load error are not passed on.
     */
    override fun onFailure(errorMessage: AppException) {
        callback.onFailure(AppException(8))
    }

    /**
     * serviceId, serviceName, serviceDescription, prefix and singularName are forced non-null, so
     * a null in any of them throws NullPointerException here instead of reaching the callback.
     */
    override fun onSuccess(response: CustomLayout) {
        callback.onSuccess(
            ServiceDetail(portalId, serviceId!!, serviceName!!, active, serviceDescription!!, layoutType, prefix!!, singularName!!, "", profile, userHasRequesterPermission, pluralName, layoutName, response)
        )
    }
}
