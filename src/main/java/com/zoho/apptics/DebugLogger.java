/*
 * Writes debug and error messages to Logcat under one fixed tag, but only after AppticsModule
 * reports it has started. Before that, messages are dropped. The $default methods follow the
 * Kotlin pattern for calls that leave out the default argument.
 */
package com.zoho.apptics;

import android.util.Log;

import com.zoho.apptics.core.AppticsModule;

import kotlin.jvm.internal.Intrinsics;

public final class DebugLogger{




    /**
     * The instance exists only for the $default bridges. Every logging method is static.
     */
    public static final DebugLogger instance = new DebugLogger();
    private DebugLogger(){
    }
    private static final String TAG = "Apptics Debug";

    /**
     * Bit 2 of mask marks the throwable as omitted, so it becomes null. obj is ignored.
     */
    public static void logDebug$default(DebugLogger debugLogger, String message, Throwable throwable, int mask, Object obj) {
        if ((mask & 2) != 0) {
            throwable = null;
        }
        debugLogger.logDebug(message, throwable);
    }

    public static void logError$default(DebugLogger debugLogger, String message, Throwable throwable, int mask, Object obj) {
        if ((mask & 2) != 0) {
            throwable = null;
        }
        debugLogger.logError(message, throwable);
    }

    public static void logError(String message) {
        logError(message, null);
    }

    public static void logError(String message,Throwable error){
        // A null message throws here even when logging is off. logDebug has no such check.
        Intrinsics.checkNotNullParameter(message, "message");
        if (AppticsModule.companion.isStarted()) {
            Log.e(TAG,message,error);
        }
    }

    public static void logDebug(String message) {
        logDebug(message, null);
    }

    public static void logDebug(String message, Throwable error) {
        if (AppticsModule.companion.isStarted()) {
            Log.d(TAG,message,error);
        }
    }
}
