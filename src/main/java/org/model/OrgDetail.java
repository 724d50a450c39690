/*
 * Immutable settings of one org: names, plan, owner, a default flag, date and time formats, the
 * week start day, a masking flag, and lists of modules and currency display formats. Equality and
 * hash cover all twelve fields, with the lists compared element by element in order. The second
 * constructor supplies an empty currency list when a bit of its mask is set and then hands off to
 * the main constructor. Several fields, such as orgName and the owner, have no getter and show
 * only through equals, hashCode and toString.
 */
package org.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class OrgDetail {
    private final String orgId;
    private final String orgName;
    private final String planName;
    private final String orgOwnerId;
    private final String orgOwnerName;
    private final boolean isDefault;
    private final String dateFormat;
    private final String timeFormat;
    private final int weekStartDay;
    private final boolean canMaskPii;
    private final List modules;
    private final List currencyDisplayFormats;

    /**
     * Strings and lists must be non-null; the two lists are kept by reference, so equality and
     * hash follow their contents at the moment of each call.
     */
    public OrgDetail(String orgId, String orgName, String planName, String orgOwnerId, String orgOwnerName, boolean isDefault, String dateFormat, String timeFormat, int weekStartDay, boolean canMaskPii, List modules, List currencyDisplayFormats) {
        Intrinsics.checkNotNullParameter(orgId, "orgId");
        Intrinsics.checkNotNullParameter(orgName, "orgName");
        Intrinsics.checkNotNullParameter(planName, "planName");
        Intrinsics.checkNotNullParameter(orgOwnerId, "orgOwnerId");
        Intrinsics.checkNotNullParameter(orgOwnerName, "orgOwnerName");
        Intrinsics.checkNotNullParameter(dateFormat, "dateFormat");
        Intrinsics.checkNotNullParameter(timeFormat, "timeFormat");
        Intrinsics.checkNotNullParameter(modules, "modules");
        Intrinsics.checkNotNullParameter(currencyDisplayFormats, "currencyDisplayFormats");
        this.orgId = orgId;
        this.orgName = orgName;
        this.planName = planName;
        this.orgOwnerId = orgOwnerId;
        this.orgOwnerName = orgOwnerName;
        this.isDefault = isDefault;
        this.dateFormat = dateFormat;
        this.timeFormat = timeFormat;
        this.weekStartDay = weekStartDay;
        this.canMaskPii = canMaskPii;
        this.modules = modules;
        this.currencyDisplayFormats = currencyDisplayFormats;
    }

    public final boolean isCanMaskPii() {
        return this.canMaskPii;
    }

    public final List getCurrencyDisplayFormats() {
        return this.currencyDisplayFormats;
    }

    /**
     * Every one of the twelve fields must match; the flags and weekStartDay compare by value, and
     * the lists through List.equals.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof OrgDetail) {
                OrgDetail detail = (OrgDetail)other;
                //noinspection SimplifiableIfStatement
                if (Intrinsics.areEqual(this.orgId, detail.orgId) && Intrinsics.areEqual(this.orgName, detail.orgName) && Intrinsics.areEqual(this.planName, detail.planName) && Intrinsics.areEqual(this.orgOwnerId, detail.orgOwnerId) && Intrinsics.areEqual(this.orgOwnerName, detail.orgOwnerName) && this.isDefault == detail.isDefault && Intrinsics.areEqual(this.dateFormat, detail.dateFormat) && Intrinsics.areEqual(this.timeFormat, detail.timeFormat) && this.weekStartDay == detail.weekStartDay && this.canMaskPii == detail.canMaskPii && Intrinsics.areEqual(this.modules, detail.modules) && Intrinsics.areEqual(this.currencyDisplayFormats, detail.currencyDisplayFormats)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false, so each flag shifts the hash
     * distinctly; the list hashes depend on their current elements.
     */
    public int hashCode() {
        int result = this.orgId.hashCode();
        result = result * 31 + this.orgName.hashCode();
        result = result * 31 + this.planName.hashCode();
        result = result * 31 + this.orgOwnerId.hashCode();
        result = result * 31 + this.orgOwnerName.hashCode();
        result = result * 31 + Boolean.hashCode(this.isDefault);
        result = result * 31 + this.dateFormat.hashCode();
        result = result * 31 + this.timeFormat.hashCode();
        result = result * 31 + Integer.hashCode(this.weekStartDay);
        result = result * 31 + Boolean.hashCode(this.canMaskPii);
        result = result * 31 + this.modules.hashCode();
        result = result * 31 + this.currencyDisplayFormats.hashCode();
        return result;
    }

    public String toString() {
        return "OrgDetail(orgId=" + this.orgId + ", orgName=" + this.orgName + ", planName=" + this.planName + ", orgOwnerId=" + this.orgOwnerId + ", orgOwnerName=" + this.orgOwnerName + ", isDefault=" + this.isDefault + ", dateFormat=" + this.dateFormat + ", timeFormat=" + this.timeFormat + ", weekStartDay=" + this.weekStartDay + ", canMaskPii=" + this.canMaskPii + ", modules=" + this.modules + ", currencyDisplayFormats=" + this.currencyDisplayFormats + ")";
    }

    // Bit 0x800 of defaultsMask replaces currencyDisplayFormats with an empty list.
    public OrgDetail(String orgId, String orgName, String planName, String orgOwnerId, String orgOwnerName, boolean isDefault, String dateFormat, String timeFormat, int weekStartDay, boolean canMaskPii, List modules, List currencyDisplayFormats, int defaultsMask, DefaultConstructorMarker marker) {
        this(orgId, orgName, planName, orgOwnerId, orgOwnerName, isDefault, dateFormat, timeFormat, weekStartDay, canMaskPii, modules, (defaultsMask & 2048) != 0 ? new ArrayList() : currencyDisplayFormats);
    }

    public final String getTimeFormat() {
        return this.timeFormat;
    }

    public final int getWeekStartDay() {
        return this.weekStartDay;
    }

    public final String getDateFormat() {
        return this.dateFormat;
    }

    /**
     * Returns the stored list itself rather than a copy.
     */
    public final List<Module> getModules() {
        return this.modules;
    }
}
