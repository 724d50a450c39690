package com.zoho.zanalytics;

import android.app.Activity;
import android.content.Context;

import com.zoho.apptics.core.di.AppticsCoreGraph;
import com.zoho.apptics.crash.AppticsCrashTracker;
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

    /** The app's context, once the SDK has started; null before. */
    public static Context getContext() {
        return AppticsCoreGraph.INSTANCE.isAppContextInitialized() ? AppticsCoreGraph.INSTANCE.getAppContext() : null;
    }

    /**
     * Marks a screen of the older SDK as shown. Screens are timed by the newer SDK's lifecycle
     * listener; what is left is the app's trackActivity: the last-session-crash popup.
     */
    public static void trackActivity(Activity activity) {
        AppticsCrashTracker.INSTANCE.showLastSessionCrashedPopup(activity, true);
    }
}
