/*
 * Carries one in-app rating prompt event: four fixed values given at construction (criteria id,
 * popup action, popup source, session start time) plus device context filled in later through
 * setters. toJson turns all of them into one flat JSON object. size measures that JSON as text,
 * and type tags the event as a rate-us engagement. equals, hashCode and toString cover only the
 * four constructor values, so calling the setters never changes equality or the hash.
 */
package com.zoho.apptics.rateus;

import com.zoho.apptics.core.engage.AppticsEngagement;
import com.zoho.apptics.core.engage.AppticsEngagementType;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class AppticsInAppRatingsEngagement implements AppticsEngagement {
    
    private final long criteriaId;

    private final int popupAction;

    private final int popupSource;

    private final long sessionStartTime;

    /**
     * Context fields start at placeholders: empty strings, -1 for networkStatus and battery, and 0
     * for the other ints. toJson writes whatever they hold at the moment it is called.
     */
    private String screen = "";

    private int networkStatus = -1;

    private int networkBandwidth;

    private String serviceProvider = "";

    private int orientation;

    private int battery = -1;

    private String ram = "";
    
    public AppticsInAppRatingsEngagement(long criteriaId, int popupAction, int popupSource, long sessionStartTime) {
        this.criteriaId = criteriaId;
        this.popupAction = popupAction;
        this.popupSource = popupSource;
        this.sessionStartTime = sessionStartTime;
    }

    @Override
    public JSONObject toJson() {
        // The catch rethrows any failure from put unchanged, including the checked JSONException
        // that org.json declares, so toJson needs no throws clause.
        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put("criteriaid", this.criteriaId);
            requestBody.put("popupsource", this.popupSource);
            requestBody.put("popupaction", this.popupAction);
            requestBody.put("sessionstarttime", this.sessionStartTime);
            requestBody.put("screen", this.screen);
            requestBody.put("networkstatus", this.networkStatus);
            requestBody.put("networkbandwidth", this.networkBandwidth);
            requestBody.put("serviceprovider", this.serviceProvider);
            requestBody.put("orientation", this.orientation);
            requestBody.put("battery", this.battery);
            requestBody.put("ram", this.ram);
            return requestBody;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void setBattery(int battery) {
        this.battery = battery;
    }

    public final void setNetworkStatus(int networkStatus) {
        this.networkStatus = networkStatus;
    }

    public final void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public final void setRam(String ram) {
        // Null is rejected before the field changes, so the string context fields are never null
        // when serialized; setScreen and setServiceProvider do the same.
        Intrinsics.checkNotNullParameter(ram, "<set-?>");
        this.ram = ram;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AppticsInAppRatingsEngagement)) {
            return false;
        } else {
            AppticsInAppRatingsEngagement engagement = (AppticsInAppRatingsEngagement) other;
            if (this.criteriaId != engagement.criteriaId) {
                return false;
            } else if (this.popupAction != engagement.popupAction) {
                return false;
            } else if (this.popupSource != engagement.popupSource) {
                return false;
            } else {
                return this.sessionStartTime == engagement.sessionStartTime;
            }
        }
    }

    public final void setScreen(String string) {
        Intrinsics.checkNotNullParameter(string, "<set-?>");
        this.screen = string;
    }

    public final void setServiceProvider(String string) {
        Intrinsics.checkNotNullParameter(string, "<set-?>");
        this.serviceProvider = string;
    }

    @Override
    public int size() {
        // The size is the character count of the serialized JSON, in UTF-16 units rather than
        // bytes. It is recomputed on every call, so it reflects any setter calls made since.
        JSONObject dataJson = toJson();
        if (dataJson != null) {
            String request = dataJson.toString();
            if (request != null) {
                return request.length();
            }
        }
        return 0;
    }

    @Override
    public AppticsEngagementType type() {
        return AppticsEngagementType.RATE_US;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier mix over the same four fields as equals. Example: criteriaId 1,
        // popupAction 2, popupSource 3 and sessionStartTime 4 give ((1*31+2)*31+3)*31+4 = 31810.
        return (((Long.hashCode(this.criteriaId) * 31 + Integer.hashCode(this.popupAction)) * 31 + Integer.hashCode(this.popupSource)) * 31 + Long.hashCode(this.sessionStartTime));
    }

    @Override
    public String toString() {
        return "AppticsInAppRatingsEngagement(criteriaId=" + criteriaId + ", popupAction=" + this.popupAction + ", popupSource=" + this.popupSource + ", sessionStartTime=" + this.sessionStartTime + ")";
    }

    // Rethrows the throwable as is, without wrapping or declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
