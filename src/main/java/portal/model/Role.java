/*
 * Immutable Android Parcelable value for a role, holding portal id, role id, role name, creator id
 * and creation time, each rejected by the constructor if null. It also implements Attachable.
 * writeToParcel and RoleCreator must keep the same five-string order, because the creator passes
 * its reads straight into the constructor by position. equals and hashCode compare all five
 * fields, so two roles differing only in createdTime are distinct.
 */
package portal.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.contacts.Attachable;

import kotlin.jvm.internal.Intrinsics;

public final class Role implements Parcelable, Attachable {
    /**
     * Android rebuilds roles from a Parcel through this static field, which must be named CREATOR.
     */
    public static final Creator<Role> CREATOR = new RoleCreator();
    private final String createdById;
    private final String createdTime;
    private final String portalId;
    private final String roleId;
    private final String roleName;

    public static final class RoleCreator implements Creator {
        public final Role createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The five reads run left to right and fill portalId, roleId, roleName, createdById
            // and createdTime, matching the order in writeToParcel. A null read makes the
            // constructor throw.
            return new Role(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        public final Role[] newArray(int size) {
            return new Role[size];
        }
    }

    public Role(String portalId, String roleId, String roleName, String createdById, String createdTime) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(roleId, "roleId");
        Intrinsics.checkNotNullParameter(roleName, "roleName");
        Intrinsics.checkNotNullParameter(createdById, "createdById");
        Intrinsics.checkNotNullParameter(createdTime, "createdTime");
        this.portalId = portalId;
        this.roleId = roleId;
        this.roleName = roleName;
        this.createdById = createdById;
        this.createdTime = createdTime;
    }

    public final String getPortalId() {
        return this.portalId;
    }

    public final String getRoleId() {
        return this.roleId;
    }

    public final String getRoleName() {
        return this.roleName;
    }

    public final String getCreatedById() {
        return this.createdById;
    }

    public final String getCreatedTime() {
        return this.createdTime;
    }

    /**
     * Only the first three fields have positional accessors; createdById and createdTime are
     * reached only through their getters.
     */
    public final String component1() {
        return this.portalId;
    }

    public final String component2() {
        return this.roleId;
    }

    public final String component3() {
        return this.roleName;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the wire layout that RoleCreator reads back.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeString(this.portalId);
        parcel.writeString(this.roleId);
        parcel.writeString(this.roleName);
        parcel.writeString(this.createdById);
        parcel.writeString(this.createdTime);
    }

    /**
     * Returns false at the first differing field, in the order portal, id, name, creator, time.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Role)) {
            return false;
        }
        Role role = (Role) obj;
        if (!Intrinsics.areEqual(this.portalId, role.portalId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.roleId, role.roleId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.roleName, role.roleName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.createdById, role.createdById)) {
            return false;
        }
        return Intrinsics.areEqual(this.createdTime, role.createdTime);
    }

    public int hashCode() {
        // Applies the same 31-multiplier fold over all five fields, as (((p*31 + r)*31 + n)*31 +
        // c)*31 + t, with int overflow wrapping.
        return (((((((this.portalId.hashCode() * 31) + this.roleId.hashCode()) * 31) + this.roleName.hashCode()) * 31) + this.createdById.hashCode()) * 31) + this.createdTime.hashCode();
    }

    public String toString() {
        return "Role(portalId=" + this.portalId + ", roleId=" + this.roleId + ", roleName=" + this.roleName + ", createdById=" + this.createdById + ", createdTime=" + this.createdTime + ')';
    }
}
