package jobutil

import form.field.CurrencyType
import form.field.FormField
import form.field.LayoutField
import form.field.Section

/**
 * Builds the job detail's system section and its read-only fields (created by, created time),
 * which the layout itself does not list.
 */
object SystemFieldFactory {

    fun buildSection(orgId: String, layoutId: String?, name: String, sequenceNo: Int, isLocked: Boolean): Section =
        Section(orgId, "-1", name, false, false, sequenceNo, layoutId ?: "-1", isLocked, true)

    fun buildField(orgId: String, columnName: String, displayName: String, fieldType: Int, value: String?, isLocked: Boolean): LayoutField =
        LayoutField(
            orgId, columnName, columnName, displayName, fieldType, fieldType,
            false, false, false, 2, value ?: "",
            ArrayList<FormField>(), "-1", "-1", true, false, "", 0, displayName,
            CurrencyType("", ""), null, null, null, isLocked, null
        )
}
