package com.zoho.apptics.analytics;

/**
 * Told of every event added through AppticsEvents.
 */
public interface AppticsEventListener {
    void onEventAdded(String eventName, String groupName);
}
