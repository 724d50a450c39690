package com.zoho.apptics.core.lifecycle;

/**
 * The app lifecycle events that LifeCycleDispatcher hands to its listeners.
 */
public enum AppLifeCycleEvents {
    ON_START,
    ON_STOP
}
