/*
 * Shows a two-level list of groups and their child entries in a RecyclerView, one row per visible
 * item. Groups are flattened, with the children of expanded groups placed after them, into one
 * list handed to an AsyncListDiffer. The differ's current list backs the item count, the view
 * types and all binding. submitCvList must run before any bind or toggle, because cvList is
 * lateinit, and both listeners must be set before the first child row is created. Tapping a group
 * row calls toggleExpansion, which flips that group's flag and splices its children into or out of
 * a copy of the current list.
 */
package app.customview.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.res.LayoutIds
import app.res.ResourceIds
import app.util2.PrefsUtils
import com.zoho.zohoflow.ServiceFactory
import app.customview3.CustomViewExpandableChild
import model.BaseItem
import model.ExpandableListParent
import ui.customviews.CustomViewHolder

class ExpandableCustomViewAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every adapter method reads rows from this differ's current list, and DIFF_CALLBACK decides
     * which rows are kept, moved or rebound when a new list arrives.
     */
    private val differ: AsyncListDiffer<BaseItem> = AsyncListDiffer(this, DIFF_CALLBACK)
    /**
     * Holds the parent objects from the last submitCvList; toggleExpansion looks parents up here
     * and changes their isExpanded flag on these same objects.
     */
    private lateinit var cvList: List<ExpandableListParent>
    private lateinit var adapterListener: (String, String) -> Unit
    private lateinit var favoriteIconListener: (String) -> Unit
    /**
     * "-1" means no view is selected, and in that state the "All …" child under "Default Views" is
     * drawn as selected instead.
     */
    private var selectedViewId = "-1"

    /**
     * Example: parent A (expanded, children a1 and a2) and parent B (collapsed) flatten to [A, a1,
     * a2, B]; children of collapsed parents are left out.
     */
    private fun flattenItems(list: List<ExpandableListParent>): List<BaseItem> {
        val flatList = mutableListOf<BaseItem>()
        for (parent in list) {
            flatList.add(parent)
            if (parent.isExpanded) {
                flatList.addAll(parent.childList as List<BaseItem>)
            }
        }
        return flatList
    }

    fun setFavoriteIconListener(listener: (String) -> Unit) {
        favoriteIconListener = listener
    }

    fun setAdapterListener(listener: (String, String) -> Unit) {
        adapterListener = listener
    }

    fun submitCvList(newCvList: List<ExpandableListParent>, selectedViewId:String) {
        // A new id alone changes no row, so the differ rebinds no row; the rows are rebound here
        // to move the highlight.
        if (this.selectedViewId != selectedViewId) {
            // This runs before the new list is submitted, so itemCount is still the size of the
            // old list.
            notifyItemRangeChanged(0, itemCount)
        }
        differ.submitList(flattenItems(newCvList))
        cvList = newCvList
        this.selectedViewId = selectedViewId
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // The item's own type field is the view type; onCreateViewHolder builds a child row for 1
        // and a parent row for any other value.
        return differ.currentList[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ExpandableParentViewHolder) {
            val data = differ.currentList[position] as ExpandableListParent
            holder.bind(data.name, data.id)
            // Both branches set an explicit angle, so a recycled holder ends up facing the right
            // way whatever it showed before.
            if (data.isExpanded) {
                holder.iconImg.animate().rotationX(180.0F);
            } else {
                holder.iconImg.animate().rotationX(360.0F);
            }

            // bind() has already made the icon visible, so it is hidden only for parents with no
            // children, even when the holder is reused.
            if(data.childList.isEmpty()){
                holder.iconImg.visibility = View.GONE
            }
        } else if (holder is CustomViewHolder) {
            val data = differ.currentList[position] as CustomViewExpandableChild

            // With nothing selected, the child named "All" plus the plural job label is
            // highlighted, but only when its parent is "Default Views".
            if (selectedViewId == "-1" && data.name == "All ${PrefsUtils.getCurrentJobPlural()}") {
                val parent = cvList.firstOrNull { it.id == data.parentId }
                if (parent?.name.equals("Default Views")) {
                    holder.bindPresenter(ServiceFactory.provideCustomViewItemPresenter(data, true))
                    return
                }
            }

            holder.bindPresenter(ServiceFactory.provideCustomViewItemPresenter(data, data.id == selectedViewId))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val view = LayoutInflater.from(parent.context)
                .inflate(LayoutIds.custom_view_layout, parent, false)
            // The lateinit listeners are read here, so they must be set before the first child row
            // is created.
            return CustomViewHolder(view, adapterListener,favoriteIconListener)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(LayoutIds.custom_view_expandable_parent_layout, parent, false)
            return when (viewType) {
                0 -> ExpandableParentViewHolder(view) { id -> toggleExpansion(view,id) }
                else -> ExpandableParentViewHolder(view) { id -> toggleExpansion(view,id) }
            }
        }
    }

    /**
     * The children go right after the parent's index in a copy of the list. Example: expanding A
     * (children a1, a2) in [A, B] gives [A, a1, a2, B]. Collapsing removes every element equal to
     * one of A's children. The id must belong to a parent in cvList.
     */
    private fun toggleExpansion(view: View,id: String) {
        val currentList = differ.currentList.toMutableList()
        val parent = cvList.firstOrNull { it.id == id }!!
        val position = currentList.indexOf(parent);

        if(!parent.isExpanded){
            parent.isExpanded = !parent.isExpanded
            // The view is the parent row captured when the holder was created, so this rotates the
            // icon of the row that was tapped.
            view.findViewById<ImageView>(ResourceIds.expand_icon)!!.animate().rotationX(180.0F)
            currentList.addAll(position + 1, parent.childList as List<BaseItem>);
        }
        else{
            parent.isExpanded = !parent.isExpanded
            view.findViewById<ImageView>(ResourceIds.expand_icon)!!.animate().rotationX(360.0F)
            currentList.removeAll(parent.childList);
        }
        differ.submitList(currentList)
    }

    class ExpandableParentViewHolder(itemView: View,private val listener: (viewId: String)->Unit): RecyclerView.ViewHolder(itemView) {
        private val viewName: TextView = itemView.findViewById<TextView>(ResourceIds.view_name)!!
        val iconImg: ImageView = itemView.findViewById<ImageView>(ResourceIds.expand_icon)!!
        /**
         * Updated on every bind, so a click reports the id of the parent the recycled holder
         * currently shows.
         */
        private var currentId:String = "-1"

        init {
            itemView.setOnClickListener {
                listener(currentId)
            }
        }

        fun bind(name: String, id: String) {
            iconImg.visibility = View.VISIBLE
            viewName.text = name
            this.currentId = id
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<BaseItem>() {
            override fun areItemsTheSame(oldItem: BaseItem, newItem: BaseItem): Boolean {
                // Children match only when both id and parentId match, so one id under two parents
                // gives two separate rows; a parent and a child never match.
                return if (newItem is CustomViewExpandableChild && oldItem is CustomViewExpandableChild) {
                    newItem.id == oldItem.id && newItem.parentId == oldItem.parentId
                } else if (newItem is ExpandableListParent && oldItem is ExpandableListParent) {
                    newItem.id == oldItem.id
                } else {
                    false
                }
            }

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: BaseItem, newItem: BaseItem): Boolean {
                // A parent whose name or isExpanded value differs is rebound, which updates its
                // icon; a child is rebound when its name or favourite flag changes.
                return if (newItem is CustomViewExpandableChild && oldItem is CustomViewExpandableChild) {
                    (newItem.parentId == oldItem.parentId &&
                            newItem.id == oldItem.id &&
                            newItem.name == oldItem.name &&
                            newItem.isFavorite == oldItem.isFavorite)
                } else if (newItem is ExpandableListParent && oldItem is ExpandableListParent) {
                    newItem.id == oldItem.id &&
                            newItem.name == oldItem.name &&
                            newItem.isExpanded == oldItem.isExpanded
                } else {
                    false
                }
            }
        }
    }

}
