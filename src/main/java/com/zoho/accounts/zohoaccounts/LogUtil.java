/*
 * Writes throwables to the Android log under the tag IAMSDK. logException and sendLogs write them
 * as warnings, and reportException writes them as an error with the message "reported".
 */
package com.zoho.accounts.zohoaccounts;

/** The SDK's log of failures. */
public class LogUtil {
    private static final String TAG = "IAMSDK";

    public static void logException(Throwable throwable) {
        android.util.Log.w(TAG, throwable);
    }

    public static void reportException(Throwable throwable, android.content.Context context) {
        android.util.Log.e(TAG, "reported", throwable);
    }

    public static void sendLogs(Throwable throwable, android.content.Context context) {
        android.util.Log.w(TAG, throwable);
    }
}
