/*
 * Turns fragment start and stop callbacks into screen timings, in the same way as the activity
 * listener. On start, it begins a screen named after the fragment's canonical class name and keeps
 * the returned timestamp. On stop, it passes that stored timestamp back to the shared screen
 * tracker to close the screen.
 */
package com.zoho.apptics.analytics.internal;

import androidx.fragment.app.Fragment;

import com.zoho.apptics.analytics.internal.screen.ScreenTracker;
import com.zoho.apptics.core.lifecycle.FragmentLifeCycleEvents;
import com.zoho.apptics.core.lifecycle.FragmentLifeCycleListener;

import java.util.HashMap;

public final class AppticsFragmentLifeCycle implements FragmentLifeCycleListener {

    private final ScreenTracker screenTracker;
    /**
     * Holds the latest start timestamp for each fragment class name. Repeated starts of the same
     * class overwrite the entry, and nothing here removes entries.
     */
    private final HashMap<String, Long> timestamps = new HashMap<>();

    public AppticsFragmentLifeCycle(ScreenTracker screenTracker) {
        this.screenTracker = screenTracker;
    }

    @Override
    public void onLifeCycleEvent(FragmentLifeCycleEvents event, Fragment fragment) {
        switch (event) {
            case ON_START: {
                // Anonymous and local fragment classes have a null canonical name and are skipped.
                String name = fragment.getClass().getCanonicalName();
                if (name != null) {
                    Long timeStamp = screenTracker.startScreen(name);
                    timestamps.put(name, timeStamp);
                }
                break;
            }
            case ON_STOP: {
                String name = fragment.getClass().getCanonicalName();
                if (name == null) {
                    return;
                }
                Long timeStamp = timestamps.get(name);
                // A stop without a matching start is dropped silently.
                if (timeStamp == null) {
                    return;
                }
                screenTracker.endScreen(timeStamp);
                break;
            }
        }
    }
}
