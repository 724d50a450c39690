/*
 * Switches the signed-in user to a newly seeded org and checks that the navigation bar takes the
 * orange theme colour instead of the blue one. It then checks that, at the org's free-plan limit,
 * adding a user offers lite users only. The org is seeded through the REST server, and the switch
 * is made through the portal list of the profile sheet. The switch counts as done once the
 * current_portal_id preference holds the org's value. Colours are compared by resolving the theme
 * attribute against the home activity.
 */
package portalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.FormBinding;
import app.databinding.UsersBinding;

import app.res.ResourceIds;
import app.res.StringIds;
import app.resources.AnalyticsKeys;
import app.theme.ThemeManager;
import app.util2.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import portal.PortalAppTest;
import shell.AppHost;
import users.ui.UsersListFragment;

/** The theme follows the version of the org the user switches to; at its free plan's limit, such an org adds lite users only. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeTest extends PortalAppTest {
    @Test
    public void anOrgOfTheNewerVersionShowsTheOtherThemeAndAtTheFreeLimitAddsLiteUsersOnly() throws Exception {
        // Baseline before the switch: the current org's navigation bar matches the blue theme.
        assertEquals(color(StringIds.themeBlue), home.getWindow().getNavigationBarColor());
        // The returned value is used both as the title shown in the portal list and as the stored
        // current_portal_id.
        String newer = host.rest.seedOrg("Beta Works", 3, "Free");
        // Sent as user 1000, so these users are added to the seeded org.
        host.rest.actAs("1000", "POST", "user?portalId=" + newer + "&users=%5B%7B%22emailId%22%3A%22b1%40acme.example%22%2C%22profile%22%3A%22%22%7D%2C"
                + "%7B%22emailId%22%3A%22b2%40acme.example%22%2C%22profile%22%3A%22%22%7D%5D"); // five users: the free plan is full

        openProfile().layoutA.performClick();
        RecyclerView portals = shown("portal_list").requireView().findViewById(ResourceIds.portalRecyclerView);
        View[] row = new View[1];
        // Scans the rows currently attached to the list on each poll and keeps the one whose title
        // equals the org's value.
        AppHost.await("the newer org", () -> {
            for (int i = 0; i < portals.getChildCount(); i++) {
                if (((TextView) portals.getChildAt(i).findViewById(ResourceIds.filter_title)).getText().toString().equals(newer)) row[0] = portals.getChildAt(i);
            }
            return row[0] != null;
        });
        row[0].performClick();
        AppHost.await("the switch", () -> newer.equals(PrefsHelper.getStringPref("current_portal_id")));

        home = resumedHome(home); // the new theme recreates the home screen
        modulesSettled();
        assertEquals(color(StringIds.themeOrange), home.getWindow().getNavigationBarColor());

        // At the free plan's limit an org of this version still opens the add screen, for lite users only.
        openProfile().layoutB.performClick();
        UsersListFragment list = (UsersListFragment) shown("user list fragment");
        // Both the count and the plan must be loaded before the tap, or the add button would act
        // on stale state.
        AppHost.await("five users on the free plan", () -> UsersListFragment.viewModelOf(list).getTotalUserCount() == 5
                && UsersListFragment.viewModelOf(list).isOrgInFreePlan());
        // Clears earlier toasts, so toast() reads only the one this tap raises.
        ShadowToast.reset();
        ((UsersBinding) DataBindingUtil.getBinding(list.requireView())).fabAddUser.performClick();
        idle();
        assertEquals(text(StringIds.user_limit_reached), toast());
        FormBinding form = DataBindingUtil.getBinding(shown("Add User").requireView());
        // At the limit the form preselects the lite option and disables the paid option.
        assertEquals(ResourceIds.liteUserRadio, form.userRadio.getCheckedRadioButtonId());
        assertFalse(form.paidUserRadio.isEnabled());
    }

    /**
     * Resolves the navigation bar colour attribute in the given theme over the home activity, so
     * it compares directly with the window's colour.
     */
    private int color(int theme) {
        return ThemeManager.instance.resolveThemeColor(new ContextThemeWrapper(home, theme), AnalyticsKeys.navigationBarColorAttr);
    }
}
