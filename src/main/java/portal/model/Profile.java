/*
 * Immutable Android Parcelable value holding a portal id, a profile id, a profile name and a
 * display name, each required to be non-null by the constructor. writeToParcel writes the four
 * strings in field order, and ProfileCreator reads them back in that same order into the
 * constructor, so both must change together if a field is added or reordered. equals, hashCode and
 * toString all cover the four fields.
 */
package portal.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Profile implements Parcelable {
    /**
     * Android rebuilds instances from a Parcel through this static field, which Parcelable
     * requires to be named CREATOR.
     */
    public static final Creator<Profile> CREATOR = new ProfileCreator();
    private final String displayName;
    private final String portalId;
    private final String profileId;
    private final String profileName;

    public static final class ProfileCreator implements Creator {
        public final Profile createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the four reads fill portalId, profileId,
            // profileName and displayName in the order they were written. A null string read from
            // the parcel makes the constructor throw.
            return new Profile(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        public final Profile[] newArray(int size) {
            return new Profile[size];
        }
    }

    public Profile(String portalId, String profileId, String profileName, String displayName) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        Intrinsics.checkNotNullParameter(profileName, "profileName");
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        this.portalId = portalId;
        this.profileId = profileId;
        this.profileName = profileName;
        this.displayName = displayName;
    }

    public final String getPortalId() {
        return this.portalId;
    }

    public final String getProfileId() {
        return this.profileId;
    }

    public final String getProfileName() {
        return this.profileName;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    /**
     * The positional accessors stop at component3, so displayName has no componentN accessor.
     */
    public final String component1() {
        return this.portalId;
    }

    public final String component2() {
        return this.profileId;
    }

    public final String component3() {
        return this.profileName;
    }

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeString(this.portalId);
        parcel.writeString(this.profileId);
        parcel.writeString(this.profileName);
        parcel.writeString(this.displayName);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Profile)) {
            return false;
        }
        Profile profile = (Profile) obj;
        if (!Intrinsics.areEqual(this.portalId, profile.portalId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.profileId, profile.profileId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.profileName, profile.profileName)) {
            return false;
        }
        return Intrinsics.areEqual(this.displayName, profile.displayName);
    }

    public int hashCode() {
        // Folds the field hashes in order as ((p*31 + q)*31 + r)*31 + s, with int overflow
        // wrapping. This matches equals because both use every field.
        return (((((this.portalId.hashCode() * 31) + this.profileId.hashCode()) * 31) + this.profileName.hashCode()) * 31) + this.displayName.hashCode();
    }

    public String toString() {
        return "Profile(portalId=" + this.portalId + ", profileId=" + this.profileId + ", profileName=" + this.profileName + ", displayName=" + this.displayName + ')';
    }
}
