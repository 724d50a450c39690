/*
 * Immutable record of a service's identity, layout, display names and whether the user has
 * requester permission, with one getter per field. The main constructor rejects null for every
 * reference field. The second constructor takes an extra bit mask and a marker; when bit 256 is
 * set it substitutes an empty prefix, then delegates to the first constructor. No equals or
 * hashCode is defined, so two instances compare by identity.
 */
package layout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Represents the service summary.
 *
 */
public class ServiceSummary {

    private final String portalId;
    private final String serviceId;
    private final String serviceName;
    private final boolean active;
    private final String serviceDescription;
    private final int layoutType;
    private final String layoutTypeName;
    private final String iconName;
    /**
     * Never null; it is empty when the object is built through the masked constructor with bit 256
     * set.
     */
    private final String prefix;
    private final LayoutProfile profile;
    private final boolean userHasRequesterPermission;
    private final String singularName;
    private final String pluralName;

    public ServiceSummary(String portalId, String serviceId, String serviceName, boolean isActive, String serviceDescription, int layoutType, String layoutTypeName, String iconName, String prefix, LayoutProfile profile, boolean isUserHasRequesterPermission, String singularName, String pluralName) {
        // Only the reference fields are checked; active, layoutType and the permission flag are
        // primitives and cannot be null.
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(serviceId, "serviceId");
        Intrinsics.checkNotNullParameter(serviceName, "serviceName");
        Intrinsics.checkNotNullParameter(serviceDescription, "serviceDescription");
        Intrinsics.checkNotNullParameter(layoutTypeName, "layoutTypeName");
        Intrinsics.checkNotNullParameter(iconName, "iconName");
        Intrinsics.checkNotNullParameter(prefix, "prefix");
        Intrinsics.checkNotNullParameter(profile, "profile");
        Intrinsics.checkNotNullParameter(singularName, "singularName");
        Intrinsics.checkNotNullParameter(pluralName, "pluralName");
        this.portalId = portalId;
        this.serviceId = serviceId;
        this.serviceName = serviceName;
        this.active = isActive;
        this.serviceDescription = serviceDescription;
        this.layoutType = layoutType;
        this.layoutTypeName = layoutTypeName;
        this.iconName = iconName;
        this.prefix = prefix;
        this.profile = profile;
        this.userHasRequesterPermission = isUserHasRequesterPermission;
        this.singularName = singularName;
        this.pluralName = pluralName;
    }

    public String getIconName() {
        return iconName;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public String getLayoutTypeName() {
        return layoutTypeName;
    }

    public String getPluralName() {
        return pluralName;
    }

    public String getPortalId() {
        return portalId;
    }

    public String getPrefix() {
        return prefix;
    }

    public LayoutProfile getProfile() {
        return profile;
    }

    public String getServiceDescription() {
        return serviceDescription;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getSingularName() {
        return singularName;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isUserHasRequesterPermission() {
        return userHasRequesterPermission;
    }

    /**
     * Bit 256 (1 << 8) matches prefix, the parameter at index 8. When that bit is set, the prefix
     * argument is ignored and "" is used: mask 256 with a null prefix gives "". With mask 0,
     * prefix is passed on and must be non-null. No other mask bits and not the marker are read.
     */
    public ServiceSummary(String portalId, String serviceId, String serviceName, boolean isActive, String serviceDescription, int layoutType, String layoutTypeName, String iconName, String prefix, LayoutProfile profile, boolean isUserHasRequesterPermission, String singularName, String pluralName, int mask, DefaultConstructorMarker marker) {
        // The delegated constructor still checks every other reference argument for null.
        this(portalId, serviceId, serviceName, isActive, serviceDescription, layoutType, layoutTypeName, iconName, (mask & 256) != 0 ? "" : prefix, profile, isUserHasRequesterPermission, singularName, pluralName);
    }
}
