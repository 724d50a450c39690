/*
 * Holds one immutable (deviceRowId, userRowId) pair, built for each distinct pair returned by
 * CrashDao_Impl.getGroups.
 */
package com.zoho.apptics.core.exceptions;

public final class ExceptionGroups {
    private final int deviceRowId;
    private final int userRowId;

    public ExceptionGroups(int deviceRowId, int userRowId) {
        this.deviceRowId = deviceRowId;
        this.userRowId = userRowId;
    }

    public final int getDeviceRowId() {
        return this.deviceRowId;
    }

    public final int getUserRowId() {
        return this.userRowId;
    }
}
