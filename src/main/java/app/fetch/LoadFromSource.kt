/*
 * Appends the SectionCache.loadSections result to items without clearing it; a null layoutId
 * throws NullPointerException.
 */
package app.fetch

import com.zoho.zohoflow.data.source.local.SectionCache

internal suspend fun loadFromSource(items: MutableList<in Any>, store: FormLocalStore, portalId: String, layoutId: String?) {
    items.addAll(SectionCache.loadSections(store.resolver, portalId, layoutId!!))
}
