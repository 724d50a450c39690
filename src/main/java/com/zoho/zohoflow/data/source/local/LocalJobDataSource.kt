package com.zoho.zohoflow.data.source.local

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Parcel
import app.collections.AttachmentHolder
import app.contacts.AppException
import app.job.Status
import app.job.Transition
import app.job.WorkItem
import app.job.WorkItem.WorkItemBuilder
import app.report3.Report
import app.request.JobRequest
import app.layout.data.LayoutFieldRepository
import app.util2.LogUtils
import blueprint.provider.BlueprintDao
import callbacks.ResultCallbacks.ObjectCallback
import callbacks.ResultCallbacks.ToggleListCallback
import com.zoho.zohoflow.ServiceFactory
import form.field.CustomLayout
import form.field.FormField
import form.field.LayoutField
import form.field.UserPickListField

/**
 * Local data source for job-related domain data.
 *
 * Provides blocking and suspending functions to load fields/sections, manage attachments, transitions, and subforms.
 */
class LocalJobDataSource(private val resolver: ContentResolver) : BlueprintDao {

    /** The statuses merged by syncJobFields. */
    private val items: MutableList<Status> = ArrayList()

    /**
     * Appends to the existing attachments without clearing, so repeated calls add the same pick
     * lists again. pickListId must be non-null or the call throws.
     */
    private fun attachmentsLoad(loader: AttachmentHolder, portalId: String, pickListId: String?) {
        val toggleList: MutableList<UserPickListField> =
            loader.attachments
        toggleList.addAll(
            LocalPortalQueries.getPickListsWithUsers(resolver, portalId, pickListId!!))
    }

    private fun pickListFields(
        fields: MutableList<FormField>,
        portalId: String,
        secId: String?,
    ) {
        // secId must be non-null; the !! throws otherwise.
        val pickListValues =
            LocalPortalQueries.getPickLists(resolver, portalId, secId!!)

        fields.addAll(pickListValues)

    }

    private fun loadItems(
        items: MutableList<UserPickListField>,
        portalId: String, id: String?,
    ) {

        items.addAll(LocalPortalQueries.getPickListsWithUsers(resolver, portalId, id!!))

    }

    private suspend fun clearAndReload(
        loader: AttachmentHolder,
        portalId: String,
        formId: String?,
    ) {
        // Cleared first so sections of a previously loaded form don't remain next to the new ones.
        loader.attachments.clear()
        val toggleList: MutableList<UserPickListField> =
            loader.attachments
        val projects: List<UserPickListField> =
            SectionCache.loadSections(resolver, portalId, formId!!)
        toggleList.addAll(projects)
    }

    private suspend fun loadIntoList(toggleList: MutableList<UserPickListField>,
        portalId: String, formId: String?,) {
        val projects: List<UserPickListField> =
            SectionCache.loadSections(resolver, portalId, formId!!)
        toggleList.addAll(projects)
    }

    class AttachmentsForwardCallback(private val loader: AttachmentHolder) :
        ToggleListCallback {

        /**
         * Assumes loader.attachments is a JobRequest; any other type fails with a
         * ClassCastException.
         */
        override fun onLoaded(attachments: MutableList<Any?>, more: Boolean) {
            (loader.attachments as JobRequest).items = attachments
        }

        /**
         * Errors are dropped, leaving the attachments as they were.
         */
        override fun onError(errorMessage: AppException) {
        }
    }


    class AttachmentsSetterCallback(private val loader: AttachmentHolder) :
        ToggleListCallback {

        /**
         * Replaces the whole list rather than appending; the more flag is not used.
         */
        override fun onLoaded(attachments: MutableList<Any?>, more: Boolean) {
            loader.attachments = attachments
        }

        override fun onError(errorMessage: AppException) {
        }
    }

    private fun syncJobFields(values: List<Status>) {
        // An exception stops the merge at that element; entries already merged stay in items.
        try {
            values.map { unit ->
                val existingUnitId = items.firstOrNull {
                    // Only the first entry with the same statusId but a different portalId is
                    // removed before the incoming one is added.
                    it.statusId == unit.statusId && it.portalId != unit.portalId
                }
                if (existingUnitId != null) {
                    items.remove(existingUnitId)
                }
                items.add(unit)
            }
        } catch (e: Exception) {
            // failures while merging are ignored
        }
    }

    private fun saveJob(workDetails: WorkItem) {
        val values = ContentValues()
        values.put("zso_id", workDetails.portalId)
        values.put("job_local_id", workDetails.ownerId)
        values.put("job_id", workDetails.jobId)
        values.put("team_id", workDetails.teamId)
        values.put("job_prefix", workDetails.stageId)
        values.put("added_via", workDetails.creatorName)
        values.put("close_date", workDetails.modifiedDate)
        values.put("description", workDetails.createdBy)
        values.put("process_id", workDetails.processId)
        values.put("blueprint_name", workDetails.workProcessName)
        values.put("assignee_id", workDetails.assigneeId)
        values.put("reporter_id", workDetails.reporterId)
        values.put("priority_id", workDetails.sectionId)
        // A job without a status is written with an empty status_id, never null.
        values.put("status_id", workDetails.status?.statusId ?: "")
        values.put("created_date", workDetails.startDate)
        values.put("due_date", workDetails.endDate)
        values.put("updated_date", workDetails.dueDate)
        values.put("is_closed", workDetails.global)
        values.put("title", workDetails.title)
        values.put("job_no", workDetails.notes)
        values.put("escalation_end_time", workDetails.endTime)
        values.put("client_script_string", workDetails.helpText)
        values.put("conditional_script_string", workDetails.subtitle)
        values.put("layout_response_string", workDetails.footerText)
        values.put("layout_id", workDetails.serviceId)
        values.put("layout_name", workDetails.serviceName)
        values.put("lock_type", workDetails.position)

        val uri = BlueprintContract.JobContract.jobUri
        // Update by job_id first and insert only when no row matched, so saving the same job again
        // rewrites its row instead of adding another.
        val updated = resolver.update(uri, values, "job_id = ? ", arrayOf(workDetails.jobId))
        if (updated == 0) {
            // On the insert path a null due date is stored as an empty string in updated_date; the
            // update path above keeps whatever dueDate holds.
            values.put("updated_date", workDetails.dueDate ?: "")
            resolver.insert(uri, values)
        }
    }

    private fun saveSubFormLayouts(workDetails: WorkItem) {
        val instance: LayoutFieldRepository = ServiceFactory.getSubFormService()
        instance.deleteSubFormRows(workDetails.portalId,
            workDetails.jobId, workDetails.subFormLayouts )
    }

    private fun saveTransitions(workDetails : WorkItem) {
        // A null transition list skips the update entirely; an empty list is still passed on.
        val transitions = workDetails.transitions ?: return
        updateAll(workDetails.portalId, workDetails.jobId, transitions)
    }

    private suspend fun saveJobFields(workDetails: WorkItem) {
        // With no job fields the stored fields are left untouched.
        if (workDetails.jobFields.isNotEmpty()) {
            layoutSource().saveFields( workDetails.portalId,  workDetails.serviceId,  workDetails.jobFields)
        }
    }

    class AttachmentListCallback(private val loader: JobRequest) :
        ToggleListCallback {

        override fun onLoaded(attachments: MutableList<Any?>, more: Boolean) {
            loader.items = attachments
        }

        override fun onError(errorMessage: AppException) {

        }

    }

    class FieldsResponseCallback(private val workDetails: WorkItemBuilder) : ObjectCallback<List<LayoutField>> {


        override fun onSuccess(response: List<LayoutField>) {
            deliverFields(response)
        }

        /**
         * Failure is only logged; relatedJobs keeps its previous value.
         */
        override fun onFailure(errorMessage: AppException) {
            LogUtils.logDebug("Fields not loaded")
        }

        private fun deliverFields(response: List<LayoutField>) {
            workDetails.relatedJobs = response
        }
    }

    class FieldsListCallback(private val workDetails: WorkItemBuilder) : ObjectCallback<List<LayoutField>> {

        override fun onSuccess(response: List<LayoutField>) {
            deliverFieldsList(response)
        }

        override fun onFailure(errorMessage: AppException) {
            LogUtils.logDebug("Fields not loaded")
        }

        private fun deliverFieldsList(response: List<LayoutField>) {
            workDetails.relatedJobs = response
        }
    }

    class TransitionsCallback(private val workDetails: WorkItemBuilder) : ObjectCallback<List<Transition>> {

        override fun onSuccess(response: List<Transition>) {
            deliverTransitions(response)
        }

        /**
         * On failure the builder gets an empty list, so transitions are never left at an earlier
         * value by this callback.
         */
        override fun onFailure(errorMessage: AppException) {
            workDetails.setTransitions(
                ArrayList<Transition>())
        }

        private fun deliverTransitions(response: List<Transition>) {
            workDetails.setTransitions(response)
        }
    }

    class JobFieldsCallback(private val portalId: String, private val formId: String, private val jobId: String?,
                            private val workDetails: WorkItemBuilder) : ObjectCallback<CustomLayout> {
        override fun onSuccess(response: CustomLayout) {
            fetchSubFormsForJob(response)
        }

        /**
         * If the layout can't be fetched, subform rows are saved from the builder's current
         * jobFields and reported through SubFormsCallback.
         */
        override fun onFailure(errorMessage: AppException) {
            val subFormService = ServiceFactory.getSubFormService()
            // jobId must be non-null here; the !! throws otherwise.
            subFormService.saveSubFormRows(portalId,
                formId, jobId!!, workDetails.relatedJobs, SubFormsCallback(workDetails))
        }

        /**
         * On success the freshly fetched layout fields are used instead of the builder's
         * jobFields.
         */
        private fun fetchSubFormsForJob(response: CustomLayout) {
            val subFormService = ServiceFactory.getSubFormService()
            subFormService.saveSubFormRows(portalId,
                formId, jobId!!, response.layoutFields, SubFormsRefreshCallback(workDetails))
        }

        class SubFormsCallback(private val workDetails: WorkItemBuilder) : ObjectCallback<List<LayoutField>> {

            override fun onSuccess(response: List<LayoutField>) {
                deliverSubForms(response)
            }

            override fun onFailure(errorMessage: AppException) {
                LogUtils.logDebug("SubForms not loaded")
            }

            private fun deliverSubForms(response: List<LayoutField>) {
                workDetails.setParallelTransitions(response)
            }
        }

        class SubFormsRefreshCallback(private val workDetails: WorkItemBuilder) : ObjectCallback<List<LayoutField>> {

            override fun onSuccess(response: List<LayoutField>) {
                deliverSubFormsRefresh(response)
            }

            override fun onFailure(errorMessage: AppException) {
                LogUtils.logDebug("SubForms not loaded")
            }

            private fun deliverSubFormsRefresh(response: List<LayoutField>) {
                workDetails.setParallelTransitions(response)
            }
        }
    }

    override fun updateRows(uri: Uri, values: ContentValues, selection: String?, selectionArgs: Array<String>?): Int =
        resolver.update(uri, values, selection, selectionArgs)

    /**
     * Empties every table of the local store (sign-out).
     */
    override fun clearAll() {
        for (table in AppDatabase.TABLES) {
            resolver.delete(BlueprintContract.CONTENT_URI.buildUpon().appendPath(table).build(), null, null)
        }
    }

    /** A job's comments as the server listed them; replace drops the stored ones first. */
    override fun updateOrder(portalId: String, jobId: String, items: MutableList<Any?>, replace: Boolean) {
        if (replace) {
            resolver.delete(BlueprintContract.CommentsContract.contentUri, "zso_id = ? AND job_id = ?", arrayOf(portalId, jobId))
        }
        for (item in items) {
            registerListener(item as JobRequest)
        }
    }

    /** Stores one comment (a newly added one: its ids are its own portalId, workId and detail). */
    override fun registerListener(request: JobRequest) {
        resolver.insert(BlueprintContract.CommentsContract.contentUri, commentValues(request))
    }

    /** Rewrites the stored comment commentId of the job with the server's copy. */
    override fun syncDetail(portalId: String, jobId: String, commentId: String, jobRequest: JobRequest) {
        val updated = resolver.update(BlueprintContract.CommentsContract.contentUri, commentValues(jobRequest),
            "zso_id = ? AND job_id = ? AND comment_id = ?", arrayOf(portalId, jobId, commentId))
        if (updated == 0) {
            registerListener(jobRequest)
        }
    }

    override fun removeItem(portalId: String, jobId: String, commentId: String) {
        resolver.delete(BlueprintContract.CommentsContract.contentUri,
            "zso_id = ? AND job_id = ? AND comment_id = ?", arrayOf(portalId, jobId, commentId))
    }

    /** The job's stored comments, in the order they were stored. */
    override fun loadSince(portalId: String, jobId: String, callback: ObjectCallback<Any>) {
        callback.onSuccess(queryComments("zso_id = ? AND job_id = ?", arrayOf(portalId, jobId)))
    }

    override fun loadEntry(portalId: String, jobId: String, commentId: String, callback: ObjectCallback<Any>) {
        val comment = queryComments("zso_id = ? AND job_id = ? AND comment_id = ?", arrayOf(portalId, jobId, commentId)).firstOrNull()
        if (comment != null) callback.onSuccess(comment) else callback.onFailure(AppException(3))
    }

    /** A portal's report list as the server gave it; replace drops the stored list first. */
    override fun restoreItems(items: MutableList<Any?>, replace: Boolean) {
        if (replace) {
            items.map { (it as Report).portalId }.distinct().forEach { portalId ->
                resolver.delete(BlueprintContract.ReportsContract.contentUri, "zso_id = ?", arrayOf(portalId))
            }
        }
        for (item in items) {
            resolver.insert(BlueprintContract.ReportsContract.contentUri, reportValues(item as Report))
        }
    }

    /** Stores one report in place of the stored one with its id. */
    override fun applyChange(report: Report, replace: Boolean) {
        val updated = if (replace) resolver.update(BlueprintContract.ReportsContract.contentUri, reportValues(report),
            "zso_id = ? AND report_id = ?", arrayOf(report.portalId, report.sourceId ?: "")) else 0
        if (updated == 0) {
            resolver.insert(BlueprintContract.ReportsContract.contentUri, reportValues(report))
        }
    }

    override fun saveReport(report: Report) {
        applyChange(report, true)
    }

    override fun loadLatest(portalId: String, callback: ObjectCallback<Any>) {
        callback.onSuccess(queryReports("zso_id = ?", arrayOf(portalId)))
    }

    override fun loadSummaryFor(portalId: String, reportId: String, callback: ObjectCallback<Any>) {
        val report = queryReports("zso_id = ? AND report_id = ?", arrayOf(portalId, reportId)).firstOrNull()
        if (report != null) callback.onSuccess(report) else callback.onFailure(AppException(3))
    }

    private fun reportValues(report: Report): ContentValues {
        val values = ContentValues()
        values.put("zso_id", report.portalId)
        values.put("report_id", report.sourceId)
        values.put("report_name", report.reportName)
        values.put("category", report.category)
        values.put("is_published", if (report.published) 1 else 0)
        values.put("group_id", report.groupId)
        values.put("group_name", report.groupName)
        values.put("description", report.description)
        values.put("created_date", report.createdDate)
        values.put("auto_save", if ((report as? Report.FlaggedReport)?.autoSave != false) 1 else 0)
        return values
    }

    private fun queryReports(selection: String, selectionArgs: Array<String>): List<Report> {
        val reports = ArrayList<Report>()
        resolver.query(BlueprintContract.ReportsContract.contentUri, null, selection, selectionArgs, "_id")?.use { cursor ->
            while (cursor.moveToNext()) {
                reports.add(
                    Report.ReportBuilder(text(cursor, "zso_id"), text(cursor, "report_id"), text(cursor, "report_name"),
                        text(cursor, "category"), cursor.getInt(cursor.getColumnIndexOrThrow("is_published")) == 1)
                        .setGroupId(text(cursor, "group_id"))
                        .setGroupName(text(cursor, "group_name"))
                        .setDescription(text(cursor, "description"))
                        .setCreatedDate(text(cursor, "created_date"))
                        .setAutoSave(cursor.getInt(cursor.getColumnIndexOrThrow("auto_save")) == 1)
                        .build()
                )
            }
        }
        return reports
    }

    private fun commentValues(request: JobRequest): ContentValues {
        val values = ContentValues()
        values.put("zso_id", request.portalId)
        values.put("job_id", request.workId)
        values.put("comment_id", request.detail)
        values.put("comment", request.comment)
        values.put("user_id", request.userId)
        values.put("user_name", request.userName)
        values.put("date", request.date)
        values.put("is_edited", if (request.enabled == true) 1 else 0)
        values.put("attachments", marshall(request.items))
        return values
    }

    private fun queryComments(selection: String, selectionArgs: Array<String>): List<JobRequest> {
        val comments = ArrayList<JobRequest>()
        resolver.query(BlueprintContract.CommentsContract.contentUri, null, selection, selectionArgs, "_id")?.use { cursor ->
            while (cursor.moveToNext()) {
                comments.add(
                    JobRequest(text(cursor, "zso_id"), text(cursor, "job_id"), text(cursor, "comment_id"), text(cursor, "comment"))
                        .setUserId(text(cursor, "user_id"))
                        .setUserName(text(cursor, "user_name"))
                        .setDate(text(cursor, "date"))
                        .setEnabled(cursor.getInt(cursor.getColumnIndexOrThrow("is_edited")) == 1)
                        .setItems(unmarshall(cursor.getBlob(cursor.getColumnIndexOrThrow("attachments"))))
                )
            }
        }
        return comments
    }

    private fun text(cursor: Cursor, column: String): String = cursor.getString(cursor.getColumnIndexOrThrow(column)) ?: ""

    /** Lists of Parcelable models (attachments) kept as one parcel blob. */
    private fun marshall(items: List<*>?): ByteArray {
        val parcel = Parcel.obtain()
        try {
            parcel.writeList(items ?: emptyList<Any>())
            return parcel.marshall()
        } finally {
            parcel.recycle()
        }
    }

    private fun unmarshall(bytes: ByteArray?): MutableList<Any?> {
        val items = ArrayList<Any?>()
        if (bytes == null || bytes.isEmpty()) return items
        val parcel = Parcel.obtain()
        try {
            parcel.unmarshall(bytes, 0, bytes.size)
            parcel.setDataPosition(0)
            parcel.readList(items, LocalJobDataSource::class.java.classLoader)
        } finally {
            parcel.recycle()
        }
        return items
    }

    companion object {
        @Volatile
        private var instance: LocalJobDataSource? = null

        /**
         * One shared store over the application's content resolver.
         */
        @JvmStatic
        fun create(context: Context): BlueprintDao =
            instance ?: synchronized(this) {
                instance ?: LocalJobDataSource(context.contentResolver).also { instance = it }
            }
    }
}
