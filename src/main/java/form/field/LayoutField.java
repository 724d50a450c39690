/*
 * Holds one form field's layout definition as a value object whose only changeable parts are the
 * visible, mandatory and locked flags. The primary constructor null-checks ten reference
 * arguments, passes thirteen values to FormColumn, and stores all twenty-five in its own fields.
 * copy and copy$default build new instances from these values, and a second constructor fills in
 * defaults chosen by a bit mask. writeToParcel and LayoutFieldCreator.createFromParcel must write
 * and read the fields in the same order with the same encoding, so a change to one side needs the
 * same change on the other. equals and hashCode both cover all twenty-five fields.
 */
package form.field;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Parcelable so an instance can be flattened into an Android Parcel and rebuilt by
 * CREATOR; the parcel layout is defined jointly by writeToParcel and LayoutFieldCreator.
 */
public final class LayoutField extends FormColumn implements Parcelable {

    /**
     * The four String fields from here to displayName4 are non-null, because the constructor
     * checks them; they go to the parcel with writeString in this order.
     */
    private final String portalId3;

    private final String recordId;

    private final String columnName2;

    private final String displayName4;

    private final int fieldType;

    private final int dataType;

    private final boolean customField;

    private final boolean encrypted;

    private final boolean pii;

    private final int permission;

    /**
     * May be null. writeToParcel sends it through Parcel.writeValue, so it must hold a type Parcel
     * can marshal, or writing throws.
     */
    private final Object value;

    /**
     * Raw list stored as given, not copied, so the caller's list and this instance share one
     * object; every element must be Parcelable because writeToParcel casts each one before writing
     * it.
     */
    private final List pickListFields2;

    /**
     * Non-null; the default-argument constructor sets both this and sectionId to "-1" when their
     * mask bits are set.
     */
    private final String layoutId;

    private final String sectionId;

    /**
     * One of only three non-final fields, changed through setVisible; it takes part in equals and
     * hashCode.
     */
    private boolean visible;

    private boolean mandatory;

    private final String defaultValue2;

    private final int sequenceNo;

    private final String fieldName;

    /**
     * Never null, so writeToParcel writes it without a presence flag and the reader calls
     * CurrencyType.CREATOR unconditionally.
     */
    private final CurrencyType currencyType2;

    /**
     * Nullable; in the parcel it is preceded by an int flag, 0 for null and 1 for present.
     */
    private final CurrencyDisplayFormat currencyFormat;

    /**
     * A boxed Boolean with three states, null, TRUE and FALSE, which is why the parcel stores it
     * as a presence int followed by a value int.
     */
    private final Boolean dropDownField;

    private final ValidationRule validationRule;

    /**
     * Mutable through setLocked; it takes part in equals and hashCode like visible and mandatory.
     */
    private boolean locked;

    private final PhoneNumberFormat phoneNumberFormat;

    /**
     * Android finds this object through the public static field named CREATOR when it unparcels a
     * LayoutField, so the field's name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<LayoutField> CREATOR = new LayoutFieldCreator();

    public String getColumnId() {
        return this.recordId;
    }

    @Override
    public int getPrecision() {
        return this.permission;
    }

    @Override
    public List<FormField> getPickListFields() {
        return this.pickListFields2;
    }

    @Override
    public String getPortalId() {
        return this.portalId3;
    }

    @Override
    public Object getDefaultValue() {
        return this.value;
    }

    @Override
    public boolean isVisible() {
        return this.customField;
    }

    @Override
    public boolean isEditable() {
        return this.encrypted;
    }

    @Override
    public boolean isRequired() {
        return this.pii;
    }

    /**
     * Each componentN getter returns the field set from the Nth primary-constructor parameter, in
     * that parameter order, for Kotlin destructuring; the numbers follow constructor positions,
     * not the order the methods appear in.
     */
    public final String component1() {
        return this.portalId3;
    }

    public final int component10() {
        return this.permission;
    }

    public final Object component11() {
        return this.value;
    }

    public final List component12() {
        return this.pickListFields2;
    }

    public final String component13() {
        return this.layoutId;
    }

    public final String component14() {
        return this.sectionId;
    }

    public final boolean component15() {
        return this.visible;
    }

    public final boolean component16() {
        return this.mandatory;
    }

    public final String component17() {
        return this.defaultValue2;
    }

    public final int component18() {
        return this.sequenceNo;
    }

    public final String component19() {
        return this.fieldName;
    }

    public final String component2() {
        return this.recordId;
    }

    public final CurrencyType component20() {
        return this.currencyType2;
    }

    public final Boolean component22() {
        return this.dropDownField;
    }

    public final ValidationRule component23() {
        return this.validationRule;
    }

    public final String component3() {
        return this.columnName2;
    }

    public final String getColumnName2() {
        return this.columnName2;
    }

    public final int getFieldType() {
        return this.fieldType;
    }

    public final Object getValue() {
        return this.value;
    }

    public final String component4() {
        return this.displayName4;
    }

    public final int component5() {
        return this.fieldType;
    }

    public final int component6() {
        return this.dataType;
    }

    public final boolean component7() {
        return this.customField;
    }

    public final boolean component8() {
        return this.encrypted;
    }

    public final boolean component9() {
        return this.pii;
    }

    /**
     * Builds a fresh instance from all twenty-five arguments and repeats the constructor's ten
     * null checks. The list argument is stored by reference, so a copy that keeps the original's
     * pick list shares that same List object.
     */
    public final LayoutField copy(String portalId, String id, String columnName, String displayName, int fieldType, int dataType, boolean isCustomField, boolean isEncrypted, boolean isPii, int permission, Object value, List pickListFields, String layoutId, String sectionId, boolean visible, boolean mandatory, String default_value, int sequenceNo, String fieldName, CurrencyType currencyType, CurrencyDisplayFormat currencyFormat, Boolean dropDownField, ValidationRule validationRule, boolean locked, PhoneNumberFormat phoneNumberFormat) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(columnName, "columnName");
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        Intrinsics.checkNotNullParameter(pickListFields, "pickListFields");
        Intrinsics.checkNotNullParameter(layoutId, "layoutId");
        Intrinsics.checkNotNullParameter(sectionId, "sectionId");
        Intrinsics.checkNotNullParameter(default_value, "default_value");
        Intrinsics.checkNotNullParameter(fieldName, "fieldName");
        Intrinsics.checkNotNullParameter(currencyType, "currencyType");
        return new LayoutField(portalId, id, columnName, displayName, fieldType, dataType, isCustomField, isEncrypted, isPii, permission, value, pickListFields, layoutId, sectionId, visible, mandatory, default_value, sequenceNo, fieldName, currencyType, currencyFormat, dropDownField, validationRule, locked, phoneNumberFormat);
    }

    // Copies the instance, taking each argument whose bit is set in mask from the instance instead.
    public static LayoutField copy$default(LayoutField instance, String portalId, String id, String columnName, String displayName, int fieldType, int dataType, boolean isCustomField, boolean isEncrypted, boolean isPii, int permission, Object value, List pickListFields, String layoutId, String sectionId, boolean visible, boolean mandatory, String default_value, int sequenceNo, String fieldName, CurrencyType currencyType, CurrencyDisplayFormat currencyFormat, Boolean dropDownField, ValidationRule validationRule, boolean locked, PhoneNumberFormat phoneNumberFormat, int mask, Object marker) {
        // A set bit keeps the instance's current value, the reverse of the default-argument
        // constructor, where a set bit selects a default. Example: mask 1 | 16 = 17 keeps
        // portalId3 and fieldType and takes the other twenty-three values from the arguments.
        String newPortalId = (mask & 1) != 0 ? instance.portalId3 : portalId;
        String newId = (mask & 2) != 0 ? instance.recordId : id;
        String newColumnName = (mask & 4) != 0 ? instance.columnName2 : columnName;
        String newDisplayName = (mask & 8) != 0 ? instance.displayName4 : displayName;
        int newFieldType = (mask & 16) != 0 ? instance.fieldType : fieldType;
        int newDataType = (mask & 32) != 0 ? instance.dataType : dataType;
        boolean newCustomField = (mask & 64) != 0 ? instance.customField : isCustomField;
        boolean newEncrypted = (mask & 128) != 0 ? instance.encrypted : isEncrypted;
        boolean newPii = (mask & 256) != 0 ? instance.pii : isPii;
        int newPermission = (mask & 512) != 0 ? instance.permission : permission;
        Object newValue = (mask & 1024) != 0 ? instance.value : value;
        List newPickListFields = (mask & 2048) != 0 ? instance.pickListFields2 : pickListFields;
        String newLayoutId = (mask & 4096) != 0 ? instance.layoutId : layoutId;
        String newSectionId = (mask & 8192) != 0 ? instance.sectionId : sectionId;
        boolean newVisible = (mask & 16384) != 0 ? instance.visible : visible;
        boolean newMandatory = (mask & 32768) != 0 ? instance.mandatory : mandatory;
        String newDefaultValue = (mask & 65536) != 0 ? instance.defaultValue2 : default_value;
        int newSequenceNo = (mask & 131072) != 0 ? instance.sequenceNo : sequenceNo;
        String newFieldName = (mask & 262144) != 0 ? instance.fieldName : fieldName;
        CurrencyType newCurrencyType = (mask & 524288) != 0 ? instance.currencyType2 : currencyType;
        CurrencyDisplayFormat newCurrencyFormat = (mask & 1048576) != 0 ? instance.currencyFormat : currencyFormat;
        Boolean newDropDownField = (mask & 2097152) != 0 ? instance.dropDownField : dropDownField;
        ValidationRule newValidationRule = (mask & 4194304) != 0 ? instance.validationRule : validationRule;
        boolean newLocked = (mask & 8388608) != 0 ? instance.locked : locked;
        PhoneNumberFormat newPhoneNumberFormat = (mask & 16777216) != 0 ? instance.phoneNumberFormat : phoneNumberFormat;
        // Delegates to copy, so the ten null checks run on the merged values; values taken from
        // the instance already passed them when it was built.
        return instance.copy(newPortalId, newId, newColumnName, newDisplayName, newFieldType, newDataType, newCustomField, newEncrypted, newPii, newPermission, newValue, newPickListFields, newLayoutId, newSectionId, newVisible, newMandatory, newDefaultValue, newSequenceNo, newFieldName, newCurrencyType, newCurrencyFormat, newDropDownField, newValidationRule, newLocked, newPhoneNumberFormat);
    }

    /**
     * Primary constructor. The ten String, List and CurrencyType parameters checked below must be
     * non-null, and a null one throws. The other object parameters may be
     * null.
     */
    public LayoutField(String portalId, String id, String columnName, String displayName, int fieldType, int dataType, boolean isCustomField, boolean isEncrypted, boolean isPii, int permission, Object value, List pickListFields, String layoutId, String sectionId, boolean visible, boolean mandatory, String default_value, int sequenceNo, String fieldName, CurrencyType currencyType, CurrencyDisplayFormat currencyFormat, Boolean dropDownField, ValidationRule validationRule, boolean locked, PhoneNumberFormat phoneNumberFormat) {
        // Java requires super to run first, so the arguments reach FormColumn before the null
        // checks below run.
        super(portalId, id, columnName, displayName, fieldType, dataType, isCustomField, isEncrypted, isPii, permission, pickListFields, value, currencyType);
        // Each check throws when its argument is null. These are the ten parameters the class
        // treats as non-null; the other object parameters may be null.
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(columnName, "columnName");
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        Intrinsics.checkNotNullParameter(pickListFields, "pickListFields");
        Intrinsics.checkNotNullParameter(layoutId, "layoutId");
        Intrinsics.checkNotNullParameter(sectionId, "sectionId");
        Intrinsics.checkNotNullParameter(default_value, "default_value");
        Intrinsics.checkNotNullParameter(fieldName, "fieldName");
        Intrinsics.checkNotNullParameter(currencyType, "currencyType");
        // Every field is assigned from its parameter as given, with no copying or normalising, so
        // the list and the value object stay shared with the caller.
        this.portalId3 = portalId;
        this.recordId = id;
        this.columnName2 = columnName;
        this.displayName4 = displayName;
        this.fieldType = fieldType;
        this.dataType = dataType;
        this.customField = isCustomField;
        this.encrypted = isEncrypted;
        this.pii = isPii;
        this.permission = permission;
        this.value = value;
        this.pickListFields2 = pickListFields;
        this.layoutId = layoutId;
        this.sectionId = sectionId;
        this.visible = visible;
        this.mandatory = mandatory;
        this.defaultValue2 = default_value;
        this.sequenceNo = sequenceNo;
        this.fieldName = fieldName;
        this.currencyType2 = currencyType;
        this.currencyFormat = currencyFormat;
        this.dropDownField = dropDownField;
        this.validationRule = validationRule;
        this.locked = locked;
        this.phoneNumberFormat = phoneNumberFormat;
    }

    @Override
    public String getColumnName() {
        return this.columnName2;
    }

    @Override
    public String getDisplayName() {
        return this.displayName4;
    }

    @Override
    public int getMinLength() {
        return this.fieldType;
    }

    @Override
    public int getMaxLength() {
        return this.dataType;
    }

    public final String getLayoutId() {
        return this.layoutId;
    }

    public final String getSectionId() {
        return this.sectionId;
    }

    public final String getDefaultValueString() {
        return this.defaultValue2;
    }

    public final int getSequence() {
        return this.sequenceNo;
    }

    public final String getFieldName() {
        return this.fieldName;
    }

    public final CurrencyDisplayFormat getCurrencyFormat() {
        return this.currencyFormat;
    }

    public final Boolean getDropDownField() {
        return this.dropDownField;
    }

    public final ValidationRule getValidationRule() {
        return this.validationRule;
    }

    @Override
    public CurrencyType getCurrencyType() {
        return this.currencyType2;
    }

    public final boolean isLocked() {
        return this.locked;
    }

    public final PhoneNumberFormat getPhoneNumberFormat() {
        return this.phoneNumberFormat;
    }

    public final boolean isVisible2() {
        return this.visible;
    }

    public final boolean isMandatory() {
        return this.mandatory;
    }

    /**
     * Changing visible, mandatory or locked changes the results of equals and hashCode, so do not
     * call these setters on an instance held as a key in a hash-based set or map, or lookups for
     * it will miss.
     */
    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public final String getRecordId() {
        return this.recordId;
    }

    public final String getLayoutIdValue() {
        return this.layoutId;
    }

    public final String getSectionIdValue() {
        return this.sectionId;
    }

    public final int getSequenceNoValue() {
        return this.sequenceNo;
    }

    public final String getFieldNameValue() {
        return this.fieldName;
    }

    public final Boolean getDropDownFieldValue() {
        return this.dropDownField;
    }

    public final ValidationRule getValidationRuleValue() {
        return this.validationRule;
    }

    @Override
    public String toString() {
        // Prints all twenty-five fields under their constructor parameter names rather than the
        // field names; for example portalId3 is shown as portalId. The value and the list print
        // through their own toString.
        return "LayoutField(portalId=" + this.portalId3 + ", id=" + this.recordId + ", columnName=" + this.columnName2 + ", displayName=" + this.displayName4 + ", fieldType=" + this.fieldType + ", dataType=" + this.dataType + ", isCustomField=" + this.customField + ", isEncrypted=" + this.encrypted + ", isPii=" + this.pii + ", permission=" + this.permission + ", value=" + this.value + ", pickListFields=" + this.pickListFields2 + ", layoutId=" + this.layoutId + ", sectionId=" + this.sectionId + ", isVisible=" + this.visible + ", isMandatory=" + this.mandatory + ", default_value=" + this.defaultValue2 + ", sequenceNo=" + this.sequenceNo + ", fieldName=" + this.fieldName + ", currencyType=" + this.currencyType2 + ", currencyFormat=" + this.currencyFormat + ", isDropDownField=" + this.dropDownField + ", validationRule=" + this.validationRule + ", isLocked=" + this.locked + ", phoneNumberFormat=" + this.phoneNumberFormat + ")";
    }

    @Override
    public int hashCode() {
        // Folds the fields in constructor order as result * 31 + hash, letting int overflow wrap.
        // Nullable fields add 0 when null. Example with two fields: hashes 3 and 5 give 3 * 31 + 5
        // = 98.
        int result = this.portalId3.hashCode();
        result = result * 31 + this.recordId.hashCode();
        result = result * 31 + this.columnName2.hashCode();
        result = result * 31 + this.displayName4.hashCode();
        result = result * 31 + Integer.hashCode(this.fieldType);
        result = result * 31 + Integer.hashCode(this.dataType);
        result = result * 31 + Boolean.hashCode(this.customField);
        result = result * 31 + Boolean.hashCode(this.encrypted);
        result = result * 31 + Boolean.hashCode(this.pii);
        result = result * 31 + Integer.hashCode(this.permission);
        result = result * 31 + (this.value == null ? 0 : this.value.hashCode());
        result = result * 31 + this.pickListFields2.hashCode();
        result = result * 31 + this.layoutId.hashCode();
        result = result * 31 + this.sectionId.hashCode();
        result = result * 31 + Boolean.hashCode(this.visible);
        result = result * 31 + Boolean.hashCode(this.mandatory);
        result = result * 31 + this.defaultValue2.hashCode();
        result = result * 31 + Integer.hashCode(this.sequenceNo);
        result = result * 31 + this.fieldName.hashCode();
        result = result * 31 + this.currencyType2.hashCode();
        result = result * 31 + (this.currencyFormat == null ? 0 : this.currencyFormat.hashCode());
        result = result * 31 + (this.dropDownField == null ? 0 : this.dropDownField.hashCode());
        result = result * 31 + (this.validationRule == null ? 0 : this.validationRule.hashCode());
        result = result * 31 + Boolean.hashCode(this.locked);
        result = result * 31 + (this.phoneNumberFormat == null ? 0 : this.phoneNumberFormat.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // The identity check returns early. Because the class is final, the instanceof test admits
        // only LayoutField objects.
        if(this == other) {
            return true;
        } else if(!(other instanceof LayoutField)) {
            return false;
        } else {
            LayoutField that = (LayoutField)other;
            // Intrinsics.areEqual is a null-safe equals. The method returns false at the first
            // field that differs. It checks the same twenty-five fields that hashCode uses, so
            // equal objects always get equal hashes.
            if(!Intrinsics.areEqual(this.portalId3, that.portalId3)) {
                return false;
            } else if(!Intrinsics.areEqual(this.recordId, that.recordId)) {
                return false;
            } else if(!Intrinsics.areEqual(this.columnName2, that.columnName2)) {
                return false;
            } else if(!Intrinsics.areEqual(this.displayName4, that.displayName4)) {
                return false;
            } else if(this.fieldType != that.fieldType) {
                return false;
            } else if(this.dataType != that.dataType) {
                return false;
            } else if(this.customField != that.customField) {
                return false;
            } else if(this.encrypted != that.encrypted) {
                return false;
            } else if(this.pii != that.pii) {
                return false;
            } else if(this.permission != that.permission) {
                return false;
            } else if(!Intrinsics.areEqual(this.value, that.value)) {
                return false;
            } else if(!Intrinsics.areEqual(this.pickListFields2, that.pickListFields2)) {
                return false;
            } else if(!Intrinsics.areEqual(this.layoutId, that.layoutId)) {
                return false;
            } else if(!Intrinsics.areEqual(this.sectionId, that.sectionId)) {
                return false;
            } else if(this.visible != that.visible) {
                return false;
            } else if(this.mandatory != that.mandatory) {
                return false;
            } else if(!Intrinsics.areEqual(this.defaultValue2, that.defaultValue2)) {
                return false;
            } else if(this.sequenceNo != that.sequenceNo) {
                return false;
            } else if(!Intrinsics.areEqual(this.fieldName, that.fieldName)) {
                return false;
            } else if(!Intrinsics.areEqual(this.currencyType2, that.currencyType2)) {
                return false;
            } else if(!Intrinsics.areEqual(this.currencyFormat, that.currencyFormat)) {
                return false;
            } else if(!Intrinsics.areEqual(this.dropDownField, that.dropDownField)) {
                return false;
            } else if(!Intrinsics.areEqual(this.validationRule, that.validationRule)) {
                return false;
            } else if(this.locked != that.locked) {
                return false;
            } else if(!Intrinsics.areEqual(this.phoneNumberFormat, that.phoneNumberFormat)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final int describeContents() {
        // Returning 0 declares that the parcel contents contain no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The parcel must be non-null; the check throws before anything is written.
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeString(this.portalId3);
        dest.writeString(this.recordId);
        dest.writeString(this.columnName2);
        dest.writeString(this.displayName4);
        dest.writeInt(this.fieldType);
        dest.writeInt(this.dataType);
        // Booleans are written as int 1 or 0; the reader treats any non-zero int as true.
        dest.writeInt(this.customField?1:0);
        dest.writeInt(this.encrypted?1:0);
        dest.writeInt(this.pii?1:0);
        dest.writeInt(this.permission);
        // writeValue writes a type tag before the value so that readValue can rebuild it; a value
        // of an unsupported type makes the write throw.
        dest.writeValue(this.value);
        List pickList = this.pickListFields2;
        // The size goes first so the reader knows how many elements follow. Example: a two-element
        // list writes 2 and then two Parcelables.
        dest.writeInt(pickList.size());
        int index = 0;

        for(int size = pickList.size(); index != size; ++index) {
            // The cast throws ClassCastException for any element that is not Parcelable.
            // writeParcelable records each element's class name before its contents.
            dest.writeParcelable((Parcelable)pickList.get(index), flags);
        }

        dest.writeString(this.layoutId);
        dest.writeString(this.sectionId);
        dest.writeInt(this.visible?1:0);
        dest.writeInt(this.mandatory?1:0);
        dest.writeString(this.defaultValue2);
        dest.writeInt(this.sequenceNo);
        dest.writeString(this.fieldName);
        // Written with no presence flag, because the constructor guarantees a non-null value.
        this.currencyType2.writeToParcel(dest, flags);
        // The presence flag is 0 for null, or 1 followed by the object's own parcel data;
        // createFromParcel reads the flag first to decide whether to read more.
        if(this.currencyFormat == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            this.currencyFormat.writeToParcel(dest, flags);
        }

        if(this.dropDownField == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            // Example: TRUE writes 1 then 1, FALSE writes 1 then 0, and null writes only 0.
            dest.writeInt(this.dropDownField.booleanValue()?1:0);
        }

        if(this.validationRule == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            this.validationRule.writeToParcel(dest, flags);
        }

        // locked is written between validationRule and phoneNumberFormat; createFromParcel reads
        // it at the same point, and moving it on only one side would shift every later read.
        dest.writeInt(this.locked?1:0);
        if(this.phoneNumberFormat == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            this.phoneNumberFormat.writeToParcel(dest, flags);
        }

    }

    // Replaces each argument whose bit is set in mask by its default value.
    public LayoutField(String portalId, String id, String columnName, String displayName, int fieldType, int dataType, boolean isCustomField, boolean isEncrypted, boolean isPii, int permission, Object value, List pickListFields, String layoutId, String sectionId, boolean visible, boolean mandatory, String default_value, int sequenceNo, String fieldName, CurrencyType currencyType, CurrencyDisplayFormat currencyFormat, Boolean dropDownField, ValidationRule validationRule, boolean locked, PhoneNumberFormat phoneNumberFormat, int mask, DefaultConstructorMarker marker) {
        // Default-argument constructor. Bits 1 to 32, 512 and 1024 have no default here, so
        // portalId through dataType, permission and value always come from the arguments. For
        // example, mask 65536 | 131072 sets default_value to "" and sequenceNo to 0. layoutId and
        // sectionId both default to "-1"; a fresh pick list is made on each call, so instances
        // built with defaults never share one; currencyType must be non-null, so its default is
        // a new CurrencyType("", "").
        this(portalId, id, columnName, displayName, fieldType, dataType,
                (mask & 64) != 0 ? false : isCustomField,
                (mask & 128) != 0 ? false : isEncrypted,
                (mask & 256) != 0 ? false : isPii,
                permission, value,
                (mask & 2048) != 0 ? (List)(new ArrayList()) : pickListFields,
                (mask & 4096) != 0 ? "-1" : layoutId,
                (mask & 8192) != 0 ? "-1" : sectionId,
                (mask & 16384) != 0 ? true : visible,
                (mask & 32768) != 0 ? false : mandatory,
                (mask & 65536) != 0 ? "" : default_value,
                (mask & 131072) != 0 ? 0 : sequenceNo,
                (mask & 262144) != 0 ? "" : fieldName,
                (mask & 524288) != 0 ? new CurrencyType("", "") : currencyType,
                (mask & 1048576) != 0 ? null : currencyFormat,
                (mask & 2097152) != 0 ? null : dropDownField,
                (mask & 4194304) != 0 ? null : validationRule,
                (mask & 8388608) != 0 ? false : locked,
                (mask & 16777216) != 0 ? null : phoneNumberFormat);
    }

    /**
     * Reads values in exactly the sequence writeToParcel wrote them. Parcel reads are positional,
     * so reordering either side corrupts every field after the change.
     */
    public static final class LayoutFieldCreator implements Parcelable.Creator<LayoutField> {
        @Override
        public final LayoutField createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // readString returns null where a null was written; for the checked fields, the
            // constructor call at the end then throws.
            String portalId = parcel.readString();
            String recordId = parcel.readString();
            String columnName = parcel.readString();
            String displayName = parcel.readString();
            int fieldType = parcel.readInt();
            int dataType = parcel.readInt();
            boolean isCustomField = parcel.readInt() != 0;
            boolean isEncrypted = parcel.readInt() != 0;
            boolean isPii = parcel.readInt() != 0;
            int permission = parcel.readInt();
            // LayoutField's class loader is used to resolve any class that readValue finds in the
            // parcel.
            Object value = parcel.readValue(LayoutField.class.getClassLoader());
            int pickListSize = parcel.readInt();
            // The count sets the initial capacity; a negative count makes the ArrayList
            // constructor throw IllegalArgumentException.
            ArrayList pickList = new ArrayList(pickListSize);

            for(int i = 0; i != pickListSize; ++i) {
                pickList.add(parcel.readParcelable(LayoutField.class.getClassLoader()));
            }

            String layoutId = parcel.readString();
            String sectionId = parcel.readString();
            boolean visible = parcel.readInt() != 0;
            boolean mandatory = parcel.readInt() != 0;
            String default_value = parcel.readString();
            int sequenceNo = parcel.readInt();
            String fieldName = parcel.readString();
            // Read with no flag, matching the unconditional write in writeToParcel.
            CurrencyType currencyType = CurrencyType.CREATOR.createFromParcel(parcel);
            CurrencyDisplayFormat currencyFormat;
            // A flag of 0 means the writer had null and no payload follows; any other value means
            // a CurrencyDisplayFormat payload follows.
            if(parcel.readInt() == 0) {
                currencyFormat = null;
            } else {
                currencyFormat = CurrencyDisplayFormat.CREATOR.createFromParcel(parcel);
            }

            Boolean dropDownField;
            if(parcel.readInt() == 0) {
                dropDownField = null;
            } else {
                // Only after a non-zero presence flag is a second int read; that int gives the
                // Boolean's value.
                dropDownField = Boolean.valueOf(parcel.readInt() != 0);
            }

            ValidationRule validationRule;
            if(parcel.readInt() == 0) {
                validationRule = null;
            } else {
                validationRule = ValidationRule.CREATOR.createFromParcel(parcel);
            }

            boolean locked = parcel.readInt() != 0;
            PhoneNumberFormat phoneNumberFormat;
            if(parcel.readInt() == 0) {
                phoneNumberFormat = null;
            } else {
                phoneNumberFormat = PhoneNumberFormat.CREATOR.createFromParcel(parcel);
            }

            // All twenty-five values go through the primary constructor, so its null checks apply
            // to parcel data as well.
            return new LayoutField(portalId, recordId, columnName, displayName, fieldType, dataType, isCustomField, isEncrypted, isPii, permission, value, pickList, layoutId, sectionId, visible, mandatory, default_value, sequenceNo, fieldName, currencyType, currencyFormat, dropDownField, validationRule, locked, phoneNumberFormat);
        }

        @Override
        public final LayoutField[] newArray(int size) {
            // Returns an array of the given size filled with nulls, as Parcelable.Creator
            // requires.
            return new LayoutField[size];
        }
    }
}
