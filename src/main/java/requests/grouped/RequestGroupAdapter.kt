/*
 * Shows a flat list of group-by choices in a RecyclerView, with header rows and pickable group
 * rows chosen by item type. submitItems replaces the whole list and the selected id together and
 * redraws every row. The check mark therefore moves only through a new submit, not through a
 * click. Clicks report the group's name and id to the listener given at construction.
 */
package requests.grouped

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.tree.ExpandableListItem
import com.zoho.zohoflow.R

/**
 * Group-by rows: ParentItems are headers, ChildItems are groups to pick. A click on a group hands
 * its name and id to the listener; the selected group shows the check mark.
 */
class RequestGroupAdapter(
    private val listener: (groupName: String, groupId: String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<ExpandableListItem> = emptyList()
    private var selectedId = ""

    fun submitItems(newItems: List<Any>, selectedId: String) {
        // Items that are not ExpandableListItem are dropped, so positions count only the kept
        // items.
        items = newItems.filterIsInstance<ExpandableListItem>()
        this.selectedId = selectedId
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    // 0: header row, 1: group row
    override fun getItemViewType(position: Int): Int =
        if (items[position] is ExpandableListItem.ParentItem) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) {
            HeaderViewHolder(inflater.inflate(R.layout.parent_item, parent, false))
        } else {
            GroupViewHolder(inflater.inflate(R.layout.my_request_group_item_view, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // A row whose item does not match its holder type, such as an ExpandableListItem that is
        // neither parent nor child in a group row, keeps whatever it showed before.
        if (holder is HeaderViewHolder && item is ExpandableListItem.ParentItem) {
            holder.title.text = item.displayName
        } else if (holder is GroupViewHolder && item is ExpandableListItem.ChildItem) {
            holder.name.text = item.displayName
            holder.check.visibility = if (item.id == selectedId) View.VISIBLE else View.GONE
            // The listener gets item.name, while the row shows item.displayName.
            holder.itemView.setOnClickListener { listener(item.name, item.id) }
        }
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById<TextView>(R.id.tv_title)!!

        init {
            // The arrow is hidden once, when the holder is made; header holders are reused only
            // for header rows, so it stays hidden.
            itemView.findViewById<ImageView>(R.id.img_arrow)!!.visibility = View.GONE
        }
    }

    class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById<TextView>(R.id.text)!!
        val check: ImageView = itemView.findViewById<ImageView>(R.id.check_image)!!
    }
}
