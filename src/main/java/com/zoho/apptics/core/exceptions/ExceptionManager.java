package com.zoho.apptics.core.exceptions;

import org.json.JSONObject;

import kotlin.coroutines.Continuation;

/**
 * Declares exception-tracking operations: continuation-style calls to record, flush, clear and
 * sync, plus plain calls for the summary text, the enabled check, the sync switch and
 * configuration updates.
 */
public interface ExceptionManager {
    Object clearExceptions(Continuation continuation);

    Object flushExceptions(Continuation<? super Boolean> continuation);

    String getSummary();

    boolean isExceptionTrackingEnabled();

    Object recordException(JSONObject json, boolean firstFlag, boolean secondFlag, boolean thirdFlag, Continuation continuation);

    void setSyncEnabled(boolean enabled);

    Object syncCrashes(Continuation continuation);

    void updateConfig(JSONObject json);
}
