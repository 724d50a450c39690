package org.model;

/**
 * A portal the user asks to create: only its name, which the create-org request sends.
 */
public final class AddedPortal {
    private final String portalName;

    public AddedPortal(String portalName) {
        this.portalName = portalName;
    }

    public String getPortalName() {
        return portalName;
    }
}
