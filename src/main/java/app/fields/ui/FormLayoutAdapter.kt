/*
 * Shows a subform as a grid built from one flat list, in which String items are column headers and
 * FormColumn items are cells, with the grid width held in columns. Callers set the column count
 * and then submit a list. AsyncListDiffer compares the new list with the old one on a background
 * thread and then publishes it. getItemViewType picks a header holder or a cell holder from the
 * position and the item's type. Cell clicks are turned from an adapter position into a row index
 * and passed on, unless the latest list holds no LayoutField.
 */
package app.fields.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import form.field.FormColumn
import form.field.LayoutField
import app.res.ColorIds
import app.res.DrawableIds
import res.LayoutIds
import app.util2.getColor

/**
 * onItemClickListener gets the layout id and a row index that counts from 0 at the first row after
 * the header row; onQntrlUrlListener is passed unchanged to every SubFormViewHolder.
 */
class FormLayoutAdapter(
    private val onItemClickListener: (String, Int) -> Unit,
    private val onQntrlUrlListener: (String) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val viewTypeFirst = 1
    private val viewTypeHeader = 2
    private val viewTypeLast = 3
    private val viewTypeSpacer = 4
    private val viewTypeField = 5
    private val viewTypeOther = 6
    /**
     * Grid width, used as a divisor in binding and click handling, so it must be at least 1; it
     * stays 1 until setColumns is called.
     */
    private var columns: Int = 1
    /**
     * Set by submitList to true when the submitted list holds no LayoutField, which makes the cell
     * click listener drop every click.
     */
    private var clicksDisabled: Boolean = false

    class FieldDiffCallback : DiffUtil.ItemCallback<Any>() {
        /**
         * Strings match by equality and FormColumns by defaultValue, with currencyType also
         * checked when both have minLength 12; mixed types never match, so a header replaced by a
         * cell counts as a removal plus an insertion.
         */
        override fun areItemsTheSame(oldField: Any, newField: Any): Boolean {
            if (oldField is String && newField is String) {
                return oldField == newField
            } else if (oldField is FormColumn && newField is FormColumn) {
                // When both have the value 12, the currency type must match as well
                return if (oldField.minLength == 12 && newField.minLength == 12) {
                    oldField.defaultValue == newField.defaultValue
                            && (oldField as? LayoutField)?.currencyType ==
                            (newField as? LayoutField)?.currencyType
                } else {
                    oldField.defaultValue == newField.defaultValue
                }
            } else {
                return false
            }
        }

        /**
         * For FormColumns only id is compared, so a cell whose id changes is rebound even when its
         * defaultValue stays the same.
         */
        override fun areContentsTheSame(oldField: Any, newField: Any): Boolean {
            if (oldField is String && newField is String) {
                return oldField == newField
            } else if (oldField is FormColumn && newField is FormColumn) {
                return oldField.id == newField.id
            } else {
                return false
            }
        }

    }

    private val diffCallback = FieldDiffCallback()
    private val differ = AsyncListDiffer(this, diffCallback)


    /**
     * Only stores the value and triggers no rebind; rows already shown keep the view types and
     * dividers worked out with the old width, so set it before submitList.
     */
    fun setColumns(columns: Int) {
        this.columns = columns
    }

    /**
     * The diff and list swap finish later, but clicksDisabled changes at once, so it can follow
     * the new list while the old list is still on screen.
     */
    fun submitList(list: List<Any>) {
        differ.submitList(list)

        clicksDisabled = true
        for (item in list) {
            if (item is LayoutField) {
                clicksDisabled = false
                break
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // Position rules are checked before the item type: with columns 1, position 0 is both
        // first and last and gets the spacer style. With columns 4, positions 0 and 3 are the
        // header edges and positions 1 and 2 fall through to the type check.
        return if (position == 0 && position == columns - 1) {
            viewTypeSpacer
        } else if (position == 0) {
            viewTypeFirst
        } else if (position == columns - 1) {
            viewTypeLast
        } else {
            // Any item that is neither a String nor a FormColumn, such as a Unit placeholder, gets
            // viewTypeOther, which onCreateViewHolder builds like a field cell.
            when (differ.currentList[position]) {
                is String -> {
                    viewTypeHeader
                }
                is FormColumn -> {
                    viewTypeField
                }
                else -> viewTypeOther
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FieldNameViewHolder) {
            // A position is in the last column when position + 1 is a multiple of columns; with
            // columns 3 these are positions 2, 5 and 8.
            if ((position + 1) % columns == 0) {
                holder.hideTopDivider()
            }
            if (differ.currentList[position] is String) {
                holder.bind(differ.currentList[position] as String)
            }
        } else if (holder is SubFormViewHolder) {
            // bind shows both dividers again, so it runs before the dividers are hidden.
            if (differ.currentList[position] is LayoutField) {
                holder.bind(differ.currentList[position] as LayoutField)
            }
            if ((position + 1) % columns == 0) {
                holder.hideTopDivider()
            }
            // Hide the bottom divider of items in the last row.
            if (position + 1 > differ.currentList.size - columns) {
                holder.hideBottomDivider()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The three header styles inflate the same layout and differ only in the background
        // drawable: one for the first cell, one for the last cell, and one for a single-column
        // grid.
        if (viewType == viewTypeFirst) {
            val view = LayoutInflater.from(parent.context).inflate(
                LayoutIds.fieldNameItem, parent, false)
            view?.let {
                it.setBackgroundColor(getColor(parent.context, ColorIds.fieldNameBackground))
                it.setBackgroundResource(DrawableIds.fieldNameFirstBackground)
            }
            return FieldNameViewHolder(view)
        } else if (viewType == viewTypeHeader) {
            val view = LayoutInflater.from(parent.context).inflate(
                LayoutIds.fieldNameItem, parent, false)
            return FieldNameViewHolder(view)
        } else if (viewType == viewTypeLast) {
            val view = LayoutInflater.from(parent.context).inflate(
                LayoutIds.fieldNameItem, parent, false)
            view?.let {
                it.setBackgroundColor(getColor(parent.context, ColorIds.fieldNameBackground))
                it.setBackgroundResource(DrawableIds.fieldNameLastBackground)
            }
            return FieldNameViewHolder(view)
        } else if (viewType == viewTypeSpacer) {
            val view = LayoutInflater.from(parent.context).inflate(
                    LayoutIds.fieldNameItem, parent, false)
            view?.let {
                it.setBackgroundColor(getColor(parent.context, ColorIds.fieldNameBackground))
                it.setBackgroundResource(DrawableIds.fieldNameSingleBackground)
            }
            return FieldNameViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(
                LayoutIds.subFormItem, parent, false)


            // Maps an adapter position to a data row: with columns 3, position 7 gives 7 / 3 - 1 =
            // 1, the second row below the headers. -1 (RecyclerView.NO_POSITION) is passed through
            // as is. clicksDisabled is read at click time, so it follows the latest submitList.
            val listener: (String, Int) -> Unit = { layoutId, position ->
                if (!clicksDisabled) {
                    onItemClickListener(layoutId, if (position != -1) (position / columns) - 1 else position)
                }
            }

            return SubFormViewHolder(view, listener, onQntrlUrlListener)
        }
    }
}
