/*
 * Mutable record for one attachment row, tied to its parent feedback by a row id fixed at
 * construction. The DAO reads every field through the getters when binding, and rebuilds instances
 * from a cursor through the constructor and setters.
 */
package com.zoho.apptics.core.feedback;

public final class AttachmentEntity {
    private final int feedbackRowId;

    /**
     * Stays 0 until it is set; the insert binds 0 as NULL so that the database assigns the key.
     */
    private int rowId;

    private String fileUri;

    private boolean isLogFile;

    private boolean isDiagnosticsFile;

    private boolean isImageFile;

    /**
     * deleteFailedAttachments removes rows where this value is 3 or more.
     */
    private int syncFailedCounter;

    public AttachmentEntity(int feedbackRowId) {
        this.feedbackRowId = feedbackRowId;
        // Starts as an empty string rather than null, so a fresh entity binds text; a NULL read
        // from the table can still set it to null.
        fileUri = "";
    }

    public final int getFeedbackRowId() {
        return feedbackRowId;
    }

    public final String getFileUri() {
        return fileUri;
    }

    public final int getRowId() {
        return rowId;
    }

    public final int getSyncFailedCounter() {
        return syncFailedCounter;
    }

    public final boolean isDiagnosticsFile() {
        return isDiagnosticsFile;
    }

    public final boolean isImageFile() {
        return isImageFile;
    }

    public final boolean isLogFile() {
        return isLogFile;
    }

    public final void setDiagnosticsFile(boolean isDiagnosticsFile) {
        this.isDiagnosticsFile = isDiagnosticsFile;
    }

    public final void setFileUri(String fileUri) {
        this.fileUri = fileUri;
    }

    public final void setImageFile(boolean isImageFile) {
        this.isImageFile = isImageFile;
    }

    public final void setLogFile(boolean isLogFile) {
        this.isLogFile = isLogFile;
    }

    public final void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public final void setSyncFailedCounter(int syncFailedCounter) {
        this.syncFailedCounter = syncFailedCounter;
    }
}
