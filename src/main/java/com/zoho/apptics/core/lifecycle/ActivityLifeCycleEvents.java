package com.zoho.apptics.core.lifecycle;

/**
 * The activity lifecycle events that LifeCycleDispatcher hands to its listeners.
 */
public enum ActivityLifeCycleEvents {
    ON_START,
    ON_STOP
}
