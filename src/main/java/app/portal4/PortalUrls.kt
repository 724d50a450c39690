/*
 * Builds request URL strings for a portal service; none of the methods sends a request. Each
 * method calls readMproxyBaseUrl at build time and adds path segments with UrlBuilder.
 * fetchUserThumbnail is the one exception and uses readContactBaseUrl instead. The methods then
 * append query parameters through android.net.Uri.Builder and return the encoded string. Form and
 * filter data travel inside the query: toFilterJson turns FilterItem lists into a criteria array,
 * and appendFieldParams and fetchAggregates walk field lists and add one parameter per column.
 * subFormsToJson and fieldValueToJson nest sub-form rows as JSON arrays. The class declares no
 * fields of its own, so each call depends only on its arguments, the base URL read at that moment
 * and the helper lookups it calls.
 */
package app.portal4

import android.content.res.Resources
import android.net.Uri
import androidx.core.os.ConfigurationCompat
import app.analytics.AnalyticsTracker
import app.attachment.model.Attachment
import app.contacts.ApiEndpoints.ParamNames
import app.contacts.ApiEndpoints.UrlBuilder
import app.contacts.BaseUrls
import app.customview3.AddedCustomView
import app.customview3.SharePermission
import app.layout.repository.ShareTargetType
import app.portal.ui.PortalPrefs
import app.util2.*
import app.util2.CurrencyUtilsKt.*
import app.util2.DateUtilsKt.*
import app.util2.FieldTypesKt.isCheckboxType
import app.util2.FieldTypesKt.isCountableType
import app.util2.FieldTypesKt.isDateTimeType
import app.util2.FieldTypesKt.isSelectType
import api.response.JsonUtils
import com.zoho.apptics.analytics.ZAEvents
import form.field.FormColumn
import form.field.LayoutField
import form.field.SubFormLayout
import form.field.SubFormRow
import model.FilterItem
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.model.AddedPortal
import java.text.ParseException
import java.util.TimeZone

/**
 * Builds the request URLs for the portal API.
 */
class PortalUrls : BaseUrls(), PortalUrlProvider {

    /**
     * Holds the static entry point and one shared helper that adds only the portal id to a
     * prepared base URL.
     */
    companion object {
        /**
         * Callable from Java as a static method. It resets the proxy base URL, reads it again, and
         * then records a migration event with the analytics tracker. The event is recorded on
         * every call, so calling it twice logs the event twice.
         */
        @JvmStatic
        fun initialize() {
            BaseUrls.resetMproxy()
            BaseUrls.readMproxyBaseUrl()
            AnalyticsTracker.trackEvent(ZAEvents.Migration_Events.migrated_to_mproxy_two)
        }

        /**
         * Parses base, appends the portal id under ParamNames.portalId() and rebuilds the URL;
         * Uri.Builder encodes the value. Used by the methods whose only query parameter is the
         * portal id, although several other methods write the same chain inline.
         */
        private fun appendPortalId(base: String, portalId: String): String {
            return Uri.parse(base).buildUpon()
                .appendQueryParameter(ParamNames.portalId(), portalId)
                .build().toString()
        }
    }

    /**
     * Turns each FilterItem into one JSON object with customfield_id and column_value, plus a
     * condition for types isSelectType rejects. Objects are added in input order. Example: an item
     * of type 14 with selectedId ["1","0"] yields column_value ["notselected","isselected"].
     */
    private fun toFilterJson(filterItems: List<FilterItem>): JSONArray {
        val array = JSONArray()
        for (item in filterItems) {
            // The cast of selectedId to List<String> is unchecked. A value that is not a List
            // throws ClassCastException here, while a list holding other element types fails only
            // when an element is read as String.
            val values = item.selectedId as List<String>
            val obj = JSONObject()
            val criteriaArray = JSONArray()
            val fieldType = item.fieldType
            for (v in values) {
                // The literal string "null" in the record_owner column is sent as "0". This check
                // runs before the type checks, so it wins even for types 16, 5 or 14.
                if (item.fieldColumnName == "record_owner" && v == "null") {
                    criteriaArray.put("0")
                } else if (item.fieldType == 16 || item.fieldType == 5) {
                    // Types 16 and 5 pass each value through JsonUtils.normalizeValue before
                    // adding it.
                    criteriaArray.put(JsonUtils.normalizeValue(v))
                } else if (item.fieldType == 14) {
                    // Type 14 maps the stored flag to a keyword: "1" becomes "notselected", and
                    // every other value, "0" or anything else, becomes "isselected".
                    if (v == "1") criteriaArray.put("notselected") else criteriaArray.put("isselected")
                } else {
                    // All remaining types copy each selected value unchanged into the criteria
                    // array.
                    criteriaArray.put(v)
                }
            }
            obj.put("customfield_id", item.fieldId)
            // The criteria array is used only for countable, select and type-14 filters. Every
            // other filter sends item.enteredValue as its column_value.
            if (isCountableType(fieldType) || isSelectType(fieldType) || fieldType == 14) {
                obj.put("column_value", criteriaArray)
            } else {
                obj.put("column_value", item.enteredValue)
            }
            // Select-type filters carry no condition key at all; every other filter gets one from
            // conditionToOperator.
            if (!isSelectType(fieldType)) {
                obj.put("condition", conditionToOperator(item.selectedCriteria, fieldType))
            }
            array.put(obj)
        }
        return array
    }

    /**
     * Serializes sub-form rows into a JSON array with one object per row, in row order. Each
     * object always has linkedform_id and has one key per layout field. fieldValueToJson may come
     * back here for a nested Subform column, so sub-forms inside sub-forms become nested arrays.
     */
    private fun subFormsToJson(rows: List<SubFormRow>): JSONArray {
        val array = JSONArray()
        for (row in rows) {
            val obj = JSONObject()
            // linkedrow_id is added only when recordId parses as a Long. "12" is sent, while "" or
            // "abc" leave the key out.
            if (row.recordId.toLongOrNull() != null) obj.put("linkedrow_id", row.recordId)
            obj.put("linkedform_id", row.subFormId)
            for (field in row.layoutFields) {
                // Keys come from field.columnName. Two fields with the same column name leave only
                // the last value, because JSONObject.put replaces an existing key.
                obj.put(field.columnName, fieldValueToJson(field))
            }
            array.put(obj)
        }
        return array
    }

    /**
     * Maps one field to the value stored in its sub-form row by testing cases in a fixed order, so
     * the first match wins. Attachment columns and type 11 give "", owner and team columns default
     * to "-1", a Subform column recurses, and multi-value types become arrays. Select types go
     * through the date helpers. When no case returns, the result is the trimmed defaultValue
     * rather than value, or "" if defaultValue is not a String.
     */
    private fun fieldValueToJson(field: LayoutField): Any {
        val columnName = field.columnName2
        val fieldType = field.fieldType
        val value = field.getValue()
        // Attachment columns and type 11 never carry data in the row; they always become an empty
        // string, whatever their value.
        if (columnName == "attachments" || fieldType == 11) return ""
        if (columnName == "record_owner" || columnName == "team_id") {
            // Owner and team values are cast to String, so a value of another type throws
            // ClassCastException here. A blank value, or one that trims to "-1" such as " -1 ",
            // becomes "-1". Any other string falls through to the later checks.
            if ((value as String).isBlank() || value.trim() == "-1") return "-1"
        }
        // A Subform column must hold a SubFormLayout, or the cast throws; its rows are serialized
        // recursively through subFormsToJson.
        if (columnName == "Subform") return subFormsToJson((value as SubFormLayout).rows)
        // Date-time types, and versioned types whose dropDownFieldValue is false, split the String
        // on a comma plus any whitespace after it. Example: "a, b,c" gives ["a","b","c"], and a
        // blank value gives [].
        if (isDateTimeType(fieldType) || (isVersionSupported(fieldType) && field.dropDownFieldValue == false)) {
            val vals = value as String
            return if (!vals.isBlank()) JSONArray(Regex(",\\s*").split(vals)) else JSONArray()
        }
        // For countable types the value "-1" becomes an empty string. Any other countable value
        // falls through to the defaultValue fallback at the end.
        if (isCountableType(fieldType) && value == "-1") return ""
        // For select types, a non-blank String that parses as a Long goes to
        // toIsoFromMillisString. Any other string is parsed by parseMillis with the org date
        // format from PrefsUtils and the default time zone, then formatted by toIsoString.
        if (isSelectType(fieldType) && value is String && !value.isBlank()) {
            // "-1" is checked before any conversion, so it becomes "" and never reaches the
            // helpers.
            if (value == "-1") return ""
            return try {
                if (value.toLongOrNull() != null) toIsoFromMillisString(value)
                else toIsoString(parseMillis(value, PrefsUtils.getCurrentOrgDateFormat(), TimeZone.getDefault()))
            } catch (ex: NumberFormatException) {
                // Only NumberFormatException is caught. After it, a value that does not parse as a
                // Long is returned unchanged, while one that does becomes "". Exceptions of other
                // types from the helpers propagate to the caller.
                if (value.toLongOrNull() == null) value else ""
            }
        }
        // Select values that are blank or not a String also end here, so they are replaced by the
        // field's trimmed defaultValue.
        return (field.defaultValue as? String)?.trim() ?: ""
    }

    /**
     * Translates a criteria label into the operator string the API expects. Types that are neither
     * countable nor 14 split further: 8 and 25 use text operators, 4 and 6 use comparison symbols,
     * and any other type gets "in" whatever the label. Unknown labels fall back to "is" or "in"
     * instead of failing. Example: type 4 with ">=" gives "greater_or_equal", and type 4 with
     * "Includes" gives "is".
     */
    private fun conditionToOperator(selectedCriteria: String, fieldType: Int): String {
        if (!isCountableType(fieldType) && fieldType != 14) {
            return if (fieldType == 8 || fieldType == 25) {
                when (selectedCriteria) {
                    "Includes" -> "contains"
                    "Doesn't include" -> "not_contains"
                    "Starts with" -> "starts_with"
                    "Ends with" -> "ends_with"
                    "Is not" -> "is_not"
                    else -> "is"
                }
            } else if (fieldType == 4 || fieldType == 6) {
                when (selectedCriteria) {
                    ">" -> "greater_than"
                    "<" -> "less_than"
                    "!=" -> "not_equals"
                    ">=" -> "greater_or_equal"
                    "<=" -> "less_or_equal"
                    "=" -> "equals"
                    else -> "is"
                }
            } else "in"
        }
        // Countable types and type 14 share this set. "Is" and "Is not" map directly, and "In" or
        // any unknown label becomes "in".
        return when (selectedCriteria) {
            "Is" -> "is"
            "Is not" -> "is_not"
            "Not in" -> "not_in"
            else -> "in"
        }
    }

    /**
     * Converts each id with toLong and adds it as a JSON number. A non-numeric id throws
     * NumberFormatException, and an empty list gives "[]".
     */
    private fun roleIdsToJson(ids: List<String>): JSONArray {
        val array = JSONArray()
        for (id in ids) array.put(id.toLong())
        return array
    }

    /**
     * Identical to roleIdsToJson. For example, ["7"] becomes the array [7], with the number
     * serialized without quotes.
     */
    private fun teamIdsToJson(ids: List<String>): JSONArray {
        val array = JSONArray()
        for (id in ids) array.put(id.toLong())
        return array
    }

    /**
     * Builds the same URL as fetchUserDetail.
     */
    override fun fetchRecordDetails(portalId: String, userId: String): String {
        val base = UrlBuilder(readMproxyBaseUrl())
            .appendPath("user").appendPath(userId).build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId).build().toString()
    }

    /**
     * Requests one page of the jobAttachment listing. pageIndex goes into the index parameter
     * unchanged, and the range is fixed at 20 whatever the caller needs.
     */
    override fun fetchRecordsPage(portalId: String, jobId: String, pageIndex: Int): String {
        val base = UrlBuilder(readMproxyBaseUrl())
            .appendPath("jobAttachment").build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.index(), pageIndex.toString())
            .appendQueryParameter(ParamNames.range(), "20")
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter(ParamNames.jobId(), jobId)
            .build().toString()
    }

    override fun fetchUserDetail(portalId: String, userId: String): String {
        val base = UrlBuilder(readMproxyBaseUrl())
            .appendPath("user").appendPath(userId).build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId).build().toString()
    }

    /**
     * Adds one query parameter per FormColumn to uriBuilder, in list order. It is shared by
     * fetchFilteredRecords, fetchSearchResults, fetchBulkRecords, fetchCombinedData and
     * fetchMergedData. Throughout, the type code is read from field.minLength and the value from
     * field.defaultValue. The method changes the caller's builder and returns nothing, so the
     * caller must call build afterwards to get the final URL.
     */
    fun appendFieldParams(valueFields: List<FormColumn>, uriBuilder: Uri.Builder) {
        for (field in valueFields) {
            // The attachments column, and any field whose minLength is 11, is skipped and adds
            // nothing to the query.
            if (field.columnName != "attachments" && field.minLength != 11) {
                // A LinedItem column must carry a SubFormLayout in defaultValue. The parameter
                // name gets the table number appended, so tableNumber 2 gives linked_form2, and
                // the value is the rows as a JSON array string.
                if (field.columnName == "LinedItem") {
                    uriBuilder.appendQueryParameter(
                        "linked_form${(field.defaultValue as SubFormLayout).tableNumber}",
                        subFormsToJson((field.defaultValue as SubFormLayout).rows).toString())
                } else {
                    // addAsJson starts true for every type that is not date-time. When it is true
                    // the value goes out as a string in the branch below; when it is false the
                    // value goes out as a JSON array in the else branch.
                    var addAsJson = !isDateTimeType(field.minLength)
                    if (addAsJson && isVersionSupported(field.minLength)) {
                        // Only a LayoutField exposes dropDownFieldValue. Other FormColumn types
                        // keep addAsJson true, even for versioned types.
                        val layoutField = field as? LayoutField
                        if (layoutField != null && layoutField.dropDownFieldValue == false) {
                            addAsJson = false
                        }
                    }
                    if (addAsJson) {
                        // For countable types, an empty string or "-1" is sent as an empty
                        // parameter. The key stays present, as "col=".
                        if (isCountableType(field.minLength) && (field.defaultValue == "" || field.defaultValue == "-1")) {
                            uriBuilder.appendQueryParameter(field.columnName, "")
                        } else {
                            // selectHandled records whether the select branch already appended the
                            // parameter, so that the generic append below is skipped. A blank
                            // select value is not handled here and reaches the generic append.
                            // Unlike fieldValueToJson, this branch only tries
                            // toIsoFromMillisString and has no fallback through parseMillis with
                            // the org date format.
                            val selectHandled = if (isSelectType(field.minLength) && field.defaultValue is String) {
                                val dateStr = field.defaultValue as String
                                if (dateStr.isBlank()) false else {
                                    // continue inside the expression jumps to the next field. As a
                                    // result, "-1" sends nothing at all, not even the currency
                                    // parameter.
                                    if (field.defaultValue == "-1") continue
                                    try {
                                        // Only ParseException is caught, and it also skips the
                                        // whole field. Any other exception type thrown by the
                                        // helper is not caught here.
                                        uriBuilder.appendQueryParameter(field.columnName, toIsoFromMillisString(dateStr)); true
                                    } catch (ex: ParseException) {
                                        continue
                                    }
                                }
                            } else false
                            // Sends the trimmed defaultValue. When defaultValue is not a String,
                            // the safe cast passes null to appendQueryParameter.
                            if (!selectHandled) {
                                uriBuilder.appendQueryParameter(
                                    field.columnName,
                                    (field.defaultValue as? String)?.trim())
                            }
                            // After the value, a currency-type parameter is appended when
                            // isCheckboxType accepts the type and currencyType.currencyType is
                            // "-1". Its name comes from currencyTypeField(columnName) and its
                            // value from currencyCode.
                            if (isCheckboxType(field.minLength) && field.currencyType.currencyType == "-1") {
                                uriBuilder.appendQueryParameter(
                                    currencyTypeField(field.columnName),
                                    currencyCode(field.currencyType))
                            }
                        }
                    } else {
                        // defaultValue must be a String here, or the cast throws. The split parts
                        // are copied to a list before becoming a JSON array. A blank value is sent
                        // as "[]".
                        val vals = field.defaultValue as String
                        if (!vals.isBlank()) {
                            uriBuilder.appendQueryParameter(
                                field.columnName,
                                JSONArray(Regex(",\\s*").split(vals).toList()).toString())
                        } else {
                            uriBuilder.appendQueryParameter(field.columnName, JSONArray().toString())
                        }
                    }
                }
            }
        }
    }

    override fun clearCache() = resetAll()

    /**
     * Builds the add-user request with all data in the query. With isCreate true, the users JSON
     * holds only emailId and an empty profile, and teams, roles and reportingTo are left out.
     * Otherwise the object also carries the profile and the role array, and teams and roles are
     * sent again as separate parameters. Example: isCreate false, roles ["3"] and teams [] give a
     * users entry with "role":[3], plus teams=[] and roles=[3].
     */
    override fun addUser(portalId: String, emailId: String, roles: List<String>, teams: List<String>,
                            reportingTo: String, profile: String, isCreate: Boolean): String {
        // Both arrays are built before the branch. A non-numeric id therefore throws
        // NumberFormatException even when isCreate is true and the arrays are never sent.
        val teamArray = teamIdsToJson(teams)
        val roleArray = roleIdsToJson(roles)
        val usersArray = JSONArray()
        if (isCreate) {
            usersArray.put(JSONObject().put("emailId", emailId).put("profile", ""))
        } else {
            usersArray.put(JSONObject().put("emailId", emailId).put("profile", profile).put("role", roleArray))
        }
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("user").build()
        val builder = Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter(ParamNames.users(), usersArray.toString())
        // The isCreate flag itself is sent only when PortalPrefs.hasVersion(portalId) is false.
        if (!PortalPrefs.hasVersion(portalId)) {
            builder.appendQueryParameter(ParamNames.isCreate(), isCreate.toString())
        }
        if (!isCreate) {
            builder.appendQueryParameter(ParamNames.teams(), teamArray.toString().trim())
                .appendQueryParameter(ParamNames.roles(), roleArray.toString().trim())
        }
        // The literal string "null" leaves out the reporting-to parameter, and so does isCreate
        // being true.
        if (reportingTo != "null" && !isCreate) {
            builder.appendQueryParameter(ParamNames.reportingTo(), reportingTo)
        }
        return builder.build().toString()
    }

    override fun reinviteUser(portalId: String, userId: String): String {
        val base = UrlBuilder(readMproxyBaseUrl())
            .appendPath("user").appendPath("reinvite").appendPath(userId).build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId).build().toString()
    }

    /**
     * Requests the user path with range 100, the given index and the user-list flag "true".
     * fetchUsersPage sends the same flag as "false", and only for portals without a version.
     */
    override fun fetchPicklist(portalId: String, index: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("user").build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter(ParamNames.range(), "100")
            .appendQueryParameter(ParamNames.index(), index)
            .appendQueryParameter(ParamNames.userListFlag(), "true")
            .build().toString()
    }

    /**
     * Uses the same job/{jobId} path as fetchApprovals and fetchSearchResults, but sends no
     * extra_info and no field parameters.
     */
    override fun fetchLookup(portalId: String, jobId: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("job").appendPath(jobId).build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId).build().toString()
    }

    /**
     * entityType is sent as its getValue() result, and the endityId argument fills the
     * ParamNames.entityId() parameter. The old and new user type ids are both sent.
     */
    override fun updateUserType(portalId: String, layoutId: String, entityType: ShareTargetType,
                                  endityId: String, newUserTypeId: String, oldUserTypeId: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("manageusertype").build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter(ParamNames.layoutId(), layoutId)
            .appendQueryParameter(ParamNames.entityType(), entityType.getValue())
            .appendQueryParameter(ParamNames.entityId(), endityId)
            .appendQueryParameter(ParamNames.newUserTypeId(), newUserTypeId)
            .appendQueryParameter(ParamNames.oldUserTypeId(), oldUserTypeId)
            .build().toString()
    }

    /**
     * Strips a trailing "/bp" from the base URL before adding the feedback path, so "x/bp" gives
     * "x/v2/submitfeedback?". removeSuffix matches only the exact end, so "x/bp/" stays whole. The
     * result then goes through PortalUrls2.resolveWithProxy.
     */
    override fun submitFeedback(): String {
        val url = PortalUrls2.resolveWithProxy("${readMproxyBaseUrl().removeSuffix("/bp")}/v2/submitfeedback?")
        return url
    }

    /**
     * The orgId argument is sent under the portal id key through appendPortalId; fetchCounts does
     * the same with its orgId.
     */
    override fun fetchOrgSettings(orgId: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("orgSettings").build()
        return appendPortalId(base, orgId)
    }

    override fun fetchTeamList(portalId: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("team").build()
        return appendPortalId(base, portalId)
    }

    /**
     * Sends userListType "2" with range 200 and no index, so only a single page is requested.
     * fetchDeletedUsers differs only in sending type "3".
     */
    override fun fetchInactiveUsers(portalId: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("user").build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter(ParamNames.userListType(), "2")
            .appendQueryParameter(ParamNames.range(), "200")
            .build().toString()
    }

    /**
     * layoutId always equals serviceId, "-1" included.
     */
    override fun updateRecord(portalId: String, customViewId: String, serviceId: String, isFavorite: Boolean): String {
        val base = UrlBuilder(readMproxyBaseUrl())
            .appendPath("favoriteCustomView").appendPath(customViewId).build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter(ParamNames.isFavorite(), if (isFavorite) "true" else "false")
            .appendQueryParameter(ParamNames.layoutId(), if (serviceId == "-1") "-1" else serviceId)
            .build().toString()
    }

    /**
     * Uses the same welravio/{id} path as buildRecordUrl, but sends no layout id and no
     * extra_info.
     */
    override fun fetchOwner(portalId: String, welraVioId: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("welravio").appendPath(welraVioId).build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId).build().toString()
    }

    /**
     * Reads layoutIdValue from the first field, so an empty list throws IndexOutOfBoundsException
     * before anything is appended. Only that first field's layout id is sent; appendFieldParams
     * then adds every field.
     */
    override fun fetchFilteredRecords(portalId: String, values: List<LayoutField>): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("welravio").build()
        val builder = Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter(ParamNames.layoutId(), values[0].layoutIdValue)
        appendFieldParams(values, builder)
        return builder.build().toString()
    }

    /**
     * Sends no portal id, and include_plan is fixed to "true".
     */
    override fun fetchOrgList(): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("org").build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter("include_plan", "true").build().toString()
    }

    override fun fetchReportById(portalId: String, reportId: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("reports").appendPath(reportId).build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId).build().toString()
    }

    override fun fetchProfile(portalId: String, appId: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("extension").appendPath("authorize").appendPath(appId).build()
        return appendPortalId(base, portalId)
    }

    /**
     * Sends a record's field values to job/{jobId}. First, the keys of deleted attachments are
     * grouped by fieldName into one JSON object; then appendFieldParams adds the fields.
     * deletedAttachmentList is cast to List<Attachment> unchecked, so an element of another type
     * throws ClassCastException inside groupBy. Example: two attachments with fieldName "doc" and
     * keys k1 and k2 give {"doc":["k1","k2"]}, and an empty list sends "{}".
     */
    override fun fetchSearchResults(portalId: String, jobId: String, fields: List<FormColumn>,
                                    deletedAttachmentList: List<*>): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("job").appendPath(jobId).build()
        val builder = Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
        val attachmentJson = JSONObject()
        (deletedAttachmentList as List<Attachment>).groupBy { it.fieldName }.forEach { (fieldName, fileList) ->
            val keyArray = JSONArray()
            // Within each group, keys are added in the order the attachments appear in the list.
            fileList.forEach { keyArray.put(it.attachmentKey) }
            attachmentJson.put(fieldName, keyArray)
        }
        builder.appendQueryParameter(ParamNames.deletedAttachments(), attachmentJson.toString())
        appendFieldParams(fields as List<LayoutField>, builder)
        return builder.build().toString()
    }

    /**
     * Builds an extension request URL. requestObject is serialized with toString into a single
     * parameter, and requestFlag is sent under ParamNames.headers() as "true" or "false".
     */
    override fun createRecord(portalId: String, appId: String, connectionLinkName: String, requestObject: JSONObject,
                              requestFlag: Boolean, authorizeLevel: String): String {
        val base = UrlBuilder(readMproxyBaseUrl())
            .appendPath("extension").appendPath("request").build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter(ParamNames.appId(), appId)
            .appendQueryParameter(ParamNames.connectionLinkName(), connectionLinkName)
            .appendQueryParameter(ParamNames.requestObject(), requestObject.toString())
            .appendQueryParameter(ParamNames.headers(), requestFlag.toString())
            .appendQueryParameter(ParamNames.authorizeLevel(), "" + authorizeLevel)
            .build().toString()
    }

    /**
     * Uses the literal keys job_id and layou_id instead of ParamNames helpers, with serviceId
     * filling layou_id. Attachment mode and entity type are both fixed to "1".
     */
    override fun deleteRecord(portalId: String, jobId: String, serviceId: String, extensionData: String): String {
        val base = UrlBuilder(readMproxyBaseUrl())
            .appendPath("extension").appendPath("attachment").build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter("job_id", jobId)
            .appendQueryParameter(ParamNames.attachmentMode(), "1")
            .appendQueryParameter(ParamNames.entityType(), "1")
            .appendQueryParameter("layou_id", serviceId)
            .appendQueryParameter(ParamNames.extensionData(), extensionData)
            .build().toString()
    }

    /**
     * Builds the job transition request and writes its field loop inline instead of calling
     * appendFieldParams. Its checks read the type from fieldType and the value from getValue(),
     * and it skips any field whose String value is blank. For the generic case it still sends
     * defaultValue cast to String, so a defaultValue of another type throws ClassCastException
     * there.
     */
    override fun fetchAggregates(portalId: String, jobId: String, transitionId: String, stageId: String,
                                 valueFields: List<LayoutField>, deletedAttachmentList: List<Attachment>): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("doJobTransition").build()
        val builder = Uri.parse(base).buildUpon()
        builder.appendQueryParameter(ParamNames.portalId(), portalId)
        builder.appendQueryParameter(ParamNames.transitionId(), transitionId)
        // Uri.Builder methods return the same builder, so jobId and withFieldValues both land on
        // builder even though only the first call starts from it.
        builder.appendQueryParameter(ParamNames.jobId(), jobId)
            .appendQueryParameter(ParamNames.withFieldValues(), "true")
        val attachmentJson = JSONObject()
        // Uses the same grouping as fetchSearchResults, with no key renaming; an empty list sends
        // "{}".
        deletedAttachmentList.groupBy { it.fieldName }.forEach { (fieldName, fileList) ->
            val keyArray = JSONArray()
            fileList.forEach { keyArray.put(it.attachmentKey) }
            attachmentJson.put(fieldName, keyArray)
        }
        builder.appendQueryParameter(ParamNames.deletedAttachments(), attachmentJson.toString())
        for (column in valueFields.indices) {
            val columnName = valueFields[column].columnName2
            val fieldType = valueFields[column].fieldType
            val value = valueFields[column].getValue()
            // The skip test reads columnName2 and fieldType, while the LinedItem test and every
            // parameter key use columnName.
            if (columnName != "attachments" && fieldType != 11) {
                if (valueFields[column].columnName == "LinedItem") {
                    builder.appendQueryParameter(
                        "linked_form${(valueFields[column].defaultValue as SubFormLayout).tableNumber}",
                        subFormsToJson((valueFields[column].defaultValue as SubFormLayout).rows).toString())
                    // continue stops a LinedItem field from also passing through the value
                    // branches below.
                    continue
                }
                // A blank String value sends nothing for this field. So, unlike appendFieldParams,
                // an empty countable value does not produce an empty parameter here.
                if (value is String && value.isBlank()) continue
                // Multi-value types send a JSON array only when the value is a String. A value of
                // any other type sends nothing for the field.
                if (isDateTimeType(fieldType) || (isVersionSupported(fieldType) && valueFields[column].dropDownFieldValue == false)) {
                    if (value is String) {
                        val vals = value as CharSequence
                        if (!vals.isBlank()) {
                            builder.appendQueryParameter(valueFields[column].columnName, JSONArray(Regex(",\\s*").split(vals).toList()).toString())
                        }
                    }
                } else if (isCountableType(fieldType) && value == "-1") {
                    // For countable types, "-1" is sent as an empty value, and the key is kept.
                    builder.appendQueryParameter(valueFields[column].columnName, "")
                } else {
                    // For select types the value is cast to String, so a value of another type
                    // throws ClassCastException. "-1" skips the field, and a ParseException from
                    // toIsoFromMillisString also skips it.
                    val selectHandled = if (isSelectType(fieldType)) {
                        val dateStr = value as String
                        if (!dateStr.isBlank() && dateStr.length > 0) {
                            if (dateStr == "-1") continue
                            try {
                                builder.appendQueryParameter(valueFields[column].columnName, toIsoFromMillisString(dateStr)); true
                            } catch (ex: ParseException) {
                                continue
                            }
                        } else false
                    } else false
                    // The generic append sends the trimmed defaultValue, not the value that the
                    // checks above tested.
                    if (!selectHandled) {
                        builder.appendQueryParameter(
                            valueFields[column].columnName,
                            (valueFields[column].defaultValue as String).trim())
                    }
                    // Uses the same currency rule as appendFieldParams, with the type read from
                    // minLength rather than fieldType.
                    if (isCheckboxType(valueFields[column].minLength) && valueFields[column].currencyType.currencyType == "-1") {
                        builder.appendQueryParameter(
                            currencyTypeField(valueFields[column].columnName),
                            currencyCode(valueFields[column].currencyType))
                    }
                }
            }
        }
        return builder.build().toString()
    }

    /**
     * Unlike the other builders, this one starts from readContactBaseUrl. It sends downloadType
     * "thumb" and identifies the user by zuid.
     */
    override fun fetchUserThumbnail(zuid: String): String {
        val base = UrlBuilder(readContactBaseUrl()).appendPath("file/download").build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.downloadType(), "thumb")
            .appendQueryParameter(ParamNames.zuid(), zuid)
            .build().toString()
    }

    /**
     * Builds a filter array holding one object: customfield_id set to customID, column_value set
     * to query, and condition "contains". For example, customID "9" and query "ab" give that one
     * object with those two values. The layout and custom view ids are added only when they are
     * not "-1".
     */
    override fun fetchPagedList(portalId: String, pageIndex: Int, lastAccessTime: String, customViewId: String,
                                query: String, customID: String, layoutId: String): String {
        val filter = JSONArray().put(JSONObject()
            .put("customfield_id", customID)
            .put("column_value", query)
            .put("condition", "contains")).toString()
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("job").build()
        val builder = Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter(ParamNames.index(), pageIndex.toString())
            .appendQueryParameter(ParamNames.range(), "100")
            .appendQueryParameter(ParamNames.lastAccessTime(), lastAccessTime)
            .appendQueryParameter(ParamNames.filter(), filter)
        if (layoutId != "-1") builder.appendQueryParameter(ParamNames.layoutId(), layoutId)
        if (customViewId != "-1") builder.appendQueryParameter(ParamNames.customViewId(), customViewId)
        return builder.build().toString()
    }

    override fun fetchProfileList(portalId: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("profile").build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId).build().toString()
    }

    override fun buildRecordUrl(portalId: String, welraVioId: String, layoutId: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("welravio").appendPath(welraVioId).build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter(ParamNames.layoutId(), layoutId)
            .appendQueryParameter("extra_info", "fields")
            .build().toString()
    }

    /**
     * Fills country details from device settings. Region is the part of the default time zone id
     * before the first slash, and city is the part after it. Country name and code come from the
     * first system locale. Example: "Europe/Paris" gives region Europe and city Paris, and
     * "America/Argentina/Buenos_Aires" gives city Argentina. "UTC" has no city: getOrNull(1)
     * returns null, and JSONObject.put with a null value leaves the key out.
     */
    override fun createOrg(addedPortal: AddedPortal): String {
        val tz = TimeZone.getDefault().id
        val tzParts = tz.split("/")
        // get(0) can return null when the locale list is empty; the safe calls then leave out both
        // country keys.
        val locale = ConfigurationCompat.getLocales(Resources.getSystem().configuration).get(0)
        val countryDetails = JSONObject()
        countryDetails.put("region", tzParts[0])
        countryDetails.put("country_name", locale?.displayCountry)
        countryDetails.put("country_code", locale?.country)
        countryDetails.put("city", tzParts.getOrNull(1))
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("org").build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalName(), addedPortal.portalName)
            .appendQueryParameter("frompage", "registration - android")
            .appendQueryParameter("country_details", countryDetails.toString())
            .build().toString()
    }

    override fun fetchReportList(portalId: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("reports").build()
        return appendPortalId(base, portalId)
    }

    /**
     * Saves a report with a criteria array holding one pick-type condition: the blueprint custom
     * field must be "in" selectedBlueprintId. serviceId is sent as the layout id.
     */
    override fun saveDraft(portalId: String, reportId: String, serviceId: String, reportName: String,
                           blueprintCustomFieldId: String, selectedBlueprintId: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("reports").appendPath(reportId).build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter(ParamNames.layoutId(), serviceId)
            .appendQueryParameter(ParamNames.name(), reportName)
            .appendQueryParameter(ParamNames.action(), "save")
            .appendQueryParameter(ParamNames.criteria(),
                JSONArray().put(JSONObject()
                    .put("condition", "in")
                    .put("customfield_id", blueprintCustomFieldId)
                    .put("column_value", selectedBlueprintId)
                    .put("type", "pick")).toString())
            .build().toString()
    }

    /**
     * Uses the same user/{userId} path and literal action key as deactivateUser; only the action
     * value differs.
     */
    override fun reactivateUser(portalId: String, userId: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("user").appendPath(userId).build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter("action", "reactivate").build().toString()
    }

    /**
     * Uses the same jobComment/{commentId} path as fetchSubform, but sends no comment text.
     */
    override fun fetchLinkedRecords(portalId: String, jobId: String, commentId: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("jobComment").appendPath(commentId).build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter(ParamNames.jobId(), jobId)
            .build().toString()
    }

    override fun fetchComments(portalId: String, jobId: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("unlock-job").appendPath(jobId).build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId).build().toString()
    }

    /**
     * Sends range 100 and no index, so a single page of at most 100 entries is requested.
     */
    override fun fetchHistory(portalId: String, jobId: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("norvoBex").build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter(ParamNames.jobId(), jobId)
            .appendQueryParameter(ParamNames.range(), "100")
            .build().toString()
    }

    /**
     * Uses the same entity-properties path as fetchExports. This method sends a value, while
     * fetchExports sends a fetchCount flag.
     */
    override fun addComment(portalId: String, jobId: String, key: String, value: String): String {
        val base = UrlBuilder(readMproxyBaseUrl())
            .appendPath("extension").appendPath("entity-properties").build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter(ParamNames.jobId(), jobId)
            .appendQueryParameter(ParamNames.key(), key)
            .appendQueryParameter(ParamNames.value(), value)
            .build().toString()
    }

    /**
     * The caller supplies index and range as strings. The user-list flag "false" is added only for
     * portals where PortalPrefs.hasVersion is false.
     */
    override fun fetchUsersPage(portalId: String, index: String, range: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("user").build()
        val builder = Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter(ParamNames.range(), range)
            .appendQueryParameter(ParamNames.index(), index)
        if (!PortalPrefs.hasVersion(portalId)) builder.appendQueryParameter(ParamNames.userListFlag(), "false")
        return builder.build().toString()
    }

    /**
     * Differs from registerPush only in the action, unregister instead of register.
     */
    override fun unregisterPush(nfChannel: String, nfId: String, insId: String, osCode: String,
                             appId: String, apnsMode: String, softwareInfo: String, deviceInfo: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("pushNotification").build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.action(), "unregister")
            .appendQueryParameter(ParamNames.count(), "20")
            .appendQueryParameter(ParamNames.nfChannel(), nfChannel)
            .appendQueryParameter(ParamNames.nfId(), nfId)
            .appendQueryParameter(ParamNames.insId(), insId)
            .appendQueryParameter(ParamNames.osCode(), osCode)
            .appendQueryParameter(ParamNames.pushAppId(), appId)
            .appendQueryParameter(ParamNames.softwareInfo(), softwareInfo)
            .appendQueryParameter(ParamNames.deviceInfo(), deviceInfo)
            .appendQueryParameter(ParamNames.apnsMode(), apnsMode)
            .build().toString()
    }

    /**
     * Passes all eight inputs through unchanged, with count fixed at "20" and appId sent under
     * ParamNames.pushAppId().
     */
    override fun registerPush(nfChannel: String, nfId: String, insId: String, osCode: String,
                              appId: String, apnsMode: String, softwareInfo: String, deviceInfo: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("pushNotification").build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.action(), "register")
            .appendQueryParameter(ParamNames.count(), "20")
            .appendQueryParameter(ParamNames.nfChannel(), nfChannel)
            .appendQueryParameter(ParamNames.nfId(), nfId)
            .appendQueryParameter(ParamNames.insId(), insId)
            .appendQueryParameter(ParamNames.osCode(), osCode)
            .appendQueryParameter(ParamNames.pushAppId(), appId)
            .appendQueryParameter(ParamNames.softwareInfo(), softwareInfo)
            .appendQueryParameter(ParamNames.deviceInfo(), deviceInfo)
            .appendQueryParameter(ParamNames.apnsMode(), apnsMode)
            .build().toString()
    }

    /**
     * Sends the same entity parameters as updateUserType, but with a single user type id under
     * ParamNames.userTypeId().
     */
    override fun deleteAssociation(portalId: String, layoutId: String, entityId: String,
                                  entityType: ShareTargetType, usertypeId: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("deleteassociation").build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter(ParamNames.layoutId(), layoutId)
            .appendQueryParameter(ParamNames.entityType(), entityType.getValue())
            .appendQueryParameter(ParamNames.entityId(), entityId)
            .appendQueryParameter(ParamNames.userTypeId(), usertypeId)
            .build().toString()
    }

    /**
     * Unlike addUser, teams and roles are always sent as JSON arrays of numbers, and the profile
     * goes in its own parameter. reportingTo is left out only for the literal "null". A
     * non-numeric id throws NumberFormatException while the arrays are built.
     */
    override fun updateUser(portalId: String, userId: String, roles: List<String>,
                                  teams: List<String>, reportingTo: String, profile: String): String {
        val teamArray = teamIdsToJson(teams)
        val roleArray = roleIdsToJson(roles)
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("user").appendPath(userId).build()
        val builder = Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter(ParamNames.profile(), profile)
            .appendQueryParameter(ParamNames.teams(), teamArray.toString().trim())
            .appendQueryParameter(ParamNames.roles(), roleArray.toString().trim())
        if (reportingTo != "null") builder.appendQueryParameter(ParamNames.reportingTo(), reportingTo)
        return builder.build().toString()
    }

    /**
     * Newlines in commentContent become <br/> before Uri.Builder encodes the value, so "a\nb" is
     * sent as a<br/>b, percent-encoded. Only \n is replaced, so the \r of a \r\n pair stays in the
     * text.
     */
    override fun fetchSubform(portalId: String, jobId: String, commentId: String, commentContent: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("jobComment").appendPath(commentId).build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter(ParamNames.jobId(), jobId)
            .appendQueryParameter(ParamNames.comment(), commentContent.replace("\n", "<br/>"))
            .build().toString()
    }

    /**
     * isStageFilter chooses the action: true sends "status", and false sends "transition".
     */
    override fun fetchFilterOptions(portalId: String, reportId: String, isStageFilter: Boolean): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("updateUsageReport").appendPath(reportId).build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter(ParamNames.action(), if (isStageFilter) "status" else "transition")
            .build().toString()
    }

    /**
     * A null fromId or toId leaves that parameter out.
     */
    override fun fetchNotificationList(count: Int, fromId: String?, toId: String?): String {
        // fromId is sent under ParamNames.time() and toId under ParamNames.requestId(), and the
        // channel is fixed to UNS.
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("pushNotification").build()
        val builder = Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.action(), "getnotificationlist")
            .appendQueryParameter(ParamNames.count(), count.toString())
            .appendQueryParameter(ParamNames.nfChannel(), "UNS")
        if (fromId != null) builder.appendQueryParameter(ParamNames.time(), fromId)
        if (toId != null) builder.appendQueryParameter(ParamNames.requestId(), toId)
        return builder.build().toString()
    }

    override fun fetchInstallationId(): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("pushNotification").build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.action(), "installationId")
            .appendQueryParameter(ParamNames.count(), "20").build().toString()
    }

    /**
     * Creates a custom view from AddedCustomView. Criteria and pattern are sent as given, and the
     * permission is sent as its label. Shared users are added only for SPECIFIED_USERS, so with
     * any other permission sharedUsers is not sent.
     */
    override fun fetchWidget(addedCustomView: AddedCustomView): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("customview").build()
        val builder = Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), addedCustomView.portalId)
            .appendQueryParameter(ParamNames.name(), addedCustomView.name)
            .appendQueryParameter(ParamNames.description(), addedCustomView.description)
            .appendQueryParameter(ParamNames.criteria(), addedCustomView.criteria)
            .appendQueryParameter(ParamNames.pattern(), addedCustomView.pattern)
            .appendQueryParameter(ParamNames.sharePermission(), addedCustomView.permission.getLabel())
        if (addedCustomView.permission == SharePermission.SPECIFIED_USERS) {
            builder.appendQueryParameter(ParamNames.sharedUsers(), addedCustomView.sharedUsers)
        }
        return builder.build().toString()
    }

    override fun fetchDeletedUsers(portalId: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("user").build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter(ParamNames.userListType(), "3")
            .appendQueryParameter(ParamNames.range(), "200").build().toString()
    }

    /**
     * Points at jobAttachment/{attachmentId} with portal and job ids, while fetchDateFormat and
     * fetchRecordsPage use the bare jobAttachment path.
     */
    override fun fetchSchedule(portalId: String, jobId: String, attachmentId: String): String {
        val base = UrlBuilder(readMproxyBaseUrl())
            .appendPath("jobAttachment").appendPath(attachmentId).build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter(ParamNames.jobId(), jobId).build().toString()
    }

    /**
     * lastAccessTime is sent under ParamNames.deletedSince() for the job/deletedjobs path.
     */
    override fun fetchWorkflow(portalId: String, lastAccessTime: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("job").appendPath("deletedjobs").build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter(ParamNames.deletedSince(), lastAccessTime).build().toString()
    }

    override fun fetchProfilePermissions(portalId: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("profilePermissions").build()
        return appendPortalId(base, portalId)
    }

    /**
     * extra_info is one comma-separated literal. Uri.Builder percent-encodes its commas along with
     * the rest of the value.
     */
    override fun fetchApprovals(portalId: String, jobId: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("job").appendPath(jobId).build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter("extra_info", "fields,lineitems,layout_details,next_transitions,custom_files_details,parallel_transition_info,currency_display_formats,client_script_details,conditional_script_details")
            .build().toString()
    }

    /**
     * Uses the bare jobComment path and the same newline-to-<br/> replacement as fetchSubform.
     */
    override fun fetchActivity(portalId: String, jobId: String, comment: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("jobComment").build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter(ParamNames.jobId(), jobId)
            .appendQueryParameter(ParamNames.comment(), comment.replace("\n", "<br/>"))
            .build().toString()
    }

    override fun fetchRoleList(portalId: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("role").build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId).build().toString()
    }

    override fun fetchBlueprint(portalId: String, blueprintId: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("blueprint").appendPath(blueprintId).build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter(ParamNames.includeDetails(), "true").build().toString()
    }

    override fun fetchFolders(portalId: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("welravio").build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId).build().toString()
    }

    override fun deactivateUser(portalId: String, userId: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("user").appendPath(userId).build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter("action", "deactivate").build().toString()
    }

    /**
     * Badge requests fix count at "2" and the channel at UNS. resetBadge builds the same URL
     * except for its action.
     */
    override fun fetchBadgeCount(): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("pushNotification").build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.action(), "getBadge")
            .appendQueryParameter(ParamNames.count(), "2")
            .appendQueryParameter(ParamNames.nfChannel(), "UNS").build().toString()
    }

    /**
     * Chooses between associating an existing entity and inviting by email. A non-empty entityId
     * other than "-1" sends the entity type and id with associateExisting "1", and emailId is not
     * sent. Otherwise emailId is sent with associateExisting "0", and entityType is not sent.
     */
    override fun inviteAndAssociate(portalId: String, layoutId: String, emailId: String, entityId: String, entityType: ShareTargetType): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("inviteandassociate").build()
        val builder = Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter(ParamNames.layoutId(), layoutId)
        if (entityId != "-1" && entityId.length != 0) {
            builder.appendQueryParameter(ParamNames.entityType(), entityType.getValue())
                .appendQueryParameter(ParamNames.entityId(), entityId)
                .appendQueryParameter(ParamNames.associateExisting(), "1")
        } else {
            builder.appendQueryParameter(ParamNames.emailId(), emailId)
                .appendQueryParameter(ParamNames.associateExisting(), "0")
        }
        return builder.build().toString()
    }

    override fun fetchVersions(portalId: String, serviceId: String, module: String): String {
        val base = UrlBuilder(readMproxyBaseUrl())
            .appendPath("extension").appendPath("getapps").build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter(ParamNames.module(), "" + module)
            .appendQueryParameter(ParamNames.serviceId(), serviceId).build().toString()
    }

    /**
     * Uses the same doJobTransition path as fetchAggregates, but without field values or deleted
     * attachments. includeFields sets ParamNames.extraFlag() to "true", and includeLayout sets
     * ParamNames.fieldName() to "true"; both are appended before the ids.
     */
    override fun fetchShares(portalId: String, jobId: String, transitionId: String, includeFields: Boolean, includeLayout: Boolean): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("doJobTransition").build()
        val builder = Uri.parse(base).buildUpon()
        if (includeFields) builder.appendQueryParameter(ParamNames.extraFlag(), "true")
        if (includeLayout) builder.appendQueryParameter(ParamNames.fieldName(), "true")
        builder.appendQueryParameter(ParamNames.portalId(), portalId)
        builder.appendQueryParameter(ParamNames.transitionId(), transitionId)
        builder.appendQueryParameter(ParamNames.jobId(), jobId)
        return builder.build().toString()
    }

    override fun fetchPermissions(portalId: String, appId: String, locationId: String, entityId: String, key: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("extension").appendPath("retrieve").build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter(ParamNames.appId(), appId)
            .appendQueryParameter(ParamNames.locationId(), locationId)
            .appendQueryParameter(ParamNames.entityId(), entityId)
            .appendQueryParameter(ParamNames.key(), key)
            .build().toString()
    }

    /**
     * Works like fetchFilteredRecords on the job path, but the first field's layoutIdValue goes
     * under the literal key serviceId. An empty list throws IndexOutOfBoundsException.
     */
    override fun fetchBulkRecords(portalId: String, valueFields: List<LayoutField>): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("job").build()
        val builder = Uri.parse(base).buildUpon()
        builder.appendQueryParameter(ParamNames.portalId(), portalId)
        builder.appendQueryParameter("serviceId", valueFields[0].layoutIdValue)
        appendFieldParams(valueFields, builder)
        return builder.build().toString()
    }

    /**
     * Uses the same bare jobComment path as fetchActivity, but sends range 100 and no comment.
     */
    override fun fetchRoles(portalId: String, jobId: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("jobComment").build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter(ParamNames.jobId(), jobId)
            .appendQueryParameter(ParamNames.range(), "100").build().toString()
    }

    override fun fetchExports(portalId: String, jobId: String, key: String, fetchCount: Boolean): String {
        val base = UrlBuilder(readMproxyBaseUrl())
            .appendPath("extension").appendPath("entity-properties").build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter(ParamNames.jobId(), jobId)
            .appendQueryParameter(ParamNames.key(), key)
            .appendQueryParameter(ParamNames.fetchCount(), fetchCount.toString())
            .build().toString()
    }

    override fun fetchLayoutMembers(portalId: String, layoutId: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("manageusers").build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter(ParamNames.layoutId(), layoutId).build().toString()
    }

    override fun fetchAppConfig(): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("fingerprint").build()
        return Uri.parse(base).buildUpon().build().toString()
    }

    override fun fetchLayoutPermissions(portalId: String, layoutId: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("layoutProfilePermission").build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter(ParamNames.layoutId(), layoutId).build().toString()
    }

    override fun fetchDateFormat(portalId: String, jobId: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("jobAttachment").build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter(ParamNames.jobId(), jobId).build().toString()
    }

    /**
     * Filters are serialized by toFilterJson. A JSONException there is caught, and the request
     * goes out with an empty filter array. Other exceptions, such as a ClassCastException from the
     * selectedId cast, still propagate. Custom view and layout ids are added only when they are
     * not "-1".
     */
    override fun fetchSearchIndex(portalId: String, pageIndex: Int, lastAccessTime: String, customViewId: String,
                                  serviceId: String, filter: List<FilterItem>): String {
        val filterJson = try { toFilterJson(filter) } catch (jsonException: JSONException) { JSONArray() }
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("job").build()
        val builder = Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter(ParamNames.index(), pageIndex.toString())
            .appendQueryParameter(ParamNames.range(), "100")
            .appendQueryParameter(ParamNames.lastAccessTime(), lastAccessTime)
            .appendQueryParameter(ParamNames.filter(), filterJson.toString())
        if (customViewId != "-1") builder.appendQueryParameter(ParamNames.customViewId(), customViewId)
        if (serviceId != "-1") builder.appendQueryParameter(ParamNames.layoutId(), serviceId)
        return builder.build().toString()
    }

    /**
     * layout_id is fixed to "0" and appended before the portal id.
     */
    override fun fetchCustomFields(portalId: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("customfield").build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter("layout_id", "0")
            .appendQueryParameter(ParamNames.portalId(), portalId).build().toString()
    }

    /**
     * A layoutId other than "-1" switches to timeline grouping: timelineLayoutId is set, type is
     * forced to "1" and groupBy to "timeline". In that case the caller's groupBy and type are not
     * sent. Otherwise both are sent as given.
     */
    override fun fetchPagedSearch(portalId: String, start: Int, limit: Int, groupBy: String,
                                  type: String, sortBy: String, sort_order: String,
                                  flag: Int, layoutId: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("myjobrequest").build()
        val builder = Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.index(), start.toString())
            .appendQueryParameter(ParamNames.range(), limit.toString())
            .appendQueryParameter(ParamNames.sortBy(), sortBy)
            .appendQueryParameter(ParamNames.sortOrder(), sort_order)
            .appendQueryParameter(ParamNames.portalId(), portalId)
        if (layoutId != "-1") {
            builder.appendQueryParameter(ParamNames.timelineLayoutId(), layoutId)
                .appendQueryParameter(ParamNames.type(), "1")
                .appendQueryParameter(ParamNames.groupBy(), "timeline")
        } else {
            builder.appendQueryParameter(ParamNames.groupBy(), groupBy)
            builder.appendQueryParameter(ParamNames.type(), type)
        }
        return builder.build().toString()
    }

    /**
     * Targets welravio/publishdraftjob. Deleted attachments are grouped as in fetchSearchResults,
     * except that a field named attachments, in any letter case, is reported under the key
     * uploadfile. Example: fieldName "Attachments" with key k1 gives {"uploadfile":["k1"]}. Field
     * values then go through appendFieldParams.
     */
    override fun fetchCombinedData(portalId: String, welraVioId: String, layoutId: String, fields: List<LayoutField>, deletedAttachmentList: List<Attachment>): String {
        val base = UrlBuilder(readMproxyBaseUrl())
            .appendPath("welravio").appendPath("publishdraftjob").build()
        val builder = Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter(ParamNames.welraVioId(), welraVioId)
            .appendQueryParameter(ParamNames.layoutId(), layoutId)
        val attachmentJson = JSONObject()
        deletedAttachmentList.groupBy { it.fieldName }.forEach { (fieldName, fileList) ->
            val keyArray = JSONArray()
            fileList.forEach { keyArray.put(it.attachmentKey) }
            // groupBy is case-sensitive, so "attachments" and "ATTACHMENTS" form two groups. The
            // later put then overwrites the earlier one under uploadfile.
            if (fieldName.equals("attachments", true)) attachmentJson.put("uploadfile", keyArray)
            else attachmentJson.put(fieldName, keyArray)
        }
        builder.appendQueryParameter(ParamNames.deletedAttachments(), attachmentJson.toString())
        appendFieldParams(fields, builder)
        return builder.build().toString()
    }

    /**
     * welraVioId appears both as a path segment and as a query parameter.
     */
    override fun fetchMergedData(portalId: String, welraVioId: String, layoutId: String, fields: List<LayoutField>, deletedAttachmentList: List<Attachment>): String {
        val base = UrlBuilder(readMproxyBaseUrl())
            .appendPath("welravio").appendPath(welraVioId).build()
        val builder = Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter(ParamNames.welraVioId(), welraVioId)
            .appendQueryParameter(ParamNames.layoutId(), layoutId)
        val attachmentJson = JSONObject()
        deletedAttachmentList.groupBy { it.fieldName }.forEach { (fieldName, fileList) ->
            val keyArray = JSONArray()
            fileList.forEach { keyArray.put(it.attachmentKey) }
            // Uses the same uploadfile renaming, and the same overwrite on groups that differ only
            // in letter case, as fetchCombinedData.
            if (fieldName.equals("attachments", true)) attachmentJson.put("uploadfile", keyArray)
            else attachmentJson.put(fieldName, keyArray)
        }
        builder.appendQueryParameter(ParamNames.deletedAttachments(), attachmentJson.toString())
        appendFieldParams(fields, builder)
        return builder.build().toString()
    }

    override fun fetchStages(portalId: String, index: String, range: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("stages").build()
        val builder = Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
            .appendQueryParameter(ParamNames.index(), index)
            .appendQueryParameter(ParamNames.range(), range)
            .appendQueryParameter(ParamNames.includeDetails(), "true")
        return builder.build().toString()
    }

    /**
     * orgId is sent under the portal id key, together with the job id.
     */
    override fun fetchCounts(orgId: String, jobId: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("blueprintPreview").build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), orgId)
            .appendQueryParameter(ParamNames.jobId(), jobId).build().toString()
    }

    override fun resetBadge(): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("pushNotification").build()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.action(), "resetbadge")
            .appendQueryParameter(ParamNames.count(), "2")
            .appendQueryParameter(ParamNames.nfChannel(), "UNS").build().toString()
    }

    /**
     * Only the empty string leaves out the layout id, so "-1" is sent as a value here. The range
     * is fixed at 500 and appended after the layout id.
     */
    override fun fetchRecordHistory(portalId: String, serviceId: String): String {
        val base = UrlBuilder(readMproxyBaseUrl()).appendPath("customview").build()
        val builder = Uri.parse(base).buildUpon()
            .appendQueryParameter(ParamNames.portalId(), portalId)
        if (serviceId != "") builder.appendQueryParameter(ParamNames.layoutId(), serviceId)
        builder.appendQueryParameter(ParamNames.range(), "500")
        return builder.build().toString()
    }
}
