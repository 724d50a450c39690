package form.field

// The copies that the Kotlin callers make of these Java data classes by naming the properties
// they change; every other property is kept from the instance.

fun LayoutField.copy(
    defaultValue: Any? = this.defaultValue,
    pickListFields: List<FormField> = this.pickListFields,
    layoutId: String = this.layoutId,
): LayoutField = LayoutField.`copy$default`(
    this, null, null, null, null, 0, 0, false, false, false, 0, defaultValue, pickListFields,
    layoutId, null, false, false, null, 0, null, null, null, null, null, false, null,
    // Bits 1024 (value), 2048 (pick list) and 4096 (layout id) take the arguments; all others keep the instance's.
    0x1FFFFFF and (1024 or 2048 or 4096).inv(), null
)

fun SubFormLayout.copy(rows: List<SubFormRow> = this.rows): SubFormLayout =
    copy(orgId, parentLayoutId, id, name, tableNumber, sequence, columnNames, rows, isVisible)

// Bits 1, 2 and 4 keep the row's org, sub-form and row ids; the field list is the argument.
fun SubFormRow.copy(layoutFields: List<LayoutField> = this.layoutFields): SubFormRow =
    SubFormRow.`copy$default`(this, null, null, null, layoutFields, 1 or 2 or 4, null)

// The defaulted constructor form the Kotlin callers use, naming the permission displayMode; every
// property after value takes LayoutField's default (the mask bits of its default-argument constructor).
fun LayoutField(
    portalId: String, id: String, columnName: String, displayName: String, fieldType: Int, dataType: Int,
    displayMode: Int, value: Any?,
): LayoutField = LayoutField(
    portalId, id, columnName, displayName, fieldType, dataType, false, false, false, displayMode, value,
    null, null, null, false, false, null, 0, null, null, null, null, null, false, null, 0x1FFF9C0, null
)
