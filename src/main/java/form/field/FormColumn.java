/*
 * Holds the settings of a column: names, length limits, visible, editable and required flags, a
 * precision, a pick-list, an optional default value and a currency type. All fields are final. The
 * class and its getters are not final, so subclasses can override the getters. The mask
 * constructor fills a few arguments with defaults and then delegates to the main constructor,
 * which checks the reference arguments for null.
 */
package form.field;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public class FormColumn {
	private final String portalId;
	private final String id;
	private final String columnName;
	private final String displayName;
	private final int minLength;
	private final int maxLength;
	private final boolean isVisible;
	private final boolean isEditable;
	private final boolean isRequired;
	private final int precision;
	/**
	 * Stored as a raw List; getPickListFields returns it as List<FormField> without checking the
	 * element types.
	 */
	private final List pickListFields;
	/**
	 * defaultValue is the only reference argument not passed to Intrinsics.checkNotNullParameter, and the mask constructor
	 * has no bit for it.
	 */
	private final Object defaultValue;
	private final CurrencyType currencyType;
	
	public FormColumn(String portalId, String id, String columnName, String displayName, int minLength, int maxLength, boolean isVisible, boolean isEditable, boolean isRequired, int precision, List pickListFields, Object defaultValue, CurrencyType currencyType) {
		Intrinsics.checkNotNullParameter(portalId, "portalId");
		Intrinsics.checkNotNullParameter(id, "id");
		Intrinsics.checkNotNullParameter(columnName, "columnName");
		Intrinsics.checkNotNullParameter(displayName, "displayName");
		Intrinsics.checkNotNullParameter(pickListFields, "pickListFields");
		Intrinsics.checkNotNullParameter(currencyType, "currencyType");
		this.portalId = portalId;
		this.id = id;
		this.columnName = columnName;
		this.displayName = displayName;
		this.minLength = minLength;
		this.maxLength = maxLength;
		this.isVisible = isVisible;
		this.isEditable = isEditable;
		this.isRequired = isRequired;
		this.precision = precision;
		this.pickListFields = pickListFields;
		this.defaultValue = defaultValue;
		this.currencyType = currencyType;
	}
	
	public String getId() {
		return this.id;
	}
	
	public int getPrecision() {
		return this.precision;
	}
	
	public List<FormField> getPickListFields() {
		return this.pickListFields;
	}
	
	public String getPortalId() {
		return this.portalId;
	}
	
	public Object getDefaultValue() {
		return this.defaultValue;
	}
	
	public boolean isVisible() {
		return this.isVisible;
	}
	
	public boolean isEditable() {
		return this.isEditable;
	}
	
	public boolean isRequired() {
		return this.isRequired;
	}
	
	public String getColumnName() {
		return this.columnName;
	}
	
	public CurrencyType getCurrencyType() {
		return this.currencyType;
	}
	
	public int getMaxLength() {
		return this.maxLength;
	}
	
	public String getDisplayName() {
		return this.displayName;
	}
	
	public int getMinLength() {
		return this.minLength;
	}
	
	// Each set bit in mask replaces that argument with its default value.
	public FormColumn(String portalId, String id, String columnName, String displayName, int minLength, int maxLength, boolean isVisible, boolean isEditable, boolean isRequired, int precision, List pickListFields, Object defaultValue, CurrencyType currencyType, int mask, DefaultConstructorMarker marker) {
		// Bits follow argument position, counting from bit 1 for portalId. Bit 64 sets isVisible
		// (default true), 512 sets precision (default 1), 1024 sets pickListFields (default a new
		// empty ArrayList) and 4096 sets currencyType (default a CurrencyType built from two empty
		// strings); all other bits are ignored. For example, mask 1088 (1024 + 64) makes the
		// column visible with an empty pick-list, while precision and currencyType come from the
		// arguments.
		this(portalId, id, columnName, displayName, minLength, maxLength, (mask & 64) != 0 ? true : isVisible, isEditable, isRequired, (mask & 512) != 0 ? 1 : precision, (mask & 1024) != 0 ? new ArrayList() : pickListFields, defaultValue, (mask & 4096) != 0 ? new CurrencyType("", "") : currencyType);
	}
}
