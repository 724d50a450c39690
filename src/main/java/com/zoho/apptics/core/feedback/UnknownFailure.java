package com.zoho.apptics.core.feedback;

/**
 * No feedback entity could be built (no device is stored).
 */
public final class UnknownFailure extends FeedbackSyncStatus {
}
