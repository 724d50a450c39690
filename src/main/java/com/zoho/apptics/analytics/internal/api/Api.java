/*
 * Mutable record of one network call, filled in through setters and reported as an engagement of
 * type API. toJson writes every field under fixed lower-case keys, and size returns the character
 * length of that JSON text. Equality and hashing use only the call id and the method, so two
 * records for the same id and method are equal whatever their timings or responses.
 */
package com.zoho.apptics.analytics.internal.api;

import com.zoho.apptics.core.engage.AppticsEngagement;
import com.zoho.apptics.core.engage.AppticsEngagementType;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class Api implements AppticsEngagement {
    private final long apiId;
    private final String method;
    private int responseCode;
    private long startTime;
    private long endTime;
    private long sessionStartTime;
    private int networkBandwidth;
    /**
     * Starts as an empty string, so toJson writes a string here even if setResponseMessage is
     * never called.
     */
    private String responseMessage = "";
    /**
     * Stays at -1 until setNetworkStatus supplies the connection state.
     */
    private int networkStatus = -1;
    private String edge = "";

    public Api(long apiId, String method) {
        this.apiId = apiId;
        this.method = method;
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("apiid", apiId);//No I18N
            json.put("method", method);//No I18N
            json.put("responsecode", responseCode);//No I18N
            json.put("responsemessage", responseMessage);//No I18N
            json.put("starttime", startTime);//No I18N
            json.put("endtime", endTime);//No I18N
            json.put("sessionstarttime", sessionStartTime);//No I18N
            json.put("networkstatus", networkStatus);//No I18N
            json.put("networkbandwidth", networkBandwidth);//No I18N
            json.put("edge", edge);//No I18N

            return json;
        } catch (JSONException exception) {
            // The checked JSONException escapes unwrapped, so callers can receive it at runtime
            // even though toJson declares no throws clause.
            throw sneakyThrow(exception);
        }
    }


    public final void setEdge(String edge) {
        this.edge = edge;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final void setNetworkStatus(int networkStatus) {
        this.networkStatus = networkStatus;
    }

    public final void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (!(object instanceof Api))
            return false;
        Api api = (Api) object;
        if (this.apiId != api.apiId)
            return false;
        // areEqual compares the methods null-safely, so two records with a null method and the
        // same id are equal.
        if (!Intrinsics.areEqual(this.method, api.method))
            return false;
        return true;
    }

    public final void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public final void setSessionStartTime(long sessionStartTime) {
        this.sessionStartTime = sessionStartTime;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int hashCode() {
        int result = Long.hashCode(this.apiId);
        // Needs a non-null method, because method.hashCode() is called directly. The 31 multiplier
        // mixes the id hash with the method hash.
        result = result * 31 + this.method.hashCode();
        return result;
    }

    @Override
    public int size() {
        // Measures size in characters of the serialized JSON, not in bytes. For example, a JSON
        // text of 180 characters gives 180.
        JSONObject json = toJson();
        String jsonString;
        if (json != null) {
            jsonString = json.toString();
        } else {
            jsonString = null;
        }
        if (jsonString == null) {
            return 0;
        } else {
            return jsonString.length();
        }
    }

    public String toString() {
        // Shows only the two fields that equals and hashCode use.
        return "Api(apiId=" + this.apiId + ", method=" + this.method + ')';//No I18N
    }

    @Override
    public AppticsEngagementType type() {
        return AppticsEngagementType.API;
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
