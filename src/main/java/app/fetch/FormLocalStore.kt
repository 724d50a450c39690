package app.fetch

import app.util2.launchMainScope
import form.field.CustomLayout

class FormLocalStore {
    /**
     * Starts the five storage jobs for this layout together, then waits for each of them in turn
     */
    private suspend fun CustomLayout.parallelFetch(id: String, name: String) {
        // Each job starts before any join below, so none of the five waits for another to finish.
        val insert = launchMainScope(InsertLayout(this@parallelFetch, this@FormLocalStore))
        val update = launchMainScope(UpdateSubFormLayouts(id, name, this@parallelFetch))
        val saveLayoutDetails =
            launchMainScope(SaveLayoutDetails(this@FormLocalStore, name, id, this@parallelFetch))
        val storeFields =
            launchMainScope(StoreLayoutFields(this@FormLocalStore, id, this@parallelFetch))
        val suspendSave =
            launchMainScope(SaveLayoutSuspend(this@FormLocalStore, id, this@parallelFetch))

        // Join order does not order the work; returning means all five have ended.
        insert.join()
        update.join()
        saveLayoutDetails.join()
        storeFields.join()
        suspendSave.join()
    }

}
