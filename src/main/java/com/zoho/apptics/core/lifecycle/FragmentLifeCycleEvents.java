package com.zoho.apptics.core.lifecycle;

/**
 * The fragment lifecycle events that LifeCycleDispatcher hands to its listeners.
 */
public enum FragmentLifeCycleEvents {
    ON_START,
    ON_STOP
}
