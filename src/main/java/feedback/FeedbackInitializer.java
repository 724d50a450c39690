package feedback;

/**
 * Prepares the feedback screen when the application starts.
 */
public final class FeedbackInitializer {

    private FeedbackInitializer() {
    }

    /**
     * The feedback screen takes its reporter when it is opened (FeedbackConfig.setReporter), so
     * nothing is set up ahead of it.
     */
    public static void init() {
    }
}
