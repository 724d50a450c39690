/*
 * Runs one PIN screen whose behaviour is fixed in onCreate by the start code read from the intent.
 * Typed PINs and fingerprint successes lead to the same outcomes. onPinEntered first checks the
 * length. It then either builds a new PIN in two rounds, or compares a SHA-256 hex digest with the
 * stored one. A match and a fingerprint success both reach onPinAccepted, and a mismatch reaches
 * onPinRefused. Stored values live in AppLockManager's settings, and outcomes are also reported to
 * AppLockState.actionListener so the host app can react.
 */
package com.zoho.applock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import applock.ui.LayoutRes;
import applock.ui.StringRes;
import applock.ui.ViewIds;

/**
 * The PIN screen. INTENT_STARTED_FROM says why it is open: 101 create a PIN (entered twice), 102
 * turn the passcode off, 401 verify it, 149 and 155 unlock the app. Creating, turning off and
 * verifying answer the settings screen with result 201 and PASSCODE_STATUS. A wrong PIN counts in
 * ATTEMPTS; at the attempt limit the passcode is cleared, ATTEMPTS_LIMIT_REACHED is set and the
 * app is told to sign the user out. Where a fingerprint is enrolled and enabled, it unlocks too.
 */
public class PasscodeLockActivity extends AppCompatActivity {
    /**
     * Result code returned by the create, turn-off, verify and forgot-PIN endings; the unlock path
     * returns RESULT_OK instead.
     */
    static final int RESULT_PASSCODE = 201;
    /**
     * Entries of any other length are rejected before any comparison, so they never count as a
     * wrong attempt.
     */
    private static final int PIN_LENGTH = 4;

    /**
     * Read once in onCreate and consulted by almost every method to pick the branch.
     */
    private int startedFrom;
    /**
     * First entry while creating a PIN: null means the next entry is the first round, non-null
     * means it is the confirmation.
     */
    private String firstPin;
    private TextView title;
    private TextView error;
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so the layout inflates
        // with it.
        setTheme(AppLockStyle.getInstance().getThemeResId());
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.passcodeLock);
        // With no extra the screen acts as an unlock screen (149).
        startedFrom = getIntent().getIntExtra("INTENT_STARTED_FROM", 149);
        title = findViewById(ViewIds.lockTitle);
        error = findViewById(ViewIds.pinError);
        password = findViewById(ViewIds.password);
        // Only the create flow starts with the create title; every other start code asks for the
        // existing PIN.
        title.setText(startedFrom == 101 ? StringRes.createPin : StringRes.enterPin);
        Button submit = findViewById(ViewIds.submitButton);
        submit.setOnClickListener(v -> onPinEntered(password.getText().toString()));
        findViewById(ViewIds.configForgotPin).setOnClickListener(v -> forgotPin());
        // Forgot PIN is offered only when an existing PIN is being asked for.
        findViewById(ViewIds.configForgotPin).setVisibility(startedFrom == 101 ? View.GONE : View.VISIBLE);
        View fingerprint = findViewById(ViewIds.fingerPrintIcon);
        fingerprint.setVisibility(canUseFingerprint() ? View.VISIBLE : View.GONE);
        fingerprint.setOnClickListener(v -> showFingerprintPrompt());
        AppLockState.actionListener.onPinEntryShown();
        // The prompt opens by itself only on a first creation; after recreation savedInstanceState
        // is non-null and the user taps the icon instead.
        if (canUseFingerprint() && savedInstanceState == null) {
            showFingerprintPrompt();
        }
    }

    /**
     * True only when not creating, FINGERPRINT_ENABLED is exactly 1 and the device reports usable
     * biometrics; any other stored value counts as off.
     */
    private boolean canUseFingerprint() {
        return startedFrom != 101 && AppLockManager.getInt("FINGERPRINT_ENABLED", 0) == 1
                && BiometricSupport.Companion.canAuthenticate(this) == BiometricManager.BIOMETRIC_SUCCESS;
    }

    private void showFingerprintPrompt() {
        // Callbacks run on the main executor, so onPinAccepted may touch views and finish the
        // activity directly.
        BiometricPrompt prompt = new BiometricPrompt(this, ContextCompat.getMainExecutor(this),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        // A fingerprint match takes the same path as a correct PIN, including
                        // resetting ATTEMPTS and, when turning the passcode off, removing it.
                        onPinAccepted();
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        // Errors, including the negative button, only notify the listener; the PIN
                        // field stays usable and no attempt is counted.
                        AppLockState.actionListener.onBiometricCancelled();
                    }
                });
        AppLockState.actionListener.onPromptShown(ViewIds.fingerPrintIcon);
        prompt.authenticate(new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(StringRes.fingerprintPromptTitle))
                .setNegativeButtonText(getString(StringRes.fingerprintPromptCancel))
                .build());
    }

    /**
     * The field is cleared first so a rejected entry never stays on screen. Example: "12" shows
     * pinTooShort, and "1234" in create mode goes to createPin. Otherwise the digest of "1234" is
     * compared with the stored one. A missing stored PIN (null) never matches.
     */
    void onPinEntered(String pin) {
        password.setText("");
        if (pin.length() != PIN_LENGTH) {
            error.setText(StringRes.pinTooShort);
        } else if (startedFrom == 101) {
            createPin(pin);
        } else if (hash(pin).equals(AppLockManager.getString("PIN", null))) {
            onPinAccepted();
        } else {
            onPinRefused();
        }
    }

    /**
     * Two-round creation. Example: 1234 then 1243 goes back to the first round with pinMismatch;
     * 1234 then 1234 stores the digest.
     */
    private void createPin(String pin) {
        if (firstPin == null) {
            firstPin = pin;
            error.setText("");
            title.setText(StringRes.confirmPin);
        } else if (!firstPin.equals(pin)) {
            firstPin = null;
            error.setText(StringRes.pinMismatch);
            title.setText(StringRes.createPin);
        } else {
            // Only the digest is stored, never the typed PIN; status 1 turns the lock on and the
            // failure count starts at 0.
            AppLockManager.putString("PIN", hash(pin));
            AppLockManager.putInt("PASSCODE_STATUS", 1);
            AppLockManager.putInt("ATTEMPTS", 0);
            // No delay chosen yet: the settings screen shows and preselects "immediately".
            if (AppLockManager.getInt("WHICH_LOCK_STATUS", -1) == -1) {
                AppLockManager.putInt("WHICH_LOCK_STATUS", 0);
            }
            // The app is in use now: the lock starts from the next time it is left.
            AppLockManager.putInt("INITIAL_SET", 1);
            // Clearing the request keeps the lock callbacks from showing this screen again right
            // after creation.
            AppLifeCycleObserver.lockRequested = false;
            AppLockState.actionListener.onPinSet();
            finishWith(1);
        }
    }

    /**
     * Reached by a matching PIN and by a fingerprint; the failure count is reset before branching
     * on why the screen was opened.
     */
    private void onPinAccepted() {
        AppLockManager.putInt("ATTEMPTS", 0);
        if (startedFrom == 102) {
            // Turning off sets status 0 and removes the stored digest, and the caller receives
            // status 0.
            AppLockManager.putInt("PASSCODE_STATUS", 0);
            AppLockManager.remove("PIN");
            finishWith(0);
        } else if (startedFrom == 401) {
            // Verification changes nothing stored and only reports status 1.
            finishWith(1);
        } else {
            // Unlock flow (149, 155 or any other code). TIME_STATS is set to -1, the lock request
            // is cleared and the lock callbacks are marked unlocked before the screen closes with
            // RESULT_OK.
            AppLockManager.putLong("TIME_STATS", -1L);
            AppLifeCycleObserver.lockRequested = false;
            AppLockLifecycleCallbacks.markUnlocked();
            AppLockState.actionListener.onPinEntryDismissed();
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Example with a limit of 5: the third wrong entry stores 3 and shows 2 tries left, while the
     * fifth stores 5 and falls through to the limit handling.
     */
    private void onPinRefused() {
        // The count is persisted, so it survives closing and reopening the screen; an accepted
        // PIN, a fingerprint and a newly created PIN reset it to 0.
        int attempts = AppLockManager.getInt("ATTEMPTS", 0) + 1;
        AppLockManager.putInt("ATTEMPTS", attempts);
        AppLockState.actionListener.onAttemptFailed(attempts);
        int limit = AppLockState.getAttemptLimit();
        if (attempts < limit) {
            error.setText(getString(StringRes.wrongPin, Integer.toString(limit - attempts)));
            return;
        }
        // At the limit the lock settings are cleared and the flag is written after the clear. The
        // screen then closes and the listener gets the final count.
        AppLockManager.clearSettings();
        AppLockManager.putBoolean("ATTEMPTS_LIMIT_REACHED", true);
        finish();
        AppLockState.actionListener.onMaxAttemptsReached(attempts);
    }

    /**
     * Clears the lock settings as reaching the limit does, records the status message both in
     * settings and in the result, then calls onLogoutRequested with 0.
     */
    private void forgotPin() {
        AppLockManager.clearSettings();
        AppLockManager.putInt("FORGOTPASSCODE_STATUS_MESSAGE", 1);
        setResult(RESULT_PASSCODE, new Intent().putExtra("FORGOTPASSCODE_STATUS_MESSAGE", 1));
        finish();
        AppLockState.actionListener.onLogoutRequested(0);
    }

    /**
     * Shared ending of create, turn-off and verify: result 201 carrying the given PASSCODE_STATUS.
     */
    private void finishWith(int passcodeStatus) {
        setResult(RESULT_PASSCODE, new Intent().putExtra("PASSCODE_STATUS", passcodeStatus));
        finish();
    }

    /** Locking screens cannot be left by back: the app goes to the background instead. */
    @Override
    public void onBackPressed() {
        // The default start code 149 lands here too, so an unlock screen opened without an extra
        // also cannot be backed out of.
        if (startedFrom == 149 || startedFrom == 155) {
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Lower-case hex of SHA-256 over the UTF-8 bytes, always 64 characters. %02x keeps leading
     * zeros, so byte 0x0a becomes "0a", not "a".
     */
    private static String hash(String pin) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(pin.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide SHA-256, so this is not expected; it is
            // rethrown unchecked so callers need no checked exception.
            throw new IllegalStateException(e);
        }
    }
}
