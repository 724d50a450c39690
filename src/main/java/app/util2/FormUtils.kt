package app.util2

import app.form.FormFieldsData

/**
 * True when a file field (minLength 7 or 11) has attachments added in this session; they upload
 * after the submit.
 */
fun List<*>.containsMatchingField(): Boolean = filterIsInstance<FormFieldsData>().any {
    (it.layoutField.minLength == 7 || it.layoutField.minLength == 11) && it.newlyAddedAttachmentList.isNotEmpty()
}
