/*
 * Holds one crash record as read from or written to the CrashStats table. The device and user ids
 * are fixed at construction; rowId, crashJson, syncFailedCounter and sessionStartTime start at 0
 * or empty text and are filled by setters, as CrashDao_Impl.getNextCrash does. Equality, hashing
 * and toString use only the device and user pair.
 */
package com.zoho.apptics.core.exceptions;

import kotlin.jvm.internal.Intrinsics;

public final class CrashStats {
    private String crashJsonValue;
    private final int deviceRowId;
    private int rowId;
    private long sessionStartTime;
    private int syncFailedCounter;
    private final int userRowId;

    public CrashStats(int deviceRowId, int userRowId) {
        this.deviceRowId = deviceRowId;
        this.userRowId = userRowId;
        this.crashJsonValue = "";
    }

    public final String getCrashJson() {
        return this.crashJsonValue;
    }

    public final int getDeviceRowId() {
        return this.deviceRowId;
    }

    public final int getRowId() {
        return this.rowId;
    }

    public final long getSessionStartTime() {
        return this.sessionStartTime;
    }

    public final int getSyncFailedCounter() {
        return this.syncFailedCounter;
    }

    public final int getUserRowId() {
        return this.userRowId;
    }

    /**
     * Kotlin's null check throws on null, so crashJson cannot become null through this setter.
     */
    public final void setCrashJson(String crashJson) {
        Intrinsics.checkNotNullParameter(crashJson, "<set-?>");
        this.crashJsonValue = crashJson;
    }

    public final void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public final void setSessionStartTime(long sessionStartTime) {
        this.sessionStartTime = sessionStartTime;
    }

    public final void setSyncFailedCounter(int syncFailedCounter) {
        this.syncFailedCounter = syncFailedCounter;
    }

    @Override
    public String toString() {
        return "CrashStats(deviceRowId=" + this.deviceRowId + ", userRowId=" + this.userRowId + ")";
    }

    @Override
    public int hashCode() {
        // Combines the pair as deviceRowId * 31 + userRowId: for 1 and 2 this gives 33.
        return (Integer.hashCode(this.deviceRowId) * 31) + Integer.hashCode(this.userRowId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CrashStats)) {
            return false;
        }
        CrashStats crashStats = (CrashStats) obj;
        if (this.deviceRowId != crashStats.deviceRowId) {
            return false;
        }
        return this.userRowId == crashStats.userRowId;
    }
}
