/*
 * Builds one app-update popup engagement record: action, session start and trigger times, update
 * id, plus edge and network fields that default to an empty string, -1 and 0. toJson turns these
 * into a JSON object with lowercase keys. size reports the character length of that JSON text.
 */
package com.zoho.apptics.appupdates;

import com.zoho.apptics.core.engage.AppticsEngagement;
import com.zoho.apptics.core.engage.AppticsEngagementType;

import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppticsInAppUpdateUpdatesEngagement implements AppticsEngagement {


    private final String action;
    private final long sessionStartTime;
    private final long triggeredTime;
    private final String updateId;
    /**
     * Mutable through setEdge and setNetworkStatus, unlike the four constructor values.
     */
    private String edge;
    private int networkStatus;
    private int networkBandwidth;



    public AppticsInAppUpdateUpdatesEngagement(String action, long sessionStartTime, long triggeredTime, String updateId) {
        this.action = action;
        this.sessionStartTime = sessionStartTime;
        this.triggeredTime = triggeredTime;
        this.updateId = updateId;
        this.edge = "";
        this.networkStatus = -1;

    }

    @Override
    public AppticsEngagementType type() {
        return AppticsEngagementType.APP_UPDATES_POPUP;
    }

    @Override
    public int size() {
        JSONObject json = toJson();
        String jSONObject = json != null ? json.toString() : null;
        // A blank action, such as " ", yields null JSON and therefore a size of 0.
        return jSONObject != null ? jSONObject.length() : 0;
    }

    // Returns null when no action is set.
    @Override
    public JSONObject toJson() {
        if (StringsKt.isBlank(this.action)) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("action", this.action);

            jSONObject.put("sessionstarttime", this.sessionStartTime);
            jSONObject.put("triggeredtime", this.triggeredTime);
            jSONObject.put("updateid", this.updateId);
            jSONObject.put("edge", this.edge);
            jSONObject.put("networkstatus", this.networkStatus);
            jSONObject.put("networkbandwidth", this.networkBandwidth);
        } catch (JSONException e) {
            // JSONException is checked, and sneakyThrow rethrows it unchecked. The throw keyword
            // tells the compiler this branch never reaches the return.
            throw sneakyThrow(e);
        }
        return jSONObject;
    }

    public final void setEdge(String edge) {
        this.edge = edge;
    }


    public final void setNetworkStatus(int i) {
        this.networkStatus = i;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
