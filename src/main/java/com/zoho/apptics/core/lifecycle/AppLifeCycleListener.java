package com.zoho.apptics.core.lifecycle;

/**
 * Told when the app comes to the foreground or leaves it.
 */
public interface AppLifeCycleListener {
    void onLifeCycleEvent(AppLifeCycleEvents event);
}
