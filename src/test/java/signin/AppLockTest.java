package signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.EditText;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.zoho.applock.AppLock;
import com.zoho.applock.AppLockManager;
import com.zoho.applock.PasscodeLockActivity;
import com.zoho.applock.PasscodeSettingsActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import applock.ui.ActionListener;
import applock.ui.ThemeStyle;
import applock.ui.ViewIds;

/** The app lock: set-up from settings, locking after the chosen delay, unlocking, lockout. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        AppLock.init(app, new ActionListener() {
            public void onLockEnabled() {
                events.add("enabled");
            }

            public void onAttemptFailed(int attempts) {
                events.add("failed " + attempts);
            }

            public void onMaxAttemptsReached(int attempts) {
                events.add("lockout " + attempts);
            }
        }, new ThemeStyle() {
            public int colorBackground() { return Color.WHITE; }
            public int colorOnPrimary() { return Color.WHITE; }
            public int colorOnSurface() { return Color.DKGRAY; }
            public int colorError() { return Color.RED; }
            public int colorDivider() { return Color.LTGRAY; }
            public int colorHint() { return Color.GRAY; }
            public Typeface typeface() { return Typeface.DEFAULT; }
            public int cornerRadius() { return com.zoho.zohoflow.R.style.AppLockTheme; }
        }, 0);
        AppLockManager.clearSettings();
    }

    private static ActivityController<PasscodeLockActivity> lockScreen(Intent intent) {
        return Robolectric.buildActivity(PasscodeLockActivity.class, intent).setup();
    }

    private static void enterPin(ActivityController<PasscodeLockActivity> screen, String pin) {
        ((EditText) screen.get().findViewById(ViewIds.password)).setText(pin);
        screen.get().findViewById(ViewIds.submitButton).performClick();
    }

    /** The settings screen opens the PIN screen; a PIN entered twice turns the passcode on. */
    private void setUpPin(String pin) {
        ActivityController<PasscodeSettingsActivity> settings =
                Robolectric.buildActivity(PasscodeSettingsActivity.class).setup();
        settings.get().findViewById(ViewIds.passcodeLayout).performClick();
        Intent create = Shadows.shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(101, create.getIntExtra("INTENT_STARTED_FROM", -1));
        ActivityController<PasscodeLockActivity> screen = lockScreen(create);
        enterPin(screen, pin);
        enterPin(screen, pin);
        ShadowActivity shadow = Shadows.shadowOf(screen.get());
        assertTrue(screen.get().isFinishing());
        Shadows.shadowOf(settings.get()).receiveResult(create, shadow.getResultCode(), shadow.getResultIntent());
        assertEquals(1, AppLockManager.getInt("PASSCODE_STATUS", -1));
        assertTrue(events.contains("enabled"));
        screen.pause().stop().destroy();
        settings.pause().stop().destroy();
    }

    @Test
    public void locksAfterTheChosenDelayAndOnlyTheRightPinUnlocks() {
        setUpPin("2468");
        AppLockManager.putInt("WHICH_LOCK_STATUS", 1);
        ActivityController<Activity> app = Robolectric.buildActivity(Activity.class).setup();
        app.pause().stop();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        app.restart().resume();
        assertNull(Shadows.shadowOf(app.get()).getNextStartedActivity());

        app.pause().stop();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        app.restart().resume();
        Intent lock = Shadows.shadowOf(app.get()).getNextStartedActivity();
        assertEquals(PasscodeLockActivity.class.getName(), lock.getComponent().getClassName());

        ActivityController<PasscodeLockActivity> screen = lockScreen(lock);
        enterPin(screen, "1357");
        assertFalse(screen.get().isFinishing());
        assertEquals(List.of("enabled", "failed 1"), events);
        enterPin(screen, "2468");
        assertTrue(screen.get().isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen.get()).getResultCode());
        app.pause().resume();
        assertNull(Shadows.shadowOf(app.get()).getNextStartedActivity());
    }

    @Test
    public void sixthWrongPinLocksOut() {
        setUpPin("2468");
        ActivityController<PasscodeLockActivity> screen =
                lockScreen(new Intent().putExtra("INTENT_STARTED_FROM", 149));
        for (int i = 0; i < 5; i++) {
            enterPin(screen, "0000");
        }
        assertFalse(screen.get().isFinishing());
        enterPin(screen, "0000");
        assertTrue(screen.get().isFinishing());
        assertTrue(events.contains("lockout 6"));
        assertTrue(AppLockManager.getBoolean("ATTEMPTS_LIMIT_REACHED", false));
        assertEquals(0, AppLockManager.getInt("PASSCODE_STATUS", -1));
    }
}
