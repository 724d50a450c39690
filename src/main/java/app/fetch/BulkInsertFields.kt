/*
 * Builds one ContentValues row per layout field into the caller's fieldValues array, and a
 * validation row for each field that carries a rule, then bulk-inserts only the validation rows
 * through the store's resolver. fieldValues must have at least fields.size slots, and its rows are
 * left in the array for the caller.
 */
package app.fetch

import android.content.ContentValues
import blueprint.provider.FieldValidationContract
import form.field.LayoutField

internal fun bulkInsertFields(fields: MutableList<LayoutField>, fieldValues: Array<ContentValues?>, store: FormLocalStore) {
    // Only fields with a validation rule get a row in the validation table
    val validationValues = arrayOfNulls<ContentValues>(fields.filter { e -> e.validationRuleValue != null }.size)
    // index counts only the fields that have a rule, so validation rows are packed at the start of
    // validationValues in field order; for example, rules on fields 0 and 2 land in slots 0 and 1.
    var index = 0

    for (position in 0 until fields.size) {
        val field = fields[position]
        val portalId = field.portalId
        val fieldId = field.recordId
        field.fieldType
        val layoutId = field.layoutId
        val sectionId = field.sectionId
        val isVisible = field.isVisible2
        val isMandatory = field.isMandatory
        val defaultValue = field.defaultValueString
        val sequenceNumber = field.sequence
        val fieldName = field.fieldName
        field.currencyType
        val dropDownField = field.dropDownField
        val validation = field.validationRule

        val values = ContentValues()
        // A validation row is created for every field but is kept only when the field has a rule.
        val validationRow = ContentValues()
        values.put("layout_id", layoutId)
        values.put("zso_id", portalId)
        values.put("field_id", fieldId)
        values.put("is_visible", isVisible)
        values.put("is_mandatory", isMandatory)
        values.put("default_value", defaultValue)
        values.put("sequence_no", sequenceNumber)
        values.put("section_id", sectionId)
        values.put("field_name", fieldName)
        values.put("is_dropdown_field", dropDownField)
        // The slot is the field's position in fields, so fieldValues lines up one-to-one with the
        // list.
        fieldValues[position] = values

        if (validation != null) {
            validationRow.put("zso_id", portalId)
            validationRow.put("layout_id", layoutId)
            // field_id comes from the rule, not from the field's recordId.
            validationRow.put("field_id", validation.fieldId)
            validationRow.put("condition", validation.condition)
            validationRow.put("from_value", validation.fromValue)
            validationRow.put("to_value", validation.toValue)
            validationValues[index++] = validationRow
        }
    }
    // A single bulkInsert runs after the loop for all validation rows; the field rows themselves
    // are not written here.
    store.resolver.bulkInsert(FieldValidationContract.contentUri, validationValues)
}
