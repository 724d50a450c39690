/*
 * Builds a CustomLayout from a layout response. The layout holds its sections, the fields of each
 * section with their current values taken from the "data" object, and the rows of subform
 * sections. parse first turns data.attachment_details into Attachment objects so attachment fields
 * can pick theirs by key. It then walks section_details and each section's
 * sectionfieldmap_details, deriving type, permission, validation rule, default and value for every
 * LayoutField. Subform sections reuse the fields already collected for their section id to build
 * one SubFormRow per entry under that id in data. A date-time cell that fails to parse is patched
 * later through requestAttachmentDetails and parseDateTime, while the layout itself goes to
 * onSuccess, or a JSONException to onFailure.
 */
package app.welravio;

import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import api.response.ApiResponseParser;
import api.response.BaseTask;
import api.response.JsonUtils;
import app.attachment.model.Attachment;
import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.jobs2.FieldParsers;
import app.util2.DateUtilsKt;
import app.util2.FieldTypesKt;
import app.util2.LookupUtils;
import app.util2.PortalUtilsKt;
import app.util2.PrefsUtils;
import callbacks.ResultCallbacks;
import com.zoho.zohoflow.ServiceFactory;
import form.field.CurrencyType;
import form.field.CustomLayout;
import form.field.LayoutField;
import form.field.PhoneNumberFormat;
import form.field.Section;
import form.field.SubFormLayout;
import form.field.SubFormRow;
import form.field.ValidationRule;
import kotlin.jvm.functions.Function1;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.model.OrgDetail;
import portal.usecase.FetchOrgDetailUseCase;
import kotlin.Unit;

public final class WelraVioFieldsParser extends BaseTask {

    private final String portalId;
    /**
     * Id stamped onto every Attachment that parseAttachments builds.
     */
    private final String welraVioId;
    private final ResultCallbacks.ObjectCallback callback;


    public WelraVioFieldsParser(@NonNull String response,
                                @NonNull String portalId,
                                @NonNull String welraVioId,
                                @NonNull ResultCallbacks.ObjectCallback callback) {
        super(response);
        this.portalId = portalId;
        this.welraVioId = welraVioId;
        this.callback = callback;
    }

    /**
     * Fetches the org detail for portalId on the task runner and invokes callback with it on
     * success, or with null on failure, so callers must handle a null OrgDetail.
     */
    private void requestAttachmentDetails(Function1<OrgDetail, Unit> callback) {
        FetchOrgDetailUseCase useCase = ServiceFactory.provideFetchOrgDetailUseCase();
        ServiceFactory.provideTaskRunner().execute(useCase,
                new FetchOrgDetailUseCase.OrgDetailRequest(0, portalId),
                new BackgroundTask.TaskCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        // The result is cast to OrgDetailResponse, and onResponse only unwraps
                        // getOrgDetail for the callback.
                        onResponse((FetchOrgDetailUseCase.OrgDetailResponse) response);
                    }

                    public void onResponse(@NonNull FetchOrgDetailUseCase.OrgDetailResponse response) {
                        callback.invoke(response.getOrgDetail());
                    }

                    @Override
                    public void onFailure(AppException error) {
                        callback.invoke(null);
                    }
                });
    }

    /**
     * Puts the value, parsed with the org's "date time" pattern, in place of the row's cell at
     * index cell. A null org detail, as passed after a failed fetch, skips parsing. A value that
     * does not match the pattern is ignored.
     */
    private static Unit parseDateTime(String value, OrgDetail orgDetail, List row, int cell) {
        if (orgDetail != null) {
            try {
                // The replacement is a copy of the current LayoutField with the parsed millis as a
                // string for its value. The pattern is the date format, a space, then the time
                // format. cell must still be a valid index in row.
                row.set(cell, LayoutField.copy$default((LayoutField) row.get(cell), null, null, null, null, 0, 0, false, false, false, 0,
                        String.valueOf(DateUtilsKt.parseMillisDefaults$default(value, orgDetail.getDateFormat() + " " + orgDetail.getTimeFormat(), null, 2, null)),
                        null, null, null, false, false, null, 0, null, null, null, null, null, false, null, 33553407, null));
            } catch (ParseException e) {
            }
        }
        // Returning Unit lets this method serve as the Function1<OrgDetail, Unit> given to
        // requestAttachmentDetails.
        return Unit.INSTANCE;
    }

    /**
     * Reads each entry of data.attachment_details, whose keys are attachment keys, into an
     * Attachment in the order JSONObject.keys gives. A missing or non-object attachment_details
     * gives an empty list, a non-object entry becomes an Attachment built from default values, and
     * a JSONException returns an empty list instead of failing parse.
     */
    private List parseAttachments(String data, String welraVioId) {
        try {
            List attachments = new ArrayList();
            JSONObject dataObj = new JSONObject(data);
            JSONObject attachmentDetails = dataObj.optJSONObject("attachment_details") != null
                    ? dataObj.optJSONObject("attachment_details")
                    : new JSONObject();
            Iterator keys = attachmentDetails.keys();

            while (keys.hasNext()) {
                String key = (String) keys.next();

                JSONObject detailsObj = attachmentDetails.optJSONObject(key) != null
                        ? attachmentDetails.optJSONObject(key)
                        : new JSONObject();
                String authorName = detailsObj.optString("author_name");
                String CREATED_TIME = detailsObj.optString("created_time");
                String fileName = detailsObj.optString("file_name");
                String typeVal = detailsObj.optString("type_value");
                long fileSize = detailsObj.optLong("file_size");
                String url = detailsObj.optString("attachment_url");
                String contentType = detailsObj.optString("content_type");
                String ADDED_VIA = detailsObj.optString("added_via");
                int type = detailsObj.optInt("attachment_type");
                String attachmentId = detailsObj.optString("attachment_id");
                String authorId = detailsObj.optString("author_id");
                // extension_attachment_details holds JSON as text, and only its view_url is used.
                String ext_details = detailsObj.optString("extension_attachment_details");

                JSONObject ext_value = null;

                // When the text is missing, optString gives "" and the constructor throws, leaving
                // ext_value null and view_url empty.
                try {
                    ext_value = new JSONObject(ext_details);
                } catch (JSONException e) {
                }

                String view_url = ext_value != null ? ext_value.optString("view_url") : "";

                // The map key is stored as the attachment key, which parse later matches against
                // the keys listed in a field's value.
                Attachment newAttachment =
                        new Attachment(
                                portalId,
                                welraVioId,
                                key,
                                attachmentId,
                                url,
                                type,
                                typeVal,
                                contentType,
                                fileName,
                                fileSize,
                                authorId,
                                authorName,
                                CREATED_TIME,
                                ADDED_VIA,
                                view_url);
                attachments.add(newAttachment);
            }

            return attachments;
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }

    @Override
    public void parse() {
        try {
            String responseString = getResponse();

            JSONObject jsonrootObject = new JSONObject(responseString);
            // getJSONObject makes "data" required, so without it the whole parse fails with
            // AppException(3).
            JSONObject data = jsonrootObject.getJSONObject("data");
            String layoutId = jsonrootObject.optString("layout_id");
            String layoutName = jsonrootObject.optString("layout_name");
            boolean isActive = jsonrootObject.optBoolean("is_active");
            int layoutType = jsonrootObject.optInt("layout_type");

            // data is written back to text and parsed again inside parseAttachments.
            List attachments = parseAttachments(data.toString(), welraVioId);

            //CustomLayout details
            JSONArray jsonArray = jsonrootObject.getJSONArray("section_details");
            // Optional map from a field's phone_country_code to the code stored in its
            // PhoneNumberFormat; it is read only for phone fields.
            JSONObject phoneLocales = jsonrootObject.optJSONObject("phone_number_locales");

            //CustomLayout details
            List sectionList = new ArrayList();
            // Fields of every section go into this one flat list, which subform sections later
            // scan by section id.
            List layoutFieldList = new ArrayList();
            // Collects one SubFormLayout per subform section.
            List subLayoutList = new ArrayList();

            // Sections are read in array order, and the index i becomes each Section's position.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String sectId = jsonObject.optString("section_id");
                String secName = jsonObject.optString("section_name");
                boolean isDefault = jsonObject.optBoolean("is_default");
                boolean isSubform = jsonObject.optBoolean("is_subform");

                String sectionLayoutId = jsonObject.optString("layout_id");
                // sectionfieldmap_details is required in each section; its absence fails the whole
                // parse.
                JSONArray mapDetailsArray = jsonObject.getJSONArray("sectionfieldmap_details");

                // Created once per section, so each SubFormLayout only receives its own section's
                // rows.
                List subLayoutRowList = new ArrayList();

                for (int ii = 0; ii < mapDetailsArray.length(); ii++) {
                    JSONObject mapDetailsObject = mapDetailsArray.optJSONObject(ii);

                    String customFieldId = mapDetailsObject.optString("customfield_id");
                    boolean isVisible = mapDetailsObject.optBoolean("is_visible");
                    String countryCode = mapDetailsObject.optString("phone_country_code");
                    boolean isMandatory = mapDetailsObject.optBoolean("is_mandatory");
                    String fieldName = mapDetailsObject.optString("field_name");
                    int sequence = mapDetailsObject.optInt("sequence");
                    String currencyType = mapDetailsObject.optString("currency_type");
                    // display_format feeds weblink below, and a missing value reads as 0.
                    int isAddable = mapDetailsObject.optInt("display_format");

                    // customfield_details is required, but only its first element is used. A
                    // missing or non-object first element gives an empty object, so every derived
                    // value falls back to its opt default.
                    JSONArray customFieldArray = mapDetailsObject.getJSONArray("customfield_details");
                    JSONObject dataObject = customFieldArray.optJSONObject(0) != null
                            ? customFieldArray.optJSONObject(0)
                            : new JSONObject();
                    String columnName = dataObject.optString("column_name");
                    // The mapped field type is also the key under which the field's value is read
                    // from data.
                    String fieldType = ApiResponseParser.mapColumnToFieldType(columnName, isSubform);
                    String fieldAliasName = dataObject.optString("alias_name");
                    int dataType = dataObject.optInt("data_type");
                    // lockedLk is true only when entity_type is exactly 1.
                    boolean lockedLk = dataObject.optInt("entity_type") == 1;
                    String currencyTypeCol = dataObject.optString("currency_type_column");
                    // The currency value is read from data under the column that
                    // currency_type_column names.
                    String currencyTypeVal = data.optString(currencyTypeCol);
                    boolean isEncrypt = dataObject.optBoolean("is_encrypted");
                    boolean isMasked = dataObject.optBoolean("is_pii");

                    JSONArray permissionArray = dataObject.optJSONArray("profilefieldpermissionmap_details");
                    // Permission is 2 when there is no permission array or its first entry is not
                    // an object. An entry without "permission" gives 0.
                    int fieldPermission = 2;

                    if (permissionArray != null) {
                        JSONObject permissionObj = permissionArray.optJSONObject(0);
                        fieldPermission = permissionObj != null
                                ? permissionObj.optInt("permission")
                                : 2;
                    }

                    CurrencyType currencyField = new CurrencyType(currencyTypeVal, currencyType);
                    // A column that maps to "attachments" is always type 7, whatever field_type
                    // says.
                    int type = Intrinsics.areEqual(fieldType, "attachments")
                            ? 7
                            : dataObject.optInt("field_type");

                    // weblink stays null for types that isVersionSupported rejects. Otherwise it
                    // is true only when display_format is 0 or missing.
                    Boolean weblink = PortalUtilsKt.isVersionSupported(type) ? isAddable == 0 : null;

                    JSONObject validationRuleValue = mapDetailsObject.optJSONObject("validation_rule");
                    ValidationRule validationRule = null;

                    if (validationRuleValue != null) {
                        String condition = validationRuleValue.optString("condition");
                        JSONArray ruleValueArray = validationRuleValue.optJSONArray("value");
                        JSONArray ruleValueLongArray = validationRuleValue.optJSONArray("value_long");
                        String minValue = "";
                        String maxValue = "";

                        // Bounds from value_long take priority. The value array below fills a
                        // bound only where the value_long entry is the literal "null" or passes
                        // StringsKt.isBlank.
                        if (ruleValueLongArray != null) {
                            minValue = ruleValueLongArray.optString(0);
                            maxValue = ruleValueLongArray.optString(1);
                        }

                        // With a value array the rule holds min and max bounds. Example:
                        // value_long ["10", "null"] and value ["1", "20"] give min "10" and max
                        // "20". Without value_long both bounds come from value.
                        if (ruleValueArray != null) {
                            if (kotlin.text.StringsKt.isBlank(minValue) || Intrinsics.areEqual(minValue, "null")) {
                                minValue = ruleValueArray.optString(0);
                            }

                            if (kotlin.text.StringsKt.isBlank(maxValue) || Intrinsics.areEqual(maxValue, "null")) {
                                maxValue = ruleValueArray.optString(1);
                            }

                            validationRule = new ValidationRule(portalId, layoutId, customFieldId, condition, minValue, maxValue);
                        } else {
                            String dateLimitUnit = validationRuleValue.optString("period");
                            String dateLimitValue = validationRuleValue.optString("value_long", validationRuleValue.optString("value"));
                            validationRule = new ValidationRule(portalId, layoutId, customFieldId, condition, dateLimitUnit, dateLimitValue);
                        }
                    }

                    String defaultValue;

                    // Select types take their default from default_value_long, and every other
                    // type from default_value.
                    if (FieldTypesKt.isSelectType(type)) {
                        defaultValue = dataObject.optString("default_value_long");
                    } else {
                        defaultValue = dataObject.optString("default_value");
                    }

                    List dataList = dataObject.optJSONArray("picklist_details") != null
                            ? FieldParsers.parsePickLists(portalId, dataObject.optJSONArray("picklist_details"))
                            : new ArrayList();
                    // Lookup types other than 17 and 20 read their value objects under this key,
                    // the field type followed by "_name".
                    String customfieldsFieldKey = fieldType + "_name";
                    Object value = "";

                    // Types 11 and 7 hold a list of Attachment copies, one for each key in
                    // data[fieldType] that matches a parsed attachment. The list follows the data
                    // array's order, unmatched keys are dropped, and a missing array gives an
                    // empty list.
                    if (type == 11 || type == 7) {
                        JSONArray arrayData = data.optJSONArray(fieldType);
                        List matchingAttachments = new ArrayList();

                        if (arrayData != null) {
                            for (int k = 0; k < arrayData.length(); k++) {
                                String key = arrayData.optString(k);

                                Attachment matchedAttachment = null;
                                for (Object candidate : attachments) {
                                    if (Intrinsics.areEqual(((Attachment) candidate).getAttachmentKey(), key)) {
                                        matchedAttachment = (Attachment) candidate;
                                        break;
                                    }
                                }

                                if (matchedAttachment != null) {
                                    // A copy, not the parsed Attachment itself, goes into the
                                    // value, with fieldType passed to it. The same attachment can
                                    // therefore appear in several fields.
                                    matchingAttachments.add(Attachment.copyWithDefaults$default(
                                            matchedAttachment,
                                            null,
                                            null,
                                            fieldType,
                                            null,
                                            null,
                                            0,
                                            null,
                                            null,
                                            null,
                                            0L,
                                            null,
                                            null,
                                            null,
                                            null,
                                            null,
                                            32763,
                                            null)
                                    );
                                }
                            }
                        }

                        value = matchingAttachments;
                    } else {
                        // Types inside the lookup range become one comma-separated string. If the
                        // array they read is missing, value stays "".
                        kotlin.ranges.IntRange lookupTypeRange = LookupUtils.getLookupFieldTypeRange();
                        int first = lookupTypeRange.getFirst();
                        if (type <= lookupTypeRange.getLast() && first <= type) {
                            switch (type) {
                                case 17:
                                // Types 17 and 20 join the plain entries of data[fieldType], so
                                // ["a", "b", "c"] gives "a,b,c" with no trailing comma.
                                case 20: {
                                    JSONArray fieldArray = data.optJSONArray(fieldType);

                                    if (fieldArray != null) {
                                        String joined = "";
                                        for (int index = 0; index < fieldArray.length(); index++) {
                                            joined = joined + fieldArray.optString(index);
                                            if (index != fieldArray.length() - 1) joined = joined + ",";
                                        }
                                        value = joined;
                                    }
                                    break;
                                }
                                default: {
                                    JSONArray lookupArray = data.optJSONArray(customfieldsFieldKey);

                                    if (lookupArray != null) {
                                        String joined = "";
                                        for (int index = 0; index < lookupArray.length(); index++) {
                                            JSONObject fieldArrayObj = lookupArray.optJSONObject(index);
                                            String lookupId = fieldArrayObj.optString("lookup_id");
                                            String refFieldId = fieldArrayObj.optString("reference_field_id");
                                            String referenceJobId = fieldArrayObj.optString("reference_job_id");
                                            String rowExternalId = fieldArrayObj.optString("table_row_id");
                                            String columnExternalId = fieldArrayObj.optString("lookup_column_id");
                                            String displayValue = JsonUtils.getString(fieldArrayObj, "display_value");

                                            // Each lookup object contributes one id:
                                            // reference_job_id for types 18 and 19, table_row_id
                                            // and lookup_column_id joined by ':' for 21, and
                                            // lookup_id otherwise. Example: two type 21 rows give
                                            // "r1:c1,r2:c2".
                                            String field = switch (type) {
                                                case 18, 19 -> referenceJobId;
                                                case 21 -> rowExternalId + ":" + columnExternalId;
                                                default -> lookupId;
                                            };

                                            joined += field;
                                            if (index != lookupArray.length() - 1) joined += ",";
                                        }
                                        value = joined;
                                    }
                                    break;
                                }
                            }
                        } else if (type != 10 && type != 23) {
                            // Types outside the lookup range, other than 10 and 23, keep the data
                            // string as it is.
                            value = JsonUtils.getString(data, fieldType);
                        } else {
                            // Types 10 and 23 keep only the text between the first '[' and the
                            // next ']'. Both "[abc]" and "x[abc]y" give "abc", and text without
                            // brackets stays unchanged.
                            String rawValue = JsonUtils.getString(data, fieldType);
                            String afterBracket = kotlin.text.StringsKt.substringAfter(rawValue, '[', rawValue);
                            value = kotlin.text.StringsKt.substringBefore(afterBracket, ']', afterBracket);
                        }
                    }

                    PhoneNumberFormat countryCodeEntity = null;
                    // Phone fields (type 25) get a PhoneNumberFormat. Country code "-1" is paired
                    // with the normalised number, and any other code with its entry from
                    // phoneLocales.
                    if (type == 25 && countryCode != null) {
                        if (Intrinsics.areEqual(countryCode, "-1")) {
                            String parsedValue = JsonUtils.normalizeNumber(value.toString());
                            countryCodeEntity = new PhoneNumberFormat(countryCode, parsedValue);
                        } else {
                            // "+1" is used when the locales object is missing or lacks the code.
                            String code = phoneLocales != null ? phoneLocales.optString(countryCode, "+1") : "+1";
                            countryCodeEntity = new PhoneNumberFormat(countryCode, code);
                        }
                    }

                    if (type == 25) {
                        // This runs after the PhoneNumberFormat above is built, so the "-1" case
                        // normalised the value before parentheses were stripped.
                        value = JsonUtils.stripDelimiters(value.toString(), '(', ')');
                    }

                    // The picklist is passed as a mutable copy of dataList.
                    LayoutField newLayoutField =
                            new LayoutField(
                                    portalId,
                                    customFieldId,
                                    fieldType,
                                    fieldAliasName,
                                    type,
                                    dataType,
                                    lockedLk,
                                    isEncrypt,
                                    isMasked,
                                    fieldPermission,
                                    value,
                                    kotlin.collections.CollectionsKt.toMutableList((java.util.Collection) dataList),
                                    sectionLayoutId,
                                    sectId,
                                    isVisible,
                                    isMandatory,
                                    defaultValue,
                                    sequence,
                                    fieldName,
                                    currencyField,
                                    null,
                                    weblink,
                                    validationRule,
                                    false,
                                    countryCodeEntity,
                                    9437184,
                                    null
                            );

                    layoutFieldList.add(newLayoutField);
                }

                // Subform fields are taken from layoutFieldList by section id. A section id
                // repeated across sections would also pick up the earlier section's fields.
                if (isSubform) {
                    int subForm_Tbl = jsonObject.optInt("subform_table");
                    List subfields = new ArrayList();

                    for (Object o : layoutFieldList) {
                        LayoutField field = (LayoutField) o;
                        if (Intrinsics.areEqual(field.getSectionIdValue(), sectId)) {
                            subfields.add(field);
                        }
                    }

                    // Rows come from data under the section id; without that key the subform is
                    // still added, with no rows.
                    if (data.has(sectId)) {
                        JSONArray array = data.getJSONArray(sectId);

                        for (int index = 0; index < array.length(); index++) {
                            JSONObject rowobject = array.optJSONObject(index);
                            JSONArray nameArray = rowobject.names() != null
                                    ? rowobject.names()
                                    : new JSONArray();
                            List tableRecords = new ArrayList();

                            // Each key in a row is matched to a subfield by column name. Keys with
                            // no subfield are skipped, so a row holds only known columns, in the
                            // order names() gives.
                            for (int a = 0; a < nameArray.length(); a++) {
                                String name = nameArray.optString(a);
                                LayoutField subField = null;
                                for (Object candidate : subfields) {
                                    if (Intrinsics.areEqual(((LayoutField) candidate).getColumnName(), name)) {
                                        subField = (LayoutField) candidate;
                                        break;
                                    }
                                }
                                String dataValue = rowobject.optString(name);
                                Object originalValue = dataValue;

                                if (subField != null) {
                                    // Cells whose subfield reports getMinLength() of 5 are parsed
                                    // with the current org's stored date and time formats into
                                    // millis, kept as a string.
                                    if (subField.getMinLength() == 5) {
                                        try {
                                            originalValue = String.valueOf(DateUtilsKt.parseMillisDefaults$default(dataValue, PrefsUtils.getCurrentOrgDateFormat() + " " +
                                                            PrefsUtils.getCurrentOrgTimeFormat(),
                                                    null, 2, null));
                                        } catch (ParseException e1) {
                                            // On a parse failure the stored value is
                                            // Unit.INSTANCE, and the org detail is requested in
                                            // the background. The value parsed with it then takes
                                            // this cell's place in the row.
                                            int cell = tableRecords.size();
                                            // The lambda keeps this row's tableRecords list, so
                                            // the later replacement lands in the same list the
                                            // SubFormRow holds. If the fetch fails it gets null,
                                            // and Unit.INSTANCE stays in the cell.
                                            requestAttachmentDetails(remoteValue -> parseDateTime(dataValue, remoteValue, tableRecords, cell));
                                            originalValue = Unit.INSTANCE;
                                        }
                                    }

                                    // Each cell is a copy of its subfield with the row's value in
                                    // place of the field's own.
                                    LayoutField field =
                                            LayoutField.copy$default(
                                                    subField,
                                                    null,
                                                    null,
                                                    null,
                                                    null,
                                                    0,
                                                    0,
                                                    false,
                                                    false,
                                                    false,
                                                    0,
                                                    originalValue,
                                                    null,
                                                    null,
                                                    null,
                                                    false,
                                                    false,
                                                    null,
                                                    0,
                                                    null,
                                                    null,
                                                    null,
                                                    null,
                                                    null,
                                                    false,
                                                    null,
                                                    33553407,
                                                    null);

                                    tableRecords.add(field);
                                }
                            }

                            // The row id is the row's position in the data array as text, such as
                            // "0" or "1".
                            subLayoutRowList.add(new SubFormRow(portalId, sectId, String.valueOf(index), tableRecords));
                        }

                        subLayoutList.add(new SubFormLayout(portalId, sectionLayoutId, sectId, secName, subForm_Tbl, 0, subfields, subLayoutRowList, false, 256, null));
                    } else {
                        // A subform with no data still gets a SubFormLayout, with its fields and
                        // an empty row list.
                        subLayoutList.add(new SubFormLayout(portalId, sectionLayoutId, sectId, secName, subForm_Tbl, 0, subfields, subLayoutRowList, false, 256, null));
                    }
                }

                // The loop index i is passed as the section's position.
                Section newSection = new Section(
                        portalId,
                        sectId,
                        secName,
                        isDefault,
                        isSubform,
                        i,
                        sectionLayoutId,
                        false,
                        false,
                        384,
                        null);

                sectionList.add(newSection);
            }

            // UserLayout - Draft

            CustomLayout userLayout =
                    new CustomLayout(portalId,
                            layoutId,
                            layoutName,
                            layoutType,
                            2,
                            layoutFieldList,
                            sectionList,
                            subLayoutList,
                            isActive,
                            null,
                            512,
                            null);

            // The layout carries the flat field list of all sections, the sections in array order
            // and one SubFormLayout per subform section.
            callback.onSuccess(userLayout);
        } catch (JSONException e) {
            // Only a JSONException is caught here, and this fixed message replaces the exception's
            // own.
            callback.onFailure(new AppException(3)
                    .setErrorMessage("WelraVio Fields parser failed"));
        }
    }
}
