package com.zoho.zohoflow.notification.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.notification4.NotificationHelper;

/**
 * Delete intent of the push, summary and attachment-progress notifications: a dismissed push
 * empties the messages that the next inbox notification would list again, and a dismiss that
 * names a notification id cancels that notification too.
 */
public final class NotificationDismissReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationHelper.INSTANCE.clearPendingMessages();
        int notificationId = intent.getIntExtra(NotificationHelper.INSTANCE.getNotificationIdKey(), -1);
        if (notificationId != -1) {
            NotificationHelper.INSTANCE.cancelNotification(notificationId);
        }
    }
}
