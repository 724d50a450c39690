/*
 * Appends the getPickListsWithUsers result for the portal and layout to items without clearing it;
 * a null layoutId throws.
 */
package app.fetch

import com.zoho.zohoflow.data.source.local.LocalPortalQueries

internal fun loadCursorItems(items: MutableList<in Any>, store: FormLocalStore, portalId: String, layoutId: String?) {
    items.addAll(LocalPortalQueries.getPickListsWithUsers(store.resolver, portalId, layoutId!!))
}
