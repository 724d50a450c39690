/*
 * Immutable record of one portal: plan and portal names, the zsoId, the owner's id and name, and
 * flags for default, current portal and free user. Equality and hash cover all eight fields. The
 * second constructor puts an empty owner name in place of the argument when bit 0x20 of its mask
 * is set, and the accessors come in two sets that read the same fields.
 */
package org.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Portal {
    private final String planName;
    private final String portalName;
    private final String zsoId;
    private final String portalOwnerId;
    private final boolean isDefault;
    private final String portalOwnerName;
    private final boolean isCurrentPortal;
    private final boolean isFreeUser;

    /**
     * The five string arguments must be non-null or the Kotlin check throws; the three booleans
     * accept either value.
     */
    public Portal(String planName, String portalName, String zsoId, String portalOwnerId, boolean isDefault, String portalOwnerName, boolean isCurrentPortal, boolean isFreeUser) {
        Intrinsics.checkNotNullParameter(planName, "planName");
        Intrinsics.checkNotNullParameter(portalName, "portalName");
        Intrinsics.checkNotNullParameter(zsoId, "zsoId");
        Intrinsics.checkNotNullParameter(portalOwnerId, "portalOwnerId");
        Intrinsics.checkNotNullParameter(portalOwnerName, "portalOwnerName");
        this.planName = planName;
        this.portalName = portalName;
        this.zsoId = zsoId;
        this.portalOwnerId = portalOwnerId;
        this.isDefault = isDefault;
        this.portalOwnerName = portalOwnerName;
        this.isCurrentPortal = isCurrentPortal;
        this.isFreeUser = isFreeUser;
    }

    public final String getPlanName() {
        return this.planName;
    }

    /**
     * portalName has no key-style accessor, because getPortalKey returns zsoId, so code that needs
     * this name must call this getter.
     */
    public final String getPortalName() {
        return this.portalName;
    }

    public final String getZsoId() {
        return this.zsoId;
    }

    public final String getPortalOwnerId() {
        return this.portalOwnerId;
    }

    public final boolean isDefault() {
        return this.isDefault;
    }

    /**
     * Portals are equal only when all eight fields match, flags included, so the same zsoId with a
     * different isCurrentPortal counts as a different portal.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Portal) {
                Portal portal = (Portal)other;
                //noinspection SimplifiableIfStatement
                if (Intrinsics.areEqual(this.planName, portal.planName) && Intrinsics.areEqual(this.portalName, portal.portalName) && Intrinsics.areEqual(this.zsoId, portal.zsoId) && Intrinsics.areEqual(this.portalOwnerId, portal.portalOwnerId) && this.isDefault == portal.isDefault && Intrinsics.areEqual(this.portalOwnerName, portal.portalOwnerName) && this.isCurrentPortal == portal.isCurrentPortal && this.isFreeUser == portal.isFreeUser) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Folds the eight fields with factor 31 in constructor order; each flag adds 1231 when true or
     * 1237 when false before the next multiply.
     */
    public int hashCode() {
        int result = this.planName.hashCode();
        result = result * 31 + this.portalName.hashCode();
        result = result * 31 + this.zsoId.hashCode();
        result = result * 31 + this.portalOwnerId.hashCode();
        result = result * 31 + Boolean.hashCode(this.isDefault);
        result = result * 31 + this.portalOwnerName.hashCode();
        result = result * 31 + Boolean.hashCode(this.isCurrentPortal);
        result = result * 31 + Boolean.hashCode(this.isFreeUser);
        return result;
    }

    public String toString() {
        return "Portal(planName=" + this.planName + ", portalName=" + this.portalName + ", zsoId=" + this.zsoId + ", portalOwnerId=" + this.portalOwnerId + ", isDefault=" + this.isDefault + ", portalOwnerName=" + this.portalOwnerName + ", isCurrentPortalIsTwo=" + this.isCurrentPortal + ", isFreeUser=" + this.isFreeUser + ")";
    }

    // Bit 0x20 of defaultsMask replaces portalOwnerName with an empty string.
    public Portal(String planName, String portalName, String zsoId, String portalOwnerId, boolean isDefault, String portalOwnerName, boolean isCurrentPortal, boolean isFreeUser, int defaultsMask, DefaultConstructorMarker marker) {
        this(planName, portalName, zsoId, portalOwnerId, isDefault, (defaultsMask & 32) != 0 ? "" : portalOwnerName, isCurrentPortal, isFreeUser);
    }

    /**
     * These key and flag accessors return the same fields as the plainly named getters, such as
     * getPlanName and isDefault, so both forms always agree. The portal key is the org id (zsoId),
     * the id the app keeps as current_portal_id and hands on under "zso_id".
     */
    public final String getPlanKey() {
        return this.planName;
    }

    public final String getPortalKey() {
        return this.zsoId;
    }

    public final String getOwnerKey() {
        return this.portalOwnerId;
    }

    public final String getZsoKey() {
        return this.zsoId;
    }

    public final boolean isCurrentPortalFlag() {
        return this.isCurrentPortal;
    }

    public final boolean isDefaultFlag() {
        return this.isDefault;
    }

    public final boolean isFreeUserFlag() {
        return this.isFreeUser;
    }

    /**
     * Like portalName, the owner name is reached only through this plain getter; it is empty when
     * the mask constructor had bit 0x20 set.
     */
    public final String getPortalOwnerName() {
        return this.portalOwnerName;
    }

    public final boolean isCurrentPortal() {
        return this.isCurrentPortal;
    }

    public final boolean isFreeUser() {
        return this.isFreeUser;
    }
}
