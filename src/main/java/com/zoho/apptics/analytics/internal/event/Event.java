/*
 * Holds one analytics event as an engagement record whose identity is only its event and group
 * names, while context fields are filled through setters before it is handed off. toJson builds a
 * fresh JSON object from the current field values on each call, and size is the character length
 * of that object's text, so size reflects whichever setters ran before it. Custom properties are
 * nested under their own key only when they were set to a non-null object.
 */
package com.zoho.apptics.analytics.internal.event;

import com.zoho.apptics.core.engage.AppticsEngagement;
import com.zoho.apptics.core.engage.AppticsEngagementType;

import org.json.JSONException;
import org.json.JSONObject;

public final class Event implements AppticsEngagement {

    /**
     * Together with groupName, the only fields read by equals and hashCode, so two events with the
     * same names but different times or properties compare equal.
     */
    private final String eventName;
    private final String groupName;

    private JSONObject customProperties;
    private long startTime;
    private long sessionStartTime;
    private String screen;
    private int networkStatus;
    private int networkBandwidth;
    private String edge;
    private long endTime;

    /**
     * Screen and edge start as empty strings and network status as -1, so toJson writes those
     * defaults when no setter runs; the numeric times stay 0.
     */
    public Event(String eventName, String groupName) {
        this.eventName = eventName;
        this.groupName = groupName;
        this.screen = "";
        this.networkStatus = -1;
        this.edge = "";
    }

    @Override
    public int size() {
        // Serializes the whole object on every call and counts UTF-16 characters of the text, not
        // encoded bytes.
        return toJson().toString().length();
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject object = new JSONObject();
            object.put("event", eventName);
            object.put("group", groupName);
            object.put("screen", screen);
            object.put("starttime", startTime);
            object.put("endtime", endTime);
            object.put("sessionstarttime", sessionStartTime);
            object.put("networkstatus", networkStatus);
            object.put("networkbandwidth", networkBandwidth);
            object.put("edge", edge);
            // Reads the field once into a local so the null check and the put use the same
            // reference.
            JSONObject customProperties = this.customProperties;
            if (customProperties != null) {
                object.put("customproperties", customProperties);
            }
            return object;
        } catch (JSONException e) {
            // Lets the checked JSONException escape unchanged so toJson keeps the interface
            // signature without a throws clause.
            throw Event.<RuntimeException>sneakyThrow(e);
        }
    }

    public void setCustomProperties(JSONObject customProperties) {
        this.customProperties = customProperties;
    }

    public void setEdge(String edge) {
        this.edge = edge;
    }

    public void setNetworkStatus(int networkStatus) {
        this.networkStatus = networkStatus;
    }

    public void setScreen(String screen) {
        this.screen = screen;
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
        if (!(other instanceof Event)) return false;

        Event event = (Event) other;
        // Both names must be non-null; a null eventName or groupName makes equals and hashCode
        // throw.
        if (!eventName.equals(event.eventName)) return false;
        if (!groupName.equals(event.groupName)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = eventName.hashCode();
        // Combines the same two fields equals compares, using the usual 31 multiplier, so equal
        // events share a hash.
        result = 31 * result + groupName.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Event(eventName=" + eventName + ", groupName=" + groupName + ")";
    }

    @Override
    public AppticsEngagementType type() {
        return AppticsEngagementType.EVENT;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
