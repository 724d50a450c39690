/*
 * Listens for the system download-complete broadcast and passes the download id to the callback
 * given at construction. register and unregister must be called as a pair on the same context.
 */
package app.contacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class DownloadReceiver extends BroadcastReceiver {
    private final DownloadCallback callback;

    interface DownloadCallback {
        void onDownloadComplete(long downloadId);
    }

    DownloadReceiver(DownloadCallback callback) {
        this.callback = callback;
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
        // registerReceiver with a flags argument exists only from API 26, so older versions use
        // the two-argument form.
        if (Build.VERSION.SDK_INT >= 26) {
            context.registerReceiver(this, filter, 2);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    public void unregister(Context context) {
        // Android throws IllegalArgumentException if this receiver was never registered on this
        // context.
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getLongExtra returns -1 when the intent has no id, and the callback is still called with
        // it, so callers must treat -1 as no id.
        long downloadId = intent.getLongExtra("extra_download_id", -1);
        callback.onDownloadComplete(downloadId);
    }
}
