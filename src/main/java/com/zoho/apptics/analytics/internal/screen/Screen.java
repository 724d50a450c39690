/*
 * Records one screen visit as an engagement whose identity is only its screen name. Its fields are
 * filled through setters in two steps by the screen tracker, once when the visit starts and once
 * when it ends. toJson writes every field, defaults included, into a new JSON object on each call,
 * and size is the character length of that JSON text.
 */
package com.zoho.apptics.analytics.internal.screen;

import com.zoho.apptics.core.engage.AppticsEngagement;
import com.zoho.apptics.core.engage.AppticsEngagementType;

import org.json.JSONException;
import org.json.JSONObject;

public final class Screen implements AppticsEngagement {

    /**
     * The only field equals and hashCode use, so two visits to the same screen compare equal even
     * with different times.
     */
    private final String screenName;

    private long startTime;
    private long endTime;
    private long sessionStartTime;
    private int networkStatus;
    private int networkBandwidth;
    private String serviceProvider;
    private int orientation;
    private int batteryIn;
    private int batteryOut;
    private String edge;

    /**
     * Network status, orientation and both battery fields default to -1 and the strings to empty,
     * so values never set still appear in the JSON as these sentinels instead of being left out.
     */
    public Screen(String screenName) {
        this.screenName = screenName;
        this.networkStatus = -1;
        this.serviceProvider = "";
        this.orientation = -1;
        this.batteryIn = -1;
        this.batteryOut = -1;
        this.edge = "";
    }

    @Override
    public AppticsEngagementType type() {
        return AppticsEngagementType.SCREEN;
    }

    @Override
    public int size() {
        JSONObject object = toJson();
        // Counts characters of the serialized text, so the result grows with the length of the
        // screen name and other strings.
        return object != null ? object.toString().length() : 0;
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject object = new JSONObject();
            object.put("screen", screenName);
            object.put("networkstatus", networkStatus);
            object.put("networkbandwidth", networkBandwidth);
            object.put("serviceprovider", serviceProvider);
            object.put("orientation", orientation);
            object.put("batteryin", batteryIn);
            object.put("batteryout", batteryOut);
            object.put("edge", edge);
            // Times stay 0 until their setters run; a visit serialized before it ends carries
            // endtime 0.
            object.put("starttime", startTime);
            object.put("endtime", endTime);
            object.put("sessionstarttime", sessionStartTime);
            return object;
        } catch (JSONException e) {
            // Lets the checked JSONException escape unchanged so toJson keeps the interface
            // signature.
            throw Screen.<RuntimeException>sneakyThrow(e);
        }
    }

    public void setBatteryIn(int batteryIn) {
        this.batteryIn = batteryIn;
    }

    public void setBatteryOut(int batteryOut) {
        this.batteryOut = batteryOut;
    }

    public void setEdge(String edge) {
        this.edge = edge;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setNetworkStatus(int networkStatus) {
        this.networkStatus = networkStatus;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setServiceProvider(String serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public void setSessionStartTime(long sessionStartTime) {
        this.sessionStartTime = sessionStartTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Screen)) return false;

        Screen screen = (Screen) other;
        // screenName must be non-null here and in hashCode, or both throw.
        if (!screenName.equals(screen.screenName)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return screenName.hashCode();
    }

    @Override
    public String toString() {
        return "Screen(screenName=" + screenName + ")";
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
