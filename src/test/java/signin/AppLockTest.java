package signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.zoho.applock.AppLockManager;
import com.zoho.applock.PasscodeLockActivity;
import com.zoho.applock.PasscodeSettingsActivity;
import com.zoho.zohoflow.MainActivity;
import com.zoho.zohoflow.login.AppLoginActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.logout.LogoutStatusStore;
import app.res.ResourceIds;
import app.util2.AuthHelper;
import applock.ui.StringRes;
import applock.ui.ViewIds;
import shell.AppHost;

/** The app lock from the home screen: set-up from settings, the lock on return, unlocking, the delay, lockout. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class AppLockTest {
    private AppHost host;
    private ActivityController<MainActivity> home;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        home = controllerOf(host.launch());
    }

    @After
    public void tearDown() {
        host.stop();
    }

    static <T extends Activity> ActivityController<T> controllerOf(T activity) {
        return ReflectionHelpers.callConstructor(ActivityController.class,
                ClassParameter.from(Activity.class, activity), ClassParameter.from(Intent.class, activity.getIntent()));
    }

    private static void enterPin(ActivityController<PasscodeLockActivity> screen, String pin) {
        ((EditText) screen.get().findViewById(ViewIds.password)).setText(pin);
        screen.get().findViewById(ViewIds.submitButton).performClick();
    }

    /**
     * Settings, privacy and security, app lock: the settings screen of the lock, over the home screen, by the
     * call that the privacy screen's app-lock row makes (the row's tap: analytics.PrivacyScreenTest).
     */
    private ActivityController<PasscodeSettingsActivity> openLockSettings() throws Exception {
        app.applock.AppLockManager.getInstance().openSettings(home.get());
        home.pause().stop();
        return AppHost.follow(home.get(), PasscodeSettingsActivity.class);
    }

    private void close(ActivityController<?>... screens) {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        home.restart().resume();
        assertNull(Shadows.shadowOf(home.get()).getNextStartedActivity());
    }

    /** As the system does, stops the activities that have finished (the sign-in screens). */
    private static void stopFinished() {
        for (Stage stage : new Stage[] {Stage.RESUMED, Stage.PAUSED, Stage.STARTED}) {
            for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                if (a.isFinishing()) {
                    ActivityController<Activity> c = controllerOf(a);
                    (stage == Stage.RESUMED ? c.pause() : c).stop();
                }
            }
        }
    }

    /** The app goes to the background for the given time and comes back: the lock screen, if one is due. */
    private ActivityController<PasscodeLockActivity> leaveAndReturn(Duration away) throws Exception {
        stopFinished();
        home.pause().stop();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(away);
        home.restart().resume();
        if (Shadows.shadowOf(home.get()).peekNextStartedActivity() == null) {
            return null;
        }
        home.pause().stop();
        return AppHost.follow(home.get(), PasscodeLockActivity.class);
    }

    @Test
    public void pinSetInSettingsLocksTheAppOnReturnAndTheSixthWrongPinSignsOut() throws Exception {
        String token = SignInTest.appToken();
        ActivityController<PasscodeSettingsActivity> settings = openLockSettings();
        AppHost.screenshot(settings.get().getWindow().getDecorView(), "lock-settings");
        settings.get().findViewById(ViewIds.passcodeLayout).performClick();
        ActivityController<PasscodeLockActivity> create = AppHost.follow(settings.get(), PasscodeLockActivity.class);
        AppHost.screenshot(create.get(), "lock-create-pin");
        // The create-PIN screen's button reads as what it does there, as on the lock screen.
        assertEquals("Continue", ((TextView) create.get().findViewById(ViewIds.submitButton)).getText().toString());
        enterPin(create, "2468");
        enterPin(create, "2468");
        ShadowActivity created = Shadows.shadowOf(create.get());
        assertTrue(create.get().isFinishing());
        Shadows.shadowOf(settings.get()).receiveResult(create.getIntent(), created.getResultCode(), created.getResultIntent());
        close(create, settings);

        ActivityController<PasscodeLockActivity> lock = leaveAndReturn(Duration.ofSeconds(2));
        enterPin(lock, "1357");
        assertFalse(lock.get().isFinishing());
        assertEquals(lock.get().getString(StringRes.wrongPin, "5"), ((TextView) lock.get().findViewById(ViewIds.pinError)).getText().toString());
        enterPin(lock, "2468");
        assertTrue(lock.get().isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(lock.get()).getResultCode());
        close(lock);

        // Auto-lock after one minute: back within it, no lock; after it, the lock.
        settings = openLockSettings();
        settings.get().onOptionSelected(1);
        close(settings);
        assertNull(leaveAndReturn(Duration.ofSeconds(30)));
        lock = leaveAndReturn(Duration.ofSeconds(61));
        assertNotNull(lock);

        for (int i = 0; i < 5; i++) {
            enterPin(lock, "0000");
        }
        assertFalse(lock.get().isFinishing());
        enterPin(lock, "0000");
        assertTrue(lock.get().isFinishing());
        assertEquals(0, AppLockManager.getInt("PASSCODE_STATUS", -1));
        // The sign-in screen, at its next sign-in tap, first revokes the grant at the service and clears the user.
        Activity login = AppHost.follow(lock.get(), AppLoginActivity.class).get();
        login.findViewById(ResourceIds.filter_card).performClick();
        AppHost.await("the sign-out", () -> !LogoutStatusStore.isUserHasToLogout());
        assertNull(AuthHelper.getCurrentUser());
        assertNull(host.signIn.userForToken(token));
        // The next tap opens the sign-in page asking for the password again.
        login.findViewById(ResourceIds.filter_card).performClick();
        Intent[] page = new Intent[1];
        AppHost.await("the sign-in page", () -> (page[0] = Shadows.shadowOf(login).getNextStartedActivity()) != null);
        assertTrue(page[0].getStringExtra("com.zoho.accounts.url").contains("prompt=login"));
    }
}
