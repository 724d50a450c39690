package app.fetch

import form.field.CustomLayout

/**
 * Insert layout details into respective tables
 */
internal fun FormLocalStore.saveLayoutDetails(portalId: String, serviceId: String, mCustomLayout: CustomLayout) {
    // Writes the layout's fields under its id, with portalId and serviceId.
    insertJobFieldValues(portalId, serviceId, mCustomLayout.id, mCustomLayout.layoutFields)
}
