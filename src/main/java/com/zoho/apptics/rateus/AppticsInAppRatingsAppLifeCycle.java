/*
 * On app stop, reports the current session's length to the in-app ratings module and then saves
 * its progress.
 */
package com.zoho.apptics.rateus;

import com.zoho.apptics.DebugLogger;
import com.zoho.apptics.core.AppticsModule;
import com.zoho.apptics.core.UtilsKt;
import com.zoho.apptics.core.lifecycle.AppLifeCycleEvents;
import com.zoho.apptics.core.lifecycle.AppLifeCycleListener;

public final class AppticsInAppRatingsAppLifeCycle implements AppLifeCycleListener {
    @Override
    public void onLifeCycleEvent(AppLifeCycleEvents event) {
        if (event == AppLifeCycleEvents.ON_STOP) {
            AppticsInAppRatings ratings = AppticsInAppRatings.INSTANCE;
            DebugLogger.logDebug("AppticsRatings- The session has been added to the in-app rating listener.");
            // The time elapsed since the session start is divided by 1000 and truncated before the
            // int cast. For example, a difference of 125900 gives 125.
            long sessionSeconds = (UtilsKt.getCurrentTime() - AppticsModule.companion.getStartTime()) / 1000L;
            ratings.onSessionDurationTracked((int) sessionSeconds);
            // Saving after tracking means the stored progress includes this session's duration.
            ratings.saveProgress();
        }

    }
}
