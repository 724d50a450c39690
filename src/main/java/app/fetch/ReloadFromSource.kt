/*
 * Replaces the holder list's contents with freshly loaded sections. The list is cleared first, so
 * a null layoutId or a failing load leaves it empty.
 */
package app.fetch

import com.zoho.zohoflow.data.source.local.SectionCache
import kotlin.jvm.internal.Ref

internal suspend fun reloadFromSource(holder: Ref.ObjectRef<MutableList<Any>>, store: FormLocalStore, portalId: String, layoutId: String?) {
    holder.element.clear()
    holder.element.addAll(SectionCache.loadSections(store.resolver, portalId, layoutId!!))
}
