/*
 * Turns a job layout JSON response into LayoutField objects and hands them to a result callback
 * instead of returning them. parse() walks the top-level "fields" array and builds one LayoutField
 * per entry, tagged with the layout id given to the constructor. parseLayout() walks
 * layout_details.section_details and each section's sectionfieldmap_details, building a
 * LayoutField per mapped field and a Section per section, then wraps both lists in a CustomLayout.
 * Both methods read file attachments from the same response and give type 11 fields the
 * attachments whose fieldName matches the column. A JSONException in either method is reported as
 * AppException(3) through onFailure.
 */
package app.jobs2

import api.response.ApiResponseParser
import api.response.BaseTask
import api.response.JsonUtils
import app.jobs2.FieldParsers.getCurrencyCountryCode
import app.jobs2.FieldParsers.parseLookupValues
import app.jobs2.FieldParsers.parsePickLists
import app.attachment.model.Attachment
import app.contacts.AppException
import app.util2.isSelectType
import app.util2.isVersionSupported
import app.util2.versionRange
import callbacks.ResultCallbacks
import form.field.CurrencyDisplayFormat
import form.field.CurrencyType
import form.field.CustomLayout
import form.field.LayoutField
import form.field.LookUpField
import form.field.PhoneNumberFormat
import form.field.FormField
import form.field.Section
import form.field.ValidationRule
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the raw response plus the ids that parse() stamps onto every field; assigneeId and teamId
 * are used only by parse(), to fill the record_owner and team_id columns. The callback is used by
 * parse() only, and parseLayout() takes its own.
 */
class LayoutParser(
    response: String,
    private val portalId: String,
    private val layoutId: String,
    private val assigneeId: String,
    private val teamId: String,
    private val callback: ResultCallbacks.ObjectCallback<Collection<LayoutField>>
) :
    BaseTask(response) {

    /**
     * Builds the fields list in response order and sends it to the constructor callback once,
     * after every entry is read, so a JSONException partway through yields onFailure and no
     * partial list.
     */
    override fun parse() {
        try {
            val jsonObject = JSONObject(getResponse())
            val jobDetails: JSONObject = jsonObject.optJSONObject("job_details")
            val fields: JSONArray? = jsonObject.optJSONArray("fields")
            // Attachments are parsed once for the whole response and then filtered per field in
            // the type 11 branch below, so each field does not need its own pass.
            val attachments: Collection<Attachment> = AttachmentsParser(
                getResponse(), portalId, jobDetails.optString("id"), null
            ).parseAttachments() as Collection<Attachment>
            val layoutFields: MutableCollection<LayoutField> = ArrayList()
            for (i in 0 until fields!!.length()) {
                val field: JSONObject = fields.optJSONObject(i)

                // A field has lookup entries only when it carries picklist_details; otherwise it
                // gets a new empty list, so the constructor never sees null here.
                val lookUpFields: MutableList<FormField> =
                    if (field.optJSONArray("picklist_details") != null) {
                        val lookupFieldsCollection = parsePickLists(
                            portalId,
                            field.optJSONArray("picklist_details")
                        )
                        lookupFieldsCollection as MutableList<FormField>
                    } else {
                        ArrayList()
                    }

                val fieldId = field.optString("customfield_id")
                val columnName = field.optString("column_name")
                val aliasName = field.optString("alias_name")
                val fieldName = field.optString("field_name")
                val version = field.optInt("data_type")
                // Only an entity_type of exactly 1 gives true; a missing key reads as 0 and gives
                // false.
                val entityType = field.optInt("entity_type") == 1
                val isVisible = field.optBoolean("is_visible")
                val isMandatory = field.optBoolean("is_mandatory")
                val sequence = field.optInt("sequence")
                val sectionId = field.optString("section_id")
                // Any nonzero is_subformfield counts as a subform field, so 1 and 2 both give
                // true.
                val subForm = field.optInt("is_subformfield") != 0
                val isEncrypted = field.optBoolean("is_encrypted")
                val isPII = field.optBoolean("is_pii")

                val validationRule = field.optString("validation_rule")
                val pfpm: JSONArray? = field.optJSONArray("profilefieldpermissionmap_details")
                val obj: JSONObject? = pfpm?.optJSONObject(0)
                // Permission comes from the first permission map entry. The fallback of 2 applies
                // only when the array or its first element is absent; an entry without a
                // "permission" key gives 0 from optInt.
                val permission = obj?.optInt("permission") ?: 2

                var fieldType = field.optInt("field_type")

                // The attachments column is always treated as field type 7
                if (columnName == "attachments") {
                    fieldType = 7
                }
                // This check runs after the attachments override, so it sees the final field type
                // when choosing between the long and plain default value.
                val defaultValue: String =
                    if (isSelectType(fieldType)) {
                        field.optString("default_value_long")
                    } else {
                        field.optString("default_value")
                    }

                // The first matching branch wins, so a record_owner field whose value reads "null"
                // becomes "" rather than assigneeId. The result is a String for most fields but a
                // list of attachments for type 11.
                val value: Any = when {
                    field.optString("value") == "null" -> ""
                    columnName == "record_owner" -> assigneeId
                    columnName == "team_id" -> teamId

                    fieldType == 11 -> {
                        val fieldAttachments: MutableList<Attachment> = ArrayList()
                        for (attachment in attachments) {
                            if (attachment.fieldName == columnName) {
                                fieldAttachments.add(attachment)
                            }
                        }
                        fieldAttachments
                    }

                    else -> {
                        field.optString("value")
                    }
                }

                // Fields that are not type 12 keep this empty country and currency pair.
                var currencyType = CurrencyType("", "")
                val customFields = field.optJSONArray("customfield_details")
                val customField = customFields?.optJSONObject(0) ?: JSONObject()

                var currencyDisplayFormat: CurrencyDisplayFormat? = null

                // For currency fields the currency type is read from the field itself and the
                // country code from its first customfield_details entry. The display format is
                // looked up in the top-level currency_display_formats object by display_format as
                // text, so display_format 3 reads key "3"; a missing key leaves the format null.
                if (fieldType == 12) {
                    val monetary = field.optString("currency_type")
                    val countryCode = customField.optString("currency_country_code")
                    currencyType = CurrencyType(countryCode, monetary)

                    val formatId = field.optInt("display_format")
                    val currencyDisplayFormats = jsonObject.optJSONObject("currency_display_formats")
                    val displayFormatObj = currencyDisplayFormats?.optJSONObject(formatId.toString())
                    if (displayFormatObj != null) {
                        val displayPattern = displayFormatObj.optString("pattern")
                        val decimalSeparator = displayFormatObj.optString("decimal_seperator")
                        val currencySeparator = displayFormatObj.optString("currency_seperator")
                        // The currency separator is passed before the decimal separator, the
                        // reverse of the order they are read above.
                        currencyDisplayFormat =
                            CurrencyDisplayFormat(
                                formatId.toString(),
                                displayPattern,
                                currencySeparator,
                                decimalSeparator
                            )
                    }
                }
                // The last four arguments are fixed as null, null, false and null, so fields from
                // parse() carry no hidden flag, validation rule or phone format, unlike those from
                // parseLayout().
                layoutFields.add(
                    LayoutField(
                        portalId,
                        fieldId,
                        columnName,
                        aliasName,
                        fieldType,
                        version,
                        entityType,
                        isEncrypted,
                        isPII,
                        permission,
                        value,
                        lookUpFields,
                        layoutId,
                        sectionId,
                        isVisible,
                        isMandatory,
                        defaultValue,
                        sequence,
                        fieldName,
                        currencyType,
                        currencyDisplayFormat,
                        null,
                        null,
                        false,
                        null
                    )
                )
            }
            // Called only after the loop finishes, with every field in the same order as the
            // "fields" array.
            callback.onSuccess(layoutFields)
        } catch (e: JSONException) {
            callback.onFailure(AppException(3))
        }
    }

    /**
     * Builds a complete CustomLayout: sections come from section_details, and each section's field
     * map entries become fields with section-level settings taken from the map entry and
     * field-level data taken from its first customfield_details entry.
     */
    fun parseLayout(callback: ResultCallbacks.ObjectCallback<CustomLayout>) {
        try {
            val jsonObject = JSONObject(getResponse())
            val job = jsonObject.optJSONObject("job_details")
            val attachments: Collection<Attachment> = AttachmentsParser(getResponse(), portalId, jsonObject.optString("id"), null).parseAttachments() as Collection<Attachment>
            val layoutDetails: JSONObject = jsonObject.optJSONObject("layout_details")
            // This local layoutId hides the constructor property. It is given to ValidationRule
            // and CustomLayout, while each LayoutField receives its section's own layout_id.
            val layoutId = JsonUtils.optIdString(layoutDetails, "layout_id")
            val layoutName: String = layoutDetails.optString("layout_name")
            val isActive: Boolean = layoutDetails.optBoolean("is_active")
            val serviceType: Int = layoutDetails.optInt("service_type")
            val sectionDetails: JSONArray? = layoutDetails.optJSONArray("section_details")
            val fields: JSONArray? = jsonObject.optJSONArray("fields")
            val phoneNumberLocales: JSONObject? = layoutDetails.optJSONObject("phone_number_locales")
            val sections =
                ArrayList<Section>()
            val layoutFields =
                ArrayList<LayoutField>()

            // A layout with no section list is reported as AppException(6) and ends here without
            // onSuccess.
            if (sectionDetails == null) {
                callback.onFailure(AppException(6))
                return
            }
            for (i in 0 until sectionDetails.length()) {
                val section: JSONObject = sectionDetails.optJSONObject(i)
                val sectionId: String = section.optString("section_id")
                val sectionName: String = section.optString("section_name")
                val isDefault: Boolean = section.optBoolean("is_default")
                val isSubForm: Boolean = section.optBoolean("is_subform")
                val sectionLayoutId: String = section.optString("layout_id")
                val fieldMapDetails: JSONArray = section.optJSONArray("sectionfieldmap_details")

                for (j in 0 until fieldMapDetails.length()) {
                    val fieldMapDetail: JSONObject = fieldMapDetails.optJSONObject(j)
                    val fieldId: String = fieldMapDetail.optString("customfield_id")
                    val sequence: Int = fieldMapDetail.optInt("sequence")
                    val isVisible: Boolean = fieldMapDetail.optBoolean("is_visible")
                    val phoneCountryCode: String = fieldMapDetail.optString("phone_country_code")
                    val isMandatory: Boolean = fieldMapDetail.optBoolean("is_mandatory")
                    val isMultiple: Boolean = fieldMapDetail.optBoolean("is_multiple")
                    val monetary: String = fieldMapDetail.optString("currency_type")
                    val formatId: Int = fieldMapDetail.optInt("display_format")
                    val displayFormatTag: Int = fieldMapDetail.optInt("display_format")
                    val customFields: JSONArray? = fieldMapDetail.optJSONArray("customfield_details")
                    val customField: JSONObject = customFields?.optJSONObject(0) ?: JSONObject()
                    // The mapped name, not the raw column_name, is used from here on, for the
                    // attachments override, the job_details lookup, the currency fallback and
                    // attachment matching.
                    val columnName: String =
                        ApiResponseParser.mapColumnToFieldType(
                            customField.optString("column_name"),
                            isSubForm
                        )
                    val aliasName: String = customField.optString("alias_name")
                    val entityType: Boolean = customField.optInt("entity_type") == 1
                    val version: Int = customField.optInt("data_type")
                    val isEncrypted: Boolean = customField.optBoolean("is_encrypted")
                    val isPii: Boolean = customField.optBoolean("is_pii")
                    val pfpm: JSONArray? = customField.optJSONArray("profilefieldpermissionmap_details")
                    val obj: JSONObject? = pfpm?.optJSONObject(0)
                    // Same rule as in parse(): 2 only when the permission map or its first entry
                    // is absent.
                    val permission = obj?.optInt("permission") ?: 2
                    var countryCode: String = customField.optString("currency_country_code")
                    var fieldType = customField.optInt("field_type")
                    // The attachments column is always treated as field type 7
                    if (columnName == "attachments") {
                        fieldType = 7
                    }
                    // The country code is looked up in the top-level fields only when all four
                    // hold: currency type 12, a country code that reads "null", a currency_type of
                    // "-1", and a fields array present.
                    if (fieldType == 12 && countryCode == "null" && monetary == "-1" && fields != null) {
                        countryCode = getCurrencyCountryCode(fields, columnName)
                    }

                    val currencyType = CurrencyType(countryCode, monetary)
                    // Only types that pass isVersionSupported get a hidden flag, true when
                    // display_format is 0; all other types get null.
                    val isHidden: Boolean? =
                        if (isVersionSupported(fieldType)) displayFormatTag == 0 else null

                    // Display values come from one of three sources. Supported types parse lookup
                    // values from the job_details array named by the column, or an empty array
                    // when that key is absent. Other fields with picklist_details parse their
                    // picklists. Everything else gets an empty list.
                    val displayValues: List<*> =
                        if (isVersionSupported(fieldType)) {
                            val fieldArray: JSONArray = job.optJSONArray(columnName) ?: JSONArray()
                            parseLookupValues(portalId, fieldId, fieldType, fieldArray)
                        } else if (customField.optJSONArray("picklist_details") != null) {
                            val lookupFields = parsePickLists(
                                portalId, customField.optJSONArray("picklist_details") ?: JSONArray()
                            )
                            lookupFields
                        } else {
                            ArrayList<Any>()
                        }

                    var fieldValue: String
                    var value: Any
                    // Type 11 gets its matching attachments, types in versionRange get their
                    // lookup ids mapped to record ids, and all other types keep the raw value
                    // string.
                    when (fieldType) {
                        11 -> {
                            value = ArrayList<Attachment>()
                            for (attachment in attachments) {
                                if (attachment.fieldName == columnName) {
                                    value.add(attachment)
                                }
                            }
                        }

                        else -> {
                            if (fieldType in versionRange) {
                                // Replace each comma-separated lookup id with the record id of its lookup field
                                val fieldValueHolder = StringBuilder()
                                val values = JsonUtils.optValueString(customField, "value")
                                // The split accepts spaces around commas, so "5 , 9" gives ["5",
                                // "9"]. If lookups 5 and 9 have record ids r1 and r2, the rebuilt
                                // value is "r1,r2", with no spaces.
                                val valueList = Regex("\\s*,\\s*").split(values, 0)
                                for ((k, v) in valueList.withIndex()) {
                                    val lookUpField = (displayValues as List<LookUpField>).find { it.lookupId == v }
                                    fieldValueHolder.append(
                                        lookUpField?.recordId
                                    )
                                    // The comma goes between items only, never after the last, so
                                    // there are as many separators as before the mapping.
                                    if (k != valueList.size - 1) {
                                        fieldValueHolder.append(",")
                                    }
                                }
                                fieldValue = fieldValueHolder.toString()
                            } else {
                                fieldValue = JsonUtils.optValueString(customField, "value")
                            }
                            value = fieldValue
                        }
                    }
                    val fieldName: String = fieldMapDetail.optString("field_name")
                    var validationRule: ValidationRule? = null
                    // A validation rule takes one of two forms. With a "value" array, from and to
                    // come from value_long first and fall back to value where blank or "null"; for
                    // example, value_long ["", "100"] with value ["10", "50"] gives from "10" and
                    // to "100". Without that array, the rule stores period and an end value.
                    val validationRuleJ = fieldMapDetail.optJSONObject("validation_rule")
                    if (validationRuleJ != null) {
                        val condition: String = validationRuleJ.optString("condition")
                        var from = ""
                        val validationObj = validationRuleJ.optJSONArray("value")
                        var to = ""
                        val validationValuesLong = validationRuleJ.optJSONArray("value_long")
                        if (validationValuesLong != null) {
                            from = validationValuesLong.optString(0)
                            to = validationValuesLong.optString(1)
                        }
                        if (validationObj != null) {
                            if (from.isBlank() || from == "null") {
                                from = validationObj.optString(0)
                            }
                            if (to.isBlank() || to == "null") {
                                to = validationObj.optString(1)
                            }
                            validationRule = ValidationRule(
                                portalId,
                                layoutId,
                                fieldId,
                                condition,
                                from,
                                to
                            )
                        } else {
                            val period: String = validationRuleJ.optString("period")
                            // value_long is used when present; otherwise the plain value text is
                            // used.
                            val endValue = validationRuleJ.optString("value_long", validationRuleJ.optString("value"))
                            validationRule = ValidationRule(
                                portalId,
                                layoutId,
                                fieldId,
                                condition,
                                period,
                                endValue
                            )
                        }
                    }

                    // The same select-type rule as in parse(), but read from the field map entry
                    // instead of the field.
                    val defaultValue: String =
                        if (isSelectType(fieldType)) {
                            fieldMapDetail.optString("default_value_long")
                        } else {
                            fieldMapDetail.optString("default_value")
                        }
                    var currencyDisplayFormat: CurrencyDisplayFormat? = null

                    // The display format is keyed the same way as in parse(), using the field
                    // map's display_format as text.
                    if (fieldType == 12) {
                        val currencyDisplayFormats: JSONObject? =
                            jsonObject.optJSONObject("currency_display_formats")
                        val displayFormatObj: JSONObject? =
                            currencyDisplayFormats?.optJSONObject(formatId.toString())
                        if (displayFormatObj != null) {
                            val displayPattern: String = displayFormatObj.optString("pattern")
                            val decimalSeparator: String =
                                displayFormatObj.optString("decimal_seperator")
                            val currencySeparator: String =
                                displayFormatObj.optString("currency_seperator")
                            currencyDisplayFormat =
                                CurrencyDisplayFormat(
                                    formatId.toString(),
                                    displayPattern,
                                    currencySeparator,
                                    decimalSeparator
                                )
                        }
                    }
                    var phoneNumberFormat: PhoneNumberFormat? = null
                    // A country code of "-1" means the dial code is pulled out of the field's own
                    // value; any other code is looked up in the layout's phone_number_locales.
                    if (fieldType == 25 && phoneCountryCode != null) {
                        if (phoneCountryCode == "-1") {
                            phoneNumberFormat =
                                PhoneNumberFormat(phoneCountryCode, JsonUtils.extractDialCode(value.toString()))
                        } else {
                            // "+1" applies when phone_number_locales is missing or lacks the code.
                            phoneNumberFormat =
                                PhoneNumberFormat(
                                    phoneCountryCode,
                                    phoneNumberLocales?.optString(phoneCountryCode, "+1") ?: "+1"
                                )
                        }
                    }
                    // This runs after the phone format is built, so the dial code is extracted
                    // from the value before the parenthesised parts are removed from it.
                    if (fieldType == 25) {
                        value = JsonUtils.removeEnclosed(value.toString(), '(', ')')
                    }
                    // Each field receives its section's layout_id and a mutable copy of its
                    // display values, which are the same values used for the lookup id mapping
                    // above.
                    layoutFields.add(
                        LayoutField(
                            portalId,
                            fieldId,
                            columnName,
                            aliasName,
                            fieldType,
                            version,
                            entityType,
                            isEncrypted,
                            isPii,
                            permission,
                            value,
                            displayValues.toMutableList(),
                            sectionLayoutId,
                            sectionId,
                            isVisible,
                            isMandatory,
                            defaultValue,
                            sequence,
                            fieldName,
                            currencyType,
                            currencyDisplayFormat,
                            isHidden,
                            validationRule,
                            false,
                            phoneNumberFormat
                        )
                    )
                }
                // A section is added only after all of its fields, and its loop index is stored,
                // so sections keep the order of section_details.
                sections.add(Section(portalId, sectionId, sectionName, isDefault, isSubForm, i, sectionLayoutId, false, true))
            }
            // The layout gets every field from every section in one flat list, alongside the
            // sections that group them by sectionId.
            callback.onSuccess(
                CustomLayout(
                    portalId,
                    layoutId,
                    layoutName,
                    serviceType,
                    2,
                    layoutFields,
                    sections,
                    ArrayList<Any>(),
                    isActive,
                    ""
                )
            )
        } catch (e: JSONException) {
            // Only JSON errors become AppException(3); any other exception thrown while parsing
            // leaves the method without a callback.
            callback.onFailure(AppException(3))
        }
    }
}
