/*
 * Checks push registration that starts from the home screen's privacy consent. A push that arrives
 * before consent only stores its badge and shows no notification. Accepting the consent registers
 * the device token at the server under the signed-in user. The test then answers the recorded
 * POST_NOTIFICATIONS request with a denial, through onRequestPermissionsResult with Robolectric's
 * recorded request code, and waits for the server to drop the device.
 */
package portalb;

import static org.junit.Assert.assertEquals;
import static portalb.Launch.frame;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import device.PushService;
import shell.AppHost;
import signin.SignInServer;

/** Push registration at the server, from the home screen's privacy consent, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Before consent a push only stores the badge; agreeing registers the device's token for the user; denying the system permission then unregisters it. */
    @Test
    public void consentRegistersTheDeviceAndADeniedPermissionUnregistersIt() throws Exception {
        MainActivity home = host.launch();
        // The home asks the server for its unread count at launch; the user sees its badge before a push comes.
        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation);
        // Waits until the home has set its badge from the launch count, so the push's stored count
        // is checked after that.
        AppHost.await("the home's unread badge", () -> frame() && tabs.getBadge(R.id.nav_notifications) != null);
        PushService.deliver(AppFirebaseMessagingService.class, Map.of("badge", "2", "msg", "Ben Agent moved Printer jams on floor 2", "rfid", "9001"));
        assertEquals("2", PushPreferences.getBadgeCount());
        // No consent has been given yet, so the push must show no notification.
        assertEquals(0, Shadows.shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).size());

        AppHost.await("the privacy consent", () -> frame() && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The token is null until the app has one, so it is checked before the server lookup.
        AppHost.await("the device registered", () -> PushService.token() != null && host.rest.device(PushService.token()) != null);
        // optString returns "" when no "user" is stored, so a missing owner fails the assertion
        // rather than throwing.
        assertEquals(SignInServer.ZUID, host.rest.device(PushService.token()).optString("user"));

        // ShadowActivity records the last permission request, which the test answers by hand
        // below.
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions[0]);
        // Kept in an effectively final local that the wait's lambda can capture.
        String token = PushService.token();
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        // frame() runs posted work on each try, so the unregister call can go out after the
        // denial.
        AppHost.await("the device unregistered", () -> frame() && host.rest.device(token) == null);
    }
}
