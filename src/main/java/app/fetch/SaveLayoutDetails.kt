package app.fetch

import form.field.CustomLayout

/**
 * Insert layout details into respective tables
 */
internal fun FormLocalStore.saveLayoutDetails(portalId: String, serviceId: String, mCustomLayout: CustomLayout) {
    // Writes the layout's fields under its formId, with portalId and serviceId.
    insertJobFieldValues(portalId, serviceId, mCustomLayout.formId, mCustomLayout.layoutFields)
}
