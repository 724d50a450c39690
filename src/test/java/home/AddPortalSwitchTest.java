package home;

import static home.HomeSheetsTest.onScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import app.job.Job;
import app.joblist.JobListFragment;
import app.res.ResourceIds;
import app.util2.PrefsHelper;

import com.zoho.zohoflow.MainActivity;
import com.zoho.zohoflow.R;
import com.zoho.zohoflow.portals.addportal.view.AddPortalActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import portal.PortalAppTest;
import shell.AppHost;
import signin.SignInServer;
import taskList.TaskListAdapter;

/** Add portal's screen, the services tab of the org it adds once the user switches to it, and All Jobs after each switch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddPortalSwitchTest extends PortalAppTest {
    @Test
    public void addPortalReadsAndTheNewOrgsServicesNameItsLayouts() throws Exception {
        home.updateBadge(); // what the home screen does when the user has no portal to open
        Activity add = AppHost.follow(home, AddPortalActivity.class).get();
        idle();
        AppHost.screenshot(add, "add-portal");
        Toolbar bar = add.findViewById(ResourceIds.search_toolbar);
        EditText name = add.findViewById(ResourceIds.search_input);
        assertTrue(onScreen(bar) && onScreen(name, bar) && bar.getMenu().size() > 0);
        assertTrue(AppHost.shows(add, String.valueOf(bar.getTitle())));
        name.setText("Second Works");
        bar.getMenu().performIdentifierAction(ResourceIds.action_add_portal, 0);
        AppHost.await("the portal to be added", add::isFinishing);

        String first = PrefsHelper.getStringPref("current_portal_id");
        openProfile().layoutA.performClick();
        RecyclerView portals = shown("portal_list").requireView().findViewById(ResourceIds.portalRecyclerView);
        AppHost.await("both portals", () -> portals.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            View row = portals.getChildAt(i);
            if (!((TextView) row.findViewById(ResourceIds.filter_title)).getText().toString().equals(first)) row.performClick();
        }
        AppHost.await("the switch", () -> !first.equals(PrefsHelper.getStringPref("current_portal_id")));
        MainActivity switched = home = resumedHome(home);
        modulesSettled();
        // The services tab, showing since the switch, names the org's layouts as its server calls them.
        AppHost.await("the layouts' label", () -> AppHost.shows(switched, "All Layouts"));
        AppHost.screenshot(switched, "switched-services");

        // All Jobs, from its first step after a switch on, lists only the org's own jobs, each once.
        String third = host.rest.seedOrg("Third Works", 2);
        host.rest("POST", "job?serviceId=3001&title=Kiln%20vent%20jammed%20in%20shed%206");
        host.rest.actAs(SignInServer.ZUID, "POST", "job?portalId=" + third + "&serviceId=3001&title=Lathe%20guard%20cracked%20in%20bay%202");
        switchTo(first);
        allJobs(first, "Kiln vent jammed in shed 6");
        switchTo(third);
        allJobs(third, "Lathe guard cracked in bay 2");
        AppHost.screenshot(home, "switched-all-jobs");
        switchTo(first);
        allJobs(first, "Kiln vent jammed in shed 6");
    }

    /** Switches to the org from the profile sheet's portal list and waits for the home screen that the switch recreates. */
    private void switchTo(String org) throws InterruptedException {
        openProfile().layoutA.performClick();
        RecyclerView portals = shown("portal_list").requireView().findViewById(ResourceIds.portalRecyclerView);
        View[] row = new View[1];
        AppHost.await("the org " + org, () -> {
            for (int i = 0; i < portals.getChildCount(); i++) {
                if (((TextView) portals.getChildAt(i).findViewById(ResourceIds.filter_title)).getText().toString().equals(org)) row[0] = portals.getChildAt(i);
            }
            return row[0] != null;
        });
        row[0].performClick();
        AppHost.await("the switch", () -> org.equals(PrefsHelper.getStringPref("current_portal_id")));
        home = resumedHome(home);
        modulesSettled();
    }

    /** Opens All Jobs: at each step it lists only jobs of the org, each once, till it lists the org's own job and the three seeded ones, and for a while after. */
    private void allJobs(String org, String own) throws Exception {
        home.findViewById(R.id.nav_all_jobs).performClick();
        AppHost.await("All Jobs", () -> home.getSupportFragmentManager().findFragmentByTag(JobListFragment.JOB_LIST_TYPE) != null
                && home.getSupportFragmentManager().findFragmentByTag(JobListFragment.JOB_LIST_TYPE).getView() != null);
        RecyclerView rows = home.getSupportFragmentManager().findFragmentByTag(JobListFragment.JOB_LIST_TYPE).requireView().findViewById(R.id.flow_list_recycler);
        java.lang.reflect.Field differ = TaskListAdapter.class.getDeclaredField("differ");
        differ.setAccessible(true);
        int[] after = {0};
        AppHost.await(org + "'s jobs", () -> {
            List<String> titles = new ArrayList<>();
            try {
                for (Object item : rows.getAdapter() == null ? List.of() : ((AsyncListDiffer<?>) differ.get(rows.getAdapter())).getCurrentList()) {
                    if (!(item instanceof Job)) continue;
                    assertEquals("the org of " + ((Job) item).titleId + " after " + titles, org, ((Job) item).portalId);
                    assertFalse(((Job) item).titleId + " twice", titles.contains(((Job) item).titleId));
                    titles.add(((Job) item).titleId);
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            return titles.contains(own) && titles.size() == 4 && ++after[0] > 50;
        });
    }

}
