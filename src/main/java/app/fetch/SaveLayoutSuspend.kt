package app.fetch

import form.field.CustomLayout

internal suspend fun FormLocalStore.saveLayoutSuspend(portalId: String, layout: CustomLayout) {
    // Saves only layoutFields, keyed by portalId and the layout's formId.
    saveLayoutFields(portalId, layout.formId, layout.layoutFields)
}
