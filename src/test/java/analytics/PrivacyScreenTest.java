/*
 * Drives the settings privacy screen through the running app and checks that each consent row
 * flips its switch and moves the analytics SDK's tracking state. The test seeds a state, launches
 * the home activity and opens the screen with showEmpty2. It then waits until the fragment tagged
 * PRIVACY_AND_SECURITY_FRAGMENT has a view, and looks up every switch and row inside that view.
 * setUp starts the host and tearDown stops it, so each test gets its own. The question helper
 * finds the confirmation dialog that the send-anonymously row raises.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.dialogs.AlertDialogFragment;
import app.res.ResourceIds;
import app.util2.AppticsTracker;

import com.zoho.applock.PasscodeSettingsActivity;
import com.zoho.apptics.common.AppticsSettings;
import com.zoho.apptics.common.AppticsTrackingState;
import com.zoho.zohoflow.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shell.AppHost;

/** The privacy and security screen of the settings: its tracking consent switches. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyScreenTest {
    /**
     * Assigned in setUp and stopped in tearDown, so no host outlives the test that started it.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    // The switches show the consent given; each row changes it, and with both kinds of tracking off
    // the send-anonymously row no longer acts. The app lock row opens the lock's settings.
    @Test
    public void consentRowsChangeTheTrackingState() throws Exception {
        // Consent is seeded before launch so the screen reads it on first display; the assertion
        // below expects these arguments to show usage and crash on and anonymous off.
        AppticsTracker.setTrackingState(false, true, true);
        MainActivity home = host.launch();
        home.showEmpty2();
        // The fragment is attached asynchronously, so the wait needs both the tag lookup and a
        // created view; requireView on the next line would throw without a view.
        AppHost.await("the privacy screen", () -> {
            Fragment f = home.getSupportFragmentManager().findFragmentByTag("PRIVACY_AND_SECURITY_FRAGMENT");
            return f != null && f.getView() != null;
        });
        View screen = home.getSupportFragmentManager().findFragmentByTag("PRIVACY_AND_SECURITY_FRAGMENT").requireView();
        CompoundButton usage = screen.findViewById(ResourceIds.sc_diagnostic_usage);
        CompoundButton crash = screen.findViewById(ResourceIds.sc_send_crash_reports);
        CompoundButton anonymous = screen.findViewById(ResourceIds.cb_send_anonymously);
        assertTrue(usage.isChecked() && crash.isChecked() && !anonymous.isChecked());

        // The clicks land on the row layouts, and the switch inside is expected to follow; with
        // usage off and crash still on, the state becomes ONLY_CRASH_TRACKING_WITH_PII.
        screen.findViewById(ResourceIds.diagnostic_usage_layout).performClick();
        assertFalse(usage.isChecked());
        assertEquals(AppticsTrackingState.ONLY_CRASH_TRACKING_WITH_PII, AppticsSettings.instance.getTrackingState());

        screen.findViewById(ResourceIds.crash_reports_layout).performClick();
        assertEquals(AppticsTrackingState.NO_TRACKING, AppticsSettings.instance.getTrackingState());
        // With both kinds of tracking off the state is NO_TRACKING and the anonymous box is
        // disabled, so the click on its row must leave it unchecked.
        assertFalse(anonymous.isEnabled());
        screen.findViewById(ResourceIds.send_anonymously_layout).performClick();
        assertFalse(anonymous.isChecked());

        // Usage back on re-enables the anonymous box and gives ONLY_USAGE_TRACKING_WITH_PII; the
        // next click on its row then checks the box.
        screen.findViewById(ResourceIds.diagnostic_usage_layout).performClick();
        assertTrue(anonymous.isEnabled());
        assertEquals(AppticsTrackingState.ONLY_USAGE_TRACKING_WITH_PII, AppticsSettings.instance.getTrackingState());
        screen.findViewById(ResourceIds.send_anonymously_layout).performClick();
        assertTrue(anonymous.isChecked());

        // Sending with personal data again asks first; declining there keeps it.
        screen.findViewById(ResourceIds.send_anonymously_layout).performClick();
        // The dialog is not there as soon as the click returns, so the test polls question until
        // one with a live dialog is found.
        AppHost.await("the question", () -> question(home) != null);
        ((AlertDialog) question(home).getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After the negative button the box clears, while usage stays on and the state stays
        // ONLY_USAGE_TRACKING_WITH_PII.
        AppHost.await("the box cleared", () -> !anonymous.isChecked());
        assertTrue(usage.isChecked());
        assertEquals(AppticsTrackingState.ONLY_USAGE_TRACKING_WITH_PII, AppticsSettings.instance.getTrackingState());

        // The last row leaves the screen; AppHost.follow is given PasscodeSettingsActivity as the
        // activity that home is expected to start.
        screen.findViewById(ResourceIds.app_lock_layout).performClick();
        AppHost.follow(home, PasscodeSettingsActivity.class);
    }

    /**
     * Returns the first AlertDialogFragment in the home fragment manager whose dialog exists,
     * skipping those without one; the null it returns while none is showing keeps the await above
     * polling.
     */
    private static AlertDialogFragment question(MainActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlertDialogFragment && ((AlertDialogFragment) f).getDialog() != null) return (AlertDialogFragment) f;
        }
        return null;
    }
}
