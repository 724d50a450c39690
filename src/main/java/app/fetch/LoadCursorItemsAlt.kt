/*
 * Appends the getPickLists result for the portal and layout to items without clearing it; a null
 * layoutId throws.
 */
package app.fetch

import com.zoho.zohoflow.data.source.local.LocalPortalQueries

internal fun loadCursorItemsAlt(items: MutableList<in Any>, store: FormLocalStore, portalId: String, layoutId: String?) {
    items.addAll(LocalPortalQueries.getPickLists(store.resolver, portalId, layoutId!!))
}
