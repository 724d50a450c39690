/*
 * Writes one layout row through the store's resolver, keyed by portal and layout id, with name,
 * type and comment permission. Unlike saveLayoutInsert, it leaves out layout_response_string.
 */
package app.fetch

import android.content.ContentValues
import blueprint.provider.LayoutContract
import form.field.CustomLayout

internal fun insertLayout(layout: CustomLayout, store: FormLocalStore) {
    val values = ContentValues()
    values.put("zso_id", layout.portalId)
    values.put("layout_id", layout.id)
    values.put("layout_name", layout.name)
    values.put("layout_type", layout.type)
    values.put("comment_permission", layout.commentPermission)
    store.resolver.insert(LayoutContract.layoutUri, values)
}
