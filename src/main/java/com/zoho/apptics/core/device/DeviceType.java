package com.zoho.apptics.core.device;

/**
 * The kind of device, with the name the server knows it by.
 */
public enum DeviceType {
    MOBILE("mobile"),
    TABLET("tablet");

    private final String typeName;

    DeviceType(String typeName) {
        this.typeName = typeName;
    }

    public final String getTypeName() {
        return typeName;
    }
}
