/*
 * Holds one row of a sub-form: an org id, the id of its sub-form, its own record id and the
 * LayoutField values of its cells. It provides value equality, copy helpers and an Android Parcel
 * layout of three strings, then a field count, then each LayoutField's own parcelled form.
 * SubFormRowCreator reads that layout back. SubFormLayout's creator also calls it once per row, so
 * a change here moves every later value in a parcelled SubFormLayout.
 */
package form.field;

import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SubFormRow implements Parcelable {
    public static final Parcelable.Creator<SubFormRow> CREATOR = new SubFormRowCreator();
    private final String orgId;
    private final String subFormId;
    private final String recordId;
    /**
     * Raw list whose elements are LayoutField objects. It is stored as passed, so it is shared
     * with the caller and with copies.
     */
    private final List layoutFields;

    public SubFormRow(String orgId, String subFormId, String id, List layoutFields) {
        Intrinsics.checkNotNullParameter(orgId, "orgId");
        Intrinsics.checkNotNullParameter(subFormId, "subFormId");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(layoutFields, "layoutFields");
        this.orgId = orgId;
        this.subFormId = subFormId;
        this.recordId = id;
        this.layoutFields = layoutFields;
    }

    // Takes each value from subFormRow when its bit is set in mask.
    public static SubFormRow copy$default(SubFormRow subFormRow, String orgId, String subFormId, String id, List layoutFields, int mask, Object marker) {
        String newOrgId;
        String newSubFormId;
        String newId;
        List newLayoutFields;
        if ((mask & 1) != 0) {
            newOrgId = subFormRow.orgId;
        } else {
            newOrgId = orgId;
        }
        if ((mask & 2) != 0) {
            newSubFormId = subFormRow.subFormId;
        } else {
            newSubFormId = subFormId;
        }
        if ((mask & 4) != 0) {
            newId = subFormRow.recordId;
        } else {
            newId = id;
        }
        if ((mask & 8) != 0) {
            newLayoutFields = subFormRow.layoutFields;
        } else {
            newLayoutFields = layoutFields;
        }
        // copy checks each chosen value for null, so a clear bit paired with a null argument
        // throws.
        return subFormRow.copy(newOrgId, newSubFormId, newId, newLayoutFields);
    }

    public final SubFormRow copy(String orgId, String subFormId, String id, List layoutFields) {
        Intrinsics.checkNotNullParameter(orgId, "orgId");
        Intrinsics.checkNotNullParameter(subFormId, "subFormId");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(layoutFields, "layoutFields");
        // layoutFields is passed on without copying, so when bit 8 is set the new row and its
        // source share one list.
        SubFormRow subFormRow = new SubFormRow(orgId, subFormId, id, layoutFields);
        return subFormRow;
    }

    public static final class SubFormRowCreator implements android.os.Parcelable.Creator {
        public SubFormRow createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String orgId = parcel.readString();
            String subFormId = parcel.readString();
            String id = parcel.readString();
            // A negative count makes the ArrayList constructor throw IllegalArgumentException.
            int fieldCount = parcel.readInt();
            ArrayList layoutFields = new ArrayList(fieldCount);
            int fieldIndex = 0;
            // Each pass reads one LayoutField, leaving the Parcel at the start of whatever follows
            // the row, such as the next row in a SubFormLayout.
            while (fieldIndex != fieldCount) {
                layoutFields.add(LayoutField.CREATOR.createFromParcel(parcel));
                fieldIndex++;
            }
            return new SubFormRow(orgId, subFormId, id, layoutFields);
        }

        public SubFormRow[] newArray(int size) {
            return new SubFormRow[size];
        }
    }

    public final int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubFormRow)) {
            return false;
        }
        SubFormRow subFormRow = (SubFormRow) obj;
        // layoutFields compares element by element in order, through LayoutField equality.
        return Intrinsics.areEqual(this.orgId, subFormRow.orgId) && Intrinsics.areEqual(this.subFormId, subFormRow.subFormId) && Intrinsics.areEqual(this.recordId, subFormRow.recordId) && Intrinsics.areEqual(this.layoutFields, subFormRow.layoutFields);
    }

    public int hashCode() {
        // With hash codes a, b, c for the strings and d for the list, the fold computes ((a * 31 +
        // b) * 31 + c) * 31 + d over the same values that equals uses.
        return (((((this.orgId.hashCode() * 31) + this.subFormId.hashCode()) * 31) + this.recordId.hashCode()) * 31) + this.layoutFields.hashCode();
    }

    public String toString() {
        String orgId = this.orgId;
        String subFormId = this.subFormId;
        String id = this.recordId;
        List layoutFields = this.layoutFields;
        StringBuilder sb = new StringBuilder();
        sb.append("SubFormRow(orgId=");
        sb.append(orgId);
        sb.append(", subFormId=");
        sb.append(subFormId);
        sb.append(", id=");
        sb.append(id);
        sb.append(", layoutFields=");
        sb.append(layoutFields);
        sb.append(")");
        return sb.toString();
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeString(this.orgId);
        parcel.writeString(this.subFormId);
        parcel.writeString(this.recordId);
        // The count must be written before the fields, since SubFormRowCreator sizes its loop from
        // it.
        parcel.writeInt(this.layoutFields.size());
        Iterator fieldIterator = this.layoutFields.iterator();
        while (fieldIterator.hasNext()) {
            ((LayoutField) fieldIterator.next()).writeToParcel(parcel, flags);
        }
    }

    public final String getId() {
        return this.recordId;
    }

    public final String getRecordId() {
        return this.recordId;
    }

    public final List<LayoutField> getLayoutFields() {
        return this.layoutFields;
    }

    public final String getSubFormId() {
        return this.subFormId;
    }
}
