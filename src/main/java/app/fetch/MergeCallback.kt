/*
 * Merges fetched sub-form layouts into the saved ones. For each saved layout, in saved order, it
 * adds to bag either a copy that carries the fetched rows or the saved layout unchanged. Fetched
 * layouts with no saved match are dropped, and a failure adds nothing.
 */
package app.fetch

import callbacks.ResultCallbacks
import app.contacts.AppException
import form.field.SubFormLayout

class MergeCallback(
    private val savedPair: Pair<String, List<SubFormLayout>>,
    private val bag: MutableList<in Any>
) : ResultCallbacks.ObjectCallback<List<SubFormLayout>> {

    override fun onFailure(errorMessage: AppException) {}

    override fun onSuccess(response: List<SubFormLayout>) {
        // Saved layouts take the rows of the fetched layout with the same record id
        for (saved in savedPair.second) {
            if (response.any { it.recordId == saved.recordId }) {
                // If several fetched layouts share a record id, the first match supplies the rows.
                val fetched = response.first { it.recordId == saved.recordId }
                bag.add(saved.copy(saved.orgId, saved.parentLayoutId, saved.id, saved.name, saved.tableNumber, saved.sequence, saved.columnNames, fetched.rows, saved.isVisible))
            } else {
                bag.add(saved)
            }
        }
    }
}
