package com.zoho.apptics.core.lifecycle;

import android.app.Activity;

/**
 * Told when an activity starts or stops.
 */
public interface ActivityLifeCycleListener {
    void onLifeCycleEvent(ActivityLifeCycleEvents event, Activity activity);
}
