/*
 * Drives a narrow side column with one cell per grid row. Position 0 is a header-sized cell, and
 * the last position shows an icon whose click reports the raw position. Every position in between
 * shows a remove icon whose click reports position - 1. The adapter holds no items, only a count
 * set through setCount, and each cell is fully built when it is created. So the view type alone
 * decides what a cell shows.
 */
package app.fields.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.res.DrawableIds
import res.LayoutIds
import app.res.ResourceIds
import app.form.RemoveItemViewHolder
import app.form.SelectItemViewHolder
import app.form.SubFormFieldViewHolder
import app.util2.dpToPx
import app.util2.hideQuietly

class RemovableItemAdapter(
    private val onItemClickListener: (Int) -> Unit,
    private val onRemoveItemClickListener: (Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val viewTypeFirst = 1
    private val viewTypeMiddle = 2
    private val viewTypeLast = 3

    /**
     * Number of cells, including the header cell at position 0.
     */
    private var count = 0

    /**
     * notifyDataSetChanged recomputes every view type, which is needed because which position
     * counts as last depends on the count.
     */
    fun setCount(itemCount: Int) {
        count = itemCount
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return count
    }

    /**
     * The first check wins: count 1 gives only the header cell, count 2 gives the header then the
     * last cell, and count 5 gives the header, three middle cells and the last cell.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            viewTypeFirst
        } else if (position == itemCount - 1) {
            viewTypeLast
        } else {
            viewTypeMiddle
        }
    }

    /**
     * Everything a cell shows is set in onCreateViewHolder, so nothing depends on the position
     * here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == viewTypeLast) {
            val view = LayoutInflater.from(parent.context).inflate(
                LayoutIds.subFormItem, parent, false)

            // Create a new image view
            val imageView = ImageView(parent.context)
            // Create LayoutParams constrained to the parent on all sides
            val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            // 0 is ConstraintLayout.LayoutParams.PARENT_ID, so these four constraints center the
            // icon in the cell.
            params.topToTop = 0
            params.bottomToBottom = 0
            params.startToStart = 0
            params.endToEnd = 0
            // Set the image resource
            imageView.setBackgroundResource(DrawableIds.lastItemIcon)
            // Add the image view to the layout
            (view as ViewGroup).addView(imageView, params)
            // A fixed 54 x 52 dp size replaces the inflated layout params and matches the middle
            // cells; the header cell uses a 48 dp height instead.
            view.layoutParams = ViewGroup.LayoutParams(dpToPx(54), dpToPx(52))

            // Hide the cell's value view
            view.findViewById<View>(ResourceIds.subFormCellValue)!!.hideQuietly()

            // Unlike the remove listener, this one passes the position on without adjusting it.
            val listener: (Int) -> Unit = { position -> onItemClickListener(position) }

            return RemoveItemViewHolder(view, listener)
        } else if (viewType == viewTypeMiddle) {
            val view = LayoutInflater.from(parent.context).inflate(
                LayoutIds.subFormItem, parent, false)

            // Create a new image view
            val imageView = ImageView(parent.context)
            imageView.setBackgroundResource(DrawableIds.removeRowIcon)
            val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            params.topToTop = 0
            params.bottomToBottom = 0
            params.startToStart = 0
            params.endToEnd = 0
            (view as ViewGroup).addView(imageView, params)

            view.layoutParams = ViewGroup.LayoutParams(dpToPx(54), dpToPx(52))

            // The first item is the column headers so subtract 1 to get the index
            val listener: (Int) -> Unit = { position -> onRemoveItemClickListener(position - 1) }

            // Position 1, the first remove icon, reports index 0 to onRemoveItemClickListener.
            return SelectItemViewHolder(view, listener)
        } else if (viewType == viewTypeFirst) {
            val view = LayoutInflater.from(parent.context).inflate(
                LayoutIds.fieldNameItem, parent, false)
            // The header cell gets a 48 dp height instead of 52 dp and has no icon or click
            // listener.
            view.layoutParams = ViewGroup.LayoutParams(dpToPx(54), dpToPx(48))

            return SubFormFieldViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(
                LayoutIds.subFormItem, parent, false)

            // Create a new image view
            val imageView = ImageView(parent.context)
            imageView.setBackgroundResource(DrawableIds.removeRowIcon)
            val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            params.topToTop = 0
            params.bottomToBottom = 0
            params.startToStart = 0
            params.endToEnd = 0
            (view as ViewGroup).addView(imageView, params)

            view.layoutParams = ViewGroup.LayoutParams(dpToPx(54), dpToPx(52))

            // The first item is the column headers so subtract 1 to get the index
            val listener: (Int) -> Unit = { position -> onRemoveItemClickListener(position - 1) }

            return SelectItemViewHolder(view, listener)
        }
    }
}
