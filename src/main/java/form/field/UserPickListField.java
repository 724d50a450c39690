/*
 * A form field value that carries a chosen User alongside its portal, record and field ids, a text
 * value and a sequence number, all fixed at construction. The five base values go both to the
 * FormField constructor and into this class's own fields, and the overridden getters return the
 * fields kept here. New instances come from copy, or from copyWithDefaults when some values should
 * be taken from an existing field. writeToParcel and Companion.createFromParcel move an instance
 * through an Android Parcel and must keep one field order.
 */
package form.field;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import portal.model.User;

public final class UserPickListField extends FormField {
    /**
     * Android looks up this static CREATOR field to rebuild instances written by writeToParcel.
     */
    public static final Parcelable.Creator<UserPickListField> CREATOR = new Companion();
    private final String portalId;
    private final String recordId;
    private final String fieldId;
    private final String value;
    private final int sequenceNo;
    private final User user;

    /**
     * Every reference argument must be non-null, or the Kotlin check throws before this class's
     * own fields are assigned; the id argument is stored as recordId.
     */
    public UserPickListField(String portalId, String id, String fieldId, String value, int sequenceNo, User user) {
        super(portalId, id, fieldId, value, sequenceNo);
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(fieldId, "fieldId");
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(user, "user");
        this.portalId = portalId;
        this.recordId = id;
        this.fieldId = fieldId;
        this.value = value;
        this.sequenceNo = sequenceNo;
        this.user = user;
    }

    @Override
    public String getPortalId() {
        return this.portalId;
    }

    @Override
    public String getRecordId() {
        return this.recordId;
    }

    @Override
    public String getFieldId() {
        return this.fieldId;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public int getSequenceNo() {
        return this.sequenceNo;
    }

    /**
     * The one accessor with no FormField counterpart; the user is also the last item written to
     * the parcel.
     */
    public final User getUser() {
        return this.user;
    }

    // Each set bit of mask keeps the matching value of source instead of the given argument.
    public static UserPickListField copyWithDefaults(UserPickListField source, String portalId, String id, String fieldId, String value, int sequenceNo, User user, int mask, Object unused) {
        if ((mask & 1) != 0) {
            portalId = source.portalId;
        }

        if ((mask & 2) != 0) {
            id = source.recordId;
        }

        if ((mask & 4) != 0) {
            fieldId = source.fieldId;
        }

        if ((mask & 8) != 0) {
            value = source.value;
        }

        if ((mask & 16) != 0) {
            sequenceNo = source.sequenceNo;
        }

        if ((mask & 32) != 0) {
            user = source.user;
        }

        return source.copy(portalId, id, fieldId, value, sequenceNo, user);
    }

    /**
     * Builds a new instance and leaves this one unchanged, since every field is final; the same
     * checks run again in the constructor.
     */
    public final UserPickListField copy(String portalId, String id, String fieldId, String value, int sequenceNo, User user) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(fieldId, "fieldId");
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(user, "user");
        return new UserPickListField(portalId, id, fieldId, value, sequenceNo, user);
    }

    /**
     * Equality is by value over all six fields, with user compared through its own equals; the
     * same reference returns true at once.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof UserPickListField) {
                UserPickListField field = (UserPickListField)other;
                if (Intrinsics.areEqual(this.portalId, field.portalId) && Intrinsics.areEqual(this.recordId, field.recordId) && Intrinsics.areEqual(this.fieldId, field.fieldId) && Intrinsics.areEqual(this.value, field.value) && this.sequenceNo == field.sequenceNo && Intrinsics.areEqual(this.user, field.user)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Folds the field hashes with the usual multiply-by-31 scheme over the same fields equals
     * uses, so equal instances hash alike; the int arithmetic wraps silently on overflow.
     */
    public int hashCode() {
        int result = this.portalId.hashCode();
        result = result * 31 + this.recordId.hashCode();
        result = result * 31 + this.fieldId.hashCode();
        result = result * 31 + this.value.hashCode();
        result = result * 31 + Integer.hashCode(this.sequenceNo);
        result = result * 31 + this.user.hashCode();
        return result;
    }

    /**
     * Labels recordId as "id", after the constructor parameter rather than the field.
     */
    public String toString() {
        return "UserPickListField(portalId=" + this.portalId + ", id=" + this.recordId + ", fieldId=" + this.fieldId + ", value=" + this.value + ", sequenceNo=" + this.sequenceNo + ", user=" + this.user + ")";
    }

    /**
     * Writes the four strings, then sequenceNo, then hands user to its own writeToParcel;
     * createFromParcel reads in exactly this order, so changing one side alone misreads every
     * later value.
     */
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeString(this.portalId);
        dest.writeString(this.recordId);
        dest.writeString(this.fieldId);
        dest.writeString(this.value);
        dest.writeInt(this.sequenceNo);
        this.user.writeToParcel(dest, flags);
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    public final int describeContents() {
        return 0;
    }

    public static final class Companion implements Parcelable.Creator {
        /**
         * The user is read last through User.CREATOR, matching where writeToParcel put it; a null
         * string read back makes the constructor's check throw.
         */
        public UserPickListField createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String portalId = parcel.readString();
            String id = parcel.readString();
            String fieldId = parcel.readString();
            String value = parcel.readString();
            int sequenceNo = parcel.readInt();
            Object user = User.CREATOR.createFromParcel(parcel);
            return new UserPickListField(portalId, id, fieldId, value, sequenceNo, (User)user);
        }

        public UserPickListField[] newArray(int size) {
            return new UserPickListField[size];
        }
    }
}
