/*
 * Immutable pair of a layout profile's name and id, both required to be non-null. Equality,
 * hashing and the text form are all built from these two fields.
 */
package layout;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represents the profile of the layout.
 *
 */
public final class LayoutProfile {

    private final String profileName;
    private final String profileId;

    public LayoutProfile(String profileName, String profileId) {
        Intrinsics.checkNotNullParameter(profileName, "profileName");
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        this.profileName = profileName;
        this.profileId = profileId;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getProfileName() {
        return profileName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof LayoutProfile)) return false;
        LayoutProfile other = (LayoutProfile) o;
        // Both name and id must match; a profile with the same id but a different name is not
        // equal.
        if (!Intrinsics.areEqual(this.profileName, other.profileName)) return false;
        if (!Intrinsics.areEqual(this.profileId, other.profileId)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The name's hash times 31, plus the id's hash, e.g. name "a" (97) and id "b" (98) give 97
        // * 31 + 98 = 3105.
        return profileName.hashCode() * 31 + profileId.hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder().append("LayoutProfile(profileName=").append(this.profileName).append(", profileId=").append(this.profileId).append(")").toString();
    }
}
