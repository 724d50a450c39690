package app.analytics;

import com.zoho.apptics.analytics.ZAEvents;

/**
 * The upload resolution the user picks in settings: types 1 to 4 are the resolutions in their
 * declared order (original, high, medium, low).
 */
public final class ResolutionAnalytics {

    private ResolutionAnalytics() {
    }

    public static void trackImageResolution(int type) {
        AnalyticsTracker.trackEvent(ZAEvents.Image_Resolution.getEntries().get(type - 1));
    }

    public static void trackVideoResolution(int type) {
        AnalyticsTracker.trackEvent(ZAEvents.Video_Resolution.getEntries().get(type - 1));
    }
}
