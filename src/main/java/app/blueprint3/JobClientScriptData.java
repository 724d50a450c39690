/*
 * Immutable value holding seven strings about one job, its blueprint and its current status, and
 * passing them between Android components as a Parcelable. The constructor rejects null for every
 * field, so equals, hashCode and toString read all seven without null checks. writeToParcel and
 * the nested creator must agree on field order. Both use jobId, prefix, title, blueprintId,
 * blueprintName, statusId, statusName, which is also the constructor's parameter order. Two
 * instances are equal exactly when all seven strings are equal.
 */
package app.blueprint3;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class JobClientScriptData implements Parcelable {
    private final String blueprintId;
    private final String blueprintName;
    private final String jobId;
    private final String prefix;
    private final String statusId;
    private final String statusName;
    private final String title;

    /**
     * Android finds this static field by name when rebuilding instances from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<JobClientScriptData> CREATOR = new JobClientScriptDataCreator();

    @Override
    public final int describeContents() {
        // Zero means the parcel holds no file descriptors, since only plain strings are written.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof JobClientScriptData)) {
            return false;
        }
        JobClientScriptData jobClientScriptData = (JobClientScriptData) other;
        // Compares every field. areEqual tolerates null, though the constructor already rules
        // nulls out.
        if (!Intrinsics.areEqual(this.jobId, jobClientScriptData.jobId) || !Intrinsics.areEqual(this.prefix, jobClientScriptData.prefix) || !Intrinsics.areEqual(this.title, jobClientScriptData.title) || !Intrinsics.areEqual(this.blueprintId, jobClientScriptData.blueprintId) || !Intrinsics.areEqual(this.blueprintName, jobClientScriptData.blueprintName) || !Intrinsics.areEqual(this.statusId, jobClientScriptData.statusId) || !Intrinsics.areEqual(this.statusName, jobClientScriptData.statusName)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = this.jobId.hashCode();
        // This is the usual 31-multiplier fold over the seven fields in equals order, so equal
        // objects get equal hashes. Calling hashCode on each field cannot hit null because the
        // constructor forbids it, and overflow simply wraps.
        return (((((((((((hash * 31) + this.prefix.hashCode()) * 31) + this.title.hashCode()) * 31) + this.blueprintId.hashCode()) * 31) + this.blueprintName.hashCode()) * 31) + this.statusId.hashCode()) * 31) + this.statusName.hashCode();
    }

    @Override
    public String toString() {
        return "JobClientScriptData(jobId=" + this.jobId + ", prefix=" + this.prefix + ", title=" + this.title + ", blueprintId=" + this.blueprintId + ", blueprintName=" + this.blueprintName + ", statusId=" + this.statusId + ", statusName=" + this.statusName + ')';
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // The write order must match the read order in createFromParcel exactly. Reordering,
        // adding or removing a field on one side only shifts every later value into the wrong
        // slot.
        dest.writeString(this.jobId);
        dest.writeString(this.prefix);
        dest.writeString(this.title);
        dest.writeString(this.blueprintId);
        dest.writeString(this.blueprintName);
        dest.writeString(this.statusId);
        dest.writeString(this.statusName);
    }

    public static final class JobClientScriptDataCreator implements Parcelable.Creator<JobClientScriptData> {
        @Override
        public final JobClientScriptData createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the seven reads fill jobId through
            // statusName in the order writeToParcel wrote them. A null string read back fails the
            // constructor's check.
            return new JobClientScriptData(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final JobClientScriptData[] newArray(int size) {
            return new JobClientScriptData[size];
        }
    }

    /**
     * Parameter order is the parcel order. toJobData passes empty strings rather than null for
     * absent values.
     */
    public JobClientScriptData(String jobId, String prefix, String title, String blueprintId, String blueprintName, String statusId, String statusName) {
        // Each check runs before any field is assigned, so a rejected call leaves no partly built
        // instance.
        Intrinsics.checkNotNullParameter(jobId, "jobId");
        Intrinsics.checkNotNullParameter(prefix, "prefix");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(blueprintId, "blueprintId");
        Intrinsics.checkNotNullParameter(blueprintName, "blueprintName");
        Intrinsics.checkNotNullParameter(statusId, "statusId");
        Intrinsics.checkNotNullParameter(statusName, "statusName");
        this.jobId = jobId;
        this.prefix = prefix;
        this.title = title;
        this.blueprintId = blueprintId;
        this.blueprintName = blueprintName;
        this.statusId = statusId;
        this.statusName = statusName;
    }

    public final String getBlueprintId() {
        return this.blueprintId;
    }

    public final String getBlueprintName() {
        return this.blueprintName;
    }

    public final String getJobId() {
        return this.jobId;
    }

    public final String getPrefix() {
        return this.prefix;
    }

    public final String getStatusId() {
        return this.statusId;
    }

    public final String getStatusName() {
        return this.statusName;
    }

    public final String getTitle() {
        return this.title;
    }
}
