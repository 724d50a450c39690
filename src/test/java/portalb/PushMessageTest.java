/*
 * Checks an incoming push on a registered device. First, a transition by another member creates a
 * server notification, whose "nfk" is read from the signed-in user's list and sent as the push's
 * "rfid". The device must be registered before the push: the permission is granted, the privacy
 * consent is accepted, and the token must be known to both the app and the server. The push must
 * then show a system notification looked up at id Math.abs(nfk.hashCode()), store the badge "3"
 * and show it on the tab. The notification's intent must open the job, and a later push with badge
 * "0" must clear the notification and the tab badge.
 */
package portalb;

import static org.junit.Assert.assertEquals;
import static portalb.Launch.frame;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.notification4.PushTokenManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zoho.zohoflow.MainActivity;
import com.zoho.zohoflow.R;
import com.zoho.zohoflow.notification.push.AppFirebaseMessagingService;

import data.store.PushPreferences;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import device.PushService;
import shell.AppHost;
import signin.SignInServer;

/** An incoming push on a registered device, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** A push through the app's messaging service shows a notification, stores the badge and puts it on the notifications tab; a tap on it opens the job; a push with no unread left clears them. */
    @Test
    public void pushShowsANotificationAndTheBadge() throws Exception {
        org.json.JSONArray jobs = host.rest("GET", "job?index=0&range=100&filter=%5B%5D").getJSONArray("job_list");
        String jobId = null;
        for (int i = 0; i < jobs.length(); i++) if (jobs.getJSONObject(i).getString("title").equals("Printer jams on floor 2")) jobId = jobs.getJSONObject(i).getString("id");
        host.rest.actAs("1002", "POST", "doJobTransition?portalId=60001&jobId=" + jobId + "&transitionId=7001");
        // Takes the "nfk" of the first entry in a list of at most 10 notifications for the
        // signed-in user.
        String nfk = new JSONObject(host.rest.actAs(SignInServer.ZUID, "GET", "pushNotification?action=getnotificationlist&count=10")).getJSONArray("notifications").getJSONObject(0).getString("nfk");
        MainActivity home = host.launch();
        // PushTest shows that a denied POST_NOTIFICATIONS unregisters the device, so the
        // permission is granted here before the consent is accepted.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        AppHost.await("the privacy consent", () -> frame() && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits on both sides: the app's token manager must count itself registered, and the
        // server must hold a device for the token.
        AppHost.await("the device registered", () -> PushTokenManager.INSTANCE.isRegistered() && host.rest.device(PushService.token()) != null);

        // The payload map stands for the push's data fields: the badge, the shown text and the
        // notification key.
        PushService.deliver(AppFirebaseMessagingService.class, Map.of("badge", "3", "msg", "Ben Agent moved Printer jams on floor 2", "rfid", nfk));

        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the id the test expects, derived from the key's hash
        // and made non-negative with Math.abs.
        Notification shown = Shadows.shadowOf(manager).getNotification(Math.abs(nfk.hashCode()));
        assertEquals("Ben Agent moved Printer jams on floor 2", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The badge is stored as the string from the payload, not as a number.
        assertEquals("3", PushPreferences.getBadgeCount());
        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation);
        AppHost.await("the badge on the tab", () -> frame() && tabs.getBadge(R.id.nav_notifications) != null && tabs.getBadge(R.id.nav_notifications).getNumber() == 3);

        // Builds a fresh MainActivity from the Intent saved in the notification's PendingIntent;
        // setup() takes it through create, start and resume.
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, Shadows.shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
        AppHost.await("the job of the push", () -> frame() && opened.getSupportFragmentManager().findFragmentById(R.id.detail_container) != null);
        assertEquals(jobId, opened.getSupportFragmentManager().findFragmentById(R.id.detail_container).getArguments().getString("job_id"));

        // A push with badge "0" and no text must leave no notification in the manager and hide the
        // tab badge.
        PushService.deliver(AppFirebaseMessagingService.class, Map.of("badge", "0"));
        assertEquals(0, Shadows.shadowOf(manager).size());
        AppHost.await("the badge off the tab", () -> frame() && !tabs.getBadge(R.id.nav_notifications).isVisible());
    }
}
