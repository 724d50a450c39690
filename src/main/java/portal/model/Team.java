/*
 * Immutable Android Parcelable value for a team, holding portal id, team id, name and email id,
 * each rejected by the constructor if null. It also implements Attachable. TeamCreator rebuilds a
 * team by reading the four strings in the order that writeToParcel wrote them. Unlike Profile and
 * Role, it gives every field a positional componentN accessor. equals and hashCode cover all four
 * fields.
 */
package portal.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.contacts.Attachable;

import kotlin.jvm.internal.Intrinsics;

public final class Team implements Parcelable, Attachable {
    /**
     * Android locates this static CREATOR field to unparcel Team instances.
     */
    public static final Creator<Team> CREATOR = new TeamCreator();
    private final String emailId;
    private final String id;
    private final String name;
    private final String portalId;

    public static final class TeamCreator implements Creator {
        public final Team createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The reads fill portalId, id, name and emailId in the order writeToParcel wrote them.
            // A null read makes the constructor throw.
            return new Team(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        public final Team[] newArray(int size) {
            return new Team[size];
        }
    }

    public Team(String portalId, String id, String name, String emailId) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(emailId, "emailId");
        this.portalId = portalId;
        this.id = id;
        this.name = name;
        this.emailId = emailId;
    }

    public final String getPortalId() {
        return this.portalId;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getEmailId() {
        return this.emailId;
    }

    public final String component1() {
        return this.portalId;
    }

    public final String component2() {
        return this.id;
    }

    public final String component3() {
        return this.name;
    }

    /**
     * emailId is the fourth positional component, so all four fields can be read by position.
     */
    public final String component4() {
        return this.emailId;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Any change to this order must be mirrored in TeamCreator.createFromParcel.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeString(this.portalId);
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.emailId);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Team)) {
            return false;
        }
        Team team = (Team) obj;
        if (!Intrinsics.areEqual(this.portalId, team.portalId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.id, team.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, team.name)) {
            return false;
        }
        return Intrinsics.areEqual(this.emailId, team.emailId);
    }

    public int hashCode() {
        // Computes ((p*31 + i)*31 + n)*31 + e, with int overflow wrapping, and agrees with equals
        // because both use all four fields.
        return (((((this.portalId.hashCode() * 31) + this.id.hashCode()) * 31) + this.name.hashCode()) * 31) + this.emailId.hashCode();
    }

    public String toString() {
        return "Team(portalId=" + this.portalId + ", id=" + this.id + ", name=" + this.name + ", emailId=" + this.emailId + ')';
    }
}
