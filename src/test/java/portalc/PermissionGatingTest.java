/*
 * Checks what a user moved to profile 802 is not offered: the reports tab, the Users row of the
 * profile sheet and the feedback row of settings. setUp replaces the one from PortalAppTest so
 * that the profile change on the REST server lands before the home screen launches. The test waits
 * for the profile's permission preference to arrive before it checks that anything is absent.
 */
package portalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.databinding.ProfileBinding;
import app.res.ResourceIds;
import app.settings.SettingsFragment;
import app.util2.PrefsHelper;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zoho.zohoflow.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import portal.PortalAppTest;
import shell.AppHost;

/** What a user of the Member profile, who may neither manage reports nor settings, is not offered. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PermissionGatingTest extends PortalAppTest {
    @Before
    @Override
    public void setUp() throws Exception {
        // Assigns the host and home fields inherited from PortalAppTest.
        host = AppHost.start();
        // Must come before launch, so that the app's first sync already sees the new profile.
        host.rest("POST", "user/1000?profile=802"); // moved to the Member profile on another device
        home = host.launch();
    }

    @Test
    public void memberGetsNoReportsTabNoUsersRowAndNoFeedbackRow() throws Exception {
        // The preference reaching 1 is the sign that the profile's permissions are stored; absence
        // checks made before that could pass for the wrong reason.
        AppHost.await("the profile's permissions", () -> PrefsHelper.getIntPref("view_all_jobs", 0) == 1);
        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation);
        // Waiting for the notifications item ensures the menu is built, so a missing reports item
        // means it was left out.
        AppHost.await("the tabs", () -> tabs.getMenu().findItem(R.id.nav_notifications) != null);
        assertNull(tabs.getMenu().findItem(R.id.nav_reports));

        ProfileBinding profile = openProfile();
        assertEquals(View.GONE, profile.layoutB.getVisibility()); // the Users row
        profile.layoutE.performClick();
        Fragment settings = shown(SettingsFragment.DEFAULT_TAG);
        assertEquals(View.GONE, settings.requireView().findViewById(ResourceIds.feedback_row).getVisibility());
    }
}
