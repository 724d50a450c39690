package com.zoho.apptics.core.feedback;

/**
 * The feedback and all its attachments were sent.
 */
public final class Success extends FeedbackSyncStatus {
}
