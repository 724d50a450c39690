/*
 * Helpers for a form screen whose items are FormFieldsData, SubFormFieldsData and Section objects,
 * each field typed by the integer code in layoutField.minLength. Validation checks mandatory
 * values, phone and email patterns, numeric or length ranges and relative date rules, then reports
 * each failure through FormLayouts state calls. validateFieldValues does the same checks for
 * sub-form rows but only returns a flag and a message. prepareFormFields turns edited items back
 * into LayoutField values, and hasFormChanged compares user input with each field's default.
 * mergeFieldValues carries typed input across list refreshes, and scrollToFirstError only finds
 * something once some item's isError is true.
 */
@file:JvmName("FormUtils")

package app.form

import android.content.Context
import android.text.util.Linkify
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import font.FontUtils
import app.res.ColorIds
import app.res.ResourceIdsD
import app.util2.CurrencySymbols
import app.util2.CurrencyUtilsKt
import app.util2.NumberFormatter
import app.util2.PrefsUtils
import app.util2.defaultFormat
import app.util2.dayLabel
import app.util2.dayOnlyLabel
import app.util2.dpToPx
import app.util2.formatTimestamp
import app.util2.fromHtml
import app.util2.getFormattedString
import app.util2.getString2
import app.util2.isCountableType
import app.util2.isDateTimeType
import app.util2.isGreaterOrEqual
import app.util2.isGreaterOrEqualLong
import app.util2.isLessOrEqual
import app.util2.isLessOrEqualLong
import app.util2.isSelectType
import app.util2.minusDays
import app.util2.plusDays
import app.util2.showToastRes
import app.util2.startOfTodayMillis
import app.util2.toDate
import app.util2.toHtmlLineBreaks
import app.patterns.RegexPatterns
import java.util.Locale
import java.util.Random
import kotlin.math.abs
import form.field.FormField
import form.field.CurrencyType
import form.field.FormColumn
import form.field.copy
import form.field.LayoutField
import form.field.Section
import form.field.UserPickListField
import form.field.ValidationRule

/**
 * 144 dp converted to pixels once, when this file's top-level properties are initialized.
 */
private val defaultWidthPx: Int = dpToPx(144)


/**
 * Shows the formatted value from getDisplayValue and makes links clickable only for fields whose
 * type passes isDateFieldType and whose isRequired flag is false.
 */
fun bindFieldValue(mTvValue: TextView, field: FormColumn) {
    mTvValue.text = getDisplayValue(field)
    // A field with isRequired set shows the "*****" mask from getDisplayValue, so the mask is
    // never linkified.
    if (!field.isRequired && isDateFieldType(field.minLength)) {
        Linkify.addLinks(mTvValue, Linkify.ALL)
    }
}


/**
 * A blank value always passes, because only filled values are range-checked. When a numeric branch
 * cannot parse the value, the answer comes from isValidPartialInput. That lets an unfinished entry
 * ending in a non-digit pass while it is being typed.
 */
fun String.isWithinRange(fieldType: Int, rule: ValidationRule?): Boolean {
    if (isBlank()) return true
    // Only "between" rules whose fromValue parses as a Long are enforced; anything else passes.
    // toValue is read as numeric too. Types 0 and 1 bound the length, 4 the Long value, 6 the Float
    // value and 12 the Double value. For example, a rule of 3..10 on type 0 rejects "ab".
    if (rule == null || rule.condition != "between" || rule.fromValue.toLongOrNull() == null) return true

    return when (fieldType) {
        // Length bounds: toValue must parse as a Long here. Unlike the numeric branches, this one
        // has no try, so a NumberFormatException from toValue reaches the caller.
        0, 1 -> {
            length.toLong().isGreaterOrEqualLong(rule.fromValue.toLong()) &&
                    length.toLong().isLessOrEqualLong(rule.toValue.toLong())
        }

        4 -> {
            try {
                toLong()
                    .isGreaterOrEqualLong(rule.fromValue.toLong()) &&
                        toLong()
                            .isLessOrEqualLong(rule.toValue.toLong())
            } catch (_: Exception) {
                // For example, "1.5" on type 4 fails toLong, and isValidPartialInput then rejects
                // it because its last character is a digit. "12." passes.
                isValidPartialInput(this)
            }
        }

        6 -> {
            try {
                toFloat() >= rule.fromValue.toFloat() &&
                        toFloat() <= rule.toValue.toFloat()
            } catch (_: Exception) {
                isValidPartialInput(this)
            }
        }

        12 -> {
            try {
                toDouble() >= rule.fromValue.toDouble() &&
                        toDouble() <= rule.toValue.toDouble()
            } catch (_: Exception) {
                isValidPartialInput(this)
            }
        }

        else -> true
    }
}

/**
 * Same checks as isWithinRange, except that fromValue must parse as an Int and lengths are
 * compared as Ints. On a parse failure it edits the given view through trimInvalidLastChar rather
 * than only answering.
 */
fun String.isWithinRangeForView(
    view: TextView,
    fieldType: Int,
    rule: ValidationRule?
): Boolean {
    if (isBlank()) return true
    if (rule == null || rule.condition != "between" || rule.fromValue.toIntOrNull() == null) return true
    return when (fieldType) {
        0, 1 -> {
            length.isGreaterOrEqual(rule.fromValue.toInt()) &&
                    length.isLessOrEqual(rule.toValue.toInt())
        }

        4 -> {
            try {
                toLong()
                    .isGreaterOrEqualLong(rule.fromValue.toLong()) &&
                        toLong()
                            .isLessOrEqualLong(rule.toValue.toLong())
            } catch (_: Exception) {
                // For example, "12a" on type 4 fails toLong. The view's text becomes "12" with the
                // cursor at the end, and the check reports true.
                trimInvalidLastChar(view, this)
            }
        }

        6 -> {
            try {
                toFloat() >= rule.fromValue.toFloat() &&
                        toFloat() <= rule.toValue.toFloat()
            } catch (_: Exception) {
                trimInvalidLastChar(view, this)
            }
        }

        12 -> {
            try {
                toDouble() >= rule.fromValue.toDouble() &&
                        toDouble() <= rule.toValue.toDouble()
            } catch (_: Exception) {
                trimInvalidLastChar(view, this)
            }
        }

        else -> true
    }
}

/**
 * Answers whether a mandatory FormFieldsData counts as unfilled; a field that is not mandatory is
 * never empty. Attachment types 7 and 11 look at the attachment list, not the typed text.
 */
private fun isFieldEmpty(fieldData: FormFieldsData): Boolean = when {
    !fieldData.layoutField.isMandatory -> false
    fieldData.layoutField.minLength == 7
            || fieldData.layoutField.minLength == 11 ->
        fieldData.allAttachmentList.isEmpty()

    fieldData.layoutField.minLength == 14 -> {
        // Type 14 is filled only by the exact value "1", so "0" or "" both count as empty.
        fieldData.userEnteredData != "1"
    }

    fieldData.layoutField.minLength.isCountableType() -> {
        // Countable types treat "-1" as the no-selection marker, the same as an empty string.
        fieldData.userEnteredData == "-1" || fieldData.userEnteredData == ""
    }

    else -> fieldData.userEnteredData.isBlank()
}

/**
 * Same emptiness rules as isFieldEmpty, but read from a LayoutField's defaultValue, which holds
 * the value in sub-form rows. A non-String defaultValue on other types never counts as empty.
 */
private fun isEmptyStringValue(field: LayoutField): Boolean = when {
    !field.isMandatory -> false
    field.minLength == 14 -> field.defaultValue != "1"
    field.minLength.isCountableType() -> field.defaultValue == "-1" || field.defaultValue == ""
    field.defaultValue !is String -> false
    else -> (field.defaultValue as String).isBlank()
}

/**
 * Validates one sub-form row's fields and returns whether any check failed together with a single
 * message. Each failure overwrites errorMessage, so the message returned belongs to the last
 * failing check of the last field that failed.
 */
private fun validateFieldValues(fields: List<LayoutField>): Pair<Boolean, String> {
    var hasError = false
    var errorMessage = ""
    // Select-type fields of the same row are wrapped as FormFieldsData so checkDateCondition can
    // resolve "cf" column references against their values.
    val lookupFields = fields.filter {
        it.minLength.isSelectType()
    }

    // Only visible fields with a non-zero precision are checked, the same filter
    // validateFormFields uses.
    fields.filter { it.isVisible2 && it.precision != 0 }.forEach { field ->
        val currentValue = field.defaultValue as? String ?: ""
        val isEmptyStringValue = isEmptyStringValue(field)
        val isRequired = isEmptyStringValue &&
                isEmptyStringValue
        // Required
        when {
            isRequired -> {
                hasError = true
                errorMessage =
                    ResourceIdsD.requiredFieldMessage.getFormattedString(
                        field.displayName
                    )
            }
        }
        // Type-specific validation
        when (field.minLength) {
            9 -> {
                if (currentValue.isNotBlank() && !RegexPatterns.phonePattern.matcher(
                        currentValue
                    ).matches()
                ) {
                    errorMessage =
                        ResourceIdsD.invalidPhoneMessage.getString2()
                    hasError = true
                }
            }

            8 -> {
                currentValue.split(",").forEach { email ->
                    if (email.isNotBlank() && !RegexPatterns.emailPattern.matcher(email.trim())
                            .matches()
                    ) {
                        errorMessage =
                            ResourceIdsD.invalidEmailMessage.getString2()
                        hasError = true
                    }
                }
            }

            5, 16 -> {
                // The listener runs only when the date rule fails. It gets one or both formatted
                // bounds, and which of them is blank selects the after, before or between message.
                val dateValidatePass = currentValue.checkDateCondition(
                    isTimeNeeded = field.minLength == 16,
                    lookupFields.map {
                        FormFieldsData(
                            it,
                            it.defaultValue as? String ?: ""
                        )
                    },
                    field.validationRuleValue
                ) { fromDate, toDate ->
                    errorMessage = if (toDate.isBlank()) {
                        ResourceIdsD.afterDateMessage.getFormattedString(
                            fromDate
                        )
                    } else if (fromDate.isBlank()) {
                        ResourceIdsD.beforeDateMessage.getFormattedString(
                            toDate
                        )
                    } else {
                        ResourceIdsD.betweenValueMessage.getFormattedString(
                            fromDate,
                            toDate
                        )
                    }
                }
                if (!dateValidatePass) {
                    hasError = true
                }
            }
        }
        // Range validation
        if (!currentValue.isWithinRange(field.minLength, field.validationRuleValue)) {
            // The range check runs after the type checks, so when it fails its message replaces
            // any earlier one for this field.
            val errorMsg =
                if (field.minLength == 0 || field.minLength == 1) {
                    ResourceIdsD.betweenLengthMessage.getFormattedString(
                        field.validationRuleValue?.fromValue ?: "",
                        field.validationRuleValue?.toValue ?: ""
                    )
                } else {
                    ResourceIdsD.betweenValueMessage.getFormattedString(
                        field.validationRuleValue?.fromValue ?: "",
                        field.validationRuleValue?.toValue ?: ""
                    )
                }
            errorMessage = errorMsg
            hasError = true
        }
    }
    return hasError to errorMessage
}

/**
 * Builds the list of LayoutField values to save from the form items. The value of each
 * FormFieldsData is copied into defaultValue and the sub-forms are added at the end. Because the
 * two filter passes run one after the other, sub-forms always follow every plain field whatever
 * their original positions, and Section items are dropped.
 */
fun prepareFormFields(formFields: List<Any>): List<LayoutField> {
    val mutableList = mutableListOf<LayoutField>()
    formFields.filterIsInstance<FormFieldsData>().forEach {
        val fieldData = it
        val field = it.layoutField
        val tempField = when (fieldData.layoutField.minLength) {

            1 -> {
                // For the "description" column of type 1, line breaks are converted with
                // toHtmlLineBreaks before saving.
                val rowData = when (field.columnName) {
                    "description" -> fieldData.userEnteredData.toHtmlLineBreaks()
                    else -> fieldData.userEnteredData
                }
                field.copy(defaultValue = rowData)
            }

            7, 11 -> {

                // Only newly added attachments are sent, each as a FormField with a random id and
                // the attachment's uri string as its value.
                field.copy(pickListFields = fieldData.newlyAddedAttachmentList.map {
                    FormField(
                        field.portalId,
                        Random().nextInt().toString(),
                        field.columnId,
                        it.uri.toString()
                    )
                })
            }

            25 -> {
                // When the country code is "-1" and a phone code exists, the code is put in
                // parentheses in front of the number. For example, phone code "44" with "7700"
                // gives "(44)7700". Otherwise the typed number is kept as is.
                field.copy(
                    defaultValue = field.phoneNumberFormat?.phoneNumberCodeValue?.let { phoneCode ->
                        if (field.phoneNumberFormat?.countryCode == "-1") {
                            "($phoneCode)${fieldData.userEnteredData}"
                        } else {
                            fieldData.userEnteredData
                        }
                    }
                        ?: fieldData.userEnteredData)
            }

            else -> {
                field.copy(defaultValue = fieldData.userEnteredData)
            }
        }
        mutableList.add(tempField)

    }

    // Each sub-form becomes a synthetic "LinedItem" field whose value is its layout copied with
    // rows replaced by the edited rows.
    formFields.filterIsInstance<SubFormFieldsData>().forEach {
        mutableList.add(
            // Field type and data type -1, permission 2, and the sub-form with its new rows as
            // the value; every other argument at the class's default.
            LayoutField(
                it.subFormLayout.orgId, it.subFormLayout.recordId, "LinedItem", "", -1, -1,
                false, false, false, 2, it.subFormLayout.copy(rows = it.newSubFormRows),
                ArrayList<FormField>(), "-1", "-1", true, false, "", 0, "",
                CurrencyType("", ""), null, null, null, false, null
            )
        )
    }
    return mutableList
}

/**
 * Full width and wrapped height, as MarginLayoutParams so margins can be set on the created views.
 */
private fun createFieldLayoutParams(): ViewGroup.LayoutParams {
    return ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
}


/**
 * Checks a date value held as epoch milliseconds in the receiver string against a relative
 * "After"/"Before" rule or an absolute "Between" rule. It returns false only on a failed check,
 * and on failure it first calls listener with the formatted bound. Every case it cannot evaluate
 * passes: an unparseable value, blank bounds, a null rule, an unknown condition or an unresolvable
 * reference date.
 */
fun String.checkDateCondition(
    isTimeNeeded: Boolean,
    dateFields: List<FormFieldsData>,
    rule: ValidationRule?,
    listener: (String, String) -> Unit
): Boolean {
    if (isBlank())
        return true

    // A value that is not a millisecond number, such as a partly typed date, is not judged here.
    if (toLongOrNull() == null) {
        return true
    }
    if (rule?.fromValue?.isBlank() == true)
        return true

    if (rule?.toValue?.isBlank() == true)
        return true
    // Date-time fields use the organisation's date format for the message, while date-only fields
    // use defaultFormat().
    val dateFormat =
        if (isTimeNeeded) PrefsUtils.getCurrentOrgDateFormat() else defaultFormat()
    return if (rule?.condition == "After") {
        // fromValue must have the form "<number> <unit>", because fromDay[1] is read without a
        // size check. The unit is matched by substring, ignoring case.
        val fromDay = rule.fromValue.split(" ")
        val count: Int = when {
            fromDay[1].contains("Day", true) -> fromDay[0].toInt()
            // Hours are divided by 24 with integer division, so "36 Hours" gives 1 day and "12
            // Hours" gives 0.
            fromDay[1].contains("Hour", true) -> fromDay[0].toInt() / 24
            fromDay[1].contains("Week", true) -> fromDay[0].toInt() * 7
            fromDay[1].contains("Year", true) -> fromDay[0].toInt() * 365
            else -> fromDay[0].toInt()
        }

        // Reference date, may be a dynamic field reference
        val toDateMillis = parseDateValue(dateFields, rule.toValue)

        if (toDateMillis != null) {
            // For example, a reference of day D and "3 Days" gives D+3 as the bound, so only
            // values later than D+3 pass.
            val maxValue = plusDays(toDate(toDateMillis), count).time

            if (toLong() <= maxValue) {
                listener(
                    maxValue.toString().formatTimestamp(dateFormat),
                    ""
                )
            }

            // The value must be strictly after the reference plus count days, so a value equal to
            // that bound fails. On failure the formatted bound goes in the listener's first
            // argument.
            toLong() > maxValue
        } else
            true
    } else if (rule?.condition == "Before") {
        // Same unit conversion as in the "After" branch.
        val fromDay = rule.fromValue.split(" ")
        val count = when {
            fromDay[1].contains("Day", true) -> fromDay[0].toInt()
            fromDay[1].contains("Hour", true) -> fromDay[0].toInt() / 24
            fromDay[1].contains("Week", true) -> fromDay[0].toInt() * 7
            fromDay[1].contains("Year", true) -> fromDay[0].toInt() * 365
            else -> fromDay[0].toInt()
        }

        // Reference date, may be a dynamic field reference
        val fromDateMillis = parseDateValue(dateFields, rule.toValue)

        if (fromDateMillis != null) {
            // For example, a reference of day D and "2 Weeks" gives D-14, and the value must fall
            // before that instant.
            val minValue = minusDays(toDate(fromDateMillis), count).time

            if (toLong() >= minValue) {
                listener(
                    "",
                    minValue.toString().formatTimestamp(dateFormat)
                )
            }
            // The value must be strictly before the reference minus count days. On failure the
            // bound goes in the listener's second argument.
            toLong() < minValue
        } else
            true
    } else if (rule?.condition == "Between") {
        // Both bounds are required here. Either one may be a "cf" field reference, "created_on" or
        // a literal millisecond value.
        if (rule.fromValue.isBlank() || rule.toValue.isBlank())
            return true

        val fromDateMillis = parseDateValue(dateFields, rule.fromValue)

        if (fromDateMillis != null) {
            val minValue = fromDateMillis
            val toDateMillis = parseDateValue(dateFields, rule.toValue)
            if (toDateMillis != null) {
                val maxValue = toDateMillis
                // Both ends are inclusive. For example, with bounds 1000..4000, a value of 4000
                // passes and 5000 fails with both bounds reported.
                if (toLong() !in minValue..maxValue) {
                    listener(
                        minValue.toString().formatTimestamp(dateFormat),
                        maxValue.toString().formatTimestamp(dateFormat)
                    )
                }
                toLong() in minValue..maxValue
            } else true
        } else
            true
    } else
        true
}


/**
 * Uses the receiver, which must parse as a Long, as a Random seed, so the same string always
 * yields the same non-negative-looking number. A non-numeric string throws NumberFormatException
 * from toLong.
 */
fun String.hashSeedToInt(): Int {
    val random = Random(toLong())
    val randomNumber = random.nextInt()
    return abs(randomNumber)
}

/**
 * Uses decimal units (1000, not 1024) and integer division, with MB only above 1000 KB. For
 * example, 2,500,000 gives "2 MB", 1,000,000 gives "1000 KB" and 999 gives "0 KB".
 */
fun formatFileSize(size: Long): String {
    val units = size / 1000
    return if (units > 1000L) {
        val fileSize = size / 1000000
        "$fileSize MB"
    } else {
        val fileSize = units
        "$fileSize KB"
    }
}

/**
 * Resolves one date bound of a rule to epoch milliseconds, or null when it cannot. Callers treat
 * null as passing the rule.
 */
fun parseDateValue(dateFields: List<FormFieldsData>, dateFieldValue: String): Long? {
    return when {
        dateFieldValue.startsWith("cf", ignoreCase = true) -> {
            // Dynamic field reference - find the field in dateFields
            // Strip "cf" prefix to match the columnId
            val columnId = dateFieldValue.removePrefix("cf")
            val referencedField = dateFields.find { field ->
                field.layoutField.columnId == columnId
            }
            // Null when no field has that column id or when the referenced field holds no numeric
            // value yet.
            referencedField?.userEnteredData?.toLongOrNull()
        }

        dateFieldValue.contains("created_on") -> {
            // Any bound containing "created_on" uses the start of today, so the rule is relative
            // to the current day.
            startOfTodayMillis()
        }

        else -> {
            // Predefined value as milliseconds timestamp
            dateFieldValue.toLongOrNull()
        }
    }
}

/**
 * Turns a field's stored defaultValue into display text by type code. Pick-list types resolve
 * record ids to labels, dates and currency are formatted, and "null", "-" and blank values show as
 * empty.
 */
fun getDisplayValue(field: FormColumn): String {

    // Fields with isRequired set are always masked, whatever their value.
    if (field.isRequired) {
        return "*****"
    }



    return when {
        field.minLength == 3 -> {
            // Type 3 shows the matched entry only when it is a UserPickListField, and then shows
            // its user's name. Any other match gives "".
            val data = field.pickListFields.firstOrNull {
                it.recordId == field.defaultValue
            } as? UserPickListField
            if (data != null) {
                data.user?.name ?: ""
            } else
                ""
        }

        field.minLength == 2
                || field.minLength == 15
                || field.minLength == 18 -> {
            field.pickListFields.firstOrNull {
                it.recordId == field.defaultValue
            }?.value ?: ""
        }

        // The value is a comma list of record ids, each replaced by its entry's value and joined
        // with " , ". For example, "a, b" with labels X and Y gives "X , Y", and an id with no
        // entry contributes a single space.
        field.minLength.isDateTimeType() -> {
            ((field.defaultValue as? String)
                ?.split("\\s*,\\s*"
                    .toRegex())
                ?: ArrayList<String>())
                .fold("") { acc, v ->
                    (acc) + (field.pickListFields.firstOrNull {
                        it.recordId == v
                    }?.value ?: " ") +
                            " , "
                }.removeSuffix(" , ")
        }

        // "-1" is treated as no date here as well. A value that cannot be parsed as a number shows
        // as empty instead of failing.
        field.minLength == 5 -> {
            try {
                if (field.defaultValue == "null"
                    || field.defaultValue == "-"
                    || (field.defaultValue as String).isBlank()
                    || field.defaultValue == "-1"
                ) {
                    ""
                } else {
                    (field.defaultValue as String).dayLabel().toString()
                }
            } catch (ignored: NumberFormatException) {
                ""
            }
        }

        // Same handling as type 5, but the text comes from dayOnlyLabel.
        field.minLength == 16 -> {
            try {
                if (field.defaultValue == "null"
                    || field.defaultValue == "-"
                    || (field.defaultValue as String).isBlank()
                    || field.defaultValue == "-1"
                ) {
                    ""
                } else {
                    (field.defaultValue as String).dayOnlyLabel().toString()
                }
            } catch (ignored: NumberFormatException) {
                ""
            }
        }

        field.minLength == 12 -> {
            // Type 12 values must belong to a LayoutField; any other FormColumn throws
            // ClassCastException at this cast.
            val layoutField = field as LayoutField
            val textValue = layoutField.currencyFormat?.let { format ->
                (layoutField.defaultValue as? String)?.toLongOrNull()?.let { value ->
                    if (format.formatId.toIntOrNull() != null) {
                        // With a numeric format id, the value shows as the currency symbol, a
                        // space and the number formatted by NumberFormatter in the device locale.
                        // Without a currency format or with a non-Long value, the raw string is
                        // shown.
                        CurrencySymbols.INSTANCE.getSymbol(CurrencyUtilsKt.currencyCode(layoutField.currencyType)) +
                                " " +
                                NumberFormatter(Locale.getDefault()).format(
                                    value.toDouble(),
                                    format.formatId.toInt(),
                                    false
                                )
                    } else
                        layoutField.defaultValue as String
                }
            } ?: layoutField.defaultValue as String
            textValue

        }

        else -> {
            if (field.defaultValue == "null"
                || field.defaultValue == "-"
                || (field.defaultValue as String).isBlank()
            ) {
                ""
            } else {
                field.defaultValue as String
            }
        }
    }
}

/**
 * Read-only value text view: 14sp, the field-text colour, a 48 dp minimum height, the Medium font
 * and 20 dp top padding with no left indent.
 */
fun createValueView(context: Context): View {
    return TextView(
        context
    ).apply {
        textSize = 14f
        setTextColor(ContextCompat.getColor(context, ColorIds.fieldText))
        minHeight = dpToPx(48)
        typeface = FontUtils.getTypeface(FontUtils.FontType.fromName("Medium"))
        layoutParams = createFieldLayoutParams()
        setPadding(dpToPx(0), dpToPx(20), 0, 0)
    }
}

/**
 * Identical to createValueView except for the 10 dp left padding.
 */
fun createIndentedValueView(context: Context): View {
    return TextView(
        context
    ).apply {
        textSize = 14f
        setTextColor(ContextCompat.getColor(context, ColorIds.fieldText))
        minHeight = dpToPx(48)
        typeface = FontUtils.getTypeface(FontUtils.FontType.fromName("Medium"))
        layoutParams = createFieldLayoutParams()
        setPadding(dpToPx(10), dpToPx(20), 0, 0)
    }
}

/**
 * Picks the message shown when a mandatory field is left empty, by type code. Codes not listed
 * fall back to the generic required message naming the field.
 */
fun getTypeLabel(minLength: Int, displayName: String): String {
    return when (minLength) {
        0, 1 -> ResourceIdsD.typeLabelText.getString2()
        2, 3, 10, 17, 18, 20, 21 ->
            ResourceIdsD.typeLabelNumber.getString2()

        4, 6, 12 ->
            ResourceIdsD.typeLabelDecimal.getString2()

        5 -> ResourceIdsD.typeLabelDate.getString2()
        8 -> ResourceIdsD.typeLabelEmail.getString2()
        9 -> ResourceIdsD.typeLabelPhone.getString2()
        14 -> ResourceIdsD.typeLabelCheckbox.getString2()
        15 -> ResourceIdsD.typeLabelSelect.getString2()
        16 -> ResourceIdsD.typeLabelDateTime.getString2()
        25 -> ResourceIdsD.typeLabelPhoneNumber.getString2()
        else -> ResourceIdsD.requiredFieldMessage.getFormattedString(displayName)
    }
}

/**
 * Called when the form list is rebuilt. It flags every new field to rebind and copies typed input
 * from the old item of the same field. The new elements are changed in place and newList itself is
 * returned.
 */
fun mergeFieldValues(newList: List<Any>, oldList: List<Any>): List<Any> {
    val oldElements = oldList.filterIsInstance<FormFieldsData>()

    newList.filterIsInstance<FormFieldsData>().map { newElement ->
        newElement.isNeedToForceBinding = true
        oldElements.find {
            // A field matches only when both its column id and its default value are the same. A
            // field whose default changed therefore starts from its new value instead of the old
            // input.
            it.layoutField.columnId == newElement.layoutField.columnId &&
                    it.layoutField.defaultValue == newElement.layoutField.defaultValue
        }?.also { matchingAdapter ->
            newElement.userEnteredData = matchingAdapter.userEnteredData
        }
    }
    return newList
}

/**
 * Removes the last character of the view's text when the text has at least two characters and ends
 * in a non-digit, then moves the cursor to the end and reports true. Other non-blank text reports
 * false and leaves the view unchanged.
 */
fun trimInvalidLastChar(view: TextView, valueString: String): Boolean {
    if (valueString.isBlank()) return true

    if (
        (!valueString.contains("-") && valueString.length > 2 && !valueString[valueString.length - 1].isDigit())
        || (valueString.length > 1 && !valueString[valueString.length - 1].isDigit())
    ) {
        // The view must be an EditText here, or the cast throws.
        view.text = valueString.substring(0, valueString.length - 1)
        (view as EditText).setSelection(view.getText().length)
        return true
    }
    return false
}

/**
 * The same test as trimInvalidLastChar, without touching any view. For example, "12." and "ab"
 * pass, while "x" and "1-2" fail.
 */
fun isValidPartialInput(valueString: String): Boolean {
    if (valueString.isBlank()) return true

    return (
            (!valueString.contains("-") && valueString.length > 2 && !valueString[valueString.length - 1].isDigit())
                    || (valueString.length > 1 && !valueString[valueString.length - 1].isDigit())
            )
}


/**
 * Validates the whole form and returns whether any check failed, setting error state on each
 * failing field or sub-form. With withShowError false, empty mandatory fields are not counted and
 * the method returns before sub-forms are checked. The pattern, attachment, date and range checks
 * still run and still set error state.
 */
fun validateFormFields(
    formFields: List<Any>,
    withShowError: Boolean = true
): Boolean {
    var hasError = false
    val formTitleField = formFields.filterIsInstance<FormFieldsData>()
    val subFormFieldsData = formFields.filterIsInstance<SubFormFieldsData>()
    // Select-type fields are the ones that "cf" references in date rules are resolved against.
    val dateFieldList = formFields.filterIsInstance<FormFieldsData>().filter {
        it.layoutField.minLength.isSelectType()
    }

    // An empty "title" field is flagged regardless of its mandatory flag or visibility.
    formTitleField.find { it.layoutField.columnName == "title" }?.let {
        if (it.userEnteredData.isEmpty()) {
            FormLayouts.applyFieldStateReactive(
                it,
                true,
                ResourceIdsD.titleRequiredMessage.getString2()
            )
            hasError = true
        }
    }

    val lookupFields = formTitleField.filter {
        it.layoutField.isVisible2 && it.layoutField.precision != 0
    }

    lookupFields.forEach { fieldData ->
        val currentValue = fieldData.userEnteredData
        val isEmptyStringValue = isFieldEmpty(fieldData)

        // Required errors are raised only when withShowError is true, so a silent check ignores
        // empty mandatory fields.
        val isRequired = isEmptyStringValue
                && withShowError
        // Required
        when {
            isRequired -> {
                FormLayouts.applyFieldStateReactive(
                    fieldData,
                    true,
                    getTypeLabel(
                        fieldData.layoutField.minLength,
                        fieldData.layoutField.displayName
                    )
                )
                if (isEmptyStringValue)
                    hasError = true
            }

            else -> {
                // Clears this field's state before the type and range checks below, which may set
                // it again.
                FormLayouts.applyFieldStateReactive(fieldData, false, null)
            }
        }
        when (fieldData.layoutField.minLength) {
            5, 16 -> {
                val dateValidatePass = currentValue.checkDateCondition(
                    isTimeNeeded = fieldData.layoutField.minLength == 16,
                    dateFieldList,
                    fieldData.layoutField.validationRuleValue
                ) { fromDate, toDate ->
                    showDateRangeError(fieldData, fromDate, toDate)
                }
                if (
                    !dateValidatePass
                ) {
                    hasError = true
                }
            }

            // Attachment fields block saving while any of their videos are still processing. Only
            // a toast is shown, and no field state is set.
            7, 11 -> {
                // Check if videos are still processing
                if (fieldData.noOfVideoProcessing > 0) {
                    showToastRes(ResourceIdsD.videoProcessingMessage)
                    hasError = true
                }
            }

            9 -> {
                if (currentValue.isNotBlank() && !RegexPatterns.phonePattern.matcher(currentValue)
                        .matches()
                ) {
                    FormLayouts.applyFieldStateReactive(
                        fieldData,
                        true,
                        ResourceIdsD.invalidPhoneMessage.getString2()
                    )
                    hasError = true
                }
            }

            8 -> {
                currentValue.split(",").forEach { email ->
                    if (email.isNotBlank() && !RegexPatterns.emailPattern.matcher(email.trim())
                            .matches()
                    ) {
                        FormLayouts.applyFieldStateReactive(
                            fieldData,
                            true,
                            ResourceIdsD.invalidEmailMessage.getString2()
                        )
                        hasError = true
                    }
                }
            }
        }
        // Range validation
        if (!currentValue.isWithinRange(
                fieldData.layoutField.minLength,
                fieldData.layoutField.validationRuleValue
            )
        ) {
            // Runs last for each field, so a range failure is the final state applied to it.
            val errorMsg =
                if (fieldData.layoutField.minLength == 0
                    || fieldData.layoutField.minLength == 1
                ) {
                    ResourceIdsD.betweenLengthMessage.getFormattedString(
                        fieldData.layoutField.validationRuleValue?.fromValue ?: "",
                        fieldData.layoutField.validationRuleValue?.toValue ?: ""
                    )
                } else {
                    ResourceIdsD.betweenValueMessage.getFormattedString(
                        fieldData.layoutField.validationRuleValue?.fromValue ?: "",
                        fieldData.layoutField.validationRuleValue?.toValue ?: ""
                    )
                }
            FormLayouts.applyFieldStateReactive(
                fieldData,
                true,
                errorMsg
            )
            hasError = true
        }
    }
    // Sub-forms are only checked when errors are to be shown.
    if (!withShowError)
        return hasError

    // For each sub-form section, the matching sub-form data are taken in sequence order, and only
    // those with at least one mandatory column are validated.
    formFields.filterIsInstance<Section>().filter {
        it.isSubForm
    }.forEach { section ->
        subFormFieldsData.filter {
            it.subFormLayout.recordId == section.recordId
        }.sortedBy {
            it.subFormLayout.sequence
        }.filter { subFormData ->
            subFormData.subFormLayout.columnNames.any { it.isMandatory }
        }.forEach { subFormData ->
            // Required subform without any rows
            if (subFormData.newSubFormRows.isEmpty()) {
                // A mandatory sub-form with no rows reports the required message naming its first
                // mandatory column.
                val errorMsg = ResourceIdsD.requiredFieldMessage
                    .getFormattedString(
                        subFormData.subFormLayout.columnNames
                            .first { it.isMandatory }
                            .displayName
                    )
                FormLayouts.applySubFormStateReactive(subFormData, true, errorMsg)
                hasError = true
            } else {
                // Each row is validated separately, and every failing row calls
                // applySubFormStateReactive, so the last failing row's message is the last one
                // applied.
                subFormData.newSubFormRows.forEach { subForm ->
                    val (localHasError, errorMessage) = validateFieldValues(subForm.layoutFields)
                    if (localHasError) {
                        // Set flag if any field fails
                        FormLayouts.applySubFormStateReactive(
                            subFormData,
                            localHasError,
                            errorMessage
                        )
                        // Only runs when the row failed, so a valid later row never resets
                        // hasError to false.
                        hasError = localHasError
                    }
                }
            }
        }
    }
    return hasError
}

/**
 * Chooses the message from whichever bound checkDateCondition filled in: only the lower bound
 * means an "after" rule, only the upper bound means a "before" rule, and both mean a range.
 */
private fun showDateRangeError(
    fieldData: FormFieldsData,
    fromDate: String,
    toDate: String
) {
    val errorMessage =
        if (toDate.isBlank()) ResourceIdsD.afterDateMessage.getFormattedString(fromDate)
        else if (fromDate.isBlank())
            ResourceIdsD.beforeDateMessage.getFormattedString(toDate)
        else
            ResourceIdsD.betweenValueMessage.getFormattedString(fromDate, toDate)
    FormLayouts.applyFieldStateReactive(fieldData, true, errorMessage)
}

/**
 * Reports whether the user changed anything, returning true at the first differing field. Each
 * visible field with non-zero precision is compared with its baseline: a non-blank String
 * defaultValue, otherwise defaultValueString. Sub-forms count as changed when their edited rows
 * differ from the stored rows.
 */
fun hasFormChanged(formFields: List<Any>): Boolean {
    val lookupFields = formFields.filterIsInstance<FormFieldsData>().filter { it ->
        it.layoutField.isVisible2 && it.layoutField.precision != 0
    }
    lookupFields.forEach {
        val fieldData = it
        val formColumn = it.layoutField
        if (fieldData is FormFieldsData) {
            when (formColumn.minLength) {
                // Text-like types compare HTML-decoded text, so formatting-only differences in
                // markup do not count as a change.
                0, 1, 4, 6, 8, 9 -> {
                    val userEnteredData = fieldData.userEnteredData
                    if (userEnteredData.fromHtml().toString().equals(
                            formColumn.defaultValue.let {
                                if (it is String && it.isNotBlank()) {
                                    (formColumn.defaultValue as String).trim()
                                } else if (formColumn.defaultValueString != "null") {
                                    formColumn.defaultValueString
                                } else
                                    ""
                            }.fromHtml().toString()
                        )
                    ) {

                    } else {
                        return true
                    }
                }

                // A blank selection and a missing default both become "-1". The field counts as
                // changed only when the baseline is numeric and differs.
                2, 3, 10, 15 -> {
                    val lookUpValue = fieldData.userEnteredData.ifBlank { "-1" }
                    val defaultValue: String =
                        it.layoutField.defaultValue.let {
                            if (it is String && it.isNotBlank() && it != "" && it != "null") {
                                (it).trim()
                            } else if (formColumn.defaultValueString != ""
                                && formColumn.defaultValueString != "null"
                            ) {
                                formColumn.defaultValueString
                            } else
                                "-1"
                        }
                    // For example, no default ("-1") and a user pick of "42" is a change, while a
                    // non-numeric baseline never is.
                    if (defaultValue.toLongOrNull() != null && defaultValue != lookUpValue) {
                        return true
                    }
                }

                // A user value of "-1" counts as no date. The baseline's String form is then
                // compared exactly with the user value.
                5, 16 -> {
                    val defaultValue = if (fieldData.userEnteredData == "-1") {
                        ""
                    } else
                        fieldData.userEnteredData
                    var fieldValue = ""
                    try {
                        if (it.layoutField.defaultValue is String &&
                            (it.layoutField.defaultValue as? String)
                                ?.isNotBlank() == true
                            && it.layoutField.defaultValue != "null"
                        ) {
                            fieldValue = it.layoutField.defaultValue.toString()
                        } else if (formColumn.defaultValueString != "null") {
                            fieldValue = formColumn.defaultValueString
                        }
                    } catch (ignored: Exception) {
                        formColumn.defaultValue?.let {
                            fieldValue = formColumn.defaultValue.toString()
                        }
                    }
                    if (fieldValue != defaultValue) {
                        return true
                    }
                }

                // Any newly added attachment is a change. When the default is a list, a different
                // attachment count is also a change, for example after a removal.
                7, 11 -> {
                    if (it.newlyAddedAttachmentList.isNotEmpty()) {
                        return true
                    }
                    if (formColumn.defaultValue is List<*>) {
                        if (fieldData.allAttachmentList.size != (formColumn.defaultValue as List<*>).size) {
                            return true
                        }
                    }
                }

                14 -> {
                    // Compares only whether each side is exactly "1". For example, default "1"
                    // with user "0" is a change, while "0" against "" is not.
                    if (formColumn.defaultValue == "1" != (fieldData.userEnteredData == "1")) {
                        return true
                    }
                }
            }
        }
    }
    // Relies on the rows' equals, so a row edited into a new object that still compares equal does
    // not count as a change.
    formFields.filterIsInstance<SubFormFieldsData>().forEach { subFormFieldsData ->
        if (subFormFieldsData.subFormLayout.rows != subFormFieldsData.newSubFormRows) return true
    }
    return false
}

/**
 * True for type codes 0, 1, 8 and 9, the types bindFieldValue linkifies.
 */
fun isDateFieldType(minLength: Int): Boolean =
    minLength == 0
            || minLength == 1
            || minLength == 8
            || minLength == 9


/**
 * Posting runs the scroll after pending work on the view's message queue, such as a layout pass
 * after the list was updated.
 */
fun scrollToPositionDeferred(recyclerView: RecyclerView, position: Int) {
    recyclerView.post { recyclerView.scrollToPosition(position) }
}


/**
 * Scrolls to the first plain field or sub-form whose isError is true. A null isError value counts
 * as no error.
 */
fun scrollToFirstError(formFields: List<Any>, recyclerView: RecyclerView) {
    val index = formFields.indexOfFirst {
        (it is FormFieldsData && it.isError.value == true) ||
                (it is SubFormFieldsData && it.isError.value == true)
    }
    scrollToPositionDeferred(recyclerView, index)
}

// Requests the keyboard for the "title" field only when the old list has no "title" field.
fun List<Any>.syncTitleFieldState(
    old: List<Any> = emptyList()
) {
    val allFields = filterIsInstance<FormFieldsData>()
    val oldFields = old.filterIsInstance<FormFieldsData>()

    // True only when the old list has no "title" field, for example on the first call with the
    // default empty list. An existing title, whether or not it requested the keyboard, gives
    // false.
    val shouldKeepKeyboard = when (oldFields
        .find { it.layoutField.columnName == "title" }
        ?.isNeedToShowKeyBoard) {
        true, false -> false
        null -> true
    }

    // Mark only within the first 6 items
    val maxScan = minOf(allFields.size, 6)
    // The six are counted among FormFieldsData items only, so a title placed later keeps its
    // current flag.
    for (i in 0 until maxScan) {
        if (allFields[i].layoutField.columnName == "title") {
            allFields[i].isNeedToShowKeyBoard = shouldKeepKeyboard
            break
        }
    }
}

/** Sets each form field of the list back to no error: isError false, errorMessage "" (the constructor's defaults). */
fun clearFieldErrors(items: List<Any>) {
    // Sub-form error state is not touched here.
    items.filterIsInstance<FormFieldsData>().forEach {
        it.isError.value = false
        it.errorMessage.value = ""
    }
}
