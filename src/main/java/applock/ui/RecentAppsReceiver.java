package applock.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.WindowManager;

import com.zoho.applock.AppLockManager;

import app.collections.m_2;

/**
 * Sets FLAG_SECURE on the activity's window when the system closes dialogs for the recent apps
 * screen. This keeps the window's content out of the recents preview and screenshots.
 */
public final class RecentAppsReceiver extends BroadcastReceiver {

    private final Activity activity;

    public RecentAppsReceiver(Activity activity) {
        m_2.g(activity, "activity");
        this.activity = activity;
    }

    private final String reasonExtraKey = "reason";
    private final String recentAppsReason = "recentapps";

    @Override
    public void onReceive(Context context, Intent intent) {
        m_2.g(context, "context");
        m_2.g(intent, "intent");
        if (m_2.a(intent.getAction(), "android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
            String reason = intent.getStringExtra(reasonExtraKey);
            // Other CLOSE_SYSTEM_DIALOGS reasons, and a missing reason extra, leave the window
            // unchanged.
            if (reason != null && m_2.a(reason, recentAppsReason)
                    && AppLockManager.isEnabled("HIDE_FROM_RECENTS", Build.VERSION.SDK_INT >= 26)) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
    }
}
