package com.zoho.apptics.core.exceptions;

import org.json.JSONObject;

import app.coroutine.context.e_2;

/**
 * Methods taking a continuation return Object; getSummary, isExceptionTrackingEnabled,
 * setSyncEnabled and updateConfig take none.
 */
public interface ExceptionManager {
    Object clearExceptions(e_2 continuation);

    Object flushExceptions(e_2 continuation);

    String getSummary();

    boolean isExceptionTrackingEnabled();

    Object recordException(JSONObject json, boolean firstFlag, boolean secondFlag, boolean thirdFlag, e_2 continuation);

    void setSyncEnabled(boolean enabled);

    Object syncCrashes(e_2 continuation);

    void updateConfig(JSONObject json);
}
