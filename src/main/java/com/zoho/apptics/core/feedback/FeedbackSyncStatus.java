package com.zoho.apptics.core.feedback;

/**
 * Base type for sync outcomes; AttachmentSyncFailure is one subclass.
 */
public abstract class FeedbackSyncStatus {

    // Only subclasses in this package may extend it.
    FeedbackSyncStatus() {
    }
}
