package com.zoho.apptics.core.engage;

import org.json.JSONObject;

/**
 * One recorded engagement (event, screen, session, API call …) as the engagement manager buffers
 * it and sends it.
 */
public interface AppticsEngagement {
    AppticsEngagementType type();

    /** Its length as counted against the buffer's limit. */
    int size();

    JSONObject toJson();
}
