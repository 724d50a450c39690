package app.fetch

import android.content.ContentResolver
import android.content.ContentValues
import app.util2.launchMainScope
import form.field.CustomLayout
import form.field.LayoutField

class FormLocalStore(val resolver: ContentResolver) {
    /**
     * Starts the five storage jobs for this layout together, then waits for each of them in turn
     */
    private suspend fun CustomLayout.parallelFetch(id: String, name: String) {
        // Each job starts before any join below, so none of the five waits for another to finish.
        val insert = launchMainScope { insertLayout(this@parallelFetch, this@FormLocalStore) }
        val update = launchMainScope { updateSubFormLayouts(id, name, this@parallelFetch) }
        val saveLayoutDetails =
            launchMainScope { saveLayoutDetails(id, name, this@parallelFetch) }
        val storeFields =
            launchMainScope { storeLayoutFields(this@FormLocalStore, id, this@parallelFetch) }
        val suspendSave =
            launchMainScope { saveLayoutSuspend(id, this@parallelFetch) }

        // Join order does not order the work; returning means all five have ended.
        insert.join()
        update.join()
        saveLayoutDetails.join()
        storeFields.join()
        suspendSave.join()
    }

    /**
     * Field rows (and validation rows) of one layout, replacing the stored rows of that layout.
     */
    fun saveLayoutFields(portalId: String, layoutId: String, fields: List<*>) {
        val values = arrayOfNulls<ContentValues>(fields.size)
        bulkInsertFields(fields as MutableList<LayoutField>, values, this)
        syncBundleCall(values.requireNoNulls(), portalId, layoutId, this)
    }

}
