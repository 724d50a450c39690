package com.zoho.apptics.core.device;

/**
 * The screen's orientation as the crash and event records carry it.
 */
public enum DeviceOrientations {
    PORTRAIT(0),
    LANDSCAPE(1);

    private final int value;

    DeviceOrientations(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
