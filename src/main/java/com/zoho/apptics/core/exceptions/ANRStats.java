/*
 * Holds one ANR record as read from or written to the ANRStats table. deviceRowId, userRowId and
 * timeStamp are fixed by the constructor; rowId, anrJson, syncFailedCounter and sessionStartTime
 * start at 0 or empty text and are filled by setters, as ANRDao_Impl.getNextStats does. Equality,
 * hashing and toString look only at the three constructor fields.
 */
package com.zoho.apptics.core.exceptions;

import kotlin.jvm.internal.Intrinsics;

public final class ANRStats {
    private String anrJson;
    private final int deviceRowId;
    private int rowId;
    private long sessionStartTime;
    private int syncFailedCounter;
    private final long timeStamp;
    private final int userRowId;

    public ANRStats(int deviceRowId, int userRowId, long timeStamp) {
        this.deviceRowId = deviceRowId;
        this.userRowId = userRowId;
        this.timeStamp = timeStamp;
        this.anrJson = "";
    }

    public final String getAnrJson() {
        return this.anrJson;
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

    public final long getTimeStamp() {
        return this.timeStamp;
    }

    public final int getUserRowId() {
        return this.userRowId;
    }

    public final void setAnrJson(String anrJson) {
        // Kotlin's null check throws on null, so anrJson cannot be set to null here.
        Intrinsics.checkNotNullParameter(anrJson, "<set-?>");
        this.anrJson = anrJson;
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
        return "ANRStats(deviceRowId=" + this.deviceRowId + ", userRowId=" + this.userRowId + ", timeStamp=" + this.timeStamp + ")";
    }

    @Override
    public int hashCode() {
        // For deviceRowId 1, userRowId 2 and timeStamp 3: (1 * 31 + 2) * 31 + 3 = 1026.
        return (((Integer.hashCode(this.deviceRowId) * 31) + Integer.hashCode(this.userRowId)) * 31) + Long.hashCode(this.timeStamp);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ANRStats)) {
            return false;
        }
        // Records with the same device, user and timeStamp are equal even when their rowId or
        // anrJson differ.
        ANRStats other = (ANRStats) obj;
        if (this.deviceRowId != other.deviceRowId) {
            return false;
        }
        if (this.userRowId != other.userRowId) {
            return false;
        }
        return this.timeStamp == other.timeStamp;
    }
}
