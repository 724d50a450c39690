/*
 * Receives the app's events, hands each to the analytics event tracker with its properties turned
 * into JSON, then notifies the registered listeners in registration order.
 */
package com.zoho.apptics.analytics;

import com.zoho.apptics.analytics.internal.di.ZAnalyticsGraph;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's way in for events: each goes to the event tracker, then to every listener.
 */
public final class AppticsEvents {
    public static final AppticsEvents INSTANCE = new AppticsEvents();
    /**
     * Copy-on-write lets listeners be added from any thread while addEvent iterates a snapshot; a
     * listener added during a call hears only later events.
     */
    private static final CopyOnWriteArrayList<AppticsEventListener> listeners = new CopyOnWriteArrayList<>();

    private AppticsEvents() {
    }

    public static void addListener(AppticsEventListener listener) {
        listeners.add(listener);
    }

    public final void addEvent(String event, String group, Map<?, ?> properties) {
        // A null map gives null properties rather than an empty object.
        JSONObject customProperties = properties == null ? null : new JSONObject(properties);
        ZAnalyticsGraph.INSTANCE.getEventTracker().trackEvent(event, group, customProperties);
        for (AppticsEventListener listener : listeners) {
            listener.onEventAdded(event, group);
        }
    }
}
