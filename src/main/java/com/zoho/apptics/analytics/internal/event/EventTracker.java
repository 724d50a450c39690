/*
 * Builds a new Event for each trackEvent call, stamps it with the current time, the module's
 * session start time, the screen tracker's current screen name and further module values, then
 * passes it to the analytics singleton and logs it.
 */
package com.zoho.apptics.analytics.internal.event;

import com.zoho.apptics.DebugLogger;
import com.zoho.apptics.analytics.AppticsAnalytics;
import com.zoho.apptics.analytics.internal.screen.ScreenTracker;
import com.zoho.apptics.core.AppticsModule;
import com.zoho.apptics.core.UtilsKt;

import org.json.JSONObject;

public final class EventTracker {

    private final ScreenTracker screenTracker;

    public EventTracker(ScreenTracker screenTracker) {
        this.screenTracker = screenTracker;
    }

    /**
     * Null custom properties simply omit that JSON key; the screen name is empty until the shared
     * ScreenTracker has started a screen.
     */
    public void trackEvent(String eventName, String groupName, JSONObject customProperties) {
        Event event = new Event(eventName, groupName);
        event.setCustomProperties(customProperties);
        event.setStartTime(UtilsKt.getCurrentTime());
        AppticsModule.Companion companion = AppticsModule.companion;
        event.setSessionStartTime(companion.getStartTime());
        event.setScreen(screenTracker.getCurrentScreenName());
        event.setNetworkStatus(companion.getScreenDensity());
        event.setEdge(companion.getDeviceName());
        AppticsAnalytics.INSTANCE.addEngagement(event);
        DebugLogger.logDebug(event + " has been successfully registered.");
    }
}
