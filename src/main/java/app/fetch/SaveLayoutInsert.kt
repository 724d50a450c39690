/*
 * Inserts one layout row through the store's resolver with the same columns as insertLayout plus
 * layout_response_string, so the layout's response string is stored alongside its name, type and
 * comment permission.
 */
package app.fetch

import android.content.ContentValues
import blueprint.provider.LayoutContract
import form.field.CustomLayout

internal fun saveLayoutInsert(layout: CustomLayout, store: FormLocalStore) {
    val values = ContentValues()
    values.put("zso_id", layout.portalId)
    values.put("layout_id", layout.id)
    values.put("layout_name", layout.name)
    values.put("layout_type", layout.type)
    values.put("comment_permission", layout.commentPermission)
    values.put("layout_response_string", layout.layoutResponseString)
    store.resolver.insert(LayoutContract.layoutUri, values)
}
