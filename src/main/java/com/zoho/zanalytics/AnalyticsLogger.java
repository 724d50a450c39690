package com.zoho.zanalytics;

import com.zoho.apptics.crash.AppticsNonFatals;

/**
 * The older SDK's entry for exceptions caught inside its views: each is recorded as a non-fatal.
 */
public final class AnalyticsLogger {

    private AnalyticsLogger() {
    }

    public static void logException(Exception e) {
        AppticsNonFatals.INSTANCE.recordNonFatal(e);
    }
}
