/*
 * Turns activity start and stop callbacks into screen timings. On start, it asks the shared screen
 * tracker to begin a screen named after the activity's canonical class name and keeps the returned
 * timestamp under that name. On stop, it looks up that timestamp and hands it back to the tracker
 * to close the screen.
 */
package com.zoho.apptics.analytics.internal;

import android.app.Activity;

import com.zoho.apptics.analytics.internal.screen.ScreenTracker;
import com.zoho.apptics.core.lifecycle.ActivityLifeCycleEvents;
import com.zoho.apptics.core.lifecycle.ActivityLifeCycleListener;

import java.util.HashMap;

public final class AppticsActivityLifeCycle implements ActivityLifeCycleListener {

    private final ScreenTracker screenTracker;
    /**
     * Holds the latest start timestamp for each canonical class name. A second start of the same
     * class overwrites the first, and this class never removes entries.
     */
    private final HashMap<String, Long> timestamps = new HashMap<>();

    public AppticsActivityLifeCycle(ScreenTracker screenTracker) {
        this.screenTracker = screenTracker;
    }

    @Override
    public void onLifeCycleEvent(ActivityLifeCycleEvents event, Activity activity) {
        switch (event) {
            case ON_START: {
                // Anonymous and local classes have no canonical name, so activities of those kinds
                // are never tracked.
                String name = activity.getClass().getCanonicalName();
                if (name != null) {
                    Long timeStamp = screenTracker.startScreen(name);
                    timestamps.put(name, timeStamp);
                }
                break;
            }
            case ON_STOP: {
                String name = activity.getClass().getCanonicalName();
                if (name == null) {
                    return;
                }
                Long timeStamp = timestamps.get(name);
                // A stop with no recorded start for this name is ignored.
                if (timeStamp == null) {
                    return;
                }
                screenTracker.endScreen(timeStamp);
                break;
            }
        }
    }
}
