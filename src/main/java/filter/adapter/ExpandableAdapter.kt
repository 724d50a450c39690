/*
 * Shows a two-level list in a RecyclerView: parent rows with an arrow, and report rows for their
 * children. Clicking a parent row sends its id to handleClick. handleClick flips the parent's
 * isExpanded flag, animates the arrow, and either inserts the parent's childList right after it in
 * items or removes it, notifying the matching range. onBindViewHolder reads the shared items and
 * parentItems lists and keeps each parent arrow's rotation in step with isExpanded when rows are
 * rebound.
 */
package filter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.blueprint.ReportViewHolder
import app.contacts.ParentChildAdapter
import com.zoho.zohoflow.R
import com.zoho.zohoflow.toReportModel
import model.ParcelableItem
import app.model.tree.ExpandableListItem
import model.ExpandableListParent

class ExpandableAdapter(
    private val listener: ReportViewHolder.ReportClickListener
) : ParentChildAdapter() {
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 0 builds a parent row, and every other type builds a report row.
        return when(viewType){
            0 ->{
                val nul = LayoutInflater.from(parent.context).inflate(R.layout.parent_item, parent, false)
                // The click lambda captures this inflated view, so handleClick animates the arrow
                // of the row that was clicked.
                ParentViewHolder(nul) { id -> handleClick(nul, id)}
            }
            1 ->{
                val nul = LayoutInflater.from(parent.context).inflate(R.layout.report_list_item, parent, false)
                ReportViewHolder(nul)
            }
            else->{
                val nul = LayoutInflater.from(parent.context).inflate(R.layout.report_list_item, parent, false)
                ReportViewHolder(nul)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ParentViewHolder) {
            holder.bind((items[position] as ExpandableListParent).name, (items[position] as ExpandableListParent).id);

            // The rotation is only changed when it is not already at the target, so an arrow whose
            // rotation has moved away from 0 is not snapped to 180 here.
            if (((items[position] as ExpandableListParent).isExpanded) && (holder.arrowView.rotation == 0f)){
                holder.arrowView.rotation = 180f; // arrow up
            } else if (!((items[position] as ExpandableListParent).isExpanded) && (holder.arrowView.rotation != 0f)){
                holder.arrowView.rotation = 0f; // arrow down;
            }

           // Parents with no children hide their arrow, and bind sets it VISIBLE again first, so a
           // recycled holder does not keep it hidden.
           if (
               (items[position] as ExpandableListParent).childList.isEmpty()
           ) holder.arrowView.visibility = View.GONE

        } else if (holder is ReportViewHolder) {

            // The child's parent is looked up by parentId. If no parent is found, isDefault is
            // false.
            val parent = (parentItems as List<ExpandableListParent>).firstOrNull{p-> p.id == (items[position] as ParcelableItem).parentId}
            val isDefault = parent?.name == "Default Reports"

            holder.bind((items[position] as ParcelableItem).toReportModel( isDefault))
            holder.setListener(listener)
            holder.updateIcon((items[position] as ParcelableItem), isDefault)

            // Progress shows only on the first child of its parent; for example, in a childList
            // [A, B], only A shows progress.
            if ((items[position] as ParcelableItem).id == (parent?.childList?.firstOrNull() as ParcelableItem?)?.id) {
                holder.showProgress()
            } else {
                holder.hideProgress()
            }
        }
    }

    private fun handleClick(view: View, id: String) {

        val expandableItemViewModel = (parentItems as List<ExpandableListParent>).firstOrNull { it.id == id }
        // index is the parent's current position in items, and the children occupy the positions
        // after it.
        val index = items.indexOf(expandableItemViewModel as ExpandableListParent)
        if(!expandableItemViewModel.isExpanded){

            expandableItemViewModel.isExpanded = !expandableItemViewModel.isExpanded
            view.findViewById<ImageView>(R.id.img_arrow)!!.animate().rotation(180f) // arrow up

            // For a parent at index 3 with 2 children, the children land at positions 4 and 5, and
            // that range is notified.
            items.addAll(index + 1, expandableItemViewModel.childList)
            notifyItemRangeInserted(index + 1, expandableItemViewModel.childList.size)
        } else {

            expandableItemViewModel.isExpanded = !expandableItemViewModel.isExpanded
            view.findViewById<ImageView>(R.id.img_arrow)!!.animate().rotation(0f) // arrow down

            // removeAll matches by equality anywhere in items. The notified range assumes the
            // children sit directly after the parent.
            items.removeAll(expandableItemViewModel.childList)
            notifyItemRangeRemoved(index + 1, expandableItemViewModel.childList.size)

        }
    }

    // ViewHolder for parent layout
    class ParentViewHolder(mRootView: View, private val listener: (String) -> Unit) :
        RecyclerView.ViewHolder(mRootView) {
        private val nameView: TextView = itemView.findViewById<TextView>(R.id.tv_title)!!
        val arrowView: ImageView = itemView.findViewById<ImageView>(R.id.img_arrow)!!

        /**
         * The id stays "-1" until bind runs.
         */
        private var id : String = "-1"

        init{
            // The click reports whichever id the holder was most recently bound to.
            itemView.setOnClickListener(this::notifyClick)
        }
        fun bind(name: String, id: String) {
            arrowView.visibility = View.VISIBLE
            nameView.text = name
            this.id = id
        }
        private fun notifyClick(view: View) {
            listener.invoke(id)
        }
    }
}
