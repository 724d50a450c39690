/*
 * Extends the service summary with a CustomLayout and keeps its own copy of every summary field.
 * The constructor passes the values to ServiceSummary through its masked constructor, with mask
 * 256 and a null prefix, so the inherited prefix becomes an empty string. This class stores the
 * real prefix in prefix2. Every summary getter is overridden to read these copies, so callers see
 * the values passed here, and equals, hashCode and toString cover all fourteen stored fields.
 */
package layout;

import form.field.CustomLayout;
import kotlin.jvm.internal.Intrinsics;

/**
 * Represents the service detail information.
 *
 */
public final class ServiceDetail extends ServiceSummary {

    /**
     * These copies shadow the superclass fields, and the getters below return them. This matters
     * most for prefix, whose superclass copy is always the empty string.
     */
    private final String portalId2;
    private final String serviceId2;
    private final String serviceName2;
    private final boolean active2;
    private final String serviceDescription2;
    private final int layoutType2;
    private final String layoutTypeName2;
    private final String iconName2;
    private final String prefix2;
    private final LayoutProfile profile2;
    private final boolean userHasRequesterPermission2;
    private final String singularName2;
    private final String pluralName2;
    /**
     * The only field with no counterpart in ServiceSummary; it is exposed through
     * getServiceLayout.
     */
    private final CustomLayout serviceLayout;

    public ServiceDetail(String portalId, String serviceId, String serviceName, boolean isActive, String serviceDescription, int layoutType, String layoutTypeName, String iconName, String prefix, LayoutProfile profile, boolean isUserHasRequesterPermission, String singularName, String pluralName, CustomLayout serviceLayout) {
        // Runs before the checks below, so a null in a shared field is first rejected by
        // ServiceSummary's own checks. Mask 256 makes the superclass replace the null prefix with
        // "".
        super(portalId, serviceId, serviceName, isActive, serviceDescription, layoutType, layoutTypeName, iconName, null, profile, isUserHasRequesterPermission, singularName, pluralName, 256, null);
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(serviceId, "serviceId");
        Intrinsics.checkNotNullParameter(serviceName, "serviceName");
        Intrinsics.checkNotNullParameter(serviceDescription, "serviceDescription");
        Intrinsics.checkNotNullParameter(layoutTypeName, "layoutTypeName");
        Intrinsics.checkNotNullParameter(iconName, "iconName");
        // prefix has to be checked here, because the superclass never sees the caller's value.
        Intrinsics.checkNotNullParameter(prefix, "prefix");
        Intrinsics.checkNotNullParameter(profile, "profile");
        Intrinsics.checkNotNullParameter(singularName, "singularName");
        Intrinsics.checkNotNullParameter(pluralName, "pluralName");
        // serviceLayout is checked only here, because the superclass does not take it.
        Intrinsics.checkNotNullParameter(serviceLayout, "serviceLayout");
        this.portalId2 = portalId;
        this.serviceId2 = serviceId;
        this.serviceName2 = serviceName;
        this.active2 = isActive;
        this.serviceDescription2 = serviceDescription;
        this.layoutType2 = layoutType;
        this.layoutTypeName2 = layoutTypeName;
        this.iconName2 = iconName;
        this.prefix2 = prefix;
        this.profile2 = profile;
        this.userHasRequesterPermission2 = isUserHasRequesterPermission;
        this.singularName2 = singularName;
        this.pluralName2 = pluralName;
        this.serviceLayout = serviceLayout;
    }

    @Override
    public String getIconName() {
        return iconName2;
    }

    @Override
    public int getLayoutType() {
        return layoutType2;
    }

    @Override
    public String getLayoutTypeName() {
        return layoutTypeName2;
    }

    @Override
    public String getPluralName() {
        return pluralName2;
    }

    @Override
    public String getPortalId() {
        return portalId2;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // Only another ServiceDetail can be equal; a plain ServiceSummary holding the same values
        // is not.
        if (!(o instanceof ServiceDetail)) return false;
        ServiceDetail other = (ServiceDetail) o;
        if (!Intrinsics.areEqual(this.portalId2, other.portalId2)) return false;
        if (!Intrinsics.areEqual(this.serviceId2, other.serviceId2)) return false;
        if (!Intrinsics.areEqual(this.serviceName2, other.serviceName2)) return false;
        if (this.active2 != other.active2) return false;
        if (!Intrinsics.areEqual(this.serviceDescription2, other.serviceDescription2)) return false;
        if (this.layoutType2 != other.layoutType2) return false;
        if (!Intrinsics.areEqual(this.layoutTypeName2, other.layoutTypeName2)) return false;
        if (!Intrinsics.areEqual(this.iconName2, other.iconName2)) return false;
        if (!Intrinsics.areEqual(this.prefix2, other.prefix2)) return false;
        if (!Intrinsics.areEqual(this.profile2, other.profile2)) return false;
        if (this.userHasRequesterPermission2 != other.userHasRequesterPermission2) return false;
        if (!Intrinsics.areEqual(this.singularName2, other.singularName2)) return false;
        if (!Intrinsics.areEqual(this.pluralName2, other.pluralName2)) return false;
        // All fourteen fields must match, including the layout, which is compared with its own
        // equals.
        if (!Intrinsics.areEqual(this.serviceLayout, other.serviceLayout)) return false;
        return true;
    }

    @Override
    public String getPrefix() {
        // Returns the caller's prefix; the inherited field holds "" instead.
        return prefix2;
    }

    @Override
    public LayoutProfile getProfile() {
        return profile2;
    }

    @Override
    public String getServiceDescription() {
        return serviceDescription2;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order: each step multiplies the running total by 31 and
        // adds the next field's hash. Booleans hash as 1231 for true and 1237 for false, per
        // Boolean.hashCode. The constructor rejects nulls, so no null checks are needed here.
        return ((((((((((((portalId2.hashCode() * 31 + serviceId2.hashCode()) * 31 + serviceName2.hashCode()) * 31 + Boolean.hashCode(active2)) * 31 + serviceDescription2.hashCode()) * 31 + Integer.hashCode(layoutType2)) * 31 + layoutTypeName2.hashCode()) * 31 + iconName2.hashCode()) * 31 + prefix2.hashCode()) * 31 + profile2.hashCode()) * 31 + Boolean.hashCode(userHasRequesterPermission2)) * 31 + singularName2.hashCode()) * 31 + pluralName2.hashCode()) * 31 + serviceLayout.hashCode();
    }

    @Override
    public String getServiceId() {
        return serviceId2;
    }

    @Override
    public String getServiceName() {
        return serviceName2;
    }

    @Override
    public String getSingularName() {
        return singularName2;
    }

    @Override
    public boolean isActive() {
        return active2;
    }

    @Override
    public boolean isUserHasRequesterPermission() {
        return userHasRequesterPermission2;
    }

    /**
     * Not an override: ServiceSummary has no layout getter.
     */
    public CustomLayout getServiceLayout() {
        return serviceLayout;
    }

    @Override
    public String toString() {
        // Labels the fields with their constructor parameter names rather than the field names
        // ending in 2.
        return new StringBuilder().append("ServiceDetail(portalId=").append(this.portalId2).append(", serviceId=").append(this.serviceId2).append(", serviceName=").append(this.serviceName2).append(", isActive=").append(this.active2).append(", serviceDescription=").append(this.serviceDescription2).append(", layoutType=").append(this.layoutType2).append(", layoutTypeName=").append(this.layoutTypeName2).append(", iconName=").append(this.iconName2).append(", prefix=").append(this.prefix2).append(", profile=").append(this.profile2).append(", isUserHasRequesterPermission=").append(this.userHasRequesterPermission2).append(", singularName=").append(this.singularName2).append(", pluralName=").append(this.pluralName2).append(", serviceLayout=").append(this.serviceLayout).append(")").toString();
    }
}
