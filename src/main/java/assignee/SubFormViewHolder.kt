/*
 * Holds one sub form in a list item and shows its rows in a nested grid. The adapter is created
 * once when the holder is built, and each bindSubFormLayout call sets the layout, sizes the grid
 * from the column count and submits the built rows. A click on a cell is mapped back to its row
 * and passed with the field id to fieldClickListener.
 */
package assignee

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.blueprint3.ClientScriptBridge
import app.fields.ui.FormLayoutAdapter
import app.fields.ui.buildRows
import app.res.ResourceIds
import form.field.SubFormLayout

class SubFormViewHolder(
    clientScriptBridge: ClientScriptBridge?,
    itemView: View,
    private val fieldClickListener: (Any?, String) -> Unit,
    private val onQntrlUrlListener: (String) -> Unit,
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Throws if the item view has no sub_form_rows view.
     */
    private val recyclerView: RecyclerView = itemView.findViewById<RecyclerView>(ResourceIds.sub_form_rows)!!
    lateinit var subFormLayout: SubFormLayout

    init {
        recyclerView.adapter = FormLayoutAdapter(
            { clickedLayoutFieldId, position ->
                fieldIdClicked(clickedLayoutFieldId, position)
            },
            onQntrlUrlListener,
        )
    }

    private fun fieldIdClicked(clickedLayoutFieldId: String, position: Int) {
        // Negative positions are dropped, so a click with no row position never reaches
        // fieldClickListener.
        if (position >= 0) {
            // Needs bindSubFormLayout to have run first; otherwise the lateinit layout throws.
            val row = subFormLayout.rows[position]
            fieldClickListener(row, clickedLayoutFieldId)
        }
    }

    fun bindSubFormLayout(subFormLayout: SubFormLayout) {
        this.subFormLayout = subFormLayout
        // One grid column per sub form column, eight when none are defined
        val columnCount = if (subFormLayout.columnNames.isNotEmpty()) subFormLayout.columnNames.size else 8

        // The layout manager is rebuilt on each bind and the adapter gets the same count, so three
        // column names give a three-span grid with rows split to match.
        recyclerView.layoutManager = GridLayoutManager(itemView.context, columnCount, GridLayoutManager.VERTICAL, false)
        (recyclerView.adapter as FormLayoutAdapter).setColumns(columnCount)
        (recyclerView.adapter as FormLayoutAdapter).submitList(buildRows(subFormLayout))
    }
}
