package decoration

import androidx.recyclerview.widget.RecyclerView
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration

/**
 * Draws the group header of the rows on [recyclerView] and keeps the top one in place while its
 * rows scroll under it. With [clearOnChange], the headers are made anew whenever the adapter
 * reports that all its data changed.
 */
class StickyHeaderDecoration(
    private val recyclerView: RecyclerView,
    adapter: StickyRecyclerHeadersAdapter<*>,
    clearOnChange: Boolean
) : StickyRecyclerHeadersDecoration(adapter) {

    init {
        if (clearOnChange) {
            (adapter as RecyclerView.Adapter<*>).registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() = clearCache()
            })
        }
    }

    /** Drops the drawn headers, so that the next draw makes them from the adapter again. */
    fun clearCache() {
        invalidateHeaders()
        recyclerView.invalidateItemDecorations()
    }
}
