package com.zoho.apptics.core.feedback;

/**
 * Declares no members; implementations share only the type.
 */
public interface FeedbackManager {
}
