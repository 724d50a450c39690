/*
 * Flattens visible layout fields and subform rows into one grid-shaped list: the sorted header
 * labels first, then each subform row padded with Unit placeholders so every field sits at the
 * column given by its sequenceNoValue, then one row of placeholders. Row width is the number of
 * visible header fields.
 */
package app.form

import app.util2.requiredLabel
import form.field.LayoutField
import form.field.SubFormRow

// Utility object to build sorted and filtered field rows
object FieldRows {

    /**
     * Converts visible layout fields and subform rows into a flat list of displayable objects
     */
    fun buildRows(fieldNames: List<LayoutField>, subFormRows: List<SubFormRow>): List<Any> {
        // Shadows the parameter, so every later use of fieldNames.size counts visible fields only.
        val fieldNames = fieldNames.filter { it.isVisible2() }

        val rows = ArrayList<Any>()
        val listSorted =
            fieldNames.sortedWith { o1, o2 -> compareValues(o1.sequenceNoValue, o2.sequenceNoValue) }

        val listS = listSorted.map {
            if (it.isMandatory) {
                it.displayName.requiredLabel()
            } else {
                it.displayName
            }
        }
        rows.addAll(listS)

        subFormRows.forEach { l ->
            val sorted = l.getLayoutFields().filter { it.isVisible2() }.sortedWith { o1, o2 -> compareValues(o1.sequenceNoValue, o2.sequenceNoValue) }
            sorted.forEachIndexed { i, m  ->
                when {
                    i == 0 -> {
                        // Sequence numbers act as 1-based columns: a first field at 3 gets two
                        // placeholders before it.
                        var count = m.sequenceNoValue-1
                        while (count > 0){
                            rows.add(Unit)
                            count--
                        }
                    }
                    else -> {
                        // rows.last() is this row's previous field. Numbers 2 then 5 give 5 - 3 =
                        // 2 placeholders; equal or descending numbers give none.
                        var count = m.sequenceNoValue - (((rows.last()) as LayoutField).sequenceNoValue+1)
                        while (count > 0){
                            rows.add(Unit)
                            count--
                        }
                    }
                }
                rows.add(m)
                if (i == (sorted.size - 1)) {
                    // Pads to the header width: with 4 header fields and a last field at 2, two
                    // placeholders follow.
                    var count = fieldNames.size - m.sequenceNoValue
                    while (count > 0){
                        rows.add(Unit)
                        count--
                    }
                }
            }
        }

        repeat(fieldNames.size) {
            rows.add(Unit)
        }

        return rows
    }
}
