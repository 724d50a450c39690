/*
 * Feedback sync status that holds one attachment's file URI, set once at construction.
 */
package com.zoho.apptics.core.feedback;

public final class AttachmentSyncFailure extends FeedbackSyncStatus {
    private final String fileUri;

    public AttachmentSyncFailure(String fileUri) {
        this.fileUri = fileUri;
    }
}
