/*
 * Reports each activity start to the in-app ratings module as a screen visit, keyed by the
 * activity's canonical class name; other lifecycle events are ignored.
 */
package com.zoho.apptics.rateus;

import android.app.Activity;

import com.zoho.apptics.DebugLogger;
import com.zoho.apptics.core.lifecycle.ActivityLifeCycleEvents;
import com.zoho.apptics.core.lifecycle.ActivityLifeCycleListener;

public final class AppticsInAppRatingsActivityLifeCycle implements ActivityLifeCycleListener {
    @Override
    public void onLifeCycleEvent(ActivityLifeCycleEvents event, Activity activity) {
        if (event == ActivityLifeCycleEvents.ON_START) {
            String screenName = activity.getClass().getCanonicalName();
            // Activities whose class has no canonical name, such as anonymous or local classes,
            // are skipped without logging or tracking.
            if (screenName != null) {
                DebugLogger.logDebug("AppticsRatings- The " + screenName + "  screen has been added to the in-app rating listener.");
                AppticsInAppRatings.INSTANCE.onScreenTracked(screenName);
            }
        }
    }
}
