package com.zoho.apptics.core.feedback

/**
 * How a feedback upload through the sync service ended: sent, to be tried again, or given up.
 */
enum class FeedbackServiceStatus {
    SUCCESS,
    RETRY,
    FAILURE
}
