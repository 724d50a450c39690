/*
 * Builds the path of an Attachments folder under the app data directory on shared external
 * storage, computed once when the class is initialized.
 */
package com.zoho.vtouch.feedback;

import android.os.Environment;

abstract class FeedbackPaths {

    private final static String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() +"/Android/data/com.zoho.vtouch.feedback";
    private final static String filesDir = baseDir + "/files";
    public final static String attachmentsDir = filesDir + "/Attachments";
}
