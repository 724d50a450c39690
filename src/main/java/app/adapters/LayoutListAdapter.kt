/*
 * Feeds a ListView-style list from a mixed list of items and picks a row per item type. Plain
 * strings become dimmed, non-clickable labels. LayoutProfile items become clickable text rows that
 * pass the profile to the first callback. OtherEntity items inflate a removable row whose click
 * goes to the second callback.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.R
import app.layoutusers.domain.LayoutProfile
import app.teamusers.OtherEntity
import audio.ui.dpToPx

class LayoutListAdapter(
    private val items: List<Any>,
    private val itemClickListner: (LayoutProfile) -> Unit,
    private val removeItemClickListner: (OtherEntity) -> Unit
) : BaseAdapter() {

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): String {
        return (items[position] as LayoutProfile).name
    }

    override fun getItemId(position: Int): Long = 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view is reused only when its tag is this very item object, compared by
        // identity and not equality. Any other item builds a fresh view, so rows of different
        // kinds never share a view.
        val view = convertView?.takeIf { it.tag === items[position] } ?: when (val item = items[position]) {
            is String -> createTextView(parent).apply {
                text = item; alpha = 0.5f; textSize = 15f; isFocusable = false; isClickable = false
                setPadding(10.dpToPx(), 12.dpToPx(), 10.dpToPx(), 10.dpToPx())
            }
            is LayoutProfile -> createTextView(parent).apply {
                text = item.name; setOnClickListener { itemClickListner(item) }
            }
            is OtherEntity -> LayoutInflater.from(parent.context).inflate(R.layout.removable_list_item, null).apply {
                findViewById<TextView>(R.id.item_name).text = item.name
                if (item.needToHideTopSeparator) findViewById<View>(R.id.top_separator).visibility = View.GONE
                if (item.needToHideBottomSeparator) findViewById<View>(R.id.bottom_separator).visibility = View.GONE
                setOnClickListener { removeItemClickListner(item) }
            }
            else -> createTextView(parent)
        }
        // Tagging the view with its item is what lets the reuse check above match it on a later
        // call.
        view.tag = items[position]
        return view
    }

    private fun createTextView(parent: ViewGroup): TextView = TextView(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        textSize = 16f
        setPadding(10.dpToPx(), 10.dpToPx(), 10.dpToPx(), 10.dpToPx())
    }
}
