package home;

import static home.HomeSheetsTest.onScreen;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;
import app.util2.PrefsHelper;

import com.zoho.zohoflow.MainActivity;
import com.zoho.zohoflow.portals.addportal.view.AddPortalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import portal.PortalAppTest;
import shell.AppHost;

/** Add portal's screen, and the services tab of the org it adds once the user switches to it. */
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
        MainActivity switched = resumedHome(home);
        // The services tab, showing since the switch, names the org's layouts as its server calls them.
        AppHost.await("the layouts' label", () -> AppHost.shows(switched, "All Layouts"));
        AppHost.screenshot(switched, "switched-services");
    }

}
