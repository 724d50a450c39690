/*
 * Reads and writes a job's form layout, field values, sub-form rows, related jobs and attachments
 * in the app's local store. It works through content-provider queries plus raw SQL on the app
 * database. fetchPickList is the main read path: it turns the job's stored edit-field rows into
 * LayoutFields, then adds sections, sub-form layouts filled by saveSubFormRows, and the merged
 * script JSON to build one CustomLayout. saveRows is the write path for related jobs: it stores
 * the relation name, then the link rows, then each job with its field values, which loadLayout
 * later regroups. The callbacks this class passes to its own methods run before those methods
 * return. One instance is shared through getOrCreate.
 */
package app.layout.data

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.os.Bundle
import app.attachment.model.Attachment
import app.contacts.ApiResult
import app.contacts.AppException
import app.job.RelatedJobs
import app.job.Status
import app.job.WorkItem
import app.organization.OrganizationDataSource
import app.util2.FieldTypesKt.isCountableFieldType
import app.util2.FieldTypesKt.isDecimalFieldType
import app.portal.ui.PortalPrefs
import blueprint.provider.BlueprintDao
import blueprint.provider.ContentUris
import blueprint.provider.FieldContract
import blueprint.provider.JobFieldsContract
import blueprint.provider.LayoutContract
import blueprint.provider.LayoutSectionTable
import blueprint.provider.RelatedJobTable
import blueprint.provider.RelationNameContract
import blueprint.provider.SubFormValueTable
import blueprint.provider.TeamTable
import blueprint.provider.AttachmentTable
import callbacks.ResultCallbacks
import com.zoho.zohoflow.base.BaseApplication
import com.zoho.zohoflow.data.source.local.AppContentProvider
import com.zoho.zohoflow.data.source.local.AppDatabase
import com.zoho.zohoflow.data.source.local.BlueprintContract
import com.zoho.zohoflow.data.source.local.LocalPortalQueries
import com.zoho.zohoflow.data.source.local.LocalPortalQueries.getIntColumn
import com.zoho.zohoflow.data.source.local.LocalPortalQueries.getLongColumn
import com.zoho.zohoflow.data.source.local.LocalPortalQueries.getStringColumn
import com.zoho.zohoflow.ServiceFactory
import com.zoho.zohoflow.data.source.local.SectionCache
import form.field.CurrencyDisplayFormat
import form.field.CurrencyType
import form.field.CustomLayout
import form.field.LayoutField
import form.field.PhoneNumberFormat
import form.field.FormColumn
import form.field.FormField
import form.field.Section
import form.field.SubFormLayout
import form.field.SubFormRow
import form.field.ValidationRule
import form.field.copy
import org.json.JSONException
import org.json.JSONObject
import kotlinx.coroutines.runBlocking

/**
 * Implements LayoutFieldRepository. The context is used only to obtain the resolver and the
 * database, and the class does not keep it.
 */
class JobLocalDataSource private constructor(
    context: Context,
    private val appDataSource: BlueprintDao,
    private val orgDataRepository: OrganizationDataSource
) : LayoutFieldRepository {
    /**
     * Every provider query, insert, update, bulkInsert and call in this class goes through this
     * resolver.
     */
    private val contentResolver: ContentResolver = context.contentResolver
    /**
     * Serves the raw SQL in saveFieldValue; queryTeams fetches its database through
     * AppDatabase.getInstance separately.
     */
    private val localDataSource: AppDatabase = AppDatabase.getInstance(context)
    /**
     * Returns the first field whose columnName equals columnName ignoring case, or null when none
     * does. saveJobFields uses it to pair stored field definitions with incoming values.
     */
    private fun findFieldByColumn(
        columnName: String,
        list: List<LayoutField>
    ): LayoutField? {
        var nextField: LayoutField? = null
        for (field in list) {
            if (field.columnName.equals(
                    columnName,
                    true
                )
            ) {
                nextField = field
                break
            }
        }
        return nextField
    }

    /**
     * Takes the name from the first layout row for this org and layout id. It returns "-1" when
     * there is no cursor, no row or a null name, and fetchPickList passes that value straight into
     * the CustomLayout.
     */
    private fun getLayoutName(zsoId: String, layoutId: String): String {
        var result = "-1"
        val layoutUri = LayoutContract.layoutUri
        val args = arrayOf(zsoId, layoutId)
        contentResolver.query(
            layoutUri,
            null,
            "zso_id = ? AND layout_id = ? ",
            args,
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                result = getStringColumn(
                    cursor,
                    "layout_name"
                ) ?: "-1"
            }
        }
        return result
    }

    /**
     * Makes two lists from one pass over the layout's section rows. Every row becomes a Section. A
     * row with is_sub_form = 1 also becomes a SubFormLayout that holds the layoutFields whose
     * sectionIdValue equals the section id, so a sub-form appears in both lists. Both lists keep
     * provider order, and the sub-form layouts start with no rows; fetchPickList fills them from
     * saveSubFormRows' result.
     */
    private fun loadSections(
        zsoId: String,
        layoutId: String,
        layoutFields: List<LayoutField>
    ): Pair<List<Section>, List<SubFormLayout>> {
        val sections = ArrayList<Section>()
        val subForms = ArrayList<SubFormLayout>()
        // Selection arguments bind zso_id and then layout_id, matching the order of the
        // placeholders.
        var args = arrayOf(zsoId, layoutId)
        contentResolver.query(
            LayoutSectionTable.contentUri,
            null,
            " zso_id = ? AND layout_id  = ? ",
            args,
            null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // The !! reads make a section row with a null id, org or name throw
                // NullPointerException and abort the whole load.
                val zsoId = getStringColumn(
                    cursor,
                    "zso_id"
                )!!
                val sectionId = getStringColumn(
                    cursor,
                    "section_id"
                )!!
                val sectionName = getStringColumn(
                    cursor,
                    "section_name"
                )!!
                val isDefault = getIntColumn(
                    cursor,
                    "is_default"
                ) == 1
                // is_sub_form decides whether this section also yields a SubFormLayout in the
                // second list.
                val isSubForm = getIntColumn(
                    cursor,
                    "is_sub_form"
                ) == 1
                val sequence = getIntColumn(
                    cursor,
                    "sequence_no"
                )
                val tableNo = getIntColumn(
                    cursor,
                    "table_no"
                )
                if (isSubForm) {
                    // Sub-form fields are copied with an empty value
                    val fieldCopies =
                        layoutFields.filter { field: LayoutField -> field.sectionIdValue == sectionId }.map { obj: LayoutField -> obj.copy(defaultValue = "") }
                    subForms.add(
                        SubFormLayout(
                            zsoId,
                            layoutId,
                            sectionId,
                            sectionName,
                            tableNo,
                            sequence,
                            fieldCopies, ArrayList<SubFormRow>(), true
                        )
                    )
                }
                // Every section, sub-form or not, is added here, so the first list is the full
                // ordered section list.
                sections.add(
                    Section(
                        zsoId,
                        sectionId,
                        sectionName,
                        isDefault,
                        isSubForm,
                        sequence,
                        layoutId, false, true
                    )
                )
            }
        }
        // first holds every section, second only the sub-form layouts.
        return sections to subForms
    }

    /**
     * Produces the layout JSON stored with the job: the layout_response_string object with
     * client_scripts and conditional_scripts added as nested objects. It returns "" when there is
     * no cursor or no row. If any of the three strings fails to parse, the JSONException is
     * swallowed and the raw client_script_string is returned. For example, an empty
     * conditional_script_string makes JSONObject("") throw, so the caller receives the client
     * script text alone.
     */
    private fun buildLayoutJson(zsoId: String, jobId: String): String {
        val uri = BlueprintContract.JobContract.jobDetailUri
        val args = arrayOf(zsoId, jobId)
        var result = ""
        contentResolver.query(
            uri,
            null,
            " zso_id = ? AND job_id = ? ",
            args,
            null
        )?.use { cursor ->
            var clientScriptsStr = ""
            if (cursor.moveToFirst()) {
                val responseStr = getStringColumn(
                    cursor,
                    "layout_response_string"
                ) ?: ""
                // Assigned before the try, so this raw text is the result whenever parsing or
                // putting fails below.
                clientScriptsStr = getStringColumn(
                    cursor,
                    "client_script_string"
                ) ?: ""
                val conditionalStr = getStringColumn(
                    cursor,
                    "conditional_script_string"
                ) ?: ""
                try {
                    val root = JSONObject(responseStr)
                    val clientScripts = JSONObject(clientScriptsStr)
                    val conditionalScripts = JSONObject(conditionalStr)
                    root.put(
                        "client_scripts",
                        clientScripts
                    )
                    root.put(
                        "conditional_scripts",
                        conditionalScripts
                    )
                    // Overwritten only after all three parses and both puts succeed.
                    clientScriptsStr = root.toString()
                } catch (ignored: JSONException) {
                }
            }
            // For a cursor with no row this stays "", the same as when the query yields no cursor.
            result = clientScriptsStr
        }
        return result
    }

    /**
     * Runs buildTeamSql on the readable database with layoutId and then zsoId, matching its two
     * placeholders (m.layout_id, then m.org_id). The caller owns the returned cursor and must
     * close it; fetchPickList does so with use.
     */
    private fun queryTeams(
        zsoId: String,
        layoutId: String
    ): Cursor? {
        val sql = buildTeamSql()
        val context = BaseApplication.getInstance()
        val database = AppDatabase.getInstance(context)
        return database.readableDatabase
            .rawQuery(sql, arrayOf(layoutId, zsoId))
    }

    /**
     * Runs the same section query as loadSections, limited to sub-form sections. It returns only
     * SubFormLayouts, whose fields are the passed layoutFields for that section, unchanged and not
     * blanked. saveSubFormRows uses the result as the template list it fills with stored rows.
     */
    private fun loadSubForms(
        zsoId: String,
        layoutId: String,
        layoutFields: List<LayoutField>
    ): List<SubFormLayout> {
        val subFormLayoutList = ArrayList<SubFormLayout>()
        // The third argument "1" selects sub-form sections; the isSubForm check below repeats that
        // filter on each row.
        var args = arrayOf(zsoId, layoutId, "1")
        contentResolver.query(
            LayoutSectionTable.contentUri,
            null,
            " zso_id = ? AND layout_id  = ? AND is_sub_form = ?",
            args,
            null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val zsoId = getStringColumn(
                    cursor,
                    "zso_id"
                )!!
                val sectionId = getStringColumn(
                    cursor,
                    "section_id"
                )!!
                val sectionName = getStringColumn(
                    cursor,
                    "section_name"
                )!!
                getIntColumn(
                    cursor,
                    "is_default"
                )
                val isSubForm = getIntColumn(
                    cursor,
                    "is_sub_form"
                )
                val sequence = getIntColumn(
                    cursor,
                    "sequence_no"
                )
                val tableNo = getIntColumn(
                    cursor,
                    "table_no"
                )
                // Fields are matched to the sub-form by sectionIdValue equal to the row's
                // section_id.
                if (isSubForm == 1) {
                    val fields =
                        layoutFields.filter { field: LayoutField -> field.sectionIdValue == sectionId }
                    subFormLayoutList.add(
                        SubFormLayout(
                            zsoId,
                            layoutId,
                            sectionId,
                            sectionName,
                            tableNo,
                            sequence,
                            fields, ArrayList<SubFormRow>(), true
                        )
                    )
                }
            }
        }
        return subFormLayoutList
    }

    /**
     * Selects every team column plus the mapping's layout, profile and user-count columns for
     * teams mapped to one layout in one org. Because the WHERE clause tests the mapping's columns,
     * the LEFT OUTER JOIN keeps no team that lacks a mapping row for that layout.
     */
    private fun buildTeamSql(): String =
        "SELECT s.*,\nm.layout_id,\nm.profile_id,\nm.user_count,\nm.profile_name \n\nFROM team s \nLEFT OUTER JOIN layout_team_mapping m \non s.team_id = m.team_id  \nAND s.zso_id = m.org_id \n\nWHERE m.layout_id = ? \nAND m.org_id = ? "

    /**
     * Stores a job's field values keyed by field id. Each field id comes from the org's field
     * definitions (FieldContract), matched to an incoming field by column name; definitions with
     * no name or no matching field are skipped. Org and layout come from the first field, so all
     * fields are expected to share them. Nothing is written when the list or the definitions
     * cursor is empty.
     */
    private fun saveJobFields(jobId: String, jobFields: List<LayoutField>) {
        if (jobFields.isEmpty()) return
        val args = arrayOf(jobFields[0].portalId)
        val cursor = contentResolver.query(
            FieldContract.contentUri,
            null,
            "zso_id = ? ",
            args,
            null
        )
        // The array is sized to the incoming field count, so at most that many definitions become
        // rows. Example: 3 fields and 5 definitions of which 2 match fill slots 0 and 1, and slot
        // 2 stays null.
        val last = jobFields.size
        val valuess = arrayOfNulls<ContentValues>(last)
        cursor.use {
            if (cursor != null && cursor.count > 0) {
                var count = 0
                while (cursor.moveToNext()) {
                    val columnName = getStringColumn(
                        cursor,
                        "column_name"
                    ) ?: continue
                    // A definition whose column has no incoming field is skipped without using a
                    // slot, so count advances only on matches.
                    val matchingField = findFieldByColumn(
                        columnName,
                        jobFields
                    ) ?: continue
                    val fieldId = getStringColumn(
                        cursor,
                        "field_id"
                    )
                    val fieldValues = ContentValues()
                    fieldValues.put(
                        "zso_id",
                        jobFields[0].portalId
                    )
                    fieldValues.put(
                        "job_id",
                        jobId
                    )
                    fieldValues.put(
                        "layout_id",
                        jobFields[0].layoutIdValue
                    )
                    fieldValues.put(
                        "field_id",
                        fieldId
                    )
                    // defaultValue is cast to String. Any other value type makes this cast throw.
                    fieldValues.put(
                        "field_value",
                        matchingField.defaultValue as String
                    )
                    valuess[count] = fieldValues
                    val nextIndex = count + 1
                    // Stops once the last slot has been filled, so later definitions are never
                    // read.
                    if (nextIndex >= last) {
                        break
                    }
                    count = nextIndex
                }
                // The provider's custom method receives the target uri, the rows and a selection
                // scoped to this org and job in one Bundle, under the key names from contractKeys.
                val bunde = Bundle()
                val keys = AppContentProvider.contractKeys
                bunde.putParcelable(
                    keys.uriKey,
                    JobFieldsContract.contentUri
                )
                bunde.putParcelableArray(
                    keys.valuesKey,
                    valuess
                )
                bunde.putString(
                    keys.selectionKey,
                    "zso_id = ? AND job_id = ? "
                )
                val params = arrayOf<String>(
                    jobFields[0].portalId,
                    jobId
                )
                bunde.putStringArray(
                    keys.selectionArgsKey,
                    params
                )
                // Made once per job, and only when the definitions cursor had rows.
                contentResolver.call(
                    BlueprintContract.CONTENT_URI,
                    keys.callMethod,
                    null,
                    bunde
                )
            }
        }
    }

    /**
     * Writes each WorkItem as one job row, storing its field values first through saveJobFields,
     * then bulk-inserts all rows in one call. Several columns take a differently named property:
     * job_prefix from stageId, priority_id from sectionId, due_date from endDate, updated_date
     * from dueDate, job_no from notes, lock_type from position and layout_id from serviceId.
     * loadLayout reads columns with the same names back into the matching builder setters, so a
     * change on one side needs the same change on the other.
     */
    private suspend fun saveJobs(list: List<WorkItem>) {
        val count = list.size
        val valuess = arrayOfNulls<ContentValues>(count)
        // Each index gets a row, so the bulkInsert array has no null slots; an empty list inserts
        // an empty array.
        for (index in 0 until count) {
            val job = list[index]
            val values = ContentValues()
            val jobFields = job.jobFields
            if (jobFields.isNotEmpty()) {
                // Field values are written before the job row itself, one provider call per job
                // that has fields.
                saveJobFields(
                    job.jobId,
                    job.jobFields
                )
            }
            values.put(
                "zso_id",
                job.portalId
            )
            values.put(
                "job_id",
                job.jobId
            )
            values.put(
                "title",
                job.title
            )
            values.put(
                "job_prefix",
                job.stageId
            )
            values.put(
                "description",
                job.createdBy
            )
            values.put(
                "team_id",
                job.teamId
            )
            values.put(
                "process_id",
                job.processId
            )
            values.put(
                "assignee_id",
                job.assigneeId
            )
            values.put(
                "reporter_id",
                job.reporterId
            )
            values.put(
                "priority_id",
                job.sectionId
            )
            // status is dereferenced here, so every WorkItem passed in must carry a Status.
            values.put(
                "status_id",
                job.status.statusId
            )
            values.put(
                "layout_id",
                job.serviceId
            )
            values.put(
                "created_date",
                job.startDate
            )
            values.put(
                "due_date",
                job.endDate
            )
            values.put(
                "updated_date",
                job.dueDate
            )
            values.put(
                "job_no",
                job.notes
            )
            values.put(
                "is_closed",
                job.global
            )
            values.put(
                "blueprint_name",
                job.workProcessName
            )
            values.put(
                "layout_name",
                job.serviceName
            )
            values.put(
                "escalation_end_time",
                job.endTime
            )
            values.put(
                "_status",
                job.viewState
            )
            values.put(
                "lock_type",
                job.position
            )
            values.put(
                "client_script_string",
                job.helpText
            )
            values.put(
                "conditional_script_string",
                job.subtitle
            )
            values.put(
                "layout_response_string",
                job.footerText
            )
            valuess[index] = values
        }
        // One bulkInsert for all jobs after every field save has finished.
        val values = this@JobLocalDataSource.contentResolver
        val uri = BlueprintContract.JobContract.jobUri
        values.bulkInsert(
            uri,
            valuess
        )
    }

    /**
     * Builds one row per related job id under the same org, job and field. It passes them to the
     * provider's custom method in one Bundle, with a selection on those three keys. An empty
     * jobIds list still makes the call, with an empty row array.
     */
    private fun saveRelatedJobs(
        zsoId: String,
        jobId: String,
        fieldId: String,
        jobIds: List<String>
    ) {
        val list = ArrayList<ContentValues>()
        for (relatedJobId in jobIds) {
            val jobValue = ContentValues()
            jobValue.put(
                "zso_id",
                zsoId
            )
            jobValue.put(
                "job_id",
                jobId
            )
            jobValue.put(
                "field_id",
                fieldId
            )
            jobValue.put(
                "related_job_id",
                relatedJobId
            )
            list.add(jobValue)
        }
        val bundle = Bundle()
        val keys = AppContentProvider.contractKeys
        bundle.putParcelable(
            keys.uriKey,
            RelatedJobTable.contentUri
        )
        bundle.putParcelableArray(
            keys.valuesKey,
            list.toTypedArray<ContentValues>()
        )
        // The selection narrows to this field, so link rows of other fields on the same job fall
        // outside it.
        bundle.putString(
            keys.selectionKey,
            "zso_id = ? AND job_id = ? and field_id = ?"
        )
        val params =
            arrayOf(
                zsoId,
                jobId,
                fieldId
            )
        bundle.putStringArray(
            keys.selectionArgsKey,
            params
        )
        contentResolver.call(
            BlueprintContract.CONTENT_URI,
            keys.callMethod,
            null,
            bundle
        )
    }

    /**
     * Inserts a single row naming the relation that a link field represents for this job. saveRows
     * calls it once per RelatedJobs group, before writing that group's link rows.
     */
    private fun saveFieldRelation(
        zsoId: String,
        jobId: String,
        fieldId: String,
        relationName: String
    ) {
        val relationValue = ContentValues()
        relationValue.put(
            "zso_id",
            zsoId
        )
        relationValue.put(
            "job_id",
            jobId
        )
        relationValue.put(
            "field_id",
            fieldId
        )
        relationValue.put(
            "relation_name",
            relationName
        )
        contentResolver.insert(
            RelationNameContract.contentUri,
            relationValue
        )
    }

    /**
     * Copies each sub-form's tableNumber into table_no on its section row, matched on org,
     * parentLayoutId and recordId, so later loadSections and loadSubForms calls read it back. It
     * makes one update per sub-form; a sub-form with no matching section row changes nothing.
     */
    private fun updateSubFormTableNo(
        zsoId: String,
        subFormsList: List<SubFormLayout>
    ) {
        for (subForm in subFormsList) {
            val whereArgs =
                arrayOf(
                    zsoId,
                    subForm.parentLayoutId,
                    subForm.recordId
                )
            val fValues = ContentValues()
            fValues.put(
                "table_no",
                subForm.tableNumber
            )
            contentResolver.update(
                LayoutSectionTable.contentUri,
                fValues,
                "zso_id = ? AND layout_id = ? AND section_id = ?",
                whereArgs
            )
        }
    }

    /**
     * Reads the stored fields of one sub-form row with the raw layout-field query and returns them
     * as a SubFormRow through the callback. When the query yields no fields, onFailure receives
     * AppException(8).
     */
    override fun saveFieldValue(
        orgId: String,
        jobId: String,
        subFormId: String,
        rowId: String,
        callback: ResultCallbacks.ObjectCallback<Any>
    ) {
        val fetchEditFields: ArrayList<LayoutField> = ArrayList<LayoutField>()
        val db = localDataSource
        // The six arguments must stay in this order to match the six placeholders of
        // FieldQueries.getLayoutFieldQuery; orgId and subFormId are each bound twice.
        val args =
            arrayOf(
                orgId,
                jobId,
                subFormId,
                rowId,
                orgId,
                subFormId
            )
        db.readableDatabase
            .rawQuery(FieldQueries.getLayoutFieldQuery(), args)?.use { cursor ->
                while (cursor.moveToNext()) {
                    val fieldId = getStringColumn(
                        cursor,
                        "field_id"
                    )!!
                    // A missing value becomes "". Columns read with !! must be non-null, or the
                    // row throws NullPointerException.
                    val fValue = getStringColumn(
                        cursor,
                        "value"
                    ) ?: ""
                    val columnName = getStringColumn(
                        cursor,
                        "column_name"
                    )!!
                    val aliasName = getStringColumn(
                        cursor,
                        "alias_name"
                    )!!
                    val fieldType = getStringColumn(
                        cursor,
                        "field_type"
                    )!!
                    val dataType = getStringColumn(
                        cursor,
                        "data_type"
                    )!!
                    val isCustomField = getIntColumn(
                        cursor,
                        "is_custom_field"
                    ) == 1
                    val isPII = getIntColumn(
                        cursor,
                        "is_pii"
                    ) == 1
                    val isEncrypted = getIntColumn(
                        cursor,
                        "is_encrypted"
                    ) == 1
                    val layoutId = getStringColumn(
                        cursor,
                        "layout_id"
                    )!!
                    val permission = getIntColumn(
                        cursor,
                        "permission"
                    )
                    val isVisible = getIntColumn(
                        cursor,
                        "is_visible"
                    ) == 1
                    val isMandatory = getIntColumn(
                        cursor,
                        "is_mandatory"
                    ) == 1
                    val defaultValue = getStringColumn(
                        cursor,
                        "default_value"
                    )!!
                    val sectionName = getStringColumn(
                        cursor,
                        "section_name"
                    )
                    val sectionId = getStringColumn(
                        cursor,
                        "section_id"
                    )!!
                    val sequenceNo = getIntColumn(
                        cursor,
                        "sequence_no"
                    )
                    val relatedRecordName = getStringColumn(
                        cursor,
                        "field_name"
                    ) ?: ""
                    // isCountableFieldType decides whether options are loaded at all.
                    // isDecimalFieldType then picks the user-based list (getPickListsWithUsers)
                    // over the plain pick list, and other fields get an empty list. Each field
                    // makes its own provider queries here.
                    val options = if (isCountableFieldType(fieldType)) {
                        if (isDecimalFieldType(fieldType)) {
                            LocalPortalQueries.getPickListsWithUsers(
                                contentResolver,
                                orgId,
                                fieldId
                            )
                        } else {
                            LocalPortalQueries.getPickLists(
                                contentResolver,
                                orgId,
                                fieldId
                            )
                        }
                    } else {
                        listOf()
                    }
                    var currencyType =
                        CurrencyType(
                            "",
                            ""
                        )
                    var currencyFormat: CurrencyDisplayFormat? = null
                    // Only field type 12 reads the currency columns; other fields keep an empty
                    // CurrencyType and a null format. toInt throws NumberFormatException if
                    // field_type is not numeric.
                    if (fieldType.toInt() == 12) {
                        val currencyTypeStr = getStringColumn(
                            cursor,
                            "currency_type"
                        ) ?: ""
                        val countryCode = getStringColumn(
                            cursor,
                            "currency_country_code"
                        ) ?: ""
                        currencyType =
                            CurrencyType(
                                countryCode,
                                currencyTypeStr
                            )
                        val pattern = getStringColumn(
                            cursor,
                            "pattern"
                        ) ?: ""
                        val formatId = getStringColumn(
                            cursor,
                            "currency_format_id"
                        ) ?: ""
                        val separator = getStringColumn(
                            cursor,
                            "currency_separator"
                        ) ?: ""
                        val decimalSeparator = getStringColumn(
                            cursor,
                            "decimal_separator"
                        ) ?: ""
                        currencyFormat =
                            CurrencyDisplayFormat(
                                formatId,
                                pattern,
                                separator,
                                decimalSeparator
                            )
                    }
                    // The stored value goes into the value slot and default_value into the default
                    // slot, so both are available to the caller.
                    fetchEditFields.add(
                        LayoutField(
                            orgId,
                            fieldId,
                            columnName,
                            aliasName,
                            fieldType.toInt(),
                            dataType.toInt(),
                            isCustomField,
                            isEncrypted,
                            isPII,
                            permission,
                            fValue,
                            options.toMutableList(),
                            layoutId,
                            sectionId,
                            isVisible,
                            isMandatory,
                            defaultValue,
                            sequenceNo,
                            relatedRecordName,
                            currencyType,
                            currencyFormat, null, null, false, null
                        )
                    )
                }
            }
        // Success needs at least one field, so a row id with no stored fields reports
        // AppException(8).
        if (fetchEditFields.isNotEmpty()) {
            val subFormRow = SubFormRow(
                orgId,
                subFormId,
                rowId,
                fetchEditFields
            )
            callback.onSuccess(subFormRow)
            return
        }
        callback.onFailure(AppException(8))
    }

    /**
     * Reads the job's related-job rows and groups consecutive rows with the same relation_name
     * into one RelatedJobs each, carrying the field id of the group's first row. No sort order is
     * passed, so grouping follows provider order. Example: rows named A, A, B, A give the groups
     * A(2), B(1) and A(1), and the last group is added after the loop.
     */
    override suspend fun loadLayout(
        portalId: String,
        jobId: String
    ): ApiResult<MutableList<RelatedJobs>> {
        val responseList = ArrayList<RelatedJobs>()
        var list = ArrayList<WorkItem>()
        var currentTitle = ""
        var currentFieldId = ""
        val jobsTable = RelatedJobTable.contentUri
        val args = arrayOf(portalId, jobId)
        contentResolver.query(
            jobsTable,
            null,
            "zso_id=? and job_id=?",
            args,
            null
        )?.use {
            // Each cursor row is one related job; the lines above it only decide which group it
            // joins.
            while (it.moveToNext()) {
                val layoutId = getStringColumn(
                    it,
                    "layout_id"
                )
                val relationName = getStringColumn(
                    it,
                    "relation_name"
                )
                val fieldId = getStringColumn(
                    it,
                    "field_id"
                )
                if (currentTitle.isEmpty()) {
                    // The first row opens the first group; its relation_name must be non-null or
                    // !! throws.
                    currentTitle = relationName!!
                    currentFieldId = fieldId ?: ""
                } else if (currentTitle != relationName) {
                    responseList.add(
                        RelatedJobs(
                            portalId,
                            jobId,
                            currentFieldId,
                            currentTitle,
                            list
                        )
                    )
                    // A fresh list per group keeps the groups already added from sharing jobs.
                    list = ArrayList()
                    currentTitle = relationName!!
                    currentFieldId = fieldId ?: ""
                }
                val id = getStringColumn(
                    it,
                    "related_job_id"
                )
                val assigneeId = getStringColumn(
                    it,
                    "assignee_id"
                )
                // With no user_name, a null assignee_id shows "Deleted user" and a present one
                // shows "-".
                val fName = getStringColumn(
                    it,
                    "user_name"
                ) ?: when (assigneeId) {
                    null -> "Deleted user"
                    else -> "-"
                }
                val zuid = getStringColumn(
                    it,
                    "zuid"
                ) ?: "-1"
                val fPicklistId = getStringColumn(
                    it,
                    "priority_id"
                )
                val statusId = getStringColumn(
                    it,
                    "status_id"
                )
                val statusName = getStringColumn(
                    it,
                    "status_name"
                )
                // status_type counts as an error status only when it equals 1.
                val isError = getIntColumn(
                    it,
                    "status_type"
                ) == 1
                val color = getStringColumn(
                    it,
                    "status_color"
                )
                val teamId = getStringColumn(
                    it,
                    "team_id"
                )
                val duDate = getStringColumn(
                    it,
                    "due_date"
                )
                val updateDate = getStringColumn(
                    it,
                    "updated_date"
                )
                val createdDate = getStringColumn(
                    it,
                    "created_date"
                )
                val isClosed = getIntColumn(
                    it,
                    "is_closed"
                )
                val title = getStringColumn(
                    it,
                    "title"
                )
                val jobNo = getStringColumn(
                    it,
                    "job_no"
                )
                val processId = getStringColumn(
                    it,
                    "process_id"
                )
                val blueprintName = getStringColumn(
                    it,
                    "blueprint_name"
                )
                val layoutName = getStringColumn(
                    it,
                    "layout_name"
                )
                val endTime = getLongColumn(
                    it,
                    "escalation_end_time"
                )
                // A missing prefix becomes "_" before it reaches setStageId.
                val prefixId = getStringColumn(
                    it,
                    "job_prefix"
                ) ?: "_"
                val statusType = getStringColumn(
                    it,
                    "_status"
                )
                val position = getIntColumn(
                    it,
                    "lock_type"
                )
                // The builder receives these columns through the same pairings saveJobs used to
                // write them.
                val jobBuilder = WorkItem.WorkItemBuilder(
                    portalId,
                    id,
                    title
                )
                val relatedJobs = jobBuilder.setAssigneeId(assigneeId)
                    .setSectionId(fPicklistId)
                    .setNotes(jobNo)
                    .setEndDate(duDate)
                    .setDueDate(updateDate)
                    .setStartDate(createdDate)
                    .setViewState(statusType)
                    .setProcessId(processId)
                    .setStageId(prefixId)
                    .setServiceId(layoutId)
                    .setAssigneeZuidName(
                        zuid
                    )
                    .setAssigneeName(fName)
                    .setEndTime(endTime)
                    .setPosition(position)
                // teamId and status are set only when present. Once status_name is non-empty,
                // status_id and status_color must be non-null or !! throws.
                if (teamId != null) {
                    relatedJobs.setTeamId(teamId)
                }
                if (statusName != null && statusName != "") {
                    val status = Status(
                        portalId,
                        statusId!!,
                        statusName,
                        isError,
                        color!!
                    )
                    relatedJobs.setStatus(status)
                }
                list.add(relatedJobs.build())
            }
        }
        // list still holds the last group's jobs, which are never added inside the loop, so they
        // are appended to this copy.
        val relatedJobsList = ArrayList(responseList)
        if (list.isNotEmpty()) {
            relatedJobsList.add(
                RelatedJobs(
                    portalId,
                    jobId,
                    currentFieldId,
                    currentTitle,
                    list
                )
            )
        }
        // No rows at all yield a Failure with AppException(8) rather than an empty Success.
        if (relatedJobsList.isEmpty()) {
            return ApiResult.Failure(AppException(8))
        }
        return ApiResult.Success(relatedJobsList)
    }

    /**
     * Reads the job's stored sub-form values, groups them into rows, and attaches the rows to the
     * layout's sub-form templates from loadSubForms. It then passes those templates to onSuccess.
     * The callback runs before the method returns, which fetchPickList depends on.
     */
    override fun saveSubFormRows(
        orgId: String,
        jobId: String,
        layoutId: String,
        layoutFields: List<*>,
        callback: ResultCallbacks.ObjectCallback<Any>
    ) {
        val subFormFields = ArrayList<LayoutField>()
        val subFormRows = ArrayList<SubFormRow>()
        // layoutFields must hold only LayoutField items, because the cast to List<LayoutField> is
        // unchecked.
        val backupLayouts = loadSubForms(orgId, layoutId, layoutFields as List<LayoutField>).toMutableList()
        val selection = " zso_id = ? AND  job_id = ?"
        val args = arrayOf(orgId, jobId)
        // Sorting by section and then row makes each sub-form's values, and each row's values
        // within it, arrive in unbroken runs, which the grouping below depends on.
        val sortOrder = "section_id,sub_form_row_id,layout_id"
        contentResolver.query(
            SubFormValueTable.contentUri,
            null,
            selection,
            args,
            sortOrder
        )?.use { cursor ->
            var previousSubFormId = -1L
            // previousSubFormId and previousRowNo track the sub-form and row being collected;
            // count is how many cursor rows have already been handled.
            var previousRowNo = -1L
            var count = 0
            while (cursor.moveToNext()) {
                val subFormRowId = getStringColumn(
                    cursor,
                    "sub_form_row_id"
                )!!
                val fieldId = getStringColumn(
                    cursor,
                    "field_id"
                )!!
                val value = getStringColumn(
                    cursor,
                    "value"
                )!!
                val columnName = getStringColumn(
                    cursor,
                    "column_name"
                )!!
                val aliasName = getStringColumn(
                    cursor,
                    "alias_name"
                )!!
                val fieldType = getStringColumn(
                    cursor,
                    "field_type"
                )!!
                val dataType = getStringColumn(
                    cursor,
                    "data_type"
                )!!
                val isCustomField = getIntColumn(cursor,
                    "is_custom_field"
                ) == 1
                val isPII = getIntColumn(cursor,
                    "is_pii"
                ) == 1
                val isEncrypted = getIntColumn(cursor,
                    "is_encrypted"
                ) == 1
                val layoutId = getStringColumn(
                    cursor,
                    "layout_id"
                )!!
                val permission = getIntColumn(cursor,
                    "permission"
                )
                val sectionName = getStringColumn(
                    cursor,
                    "section_name"
                )
                val sectionId = getStringColumn(
                    cursor,
                    "section_id"
                )!!
                val sequenceNo = getIntColumn(cursor,
                    "sequence_no"
                )
                val relatedName = getStringColumn(
                    cursor,
                    "field_name"
                ) ?: ""
                val rowNo = getIntColumn(cursor,
                    "table_no"
                )
                val isVisible = getIntColumn(cursor,
                    "is_visible"
                ) == 1
                val isMandatory = getIntColumn(cursor,
                    "is_mandatory"
                ) == 1
                val defaultValue = getStringColumn(
                    cursor,
                    "default_value"
                )!!
                // Options are chosen the same way as in saveFieldValue: countable types load them,
                // and decimal types take the user-based list.
                val options = if (isCountableFieldType(fieldType)) {
                    if (isDecimalFieldType(fieldType)) {
                        LocalPortalQueries.getPickListsWithUsers(
                            contentResolver,
                            orgId,
                            fieldId
                        )
                    } else {
                        LocalPortalQueries.getPickLists(
                            contentResolver,
                            orgId,
                            fieldId
                        )
                    }
                } else {
                    listOf()
                }
                var currencyType =
                    CurrencyType(
                        "",
                        ""
                    )
                var currencyFormat: CurrencyDisplayFormat? = null
                if (fieldType.toInt() == 12) {
                    val currencyTypeStr = getStringColumn(
                        cursor,
                        "currency_type"
                    ) ?: ""
                    val countryCode = getStringColumn(
                        cursor,
                        "currency_country_code"
                    ) ?: ""
                    currencyType =
                        CurrencyType(
                            countryCode,
                            currencyTypeStr
                        )
                    val pattern = getStringColumn(
                        cursor,
                        "pattern"
                    ) ?: ""
                    val formatId = getStringColumn(
                        cursor,
                        "currency_format_id"
                    ) ?: ""
                    val separator = getStringColumn(
                        cursor,
                        "currency_separator"
                    ) ?: ""
                    val decimalSeparator = getStringColumn(
                        cursor,
                        "decimal_separator"
                    ) ?: ""
                    currencyFormat =
                        CurrencyDisplayFormat(
                            formatId,
                            pattern,
                            separator,
                            decimalSeparator
                        )
                }
                // Row and section ids must be numeric strings, or toLong throws
                // NumberFormatException.
                val numericRowNo = subFormRowId.toLong()
                val numericSubFormId = sectionId.toLong()
                // A new row within the same sub-form closes the previous row
                if (numericSubFormId == previousSubFormId &&
                    numericRowNo != previousRowNo
                ) {
                    // subFormFields.toList() copies the fields, so the clear below does not empty
                    // the row just added.
                    subFormRows.add(
                        SubFormRow(
                            orgId,
                            previousSubFormId.toString(),
                            previousRowNo.toString(),
                            subFormFields.toList()
                        )
                    )
                    subFormFields.clear()
                    previousRowNo = numericRowNo
                }
                // A new sub-form closes the previous row and attaches the rows to its layout
                if (numericSubFormId != previousSubFormId && count != 0) {
                    // Closes the previous sub-form's last row before its rows are attached to the
                    // matching template.
                    subFormRows.add(
                        SubFormRow(
                            orgId,
                            previousSubFormId.toString(),
                            previousRowNo.toString(),
                            subFormFields.toList()
                        )
                    )
                    // Values whose sub-form id matches no template are discarded. Templates never
                    // matched keep their empty rows.
                    val index = backupLayouts.indexOfFirst {
                        it.recordId == previousSubFormId.toString()
                    }
                    if (index != -1)
                        backupLayouts[index] = backupLayouts[index].copy(rows = subFormRows.toList())
                    subFormFields.clear()
                    subFormRows.clear()
                    // Tracking moves to the new sub-form and row only after the old ones have been
                    // flushed.
                    previousSubFormId = numericSubFormId
                    previousRowNo = numericRowNo
                }
                subFormFields.add(
                    LayoutField(
                        orgId,
                        fieldId,
                        columnName,
                        aliasName,
                        fieldType.toInt(),
                        dataType.toInt(),
                        isCustomField,
                        isEncrypted,
                        isPII,
                        permission,
                        value,
                        options.toMutableList(),
                        layoutId,
                        sectionId,
                        isVisible,
                        isMandatory,
                        defaultValue,
                        sequenceNo,
                        relatedName,
                        currencyType,
                        currencyFormat, null, null, false, null
                    )
                )
                // The first cursor row seeds the trackers after its field has been added; the
                // close checks above do not fire for it because count is still 0.
                if (count == 0) {
                    previousSubFormId = numericSubFormId
                    previousRowNo = numericRowNo
                }
                // After this increment the last-row check below is true only on the cursor's final
                // row, where it flushes the last row and attaches its sub-form's rows. Trace with
                // sections 5, 5, 5, 9 and rows 1, 1, 2, 1: row 1 of 5 closes on the third cursor
                // row; on the fourth, row 2 closes and 5 gets rows [1, 2]; then this flush gives 9
                // the rows [1]. A one-row cursor is flushed on its first pass.
                count++
                if (count - 1 == cursor.count - 1) {
                    subFormRows.add(
                        SubFormRow(
                            orgId,
                            previousSubFormId.toString(),
                            previousRowNo.toString(),
                            subFormFields.toList()
                        )
                    )
                    val index = backupLayouts.indexOfFirst {
                        it.recordId == previousSubFormId.toString()
                    }
                    if (index != -1)
                    backupLayouts[index] = backupLayouts[index].copy(rows = subFormRows.toList())
                    subFormFields.clear()
                    subFormRows.clear()
                }
            }
        }
        // Success depends only on the layout having sub-form sections, not on any stored values
        // being found.
        if (backupLayouts.size > 0) callback.onSuccess(backupLayouts) else callback.onFailure(AppException(8))
    }

    /**
     * Stores every field value of every row of the given sub-forms for the job. It first writes
     * each sub-form's table number back, then builds one row per field, and hands all rows with a
     * selection on org and job to the provider's custom method in one call. An empty subFormsList
     * updates nothing and still makes the call with no rows.
     */
    override fun deleteSubFormRows(
        orgId: String,
        jobId: String,
        subFormsList: List<SubFormLayout>
    ) {
        val valuesList = ArrayList<ContentValues>()
        updateSubFormTableNo(
            orgId,
            subFormsList
        )
        for (subForm in subFormsList) {
            for (row in subForm.rows) {
                for (field in row.layoutFields) {
                    val subFormValue = ContentValues()
                    subFormValue.put(
                        "zso_id",
                        orgId
                    )
                    subFormValue.put(
                        "job_id",
                        jobId
                    )
                    subFormValue.put(
                        "layout_id",
                        field.layoutIdValue
                    )
                    // Each value is keyed by the row's subFormId and recordId, the same pair
                    // saveSubFormRows later parses with toLong, so both must be numeric strings.
                    subFormValue.put(
                        "section_id",
                        row.subFormId
                    )
                    subFormValue.put(
                        "sub_form_row_id",
                        row.recordId
                    )
                    subFormValue.put(
                        "field_id",
                        field.columnId
                    )
                    // Values that are not Strings, such as attachment lists, are stored as "".
                    val defaultValue = field.defaultValue
                    val fieldValue =
                        if (defaultValue is String) defaultValue else ""
                    subFormValue.put(
                        "value",
                        fieldValue
                    )
                    valuesList.add(subFormValue)
                }
            }
        }
        val bundle = Bundle()
        val keys = AppContentProvider.contractKeys
        bundle.putParcelable(
            keys.uriKey,
            SubFormValueTable.contentUri
        )
        bundle.putParcelableArray(
            keys.valuesKey,
            valuesList.toTypedArray<ContentValues>()
        )
        // The selection covers the whole job, not one sub-form.
        bundle.putString(
            keys.selectionKey,
            "zso_id = ? AND job_id = ? "
        )
        val params =
            arrayOf(
                orgId,
                jobId
            )
        bundle.putStringArray(
            keys.selectionArgsKey,
            params
        )
        contentResolver.call(
            BlueprintContract.CONTENT_URI,
            keys.callMethod,
            null,
            bundle
        )
    }

    /**
     * Builds the job's editable layout from its stored edit-field rows. Each row becomes a
     * LayoutField with its value, options, validation rule and currency or phone format. Sections,
     * filled sub-forms and the merged script JSON then complete a CustomLayout sent to onSuccess.
     * A null cursor reports AppException(8), and an empty cursor hands the whole request, with the
     * same callback, to the layout local data source.
     */
    override fun fetchPickList(
        portalId: String,
        jobId: String,
        layoutId: String,
        callback: ResultCallbacks.ObjectCallback<Any>
    ) {
        val sql = contentResolver.query(
            ContentUris.editJobFieldsUri,
            null,
            "zso_id = ? AND job_id = ? AND layout_id  = ? ",
            arrayOf(
                portalId,
                jobId,
                layoutId
            ),
            null
        )
        val fetchEditFields: ArrayList<LayoutField> = ArrayList<LayoutField>()
        // This lookup runs before the null check below, so it happens even when the method fails
        // straight away.
        val layoutName = getLayoutName(
            portalId,
            layoutId
        )
        if (sql == null) {
            callback.onFailure(AppException(8))
            return
        }
        sql.use {
            // Returning inside use still closes the cursor. With no stored rows the job's layout
            // comes from the layout store, which keeps it in memory.
            if (sql.count <= 0) {
                ServiceFactory.provideLayoutLocalDataSource().loadJobLayout(portalId, jobId, layoutId, callback)
                return
            }
            while (sql.moveToNext()) {
                val fieldId = getStringColumn(
                    sql,
                    "field_id"
                )
                val columnName = sql.getString(sql.getColumnIndex("column_name"))
                val aliasName = sql.getString(sql.getColumnIndex("alias_name"))
                val fieldType = sql.getString(sql.getColumnIndex("field_type"))
                val dataType = sql.getString(sql.getColumnIndex("data_type"))
                val isCustomField =
                    sql.getInt(sql.getColumnIndex("is_custom_field")) == 1
                getIntColumn(
                    sql,
                    "is_pii"
                )
                getIntColumn(
                    sql,
                    "is_encrypted"
                )
                val isMandatory =
                    sql.getInt(sql.getColumnIndex("is_mandatory")) == 1
                val isDropdownField =
                    getIntColumn(
                        sql,
                        "is_dropdown_field"
                    ) == 1
                val defaultValue =
                    sql.getString(sql.getColumnIndex("default_value")) ?: ""
                val sequenceNo = sql.getInt(sql.getColumnIndex("sequence_no"))
                // A field with no section_id is given the section id "-1".
                val sectionId =
                    sql.getString(sql.getColumnIndex("section_id")) ?: "-1"
                val relatedRecordName =
                    sql.getString(sql.getColumnIndex("field_name")) ?: ""
                val permission = sql.getInt(sql.getColumnIndex("permission"))
                // value is a var of type Any because attachment fields replace the stored string
                // with the loaded list further down.
                var value: Any = sql.getString(sql.getColumnIndex("field_value"))
                    ?: ""
                val condition = getStringColumn(
                    sql,
                    "condition"
                )
                val fromValue = getStringColumn(
                    sql,
                    "from_value"
                )
                val toValue = getStringColumn(
                    sql,
                    "to_value"
                )
                // A rule exists only when condition is set. In that case field_id, from_value and
                // to_value must all be non-null or !! throws.
                val rule = if (condition != null) {
                    ValidationRule(
                        portalId,
                        layoutId,
                        fieldId!!,
                        condition,
                        fromValue!!,
                        toValue!!
                    )
                } else {
                    null
                }
                val options = ArrayList<FormField>()
                val userOptions = ArrayList<FormField>()
                // Set when the field takes its options from the user list
                var usesUserOptions = false
                // Countable types load options: decimal types fill userOptions and set
                // usesUserOptions, and the others fill the plain options list.
                if (isCountableFieldType(fieldType!!)) {
                    if (isDecimalFieldType(fieldType)) {
                        userOptions.addAll(
                            LocalPortalQueries.getPickListsWithUsers(
                                contentResolver,
                                portalId,
                                fieldId!!
                            )
                        )
                        usesUserOptions = true
                    } else {
                        val picklistFromFields =
                            LocalPortalQueries.getPickLists(
                                contentResolver,
                                portalId,
                                fieldId!!
                            )
                        options.addAll(picklistFromFields as MutableList<FormField>)
                    }
                }
                // record_owner adds cached entries to the user list; runBlocking blocks the
                // calling thread until SectionCache.loadSections returns.
                if (columnName == "record_owner") {
                    userOptions.addAll(
                        runBlocking {
                            SectionCache.loadSections(
                                contentResolver,
                                portalId,
                                fieldId!!
                            )
                        }
                    )
                    usesUserOptions = true
                }
                // team_id options come from the portal's whole team table when
                // PortalPrefs.hasVersion is true, and otherwise from teams mapped to this layout
                // through queryTeams. Teams are added to options, so if usesUserOptions is also
                // set they are not the list the field receives.
                if (columnName == "team_id") {
                    var teams: Cursor? = null
                    if (PortalPrefs.hasVersion(portalId)) {
                        val teamsUri = TeamTable.contentUri
                        val args = arrayOf(portalId)
                        teams = contentResolver.query(
                            teamsUri,
                            null,
                            "zso_id = ? ",
                            args,
                            null
                        )
                    } else {
                        teams = this.queryTeams(
                            portalId,
                            layoutId
                        )
                    }
                    // use closes whichever team cursor was produced; a null cursor or one with no
                    // rows adds no teams.
                    teams?.use { teamCursor ->
                        if (teamCursor.count > 0) {
                            while (teamCursor.moveToNext()) {
                                val id =
                                    getStringColumn(
                                        teamCursor,
                                        "team_id"
                                    )!!
                                val name =
                                    getStringColumn(
                                        teamCursor,
                                        "team_name"
                                    )!!
                                options.add(
                                    FormField(
                                        portalId,
                                        id,
                                        fieldId!!,
                                        name
                                    )
                                )
                            }
                        }
                    }
                }
                // For field types 11 and 7, loadAttachments runs synchronously and its callback
                // swaps value for the attachment list before the LayoutField is built. When no
                // attachments exist, onError leaves value as the stored string.
                if (fieldType.toInt() == 11 || fieldType.toInt() == 7) {
                    val attachmentCallback =
                        object : ResultCallbacks.ToggleListCallback {
                            override fun onLoaded(
                                attachments: List<*>,
                                reload: Boolean
                            ) {
                                value = attachments
                            }

                            override fun onError(errorMessage: AppException) {
                            }
                        }
                    this.loadAttachments(
                        portalId,
                        jobId,
                        columnName!!,
                        attachmentCallback
                    )
                }
                var currencyType =
                    CurrencyType(
                        "",
                        ""
                    )
                var currencyFormat: CurrencyDisplayFormat? = null
                // Currency handling matches saveFieldValue: only field type 12 gets a CurrencyType
                // and display format.
                if (fieldType.toInt() == 12) {
                    val currencyTypeStr = getStringColumn(
                        sql,
                        "currency_type"
                    ) ?: ""
                    val countryCode = getStringColumn(
                        sql,
                        "currency_country_code"
                    ) ?: ""
                    currencyType =
                        CurrencyType(
                            countryCode,
                            currencyTypeStr
                        )
                    val pattern = getStringColumn(
                        sql,
                        "pattern"
                    ) ?: ""
                    val formatId = getStringColumn(
                        sql,
                        "currency_format_id"
                    ) ?: ""
                    val separator = getStringColumn(
                        sql,
                        "currency_separator"
                    ) ?: ""
                    val decimalSeparator = getStringColumn(
                        sql,
                        "decimal_separator"
                    ) ?: ""
                    currencyFormat =
                        CurrencyDisplayFormat(
                            formatId,
                            pattern,
                            separator,
                            decimalSeparator
                        )
                }
                var phoneFormat: PhoneNumberFormat? = null
                // Field type 25 gets a phone format only when phone_number_country_code is
                // present; number_display_code falls back to "+1".
                if (fieldType.toInt() == 25) {
                    val phoneNumberCountryCode =
                        getStringColumn(
                            sql,
                            "phone_number_country_code"
                        )
                    val numberDisplayCode =
                        getStringColumn(
                            sql,
                            "number_display_code"
                        ) ?: "+1"
                    if (phoneNumberCountryCode != null) {
                        phoneFormat =
                            PhoneNumberFormat(
                                phoneNumberCountryCode,
                                numberDisplayCode
                            )
                    }
                }
                // The option list passed in is userOptions when any step set usesUserOptions, and
                // options otherwise.
                fetchEditFields.add(
                    LayoutField(
                        portalId,
                        fieldId!!,
                        columnName!!,
                        aliasName!!,
                        fieldType.toInt(),
                        dataType!!.toInt(),
                        isCustomField,
                        false,
                        false,
                        permission,
                        value,
                        if (usesUserOptions) userOptions else options,
                        layoutId,
                        sectionId,
                        true,
                        isMandatory,
                        defaultValue,
                        sequenceNo,
                        relatedRecordName,
                        currencyType,
                        currencyFormat,
                        isDropdownField,
                        rule,
                        false,
                        phoneFormat
                    )
                )
            }
            // The callback below fills this list. saveSubFormRows invokes it before returning, so
            // the list is complete when the CustomLayout is built.
            val backupLayouts = ArrayList<SubFormLayout>()
            // The sub-forms in sections.second carry copies of fetchEditFields blanked by
            // loadSections, and only rows are taken from the response below.
            val sections = this.loadSections(
                portalId,
                layoutId,
                fetchEditFields
            )
            // Passing fetchEditFields makes the templates inside saveSubFormRows carry these
            // fields, so its response matches loadSections' sub-forms by recordId.
            this.saveSubFormRows(
                portalId,
                jobId,
                layoutId,
                fetchEditFields,
                object : ResultCallbacks.ObjectCallback<Any> {
                    override fun onSuccess(data: Any?) {
                        this.handleResponse(data as List<SubFormLayout>)
                    }

                    fun handleResponse(responseSubForms: List<SubFormLayout>) {
                        // Each sub-form from loadSections takes the rows of the response entry
                        // with the same recordId, or stays with no rows. Output order follows
                        // loadSections.
                        for (section in sections.second) {
                            var matched: SubFormLayout?
                            if (responseSubForms.isEmpty()) {
                                matched = null
                            } else {
                                matched = responseSubForms.find { subForm: SubFormLayout ->
                                    subForm.recordId == section.recordId
                                }
                            }
                            if (matched == null) {
                                backupLayouts.add(section)
                            } else {
                                backupLayouts.add(
                                    section.copy(
                                        rows = matched.rows
                                    )
                                )
                            }
                        }
                    }

                    // A failure, which happens when the layout has no sub-form sections, leaves
                    // backupLayouts empty, and the layout is still built.
                    override fun onFailure(errorMessage: AppException) {
                    }
                })
            val layoutJson = buildLayoutJson(
                portalId,
                jobId
            )
            val customLayout =
                CustomLayout(
                    portalId,
                    layoutId,
                    layoutName,
                    -1,
                    2,
                    fetchEditFields,
                    sections.first,
                    backupLayouts,
                    false,
                    layoutJson
                )
            // Sends the layout only when at least one field was built; otherwise onFailure
            // receives AppException(8).
            if (fetchEditFields.size > 0) {
                callback.onSuccess(customLayout)
            } else {
                callback.onFailure(AppException(8))
            }
        }
    }

    /**
     * Sets lock_type to 1 on the job's row, the column saveJobs fills from WorkItem.position and
     * loadLayout reads back through setPosition.
     */
    override fun clearCache(
        portalId: String,
        jobId: String
    ) {
        val values = ContentValues()
        values.put(
            "lock_type",
            1
        )
        val whereArgs = arrayOf(portalId, jobId)
        contentResolver.update(
            BlueprintContract.JobContract.jobUri,
            values,
            "zso_id = ? AND job_id = ?",
            whereArgs
        )
    }

    /**
     * Stores related jobs group by group. An empty relation name is first resolved from the org's
     * field details; then the name is recorded, the link rows are written, and finally the jobs
     * with their field values. list must hold RelatedJobs, and each group's relatedJobs must hold
     * WorkItems, because both casts are unchecked.
     */
    override suspend fun saveRows(
        zsoId: String,
        jobId: String,
        list: List<*>
    ) {
        for (relatedJobs in list as List<RelatedJobs>) {
            var relationName = relatedJobs.relationName
            if (relationName.isEmpty()) {
                // The result of loadFieldDetails is cast to FormColumn, and its displayName
                // becomes the stored relation name.
                val fields =
                    orgDataRepository.loadFieldDetails(
                        zsoId,
                        relatedJobs.fieldId
                    ) as FormColumn
                relationName = fields.displayName
            }
            saveFieldRelation(
                zsoId,
                jobId,
                relatedJobs.fieldId,
                relationName
            )
            // Only the job ids go into the link rows; the full jobs are written by saveJobs below.
            val jobsIndex = (relatedJobs.relatedJobs as List<WorkItem>).map { it.jobId }
            saveRelatedJobs(
                zsoId,
                jobId,
                relatedJobs.fieldId,
                jobsIndex
            )
            // Jobs are written after their links, and each job's field values are saved before its
            // own row.
            saveJobs(relatedJobs.relatedJobs as List<WorkItem>)
        }
    }

    companion object {
        /**
         * Shared instance, created on the first getOrCreate call.
         */
        private var instance: LayoutFieldRepository? = null

        /**
         * Later calls return the first instance and ignore their arguments. The instance is built
         * with the application context.
         */
        @JvmStatic
        fun getOrCreate(
            context: Context,
            appLocalDataSource: BlueprintDao,
            orgLocalDataRepository: OrganizationDataSource
        ): LayoutFieldRepository {
            if (instance == null) {
                instance =
                    JobLocalDataSource(
                        context.applicationContext,
                        appLocalDataSource,
                        orgLocalDataRepository
                    )
            }
            return instance!!
        }
    }

    /**
     * Reads the attachments stored for one column of one job, newest first by created_date, and
     * reports them synchronously. onLoaded receives the list with reload false when rows exist;
     * onError receives AppException(8) when the cursor is null or empty. The columns read with !!
     * must be non-null, or the read throws.
     */
    fun loadAttachments(
        portalId: String,
        jobId: String,
        columnName: String,
        callback: ResultCallbacks.ToggleListCallback
    ) {
        val attachments = ArrayList<Attachment>()
        val selection = "zso_id = ? AND job_id = ? AND column_name = ?"
        val selectionArgs = arrayOf(portalId, jobId, columnName)
        val sortOrder = "created_date DESC"
        // The elvis after use fires only for a null cursor, because the use block ends in callback
        // calls that return Unit, which is non-null.
        contentResolver.query(
            AttachmentTable.contentUri,
            null,
            selection,
            selectionArgs,
            sortOrder
        )?.use {
            if (it.count > 0) {
                while (it.moveToNext()) {
                    val fCName = LocalPortalQueries.getStringColumn(
                        it,
                        "column_name"
                    )!!
                    val id = LocalPortalQueries.getStringColumn(
                        it,
                        "attachment_id"
                    )!!
                    val attachmentUrl = LocalPortalQueries.getStringColumn(
                        it,
                        "attachment_url"
                    )!!
                    val type = LocalPortalQueries.getIntColumn(
                        it,
                        "attachment_type"
                    )
                    val typeValue = LocalPortalQueries.getStringColumn(
                        it,
                        "type_value"
                    )!!
                    val contentType = LocalPortalQueries.getStringColumn(
                        it,
                        "content_type"
                    )!!
                    val fileName = LocalPortalQueries.getStringColumn(
                        it,
                        "file_name"
                    )!!
                    val fileSize =
                        LocalPortalQueries.getLongColumn(
                            it,
                            "file_size"
                        )
                    val creatorId = LocalPortalQueries.getStringColumn(
                        it,
                        "creator_id"
                    )!!
                    val creatorName = LocalPortalQueries.getStringColumn(
                        it,
                        "creator_name"
                    )!!
                    val createdDate = LocalPortalQueries.getStringColumn(
                        it,
                        "created_date"
                    )!!
                    val addedVia =
                        LocalPortalQueries.getStringColumn(
                            it,
                            "added_via"
                        )!!
                    val viewUrl =
                        LocalPortalQueries.getStringColumn(
                            it,
                            "extension_attachment_view_url"
                        )!!
                    // Each attachment takes the requested portalId and jobId rather than values
                    // read from the row.
                    val attachment = Attachment(
                        portalId,
                        jobId,
                        fCName,
                        id,
                        attachmentUrl,
                        type,
                        typeValue,
                        contentType,
                        fileName,
                        fileSize,
                        creatorId,
                        creatorName,
                        createdDate,
                        addedVia,
                        viewUrl
                    )
                    attachments.add(attachment)
                }
                if (attachments.size > 0) {
                    callback.onLoaded(
                        attachments,
                        false
                    )
                } else {
                    callback.onError(AppException(8))
                }
            } else {
                callback.onError(AppException(8))
            }
        } ?: callback.onError(AppException(8))
    }
}
