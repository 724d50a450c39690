/*
 * Stores and reads draft jobs through a ContentResolver on the draft-job content URIs, keyed by
 * zso_id and draft_job_id. Lists of drafts are read from summary columns and written in bulk,
 * either with bulkInsert or through a provider call. A single draft is read from the detail URI
 * and assembled with linked fields, layout sections and sub-form rows loaded from BlueprintDao,
 * LayoutLocalDataSource and the layout field repository. Saving one draft launches five coroutines
 * and joins them all, and the bulk write and the single-draft update-or-insert lock the same store
 * instance.
 */
package app.job.repository

import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.os.Bundle
import callbacks.ResultCallbacks
import app.contacts.ApiResult
import app.contacts.AppException
import app.draft.CyriVan
import app.draft.WelraVio
import app.fetch.LayoutLocalDataSource
import app.job.WorkItem
import app.util2.LogUtils
import app.util2.launchMainScope
import blueprint.provider.BlueprintDao
import blueprint.provider.WelraVioContract
import com.zoho.zohoflow.ServiceFactory
import com.zoho.zohoflow.data.source.local.AppContentProvider
import com.zoho.zohoflow.data.source.local.BlueprintContract
import com.zoho.zohoflow.data.source.local.LocalPortalQueries
import form.field.CustomLayout
import form.field.FormColumn
import form.field.Section
import form.field.SubFormLayout

/**
 *
 * Responsible for database operations on draft jobs.
 * [resolver] is used for database access.
 *
 * No caching — each call goes directly to the database.
 *
 */
class LocalJobDraftStore private constructor(
    val resolver: ContentResolver,
    val appRepository: BlueprintDao,
    val layoutLocalDataSource: LayoutLocalDataSource
) : JobRepository {

    /** Converts a database cursor into a draft job object, loading its fields, sub-forms and layout sections. */
    private fun toWelraVio(zsoId: String, c: Cursor?): ApiResult<CyriVan> {
        // A null cursor and a cursor with no rows both end in Failure(AppException(8)), so callers
        // cannot tell them apart.
        if (c != null) {
            // use closes the cursor on every exit, including the early return below and the return
            // of Success. Only the first row is read.
            c.use { cursor ->
                if (!cursor.moveToFirst()) {
                    return ApiResult.Failure(AppException(8))
                }

                // Read all draft job fields from the cursor.
                val welraVioId = LocalPortalQueries.getStringColumn(cursor, "draft_job_id")
                val desc = LocalPortalQueries.getStringColumn(cursor, "description")
                val assignee = LocalPortalQueries.getStringColumn(cursor, "assignee_id")
                // Missing names and team fall back to fixed defaults: assignee name "-", team id
                // "-1", and blank team, priority and layout names. The other columns have no
                // fallback and are forced with !! when the result is built, so a null title,
                // description, due date, priority, assignee or created date throws instead of
                // returning Failure.
                val assigneeName = LocalPortalQueries.getStringColumn(cursor, "assignee_name")?: "-"
                val team = LocalPortalQueries.getStringColumn(cursor, "team_id")?: "-1"
                val teamName = LocalPortalQueries.getStringColumn(cursor, "team_name")?: ""
                val priority = LocalPortalQueries.getStringColumn(cursor, "priority_id")
                val priorityName = LocalPortalQueries.getStringColumn(cursor, "priority_name")?: ""
                val date = LocalPortalQueries.getStringColumn(cursor, "due_date")
                val createdDate = LocalPortalQueries.getStringColumn(cursor, "created_date")
                val title = LocalPortalQueries.getStringColumn(cursor, "title")
                val layoutId = LocalPortalQueries.getStringColumn(cursor, "layout_id")
                val layoutName = LocalPortalQueries.getStringColumn(cursor, "layout_name")?: ""
                // Any stored value other than 1 reads as inactive.
                val isActive = LocalPortalQueries.getIntColumn(cursor, "is_active") == 1


                // These start empty and are reassigned by the callbacks below. The Success built
                // at the end carries whatever the lists hold at that point.
                var fields: List<FormColumn> = ArrayList()
                var subForms: List<SubFormLayout> = ArrayList()
                var layoutSections: List<Section> = ArrayList()

                // Loads the fields linked to this draft into fields. On failure the error is only
                // logged and fields stays empty.
                appRepository.loadLinked(zsoId, welraVioId!!, object : ResultCallbacks.ObjectCallback<Any?> {
                    override fun onFailure(errorMessage: AppException) {
                        LogUtils.logDebug("Fields not loaded")
                    }

                    override fun onSuccess(o: Any?) {
                        onFieldsLoaded(o as List<FormColumn>)
                    }

                    fun onFieldsLoaded(response: List<FormColumn>) {
                        fields = response.toMutableList()
                    }
                })

                // The failure branch reads fields, which loadLinked above fills, so this call must
                // come after loadLinked.
                layoutLocalDataSource.loadLayout(zsoId, layoutId!!, object : ResultCallbacks.ObjectCallback<Any?> {
                    override fun onFailure(errorMessage: AppException) {
                        // Without a layout, the sub-form rows are saved from the draft's linked
                        // fields, and layoutSections stays empty.
                        ServiceFactory.getLayoutFieldRepository()
                            .saveSubFormRows(zsoId, welraVioId!!, layoutId!!, fields, object : ResultCallbacks.ObjectCallback<Any?> {
                                override fun onFailure(errorMessage: AppException) {
                                    LogUtils.logDebug("SubForms not loaded")
                                }

                                override fun onSuccess(o: Any?) {
                                    onSubFormsLoaded(o as List<SubFormLayout>)
                                }

                                fun onSubFormsLoaded(response: List<SubFormLayout>) {
                                    subForms = response.toMutableList()
                                }
                            })
                    }

                    override fun onSuccess(o: Any?) {
                        onLayoutLoaded(o as CustomLayout)
                    }

                    fun onLayoutLoaded(response: CustomLayout) {
                        // With a layout, its sections are kept, and the sub-form rows come from
                        // the layout's own fields rather than the linked ones.
                        layoutSections = response.getLayoutSections().toMutableList()
                        ServiceFactory.getLayoutFieldRepository()
                            .saveSubFormRows(zsoId, welraVioId!!, layoutId!!, response.getLayoutFields(), object : ResultCallbacks.ObjectCallback<Any?> {
                            override fun onFailure(errorMessage: AppException) {
                                LogUtils.logDebug("SubForms not loaded")
                            }

                            override fun onSuccess(o: Any?) {
                                onSubFormsLoaded(o as List<SubFormLayout>)
                            }

                            fun onSubFormsLoaded(response: List<SubFormLayout>) {
                                subForms = response.toMutableList()
                            }
                        })
                    }
                })

                // The result combines the row's columns with the three lists. The trailing
                // arguments are fixed constants, not values read from the row.
                return ApiResult.Success(
                    CyriVan(
                        zsoId, welraVioId, layoutId, layoutName, title!!, desc!!, date!!, priority!!, assignee!!, team,
                        fields, subForms, layoutSections, createdDate!!, priorityName, assigneeName, teamName, isActive, "", 262144, null
                    )
                )
            }
        } else {
            return ApiResult.Failure(AppException(8))
        }
    }

    /**
     * Deletes the draft row matching both zsoId and welraVioId. If none matches, nothing changes.
     */
    override suspend fun fetchComments(zsoId: String, welraVioId: String){
        // Both ids are bound as selection arguments, so a row is removed only when the portal and
        // the draft match together. updateJob calls this to drop a draft before its next step.
        resolver.delete(
            WelraVioContract.getWelraVioUri(),
            "zso_id = ? AND draft_job_id = ?",
            arrayOf(zsoId, welraVioId)

        )
    }

    /**
     * Lists every draft of one zso_id, newest created_date first, reading only the summary
     * columns.
     */
    override suspend fun fetchJobDetail(zsoId:String): ApiResult<List<WelraVio>> {
        val cr = resolver

        // Query the content provider for draft jobs, sorted by created date.
        val c = cr.query(
            WelraVioContract.getWelraVioUri(),
            null,
            "zso_id = ?",
            arrayOf(zsoId),
            "created_date DESC "
        )

        var jobs= ArrayList<WelraVio>()

        // A null cursor is skipped and ends in the same Failure as no rows. moveToNext starts
        // before the first row, so every row is visited.
        c?.use { cursor ->
            while(cursor.moveToNext()){
                // Read the summary columns of each draft job.
                val welraVioId = LocalPortalQueries.getStringColumn(cursor, "draft_job_id")
                val layoutId = LocalPortalQueries.getStringColumn(cursor, "layout_id")
                val layoutName = LocalPortalQueries.getStringColumn(cursor, "layout_name")?: ""
                val createdDate = LocalPortalQueries.getStringColumn(cursor, "created_date")
                val title = LocalPortalQueries.getStringColumn(cursor, "title")
                val isActive = LocalPortalQueries.getIntColumn(cursor, "is_active") == 1
                // Draft id, layout id, title and created date are forced non-null, so a null in
                // any of them throws here.
                jobs.add(WelraVio(zsoId, welraVioId!!, layoutId!!, layoutName, title!!, createdDate!!, isActive))
            }
        }

        // Return the drafts, or a failure when there are none.
        if (!jobs.isEmpty()){
            return ApiResult.Success(jobs)
        }else{
            // An empty list is reported as Failure rather than as an empty Success.
            return ApiResult.Failure(AppException(8))
        }
    }

    /**
     * Writes a list of draft summaries for one zso_id, with one ContentValues per draft at the
     * same index. For example, two drafts with the first active give an array of two with
     * is_active 1 and then 0.
     */
    override suspend fun updateAttachments(zsoId: String, drafts: List<WelraVio>, viaProvider: Boolean) {
        val contentValues: Array<ContentValues?> = arrayOfNulls(drafts.size)
        var i = 0
        while (i < contentValues.size) {
            contentValues[i] = ContentValues()
            contentValues[i]?.put("zso_id", drafts[i].portalId)
            contentValues[i]?.put("draft_job_id", drafts[i].welraVioId)
            contentValues[i]?.put("layout_id", drafts[i].layoutId)
            contentValues[i]?.put("layout_name", drafts[i].layoutName)
            contentValues[i]?.put("title", drafts[i].title)
            contentValues[i]?.put("created_date", drafts[i].createdOn)
            // The detail columns are written as blank text on every row, because summaries carry
            // no values for them.
            contentValues[i]?.put("description", "")
            contentValues[i]?.put("priority_id", "")
            contentValues[i]?.put("assignee_id", "")
            contentValues[i]?.put("team_id", "")
            contentValues[i]?.put("due_date", "")
            contentValues[i]?.put("is_active", if (drafts[i].isActive) 1 else 0)
            ++i
        }

        // With viaProvider, the values, the target URI and the zso_id selection are packed into a
        // Bundle and handed to the provider's call method on BlueprintContract.CONTENT_URI.
        // Otherwise the rows are only bulk-inserted, and no selection is used.
        if (viaProvider) {
            val extras = Bundle()
            extras.putParcelable(AppContentProvider.contractKeys.uriKey, WelraVioContract.getWelraVioUri())
            extras.putParcelableArray(AppContentProvider.contractKeys.valuesKey, contentValues)
            extras.putString(AppContentProvider.contractKeys.selectionKey, "zso_id = ? ")
            extras.putStringArray(AppContentProvider.contractKeys.selectionArgsKey, arrayOf(zsoId))
            // Both branches lock the store instance, the same monitor that submitComment's
            // update-or-insert holds.
            synchronized(this) { resolver.call(BlueprintContract.CONTENT_URI, AppContentProvider.contractKeys.callMethod, null, extras) }
        } else {
            synchronized(this) { resolver.bulkInsert(WelraVioContract.getWelraVioUri(), contentValues) }
        }
    }

    /**
     * Saves one full draft. Five blocks are launched through launchMainScope: sub-forms, fields,
     * linked items with the job layout, sub-form row deletion, and the draft row itself. This code
     * fixes no order among them.
     */
    override suspend fun submitComment(zsoId: String, welraVio: CyriVan) {
        val contentValues = ContentValues()
        // Save sub-form data for the job.
        val subformsUpdated = launchMainScope {
            // An empty sub-form list skips the save and leaves the stored sub-forms as they were.
            // The fields block below follows the same rule.
            if (welraVio.subFormLayouts.isNotEmpty()){
                layoutLocalDataSource.saveSubForms(
                    zsoId,
                    welraVio.layoutId,
                    welraVio.subFormLayouts,
                    welraVio.jobFieldsSections
                )
            }
        }

        val fieldsUpdated = launchMainScope {
            if (welraVio.jobFields.isNotEmpty()){
                layoutLocalDataSource.saveFields(
                    zsoId,
                    welraVio.layoutId,
                    welraVio.jobFields
                )
            }
        }

        val itemsLinked = launchMainScope {
            appRepository.linkItems(zsoId, welraVio.welraVioId, welraVio.jobFields)
            // The job layout is rebuilt from the draft's own fields, sections and sub-forms. The
            // other constructor arguments are fixed values.
            layoutLocalDataSource.saveJobLayout(zsoId, welraVio.welraVioId, CustomLayout(zsoId, welraVio.layoutId, welraVio.layoutName, -1, 2, welraVio.jobFields, welraVio.jobFieldsSections, welraVio.subFormLayouts, false, ""))
        }
        val subformsDeleted = launchMainScope {
            // Deletes the sub-form rows for this draft, passing its sub-form layouts. It runs
            // alongside the saves above, not after them.
            ServiceFactory.getLayoutFieldRepository().deleteSubFormRows(zsoId, welraVio.welraVioId, welraVio.subFormLayouts as List<SubFormLayout>)
        }
        val updated = launchMainScope {

            // contentValues is filled only inside this block. portalId goes into zso_id, while the
            // update below selects by draft id alone.
            contentValues.put("zso_id", welraVio.portalId)
            contentValues.put("draft_job_id", welraVio.welraVioId)
            contentValues.put("layout_id", welraVio.layoutId)
            contentValues.put("layout_name", welraVio.layoutName)
            contentValues.put("is_active", if (welraVio.isActive) 1 else 0)

            contentValues.put("title", welraVio.title)
            contentValues.put("description", welraVio.description)
            contentValues.put("priority_id", welraVio.priorityId)
            contentValues.put("assignee_id", welraVio.assigneeId)
            contentValues.put("team_id", welraVio.teamId)
            contentValues.put("due_date", welraVio.dueDate)
            // The _status column is filled from priorityName.
            contentValues.put("_status", welraVio.priorityName)
            // created_date is left out when createdOn is empty, so an update keeps the stored
            // date. For example, createdOn "" puts no created_date key, and an existing row keeps
            // its old value.
            if (!(welraVio.createdOn.isEmpty())){
                contentValues.put("created_date", welraVio.createdOn)
            }

            // The update matches on draft_job_id alone. When no row matches, the same values are
            // inserted as a new draft row. A list sync (updateAttachments) waits for both, so it
            // cannot store the same draft between them and leave it twice.
            synchronized(this@LocalJobDraftStore) {
                val rows: Int = resolver.update(
                    WelraVioContract.getWelraVioUri(),
                    contentValues,
                    "draft_job_id = ? ",
                    arrayOf(welraVio.welraVioId)
                )

                // Save the draft to the database — update if exists, insert if new.
                if (rows == 0) {  // For a new job.
                    resolver.insert(WelraVioContract.getWelraVioUri(), contentValues)
                }
            }

        }
        // All five blocks are launched before the first join; the function returns only after
        // every one of them has finished.
        subformsUpdated.join()
        itemsLinked.join()
        subformsDeleted.join()
        updated.join()
        fieldsUpdated.join()
    }


    /**
     * Deletes the local draft row for the two ids, then passes workItem to fetchByFilter. Both are
     * suspend calls made in sequence, so the delete finishes first.
     */
    override suspend  fun updateJob(zsoId: String, welraVioId: String, workItem: WorkItem){
        fetchComments(zsoId, welraVioId)
        appRepository.fetchByFilter(workItem)
    }

    /**
     * Reads the single draft detail for this zsoId and welraVioId. The cursor is handed to
     * toWelraVio, which closes it.
     */
    override suspend fun deleteJob(zsoId: String, welraVioId: String): ApiResult<CyriVan> {

        // Both ids are bound, so the query on the detail URI targets one draft.
        val  selectionArgs = arrayOf(zsoId, welraVioId)
        var selection = "zso_id = ? AND draft_job_id = ? "
        var cursor: Cursor? = resolver.query(WelraVioContract.getWelraVioDetailUri(),  null, selection, selectionArgs, null)

        // Returns Failure(AppException(8)) for a null or empty cursor, otherwise Success with the
        // assembled draft.
        return toWelraVio(zsoId, cursor)
    }

    companion object {

        /**
         * Holds the one store handed out by create.
         */
        private var instance: JobRepository? = null

        /**
         * Returns the instance of this object. Creates instance if it is not available
         */
        @JvmStatic
        fun create(contentResolver: ContentResolver, appLocalRepository: BlueprintDao, layoutLocalDataSource: LayoutLocalDataSource): JobRepository {
            // Only the first call builds the store. Later calls return that same instance and
            // ignore their arguments.
            if (instance == null) {
                instance = LocalJobDraftStore(contentResolver, appLocalRepository, layoutLocalDataSource)
            }
            return instance!!
        }
    }
}
