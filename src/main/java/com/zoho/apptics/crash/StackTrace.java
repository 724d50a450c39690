/*
 * Builds the JSON crash reports for the crash module from three sources: native exit traces,
 * platform crashes given as text, and Java throwables. Throwables are first rendered to text by
 * stackTraceToString and then passed through buildCrashJson. Both builders fill the same device
 * and session fields from AppticsModule, and they fall back to the tracker's last-session info
 * when no custom properties are given. Each report is marked as a single occurrence. The $default
 * helpers fill omitted trailing arguments before delegating, and checked exceptions from JSON or
 * trace reading are rethrown unchanged through sneakyThrow.
 */
package com.zoho.apptics.crash;

import android.app.ApplicationExitInfo;

import com.zoho.apptics.core.AppticsModule;
import com.zoho.apptics.core.UtilsKt;
import com.zoho.apptics.core.exceptions.PlatformCrashType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONObject;


/**
 * JSON builders that back the exception-recording APIs.
 */
public final class StackTrace {

    public static final StackTrace INSTANCE = new StackTrace();

    private StackTrace() {

    }

    /**
     * Wraps the main-thread section of the exit trace with the caller's issue name and time. Both
     * happenedat and listofhappenedtime take happenedAt, so the report records exactly one
     * occurrence at that time.
     */
    public final JSONObject buildNativeCrashJson(ApplicationExitInfo applicationExitInfo, long happenedAt, String issueName, JSONObject customProperties) {
        try {
            JSONObject crashJson = new JSONObject();
            // The trace is read first, so a trace I/O failure aborts the whole build and is
            // rethrown by the catch below.
            String nativeCrash = INSTANCE.readTraceFromExitInfo(applicationExitInfo);

            crashJson.put("issuename", issueName);
            crashJson.put("happenedat", happenedAt);

            // Null custom properties fall back to the tracker's last-session info, and to an empty
            // object if that is also null, so the customproperties key is always present.
            JSONObject customPropertiesLastSession = customProperties;
            if (customPropertiesLastSession == null) {
                JSONObject crashLastSessionInfo = AppticsCrashTracker.INSTANCE.getLastSessionInfo();
                customPropertiesLastSession = crashLastSessionInfo == null ? new JSONObject() : crashLastSessionInfo;
            }

            crashJson.put("customproperties", customPropertiesLastSession);
            crashJson.put("screenname", AppticsCrashTracker.INSTANCE.getActivityName());
            crashJson.put("sessionstarttime", AppticsModule.companion.getStartTime());
            // Each key here is paired with the same AppticsModule getter as in buildCrashJson, so
            // both report kinds share one layout; change the pairs in both places together.
            crashJson.put("ram", AppticsModule.companion.getAppIdentifier());
            crashJson.put("rom", AppticsModule.companion.getSdkName());
            crashJson.put("edge", AppticsModule.companion.getDeviceName());
            crashJson.put("batterystatus", AppticsModule.companion.getAppVersionCode());
            crashJson.put("orientation", AppticsModule.companion.getOrientation().getValue());
            crashJson.put("serviceprovider", AppticsModule.companion.getAppBuildId());
            crashJson.put("networkstatus", AppticsModule.companion.getScreenDensity());
            crashJson.put("message", nativeCrash);
            crashJson.put("happenedcount", 1);
            crashJson.put("errortype", "native");
            crashJson.put("listofhappenedtime", happenedAt);
            return crashJson;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Bit 8 of mask selects the default for customProperties. For example, mask 8 passes null,
     * which buildNativeCrashJson then replaces with last-session info. Other bits are ignored.
     */
    public static /* synthetic */ JSONObject recordExitInfo$default(StackTrace stackTrace, ApplicationExitInfo applicationExitInfo, long time, String issueName, JSONObject customProperties, int mask, Object defaultArgsMarker) {
        if ((mask & 8) != 0) {
            customProperties = null;
        }
        return stackTrace.buildNativeCrashJson(applicationExitInfo, time, issueName, customProperties);
    }

    // Collects the lines of the main thread's section of the trace
    private String readTraceFromExitInfo(ApplicationExitInfo applicationExitInfo) throws IOException {
        InputStream inputStream = applicationExitInfo.getTraceInputStream();
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        StringBuilder nativeCrash = new StringBuilder();

        // line doubles as the return value: it becomes the collected text when the end marker is
        // seen, or the empty string at end of stream.
        String line = "";
        boolean mainReached = false;
        boolean endReached = false;
        try {
        while (true) {
            line = br.readLine();

            // If the stream ends without an end marker, the method returns an empty string and
            // drops any main-thread lines already collected.
            if (line == null) {
                line = "";
                break;
            }

            // Once the main thread's header line is seen, collection stays on, so that header and
            // every later line are kept until the end marker.
            if (line.startsWith("\"main\" ")) {
                mainReached = true;
            }

            // The end check runs before the append, so the marker line itself is never included. A
            // marker that comes before any main header yields an empty string.
            if (line.startsWith("----- end")) {
                endReached = true;
            }

            // Example: the lines "main" prio=5, then "  at a.b", then "----- end 1 -----" return
            // the first two lines, each followed by a newline.
            if (endReached) {
                line = nativeCrash.toString();
                break;
            }

            if (mainReached) {
                nativeCrash.append(line + "\n");
            }
        }

        } finally {
            // Closing in finally releases the trace stream even when readLine throws.
            br.close();
        }

        return line;
    }

    public final JSONObject buildCrashJson(String issueName, String stackTrace, PlatformCrashType platformType, JSONObject customProperties) {
        try {
            String errType;

            // Captured once so that happenedat and listofhappenedtime hold the same value.
            long crashedTime = UtilsKt.getCurrentTime();


            // NATIVE_CRASH maps to native, FLUTTER_CRASH to flutter and JS_CRASH to reactnative.
            // Any other constant reaches default and throws, and the catch rethrows that to the
            // caller.
            switch (platformType) {
                case NATIVE_CRASH:
                    errType = "native";
                    break;
                case FLUTTER_CRASH:
                    errType = "flutter";
                    break;
                case JS_CRASH:
                    errType = "reactnative";
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            JSONObject crashJson = new JSONObject();

            crashJson.put("networkstatus", AppticsModule.companion.getScreenDensity());
            crashJson.put("serviceprovider", AppticsModule.companion.getAppBuildId());
            crashJson.put("orientation", AppticsModule.companion.getOrientation().getValue());
            crashJson.put("batterystatus", AppticsModule.companion.getAppVersionCode());
            crashJson.put("edge", AppticsModule.companion.getDeviceName());
            crashJson.put("ram", AppticsModule.companion.getAppIdentifier());
            crashJson.put("rom", AppticsModule.companion.getSdkName());
            crashJson.put("sessionstarttime", AppticsModule.companion.getStartTime());

            // Same fallback as the native builder: last-session info first, then an empty object.
            JSONObject customPropertiesLastSession = customProperties;
            if (customPropertiesLastSession == null) {
                JSONObject crashLastSessionInfo = AppticsCrashTracker.INSTANCE.getLastSessionInfo();
                customPropertiesLastSession = crashLastSessionInfo == null ? new JSONObject() : crashLastSessionInfo;
            }

            crashJson.put("customproperties", customPropertiesLastSession);

            crashJson.put("issuename", issueName);
            crashJson.put("screenname", AppticsCrashTracker.INSTANCE.getActivityName());

            crashJson.put("happenedat", crashedTime);
            crashJson.put("message", stackTrace);

            crashJson.put("happenedcount", 1);
            crashJson.put("listofhappenedtime", crashedTime);

            crashJson.put("errortype", errType);
            return crashJson;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Bit 4 of mask defaults platformType to NATIVE_CRASH and bit 8 defaults customProperties to
     * null. For example, mask 12 applies both defaults.
     */
    public static /* synthetic */ JSONObject recordPlatformCrash$default(StackTrace stackTrace, String issueName, String message, PlatformCrashType platformType, JSONObject customProperties, int mask, Object defaultArgsMarker) {
        if ((mask & 4) != 0) {
            platformType = PlatformCrashType.NATIVE_CRASH;
        }
        if ((mask & 8) != 0) {
            customProperties = null;
        }
        return stackTrace.buildCrashJson(issueName, message, platformType, customProperties);
    }

    /**
     * A throwable with a null message gets an empty issue name. Every throwable is reported as
     * NATIVE_CRASH, so its errortype is native.
     */
    public final JSONObject buildThrowableJson(Throwable throwable, JSONObject customProperties) {
        String message = throwable.getMessage();
        if (message == null) {
            message = "";
        }
        return buildCrashJson(message, stackTraceToString(throwable), PlatformCrashType.NATIVE_CRASH, customProperties);
    }

    /**
     * Bit 2 of mask replaces customProperties with null before delegating.
     */
    public static /* synthetic */ JSONObject recordThrowable$default(StackTrace stackTrace, Throwable throwable, JSONObject customProperties, int mask, Object defaultArgsMarker) {
        if ((mask & 2) != 0) {
            customProperties = null;
        }

        return stackTrace.buildThrowableJson(throwable, customProperties);
    }


    /**
     * Renders the throwable and up to nine of its causes in the usual Java trace layout: a
     * class-and-message header, then one tab-indented at line per frame. StackTraceBuffer caps the
     * output at 100000 bytes and skips whole any piece that would cross the cap.
     */
    public final String stackTraceToString(Throwable throwable) {
        int maxChainLength = 10;
        Throwable tempThrowable = throwable;
        int depth = 1;
        StackTraceBuffer buffer = new StackTraceBuffer();

        // Write each throwable of the cause chain
        while (tempThrowable != null) {
            // The depth cap also ends cyclic cause chains. With 12 chained throwables, depths 1 to
            // 10 are written and the loop stops at depth 11.
            if (depth > maxChainLength) {
                break;
            }

            StringBuilder causeString = new StringBuilder();

            // Only causes get the Caused by prefix, so the text starts with the top throwable's
            // header and no leading newline.
            if (depth > 1) {
                causeString.append("\nCaused by: ");
            }

            // Log the classname and its exception message
            String className = tempThrowable.getClass().getCanonicalName();
            // getCanonicalName returns null for anonymous and local classes; those headers then
            // start with the colon.
            if (className == null) {
                className = "";
            }
            // A null message is printed as the word null.
            causeString.append(className + ": " + tempThrowable.getMessage());

            // Headers and frames are written as separate pieces. When the cap is hit, a long piece
            // can be skipped while later shorter ones still fit.
            buffer.write(causeString.toString().getBytes(StandardCharsets.UTF_8));

            StackTraceElement[] stackElements = tempThrowable.getStackTrace();

            // Write each element of the StackTrace in the byte array
            for (StackTraceElement stackElement : stackElements) {

                String stackFrame = stackElement.getClassName() + "." + stackElement.getMethodName();
                // A missing file name prints as null, and an unknown line number prints as the
                // negative value StackTraceElement reports.
                String codeLocation = "(" + stackElement.getFileName() + ":" + stackElement.getLineNumber() + ")";

                String frameLine = "\n\tat " + stackFrame + codeLocation;
                buffer.write(frameLine.getBytes(StandardCharsets.UTF_8));
            }

            // Pointing to the next Cause to trace
            depth += 1;
            tempThrowable = tempThrowable.getCause();
        }

        // Pieces are skipped whole, never cut, so multi-byte UTF-8 characters stay intact when
        // decoding.
        byte[] data = buffer.toByteArray();
        return new String(data, StandardCharsets.UTF_8);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets any Throwable pass without being wrapped. The method never
        // returns; its RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
