package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import app.res.ResourceIds;
import app.util2.AppticsTracker;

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
    // the send-anonymously row no longer acts.
    @Test
    public void consentRowsChangeTheTrackingState() throws Exception {
        AppticsTracker.setTrackingState(false, true, true);
        MainActivity home = host.launch();
        home.showEmpty2();
        AppHost.await("the privacy screen", () -> {
            Fragment f = home.getSupportFragmentManager().findFragmentByTag("PRIVACY_AND_SECURITY_FRAGMENT");
            return f != null && f.getView() != null;
        });
        View screen = home.getSupportFragmentManager().findFragmentByTag("PRIVACY_AND_SECURITY_FRAGMENT").requireView();
        CompoundButton usage = screen.findViewById(ResourceIds.sc_diagnostic_usage);
        CompoundButton crash = screen.findViewById(ResourceIds.sc_send_crash_reports);
        CompoundButton anonymous = screen.findViewById(ResourceIds.cb_send_anonymously);
        assertTrue(usage.isChecked() && crash.isChecked() && !anonymous.isChecked());

        screen.findViewById(ResourceIds.diagnostic_usage_layout).performClick();
        assertFalse(usage.isChecked());
        assertEquals(AppticsTrackingState.ONLY_CRASH_TRACKING_WITH_PII, AppticsSettings.instance.getTrackingState());

        screen.findViewById(ResourceIds.crash_reports_layout).performClick();
        assertEquals(AppticsTrackingState.NO_TRACKING, AppticsSettings.instance.getTrackingState());
        assertFalse(anonymous.isEnabled());
        screen.findViewById(ResourceIds.send_anonymously_layout).performClick();
        assertFalse(anonymous.isChecked());

        screen.findViewById(ResourceIds.diagnostic_usage_layout).performClick();
        assertTrue(anonymous.isEnabled());
        assertEquals(AppticsTrackingState.ONLY_USAGE_TRACKING_WITH_PII, AppticsSettings.instance.getTrackingState());
        screen.findViewById(ResourceIds.send_anonymously_layout).performClick();
        assertTrue(anonymous.isChecked());
    }
}
