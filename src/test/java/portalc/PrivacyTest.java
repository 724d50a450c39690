/*
 * Exercises the privacy and security screen, reached from the profile sheet through settings. The
 * first test denies the notification permission and checks that dismissing the rationale leaves it
 * to be shown again. The second grants the permission and accepts the consent dialog, which
 * registers the device. It then closes the onboarding dialog, turns push off and on while watching
 * the device's registration at the server, toggles text copy, and opens the licences. Fragments
 * are found by their manager tags, and the dialogs through ShadowDialog or their DialogFragment.
 */
package portalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import app.notification4.PushTokenManager;
import app.res.ResourceIds;
import app.settings.SettingsFragment;
import app.util2.ClipboardSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import device.PushService;
import portal.PortalAppTest;
import shell.AppHost;

/** The privacy and security screen, from the settings sheet: its push and text-copy switches, and the licences. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrivacyTest extends PortalAppTest {
    /** "Not now" on the notification rationale asks nothing of the system, so turning push on again shows the rationale again, not the settings. */
    @Test
    public void notNowOnTheNotificationRationaleAsksAgainNextTime() throws Exception {
        // With the permission denied, turning push on goes through the app's rationale dialog
        // instead of a system request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        openProfile().layoutE.performClick();
        shown(SettingsFragment.DEFAULT_TAG).requireView().findViewById(ResourceIds.license_row).performClick();
        View screen = shown("PRIVACY_AND_SECURITY_FRAGMENT").requireView();
        // The switch shows the stored consent (another test of this class may have left it on); push starts off here.
        if (((CompoundButton) screen.findViewById(ResourceIds.sc_push_notification)).isChecked()) screen.findViewById(ResourceIds.push_notification_layout).performClick();
        assertFalse(((CompoundButton) screen.findViewById(ResourceIds.sc_push_notification)).isChecked());

        screen.findViewById(ResourceIds.push_notification_layout).performClick();
        AlertDialog rationale = permissionDialog();
        // The rationale is recognised by its positive button reading the allow string.
        assertEquals(text(app.res.R.string.allow), rationale.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Waiting for the tagged fragment to leave stops the next lookup from finding the
        // dismissed dialog.
        AppHost.await("the rationale closed", () -> home.getSupportFragmentManager().findFragmentByTag("permission from settings dialog") == null);
        screen.findViewById(ResourceIds.push_notification_layout).performClick();
        assertEquals(text(app.res.R.string.allow), permissionDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    /**
     * Waits for both the tagged fragment and its dialog, because the fragment can be found before
     * its dialog exists. The dialog is then cast to AlertDialog.
     */
    private AlertDialog permissionDialog() throws InterruptedException {
        AppHost.await("the permission dialog", () -> home.getSupportFragmentManager().findFragmentByTag("permission from settings dialog") != null
                && ((androidx.fragment.app.DialogFragment) home.getSupportFragmentManager().findFragmentByTag("permission from settings dialog")).getDialog() != null);
        return (AlertDialog) ((androidx.fragment.app.DialogFragment) home.getSupportFragmentManager().findFragmentByTag("permission from settings dialog")).getDialog();
    }

    @Test
    public void pushSwitchUnregistersAndRegistersCopySwitchAndLicences() throws Exception {
        // Granted up front, so accepting consent can register the device without a permission
        // prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The first AlertDialog to show is the privacy consent, and its positive button accepts
        // it.
        AppHost.await("the privacy consent", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Registered means PushService holds a token and the REST server has a device for that
        // token.
        AppHost.await("the device registered", () -> PushService.token() != null && host.rest.device(PushService.token()) != null);
        // The privacy onboarding follows: readable, and its close closes it.
        AppHost.await("the privacy onboarding", () -> !(ShadowDialog.getLatestDialog() instanceof AlertDialog) && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog onboarding = ShadowDialog.getLatestDialog();
        idle();
        AppHost.screenshot(onboarding.getWindow().getDecorView(), "privacy-onboarding");
        assertTrue(onboarding.findViewById(ResourceIds.reviewSettingsText).getHeight() > 0);
        assertTrue(((android.widget.TextView) onboarding.findViewById(ResourceIds.reviewSettingsText)).getText().length() > 0);
        onboarding.findViewById(ResourceIds.closeImage).performClick();
        assertFalse(onboarding.isShowing());
        // Captured once, so the unregister and re-register checks below refer to this same device
        // token.
        String token = PushService.token();

        openProfile().layoutE.performClick();
        // The row found as license_row is what opens the privacy and security screen.
        shown(SettingsFragment.DEFAULT_TAG).requireView().findViewById(ResourceIds.license_row).performClick();
        View screen = shown("PRIVACY_AND_SECURITY_FRAGMENT").requireView();
        AppHost.screenshot(home, "privacy");
        CompoundButton push = screen.findViewById(ResourceIds.sc_push_notification);
        assertTrue(push.isChecked());
        screen.findViewById(ResourceIds.push_notification_layout).performClick();
        assertFalse(push.isChecked());
        // Both sides must agree: the server has dropped the device and PushTokenManager no longer
        // reports it as registered.
        AppHost.await("the device unregistered", () -> host.rest.device(token) == null && !PushTokenManager.INSTANCE.isRegistered());
        screen.findViewById(ResourceIds.push_notification_layout).performClick();
        assertTrue(push.isChecked());
        AppHost.await("the device registered again", () -> host.rest.device(token) != null);

        CompoundButton copy = screen.findViewById(ResourceIds.sc_text_copy);
        // The copy setting is read rather than assumed, since its start value may vary. One tap
        // must flip both the stored setting and the switch.
        boolean copying = ClipboardSettings.INSTANCE.isCopyClipboardEnabled();
        assertEquals(copying, copy.isChecked());
        screen.findViewById(ResourceIds.text_copy_layout).performClick();
        assertEquals(!copying, ClipboardSettings.INSTANCE.isCopyClipboardEnabled());
        assertEquals(!copying, copy.isChecked());

        screen.findViewById(ResourceIds.tv_open_source_licenses).performClick();
        shown("openSourceLicensesFragment");
        // The licences screen counts as loaded once both the Gson and OkHttp entries show.
        AppHost.await("the licences", () -> AppHost.shows(home, "Gson") && AppHost.shows(home, "OkHttp"));
    }
}
