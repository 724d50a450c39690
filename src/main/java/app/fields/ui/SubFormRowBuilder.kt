package app.fields.ui

import form.field.LayoutField
import form.field.SubFormLayout

/**
 * Flattens a subform into the cell list used by FormLayoutAdapter: headers sorted by
 * sequenceNoValue, then each row padded with Unit so fields land under their column.
 */
fun buildRows(subFormLayout: SubFormLayout): MutableList<Any> {

    val items: MutableList<Any> = mutableListOf()

    // Add the headers first
    items.addAll(subFormLayout.columnNames.sortedWith(kotlin.Comparator { a, b -> // Negative value means a < b
        compareValues(a.sequenceNoValue, b.sequenceNoValue) }).map { it.displayName })

    if (subFormLayout.rows.isNotEmpty()) {
        // Now add placeholders to fill in the rows
        subFormLayout.rows.forEach {
            // Sort the items
            val sortedItems = it.layoutFields.sortedWith(kotlin.Comparator { a, b -> // Negative value means a < b
                compareValues(a.sequenceNoValue, b.sequenceNoValue) })

            // E.g. 4 columns and fields with sequence 2 and 4: one Unit, field, one Unit, field,
            // then 4 - 4 = 0 trailing. That gives 4 cells.
            sortedItems.forEachIndexed { i, layoutField ->
                if (i == 0) {
                    // Add any placeholders before the item
                    // We subtract 1 because the sequenceNoValue will be the layoutField index + 1 if all fields are present
                    for (j in 0 until layoutField.sequenceNoValue - 1) {
                        items.add(Unit)
                    }
                } else {
                    // Add any placeholders before then next item
                    for (j in 0 until layoutField.sequenceNoValue - ((items.last() as LayoutField).sequenceNoValue + 1)) {
                        items.add(Unit)
                    }
                }

                // Add the item
                items.add(layoutField)

                // Add any placeholders that follow the last item
                if (i == sortedItems.size - 1) {
                    // Pads to columnNames.size. A row with no layoutFields contributes no cells at
                    // all.
                    for (j in 0 until subFormLayout.columnNames.size - layoutField.sequenceNoValue) {
                        items.add(Unit)
                    }
                }
            }
        }

    } else {
        // The subform is empty so just add placeholders to fill in every column
        for (i in 0 until subFormLayout.columnNames.size) {
            items.add(Unit)
        }
    }

    return items
}
