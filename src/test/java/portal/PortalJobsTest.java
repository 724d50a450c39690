/*
 * Walks a portal from creation to its plan limit in one test. First it adds a portal after the
 * name checks reject three bad names. It then switches to that portal from the profile sheet's
 * portal list and waits for the recreated home screen and for the new org's modules and labels.
 * Last, it fills the new portal's users through the Add User form until the free plan refuses one
 * more. Each step awaits the app's state before the next, so the switch settles before the users
 * screen opens in the new org.
 */
package portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import app.databinding.FormBinding;
import app.databinding.MainActivityBinding;
import app.databinding.ProfileBinding;
import app.databinding.UsersBinding;
import app.res.ResourceIds;
import app.res.ResourceIdsD;
import app.res.StringIds;
import app.util2.PrefsHelper;

import com.zoho.zohoflow.MainActivity;
import com.zoho.zohoflow.portals.addportal.view.AddPortalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import shell.AppHost;

import com.zoho.zohoflow.users.viewModel.UsersViewModel;

import users.ui.UsersListFragment;

/** Portals, the profile sheet and the org's users, from the home screen the launcher shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PortalJobsTest extends PortalAppTest {
    @Test
    public void addPortalWithNameChecksSwitchToItAndMeetItsFreePlanLimit() throws Exception {
        home.updateBadge(); // what the home screen does when the user has no portal to open
        // Takes the AddPortalActivity that the home screen starts.
        Activity add = AppHost.follow(home, AddPortalActivity.class).get();
        EditText name = add.findViewById(ResourceIds.search_input);
        TextView error = add.findViewById(ResourceIds.hint);
        Toolbar bar = add.findViewById(ResourceIds.search_toolbar);
        // Each pair is a name and the error it must show: a blank name counts as empty, the
        // 31-character name is too long, and the name with '&' is invalid.
        String[][] checks = {{" ", text(ResourceIdsD.portal_name_empty)},
                {"abcdefghijabcdefghijabcdefghij1", text(ResourceIdsD.portal_name_too_long)},
                {"Parts & Co", text(ResourceIdsD.portal_name_invalid)}};
        for (String[] check : checks) {
            name.setText(check[0]);
            bar.getMenu().performIdentifierAction(ResourceIds.action_add_portal, 0);
            assertEquals(check[1], error.getText().toString());
            // A rejected name keeps the add screen open, so every check runs on the same screen.
            assertFalse(add.isFinishing());
        }
        name.setText("Second Works");
        bar.getMenu().performIdentifierAction(ResourceIds.action_add_portal, 0);
        // A valid name closes the screen once the portal is added.
        AppHost.await("the portal to be added", add::isFinishing);

        ProfileBinding profile = openProfile();
        assertEquals("Test User", profile.textB.getText().toString());
        assertEquals(View.VISIBLE, profile.layoutB.getVisibility()); // the Users row: an administrator manages settings
        AppHost.screenshot(home, "profile-sheet");
        // Kept so the wait below can tell when the stored id changes.
        String first = PrefsHelper.getStringPref("current_portal_id");
        profile.layoutA.performClick();
        RecyclerView portals = shown("portal_list").requireView().findViewById(ResourceIds.portalRecyclerView);
        AppHost.await("both portals", () -> portals.getChildCount() == 2);
        AppHost.screenshot(home, "portal-list");
        for (int i = 0; i < 2; i++) {
            View row = portals.getChildAt(i);
            if (!((TextView) row.findViewById(ResourceIds.filter_title)).getText().toString().equals(first)) row.performClick();
        }
        // The switch is done once the stored current portal id differs from the one kept before.
        AppHost.await("the switch", () -> !first.equals(PrefsHelper.getStringPref("current_portal_id")));
        idle();

        home = resumedHome(home); // the switch applies the portal's theme, which recreates the home screen
        modulesSettled();
        // The new org's labels, as its server names them, once the user opens its layouts again.
        AppHost.await("the new org's labels", () -> "Layouts".equals(PrefsHelper.getStringPref("current_service_plural"))
                && "Jobs".equals(PrefsHelper.getStringPref("current_job_plural")));
        com.google.android.material.bottomnavigation.BottomNavigationView tabs = home.findViewById(com.zoho.zohoflow.R.id.bottom_navigation);
        // Going to All Jobs and back to Services makes the services tab draw again, now with the
        // new org's plural label.
        tabs.setSelectedItemId(com.zoho.zohoflow.R.id.nav_all_jobs);
        idle();
        tabs.setSelectedItemId(com.zoho.zohoflow.R.id.nav_services);
        // Pins the current home screen for the lambda, because the home field can be reassigned.
        MainActivity switched = home;
        AppHost.await("the layouts' label", () -> AppHost.shows(switched, "All Layouts"));
        AppHost.screenshot(home, "switched-org");

        // The new portal is on the free plan: with its owner and four invited users it is full.
        profile = openProfile();
        profile.layoutB.performClick();
        UsersBinding usersList = DataBindingUtil.getBinding(shown("user list fragment").requireView());
        // Four invites: with the portal's owner they make the five users the plan allows.
        String[] emails = {"a1@acme.example", "a2@acme.example", "a3@acme.example", "a4@acme.example"};
        UsersViewModel model = UsersListFragment.viewModelOf((UsersListFragment) shown("user list fragment"));
        for (int i = 0; i < emails.length; i++) {
            // Users listed before this tap: the owner plus those already added. At i = 3 the list
            // must hold 4, and this add makes 5.
            int listed = i + 1;
            model.onRefresh(); // pulled down, as the swipe listener does: the list's final state before the next tap
            AppHost.await("the list reloaded", () -> model.getTotalUserCount() == listed);
            usersList.fabAddUser.performClick();
            FormBinding form = DataBindingUtil.getBinding(shown("Add User").requireView());
            // Only the first pass checks the form's errors: a blank email is reported as a
            // required field, and one without '@' as invalid.
            if (i == 0) {
                form.rowLabelThree.performClick();
                assertEquals(home.getString(StringIds.fieldRequired, text(StringIds.emailAddress)), form.labelView.getText().toString());
                form.tvAddUserEmailIdValue.setText("a1.acme.example");
                form.rowLabelThree.performClick();
                assertEquals(text(StringIds.invalidEmail), form.labelView.getText().toString());
            }
            // Cleared so toast() can only see the toast from this add.
            ShadowToast.reset();
            form.tvAddUserEmailIdValue.setText(emails[i]);
            form.rowLabelThree.performClick();
            AppHost.await("the add screen to close", () -> home.getSupportFragmentManager().findFragmentByTag("Add User") == null);
            // The add screen closes and the confirmation toast shows; both are awaited before the
            // next pass refreshes the list.
            AppHost.await("the user added", () -> text(ResourceIdsD.user_added_to_organisation).equals(toast()));
        }
        // Pulling the list down reloads it, as the swipe listener does.
        model.onRefresh();
        AppHost.await("five users", () -> model.getTotalUserCount() == 5);
        ShadowToast.reset();
        // With five users, the add button shows the limit toast instead of the Add User form, and
        // the null lookup below confirms the form never opened.
        usersList.fabAddUser.performClick();
        idle();
        assertEquals(text(StringIds.user_limit_reached), toast());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("Add User"));
    }
}
