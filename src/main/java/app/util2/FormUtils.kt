package app.util2

import app.form.FormFieldsData

/**
 * True when the form holds a field: the form then stays open until the server answers its submit,
 * so that a value the server refuses shows its error on the field.
 */
fun List<*>.containsMatchingField(): Boolean = any { it is FormFieldsData }
