package com.zoho.apptics.crash;

import org.json.JSONObject;

/**
 * Records non-fatal (handled) exceptions reported by the host app.
 */
public final class AppticsNonFatals {

    public static final AppticsNonFatals INSTANCE = new AppticsNonFatals();


    private AppticsNonFatals() {}


    /**
     * Converts [throwable] to a [JSONObject] and records it.
     */
    public final void recordNonFatal(Throwable throwable) {
        // Null properties make the builder fall back to the last session info, or an empty object.
        recordNonFatalWithProperties(throwable, null);
    }

    /**
     * Converts [throwable] to a [JSONObject] carrying [customProperties] and records it.
     */
    public final void recordNonFatalWithProperties(Throwable throwable, JSONObject customProperties) {
        // A throwable with no message is recorded with an empty issue name, always as a native
        // crash type.
        AppticsCrashTracker.INSTANCE.getExceptionController().updateConfig(StackTrace.INSTANCE.buildThrowableJson(throwable, customProperties));
    }
}
