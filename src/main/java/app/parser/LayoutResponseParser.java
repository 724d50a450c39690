/*
 * Turns a layout JSON response into a CustomLayout holding its fields, sections and subform
 * layouts, and reports the outcome through the object callback. parse first hands any currency
 * types and phone number locales to their own parsers and callbacks. It then fails with the parsed
 * API error, or code 6, when section_details is missing. Each section not marked unused adds one
 * LayoutField per field map to a single flat list, a SubFormLayout when it is a subform, and a
 * Section. Success passes a Pair of the layout and the raw response, and a JSONException becomes a
 * failure with code 3.
 */
package app.parser;

import app.contacts.AppException;

import api.response.ApiResponseParser;
import api.response.BaseTask;
import api.response.JsonUtils;
import api.response.LayoutParser;
import api.response.PhoneNumberParser;

import app.jobs2.FieldParsers;

import app.util2.FieldTypesKt;
import app.util2.PortalUtilsKt;

import callbacks.ResultCallbacks;

import form.field.CurrencyType;
import form.field.CustomLayout;
import form.field.LayoutField;
import form.field.PhoneNumberFormat;
import form.field.Section;
import form.field.SubFormLayout;
import form.field.ValidationRule;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.collections.IntIterator;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Results go to the callbacks passed to the constructor; parse returns nothing.
 */
public final class LayoutResponseParser extends BaseTask {

    private final String portalId;
    private final ResultCallbacks.ObjectCallback callback;
    private ResultCallbacks.ListCallback currencyCallback;
    private final ResultCallbacks.ItemListCallback phoneNumberCallback;


    /**
     * Every argument must be non-null, and the response text is held by BaseTask for parse to
     * read.
     */
    public LayoutResponseParser(String response,
                                String portalId,
                                ResultCallbacks.ListCallback currencyCallback,
                                ResultCallbacks.ItemListCallback phoneNumberCallback,
                                ResultCallbacks.ObjectCallback callback) {
        super(response);
        Intrinsics.checkNotNullParameter(response, "response");
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(currencyCallback, "currencyCallback");
        Intrinsics.checkNotNullParameter(phoneNumberCallback, "phoneNumberCallback");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.portalId = portalId;
        this.currencyCallback = currencyCallback;
        this.phoneNumberCallback = phoneNumberCallback;
        this.callback = callback;
    }

    @Override
    public void parse() {
        try {
            // A response that is not a JSON object throws JSONException here, which is reported as
            // code 3.
            JSONObject layoutJson = new JSONObject(getResponse());
            // optString returns "" for a missing key, so ids and names are empty strings rather
            // than null, and the later null checks pass.
            String layoutId = layoutJson.optString("layout_id");
            String layoutName = layoutJson.optString("layout_name");
            boolean isActive = layoutJson.optBoolean("is_active");
            int layoutType = layoutJson.optInt("layout_type");
            layoutJson.optString("layout_job_prefix");
            layoutJson.optString("layout_description");
            JSONArray sectionDetails = layoutJson.optJSONArray("section_details");
            JSONObject phoneNumberLocales = layoutJson.optJSONObject("phone_number_locales");
            List sections = new ArrayList();
            List subFormLayouts = new ArrayList();
            ArrayList layoutFields = new ArrayList();
            JSONArray currencyTypes = layoutJson.optJSONArray("currency_types");

            // These two callbacks fire before section_details is checked, so they can deliver data
            // even when the main callback then reports a failure.
            if (currencyTypes != null) {
               new LayoutParser(currencyTypes).loadCurrencies(currencyCallback);
            }
            if (phoneNumberLocales != null) {
                new PhoneNumberParser(phoneNumberLocales).loadPhoneNumbers(phoneNumberCallback);
            }
            // Without section_details, no layout is built. The API error parsed from the body is
            // reported, or code 6 if none can be parsed.
            if (sectionDetails == null) {
                AppException apiError = ApiResponseParser.parseApiError(getResponse());
                if (apiError == null) {
                    apiError = new AppException(6);
                }
                callback.onFailure(apiError);
                return;
            }
            int length = sectionDetails.length();
            for (int i = 0; i < length; i++) {
                JSONObject sectionJson = sectionDetails.optJSONObject(i);
                // The sequence is made zero-based: 1 becomes 0, and a missing sequence (optInt
                // gives 0) becomes -1.
                int sectionSequence = sectionJson.optInt("sequence") - 1;
                String sectionId = sectionJson.optString("section_id");
                String sectionName = sectionJson.optString("section_name");
                boolean isDefault = sectionJson.optBoolean("is_default");
                boolean isUnused = sectionJson.optBoolean("is_unused");
                boolean isSubform = sectionJson.optBoolean("is_subform");
                String sectionLayoutId = sectionJson.optString("layout_id");
                int subformTable = sectionJson.optInt("subform_table");
                JSONArray fieldMaps = sectionJson.optJSONArray("sectionfieldmap_details");
                // A section without field maps is treated as having none, so it still yields a
                // Section.
                if (fieldMaps == null) {
                    fieldMaps = new JSONArray();
                }
                // Unused sections add no fields, no subform layout and no Section.
                if (isUnused) {
                    continue;
                } else {
                    // Walks the indexes 0 until length, so a field map's position in the array is
                    // not used.
                    Iterator it = RangesKt.until(0, fieldMaps.length()).iterator();
                    while (it.hasNext()) {
                        JSONObject fieldMap = fieldMaps.optJSONObject(((IntIterator) it).nextInt());
                        String customFieldId = fieldMap.optString("customfield_id");
                        int fieldSequence = fieldMap.optInt("sequence");
                        boolean isVisible = fieldMap.optBoolean("is_visible");
                        String phoneCountryCode = fieldMap.optString("phone_country_code");
                        String fieldSectionId = fieldMap.optString("section_id");
                        boolean isMandatory = fieldMap.optBoolean("is_mandatory");
                        fieldMap.optBoolean("is_multiple");
                        String currencyCode = fieldMap.optString("currency_type");
                        int displayFormat = fieldMap.optInt("display_format");
                        JSONArray customFieldDetails = fieldMap.optJSONArray("customfield_details");
                        JSONObject customField;
                        // Only the first customfield_details entry is read. Without one, an empty
                        // object is used, so the values below fall back to "", 0 and false.
                        if (customFieldDetails == null || (customField = customFieldDetails.optJSONObject(0)) == null) {
                            customField = new JSONObject();
                        }
                        String columnName = customField.optString("column_name");
                        String aliasName = customField.optString("alias_name");
                        int entityType = customField.optInt("entity_type");
                        int dataType = customField.optInt("data_type");
                        boolean isEncrypted = customField.optBoolean("is_encrypted");
                        boolean isPii = customField.optBoolean("is_pii");
                        JSONArray permissionDetails = customField.optJSONArray("profilefieldpermissionmap_details");
                        JSONObject permissionJson;
                        int permission;
                        // Permission comes from the first permission map entry, and defaults to 2
                        // when the array or its first object is missing.
                        if (permissionDetails != null && (permissionJson = permissionDetails.optJSONObject(0)) != null) {
                            permission = permissionJson.optInt("permission");
                        } else {
                            permission = 2;
                        }
                        // Pick lists are parsed only when picklist_details is present; otherwise
                        // the field gets an empty list.
                        List pickLists = customField.optJSONArray("picklist_details") != null
                                ? FieldParsers.parsePickLists(portalId, customField.optJSONArray("picklist_details"))
                                : new ArrayList();
                        // Attachment columns always get field type 7.
                        int fieldType = Intrinsics.areEqual(columnName, "attachments")
                                ? 7
                                : customField.optInt("field_type");
                        // For field types that isVersionSupported accepts, the value is TRUE when
                        // display_format is 0 (including when it is missing) and FALSE otherwise.
                        // For other types it is null.
                        Boolean supported = PortalUtilsKt.isVersionSupported(fieldType)
                                ? displayFormat == 0
                                : null;
                        String fieldName = fieldMap.optString("field_name");
                        JSONObject validationJson = fieldMap.optJSONObject("validation_rule");
                        ValidationRule validationRule;
                        // Without a validation_rule object, the field gets a null rule.
                        if (validationJson != null) {
                            String condition = validationJson.optString("condition");
                            JSONArray values = validationJson.optJSONArray("value");
                            JSONArray longValues = validationJson.optJSONArray("value_long");
                            String firstValue = "";
                            String secondValue = firstValue;
                            // value_long is preferred. optString past the end of the array returns
                            // "", so a one-element value_long leaves the second value blank.
                            if (longValues != null) {
                                firstValue = longValues.optString(0);
                                Intrinsics.checkNotNullExpressionValue(firstValue, "optString(...)");
                                secondValue = longValues.optString(1);
                                Intrinsics.checkNotNullExpressionValue(secondValue, "optString(...)");
                                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                            }
                            // Each value falls back to value[i] when its value_long entry is blank
                            // or the text "null". For example, value_long ["null","5"] with value
                            // ["3","4"] gives "3" and "5".
                            if (values != null) {
                                if (kotlin.text.StringsKt.isBlank(firstValue) || Intrinsics.areEqual(firstValue, "null")) {
                                    firstValue = values.optString(0);
                                    Intrinsics.checkNotNullExpressionValue(firstValue, "optString(...)");
                                }
                                if (kotlin.text.StringsKt.isBlank(secondValue) || Intrinsics.areEqual(secondValue, "null")) {
                                    secondValue = values.optString(1);
                                    Intrinsics.checkNotNullExpressionValue(secondValue, "optString(...)");
                                }
                                String portalId = this.portalId;
                                Intrinsics.checkNotNull(layoutId);
                                Intrinsics.checkNotNull(customFieldId);
                                Intrinsics.checkNotNull(condition);
                                validationRule = new ValidationRule(portalId, layoutId, customFieldId, condition, firstValue, secondValue);
                            } else {
                                String portalId = this.portalId;
                                Intrinsics.checkNotNull(layoutId);
                                Intrinsics.checkNotNull(customFieldId);
                                Intrinsics.checkNotNull(condition);
                                // With no value array, the rule holds the period and the
                                // value_long string, or the value string when value_long is
                                // absent, in place of the two bounds.
                                String period = validationJson.optString("period");
                                Intrinsics.checkNotNullExpressionValue(period, "optString(...)");
                                String value = validationJson.optString("value_long", validationJson.optString("value"));
                                Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
                                validationRule = new ValidationRule(portalId, layoutId, customFieldId, condition, period, value);
                            }
                        } else {
                            validationRule = null;
                        }

                        // Select-type fields read their default from default_value_long, and all
                        // other fields from default_value.
                        String defaultValue = FieldTypesKt.isSelectType(fieldType)
                                ? fieldMap.optString("default_value_long")
                                : fieldMap.optString("default_value");
                        // Only field type 25 gets a phone format. A country code of "-1" keeps the
                        // normalized default value. Any other code is looked up in
                        // phone_number_locales with "+1" as the fallback, so a code missing from
                        // the locales gives PhoneNumberFormat(code, "+1").
                        PhoneNumberFormat phoneNumberFormat =
                                fieldType == 25 && phoneCountryCode != null
                                ? Intrinsics.areEqual(phoneCountryCode, "-1")
                                    ? new PhoneNumberFormat(phoneCountryCode, JsonUtils.normalizeNumber(defaultValue.toString()))
                                    : new PhoneNumberFormat(phoneCountryCode, phoneNumberLocales != null
                                        && phoneNumberLocales.has(phoneCountryCode)
                                        ? phoneNumberLocales.optString(phoneCountryCode, "+1")
                                        : "+1")
                                : null;
                        Intrinsics.checkNotNull(currencyCode);
                        // The currency holds only the code from the field map; its first value is
                        // left empty.
                        CurrencyType currencyType = new CurrencyType("", currencyCode);
                        String fieldPortalId = this.portalId;
                        Intrinsics.checkNotNull(customFieldId);
                        Intrinsics.checkNotNull(columnName);
                        Intrinsics.checkNotNull(aliasName);

                        // The trailing mask and marker let the constructor fill its default arguments.
                        LayoutField layoutField = new LayoutField(
                                fieldPortalId,
                                customFieldId,
                                columnName,
                                aliasName,
                                fieldType,
                                dataType,
                                entityType == 1,
                                isEncrypted,
                                isPii,
                                permission,
                                "",
                                CollectionsKt.toMutableList(pickLists),
                                sectionLayoutId,
                                fieldSectionId,
                                isVisible,
                                isMandatory,
                                defaultValue,
                                fieldSequence,
                                fieldName,
                                currencyType,
                                null, supported, validationRule, false,
                                phoneNumberFormat,
                                9437184, null
                        );
                        // Fields of every section go into one list, in section order and then
                        // field map order.
                        layoutFields.add(layoutField);
                    }
                    // A subform section adds a SubFormLayout whose field list starts empty; its
                    // fields stay in the shared layoutFields list.
                    if (isSubform) {
                        SubFormLayout subFormLayout = new SubFormLayout(
                                portalId,
                                layoutId,
                                sectionId,
                                sectionName,
                                subformTable,
                                sectionSequence, new ArrayList(),
                                null,
                                false, 0x180,
                                null
                        );
                        subFormLayouts.add(subFormLayout);
                    }
                    String sectionPortalId = this.portalId;
                    Intrinsics.checkNotNull(sectionId);
                    Intrinsics.checkNotNull(sectionName);
                    Intrinsics.checkNotNull(sectionLayoutId);
                    // A Section is added for every section that is not unused, whether or not it
                    // is a subform.
                    sections.add(
                            new Section(
                                    sectionPortalId,
                                    sectionId,
                                    sectionName,
                                    isDefault,
                                    isSubform,
                                    sectionSequence,
                                    sectionLayoutId,
                                    false, false, 0x180, null
                            ));
                }
            }
            JSONObject commentPermissionJson = layoutJson.optJSONObject("comment_profilefieldpermissionmap_details");
            // The comment permission defaults to 2 when the object or its permission key is
            // missing.
            int commentPermission = commentPermissionJson != null
                    ? commentPermissionJson.optInt("permission", 2)
                    : 2;
            String layoutPortalId = this.portalId;
            Intrinsics.checkNotNull(layoutId);
            Intrinsics.checkNotNull(layoutName);
            String responseString = getResponse();
            CustomLayout layout = new CustomLayout(
                    layoutPortalId,
                    layoutId,
                    layoutName,
                    layoutType,
                    commentPermission,
                    layoutFields,
                    sections,
                    subFormLayouts,
                    isActive,
                    responseString
            );
            // The raw response is passed along with the parsed layout, and the layout also stores
            // it.
            callback.onSuccess(new kotlin.Pair(layout, getResponse()));
        } catch (JSONException unused) {
            // Only JSONException is caught here; other runtime errors while parsing propagate to
            // the caller.
            callback.onFailure(new AppException(3));
        }
    }
}
