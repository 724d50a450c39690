/*
 * Mirrors activity start and stop events into the shared foreground flag of AppticsCrashGraph, so
 * crash code can read whether the last reported event was a start or a stop.
 */
package com.zoho.apptics.crash;

import android.app.Activity;

import com.zoho.apptics.core.lifecycle.ActivityLifeCycleEvents;
import com.zoho.apptics.core.lifecycle.ActivityLifeCycleListener;

public final class AppticsActivityLifeCycle implements ActivityLifeCycleListener {
    @Override
    public void onLifeCycleEvent(ActivityLifeCycleEvents event, Activity activity) {
        switch (event) {
            case ON_START:
                AppticsCrashGraph.INSTANCE.setForeground(true);
                return;
            case ON_STOP:
                AppticsCrashGraph.INSTANCE.setForeground(false);
                return;
            // Every other lifecycle event leaves the flag unchanged.
            default:
                return;
        }
    }
}
