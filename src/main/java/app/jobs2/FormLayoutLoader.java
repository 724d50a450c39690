/*
 * Turns a layout JSON response into a CustomLayout and hands it to the ModuleCallback, or reports
 * an AppException when the JSON does not fit. parse drives everything: it merges the currentValues
 * entries into one object, then builds a LayoutField for each transition field with its picklist,
 * lookup values, currency, validation rule and phone format. It then passes that same fields list
 * to parseSections, which appends each subform's header fields to it and builds the subform rows
 * through parseSubForms. A subform date-time value that fails to parse with the stored org formats
 * is retried through requestLookup and LayoutCallback, using formats from a fresh org-detail
 * fetch.
 */
package app.jobs2;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.analytics.AnalyticsTracker;
import app.contacts.AppException;
import app.util2.DateUtilsKt;
import app.util2.FieldTypesKt;
import app.util2.LookupUtils;
import app.util2.PrefsUtils;
import app.util2.StringUtilsKt;

import api.response.BaseTask;
import api.response.JsonUtils;
import api.response.PhoneNumberParser;

import callbacks.ResultCallbacks;

import com.zoho.zohoflow.ServiceFactory;

import form.field.CurrencyType;
import form.field.CustomLayout;
import form.field.FormField;
import form.field.LayoutField;
import form.field.LookUpField;
import form.field.PhoneNumberFormat;
import form.field.Section;
import form.field.SubFormLayout;
import form.field.SubFormRow;
import form.field.ValidationRule;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.model.OrgDetail;

import collection.ParamMap;

import portal.usecase.FetchOrgDetailUseCase;

/**
 * Gets the raw response text from BaseTask, read back with getResponse, and reports what parse
 * finds through onLoaded or onError on the callback.
 */
public final class FormLayoutLoader extends BaseTask {

        /**
         * Shared holder of defaultScripts; parse uses it for the script text when the response has
         * no conditional_scripts.
         */
        public static final ScriptDefaults Companion = new ScriptDefaults();

        /**
         * Passed as the org id to the parsed fields, rules, rows and layout, and as the portal for
         * the org-detail request.
         */
        private final String portalId;

        /**
         * Receives the outcome of parse: onLoaded with the layout, scripts and phone numbers, or
         * onError with an AppException.
         */
        private final ResultCallbacks.ModuleCallback callback;

/**
 * The response is kept by BaseTask and is only read when parse runs.
 */
public FormLayoutLoader(String response, String portalId, ResultCallbacks.ModuleCallback callback) {
        super(response);

        this.portalId = portalId;
        this.callback = callback;
        }

/**
 * Fetches the org detail for portalId on the task runner and delivers it to block through
 * LayoutCallback: the detail on success, null on failure, so block must accept null.
 */
private final void requestLookup(Function1<? super OrgDetail, Unit> block) {
        FetchOrgDetailUseCase fetchDetail = ServiceFactory.provideFetchOrgDetailUseCase();
        ServiceFactory.provideTaskRunner().execute(fetchDetail, new FetchOrgDetailUseCase.OrgDetailRequest(0, portalId), new LayoutCallback(block));
        }

/**
 * Builds one FormField for each entry of the object stored under fieldId in picklistData, passing
 * the entry's key and string value along with recordId. The options follow the JSONObject's key
 * order. A fieldId with no object gives an empty list.
 */
private final List<FormField> parsePicklistOptions(String orgId, String fieldId, JSONObject picklistData, String recordId) throws JSONException {
        List<FormField> options = new ArrayList<>();
        JSONObject picklistObject = picklistData.optJSONObject(fieldId);
        if (picklistObject != null) {
        Iterator<String> keys = picklistObject.keys();
        while (keys.hasNext()) {
        String key = keys.next();
        String value = picklistObject.getString(key);
        options.add(new FormField(orgId, key, recordId, value, 0, 16, null));
        }
        }
        return options;
        }

/**
 * Maps each SubFormLayout to a Section carrying its org id, record id, name, sequence, parent
 * layout id and visibility, keeping input order. The subform fields and rows stay in the
 * SubFormLayout list, which parse sends alongside.
 */
private final List<Section> copySections(List<SubFormLayout> from) {
        List copied = new ArrayList<>();
        Collection results = new ArrayList(CollectionsKt.collectionSizeOrDefault(from, 10));
        for (SubFormLayout it : from) {
        Section section2 = new Section(it.getOrgId(), it.getRecordId(), it.getName(), false, true, it.getSequence(), it.getParentLayoutId(), false, it.isVisible(), 128, null);
        results.add(copied.add(section2));
        }
        return copied;
        }

/**
 * Reads subform_details, whose keys are subform ids plus the special sf_picklist_userid map, and
 * returns one SubFormLayout per subform. Every header field is appended to allFields, which parse
 * passes in as its main field list. Those fields therefore also become part of the top-level
 * layout and can match row columns of later subforms. The multi, user and single picklist objects
 * supply option lists keyed by column name.
 */
private final List<SubFormLayout> parseSections(JSONObject json, String orgId, String layoutId, List<LayoutField> allFields, JSONObject multiPicklist, JSONObject userPicklist, JSONObject picklist) throws JSONException {
        Iterator<String> keys = json.keys();
        List subForms = new ArrayList<>();
        // Map of user id to display name used for USERPICKLIST options; when it is absent the
        // empty object leaves every user name blank.
        JSONObject userPickList_ids = json.optJSONObject("sf_picklist_userid");
        if (userPickList_ids == null) {
                userPickList_ids = new JSONObject();
                }
                while (keys.hasNext()) {
                        String subFormId = keys.next();
                        // The name map is not a subform, so it is skipped.
                        if (subFormId.equals("sf_picklist_userid")) continue;
                        JSONObject subFormJson = json.getJSONObject(subFormId);
                        // Headers are required, so a subform without sf_transition_header fails
                        // the whole parse with JSONException, while a missing form_rows just
                        // yields no rows.
                        JSONArray headers = subFormJson.getJSONArray("sf_transition_header");
                        JSONArray rows = subFormJson.optJSONArray("form_rows");
                        if (rows == null) {
                rows = new JSONArray();
                }
                String name = subFormJson.getString("sf_name");
                // The sequence comes from the last character of the name. "Checklist 2" gives 2,
                // and "Items" fails to parse as an int and falls back to defaultSequence, 1. A
                // blank name also gives 1. Only one character is read, so "Part 12" gives 2.
                int sequenceNo = !StringsKt.isBlank(name) ? StringUtilsKt.parseIntOrElse(String.valueOf(StringsKt.last(name)), () -> defaultSequence()) : 1;
                int headerCount = headers.length();
                // Overwritten by each header, so the subform uses the last header's
                // parent_section_id for its rows and field filter; with no headers it stays empty.
                String parentSectionId = "";
                int i = 0;
                while (i < headerCount) {
                        int it;
                        JSONObject obj = headers.getJSONObject(i);
                        String customFieldIds = obj.getString("customfield_id");
                        boolean isVisible = obj.getBoolean("is_visible");
                        boolean mandatory = obj.getBoolean("is_mandatory");
                        String columnName = obj.getString("column_name");
                        String aliasName = obj.getString("alias_name");
                        // An alias of the literal text "null" falls back to field_name.
                        if (Intrinsics.areEqual(aliasName, "null")) {
                                aliasName = obj.optString("field_name");
                                if (aliasName == null) {
                                        aliasName = "";
                                }
                        }
                        int fieldType = obj.getInt("data_type");
                        // Encryption and PII flags read as false when absent.
                        boolean E = obj.optBoolean("is_encrypted");
                        boolean P = obj.optBoolean("is_pii");
                        JSONArray permArray = obj.optJSONArray("profilefieldpermissionmap_details");
                        JSONObject permObject;
                        // Permission comes from the first entry of
                        // profilefieldpermissionmap_details, or is 2 when the array or its first
                        // object is missing; an entry without a permission key gives 0 through
                        // optInt.
                        int permission = permArray != null && (permObject = permArray.optJSONObject(0)) != null ? permObject.optInt("permission") : 2;
                        JSONObject rule = obj.optJSONObject("validation_rule");
                        String sectionName = obj.optString("field_name");
                        // A missing display_format reads as 0, which makes a lookup field's flag
                        // true below.
                        int displayFormat = obj.optInt("display_format");
                        ValidationRule validationRole = null;
                        // An array value is read as a min and max pair from its first two entries,
                        // with missing entries becoming empty strings; any other value is passed
                        // as plain text together with period.
                        if (rule != null) {
                                String condition = rule.optString("condition");
                                JSONArray rValue = rule.optJSONArray("value");
                                if (rValue != null) {
                                        String rule_min_value = rValue.optString(0);
                                        String rule_max_value = rValue.optString(1);
                                        validationRole = new ValidationRule(orgId, layoutId, customFieldIds, condition, rule_min_value, rule_max_value);
                                } else {
                                        String period = rule.optString("period");
                                        String value = rule.optString("value");
                                        validationRole = new ValidationRule(orgId, layoutId, customFieldIds, condition, period, value);
                                }
                                }
                                String str2 = obj.getString("field_type_value");
                        JSONObject temp = null;
                        if (str2 != null) {
                        // Chooses which picklist object holds this field's options. RADIO shares
                        // the single-select source with PICKLIST, and any other type gets an empty
                        // object and so ends with no options.
                        switch (str2) {
                                case "MULTI_PICKLIST":
                                temp = multiPicklist;
                                break;
                                case "PICKLIST":
                                temp = picklist;
                                break;
                                case "RADIO":
                                temp = picklist;
                                break;
                                case "USERPICKLIST":
                                temp = userPicklist;
                                break;
                                default:
                                break;
                        }
                        }
                        if (temp == null) {
                        temp = new JSONObject();
                        }
                        // A column named attachments is forced to type 7 whatever field_type says.
                        int fieldTypeInt = Intrinsics.areEqual(columnName, "attachments") ? 7 : obj.getInt("field_type");
                        // Only lookup types get a non-null flag: true when display_format is 0,
                        // false otherwise.
                        Boolean boolean_persistent = LookupUtils.isLookupType(fieldTypeInt) ? Boolean.valueOf(displayFormat == 0) : null;
                // Select types take their default from
                // default_value_long.
                String value = FieldTypesKt.isSelectType(fieldTypeInt) ? obj.optString("default_value_long") : obj.optString("default_value");
                // Options are looked up by column name rather than custom field id, and the custom
                // field id is passed as each option's record id.
                List<FormField> options = Intrinsics.areEqual(obj.getString("field_type_value"), "USERPICKLIST") ? parseUserPicklist(orgId, columnName, temp, customFieldIds, userPickList_ids) : parsePicklistOptions(orgId, columnName, temp, customFieldIds);
                parentSectionId = obj.getString("parent_section_id");
                String str4 = value;
                // i + 1 fills the slot that parse fills with its 0-based index, and the assignment
                // to it also advances the loop.
                allFields.add(new LayoutField(orgId, customFieldIds, columnName, aliasName, fieldTypeInt, fieldType, false, E, P, permission, "", CollectionsKt.toMutableList((java.util.Collection) options), layoutId, parentSectionId, isVisible, mandatory, str4, it = i + 1, sectionName, null, null, boolean_persistent, validationRole, false, null, 26738752, null));
                i = it;
        }
        // Row values are matched against every field in allFields, including the main layout
        // fields and earlier subforms' headers, not only this subform's.
        List rowSections = parseSubForms(rows, allFields, parentSectionId);
        ArrayList sectionFields = new ArrayList<>();
        Iterator fieldIterator = allFields.iterator();
        while (fieldIterator.hasNext()) {
                Object element = fieldIterator.next();
                // Compares each field's section id with this subform's parent section, so fields
                // in the shared list that belong elsewhere are left out unless they carry the same
                // parent section id.
                if (Intrinsics.areEqual(((LayoutField) element).getSectionIdValue(), parentSectionId)) {
                sectionFields.add(element);
                }
                }
                // Subforms are returned in the key order of subform_details, not sorted by
                // sequenceNo.
                subForms.add(new SubFormLayout(orgId, layoutId, parentSectionId, name, sequenceNo, 0, sectionFields, rowSections, false, 256, null));
                }
                return subForms;
                }

/**
 * Fallback sequence when a subform name does not end in a digit.
 */
private static final int defaultSequence() {
        return 1;
        }

/**
 * Builds one SubFormRow for each form_rows entry. Each sf_details item is a single-key object. The
 * key, cut with substringAfterChar at '_', names the column. The first field in allFields with
 * that column name is copied with the cell text as its value. Cells whose column matches no field
 * are dropped, so a row can hold fewer fields than the subform has headers. The layoutId parameter
 * receives parentSectionId from parseSections.
 */
private final List<SubFormRow> parseSubForms(JSONArray subFormRows, List<LayoutField> allFields, String layoutId) throws JSONException {
        List subForms = new ArrayList<>();
        IntIterator iterator = RangesKt.until(0, subFormRows.length()).iterator();
        while (iterator.hasNext()) {
                int rfn = iterator.nextInt();
                List rowFields = new ArrayList<>();
                JSONObject jObjRow = subFormRows.optJSONObject(rfn);
                String row_id = jObjRow.optString("row_id");
                // A row without sf_details throws JSONException, which fails the whole parse.
                JSONArray details = jObjRow.getJSONArray("sf_details");
                int count = details.length();
                for (int column = 0; column < count; column++) {
                        JSONObject jObjColumn = details.optJSONObject(column);
                        // Only the first key of the cell object is read.
                        String key = (String)jObjColumn.keys().next();
                        String colName = StringUtilsKt.substringAfterChar(key, '_');
                        // With no fields there is nothing to match, so the cell is skipped.
                        if (allFields.isEmpty()) continue;
                        boolean bl = false;
                        Iterator iterator2 = allFields.iterator();
                        while (iterator2.hasNext()) {
                                LayoutField it = (LayoutField)iterator2.next();
                                if (!Intrinsics.areEqual(it.getColumnName(), colName)) continue;
                                bl = true;
                                break;
                        }
                        if (!bl) continue;
                        Object match = null;
                        Iterator iterator3 = allFields.iterator();
                        while (iterator3.hasNext()) {
                                Object element = iterator3.next();
                                LayoutField it = (LayoutField)element;
                                if (!Intrinsics.areEqual(it.getColumnName(), colName)) continue;
                                match = element;
                                break;
                        }
                        LayoutField layOutField = (LayoutField) match;
                        String value = jObjColumn.optString(key);
                        // Guards the lookup below; the check above already proved a field with
                        // this column exists.
                        if (layOutField == null) continue;
                        // Fields whose getMinLength() is 5 are treated as date-times. The cell
                        // text is parsed with the stored org date and time formats joined by a
                        // space, and the resulting millis are stored as text.
                        if (layOutField.getMinLength() == 5) {
                                try {
                rowFields.add(LayoutField.copy$default(layOutField, null, null, null, null, 0, 0, false, false, false, 0, String.valueOf(DateUtilsKt.parseMillisDefaults$default(value, PrefsUtils.getCurrentOrgDateFormat() + " " + PrefsUtils.getCurrentOrgTimeFormat(), null, 2, null)), null, null, null, false, false, null, 0, null, null, null, null, null, false, null, 33553407, null));
                continue;
                } catch ( ParseException pe) {
                                        // The failure is logged as non-fatal with the value and
                                        // both stored formats before the retry.
                                        ParamMap params = new ParamMap();
                                        params.put( "className", "Sub Form Value Parser");
                                        params.put( "date", value);
                                        params.put( "dateFormat",PrefsUtils.getCurrentOrgDateFormat());
                                        params.put( "timeFormat",PrefsUtils.getCurrentOrgTimeFormat());
                                        AnalyticsTracker.logNonFatalWithProperties( pe, params);
                                        // Copied into an effectively final local so the lambda can
                                        // capture it.
                                        LayoutField field = layOutField;
                                        // retry with the date and time format of the organization
                                        requestLookup(orgDetail -> addWithOrgDateFormat(rowFields, field, value, orgDetail));
                                        Unit unit = Unit.INSTANCE;
                                        // The row goes on without this cell. The retry appends it
                                        // to rowFields only when the org detail arrives, and not
                                        // at all if the fetch fails or the value still does not
                                        // parse.
                                        continue;
                                }
                        }
                        // Other fields get the raw cell text as their value; copy builds a new
                        // field, so the template in allFields keeps its own value.
                        LayoutField layoutField3 = LayoutField.copy$default(layOutField, null, null, null, null, 0, 0, false, false, false, 0, value, null, null, null, false, false, null, 0, null, null, null, null, null, false, null, 33553407, null);
                        rowFields.add(layoutField3);
                        }
                        // Rows take this.portalId as org id and the parentSectionId that arrived
                        // as layoutId.
                        SubFormRow subFormRow = new SubFormRow(this.portalId, layoutId, row_id, rowFields);
                        subForms.add(subFormRow);
                        }
                        return subForms;
                }

/**
 * Body of the date retry. A null orgDetail means the fetch failed and the cell is dropped.
 * Otherwise the value is parsed with the org detail's date and time formats and appended to the
 * captured rowFields list.
 */
private static final Unit addWithOrgDateFormat(List rowFields, LayoutField field, String value, OrgDetail orgDetail) {
        if (orgDetail != null) {
                try {
                        rowFields.add(LayoutField.copy$default(field, null, null, null, null, 0, 0, false, false, false, 0, String.valueOf(
                                DateUtilsKt.parseMillisDefaults$default(value,
                                        orgDetail.getDateFormat() + " " + orgDetail.getTimeFormat(), null, 2, null)),
                                null, null, null, false, false, null, 0, null, null, null, null, null, false, null, 33553407, null));
                } catch (ParseException pe) {
                        // the value is left out when it still cannot be parsed
                }
        }
        return Unit.INSTANCE;
        }

/**
 * Builds one FormField for each user id stored under currentColumnName, taking the name from
 * userPickList_ids. An id missing from that map gets an empty name, and a missing column gives an
 * empty list.
 */
private final List<FormField> parseUserPicklist(String orgId, String currentColumnName, JSONObject picklistData, String recordId, JSONObject userPickList_ids) throws JSONException {
        List picklist = new ArrayList<>();
        if (picklistData.has(currentColumnName)) {
        JSONObject fieldPicklist = picklistData.getJSONObject(currentColumnName);
        Iterator<String> keys = fieldPicklist.keys();
        while (keys.hasNext()) {
        String userId2 = keys.next();
        String username = "";
        if (userPickList_ids.has(userId2)) {
        username = userPickList_ids.getString(userId2);
        }
        picklist.add(new FormField(orgId, userId2, recordId, username, 0, 16, null));
        }
        }
        return picklist;
        }
/**
 * Turns each current-value entry of a lookup field into a LookUpField, keeping its array index as
 * its position. fieldType chooses which key becomes the value: 17 and 20 use value, 18 and 19 use
 * reference_job_id, 21 joins table_row_id and lookup_column_id, and any other type uses lookup_id.
 * display_value, lookup_id and reference_field_id are passed along for every type.
 */
public final List<LookUpField> parseLookupValues(String portalId, String fieldId, int fieldType, JSONArray valueArray) {
        Iterable indices = RangesKt.until(0, valueArray.length());
        ArrayList destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
        Iterator indexIterator = indices.iterator();
        while (indexIterator.hasNext()) {
        String value;
        int i = ((IntIterator) indexIterator).nextInt();
        JSONObject item = valueArray.optJSONObject(i);
        String lookupID = item.optString("lookup_id");
        String display_reference_field_id = item.optString("reference_field_id");
        String reference_field_id = item.optString("reference_job_id");
        String table_record_id = item.optString("table_row_id");
        String column_id = item.optString("lookup_column_id");
        String id = JsonUtils.optValue(item, "value");
        String value2 = JsonUtils.optValue(item, "display_value");
        switch (fieldType) {
        case 17:
        case 20:
        value = id;
        break;
        case 18:
        case 19:
        value = reference_field_id;
        break;
        case 21:
        // For example, table_row_id 40 and lookup_column_id 3 give "40:3"; missing keys read as
        // empty strings, so both absent give ":".
        value = table_record_id + ':' + column_id;
        break;
        default:
        value = lookupID;
        }
        LookUpField field = new LookUpField(portalId, value, fieldId, value2, lookupID, i, display_reference_field_id);
        destination.add(field);
        }
        return destination;
        }

/**
 * Parses the whole response and reports through the callback. Required keys throw JSONException
 * when missing, and that is reported as AppException(3). These are transition_fields,
 * currentValues, client_scripts, layout_id and layout_name, and for each field customfield_id,
 * is_visible, is_mandatory, column_name, data_type, field_type and picklist_details. Optional
 * objects fall back to empty ones. A layout that ends with no fields, counting subform header
 * fields, is reported as AppException(9).
 */
@Override
public void parse() {
        try {
                String response = this.getResponse();
                JSONObject responseObject = new JSONObject(response);
                JSONArray layoutFields = responseObject.getJSONArray("transition_fields");
                JSONObject phNumbersLocale = responseObject.optJSONObject("phone_number_locales");
                JSONArray currentValuesArray = responseObject.getJSONArray("currentValues");
                JSONObject clientScript = responseObject.getJSONObject("client_scripts");
                // Default script text with empty onChangeElementVsScripts and typeVsOrderedScripts
                // objects, kept when conditional_scripts is absent.
                String overallScript = FormLayoutLoader.Companion.defaultScripts();
                JSONObject subFormsJSON = responseObject.optJSONObject("subform_details");
                if (subFormsJSON == null) {
                subFormsJSON = new JSONObject();
                }
                // A present conditional_scripts replaces the default with the object's text; if
                // the key holds something other than an object, the text becomes "{}" rather than
                // the default.
                if (responseObject.has("conditional_scripts")) {
                        JSONObject scripts = responseObject.optJSONObject("conditional_scripts");
                        overallScript = scripts != null ? scripts.toString() : null;
                        if (overallScript == null) {
                                overallScript = new JSONObject().toString();
                                }
                        }
                        JSONObject multiPicklistDetails = responseObject.optJSONObject("sf_multipicklist");
                        if (multiPicklistDetails == null) {
                                multiPicklistDetails = new JSONObject();
                                }
                                JSONObject userPickList = responseObject.optJSONObject("sf_userpicklist");
                                if (userPickList == null) {
                                        userPickList = new JSONObject();
                                        }
                                        JSONObject picklist = responseObject.optJSONObject("sf_picklist");
                                        if (picklist == null) {
                                                picklist = new JSONObject();
                                                }
                                                // currentValues is a list of objects merged into one
                                                // map that fields read by column name. A later entry
                                                // overwrites an earlier key, so
                                                // [{"a":1},{"a":2,"b":3}] gives {"a":2,"b":3}.
                                                JSONObject currentValuesJson = new JSONObject();
                                                Iterable valueIndices = RangesKt.until(0, currentValuesArray.length());
                                                Collection mergeResults = new ArrayList(CollectionsKt.collectionSizeOrDefault(valueIndices, 10));
                                                Iterator iterator = valueIndices.iterator();
                                                while (iterator.hasNext()) {
                                                        int i2 = ((IntIterator)iterator).nextInt();
                                                        JSONObject it = currentValuesArray.optJSONObject(i2);
                                                        Iterator<String> keys = it.keys();
                                                        while (keys.hasNext()) {
                                                                String keys2 = keys.next();
                                                                currentValuesJson.put(keys2, it.opt(keys2));
                                                                }
                                                                mergeResults.add(Unit.INSTANCE);
                                                                }
                                                                String str2 = responseObject.getString("layout_id");
                                                                String layoutName = responseObject.getString("layout_name");
                                                                responseObject.optString("parent_layout_id");
                                                                List fields = new ArrayList<>();
                                                                int fieldCount = layoutFields.length();
                                                                // Each field's index i3 is stored with it, so fields
                                                                // keep the order of transition_fields.
                                                                for (int i3 = 0; i3 < fieldCount; i3++) {
                                                                        JSONObject obj = layoutFields.getJSONObject(i3);
                                                                        String customField_id = obj.getString("customfield_id");
                                                                        boolean isVisible = obj.getBoolean("is_visible");
                                                                        String str4 = obj.optString("phone_country_code");
                                                                        boolean is_mandatory = obj.getBoolean("is_mandatory");
                                                                        String column_name = obj.getString("column_name");
                                                                        String alias_name = obj.optString("alias_name");
                                                                        if (Intrinsics.areEqual(alias_name, "null")) {
                                                                                alias_name = obj.optString("field_name");
                                                                                if (alias_name == null) {
                                                                                        alias_name = "";
                                                                                }
                                                                        }
                                                                        int data_type = obj.getInt("data_type");
                                                                        boolean E = obj.optBoolean("is_encrypted");
                                                                        boolean P = obj.optBoolean("is_pii");
                                                                        JSONArray permArray = obj.optJSONArray("profilefieldpermissionmap_details");
                                                                        JSONObject permObject;
                                                                        int permission = permArray != null && (permObject = permArray.optJSONObject(0)) != null ? permObject.optInt("permission") : 2;
                                                                        JSONObject rule = obj.optJSONObject("validation_rule");
                                                                        String field_name = obj.optString("field_name");
                                                                        int display_format = obj.optInt("display_format");
                                                                        String currency_type = obj.optString("currency_type");
                                                                        // The currency value is read from the merged current
                                                                        // values under the column named by
                                                                        // currency_type_column, not from this field's own
                                                                        // column.
                                                                        String currencyValue = currentValuesJson.optString(obj.optString("currency_type_column"));
                                                                        CurrencyType currencyTypes = new CurrencyType(currencyValue, currency_type);
                                                                        ValidationRule validationRole = null;
                                                                        if (rule != null) {
                                                                                String condition = rule.optString("condition");
                                                                                JSONArray rValue = rule.optJSONArray("value");
                                                                                if (rValue != null) {
                                                                                        String rule_min_value = rValue.optString(0);
                                                                                        String rule_max_value = rValue.optString(1);
                                                                                        validationRole = new ValidationRule(this.portalId, str2, customField_id, condition, rule_min_value, rule_max_value);
                                                                                } else {
                                                                                        String period = rule.optString("period");
                                                                                        String value = rule.optString("value");
                                                                                        validationRole = new ValidationRule(this.portalId, str2, customField_id, condition, period, value);
                                                                                }
                                                                                }
                                                                                JSONArray picklistArray = obj.getJSONArray("picklist_details");
                                                                                int fieldTypeInt = Intrinsics.areEqual(column_name, "attachments") ? 7 : obj.getInt("field_type");
                                                                        Boolean boolean_persistent = LookupUtils.isLookupType(fieldTypeInt) ? Boolean.valueOf(display_format == 0) : null;
                                                                String value = FieldTypesKt.isSelectType(fieldTypeInt) ? obj.optString("default_value_long") : obj.optString("default_value");
                                                                // Static options come from picklist_details in array
                                                                // order, each carrying its index.
                                                                Iterable picklistIndices = RangesKt.until(0, picklistArray.length());
                                                                Collection destination = new ArrayList();
                                                                Iterator iterator2 = picklistIndices.iterator();
                                                                while (iterator2.hasNext()) {
                                                                        int p = ((IntIterator)iterator2).nextInt();
                                                                        JSONObject item = picklistArray.getJSONObject(p);
                                                                        String id = item.optString("picklist_id");
                                                                        String recordId = item.optString("customfield_id");
                                                                        String value2 = item.optString("value");
                                                                        FormField it2 = new FormField(this.portalId, id, recordId, value2, p);
                                                                        destination.add(it2);
                                                                        }
                                                                        List picklist2 = (List)destination;
                                                                        String currentValue;
                                                                        // Lookup fields append their current values as
                                                                        // LookUpFields to the same option list, and the
                                                                        // current value becomes their record ids joined with
                                                                        // ", ". Ids 11 and 12 give "[11, 12]" from toString,
                                                                        // trimmed to "11, 12"; no values give an empty
                                                                        // string.
                                                                        if (LookupUtils.isLookupType(fieldTypeInt)) {
                                                                        JSONArray currentValueArray = currentValuesJson.optJSONArray(column_name);
                                                                        if (currentValueArray == null) {
                                                                                currentValueArray = new JSONArray();
                                                                        }
                                                                        List lookupFields = parseLookupValues(this.portalId, customField_id, fieldTypeInt, currentValueArray);
                                                                        picklist2.addAll(lookupFields);
                                                                        Collection recordIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(lookupFields, 10));
                                                                        Iterator iterator3 = lookupFields.iterator();
                                                                        while (iterator3.hasNext()) {
                                                                                recordIds.add(((LookUpField) iterator3.next()).getRecordId());
                                                                                }
                                                                                currentValue = StringsKt.removeSuffix(StringsKt.removePrefix(recordIds.toString(), "["), "]");
                                                                                } else {
                                                                                currentValue = currentValuesJson.optString(column_name);
                                                                                }
                                                                        PhoneNumberFormat phoneNumberFormat = null;
                                                                        // For type 25 a country code of -1 takes the dialing
                                                                        // code from the current value. Any other code is
                                                                        // looked up in phone_number_locales, and +1 is used
                                                                        // when the locales object or the entry is missing.
                                                                        if (fieldTypeInt == 25 && str4 != null) {
                                                                                if (Intrinsics.areEqual(str4, "-1")) {
                                                                                        String phoneCode = JsonUtils.extractPhoneCode(currentValue);
                                                                                        phoneNumberFormat = new PhoneNumberFormat(str4, phoneCode);
                                                                                } else {
                                                                                        String phoneCode = phNumbersLocale != null ? phNumbersLocale.optString(str4, null) : null;
                                                                                        if (phoneCode == null) {
                                                                                                phoneCode = "+1";
                                                                                        }
                                                                                        phoneNumberFormat = new PhoneNumberFormat(str4, phoneCode);
                                                                                }
                                                                                }
                                                                                // Type 25 values are then passed through
                                                                                // stripEnclosed with parentheses, after the dialing
                                                                                // code was taken from the unstripped text.
                                                                                if (fieldTypeInt == 25) {
                                                                                        currentValue = JsonUtils.stripEnclosed(currentValue.toString(), '(', ')');
                                                                                }
                                                                        String str5 = alias_name;
                                                                        // The section id slot is null here, where subform
                                                                        // header fields pass their parent_section_id.
                                                                        LayoutField it2 = new LayoutField(this.portalId, customField_id, column_name, str5, fieldTypeInt, data_type, false, E, P, permission, currentValue, (List<FormField>)picklist2, str2, null, isVisible, is_mandatory, value, i3, field_name, currencyTypes, null, boolean_persistent, validationRole, false, phoneNumberFormat, 9445440, null);
                                                                        fields.add(it2);
                                                                        }
                                                                        // Must run after the main loop because it appends
                                                                        // subform header fields to fields and matches
                                                                        // subform cells against the fields already there.
                                                                        List<SubFormLayout> sections = parseSections(subFormsJSON, this.portalId, str2, fields, multiPicklistDetails, userPickList, picklist);
                                                                List<Section> sectionsCopied = copySections(sections);
                                                                // Phone locales are parsed separately for the
                                                                // callback; a missing object gives the parser an
                                                                // empty one.
                                                                List phoneNumbers = new PhoneNumberParser(phNumbersLocale != null ? phNumbersLocale : new JSONObject()).parsePhoneNumbers();
                                                                // Checked after parseSections, so a layout whose
                                                                // only fields come from subform headers still loads.
                                                                if (!fields.isEmpty()) {
                                                                        ResultCallbacks.ModuleCallback moduleCallback2 = this.callback;
                                                                        // The layout carries both the Section copies and the
                                                                        // full SubFormLayouts.
                                                                        CustomLayout layout2 = new CustomLayout(this.portalId, str2, layoutName, 0, 2, fields, sectionsCopied, sections, false, null, 768, null);
                                                                        String clientScript2 = clientScript.toString();
                                                                        moduleCallback2.onLoaded(layout2, (String)overallScript, clientScript2, phoneNumbers);
                                                                } else {
                                                                        this.callback.onError(new AppException(9));
                                                                }
                                                                }catch (JSONException e) {
                this.callback.onError(new AppException(3));
        }
        }

/**
 * Holds the default conditional-script text; the private constructor leaves Companion as the only
 * instance.
 */
public static final class ScriptDefaults {
        private ScriptDefaults() {}

/**
 * Returns a JSON object holding empty onChangeElementVsScripts and typeVsOrderedScripts objects,
 * as text. The catch exists only because put declares the checked JSONException.
 */
public final String defaultScripts() {
        try {
        JSONObject temp = new JSONObject();
        JSONObject jObjOnFieldChange = new JSONObject();
        temp.put("onChangeElementVsScripts", jObjOnFieldChange);
        JSONObject jObjOnFieldTypeChange = new JSONObject();
        temp.put("typeVsOrderedScripts", jObjOnFieldTypeChange);
        String result = temp.toString();
        return result;
        } catch (JSONException e) {
        throw rethrowUnchecked(e);
        }
        }

        // Rethrows a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception is thrown unchanged. T is
        // inferred as an unchecked type at the call site, and the RuntimeException return type
        // lets callers write throw so flow analysis ends there.
        throw (T) thrown;
        }
        }
 }
