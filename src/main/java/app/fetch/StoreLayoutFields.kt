/*
 * Saves the layout's sections and sub-form layouts through the store, keyed by portal and layout
 * id.
 */
package app.fetch

import form.field.CustomLayout

internal fun storeLayoutFields(store: FormLocalStore, portalId: String, layout: CustomLayout) {
    store.saveSectionsWithSubForms(portalId, layout.id, layout.layoutSections, layout.subFormLayouts)
}
