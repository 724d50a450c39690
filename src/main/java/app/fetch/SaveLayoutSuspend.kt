package app.fetch

import form.field.CustomLayout

internal suspend fun FormLocalStore.saveLayoutSuspend(portalId: String, layout: CustomLayout) {
    // Saves only layoutFields, keyed by portalId and the layout's id.
    saveLayoutFields(portalId, layout.id, layout.layoutFields)
}
