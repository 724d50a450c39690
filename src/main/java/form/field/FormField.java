/*
 * Holds one form field value that cannot change after construction: a portal id, record id, field
 * id, string value and sequence number. It can be shown as a list item and passed through an
 * Android Parcel. writeToParcel and FormFieldCreator.createFromParcel must keep the same order,
 * four strings then one int, or restored values land in the wrong slots. Every string is checked
 * for null at construction, so a null read back from a Parcel throws in the constructor instead of
 * producing a half-filled field.
 */
package form.field;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

import app.contacts.Attachable;
import app.contacts.ListItem;

public class FormField extends ListItem implements Parcelable, Attachable {
    /**
     * Android finds this by the name CREATOR when unparcelling, and it always rebuilds a plain
     * FormField; LookUpField declares its own CREATOR to read its longer layout.
     */
    public static final Parcelable.Creator<FormField> CREATOR = new FormFieldCreator();
    private final String portalId;
    private final String recordId;
    private final String fieldId;
    private final String value;
    /**
     * Position of the field among its siblings; 0 when a caller leaves it out.
     */
    private final int sequenceNo;

    public FormField(String portalId, String id, String fieldId, String value, int sequenceNo) {
        super(null);
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(fieldId, "fieldId");
        Intrinsics.checkNotNullParameter(value, "value");
        this.portalId = portalId;
        this.recordId = id;
        this.fieldId = fieldId;
        this.value = value;
        this.sequenceNo = sequenceNo;
    }

    // The Kotlin callers' form that leaves sequenceNo at its default, 0.
    public FormField(String portalId, String id, String fieldId, String value) {
        this(portalId, id, fieldId, value, 0);
    }

    // Uses 0 for sequenceNo when its bit is set in mask.
    public FormField(String portalId, String id, String fieldId, String value, int sequenceNo, int mask, DefaultConstructorMarker marker) {
        this(portalId, id, fieldId, value, (mask & 16) != 0 ? 0 : sequenceNo);
    }

    public String getFieldId() {
        return this.fieldId;
    }

    /**
     * 0 tells Android that the parcelled data holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return this.recordId;
    }

    // The name by which the Kotlin callers and UserPickListField read the same id.
    public String getRecordId() {
        return this.recordId;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeString(this.portalId);
        parcel.writeString(this.recordId);
        parcel.writeString(this.fieldId);
        parcel.writeString(this.value);
        parcel.writeInt(this.sequenceNo);
    }

    public String getPortalId() {
        return this.portalId;
    }

    public int getSequenceNo() {
        return this.sequenceNo;
    }

    public String getValue() {
        return this.value;
    }

    public static final class FormFieldCreator implements android.os.Parcelable.Creator {
        public FormField createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates the arguments left to right, so the reads follow the write order:
            // portalId, id, fieldId, value, sequenceNo.
            return new FormField(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt());
        }

        public FormField[] newArray(int size) {
            return new FormField[size];
        }
    }
}
