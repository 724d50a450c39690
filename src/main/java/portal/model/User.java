/*
 * Holds one portal member's account details, profile, reporting line, teams and roles as a value
 * object that can be compared, copied with selected fields replaced, and sent through an Android
 * Parcel. The primary constructor rejects null references. A mask-taking constructor fills
 * defaults for some trailing fields, and the shorter constructor uses it to default the reporting
 * user fields and the profile. copy$default resolves a mask against an existing instance and then
 * calls copy. writeToParcel and the nested creator must handle the same twenty values in the same
 * order, with the team and role lists each preceded by their size.
 */
package portal.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.contacts.Attachable;

public final class User implements Attachable, Parcelable
{
    private final String portalId;
    private final String userId;
    private final String name;
    private final String emailId;
    private final boolean confirmed;
    /**
     * The non-final fields with setters (profileId, reportingToId, teams, userStatus, roles,
     * profileName, reportingToUserName, reportingToUserZuId) can change after construction, and
     * every one of them is read by equals and hashCode, so changing a User already stored as a
     * hash key changes its hash.
     */
    private String profileId;
    private final String profileDisplayName;
    private final String phoneNumber;
    private String reportingToId;
    private final String zuid;
    /**
     * Held as a raw List but returned as List<Team>; writeToParcel casts each element to Team, so
     * an element of another type fails there with a ClassCastException.
     */
    private List teams;
    /**
     * Set to 1 when the mask-taking constructor defaults it (bit 2048).
     */
    private int userStatus;
    /**
     * Set to "IDLE" when the mask-taking constructor defaults it (bit 4096).
     */
    private final String dataStatus;
    private List roles;
    private String profileName;
    private final boolean owner;
    private final boolean liteUser;
    private String reportingToUserName;
    private String reportingToUserZuId;
    /**
     * When defaulted (bit 524288), built from portalId, profileId, profileName and
     * profileDisplayName, so it starts out matching those fields but is not updated when
     * setProfileId or setProfileName later change them.
     */
    private Profile profileInfo;
    /**
     * Android looks up this public static field to rebuild Users from a Parcel; it is assigned
     * once in the static initializer.
     */
    public static final Parcelable.Creator<User> CREATOR;

    public final String getDataStatus() {
        return this.dataStatus;
    }

    public final String getEmailId() {
        return this.emailId;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final String getPortalId() {
        return this.portalId;
    }

    public final String getProfileDisplayName() {
        return this.profileDisplayName;
    }

    public final String getProfileId() {
        return this.profileId;
    }

    public final Profile getProfileInfo() {
        return this.profileInfo;
    }

    public final String getProfileName() {
        return this.profileName;
    }

    public final String getReportingToId() {
        return this.reportingToId;
    }

    public final String getReportingToUserName() {
        return this.reportingToUserName;
    }

    public final String getReportingToUserZuId() {
        return this.reportingToUserZuId;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this User's equality
     * and hash.
     */
    public final List<Role> getRoles() {
        return this.roles;
    }

    public final List<Team> getTeams() {
        return this.teams;
    }

    public final int getUserStatus() {
        return this.userStatus;
    }

    public final String getZuid() {
        return this.zuid;
    }

    public final boolean isConfirmed() {
        return this.confirmed;
    }

    public final boolean isLiteUser() {
        return this.liteUser;
    }

    public final boolean isOwner() {
        return this.owner;
    }

    public final void setProfileId(String value) {
        // checkNotNullParameter throws on null, which keeps the field non-null as hashCode
        // requires.
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.profileId = value;
    }

    public final void setProfileName(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.profileName = value;
    }

    public final void setReportingToId(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.reportingToId = value;
    }

    public final void setReportingToUserName(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.reportingToUserName = value;
    }

    public final void setReportingToUserZuId(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.reportingToUserZuId = value;
    }

    public final void setRoles(List<Role> value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.roles = value;
    }

    public final void setTeams(List<Team> value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.teams = value;
    }

    public final void setUserStatus(int value) {
        this.userStatus = value;
    }

    /**
     * These accessors return the same values as getZuid, getUserId and getName.
     */
    public final String getZuidValue() {
        return this.zuid;
    }

    @Override
    public final int describeContents() {
        // Zero marks that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        // Compares every one of the twenty fields, including the mutable ones, and stops at the
        // first mismatch.
        if (this == other) {
            return true;
        } else if (!(other instanceof User)) {
            return false;
        } else {
            User user = (User)other;
            if (!Intrinsics.areEqual(this.portalId, user.portalId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.userId, user.userId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.name, user.name)) {
                return false;
            } else if (!Intrinsics.areEqual(this.emailId, user.emailId)) {
                return false;
            } else if (this.confirmed != user.confirmed) {
                return false;
            } else if (!Intrinsics.areEqual(this.profileId, user.profileId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.profileDisplayName, user.profileDisplayName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.phoneNumber, user.phoneNumber)) {
                return false;
            } else if (!Intrinsics.areEqual(this.reportingToId, user.reportingToId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.zuid, user.zuid)) {
                return false;
            } else if (!Intrinsics.areEqual(this.teams, user.teams)) {
                // List.equals is order-sensitive, so the same teams in a different order make two
                // Users unequal.
                return false;
            } else if (this.userStatus != user.userStatus) {
                return false;
            } else if (!Intrinsics.areEqual(this.dataStatus, user.dataStatus)) {
                return false;
            } else if (!Intrinsics.areEqual(this.roles, user.roles)) {
                return false;
            } else if (!Intrinsics.areEqual(this.profileName, user.profileName)) {
                return false;
            } else if (this.owner != user.owner) {
                return false;
            } else if (this.liteUser != user.liteUser) {
                return false;
            } else if (!Intrinsics.areEqual(this.reportingToUserName, user.reportingToUserName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.reportingToUserZuId, user.reportingToUserZuId)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.profileInfo, user.profileInfo);
            }
        }
    }

    @Override
    public int hashCode() {
        int result = this.portalId.hashCode();
        result = (result * 31 + this.userId.hashCode()) * 31 + this.name.hashCode();
        result = (result * 31 + this.emailId.hashCode()) * 31 + Boolean.hashCode(this.confirmed);
        result = (((((result * 31 + this.profileId.hashCode()) * 31
                          + this.profileDisplayName.hashCode()) * 31 + this.phoneNumber.hashCode()) * 31
                         + this.reportingToId.hashCode()) * 31 + this.zuid.hashCode()) * 31 + this.teams.hashCode();
        result = ((result * 31 + Integer.hashCode(this.userStatus)) * 31 + this.dataStatus.hashCode()) * 31
                + this.roles.hashCode();
        result = result * 31 + this.profileName.hashCode();
        result = (result * 31 + Boolean.hashCode(this.owner)) * 31 + Boolean.hashCode(this.liteUser);
        return ((result * 31 + this.reportingToUserName.hashCode()) * 31 + this.reportingToUserZuId.hashCode()) * 31
                       + this.profileInfo.hashCode();
    }

    @Override
    public String toString() {
        // Labels userId as "id", matching the constructor parameter, and prints every field, email
        // and phone number included.
        return "User(portalId=" + this.portalId + ", id=" + userId + ", name=" + this.name + ", emailId="
                       + this.emailId + ", isConfirmed=" + this.confirmed + ", profileId=" + this.profileId
                       + ", profileDisplayName=" + this.profileDisplayName + ", phoneNumber=" + this.phoneNumber
                       + ", reportingToId=" + this.reportingToId + ", zuid=" + this.zuid + ", teams="
                       + this.teams + ", userStatus=" + this.userStatus + ", dataStatus=" + this.dataStatus
                       + ", roles=" + this.roles + ", profileName=" + this.profileName + ", isOwner=" + this.owner
                       + ", isLiteUser=" + this.liteUser + ", reportingToUserName=" + this.reportingToUserName
                       + ", reportingToUserZuId=" + this.reportingToUserZuId + ", profileInfo=" + this.profileInfo
                       + ')';
    }

    public final String getUserIdValue() {
        return this.userId;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // The write order below is the read order in UserCreator.createFromParcel; inserting,
        // removing or reordering a write misaligns every read after it.
        dest.writeString(this.portalId);
        dest.writeString(this.userId);
        dest.writeString(this.name);
        dest.writeString(this.emailId);
        // Booleans travel as ints 1 or 0; the reader treats any non-zero value as true.
        dest.writeInt((int)(this.confirmed ? 1 : 0));
        dest.writeString(this.profileId);
        dest.writeString(this.profileDisplayName);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.reportingToId);
        dest.writeString(this.zuid);
        List list = this.teams;
        // The size goes first so the reader knows how many Team records follow; an empty list
        // writes just 0.
        dest.writeInt(list.size());
        list = this.teams;

        Team team;
        Iterator iterator;
        // The update clause writes the team the body has just taken from the iterator, so each
        // element is written exactly once, in list order.
        for (iterator = list.iterator(); iterator.hasNext();
                team.writeToParcel(dest, flags)) {
            team = (Team)iterator.next();
        }

        dest.writeInt(this.userStatus);
        dest.writeString(this.dataStatus);
        list = this.roles;
        // Same size-then-elements layout as the teams, read back with Role.CREATOR.
        dest.writeInt(list.size());
        list = this.roles;
        iterator = list.iterator();

        while (iterator.hasNext()) {
            Role role = (Role)iterator.next();
            role.writeToParcel(dest, flags);
        }

        dest.writeString(this.profileName);
        dest.writeInt((int)(this.owner ? 1 : 0));
        dest.writeInt((int)(this.liteUser ? 1 : 0));
        dest.writeString(this.reportingToUserName);
        dest.writeString(this.reportingToUserZuId);
        // Written last; the creator likewise reads it last through Profile.CREATOR.
        this.profileInfo.writeToParcel(dest, flags);
    }

    public final String getNameValue() {
        return this.name;
    }

    /**
     * Applies the same null checks as the primary constructor and builds a new User; the lists are
     * passed by reference, so the copy shares whatever teams and roles lists it is given.
     */
    public final User copy(String portalId, String id, String name, String emailId,
                           boolean isConfirmed, String profileId, String profileDisplayName,
                           String phoneNumber, String reportingToId, String zuid,
                           List teams, int userStatus, String dataStatus, List roles,
                           String profileName, boolean isOwner, boolean isLiteUser,
                           String reportingToUserName, String reportingToUserZuId,
                           Profile profileInfo) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(emailId, "emailId");
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        Intrinsics.checkNotNullParameter(profileDisplayName, "profileDisplayName");
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        Intrinsics.checkNotNullParameter(reportingToId, "reportingToId");
        Intrinsics.checkNotNullParameter(zuid, "zuid");
        Intrinsics.checkNotNullParameter(teams, "teams");
        Intrinsics.checkNotNullParameter(dataStatus, "dataStatus");
        Intrinsics.checkNotNullParameter(roles, "roles");
        Intrinsics.checkNotNullParameter(profileName, "profileName");
        Intrinsics.checkNotNullParameter(reportingToUserName, "reportingToUserName");
        Intrinsics.checkNotNullParameter(reportingToUserZuId, "reportingToUserZuId");
        Intrinsics.checkNotNullParameter(profileInfo, "profileInfo");
        return new User(portalId, id, name, emailId, isConfirmed, profileId, profileDisplayName, phoneNumber,
                               reportingToId, zuid, teams, userStatus, dataStatus, roles, profileName, isOwner,
                               isLiteUser, reportingToUserName, reportingToUserZuId, profileInfo);
    }

    // Each set bit in mask keeps the current value of the matching field instead of the argument.
    public static User copy$default(User user, String portalId, String id, String name, String emailId,
                                    boolean isConfirmed, String profileId, String profileDisplayName,
                                    String phoneNumber, String reportingToId, String zuid, List teams,
                                    int userStatus, String dataStatus, List roles, String profileName,
                                    boolean isOwner, boolean isLiteUser, String reportingToUserName,
                                    String reportingToUserZuId, Profile profileInfo, int mask, Object marker) {
        // Bit k of mask stands for the k-th value parameter, from portalId at bit 0 (1) to
        // profileInfo at bit 19 (524288); for example mask 6 (2|4) keeps this user's id and name
        // and takes every other value from the arguments.
        if ((mask & 1) != 0) {
            portalId = user.portalId;
        }

        if ((mask & 2) != 0) {
            id = user.userId;
        }

        if ((mask & 4) != 0) {
            name = user.name;
        }

        if ((mask & 8) != 0) {
            emailId = user.emailId;
        }

        if ((mask & 16) != 0) {
            isConfirmed = user.confirmed;
        }

        if ((mask & 32) != 0) {
            profileId = user.profileId;
        }

        if ((mask & 64) != 0) {
            profileDisplayName = user.profileDisplayName;
        }

        if ((mask & 128) != 0) {
            phoneNumber = user.phoneNumber;
        }

        if ((mask & 256) != 0) {
            reportingToId = user.reportingToId;
        }

        if ((mask & 512) != 0) {
            zuid = user.zuid;
        }

        if ((mask & 1024) != 0) {
            // A kept list is the same list object as the source's, so the copy and the original
            // share it.
            teams = user.teams;
        }

        if ((mask & 2048) != 0) {
            userStatus = user.userStatus;
        }

        if ((mask & 4096) != 0) {
            dataStatus = user.dataStatus;
        }

        if ((mask & 8192) != 0) {
            roles = user.roles;
        }

        if ((mask & 16384) != 0) {
            profileName = user.profileName;
        }

        if ((mask & 32768) != 0) {
            isOwner = user.owner;
        }

        if ((mask & 65536) != 0) {
            isLiteUser = user.liteUser;
        }

        if ((mask & 131072) != 0) {
            reportingToUserName = user.reportingToUserName;
        }

        if ((mask & 262144) != 0) {
            reportingToUserZuId = user.reportingToUserZuId;
        }

        if ((mask & 524288) != 0) {
            profileInfo = user.profileInfo;
        }

        // copy null-checks every reference value, so a null argument whose bit is not set throws
        // here.
        return user
                .copy(portalId, id, name, emailId, isConfirmed, profileId, profileDisplayName, phoneNumber,
                        reportingToId, zuid, teams, userStatus, dataStatus, roles, profileName,
                        isOwner, isLiteUser, reportingToUserName, reportingToUserZuId, profileInfo);
    }

    // Reporting user fields and profile info take their default values.
    public User(String portalId, String id, String name, String emailId,
                boolean isConfirmed, String profileId, String profileDisplayName,
                String phoneNumber, String reportingToId, String zuid,
                List teams, int userStatus, String dataStatus, List roles,
                String profileName, boolean isOwner, boolean isLiteUser) {
        // 917504 is 131072 + 262144 + 524288, bits 17, 18 and 19, so the three nulls become "", ""
        // and a Profile built from the other arguments before the primary constructor's null
        // checks run.
        this(portalId, id, name, emailId, isConfirmed, profileId, profileDisplayName, phoneNumber, reportingToId,
                zuid, teams, userStatus, dataStatus, roles, profileName, isOwner, isLiteUser, null, null, null,
                917504, null);
    }

    public User(String portalId, String id, String name, String emailId,
                boolean isConfirmed, String profileId, String profileDisplayName,
                String phoneNumber, String reportingToId, String zuid,
                List teams, int userStatus, String dataStatus, List roles,
                String profileName, boolean isOwner, boolean isLiteUser,
                String reportingToUserName, String reportingToUserZuId,
                Profile profileInfo) {
        super();
        // All checks run before any field is assigned, so a null argument throws before any field
        // is set.
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(emailId, "emailId");
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        Intrinsics.checkNotNullParameter(profileDisplayName, "profileDisplayName");
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        Intrinsics.checkNotNullParameter(reportingToId, "reportingToId");
        Intrinsics.checkNotNullParameter(zuid, "zuid");
        Intrinsics.checkNotNullParameter(teams, "teams");
        Intrinsics.checkNotNullParameter(dataStatus, "dataStatus");
        Intrinsics.checkNotNullParameter(roles, "roles");
        Intrinsics.checkNotNullParameter(profileName, "profileName");
        Intrinsics.checkNotNullParameter(reportingToUserName, "reportingToUserName");
        Intrinsics.checkNotNullParameter(reportingToUserZuId, "reportingToUserZuId");
        Intrinsics.checkNotNullParameter(profileInfo, "profileInfo");
        this.portalId = portalId;
        this.userId = id;
        this.name = name;
        this.emailId = emailId;
        this.confirmed = isConfirmed;
        this.profileId = profileId;
        this.profileDisplayName = profileDisplayName;
        this.phoneNumber = phoneNumber;
        this.reportingToId = reportingToId;
        this.zuid = zuid;
        this.teams = teams;
        this.userStatus = userStatus;
        this.dataStatus = dataStatus;
        this.roles = roles;
        this.profileName = profileName;
        this.owner = isOwner;
        this.liteUser = isLiteUser;
        this.reportingToUserName = reportingToUserName;
        this.reportingToUserZuId = reportingToUserZuId;
        this.profileInfo = profileInfo;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public User(String portalId, String id, String name, String emailId, boolean isConfirmed, String profileId,
           String profileDisplayName, String phoneNumber, String reportingToId, String zuid, List teams,
           int userStatus, String dataStatus, List roles, String profileName, boolean isOwner, boolean isLiteUser,
           String reportingToUserName, String reportingToUserZuId, Profile profileInfo, int mask, DefaultConstructorMarker marker) {
        // Bits below 1024 have no default here, so the first ten values always come from the
        // arguments; each defaulted list is a fresh ArrayList, so instances never share one. The
        // default Profile uses the defaulted "" name when bit 16384 is also set, so its name
        // matches the profileName field.
        this(portalId, id, name, emailId, isConfirmed, profileId, profileDisplayName, phoneNumber, reportingToId,
                zuid,
                (mask & 1024) != 0 ? (List)(new ArrayList()) : teams,
                (mask & 2048) != 0 ? 1 : userStatus,
                (mask & 4096) != 0 ? "IDLE" : dataStatus,
                (mask & 8192) != 0 ? (List)(new ArrayList()) : roles,
                (mask & 16384) != 0 ? "" : profileName,
                (mask & 32768) != 0 ? false : isOwner,
                isLiteUser,
                (mask & 131072) != 0 ? "" : reportingToUserName,
                (mask & 262144) != 0 ? "" : reportingToUserZuId,
                (mask & 524288) != 0
                        ? new Profile(portalId, profileId, (mask & 16384) != 0 ? "" : profileName, profileDisplayName)
                        : profileInfo);
    }

    static {
        // Runs once when the class is loaded, before any Parcel lookup of CREATOR can use it.
        CREATOR = new User.UserCreator();
    }

    public static final class UserCreator implements android.os.Parcelable.Creator {
        @Override
        public final User createFromParcel(Parcel parcel) {
            // Reads the values in exactly the order writeToParcel wrote them; a mismatch shifts
            // every later read.
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // readString can return null; a null here for any string makes the constructor's null
            // checks throw.
            String portalId = parcel.readString();
            String id = parcel.readString();
            String name = parcel.readString();
            String emailId = parcel.readString();
            boolean confirmed = parcel.readInt() != 0;
            String profileId = parcel.readString();
            String profileDisplayName = parcel.readString();
            String phoneNumber = parcel.readString();
            String reportingToId = parcel.readString();
            String zuid = parcel.readString();
            // A negative count from a malformed parcel makes new ArrayList throw
            // IllegalArgumentException before the loop runs; a count of 0 yields an empty list.
            int teamCount = parcel.readInt();
            ArrayList teams = new ArrayList(teamCount);

            for (int index = 0; index != teamCount; index++) {
                teams.add(Team.CREATOR.createFromParcel(parcel));
            }

            int userStatus = parcel.readInt();
            String dataStatus = parcel.readString();
            int roleCount = parcel.readInt();
            ArrayList roles = new ArrayList(roleCount);

            for (int index = 0; index != roleCount; index++) {
                roles.add(Role.CREATOR.createFromParcel(parcel));
            }

            String profileName = parcel.readString();
            boolean owner = parcel.readInt() != 0;
            boolean liteUser = parcel.readInt() != 0;
            String reportingToUserName = parcel.readString();
            String reportingToUserZuId = parcel.readString();
            // Profile is read last, matching the final write in writeToParcel.
            Profile profileInfo = (Profile)Profile.CREATOR.createFromParcel(parcel);

            return new User(portalId, id, name, emailId, confirmed, profileId, profileDisplayName, phoneNumber,
                    reportingToId, zuid, teams, userStatus, dataStatus, roles, profileName, owner, liteUser,
                    reportingToUserName, reportingToUserZuId, profileInfo);
        }

        @Override
        public final User[] newArray(int parcelSize) {
            // Returns an array of parcelSize null entries, which the Parcel machinery fills when
            // reading arrays of Users.
            return new User[parcelSize];
        }
    }

}
