/*
 * Tracks open screen visits keyed by their start time and remembers the most recently started
 * screen name for the event tracker. startScreen creates and stores a Screen and returns its start
 * time as a handle; endScreen removes that entry, completes it and hands it to analytics. Each
 * start is meant to be paired with one end using the returned value.
 */
package com.zoho.apptics.analytics.internal.screen;

import com.zoho.apptics.analytics.AppticsAnalytics;
import com.zoho.apptics.core.AppticsModule;
import com.zoho.apptics.core.UtilsKt;

import java.util.concurrent.ConcurrentHashMap;

public final class ScreenTracker {
    /**
     * Two screens started with the same getCurrentTime value share a key, and the later put
     * replaces the earlier entry.
     */
    private final ConcurrentHashMap<Long, Screen> screens = new ConcurrentHashMap<>();
    /**
     * Empty before the first startScreen; endScreen never resets it, so it keeps the last started
     * name.
     */
    private String currentScreenName = "";

    public String getCurrentScreenName() {
        return currentScreenName;
    }

    public long startScreen(String screenName) {
        long startTime = UtilsKt.getCurrentTime();
        Screen screen = new Screen(screenName);
        screen.setStartTime(startTime);
        AppticsAnalytics.INSTANCE.ensureInitialized();
        AppticsModule.Companion companion = AppticsModule.companion;
        screen.setServiceProvider(companion.getAppBuildId());
        screen.setOrientation(companion.getOrientation().getValue());
        screen.setBatteryIn(companion.getVersionCode());
        screen.setEdge(companion.getDeviceName());
        screen.setNetworkStatus(companion.getScreenDensity());
        screens.put(startTime, screen);
        // Set after the map entry is stored, so any later event picks up this screen as current.
        currentScreenName = screenName;
        return startTime;
    }

    /**
     * An unknown timestamp is ignored. The entry is removed from the map, so a repeated call
     * with the same handle is ignored.
     */
    public void endScreen(long timeStamp) {
        Screen screen = screens.remove(timeStamp);
        if (screen != null) {
            screen.setEndTime(UtilsKt.getCurrentTime());
            AppticsModule.Companion companion = AppticsModule.companion;
            screen.setSessionStartTime(companion.getStartTime());
            AppticsAnalytics analytics = AppticsAnalytics.INSTANCE;
            analytics.ensureInitialized();
            screen.setBatteryOut(companion.getVersionCode());
            analytics.addEngagement(screen);
        }
    }
}
