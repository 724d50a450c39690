package com.zoho.apptics.core.feedback;

/**
 * The feedback itself was not sent.
 */
public final class FeedbackSyncFailure extends FeedbackSyncStatus {
}
