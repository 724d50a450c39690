/*
 * Sends debug and error messages to the Android log under the tag IAMSDK.
 */
package com.zoho.accounts.zohoaccounts;

/** The SDK's debug log. */
public class Log {
    private static final String TAG = "IAMSDK";

    public static void debug(String message) {
        android.util.Log.d(TAG, message);
    }

    public static void error(String message) {
        // String.valueOf logs a null message as the text "null".
        android.util.Log.e(TAG, String.valueOf(message));
    }
}
