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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import device.PushService;
import shell.AppHost;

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

    /** A push through the app's messaging service shows a notification, stores the badge and puts it on the notifications tab; a push with no unread left clears them. */
    @Test
    public void pushShowsANotificationAndTheBadge() throws Exception {
        MainActivity home = host.launch();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        AppHost.await("the privacy consent", () -> frame() && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.await("the device registered", () -> PushTokenManager.INSTANCE.isRegistered() && host.rest.device(PushService.token()) != null);

        PushService.deliver(AppFirebaseMessagingService.class, Map.of("badge", "3", "msg", "Ben Agent moved Printer jams on floor 2", "rfid", "9001"));

        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = Shadows.shadowOf(manager).getNotification(Math.abs("9001".hashCode()));
        assertEquals("Ben Agent moved Printer jams on floor 2", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("3", PushPreferences.getBadgeCount());
        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation);
        AppHost.await("the badge on the tab", () -> frame() && tabs.getBadge(R.id.nav_notifications) != null && tabs.getBadge(R.id.nav_notifications).getNumber() == 3);

        PushService.deliver(AppFirebaseMessagingService.class, Map.of("badge", "0"));
        assertEquals(0, Shadows.shadowOf(manager).size());
        AppHost.await("the badge off the tab", () -> frame() && !tabs.getBadge(R.id.nav_notifications).isVisible());
    }
}
