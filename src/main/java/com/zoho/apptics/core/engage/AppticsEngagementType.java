/*
 * Lists the engagement kinds, each carrying a fixed lowercase key that getValue returns; for
 * example, RC yields remoteconfig.
 */
package com.zoho.apptics.core.engage;

public enum AppticsEngagementType {
    SESSION("sessions"),
    EVENT("events"),
    API("apis"),
    SCREEN("screens"),
    APP_UPDATES_POPUP("popup"),
    RATE_US("rateus"),
    CROSS_PROMO("crosspromo"),
    RC("remoteconfig");


    private final String value;

    AppticsEngagementType(String value){
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

}
