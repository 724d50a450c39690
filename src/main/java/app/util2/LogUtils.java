/*
 * Offers logging entry points whose bodies are empty, so every call discards its arguments. Only
 * timestampString does work, returning the current epoch milliseconds as a decimal string.
 */
package app.util2;

public abstract class LogUtils {
    public static void logDebug(String message) {
    }

    public static void logError(String message) {
    }

    public static void logException(Exception exception) {
    }

    public static void logInfo(String tag, String message) {
    }

    public static void logRuntimeException(RuntimeException runtimeException) {
    }

    public static void logThrowable(Throwable throwable) {
    }

    public static void logWarning(String tag, String message) {
    }

    public static String timestampString() {
        return System.currentTimeMillis() + "";
    }
}
