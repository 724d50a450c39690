/*
 * Describes one stage of a portal: an id, a name, a boolean type flag and a color. It implements
 * Parcelable so the stage can travel between Android components. writeToParcel and
 * StatusCreator.createFromParcel must handle the five values in the same order, with the boolean
 * carried as an int. A mask-taking constructor supplies a placeholder stage when values are
 * absent.
 */
package app.job;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Status implements Parcelable {
    private final String portalId;
    private final String statusId;
    private final String statusName;
    private final boolean statusType;
    /**
     * Not final, though this class assigns it only in the constructor.
     */
    private String statusColor;

    public Status(String portalId, String statusId, String statusName, boolean statusType, String statusColor) {
        this.portalId = portalId;
        this.statusId = statusId;
        this.statusName = statusName;
        this.statusType = statusType;
        this.statusColor = statusColor;
    }

    public final String getPortalId() {
        return portalId;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Status)) return false;
        Status other = (Status) obj;
        if (!Intrinsics.areEqual(portalId, other.portalId)) return false;
        if (!Intrinsics.areEqual(statusId, other.statusId)) return false;
        if (!Intrinsics.areEqual(statusName, other.statusName)) return false;
        if (statusType != other.statusType) return false;
        if (!Intrinsics.areEqual(statusColor, other.statusColor)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Every string is dereferenced, so hashing a Status with any null string throws
        // NullPointerException.
        int result = portalId.hashCode();
        result = 31 * result + statusId.hashCode();
        result = 31 * result + statusName.hashCode();
        result = 31 * result + Boolean.hashCode(statusType);
        result = 31 * result + statusColor.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Status(portalId=" + portalId + ", statusId=" + statusId
                + ", statusName=" + statusName + ", statusType=" + statusType + ", "
                + "statusColor=" + statusColor + ")";
    }

    public final String getStatusColor() {
        return statusColor;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(portalId);
        dest.writeString(statusId);
        dest.writeString(statusName);
        // Written as 1 or 0; createFromParcel reads any nonzero int back as true.
        dest.writeInt(statusType ? 1 : 0);
        dest.writeString(statusColor);
    }

    public final String getStatusId() {
        return statusId;
    }

    public final String getStatusName() {
        return statusName;
    }

    public final boolean isStatusType() {
        return statusType;
    }

    // Substitutes the default value for every argument whose bit is set in mask.
    public Status(String portalId, String statusId, String statusName, boolean statusType, String statusColor, int mask, DefaultConstructorMarker marker) {
        // Bit 1 is never tested, so portalId always passes through. Example: mask 6 (2 plus 4)
        // yields statusId "" and statusName "No Status Available", while statusType and
        // statusColor keep the given values. Mask 30 replaces all four.
        this(portalId, (mask & 2) != 0 ? "" : statusId, (mask & 4) != 0 ? "No Status Available" : statusName, (mask & 8) != 0 ? true : statusType, (mask & 16) != 0 ? "#757575" : statusColor);
    }

    /**
     * Android reads parcels back through this public static field named CREATOR, so its name and
     * modifiers must stay as they are.
     */
    public static final Parcelable.Creator<Status> CREATOR = new StatusCreator();

    public static final class StatusCreator implements Parcelable.Creator {
        @Override
        public final Status createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the reads follow the write order: three
            // strings, the int flag, then the color.
            return new Status(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readString());
        }

        @Override
        public final Status[] newArray(int size) {
            return new Status[size];
        }
    }
}
