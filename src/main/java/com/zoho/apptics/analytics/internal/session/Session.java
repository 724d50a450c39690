/*
 * Holds one app session as an engagement identified by its start time and the integer given at
 * construction. The session tracker fills device and app fields at start, then sets the end time,
 * first-session flag and closing value at the end. toJson produces JSON only once both times are
 * non-zero, so size is 0 for an unfinished session. Each toJson call builds a new object from
 * current field values.
 */
package com.zoho.apptics.analytics.internal.session;

import com.zoho.apptics.core.engage.AppticsEngagement;
import com.zoho.apptics.core.engage.AppticsEngagementType;

import org.json.JSONException;
import org.json.JSONObject;

public final class Session implements AppticsEngagement {
    /**
     * Final and, with batteryIn, the only fields equals and hashCode use, so these two fix the
     * session's identity.
     */
    private final long startTime;
    private final int batteryIn;

    private long endTime;
    private boolean firstSession;
    private int networkStatus;
    private int networkBandwidth;
    private int orientation;
    private String edge;
    private String ram;
    private String rom;
    private String serviceProvider;
    private int batteryOut;

    /**
     * A zero startTime makes toJson return null regardless of any other field.
     */
    public Session(long startTime, int batteryIn) {
        this.startTime = startTime;
        this.batteryIn = batteryIn;
        // Integer fields default to -1 and strings to empty, so a finished session serializes
        // these sentinels for anything not set.
        this.networkStatus = -1;
        this.batteryOut = -1;
        this.serviceProvider = "";
        this.orientation = -1;
        this.edge = "";
        this.ram = "";
        this.rom = "";
    }

    @Override
    public int size() {
        JSONObject object = toJson();
        // Falls back to 0 when toJson yields null; for example startTime 5000 with endTime still 0
        // gives size 0.
        return object != null ? object.toString().length() : 0;
    }

    // Returns null until both start and end times are known.
    @Override
    public JSONObject toJson() {
        try {
            if (startTime != 0L && endTime != 0L) {
                JSONObject object = new JSONObject();
                // firstSession stays false unless the tracker sets it at the end of the session.
                object.put("firstsession", firstSession);
                object.put("starttime", startTime);
                object.put("endtime", endTime);
                object.put("networkstatus", networkStatus);
                object.put("networkbandwidth", networkBandwidth);
                object.put("orientation", orientation);
                object.put("edge", edge);
                object.put("ram", ram);
                object.put("rom", rom);
                object.put("serviceprovider", serviceProvider);
                object.put("batteryin", batteryIn);
                object.put("batteryout", batteryOut);
                return object;
            }
            return null;
        } catch (JSONException e) {
            // Lets the checked JSONException escape unchanged so toJson keeps the interface
            // signature.
            throw Session.<RuntimeException>sneakyThrow(e);
        }
    }

    public long getStartTime() {
        return startTime;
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

    public void setFirstSession(boolean firstSession) {
        this.firstSession = firstSession;
    }

    public void setNetworkStatus(int networkStatus) {
        this.networkStatus = networkStatus;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }

    public void setRom(String rom) {
        this.rom = rom;
    }

    public void setServiceProvider(String serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public boolean equals(Object others) {
        if (this == others) return true;
        if (!(others instanceof Session)) return false;

        Session session = (Session) others;
        // Both fields are primitives, so unlike Event and Screen no null input can make this
        // throw.
        if (startTime != session.startTime) return false;
        return batteryIn == session.batteryIn;
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the high and low 32 bits, then batteryIn is mixed in with the usual
        // 31 multiplier to match equals.
        int result = Long.hashCode(startTime);
        result = 31 * result + Integer.hashCode(batteryIn);
        return result;
    }

    @Override
    public String toString() {
        return "Session(startTime=" + startTime + ", batteryIn=" + batteryIn + ")";
    }

    @Override
    public AppticsEngagementType type() {
        return AppticsEngagementType.SESSION;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
