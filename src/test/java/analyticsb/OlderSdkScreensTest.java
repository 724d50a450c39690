package analyticsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.zoho.apptics.core.di.AppticsCoreGraph;
import com.zoho.zanalytics.HelpFragment;
import com.zoho.zanalytics.PrefsHelper;
import com.zoho.zanalytics.R;
import com.zoho.zanalytics.SupportActivity;
import com.zoho.zanalytics.ZAnalyticsSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * The older SDK's settings and support screens, opened as their manifest entries let the app open
 * them (nothing in the app starts them).
 */
@RunWith(RobolectricTestRunner.class)
public class OlderSdkScreensTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppticsCoreGraph.INSTANCE.setAppContext(app);
    }

    private ZAnalyticsSettings openSettings() {
        return Robolectric.buildActivity(ZAnalyticsSettings.class, new Intent(app, ZAnalyticsSettings.class)).setup().get();
    }

    // Without the server's settings the consent row is hidden; each switch is kept and shown
    // again on the next open.
    @Test
    public void settingsSwitchesAreKept() {
        ZAnalyticsSettings screen = openSettings();
        assertEquals(View.GONE, screen.findViewById(R.id.consent_layout).getVisibility());
        ((SwitchCompat) screen.findViewById(R.id.enabled_switch)).performClick();
        ((SwitchCompat) screen.findViewById(R.id.status_switch)).performClick();
        assertTrue(PrefsHelper.getBoolean("is_enabled"));
        assertTrue(PrefsHelper.isStatusEnabled());

        ZAnalyticsSettings again = openSettings();
        assertTrue(((SwitchCompat) again.findViewById(R.id.enabled_switch)).isChecked());
        ((SwitchCompat) again.findViewById(R.id.status_switch)).performClick();
        assertFalse(PrefsHelper.isStatusEnabled());
    }

    // With the server's settings asking for consent and the status off, the consent row shows
    // only while one of the two switches is on.
    @Test
    public void consentRowFollowsTheSwitches() {
        app.getSharedPreferences("zanalytics_settings", 0).edit()
                .putString("ui_status", "false").putString("consent_required", "true").commit();
        ZAnalyticsSettings screen = openSettings();
        View consentRow = screen.findViewById(R.id.consent_layout);
        assertEquals(View.GONE, consentRow.getVisibility());
        ((SwitchCompat) screen.findViewById(R.id.status_switch)).performClick();
        assertEquals(View.VISIBLE, consentRow.getVisibility());
        ((SwitchCompat) screen.findViewById(R.id.consent_switch)).performClick();
        assertTrue(PrefsHelper.getBoolean("is_consent_given"));
        ((SwitchCompat) screen.findViewById(R.id.status_switch)).performClick();
        assertEquals(View.GONE, consentRow.getVisibility());
    }

    // The help page opens in the support screen; with an image picked, back asks first and
    // discarding closes the screen.
    @Test
    public void supportScreenAsksBeforeDiscardingPickedImages() {
        SupportActivity screen = Robolectric.buildActivity(SupportActivity.class,
                new Intent(app, SupportActivity.class).putExtra("type", 0)).setup().get();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.sentiment_frame) instanceof HelpFragment);

        // Code 101 (the page's request) opens the image chooser, whose pick comes back under 1.
        Intent ask = new Intent(Intent.ACTION_PICK);
        screen.startActivityForResult(ask, 101);
        Shadows.shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, null);
        Intent chooser = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Shadows.shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/images/1")));
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
