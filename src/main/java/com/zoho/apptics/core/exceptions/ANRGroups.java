/*
 * Holds one immutable (deviceRowId, userRowId) pair, built for each row of the grouping query in
 * ANRDao_Impl.getGroups.
 */
package com.zoho.apptics.core.exceptions;

public final class ANRGroups {
    private final int deviceRowId;
    private final int userRowId;

    public ANRGroups(int deviceRowId, int userRowId) {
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
