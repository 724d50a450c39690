/*
 * Drives the passcode settings and lock screens on their own, with no sign-in, and reads the
 * stored lock flags after each step. passcodeRow taps the settings' passcode row and follows the
 * PIN screen it starts. It then types each given PIN and, once that screen has finished, hands its
 * result code and intent back to the settings activity, as the system would. The single test
 * shares state from step to step: the PIN set by the matching pair is the one that the fingerprint
 * step and the turn-off steps rely on, so the steps must stay in this order.
 */
package signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.zoho.applock.AppLockManager;
import com.zoho.applock.PasscodeLockActivity;
import com.zoho.applock.PasscodeSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;

import applock.ui.ViewIds;
import shell.AppHost;

/** The rules of the lock screens: a PIN confirmed by a different one is not set, turning the lock off takes the PIN, fingerprint where enrolled. */
@RunWith(RobolectricTestRunner.class)
public class AppLockRulesTest {
    /**
     * One call is one attempt: the field is filled first so that the submit click reads the new
     * text.
     */
    private static void enterPin(ActivityController<PasscodeLockActivity> screen, String pin) {
        ((EditText) screen.get().findViewById(ViewIds.password)).setText(pin);
        screen.get().findViewById(ViewIds.submitButton).performClick();
    }

    /** The passcode row of the settings: the PIN screen it opens, after the given PINs, and its answer handed back. */
    private static ActivityController<PasscodeLockActivity> passcodeRow(ActivityController<PasscodeSettingsActivity> settings, String... pins) throws Exception {
        settings.get().findViewById(ViewIds.passcodeLayout).performClick();
        ActivityController<PasscodeLockActivity> screen = AppHost.follow(settings.get(), PasscodeLockActivity.class);
        for (String pin : pins) {
            enterPin(screen, pin);
        }
        ShadowActivity shadow = Shadows.shadowOf(screen.get());
        // Only a finished screen has a result to deliver; a screen still open, such as after
        // "1111" then "2222", leaves the settings without an answer.
        if (screen.get().isFinishing()) {
            Shadows.shadowOf(settings.get()).receiveResult(screen.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        }
        return screen;
    }

    @Test
    public void pinRulesAndFingerprint() throws Exception {
        ActivityController<PasscodeSettingsActivity> settings = Robolectric.buildActivity(PasscodeSettingsActivity.class,
                new Intent().putExtra("INTENT_STARTED_FROM", 108)).setup();
        // A confirmation that differs keeps the PIN screen open and stores no status, so getInt
        // falls back to its default of -1.
        assertFalse(passcodeRow(settings, "1111", "2222").get().isFinishing());
        assertEquals(-1, AppLockManager.getInt("PASSCODE_STATUS", -1));
        // A matching pair finishes the screen, and the status is stored as 1.
        assertTrue(passcodeRow(settings, "1111", "1111").get().isFinishing());
        assertEquals(1, AppLockManager.getInt("PASSCODE_STATUS", -1));

        // Fingerprint where one is enrolled: turned on in the settings, offered by the lock screen.
        ShadowBiometricManager biometrics = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        // Biometrics must be reported available before the row is tapped, since the test expects a
        // confirmation dialog whose positive button turns fingerprint on.
        biometrics.setCanAuthenticate(true);
        settings.get().findViewById(ViewIds.fingerprintLayout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets posted work run before the flag is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, AppLockManager.getInt("FINGERPRINT_ENABLED", 0));
        // A fresh lock screen reads FINGERPRINT_ENABLED when it is set up, so the icon shows only
        // because the earlier step stored 1.
        ActivityController<PasscodeLockActivity> lock = Robolectric.buildActivity(PasscodeLockActivity.class,
                new Intent().putExtra("INTENT_STARTED_FROM", 149)).setup();
        assertEquals(View.VISIBLE, lock.get().findViewById(ViewIds.fingerPrintIcon).getVisibility());
        // The looper is idled before and after the prompt succeeds, so the prompt can start first
        // and the success callback can then finish the lock screen.
        ShadowLooper.idleMainLooper();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        ShadowLooper.idleMainLooper();
        assertTrue(lock.get().isFinishing());

        // Turning the lock off takes the PIN: a wrong one leaves it on.
        assertFalse(passcodeRow(settings, "2222").get().isFinishing());
        assertEquals(1, AppLockManager.getInt("PASSCODE_STATUS", -1));
        assertTrue(passcodeRow(settings, "1111").get().isFinishing());
        // The default of -1 tells a cleared flag (0) apart from one that was never written.
        assertEquals(0, AppLockManager.getInt("PASSCODE_STATUS", -1));
        assertEquals(0, AppLockManager.getInt("FINGERPRINT_ENABLED", -1));
    }
}
