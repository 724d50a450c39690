/*
 * Mutable record for one feedback row, keyed by a device row id and a user row id fixed at
 * construction. FeedbackDao_Impl binds its fields into the insert and update statements and
 * rebuilds it from cursor rows through the constructor and setters.
 */
package com.zoho.apptics.core.feedback;

public final class FeedbackEntity {
    private final int deviceRowId;

    private final int userRowId;

    /**
     * Stays 0 until it is set; the insert turns 0 into NULL so that the database assigns the key.
     */
    private int rowId;

    private long feedbackId;

    private String feedInfoJson;

    private String guestMam;

    private int syncFailedCounter;

    public FeedbackEntity(int deviceRowId, int userRowId) {
        this.deviceRowId = deviceRowId;
        this.userRowId = userRowId;
        // The defaults are a feedbackId of -1 and empty strings, so a fresh entity binds text
        // rather than NULL; cursor reads may later set the strings to null.
        feedbackId = -1L;
        feedInfoJson = "";
        guestMam = "";
    }

    public final int getDeviceRowId() {
        return deviceRowId;
    }

    public final String getFeedInfoJson() {
        return feedInfoJson;
    }

    public final long getFeedbackId() {
        return feedbackId;
    }

    public final String getGuestMam() {
        return guestMam;
    }

    public final int getRowId() {
        return rowId;
    }

    public final int getSyncFailedCounter() {
        return syncFailedCounter;
    }

    public final int getUserRowId() {
        return userRowId;
    }

    public final void setFeedInfoJson(String feedInfoJson) {
        this.feedInfoJson = feedInfoJson;
    }

    public final void setFeedbackId(long feedbackId) {
        this.feedbackId = feedbackId;
    }

    public final void setGuestMam(String guestMam) {
        this.guestMam = guestMam;
    }

    public final void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public final void setSyncFailedCounter(int syncFailedCounter) {
        this.syncFailedCounter = syncFailedCounter;
    }
}
