/*
 * Broadcast receiver that marks its activity's window secure when the system closes its dialogs
 * for the recent-apps screen and the HIDE_FROM_RECENTS setting is on.
 */
package applock.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.WindowManager;

import com.zoho.applock.AppLockManager;

import kotlin.jvm.internal.Intrinsics;

public final class RecentAppsReceiver extends BroadcastReceiver {

    private final Activity activity;

    public RecentAppsReceiver(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    private final String reasonExtraKey = "reason";
    private final String recentAppsReason = "recentapps";

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
            String reason = intent.getStringExtra(reasonExtraKey);
            // The reason extra and the setting must both match. The second getBoolean argument is
            // true only on Android 8.0 (API 26) and later.
            if (reason != null && Intrinsics.areEqual(reason, recentAppsReason)
                    && AppLockManager.getBoolean("HIDE_FROM_RECENTS", Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
                // FLAG_SECURE blanks the window in the recents preview and blocks screenshots.
                // Nothing in this class clears it again.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
    }
}
