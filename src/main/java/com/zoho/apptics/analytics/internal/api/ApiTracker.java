/*
 * Times network calls between a start call and an end call, and hands each finished record to the
 * analytics engagement queue. startApi stamps the start time, connection state and device name,
 * stores the record under an int key and returns that key. endApi removes the record, fills in the
 * end time, response and current session start, then submits it. A concurrent map holds the calls
 * in flight, so starts and ends on different threads share it.
 */
package com.zoho.apptics.analytics.internal.api;

import com.zoho.apptics.analytics.AppticsAnalytics;
import com.zoho.apptics.analytics.internal.session.Session;
import com.zoho.apptics.analytics.internal.session.SessionTracker;
import com.zoho.apptics.core.AppticsModule;
import com.zoho.apptics.core.UtilsKt;
import com.zoho.apptics.core.di.AppticsCoreGraph;

import java.util.concurrent.ConcurrentHashMap;

public final class ApiTracker {

    private final SessionTracker sessionTracker;
    private final ConcurrentHashMap<Integer, Api> apis = new ConcurrentHashMap<>();

    public ApiTracker(SessionTracker sessionTracker) {
        this.sessionTracker = sessionTracker;
    }

    public final int startApi(long apiId, String method) {
        long timestamp = UtilsKt.getCurrentTime();
        // The key is the hash of the id and the start time joined by a dash: id 7 at 1000 ms
        // hashes "7-1000". Two calls with the same id in the same millisecond get the same key,
        // and the later one replaces the earlier.
        int identifier = (apiId + "-" + timestamp).hashCode();
        Api api = new Api(apiId, method);
        api.setStartTime(timestamp);
        AppticsModule.Companion companion = AppticsModule.companion;
        api.setNetworkStatus(UtilsKt.getConnectionState(AppticsCoreGraph.INSTANCE.getAppContext()));
        api.setEdge(companion.getDeviceName());
        apis.put(identifier, api);
        return identifier;
    }

    public final void endApi(int identifier, int responseCode, String errorMessage) {
        // Removing the record makes each key usable once; an unknown or already ended key does
        // nothing.
        Api endApi = apis.remove(identifier);
        if (endApi != null) {
            endApi.setEndTime(UtilsKt.getCurrentTime());
            endApi.setResponseCode(responseCode);
            endApi.setResponseMessage(errorMessage);
            long sessionStartTime;
            Session currentSession = sessionTracker.getCurrentSession();
            if (currentSession != null) {
                sessionStartTime = currentSession.getStartTime();
            } else {
                // Records 0 as the session start when no session is active.
                sessionStartTime = 0L;
            }
            endApi.setSessionStartTime(sessionStartTime);
            AppticsAnalytics.INSTANCE.addEngagement(endApi);
        }
    }

    // Uses an empty error message when bit 4 of the mask is set.
    public static void endApi$default(ApiTracker tracker, int identifier, int responseCode, String errorMessage, int mask, Object object) {
        if ((mask & 4) != 0) {
            errorMessage = "";
        }
        tracker.endApi(identifier, responseCode, errorMessage);
    }
}
