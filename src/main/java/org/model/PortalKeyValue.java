package org.model;

/**
 * One key of a portal's key-value answer, such as a permission the user holds in the portal.
 */
public final class PortalKeyValue {
    private final String portalId;
    private final String key;
    private final String value;

    public PortalKeyValue(String portalId, String key, String value) {
        this.portalId = portalId;
        this.key = key;
        this.value = value;
    }

    public String getPortalId() {
        return portalId;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
