package app.notification4

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationCompat.InboxStyle
import androidx.core.content.ContextCompat
import app.notification5.NotificationHelper.LocalAttachmentProgressWrapper
import app.attachment.model.LocalAttachment
import app.res.ColorIds
import app.res.DrawableIds
import app.res.ResourceIdsD
import app.util2.AuthHelper
import app.util2.FeatureFlags
import app.util2.LogUtils
import app.util2.getString2
import com.google.firebase.messaging.RemoteMessage
import com.zoho.zohoflow.MainActivity
import com.zoho.zohoflow.base.BaseApplication
import com.zoho.zohoflow.notification.push.NotificationDismissReceiver
import data.store.PushPreferences

/**
 * A single instance per process, so pendingMessages keeps growing across every push until
 * clearPendingMessages empties it.
 */
object NotificationHelper {

    private val notificationManager = BaseApplication.getInstance().applicationContext
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Newest message first. Every message shown stays here and is listed again in each later inbox
     * notification.
     */
    private val pendingMessages = ArrayList<String>()

    /**
     * Extra key under which the dismiss broadcasts carry a notification id.
     */
    val notificationIdKey = "notification_id"

    /**
     * Create a standard notification channel
     */
    @JvmStatic
    fun createDefaultChannel(context: Context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(ResourceIdsD.default_channel_name)
            val description = context.getString(ResourceIdsD.default_channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // Channel id "100" is the id that handleRemoteMessage and the group and progress
            // builders post to, so all of them must match it.
            val channel = NotificationChannel("100", name, importance)
            channel.description = description
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Create a secondary notification channel
     */
    @JvmStatic
    fun createSecondaryChannel(context: Context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(ResourceIdsD.secondary_channel_name)
            val description = context.getString(ResourceIdsD.secondary_channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // This is the same id as the default channel. When a channel with that id already
            // exists, createNotificationChannel updates its name and description instead of adding
            // a second channel.
            val channel = NotificationChannel("100", name, importance)
            channel.description = description
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Handle a push notification message
     */
    @JvmStatic
    fun handleRemoteMessage(remoteMessage: RemoteMessage) {
        // When logged out the push is dropped entirely, and even the badge is left untouched.
        if (AuthHelper.isLoggedIn()) {

            val data = remoteMessage.data
            // get the badge count
            val badgeCount = data["badge"]?.toIntOrNull()
            // A missing or non-numeric "badge" makes the whole message ignored. A badge of 0 or
            // less updates the count but shows nothing.
            badgeCount?.let { badge ->

                // update the badge
                updateBadge(badge)

                // notification needs to be enabled
                if (PushPreferences.isNotificationEnabled() && badge > 0) {

                    // show the notification
                    var msg = data["msg"]
                    // A null "msg" falls back to the default text. An empty string is kept as it
                    // is.
                    val modified_msg: String = msg ?: getString2(ResourceIdsD.default_notification_message)

                    // notification id is used to create the pending intent with a simple hash
                    val rfid = data["rfid"]
                    // The same rfid always hashes to the same id, so repeated pushes for it
                    // replace one notification. Without an rfid the id is 0.
                    var notification_id = if (rfid != null) Math.abs(rfid.hashCode()) else 0

                    showMessage(BaseApplication.getInstance().applicationContext, modified_msg, notification_id, "100", data["rfid"])
                }
            }
        }
    }

    /**
     * Generate a styled notification and display
     */
    fun showMessage(context: Context, modified_msg: String, notificationId: Int, channelId: String, rfid: String?) {
        // insert the current message at the top
        if (modified_msg.trim().length > 0) {
            // Blank messages are not added to the inbox lines, but they still become the content
            // text below.
            pendingMessages.add(0, modified_msg)
        }

        val summaryTitle = context.getString(ResourceIdsD.notification_title)
        // create an inbox notification with group summary
        val inbox = InboxStyle()
        inbox.setBigContentTitle(summaryTitle)

        // add each of the pending message
        for (message in pendingMessages) {
            inbox.addLine(message)
        }

        // build unique notification using all the pending messages
        val activityNotification = buildActivityNotification(
                context,
                notificationId,
                modified_msg,
                channelId,
                inbox,
                rfid)

        // do not forget the summary notification
        val quietNotification = buildQuietNotification(
                context,
                modified_msg,
                channelId,
                inbox,
                rfid)

        // display both notifications at the same time
        notificationManager.notify(notificationId, activityNotification)
        // The summary always uses id 1, so each call replaces the previous summary and the group
        // keeps a single one.
        notificationManager.notify(1, quietNotification)
    }

    /**
     * Create the notification proper which pushes the user to the app
     */
    private fun buildActivityNotification(
            context: Context, requestCode: Int, text: String, channelId: String, style: InboxStyle, rfid: String?): Notification {

        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and refreshes its extras.
        // FLAG_IMMUTABLE states the mutability that API 31+ requires.
        val pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT or
                    PendingIntent.FLAG_IMMUTABLE

        val resultIntent = Intent(context, MainActivity::class.java)
            .apply {
                putExtra(MainActivity.IS_FROM_KEY, 1)
                // "fdk" carries the rfid and may be null.
                putExtra("fdk", rfid)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

        // The request code is the notification id, so each rfid gets its own PendingIntent. A
        // repeat push for the same rfid updates that PendingIntent.
        val resultPendingIntent = PendingIntent.getActivity(
                context, requestCode, resultIntent, pendingIntentFlags)

        val intent = Intent(context, NotificationDismissReceiver::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        val seenPendingIntent = PendingIntent.getBroadcast(
                context, requestCode, intent, pendingIntentFlags)

        val builder = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(DrawableIds.notification_small_icon)
                .setContentTitle(context.getString(ResourceIdsD.notification_title))
                .setContentText(text)
                .setColor(ContextCompat.getColor(BaseApplication.getInstance().applicationContext,
                        ColorIds.notification_color))
                .setGroupSummary(false)
                .setStyle(style) // show all pending messages
                .setGroup("blueprint notification group")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)

                // display intent
                .setContentIntent(resultPendingIntent)

                // deleted (dismissed) intent
                .setDeleteIntent(seenPendingIntent)

                // automatically remove notification after the user interacts
                .setAutoCancel(true)

        return builder.build()
    }

    /**
     * Creates the summary of the notification group
     * @return Notification
     */
    private fun buildQuietNotification(
            context: Context, text: String, channelId: String, style: InboxStyle, rfid: String?): Notification {

        val pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT or
                    PendingIntent.FLAG_IMMUTABLE

        val resultIntent = Intent(context, MainActivity::class.java)
        // A fixed request code means every call updates the same summary PendingIntent, so "fdk"
        // follows the latest rfid.
        val requestId = 2
        resultIntent.apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra(MainActivity.IS_FROM_KEY, 1)
            putExtra("fdk", rfid)
        }


        val resultPendingIntent = PendingIntent.getActivity(
                context, requestId, resultIntent, pendingIntentFlags)

        val intent = Intent(context, NotificationDismissReceiver::class.java)
        intent.apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        // A fixed request code of 1 is shared by every summary delete intent.
        val seenPendingIntent = PendingIntent.getBroadcast(
                context, 1, intent, pendingIntentFlags)

        val builder = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(DrawableIds.notification_small_icon)
                .setContentTitle(context.getString(ResourceIdsD.notification_title))
                .setContentText(text)
                .setColor(ContextCompat.getColor(BaseApplication.getInstance().applicationContext,
                        ColorIds.notification_color))
                .setGroupSummary(true)
                .setStyle(style) // show all pending messages
                .setGroup("blueprint notification group")

                // display intent
                .setContentIntent(resultPendingIntent)

                // deleted (dismissed) intent
                .setDeleteIntent(seenPendingIntent)

                // automatically remove notification after the user interacts
                .setAutoCancel(true)

        return builder.build()
    }

    /**
     * Update the home screen badge number
     * @param badgeCount the new badge Int
     */
    fun updateBadge(badgeCount: Int) {

        // update the badge number
        PushPreferences.setBadgeCount(badgeCount.toString())

        // Only exactly 0 clears the group. Negative counts are stored but clear nothing.
        if (badgeCount == 0) {

            // dismiss the group notifications
            clearAll(false)
        }
    }

    /**
     * Dismiss all notifications or only those of the blueprint group
     * @param all true: wipe out all notifications; false: wipe out only the blueprint group
     */
    fun clearAll(all: Boolean) {

        // wipe out everything
        if (all) {

            // This cancels every notification of the app, including progress notifications.
            notificationManager.cancelAll()
        } else {

            // wipe out only the blueprint group notifications
            cancelGroupNotifications()
        }
    }

    /**
     * Dismiss a single notification!
     */
    fun cancelNotification(notificationId: Int) {
        // wipe out the specific notification!
        notificationManager.cancel(notificationId)
    }

    /**
     * Wipe out the pending notifications and reset the local cache
     */
    fun clearPendingMessages() {
        pendingMessages.clear()
    }

    private fun cancelGroupNotifications() {

        // When not supported, the fallback cancels every notification of the app, not only this
        // group.
        if (FeatureFlags.INSTANCE.isSupported()) {

            // wipe out the active notifications of the blueprint group
            val notifications = notificationManager.activeNotifications
            for(stat in notifications) {
                // The group is matched by exact string, so it must equal the key passed to
                // setGroup in the builders.
                if (stat.notification.group == "blueprint notification group") {

                    // wipe out each notification in the group!
                    notificationManager.cancel(stat.id)
                }
            }
        } else {

            // dismiss all notifications
            notificationManager.cancelAll()
        }
    }

    /**
     * The summary builder sets no title, text or small icon, so callers must add them before
     * build.
     */
    fun createGroupBuilder(groupKey: String): NotificationCompat.Builder {

        val channelId = "100"

        val builder = NotificationCompat.Builder(BaseApplication.getInstance().applicationContext, channelId)

        builder.apply {
            setGroupSummary(true)
            setGroup(groupKey)
            setAutoCancel(true)
            setCategory(NotificationCompat.CATEGORY_SERVICE)
        }

        return builder
    }

    /**
     * It starts as ongoing. showAttachmentProgress switches that off after building.
     */
    fun createProgressBuilder(groupKey: String, notificationId: Int): NotificationBuilderWrapper {

        val channelId = "100"

        val builder = NotificationBuilderWrapper(BaseApplication.getInstance().applicationContext, channelId, notificationId)

        builder.apply {
            setAutoCancel(true)
            setOngoing(true)
            setGroupSummary(false)
            setGroup(groupKey)
            setCategory(NotificationCompat.CATEGORY_PROGRESS)
        }

        return builder
    }

    fun show(notificationId: Int, notification: Notification) {

        notificationManager.notify(notificationId, notification)
    }

    /**
     * setOnlyAlertOnce stops each progress update from sounding again. The update is reposted
     * under the wrapper's notificationId.
     */
    fun NotificationBuilderWrapper.updateProgress(
        max: Int,
        current: Int,
        indeterminate: Boolean
    ) {

        setOnlyAlertOnce(true)
        setProgress(max, current, indeterminate)

        show(notificationId, build())
    }

    fun showAttachmentProgress(
        context: Context,
        attachmentFiles: List<LocalAttachment>,
        displayMessage: String,
    ): List<LocalAttachmentProgressWrapper> {

        // The fixed id 10 means each call replaces the previous attachment summary.
        val notificationId = 10
        val groupId = "progress notification group"

        val broadcastIntent = Intent(context, NotificationDismissReceiver::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra(NotificationHelper.notificationIdKey, notificationId)
        }

        // FLAG_CANCEL_CURRENT discards an earlier PendingIntent with the same request code, so the
        // new extras take effect.
        val pendingIntentFlags = PendingIntent.FLAG_CANCEL_CURRENT or
                PendingIntent.FLAG_IMMUTABLE
        val pendingIntent = PendingIntent.getBroadcast(context, notificationId, broadcastIntent, pendingIntentFlags)

        val summaryBuilder = createGroupBuilder(groupId)
                .setContentTitle(context.getString(ResourceIdsD.attachment_progress_title))
                .setContentText(context.getString(ResourceIdsD.attachment_progress_text))
                .setSmallIcon(DrawableIds.notification_small_icon)
                .setDeleteIntent(pendingIntent)

        show(notificationId, summaryBuilder.build())

        // One notification is posted per attachment. An empty list leaves only the summary.
        return attachmentFiles.map { attachment ->

            // notification id is used to create the pending intent with a simple hash
            val attachmentNotificationId = Math.abs(attachment.tempId.hashCode())
            LogUtils.logInfo("attachment progress id:", attachmentNotificationId.toString())

            val broadcastIntent = Intent(context, NotificationDismissReceiver::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra(NotificationHelper.notificationIdKey, attachmentNotificationId)
            }

            val attachmentPendingIntentFlags = PendingIntent.FLAG_CANCEL_CURRENT or
                    PendingIntent.FLAG_IMMUTABLE
            // The request code is the attachment's id, so each attachment gets a separate delete
            // intent.
            val pendingIntent = PendingIntent.getBroadcast(context, attachmentNotificationId, broadcastIntent, attachmentPendingIntentFlags)

            // The chained setOngoing(false) overrides the ongoing flag from createProgressBuilder,
            // so the user can swipe the notification away.
            val builder = createProgressBuilder(groupId, attachmentNotificationId)
                    .setContentTitle(attachment.name)
                    .setContentText(displayMessage)
                    .setSmallIcon(DrawableIds.notification_small_icon)
                    .setColor(ContextCompat.getColor(BaseApplication.getInstance().applicationContext, ColorIds.notification_color))
                    .setDeleteIntent(pendingIntent)
                    .setOngoing(false)

            show(attachmentNotificationId, builder.build())

            // The builder setters return the same object, so the runtime type is still the wrapper
            // created by createProgressBuilder.
            LocalAttachmentProgressWrapper(attachment, builder as NotificationBuilderWrapper)
        }
    }

}
