/*
 * Extends a form field with a lookup id and a reference field id, and adds value equality,
 * hashing, a readable string and its own Parcel layout. The constructor passes the shared values
 * to FormField and also keeps its own copies. The overridden getters, equals, hashCode, toString
 * and writeToParcel all read those copies. The Parcel layout is five strings (portalId, id,
 * fieldId, value, lookupId), the int sequenceNo, then referenceFieldId, and LookUpFieldCreator
 * reads it back in that order.
 */
package form.field;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

public final class LookUpField extends FormField {
    /**
     * Hides FormField.CREATOR, so unparcelling through this class reads the seven-value layout
     * instead of FormField's five.
     */
    public static final Parcelable.Creator<LookUpField> CREATOR = new LookUpFieldCreator();
    private final String portalId4;
    private final String recordId2;
    private final String fieldId2;
    private final String value2;
    /**
     * Id chosen from the lookup; "-1" when the caller leaves it out, as is referenceFieldId.
     */
    private final String lookupId;
    private final int sequenceNo2;
    private final String referenceFieldId;

    public LookUpField(String portalId, String id, String fieldId, String value, String lookupId, int sequenceNo, String referenceFieldId) {
        super(portalId, id, fieldId, value, sequenceNo);
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(fieldId, "fieldId");
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(lookupId, "lookupId");
        Intrinsics.checkNotNullParameter(referenceFieldId, "referenceFieldId");
        this.portalId4 = portalId;
        this.recordId2 = id;
        this.fieldId2 = fieldId;
        this.value2 = value;
        this.lookupId = lookupId;
        this.sequenceNo2 = sequenceNo;
        this.referenceFieldId = referenceFieldId;
    }

    // Uses "-1" for lookupId and referenceFieldId when their bits are set in mask.
    public LookUpField(String portalId, String id, String fieldId, String value, String lookupId, int sequenceNo, String referenceFieldId, int mask, DefaultConstructorMarker marker) {
        // Example: mask 80 (16 + 64) sets both bits, so lookupId and referenceFieldId both become
        // "-1" whatever was passed. sequenceNo has no default in this form.
        this(portalId, id, fieldId, value, (mask & 16) != 0 ? "-1" : lookupId, sequenceNo, (mask & 64) != 0 ? "-1" : referenceFieldId);
    }

    public static final class LookUpFieldCreator implements android.os.Parcelable.Creator {
        public LookUpField createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The fifth read is a string and the sixth an int, matching writeToParcel, which
            // writes lookupId before sequenceNo.
            return new LookUpField(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString());
        }

        public LookUpField[] newArray(int size) {
            return new LookUpField[size];
        }
    }

    @Override
    public String getFieldId() {
        return this.fieldId2;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final String getLookupId() {
        return this.lookupId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LookUpField)) {
            return false;
        }
        LookUpField lookUpField = (LookUpField) obj;
        // Only another LookUpField can be equal, and all seven stored values must match, with
        // sequenceNo compared as an int.
        return Intrinsics.areEqual(this.portalId4, lookUpField.portalId4) && Intrinsics.areEqual(this.recordId2, lookUpField.recordId2) && Intrinsics.areEqual(this.fieldId2, lookUpField.fieldId2) && Intrinsics.areEqual(this.value2, lookUpField.value2) && Intrinsics.areEqual(this.lookupId, lookUpField.lookupId) && this.sequenceNo2 == lookUpField.sequenceNo2 && Intrinsics.areEqual(this.referenceFieldId, lookUpField.referenceFieldId);
    }

    @Override
    public int hashCode() {
        // Folds the seven values with multiplier 31 in the same order as equals, so equal objects
        // hash alike. Each string is non-null because of the constructor checks, so none of these
        // hashCode calls meets null.
        return (((((((((((this.portalId4.hashCode() * 31) + this.recordId2.hashCode()) * 31) + this.fieldId2.hashCode()) * 31) + this.value2.hashCode()) * 31) + this.lookupId.hashCode()) * 31) + Integer.hashCode(this.sequenceNo2)) * 31) + this.referenceFieldId.hashCode();
    }

    @Override
    public String toString() {
        String portalId = this.portalId4;
        String id = this.recordId2;
        String fieldId = this.fieldId2;
        String value = this.value2;
        String lookupId = this.lookupId;
        int sequenceNo = this.sequenceNo2;
        String referenceFieldId = this.referenceFieldId;
        StringBuilder sb = new StringBuilder();
        sb.append("LookUpField(portalId=");
        sb.append(portalId);
        sb.append(", id=");
        sb.append(id);
        sb.append(", fieldId=");
        sb.append(fieldId);
        sb.append(", value=");
        sb.append(value);
        sb.append(", lookupId=");
        sb.append(lookupId);
        sb.append(", sequenceNo=");
        sb.append(sequenceNo);
        sb.append(", referenceFieldId=");
        sb.append(referenceFieldId);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public String getId() {
        return this.recordId2;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeString(this.portalId4);
        parcel.writeString(this.recordId2);
        parcel.writeString(this.fieldId2);
        parcel.writeString(this.value2);
        parcel.writeString(this.lookupId);
        parcel.writeInt(this.sequenceNo2);
        parcel.writeString(this.referenceFieldId);
    }

    @Override
    public String getPortalId() {
        return this.portalId4;
    }

    @Override
    public int getSequenceNo() {
        return this.sequenceNo2;
    }

    @Override
    public String getValue() {
        return this.value2;
    }
}
