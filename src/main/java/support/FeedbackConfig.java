package support;

/**
 * Holds the reporter of the feedback screen: the app sets it just before it opens the screen,
 * and the screen reads it.
 */
public final class FeedbackConfig {

    private static feedbacksdk.FeedbackConfig reporter;

    private FeedbackConfig() {
    }

    public static void setReporter(feedbacksdk.FeedbackConfig config) {
        reporter = config;
    }

    public static feedbacksdk.FeedbackConfig getReporter() {
        return reporter;
    }
}
