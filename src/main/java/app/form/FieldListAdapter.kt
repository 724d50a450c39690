/*
 * Shows a flat list of mixed items as a grid of columnCount cells per row, where strings and
 * spannables render as label cells and other items as value cells. Callers push lists through
 * submitList, and AsyncListDiffer compares them with FieldDiffCallback. getItemCount,
 * getItemViewType and onBindViewHolder all read the differ's currentList by position. Binding uses
 * columnCount to hide parts of cells in the last column and the last row, and value-cell clicks
 * are turned into a row index before they reach onItemClickListener.
 */
package app.form

import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIdsA
import form.field.FormColumn
import form.field.LayoutField

class FieldListAdapter(
    private val onItemClickListener: (position: Int)-> Unit
): RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    private val viewTypeText = 1;
    private val viewTypeSection = 2
    private val viewTypeField = 3;
    private var columnCount = 1

    /**
     * Non-positive counts are ignored, so columnCount stays at least 1 and the division and modulo
     * below never divide by zero.
     */
    fun setColumnCount(count: Int) {
        if (count > 0) {
            columnCount = count
        }
    }

    private val diffCallback = FieldDiffCallback()

    /**
     * Passing the adapter lets the differ send change notifications to it once a diff finishes;
     * until then currentList still holds the previous list.
     */
    private val asyncListDiffer = AsyncListDiffer<Any>(this, diffCallback)

    /**
     * Counts the first row as -1 so the next row is 0: with columnCount 3, position 7 gives 7/3 -
     * 1 = 1, and positions 0 to 2 give -1. NO_POSITION is passed on unchanged.
     */
    private fun notifyItemClicked(position: Int) {
        // Calculate the row index based on the position and column count
        val rowIndex = if (position != RecyclerView.NO_POSITION) {
            position / columnCount - 1
        } else {
            position
        }
        onItemClickListener(rowIndex)
    }

    fun submitList(newList: List<Any>) {
        asyncListDiffer.submitList(newList)
    }

    override fun getItemCount(): Int {
        return asyncListDiffer.currentList.size
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)

        // Position 0 is always a text cell, whatever item it holds; Unit placeholders fall through
        // to viewTypeField below.
        if (position == 0) return viewTypeText

        return when (val item = asyncListDiffer.currentList[position]) {
            is String -> viewTypeText
            is SpannableString -> viewTypeText
            is FormColumn -> viewTypeSection
            else -> viewTypeField
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RemoveItemViewHolder -> {}
            is SubFormFieldViewHolder -> {
                // Matches the last column of each row: with columnCount 3 that is positions 2, 5
                // and 8.
                if (position > 0 && ((position + 1) % columnCount == 0)) {
                    holder.hideContent()
                } else {
                    holder.showContent()
                }
                // Cleared first because holders are recycled; only String and SpannableString
                // items set a new name.
                holder.clearLabel()
                when (val column = asyncListDiffer.currentList[position]) {
                    is SpannableString, is String -> {
                        holder.setFieldName(column as CharSequence)
                    }
                    else ->{}
                }
            }
            is SubFormValueViewHolder -> {
                if (position > 0 && ((position + 1) % columnCount == 0)) {
                    holder.hidePrimary()
                } else {
                    holder.showPrimary()
                }
                // True for the final columnCount positions: with 9 items and columnCount 3,
                // positions 6, 7 and 8.
                if (position + 1 > asyncListDiffer.currentList.size - columnCount) {
                    holder.hideSecondary()
                } else {
                    holder.showSecondary()
                }

                // Only LayoutField items are bound; placeholders keep just the visibility settings
                // above.
                when (val column = asyncListDiffer.currentList[position]) {
                    is LayoutField -> {
                        holder.bind(column as LayoutField)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only the text type gets SubFormFieldViewHolder. Section and field types share
        // SubFormValueViewHolder.
        return if (viewType == viewTypeText){
            val v = LayoutInflater.from(parent.context).inflate(ResourceIdsA.sub_line_item2, parent, false)
            SubFormFieldViewHolder(v)
        } else{
            val v = LayoutInflater.from(parent.context).inflate(ResourceIdsA.formcontent_line_item, parent, false)
            SubFormValueViewHolder(v) { position: Int ->
                notifyItemClicked(position)
            }
        }
    }

    class FieldDiffCallback : DiffUtil.ItemCallback<Any>() {

        /**
         * Any other pairing, including two SpannableStrings or two Unit placeholders, counts as
         * different items, so the differ removes and reinserts them instead of rebinding.
         */
        override fun areItemsTheSame(oldField: Any, newField: Any): Boolean {
            return when {
                oldField is String && newField is String -> oldField == newField
                oldField is FormColumn && newField is FormColumn -> {
                    // When both columns have minLength 12, a different currency type also
                    // separates them; otherwise identity rests on defaultValue alone.
                    if (oldField.minLength == 12 &&
                        newField.minLength == 12 &&
                        (oldField.defaultValue != newField.defaultValue ||
                                (oldField as? LayoutField)?.getCurrencyType()  !=
                                (newField as? LayoutField)?.getCurrencyType())
                    ) {
                        false // Do not treat them as the same if values differ
                    } else {
                        oldField.defaultValue == newField.defaultValue
                    }
                }
                else -> false
            }
        }

        /**
         * Called only for pairs that areItemsTheSame accepted; columns then compare by id.
         */
        override fun areContentsTheSame(oldField: Any, newField: Any): Boolean {
            return when {
                oldField is String && newField is String -> oldField == newField
                oldField is SpannableString && newField is SpannableString -> {
                    oldField.toString() == newField.toString()
                }
                oldField is FormColumn && newField is FormColumn -> {
                    oldField.id == newField.id
                }
                else -> false
            }
        }
    }
}
