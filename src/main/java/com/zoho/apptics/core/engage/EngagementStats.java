/*
 * Holds one stored engagement stats row. Two fixed ids are given at construction; the rowId,
 * session start time, JSON payload and sync failure count are set afterwards through setters.
 * Equality, hashing and toString use only the two ids.
 */
package com.zoho.apptics.core.engage;

import kotlin.jvm.internal.Intrinsics;

public final class EngagementStats {
    private final int deviceRowId;

    private int rowId;

    private long sessionStartTime;

    private final int userRowId;

    private String statsJson;

    private int syncFailedCounter;

    public EngagementStats(int deviceRowId, int userRowId) {
        this.deviceRowId = deviceRowId;
        this.userRowId = userRowId;
        this.statsJson = "";
    }

    public final int getDeviceRowId() {
        return deviceRowId;
    }

    public final int getRowId() {
        return rowId;
    }

    public final long getSessionStartTime() {
        return sessionStartTime;
    }

    public final String getStatsJson() {
        return statsJson;
    }

    public final int getSyncFailedCounter() {
        return syncFailedCounter;
    }

    /**
     * Two objects with equal deviceRowId and userRowId compare equal even when their rowId,
     * payload or counters differ, so a set or map keyed by them keeps one entry per id pair.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EngagementStats)) {
            return false;
        }
        EngagementStats engagementstats = (EngagementStats)other;
        if (deviceRowId != engagementstats.deviceRowId) {
            return false;
        }
        if (userRowId != engagementstats.userRowId) {
            return false;
        }
        return true;
    }

    public final int getUserRowId() {
        return userRowId;
    }

    public final void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public final void setSessionStartTime(long time) {
        sessionStartTime = time;
    }

    public int hashCode() {
        // Combines the same two ids that equals checks; deviceRowId 2 and userRowId 5 give 31*2+5
        // = 67.
        return 31 * Integer.hashCode(deviceRowId) + Integer.hashCode(userRowId);
    }

    public final void setStatsJson(String json) {
        // Throws on null before the assignment, so this setter never stores null.
        Intrinsics.checkNotNullParameter(json, "<set-?>");
        statsJson = json;
    }

    public final void setSyncFailedCounter(int counter) {
        syncFailedCounter = counter;
    }

    public String toString() {
        return "EngagementStats(deviceRowId=" + deviceRowId + ", userRowId=" + userRowId + ')';
    }
}
