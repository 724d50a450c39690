/*
 * Stores and reads job-related data through a ContentResolver: jobs, transitions, comments,
 * reports, custom views, portals, statuses, permissions, portal columns, attachments and
 * blueprints each go to their own contract URI, and job pages, services, formats, activities,
 * drafts and filter items are held only in the in-memory `kept` map. Writes build ContentValues
 * and either update then insert on a miss, or delete the affected rows and insert afresh. Reads
 * query in `_id` order and rebuild models, then hand them to a callback or wrap them in ApiResult.
 * List-valued properties are stored as Parcel blobs through marshall and unmarshall, and a kept
 * page is read back by converting WorkItems to Jobs with the stored statuses and priority names,
 * then filtering with meets and sorting with ordered. The companion's create hands out one shared
 * instance.
 */
package com.zoho.zohoflow.data.source.local

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Parcel
import app.collections.AttachmentHolder
import app.attachment.model.Attachment
import app.blueprint.data.BlueprintData
import app.contacts.ApiResult
import app.contacts.AppException
import app.customview3.CustomView
import app.job.ParallelTransitionGroup
import app.job.Status
import app.job.Transition
import app.job.WorkItem
import app.job.WorkItem.WorkItemBuilder
import app.report3.Report
import app.request.JobRequest
import app.layout.data.LayoutFieldRepository
import app.fetch.LayoutLocalDataSource
import app.job.Job
import app.util2.LogUtils
import blueprint.provider.BlueprintDao
import callbacks.ResultCallbacks.ObjectCallback
import org.model.Portal
import org.model.PortalKeyValue
import callbacks.ResultCallbacks.ToggleListCallback
import com.zoho.zohoflow.ServiceFactory
import form.field.CurrencyType
import form.field.CustomLayout
import form.field.FormColumn
import form.field.FormField
import form.field.LayoutField
import form.field.SubFormLayout
import form.field.UserPickListField
import layout.ServiceDetail
import layout.ServiceSummary
import model.FilterItem

/**
 * Local data source for job-related domain data.
 *
 * Provides blocking and suspending functions to load fields/sections, manage attachments, transitions, and subforms.
 */
class LocalJobDataSource(private val resolver: ContentResolver) : BlueprintDao {

    /** The statuses merged by syncJobFields. */
    private val items: MutableList<Status> = ArrayList()

    private fun attachmentsLoad(loader: AttachmentHolder, portalId: String, pickListId: String?) {
        val toggleList: MutableList<UserPickListField> =
            loader.attachments as MutableList<UserPickListField>
        toggleList.addAll(
            LocalPortalQueries.getPickListsWithUsers(resolver, portalId, pickListId!!))
    }

    private fun pickListFields(
        fields: MutableList<FormField>,
        portalId: String,
        secId: String?,
    ) {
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
        loader.attachments.clear()
        val toggleList: MutableList<UserPickListField> =
            loader.attachments as MutableList<UserPickListField>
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

    /**
     * Forwards a loaded list into the holder, whose attachments must be a JobRequest or the cast
     * throws ClassCastException; the `more` flag is ignored.
     */
    class AttachmentsForwardCallback(private val loader: AttachmentHolder) :
        ToggleListCallback {

        override fun onLoaded(attachments: MutableList<Any?>, more: Boolean) {
            (loader.attachments as JobRequest).items = attachments
        }

        /**
         * A failed load leaves the request's items as they were.
         */
        override fun onError(errorMessage: AppException) {
        }
    }


    /**
     * Replaces the holder's attachments with the loaded list itself, so the holder and the caller
     * share one list object.
     */
    class AttachmentsSetterCallback(private val loader: AttachmentHolder) :
        ToggleListCallback {

        override fun onLoaded(attachments: MutableList<Any?>, more: Boolean) {
            loader.attachments = attachments
        }

        /**
         * Errors are dropped, so the holder keeps its previous attachments.
         */
        override fun onError(errorMessage: AppException) {
        }
    }

    private fun syncJobFields(values: List<Status>) {
        try {
            values.map { unit ->
                val existingUnitId = items.firstOrNull {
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

    /**
     * Maps WorkItem properties onto the job table's columns by a fixed pairing, for example
     * stageId into job_prefix and sectionId into priority_id. readJob reads them back with the
     * same pairing, so any change here must be mirrored there or values will land in the wrong
     * builder setters.
     */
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
        // A job without a status is stored with an empty status id, which readJob then looks up
        // among the portal's stored statuses.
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
        // The update matches on job_id alone, so an existing row with this job id is overwritten
        // whatever its zso_id; only when no row matched is a new one inserted.
        val updated = resolver.update(uri, values, "job_id = ? ", arrayOf(workDetails.jobId))
        if (updated == 0) {
            // For the insert, a null dueDate is replaced by an empty string in updated_date; the
            // update path above writes the null as it is.
            values.put("updated_date", workDetails.dueDate ?: "")
            resolver.insert(uri, values)
        }
    }

    /** The layouts, fields and sections kept by the layout store. */
    private fun layoutSource(): LayoutLocalDataSource = ServiceFactory.provideLayoutLocalDataSource()

    /**
     * Each read goes through ServiceFactory again, so nothing is cached here.
     */
    internal val layoutDataSource: LayoutLocalDataSource
        get() = layoutSource()

    private fun saveSubFormLayouts(workDetails: WorkItem) {
        val instance: LayoutFieldRepository = ServiceFactory.provideLayoutFieldRepository()
        instance.deleteSubFormRows(workDetails.portalId,
            workDetails.jobId, workDetails.parallelTransitions as List<SubFormLayout> )
    }

    /**
     * A null transitions list returns early and leaves the stored transitions as they are; a
     * non-null one, even an empty one, replaces them all through updateAll.
     */
    private fun saveTransitions(workDetails : WorkItem) {
        val transitions = workDetails.transitions ?: return
        updateAll(workDetails.portalId, workDetails.jobId, transitions)
    }

    private suspend fun saveJobFields(workDetails: WorkItem) {
        // With no job fields the stored fields are left untouched. The job's fields carry its
        // values, so they are kept as the job's own layout, which its edit form reads.
        if (workDetails.jobFields.isNotEmpty()) {
            layoutSource().saveJobLayout(workDetails.portalId, workDetails.jobId, CustomLayout(workDetails.portalId, workDetails.serviceId,
                workDetails.serviceName, -1, 2, workDetails.jobFields, workDetails.completedTransitions, workDetails.parallelTransitions, false, workDetails.footerText))
        }
    }

    /**
     * Sets the loaded list as the request's items; the `more` flag and any error are ignored.
     */
    class AttachmentListCallback(private val loader: JobRequest) :
        ToggleListCallback {

        override fun onLoaded(attachments: MutableList<Any?>, more: Boolean) {
            loader.items = attachments
        }

        override fun onError(errorMessage: AppException) {

        }

    }

    /**
     * On success the builder's relatedJobs becomes the loaded fields; on failure only a debug line
     * is logged and relatedJobs keeps its prior value.
     */
    class FieldsResponseCallback(private val workDetails: WorkItemBuilder) : ObjectCallback<List<LayoutField>> {


        override fun onSuccess(response: List<LayoutField>) {
            deliverFields(response)
        }

        override fun onFailure(errorMessage: AppException) {
            LogUtils.logDebug("Fields not loaded")
        }

        private fun deliverFields(response: List<LayoutField>) {
            workDetails.relatedJobs = response
        }
    }

    /**
     * Behaves exactly like FieldsResponseCallback: the loaded fields go to relatedJobs, and a
     * failure is only logged.
     */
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

    /**
     * Delivers transitions to a builder; a failure sets an empty list, so the builder never keeps
     * transitions from an earlier call after an error.
     */
    class TransitionsCallback(private val workDetails: WorkItemBuilder) : ObjectCallback<List<Transition>> {

        override fun onSuccess(response: List<Transition>) {
            deliverTransitions(response)
        }

        override fun onFailure(errorMessage: AppException) {
            workDetails.setTransitions(
                ArrayList<Transition>())
        }

        private fun deliverTransitions(response: List<Transition>) {
            workDetails.setTransitions(response)
        }
    }

    /**
     * Saves a job's subform rows after its layout load: on success it uses the layout's fields, on
     * failure it falls back to the builder's relatedJobs. jobId must be non-null, or `!!` throws
     * NullPointerException in either path.
     */
    class JobFieldsCallback(private val portalId: String, private val formId: String, private val jobId: String?,
                            private val workDetails: WorkItemBuilder) : ObjectCallback<CustomLayout> {
        override fun onSuccess(response: CustomLayout) {
            fetchSubFormsForJob(response)
        }

        override fun onFailure(errorMessage: AppException) {
            val subFormService = ServiceFactory.provideLayoutFieldRepository()
            subFormService.saveSubFormRows(portalId,
                formId, jobId!!, workDetails.relatedJobs, SubFormsCallback(workDetails))
        }

        private fun fetchSubFormsForJob(response: CustomLayout) {
            val subFormService = ServiceFactory.provideLayoutFieldRepository()
            subFormService.saveSubFormRows(portalId,
                formId, jobId!!, response.layoutFields, SubFormsRefreshCallback(workDetails))
        }

        /**
         * Hands the subform rows from the fallback path to the builder's parallel transitions; a
         * failure is only logged.
         */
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

        /**
         * Same delivery as SubFormsCallback, used when the layout itself was loaded.
         */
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

    /**
     * Passes straight through to the resolver and returns the number of rows changed.
     */
    override fun updateRows(uri: Uri, values: ContentValues, selection: String?, selectionArgs: Array<String>?): Int =
        resolver.update(uri, values, selection, selectionArgs)

    /**
     * Empties every table of the local store (sign-out).
     */
    override fun clearAll() {
        // Deletes every row of each table named in AppDatabase.TABLES through a path under
        // CONTENT_URI, then empties the in-memory lists, so nothing stored or kept survives.
        for (table in AppDatabase.TABLES) {
            resolver.delete(BlueprintContract.CONTENT_URI.buildUpon().appendPath(table).build(), null, null)
        }
        resetCache()
    }

    /** A job's comments as the server listed them; replace drops the stored ones first. */
    override fun updateOrder(portalId: String, jobId: String, items: MutableList<Any?>, replace: Boolean) {
        // With replace set, all of the job's stored comments are dropped first; every item must be
        // a JobRequest or the cast throws. Each item is inserted as a new row, so without replace
        // a comment already stored gains a second row.
        if (replace) {
            resolver.delete(BlueprintContract.CommentsContract.contentUri, "zso_id = ? AND job_id = ?", arrayOf(portalId, jobId))
        }
        for (item in items) {
            registerListener(item as JobRequest)
        }
    }

    /** Stores one comment (a newly added one: its ids are its own portalId, workId and detail). */
    override fun registerListener(request: JobRequest) {
        // A plain insert with no lookup, so calling this twice for one comment stores two rows.
        resolver.insert(BlueprintContract.CommentsContract.contentUri, commentValues(request))
    }

    /** Rewrites the stored comment commentId of the job with the server's copy. */
    override fun syncDetail(portalId: String, jobId: String, commentId: String, jobRequest: JobRequest) {
        // Matches the stored row by the given ids but writes the request's own ids, so the row's
        // comment_id becomes request.detail. When no row matched, the comment is inserted as a new
        // one.
        val updated = resolver.update(BlueprintContract.CommentsContract.contentUri, commentValues(jobRequest),
            "zso_id = ? AND job_id = ? AND comment_id = ?", arrayOf(portalId, jobId, commentId))
        if (updated == 0) {
            registerListener(jobRequest)
        }
    }

    /**
     * Deletes only the one comment matching portal, job and comment id; nothing happens when none
     * matches.
     */
    override fun removeItem(portalId: String, jobId: String, commentId: String) {
        resolver.delete(BlueprintContract.CommentsContract.contentUri,
            "zso_id = ? AND job_id = ? AND comment_id = ?", arrayOf(portalId, jobId, commentId))
    }

    /** The job's stored comments, in the order they were stored. */
    override fun loadSince(portalId: String, jobId: String, callback: ObjectCallback<Any>) {
        // Always reports success, with an empty list when the job has no stored comments.
        callback.onSuccess(queryComments("zso_id = ? AND job_id = ?", arrayOf(portalId, jobId)))
    }

    override fun loadEntry(portalId: String, jobId: String, commentId: String, callback: ObjectCallback<Any>) {
        // Takes the first matching row; with none it reports AppException(3) instead of an empty
        // result.
        val comment = queryComments("zso_id = ? AND job_id = ? AND comment_id = ?", arrayOf(portalId, jobId, commentId)).firstOrNull()
        if (comment != null) callback.onSuccess(comment) else callback.onFailure(AppException(3))
    }

    /** A portal's report list as the server gave it; replace drops the stored list first. */
    override fun restoreItems(items: MutableList<Any?>, replace: Boolean) {
        // Replace deletes the stored reports of each distinct portal found among the items, so an
        // empty list deletes nothing even with replace set. Every item must be a Report.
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
        // With replace false nothing is updated and the report is always inserted as a new row;
        // with replace true the row is matched by portal and report id, a null sourceId being
        // matched as an empty string.
        val updated = if (replace) resolver.update(BlueprintContract.ReportsContract.contentUri, reportValues(report),
            "zso_id = ? AND report_id = ?", arrayOf(report.portalId, report.sourceId ?: "")) else 0
        if (updated == 0) {
            resolver.insert(BlueprintContract.ReportsContract.contentUri, reportValues(report))
        }
    }

    /**
     * Always upserts: updates the matching report or inserts it when none matched.
     */
    override fun saveReport(report: Report) {
        applyChange(report, true)
    }

    /**
     * Always succeeds, with an empty list when the portal has no stored reports.
     */
    override fun loadLatest(portalId: String, callback: ObjectCallback<Any>) {
        callback.onSuccess(queryReports("zso_id = ?", arrayOf(portalId)))
    }

    /**
     * First stored report with that id, or AppException(3) when none matches.
     */
    override fun loadSummaryFor(portalId: String, reportId: String, callback: ObjectCallback<Any>) {
        val report = queryReports("zso_id = ? AND report_id = ?", arrayOf(portalId, reportId)).firstOrNull()
        if (report != null) callback.onSuccess(report) else callback.onFailure(AppException(3))
    }

    /**
     * Booleans are stored as 1 or 0 and read back by comparing with 1 in queryReports.
     */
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
        // Stores 0 only for a FlaggedReport whose autoSave is false; any other Report, or a
        // FlaggedReport whose autoSave is true or null, stores 1, because `null != false` holds.
        values.put("auto_save", if ((report as? Report.FlaggedReport)?.autoSave != false) 1 else 0)
        return values
    }

    private fun queryReports(selection: String, selectionArgs: Array<String>): List<Report> {
        val reports = ArrayList<Report>()
        // Sorting by `_id` returns rows in insertion order; a null cursor yields an empty list,
        // and `use` closes the cursor even if building a Report throws.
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

    /** Stores a saved custom view in place of the stored one with its id. */
    override fun saveQuery(view: CustomView) {
        // Upsert keyed on portal and view id; the insert runs only when the update matched no row.
        val updated = resolver.update(BlueprintContract.CustomViewContract.contentUri, customViewValues(view),
            "zso_id = ? AND view_id = ?", arrayOf(view.portalId, view.id))
        if (updated == 0) {
            resolver.insert(BlueprintContract.CustomViewContract.contentUri, customViewValues(view))
        }
    }

    /**
     * The custom views of one service (key; "" for the portal's own list) as the server listed
     * them; replace drops the stored ones of that service first.
     */
    override fun syncGroup(items: MutableList<Any?>, key: String, replace: Boolean) {
        // Replace drops the stored views of the key's service for each distinct portal among the
        // items, but every inserted row carries its view's own serviceId, so the key only chooses
        // which rows are dropped.
        if (replace) {
            items.map { (it as CustomView).portalId }.distinct().forEach { portalId ->
                resolver.delete(BlueprintContract.CustomViewContract.contentUri, "zso_id = ? AND service_id = ?", arrayOf(portalId, key))
            }
        }
        for (item in items) {
            resolver.insert(BlueprintContract.CustomViewContract.contentUri, customViewValues(item as CustomView))
        }
    }

    /** The portal's own custom views. */
    override fun loadSummary(portalId: String, callback: ObjectCallback<Any>) {
        // An empty service_id selects the portal-level views, as syncGroup's key "" stores them.
        callback.onSuccess(queryCustomViews("zso_id = ? AND service_id = ?", arrayOf(portalId, "")))
    }

    /** The custom views of one service of the portal. */
    override suspend fun fetchSummaries(portalId: String, key: String): Any? =
        ApiResult.Success<Any?>(queryCustomViews("zso_id = ? AND service_id = ?", arrayOf(portalId, key)))

    /**
     * criteriaList goes into a parcel blob; queryCustomViews reverses it with unmarshall, so both
     * sides must agree on the element types.
     */
    private fun customViewValues(view: CustomView): ContentValues {
        val values = ContentValues()
        values.put("zso_id", view.portalId)
        values.put("service_id", view.serviceId)
        values.put("view_id", view.id)
        values.put("view_name", view.name)
        values.put("is_favorite", if (view.isFavorite) 1 else 0)
        values.put("view_type", view.viewType)
        values.put("criteria", marshall(view.criteriaList))
        values.put("pattern", view.pattern)
        values.put("created_on", view.createdOn)
        return values
    }

    /**
     * Rows come back in insertion order; a null or empty criteria blob becomes an empty list.
     */
    private fun queryCustomViews(selection: String, selectionArgs: Array<String>): List<CustomView> {
        val views = ArrayList<CustomView>()
        resolver.query(BlueprintContract.CustomViewContract.contentUri, null, selection, selectionArgs, "_id")?.use { cursor ->
            while (cursor.moveToNext()) {
                views.add(
                    CustomView(text(cursor, "zso_id"), text(cursor, "service_id"), text(cursor, "view_id"),
                        text(cursor, "view_name"), cursor.getInt(cursor.getColumnIndexOrThrow("is_favorite")) == 1,
                        cursor.getInt(cursor.getColumnIndexOrThrow("view_type")),
                        unmarshall(cursor.getBlob(cursor.getColumnIndexOrThrow("criteria"))), text(cursor, "pattern"),
                        cursor.getLong(cursor.getColumnIndexOrThrow("created_on")))
                )
            }
        }
        return views
    }

    /** The signed-in user's portals; replace drops the stored list first. */
    override fun archiveItems(items: MutableList<Any?>, replace: Boolean) {
        // Replace deletes every stored portal, with no portal filter, before any upsert. Each
        // portal is then updated by zso_id or inserted, so two items with the same zso_id leave
        // one row holding the later values.
        if (replace) {
            resolver.delete(BlueprintContract.PortalContract.contentUri, null, null)
        }
        for (item in items) {
            val portal = item as Portal
            val values = ContentValues()
            values.put("zso_id", portal.zsoId)
            values.put("plan_name", portal.planName)
            values.put("portal_name", portal.portalName)
            values.put("owner_id", portal.portalOwnerId)
            values.put("is_default", if (portal.isDefault) 1 else 0)
            values.put("owner_name", portal.portalOwnerName)
            values.put("is_current", if (portal.isCurrentPortal) 1 else 0)
            values.put("is_free_user", if (portal.isFreeUser) 1 else 0)
            if (resolver.update(BlueprintContract.PortalContract.contentUri, values, "zso_id = ?", arrayOf(portal.zsoId)) == 0) {
                resolver.insert(BlueprintContract.PortalContract.contentUri, values)
            }
        }
    }

    /**
     * Always succeeds, with an empty list when no portals are stored.
     */
    override fun loadAllItems(callback: ObjectCallback<Any>) {
        val portals = ArrayList<Portal>()
        resolver.query(BlueprintContract.PortalContract.contentUri, null, null, null, "_id")?.use { cursor ->
            while (cursor.moveToNext()) {
                portals.add(
                    Portal(text(cursor, "plan_name"), text(cursor, "portal_name"), text(cursor, "zso_id"),
                        text(cursor, "owner_id"), flag(cursor, "is_default"), text(cursor, "owner_name"),
                        flag(cursor, "is_current"), flag(cursor, "is_free_user"))
                )
            }
        }
        callback.onSuccess(portals)
    }

    /** The portals' statuses; replace drops the portal's stored ones first. */
    override fun assignItems(portalId: String, items: MutableList<Any?>, replace: Boolean) {
        // Replace drops only the rows of the given portalId. Each status is stored under its own
        // portalId when set, falling back to the argument, and inserts are never deduplicated, so
        // resending a status without replace adds another row.
        if (replace) {
            resolver.delete(BlueprintContract.StatusContract.contentUri, "zso_id = ?", arrayOf(portalId))
        }
        for (item in items) {
            val status = item as Status
            val values = ContentValues()
            values.put("zso_id", status.portalId ?: portalId)
            values.put("status_id", status.statusId)
            values.put("status_name", status.statusName)
            values.put("status_type", if (status.isStatusType) 1 else 0)
            values.put("status_color", status.statusColor)
            resolver.insert(BlueprintContract.StatusContract.contentUri, values)
        }
    }

    /**
     * Returns the same list as loadCount, wrapped in ApiResult.Success.
     */
    override suspend fun fetchById(portalId: String): Any? = ApiResult.Success<Any?>(queryStatuses(portalId))

    override fun loadCount(portalId: String, callback: ObjectCallback<Any>) {
        callback.onSuccess(queryStatuses(portalId))
    }

    /**
     * Shared by readJob, saveFullRecord, fetchDetail and loadRelated; rows come back in insertion
     * order and null text columns become empty strings.
     */
    private fun queryStatuses(portalId: String): List<Status> {
        val statuses = ArrayList<Status>()
        resolver.query(BlueprintContract.StatusContract.contentUri, null, "zso_id = ?", arrayOf(portalId), "_id")?.use { cursor ->
            while (cursor.moveToNext()) {
                statuses.add(
                    Status(text(cursor, "zso_id"), text(cursor, "status_id"), text(cursor, "status_name"),
                        flag(cursor, "status_type"), text(cursor, "status_color"))
                )
            }
        }
        return statuses
    }

    /** The permissions (key, value) of the portals they belong to, in place of the stored ones. */
    override fun cachePortals(items: MutableList<Any?>) {
        // Drops the stored permissions of each portal present among the items, then inserts them
        // all; portals that do not appear keep their stored permissions.
        items.map { (it as PortalKeyValue).portalId }.distinct().forEach { portalId ->
            resolver.delete(BlueprintContract.PermissionContract.contentUri, "zso_id = ?", arrayOf(portalId))
        }
        for (item in items) {
            val permission = item as PortalKeyValue
            val values = ContentValues()
            values.put("zso_id", permission.portalId)
            values.put("perm_key", permission.key)
            values.put("perm_value", permission.value)
            resolver.insert(BlueprintContract.PermissionContract.contentUri, values)
        }
    }

    /**
     * Always succeeds, with an empty list when the portal has no stored permissions.
     */
    override fun loadById(portalId: String, callback: ObjectCallback<Any>) {
        val permissions = ArrayList<PortalKeyValue>()
        resolver.query(BlueprintContract.PermissionContract.contentUri, null, "zso_id = ?", arrayOf(portalId), "_id")?.use { cursor ->
            while (cursor.moveToNext()) {
                permissions.add(PortalKeyValue(text(cursor, "zso_id"), text(cursor, "perm_key"), text(cursor, "perm_value")))
            }
        }
        callback.onSuccess(permissions)
    }

    /** The portal's default columns (the settings read), in place of the stored ones. */
    override fun cacheItems(items: MutableList<Any?>) {
        // Replaces the stored columns portal by portal; only portals present among the items lose
        // their stored columns first.
        items.map { (it as FormColumn).portalId }.distinct().forEach { portalId ->
            resolver.delete(BlueprintContract.PortalColumnContract.contentUri, "zso_id = ?", arrayOf(portalId))
        }
        for (item in items) {
            val column = item as FormColumn
            val values = ContentValues()
            values.put("zso_id", column.portalId)
            values.put("column_id", column.id)
            values.put("column_name", column.columnName)
            values.put("display_name", column.displayName)
            values.put("min_length", column.minLength)
            values.put("max_length", column.maxLength)
            values.put("is_visible", if (column.isVisible) 1 else 0)
            values.put("is_editable", if (column.isEditable) 1 else 0)
            values.put("is_required", if (column.isRequired) 1 else 0)
            values.put("precision", column.precision)
            values.put("pick_list", marshall(column.pickListFields))
            // The single default value is wrapped in a one-element list so it can go through
            // marshall; loadOne takes it back out with firstOrNull.
            values.put("default_value", marshall(listOf(column.defaultValue)))
            // A null currencyType stores null in both columns; loadOne then builds a CurrencyType
            // of two empty strings, since text maps null to "".
            values.put("country_code", column.currencyType?.countryCode)
            values.put("currency_type", column.currencyType?.currencyType)
            resolver.insert(BlueprintContract.PortalColumnContract.contentUri, values)
        }
    }

    /** The portal's stored columns; a failure when none are stored, so callers fetch them. */
    override fun loadOne(portalId: String, callback: ObjectCallback<Any>) {
        // The callback is invoked before this method returns, which priorityNames and loadRelated
        // rely on to read the result at once. No stored columns report AppException(9).
        val columns = ArrayList<FormColumn>()
        resolver.query(BlueprintContract.PortalColumnContract.contentUri, null, "zso_id = ?", arrayOf(portalId), "_id")?.use { cursor ->
            while (cursor.moveToNext()) {
                columns.add(
                    FormColumn(text(cursor, "zso_id"), text(cursor, "column_id"), text(cursor, "column_name"),
                        text(cursor, "display_name"), cursor.getInt(cursor.getColumnIndexOrThrow("min_length")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("max_length")), flag(cursor, "is_visible"),
                        flag(cursor, "is_editable"), flag(cursor, "is_required"),
                        cursor.getInt(cursor.getColumnIndexOrThrow("precision")),
                        unmarshall(cursor.getBlob(cursor.getColumnIndexOrThrow("pick_list"))),
                        unmarshall(cursor.getBlob(cursor.getColumnIndexOrThrow("default_value"))).firstOrNull(),
                        CurrencyType(text(cursor, "country_code"), text(cursor, "currency_type")))
                )
            }
        }
        if (columns.isEmpty()) callback.onFailure(AppException(9)) else callback.onSuccess(columns)
    }

    /**
     * True only for a stored 1; null reads back from getInt as 0 and so counts as false.
     */
    private fun flag(cursor: Cursor, column: String): Boolean = cursor.getInt(cursor.getColumnIndexOrThrow(column)) == 1

    /** The attachments of a job's column; replace drops the stored ones of that column first. */
    override fun updateRelations(portalId: String, jobId: String, columnName: String, items: MutableList<Any?>, replace: Boolean) {
        // With replace set, every stored attachment of the job's column is dropped first. Each
        // item must be an Attachment, and the row with the same key is deleted before the insert,
        // so each key keeps a single row.
        val uri = BlueprintContract.AttachmentContract.contentUri
        if (replace) {
            resolver.delete(uri, "zso_id = ? AND job_id = ? AND column_name = ?", arrayOf(portalId, jobId, columnName))
        }
        for (item in items) {
            val attachment = item as Attachment
            resolver.delete(uri, "zso_id = ? AND job_id = ? AND column_name = ? AND attachment_key = ?",
                arrayOf(portalId, jobId, columnName, attachment.attachmentKey ?: ""))
            val values = ContentValues()
            values.put("zso_id", portalId)
            values.put("job_id", jobId)
            values.put("column_name", columnName)
            values.put("attachment_key", attachment.attachmentKey)
            // Each attachment goes into its own one-element parcel list; loadPage unmarshalls each
            // row and concatenates the results.
            values.put("data", marshall(listOf(attachment)))
            resolver.insert(uri, values)
        }
    }

    /** The stored attachments of a job's column; status 8 when none are stored, so callers fetch them. */
    override fun loadPage(portalId: String, jobId: String, columnName: String, callback: ToggleListCallback) {
        // Collects the attachments of every stored row in insertion order. No rows, or only empty
        // blobs, lead to onError with AppException(8) carrying status code 8 rather than an empty
        // onLoaded.
        val attachments = ArrayList<Any?>()
        resolver.query(BlueprintContract.AttachmentContract.contentUri, null, "zso_id = ? AND job_id = ? AND column_name = ?",
            arrayOf(portalId, jobId, columnName), "_id")?.use { cursor ->
            while (cursor.moveToNext()) {
                attachments.addAll(unmarshall(cursor.getBlob(cursor.getColumnIndexOrThrow("data"))))
            }
        }
        if (attachments.isEmpty()) callback.onError(AppException(8).setStatusCode(8)) else callback.onLoaded(attachments, false)
    }

    /** Stores a fetched blueprint in place of the stored one with its id. */
    override fun registerCallback(blueprintData: BlueprintData) {
        // Upsert keyed on portal and blueprint id; null ids are matched as empty strings in the
        // update's selection.
        val values = ContentValues()
        values.put("zso_id", blueprintData.portalId)
        values.put("blueprint_id", blueprintData.id)
        values.put("title", blueprintData.title)
        values.put("graph", blueprintData.graph)
        if (resolver.update(BlueprintContract.BlueprintUriContract.contentUri, values, "zso_id = ? AND blueprint_id = ?",
                arrayOf(blueprintData.portalId ?: "", blueprintData.id ?: "")) == 0) {
            resolver.insert(BlueprintContract.BlueprintUriContract.contentUri, values)
        }
    }

    /**
     * Just delegates to registerCallback, which updates the stored blueprint or inserts it when
     * none is stored.
     */
    override fun saveBlueprintData(data: BlueprintData) {
        registerCallback(data)
    }

    /** The stored blueprint (marked cached); a failure when it is not stored, so callers fetch it. */
    override fun loadAssigned(portalId: String, blueprintId: String, callback: ObjectCallback<Any>) {
        // Reads only the first matching row; the callback runs after the cursor is closed and
        // reports AppException(9) when no row was found.
        var blueprint: BlueprintData? = null
        resolver.query(BlueprintContract.BlueprintUriContract.contentUri, null, "zso_id = ? AND blueprint_id = ?",
            arrayOf(portalId, blueprintId), null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                blueprint = BlueprintData(text(cursor, "zso_id"), text(cursor, "blueprint_id"), text(cursor, "title"), text(cursor, "graph"), true)
            }
        }
        blueprint?.let { callback.onSuccess(it) } ?: callback.onFailure(AppException(9))
    }

    /** A job's transitions, in place of the stored ones. */
    override fun updateAll(portalId: String, jobId: String, items: MutableList<Any?>) {
        // Deletes every stored transition of the job, then inserts the items in list order, so
        // queryTransitions returns them in that same order. Each item must be a Transition.
        val uri = BlueprintContract.TransitionContract.contentUri
        resolver.delete(uri, "zso_id = ? AND job_id = ?", arrayOf(portalId, jobId))
        for (item in items) {
            val transition = item as Transition
            val group = transition.parallelTransitionGroup
            val values = ContentValues()
            values.put("zso_id", portalId)
            values.put("job_id", jobId)
            values.put("transition_id", transition.id)
            values.put("transition_name", transition.name)
            values.put("process_id", transition.processId)
            values.put("source_stage_id", transition.sourceStageId)
            values.put("next_stage_id", transition.nextStageId)
            values.put("is_global", if (transition.isGlobal) 1 else 0)
            values.put("has_layout", if (transition.hasDuringTransitionLayout()) 1 else 0)
            values.put("layout_id", transition.duringTransitionLayoutId)
            values.put("is_auto", if (transition.isAutoTransition) 1 else 0)
            values.put("end_time", transition.endTime)
            values.put("group_id", transition.parallelTransitionGroupId)
            // marshall turns a null group into an empty list, so the blobs alone cannot tell a
            // missing group from an empty one; this flag records which it was.
            values.put("has_group", if (group != null) 1 else 0)
            values.put("group_remaining", marshall(group?.remainingTransitions))
            values.put("group_completed", marshall(group?.completedTransitions))
            values.put("is_complete", if (transition.isComplete) 1 else 0)
            values.put("reference_key", transition.transitionReferenceKey)
            resolver.insert(uri, values)
        }
    }

    /** The job's stored transitions. */
    override fun loadFiltered(portalId: String, jobId: String, callback: ObjectCallback<Any>) {
        callback.onSuccess(queryTransitions(portalId, jobId))
    }

    /**
     * Rebuilds the parallel group only where has_group is 1, otherwise passing null, so a job
     * without a group gets back a null group and not an empty one.
     */
    private fun queryTransitions(portalId: String, jobId: String): List<Transition> {
        val transitions = ArrayList<Transition>()
        resolver.query(BlueprintContract.TransitionContract.contentUri, null, "zso_id = ? AND job_id = ?",
            arrayOf(portalId, jobId), "_id")?.use { cursor ->
            while (cursor.moveToNext()) {
                val group = if (flag(cursor, "has_group")) ParallelTransitionGroup(text(cursor, "group_id"),
                    unmarshall(cursor.getBlob(cursor.getColumnIndexOrThrow("group_remaining"))),
                    unmarshall(cursor.getBlob(cursor.getColumnIndexOrThrow("group_completed")))) else null
                transitions.add(
                    Transition(text(cursor, "zso_id"), text(cursor, "transition_id"), text(cursor, "transition_name"),
                        text(cursor, "process_id"), text(cursor, "source_stage_id"), text(cursor, "next_stage_id"),
                        flag(cursor, "is_global"), flag(cursor, "has_layout"), text(cursor, "layout_id"),
                        flag(cursor, "is_auto"), cursor.getLong(cursor.getColumnIndexOrThrow("end_time")),
                        text(cursor, "group_id"), group, flag(cursor, "is_complete"), text(cursor, "reference_key"))
                )
            }
        }
        return transitions
    }

    /** Stores a fetched job: its row and its transitions. */
    override suspend fun fetchByFilter(workItem: WorkItem): Any? {
        // Stores the row first and then the transitions; the job's fields are not saved here
        // (fetchWithOptions does that). The same WorkItem is answered.
        saveJob(workItem)
        saveTransitions(workItem)
        return ApiResult.Success<Any?>(workItem)
    }

    /**
     * Same as fetchByFilter: stores the row and the transitions and answers the given item.
     */
    override suspend fun saveResultQuick(workItem: WorkItem): Any? = fetchByFilter(workItem)

    /** The stored job with its transitions and status; a failure when it is not stored. */
    override suspend fun refreshItems(portalId: String, jobId: String, flag: Boolean): Any? = readJob(portalId, jobId)

    /**
     * Builds the job from its stored row, then attaches its stored transitions and its status from
     * the portal's stored statuses. Without a row, it falls back to a kept WorkItem, returned as
     * kept without that lookup, or to AppException(9).
     */
    private fun readJob(portalId: String, jobId: String): ApiResult<Any?> {
        var builder: WorkItemBuilder? = null
        var statusId: String? = null
        resolver.query(BlueprintContract.JobContract.jobUri, null, "zso_id = ? AND job_id = ?", arrayOf(portalId, jobId), null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                statusId = text(cursor, "status_id")
                builder = WorkItemBuilder(text(cursor, "zso_id"), text(cursor, "job_id"), text(cursor, "title"))
                    .setTeamId(text(cursor, "team_id"))
                    .setStageId(text(cursor, "job_prefix"))
                    .setCreatorName(text(cursor, "added_via"))
                    .setModifiedDate(text(cursor, "close_date"))
                    .setCreatedBy(text(cursor, "description"))
                    .setProcessId(text(cursor, "process_id"))
                    .setWorkProcessName(text(cursor, "blueprint_name"))
                    .setAssigneeId(text(cursor, "assignee_id"))
                    .setReporterId(text(cursor, "reporter_id"))
                    .setSectionId(text(cursor, "priority_id"))
                    .setStartDate(text(cursor, "created_date"))
                    .setEndDate(text(cursor, "due_date"))
                    .setDueDate(text(cursor, "updated_date"))
                    .setGlobal(flag(cursor, "is_closed"))
                    .setNotes(text(cursor, "job_no"))
                    .setEndTime(cursor.getLong(cursor.getColumnIndexOrThrow("escalation_end_time")))
                    .setHelpText(text(cursor, "client_script_string"))
                    .setSubtitle(text(cursor, "conditional_script_string"))
                    .setFooterText(text(cursor, "layout_response_string"))
                    .setServiceId(text(cursor, "layout_id"))
                    .setServiceName(text(cursor, "layout_name"))
                    .setPosition(cursor.getInt(cursor.getColumnIndexOrThrow("lock_type")))
            }
        }
        // The kept lists are flattened into a snapshot under the lock and searched afterwards,
        // taking the last matching WorkItem across all keys.
        val job = builder ?: return synchronized(kept) { kept.values.flatten() }.lastOrNull { it is WorkItem && it.portalId == portalId && it.jobId == jobId }
            ?.let { ApiResult.Success<Any?>(it) } ?: ApiResult.Failure<Any?>(AppException(9))
        // loadFiltered calls back before it returns, so the transitions are set on the builder
        // before build runs; its failure branch is never reached.
        loadFiltered(portalId, jobId, object : ObjectCallback<Any> {
            override fun onSuccess(response: Any) {
                job.setTransitions(response as List<*>)
            }

            override fun onFailure(errorMessage: AppException) {
            }
        })
        // A status id with no stored status leaves the builder's status unset instead of failing.
        queryStatuses(portalId).firstOrNull { it.statusId == statusId }?.let { job.setStatus(it) }
        return ApiResult.Success<Any?>(job.build())
    }

    /** Drops the given jobs (ids) of the portal with their transitions. */
    override fun replaceItems(portalId: String, items: MutableList<Any?>) {
        // Each item's toString is used as the job id, for both the job row and its transitions.
        for (jobId in items) {
            resolver.delete(BlueprintContract.JobContract.jobUri, "zso_id = ? AND job_id = ?", arrayOf(portalId, jobId.toString()))
            resolver.delete(BlueprintContract.TransitionContract.contentUri, "zso_id = ? AND job_id = ?", arrayOf(portalId, jobId.toString()))
        }
        // Also removes these ids from every kept page, under any portal, so readJob cannot fall
        // back to a kept copy of them.
        deleteMany(items)
    }

    /**
     * Lists kept for the process, by kind and key: pages of jobs and services, currencies, phone
     * number formats, activities and draft fields.
     */
    private val kept = HashMap<String, MutableList<Any?>>()

    /** Adds items to the kept list key (replace empties it first); a job already kept is replaced by its new copy. */
    private fun keep(key: String, items: List<*>, replace: Boolean) {
        // Runs under the lock on the map. A new Job or WorkItem first removes the kept entry with
        // the same portal and job id, so it appears once, at the end: keeping [A'] without replace
        // onto [A, B] gives [B, A'].
        synchronized(kept) {
            val list = kept.getOrPut(key) { ArrayList() }
            if (replace) list.clear()
            for (item in items) {
                if (item is Job) list.removeAll { it is Job && it.portalId == item.portalId && it.jobId == item.jobId }
                if (item is WorkItem) list.removeAll { it is WorkItem && it.portalId == item.portalId && it.jobId == item.jobId }
                list.add(item)
            }
        }
    }

    /**
     * Returns a copy, so callers can iterate while other threads keep or drop items; a missing key
     * gives an empty list.
     */
    private fun kept(key: String): List<Any?> = synchronized(kept) { ArrayList(kept[key] ?: emptyList<Any?>()) }

    /** The kept items of key that belong to the portal. */
    private fun keptOf(key: String, portalId: String): List<Any?> =
        kept(key).filter { ((it as? Job)?.portalId ?: (it as? WorkItem)?.portalId ?: portalId) == portalId }

    /**
     * Searches every kept list, whatever its key, and only matches Job entries, not WorkItems;
     * when one job is kept under several keys, which copy comes first follows HashMap iteration
     * order.
     */
    private fun findKept(portalId: String, id: String): Job? =
        synchronized(kept) { kept.values.flatten() }.firstOrNull { it is Job && it.portalId == portalId && it.jobId == id } as Job?

    override fun resetCache() {
        // Clears only the in-memory lists; stored rows are untouched (clearAll removes both).
        synchronized(kept) { kept.clear() }
    }

    /** A page of jobs (or services) of a list (custom view, load type); replace drops the kept page first. */
    override fun markItems(key: String, items: MutableList<Any?>, replace: Boolean) {
        // The "list|" prefix keeps list pages apart from the service, filter, draft and format
        // keys in the same map.
        keep("list|$key", items, replace)
    }

    /** The kept jobs of the list key of the portal and service ("-1" all) that meet the filter; a failure (9) when none do, as for an empty page. */
    override fun saveFullRecord(portalId: String, key: String, serviceId: String?, relatedJobType: String?, fileList: String?,
                                filter: MutableList<Any?>, callback: ObjectCallback<Any>) {
        // Statuses and priority names are read once for the whole page rather than per job.
        val statuses = queryStatuses(portalId)
        val priorities = priorityNames(portalId)
        // A null or "-1" serviceId admits every item; otherwise the item's own serviceId must
        // match, and an item that is neither WorkItem nor Job then never passes. Each passing
        // WorkItem becomes a Job carrying its stored status and its priority name.
        val jobs = keptOf("list|$key", portalId).filter { serviceId in listOf(null, "-1", (it as? WorkItem)?.serviceId ?: (it as? Job)?.serviceId) && meets(it, filter) }.map { if (it is WorkItem) Job.of(it, statuses.firstOrNull { s -> s.statusId == it.status?.statusId }, priorities[it.sectionId]) else it }
        // An empty result, whether nothing is kept or nothing passes the filter, reports
        // AppException(9); relatedJobType is the group column and fileList the sort column.
        if (jobs.isEmpty()) callback.onFailure(AppException(9)) else callback.onSuccess(ordered(jobs, relatedJobType, fileList))
    }

    /**
     * Whether the job's values meet every filter, as the list's query compares them: its value among the picked ones
     * (none of them for "Is not" and "Not in"), or against the entered text or number under the filter's criteria.
     */
    private fun meets(job: Any?, filter: List<Any?>): Boolean = job !is WorkItem || filter.filterIsInstance<FilterItem>().all { f ->
        val actual = (if (f.fieldColumnName == "stage_id") job.status?.statusId
            else job.jobFields.firstOrNull { it.columnName == f.fieldColumnName }?.value?.toString()).orEmpty()
        // A missing field or status gives "" as the actual value. For record_owner, "" or "-1"
        // counts as picked when "null" is among the selected ids; for example, a job with no
        // record_owner field passes an "Is" filter on ["null"]. Items that are not WorkItems pass
        // every filter.
        val picked = actual in f.selectedId || (f.fieldColumnName == "record_owner" && actual in listOf("", "-1") && "null" in f.selectedId)
        val text = f.enteredValue.trim()
        // Non-numeric text compares as null, and compareValues ranks null below any number: actual
        // "abc" against "5" gives -1, so "<" passes and "=" fails, while two non-numeric values
        // give 0, so "=" passes.
        val order = compareValues(actual.toDoubleOrNull(), text.toDoubleOrNull())
        // "Is not" and "Not in" with no picked ids compare the text without case; any other
        // criterion, "Is" among them, tests equality or membership among the picked ids.
        when (f.selectedCriteria) {
            "Is not", "Not in" -> if (f.selectedId.isEmpty()) !actual.equals(text, true) else !picked
            "Includes" -> actual.contains(text, true)
            "Doesn't include" -> !actual.contains(text, true)
            "Starts with" -> actual.startsWith(text, true)
            "Ends with" -> actual.endsWith(text, true)
            "=" -> order == 0
            "!=" -> order != 0
            ">" -> order > 0
            "<" -> order < 0
            ">=" -> order >= 0
            "<=" -> order <= 0
            else -> if (f.selectedId.isEmpty()) actual.equals(text, true) else picked
        }
    }

    /** The list's ORDER BY: the group column of the sort sheet ("null" groups nothing), then its sort column; dates newest first, the title A-Z without case. */
    private fun ordered(jobs: List<Any?>, groupBy: String?, sortBy: String?): List<Any?> {
        // Only Jobs get keys, and an unknown column gives null. Dates are negated so that
        // ascending order puts the newest first; an unparsable date becomes -(-1) = 1, which sorts
        // after every positive timestamp: "200", "100", "x" come out in that order.
        fun key(job: Any?, column: String?): Comparable<*>? = (job as? Job)?.let {
            when (column) {
                "due_date" -> -(it.dueDate.toLongOrNull() ?: -1L)
                "updated_date" -> -(it.dueDateText.toLongOrNull() ?: -1L)
                "created_date" -> -(it.label?.toLongOrNull() ?: -1L)
                "priority_id" -> it.priorityId
                "title COLLATE NOCASE" -> it.titleId.lowercase()
                else -> null
            }
        }
        // The group key decides first and the sort key breaks ties; compareBy places nulls first,
        // and sortedWith is stable, so with no known columns the kept order stands.
        return jobs.sortedWith(compareBy({ key(it, groupBy) }, { key(it, sortBy) }))
    }

    /**
     * Answers every kept item of the list for the portal, with WorkItems converted as in
     * saveFullRecord, but with no service filter, no filters and no ordering, and an empty list is
     * still a success.
     */
    override suspend fun fetchDetail(portalId: String, key: String, profileId: String, jobId: String): Any? =
        ApiResult.Success<Any?>(queryStatuses(portalId).let { st -> val priorities = priorityNames(portalId)
            keptOf("list|$key", portalId).map { if (it is WorkItem) Job.of(it, st.firstOrNull { s -> s.statusId == it.status?.statusId }, priorities[it.sectionId]) else it } })

    /**
     * Answers the raw kept items, so WorkItems reach the callback unconverted.
     */
    override fun loadByKey(portalId: String, key: String, callback: ObjectCallback<Any>) {
        callback.onSuccess(keptOf("list|$key", portalId))
    }

    /** The kept job (or service) id of the portal; a failure (9) when it is not kept. */
    override fun loadMatching(portalId: String, id: String, callback: ObjectCallback<Any>) {
        // Searches every kept list, but only Jobs, not WorkItems, are found here.
        val item = findKept(portalId, id)
        if (item != null) callback.onSuccess(item) else callback.onFailure(AppException(9))
    }

    /**
     * The serviceId is looked up as a job id among the kept Jobs, in the same way as loadMatching.
     */
    override suspend fun fetchForOwner(portalId: String, serviceId: String): Any? =
        findKept(portalId, serviceId)?.let { ApiResult.Success<Any?>(it) } ?: ApiResult.Failure<Any?>(AppException(9))

    /** A page of the portal's services for a search; replace (the first page) drops the kept page first. */
    override fun setFlagsFor(items: MutableList<Any?>, replace: Boolean, search: String) {
        // Kept under "service|" plus the search text, so each search keeps its own pages.
        keep("service|$search", items, replace)
    }

    /** The kept page of the search (layout) key; a query (status) keeps the jobs whose title holds it, without case. */
    override suspend fun fetchByKeys(portalId: String, sortBy: String, order: String, subType: String, search: String,
                                     status: String): Any? = ApiResult.Success<Any?>(priorityNames(portalId).let { priorities ->
        keptOf("service|$search", portalId).filter { ((it as? WorkItem)?.title ?: (it as? Job)?.titleId ?: "").contains(status, true) }
            .map { if (it is WorkItem) Job.of(it, it.status, priorities[it.sectionId]) else it } })

    /** The names of the portal's priorities by id: the pick list of the stored priority column. */
    private fun priorityNames(portalId: String): Map<String?, String> {
        // Depends on loadOne calling back synchronously. With no stored columns or no "priority"
        // column the map stays empty and Job.of gets null names; a pick-list field with id "p1"
        // and value "High" maps "p1" to "High".
        var names = emptyMap<String?, String>()
        loadOne(portalId, object : ObjectCallback<Any> {
            override fun onSuccess(response: Any) {
                names = (response as List<*>).map { it as FormColumn }.firstOrNull { it.columnName == "priority" }
                    ?.pickListFields?.map { it as FormField }?.associate { it.id to it.value }.orEmpty()
            }

            override fun onFailure(errorMessage: AppException) {}
        })
        return names
    }

    /** Drops what is kept and stored of the portal's jobs and services. */
    override fun deleteById(portalId: String) {
        // Kept items are matched by the portalId of a Job or WorkItem; other items give null and
        // are left as they are. Job rows and transitions of the portal are deleted too, while its
        // comments, reports and attachments stay stored.
        synchronized(kept) { kept.values.forEach { list -> list.removeAll { ((it as? Job)?.portalId ?: (it as? WorkItem)?.portalId) == portalId } } }
        resolver.delete(BlueprintContract.JobContract.jobUri, "zso_id = ?", arrayOf(portalId))
        resolver.delete(BlueprintContract.TransitionContract.contentUri, "zso_id = ?", arrayOf(portalId))
    }

    /** Drops the given jobs (ids) from every kept page. */
    override fun deleteMany(items: MutableList<Any?>) {
        // Ids are compared as strings against Jobs and WorkItems of every portal.
        val ids = items.map { it.toString() }
        synchronized(kept) { kept.values.forEach { list -> list.removeAll { (it is Job && it.jobId in ids) || (it is WorkItem && it.jobId in ids) } } }
    }

    /** The portal's currency display formats. */
    override fun insertItems(portalId: String, items: MutableList<Any?>) {
        // Always replaces the portal's formats with the given list.
        keep("currency_format|$portalId", items, true)
    }

    override fun loadShared(portalId: String, key: String, callback: ObjectCallback<Any>) {
        // Only portalId selects the list; the key argument plays no part in the lookup.
        callback.onSuccess(kept("currency_format|$portalId"))
    }

    /** The currencies (code, symbol) that currency fields offer. */
    override fun discardItems(items: MutableList<Any?>) {
        // A single global list, replaced on every call whatever portal it came from.
        keep("currency", items, true)
    }

    /**
     * A copy of the kept currencies; empty when none were kept.
     */
    override fun observeAll(): ApiResult<*> = ApiResult.Success<Any?>(kept("currency"))

    /** The phone number formats (country codes) that phone fields offer. */
    override fun deleteItems(items: MutableList<Any?>) {
        // Like the currencies, one global list that each call replaces.
        keep("phone_format", items, true)
    }

    /**
     * A copy of the kept phone formats; empty when none were kept.
     */
    override fun observeSummaries(): ApiResult<*> = ApiResult.Success<Any?>(kept("phone_format"))

    /** A job's activities as the server listed them; replace (the first page) drops the kept ones first. */
    override fun setVisibility(items: MutableList<Any?>, replace: Boolean) {
        // All activities share one "activity" key, so pages of different jobs replace or extend
        // the same list.
        keep("activity", items, replace)
    }

    override fun loadOwned(portalId: String, jobId: String, callback: ObjectCallback<Any>) {
        // portalId and jobId do not narrow the result; whatever is kept under "activity" is
        // returned.
        callback.onSuccess(kept("activity"))
    }

    /** The fields of a saved draft. */
    override fun linkItems(portalId: String, draftId: String, items: MutableList<Any?>) {
        // Each draft is kept under its portal and draft id, replacing that draft's earlier fields.
        keep("draft|$portalId|$draftId", items, true)
    }

    override fun loadLinked(portalId: String, draftId: String, callback: ObjectCallback<Any>) {
        // A copy of the draft's kept fields; empty when the draft was never kept.
        callback.onSuccess(kept("draft|$portalId|$draftId"))
    }

    /** Statuses of several portals, each portal's in place of its stored ones when replace is set. */
    override fun updateStateFor(items: MutableList<Any?>, replace: Boolean) {
        // Statuses with a null portalId are grouped under "", so with replace set they clear and
        // land in the rows stored under an empty zso_id.
        items.groupBy { (it as Status).portalId ?: "" }.forEach { (portalId, statuses) ->
            assignItems(portalId, statuses.toMutableList(), replace)
        }
    }

    /**
     * The same read as refreshItems, answered without suspending.
     */
    override fun observeItem(portalId: String, jobId: String): ApiResult<*> = readJob(portalId, jobId)

    /** The job's stored transitions. */
    override fun observeFor(portalId: String, jobId: String): ApiResult<*> = ApiResult.Success<Any?>(queryTransitions(portalId, jobId))

    /**
     * Stores a fetched job (its row, transitions and fields) and answers it. The layout store's read
     * of the kept job layout, which holds the job's own fields, joins its user fields (the assignee)
     * with the org's users, whose names they show.
     */
    override suspend fun fetchWithOptions(portalId: String, jobId: String, flag: Boolean, item: WorkItem): Any? {
        // Order matters here: the row, transitions and job layout are all stored before the layout
        // is read back; that read's result is discarded, and the given item is answered.
        saveJob(item)
        saveTransitions(item)
        saveJobFields(item)
        layoutSource().loadJobLayout(item.portalId, item.jobId, item.serviceId, object : ObjectCallback<CustomLayout> {
            override fun onSuccess(response: CustomLayout) {}

            override fun onFailure(appException: AppException) {}
        })
        return ApiResult.Success<Any?>(item)
    }

    /** Jobs changed since the last access and changed custom views, each in place of its stored copy. */
    override fun replaceGroup(portalId: String, items: MutableList<Any?>) {
        // Items that are neither WorkItem nor CustomView are skipped; jobs are stored with their
        // transitions but not their fields.
        for (item in items) {
            when (item) {
                is WorkItem -> {
                    saveJob(item)
                    saveTransitions(item)
                }
                is CustomView -> saveQuery(item)
            }
        }
    }

    /**
     * The filter fields of a layout, read from the layout store (a miss fails with 8, on which
     * callers fetch the layout), or for "-1" of every layout of the portal, fetching the ones the
     * store does not hold yet.
     */
    override fun loadRelated(portalId: String, layoutId: String, callback: ObjectCallback<Any>) {
        // Starts with the single layout id; for "-1" the list is refilled from the portal's
        // services, which must be added before ids.size is read below.
        val ids = mutableListOf(layoutId)
        if (layoutId == "-1") {
            ids.clear()
            layoutSource().loadServices(portalId, false, false, object : ObjectCallback<List<ServiceSummary>> {
                override fun onSuccess(response: List<ServiceSummary>) {
                    response.forEach { ids.add(it.serviceId) }
                }

                override fun onFailure(errorMessage: AppException) {}
            })
        }
        // Loads can call back from other threads, so layouts is a synchronized list and the
        // countdown is atomic.
        val layouts = java.util.Collections.synchronizedList(mutableListOf<CustomLayout>())
        // The extra count belongs to the final done() call, so the result cannot be built before
        // every load has been started. With 2 ids the count starts at 3, and the third decrement
        // reaching 0 builds the items.
        val pending = java.util.concurrent.atomic.AtomicInteger(ids.size + 1)
        val done = {
            if (pending.decrementAndGet() == 0) {
                // Every LayoutField of every loaded layout becomes a FilterItem with empty
                // selections and criteria from filterCriteria; the stage_id field also gets the
                // portal's stored statuses.
                val items = layouts.flatMap { it.layoutFields.filterIsInstance<LayoutField>() }.map {
                    FilterItem(portalId, it.recordId, it.columnName, it.displayName, it.fieldType, it.component7(), ArrayList(), "", "",
                        it.pickListFields, filterCriteria(it.fieldType), if (it.columnName == "stage_id") queryStatuses(portalId) else ArrayList())
                }.toMutableList()
                // All layouts ("-1") also hold the portal's stored columns that no layout has, such as the job's blueprint.
                if (layoutId == "-1") loadOne(portalId, object : ObjectCallback<Any> {
                    override fun onSuccess(response: Any) {
                        (response as List<*>).map { it as FormColumn }.filter { c -> items.none { it.fieldColumnName == c.columnName } }.mapTo(items) {
                            FilterItem(it.portalId, it.id, it.columnName, it.displayName, it.minLength, it.columnName.startsWith("customfield"),
                                ArrayList(), "", "", it.pickListFields, filterCriteria(it.minLength), ArrayList())
                        }
                    }

                    override fun onFailure(errorMessage: AppException) {}
                })
                // No fields at all report AppException(8), the same as a layout miss.
                if (items.isEmpty()) callback.onFailure(AppException(8)) else callback.onSuccess(items)
            }
        }
        ids.forEach { id ->
            layoutSource().loadLayout(portalId, id, object : ObjectCallback<CustomLayout> {
                override fun onSuccess(response: CustomLayout) {
                    layouts.add(response)
                    done()
                }

                override fun onFailure(errorMessage: AppException) {
                    // For a single layout a miss just counts down, so the result is
                    // AppException(8). For "-1" the layout is fetched from the service details
                    // instead, and a failed fetch still counts down so one missing layout cannot
                    // stall the result.
                    if (layoutId != "-1") return done()
                    ServiceFactory.provideServiceRepository().fetchServiceDetails(0, portalId, id, object : ObjectCallback<Pair<ServiceDetail, String>> {
                        override fun onSuccess(response: Pair<ServiceDetail, String>) {
                            layouts.add(response.first.serviceLayout)
                            done()
                        }

                        override fun onFailure(errorMessage: AppException) {
                            done()
                        }
                    })
                }
            })
        }
        // Releases the extra count taken at the start; when every load has already called back,
        // the result is built here.
        done()
    }

    /** The criteria labels a filter of the field type offers, as the job list's filter query maps them. */
    private fun filterCriteria(fieldType: Int): List<String> = when {
        // Types 8 and 25 get the text criteria and types 4 and 6 the comparison operators; the
        // labels must match the strings meets switches on.
        fieldType == 8 || fieldType == 25 -> listOf("Is", "Is not", "Includes", "Doesn't include", "Starts with", "Ends with")
        fieldType == 4 || fieldType == 6 -> listOf("=", "!=", ">", "<", ">=", "<=")
        // Types accepted by isCountableType, and type 14, get the pick criteria; any other type
        // offers no criteria.
        app.util2.isCountableType(fieldType) || fieldType == 14 -> listOf("Is", "Is not", "Not in")
        else -> ArrayList()
    }

    /** The filter items kept for the portal's layout (service); a failure (8) when none are kept. */
    override suspend fun fetchSummary(portalId: String, layoutId: String): Any? =
        kept("filter|$portalId|$layoutId").takeIf { it.isNotEmpty() }?.let { ApiResult.Success<Any?>(it) } ?: ApiResult.Failure<Any?>(AppException(8))

    /** Keeps the filter items of the portal's layout (service) in place of those kept before. */
    override suspend fun fetchFiltered(portalId: String, layoutId: String, items: MutableList<Any?>): Any? {
        // Replaces the filter items kept for the layout and answers the same list.
        keep("filter|$portalId|$layoutId", items, true)
        return ApiResult.Success<Any?>(items)
    }

    override suspend fun fetchForView(view: CustomView): Any? {
        // Upserts the view by portal and view id and answers it.
        saveQuery(view)
        return ApiResult.Success<Any?>(view)
    }

    /** Drops the stored custom view viewId of the portal. */
    override suspend fun fetchLatest(portalId: String, viewId: String): Any? {
        // Answers the id even when no stored view matched.
        resolver.delete(BlueprintContract.CustomViewContract.contentUri, "zso_id = ? AND view_id = ?", arrayOf(portalId, viewId))
        return ApiResult.Success<Any?>(viewId)
    }

    /** The stored custom view viewId of the portal; a failure (9) when it is not stored. */
    override suspend fun fetchSince(portalId: String, viewId: String): Any? =
        queryCustomViews("zso_id = ? AND view_id = ?", arrayOf(portalId, viewId)).firstOrNull()
            ?.let { ApiResult.Success<Any?>(it) } ?: ApiResult.Failure<Any?>(AppException(9))

    override suspend fun fetchReport(report: Report): Any? {
        // Upserts the report through applyChange with replace set and answers it.
        saveReport(report)
        return ApiResult.Success<Any?>(report)
    }

    /**
     * A null enabled is stored as 0; the attachment list goes into a parcel blob that
     * queryComments reads back.
     */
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

    /**
     * Comments come back in insertion order; a null cursor gives an empty list.
     */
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

    /**
     * A null column value becomes ""; a column missing from the table makes getColumnIndexOrThrow
     * throw IllegalArgumentException.
     */
    private fun text(cursor: Cursor, column: String): String = cursor.getString(cursor.getColumnIndexOrThrow(column)) ?: ""

    /** Lists of Parcelable models (attachments) kept as one parcel blob. */
    private fun marshall(items: List<*>?): ByteArray {
        // A null list is written as an empty one; every element must be a type Parcel.writeList
        // can write, or it throws. The parcel is recycled even when writing fails.
        val parcel = Parcel.obtain()
        try {
            parcel.writeList(items ?: emptyList<Any>())
            return parcel.marshall()
        } finally {
            parcel.recycle()
        }
    }

    /**
     * A null or empty blob gives an empty list without touching a Parcel.
     */
    private fun unmarshall(bytes: ByteArray?): MutableList<Any?> {
        val items = ArrayList<Any?>()
        if (bytes == null || bytes.isEmpty()) return items
        val parcel = Parcel.obtain()
        try {
            parcel.unmarshall(bytes, 0, bytes.size)
            // unmarshall leaves the read position at the end of the data, so it must go back to 0
            // before readList.
            parcel.setDataPosition(0)
            // This class's loader is used to resolve the Parcelable classes in the blob.
            parcel.readList(items, LocalJobDataSource::class.java.classLoader)
        } finally {
            parcel.recycle()
        }
        return items
    }

    /**
     * create uses double-checked locking: the first call's context supplies the resolver, and
     * later contexts are ignored.
     */
    companion object {
        /**
         * Volatile makes the instance written inside the lock visible to threads that read it
         * without locking.
         */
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
