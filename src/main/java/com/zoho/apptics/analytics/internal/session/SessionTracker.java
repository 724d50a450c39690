/*
 * Opens and closes the current app session and keeps, in shared preferences, the start time of the
 * last session that ended. startSession must run before endSession, because endSession does
 * nothing while no session exists, and startSession skips creating one while the module's start
 * time is still zero. Ending a session decides whether it is the first of the day by comparing the
 * stored time's calendar date with today's.
 */
package com.zoho.apptics.analytics.internal.session;

import android.content.SharedPreferences;

import com.zoho.apptics.analytics.AppticsAnalytics;
import com.zoho.apptics.core.AppticsModule;
import com.zoho.apptics.core.UtilsKt;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class SessionTracker {

    private final SharedPreferences preferences;
    private Session currentSession;

    public SessionTracker(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * True when nothing is stored yet, or when the stored and current times format to different
     * yyyyMMdd strings in the preferred time zone; with no preferred zone it returns false even
     * across days.
     */
    private boolean isFirstSessionToday() {
        long lastOpened = preferences.getLong("lastOpened", 0L);
        if (lastOpened != 0L) {
            // Locale.US keeps the digits ASCII, so the string comparison does not depend on the
            // device locale.
            DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
            String timezonePref = AppticsModule.companion.getTimezonePref();
            if (timezonePref != null) {
                dateFormat.setTimeZone(TimeZone.getTimeZone(timezonePref));
                String date1 = dateFormat.format(new Date(lastOpened));
                if (!date1.equals(dateFormat.format(new Date()))) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public void endSession() {
        Session session = currentSession;
        if (session != null) {
            session.setEndTime(UtilsKt.getCurrentTime());
            // Must run before the preference is overwritten below, because it reads the previous
            // session's stored time.
            session.setFirstSession(isFirstSessionToday());
            session.setBatteryOut(AppticsModule.companion.getVersionCode());
            AppticsAnalytics.INSTANCE.addEngagement(session);
            // Stores the start time, not the end time, so the next day check compares against when
            // this session began; apply writes asynchronously.
            preferences.edit().putLong("lastOpened", session.getStartTime()).apply();
        }
    }

    public Session getCurrentSession() {
        return currentSession;
    }

    public void startSession() {
        AppticsModule.Companion companion = AppticsModule.companion;
        // Zero means the module has no start time yet; returning leaves any earlier currentSession
        // in place.
        if (companion.getStartTime() == 0L) {
            return;
        }
        long startTime = companion.getStartTime();
        int versionCode = companion.getVersionCode();
        Session session = new Session(startTime, versionCode);
        session.setRam(companion.getAppIdentifier());
        session.setServiceProvider(companion.getAppBuildId());
        session.setOrientation(companion.getOrientation().getValue());
        session.setEdge(companion.getDeviceName());
        session.setNetworkStatus(companion.getScreenDensity());
        session.setRom(companion.getSdkName());
        currentSession = session;
    }
}
