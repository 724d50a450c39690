/*
 * Gets the layout-field repository from ServiceFactory on each call and passes the layout's
 * sub-form layouts to deleteSubFormRows for that portal and service.
 */
package app.fetch

import com.zoho.zohoflow.ServiceFactory
import form.field.CustomLayout
import form.field.SubFormLayout

internal fun updateSubFormLayouts(portalId: String, serviceId: String, layout: CustomLayout) {
    val repository = ServiceFactory.provideLayoutFieldRepository()
    repository.deleteSubFormRows(portalId, serviceId, layout.subFormLayouts as MutableList<SubFormLayout>)
}
