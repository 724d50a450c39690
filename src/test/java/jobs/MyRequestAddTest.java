/*
 * Covers adding a request from My requests in two org setups within one test. openAddForm brings
 * up My requests and taps its add button, then picks the IT Request service card. It returns only
 * once the form on screen is the server's. shown waits for a tagged fragment that has its view.
 * The first form gets a title and is submitted, and the request is then checked on the server and
 * in the My requests list. The test then seeds a version 3 org and switches to it from the
 * profile's account list. After the recreated home screen settles and the org's modules load, it
 * opens the add form again to check the Assignee picker's users.
 */
package jobs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.zoho.zohoflow.MainActivity;

import org.junit.Test;

import alreTec.ui.AlreTecFragment;
import app.addrequest.ui.AddRequestFragment;
import app.addrequest.ui.ServiceDetailFragment;
import app.databinding.MainActivityBinding;
import app.databinding.ProfileBinding;
import app.databinding.RecyclerToolbarBinding;
import app.res.ResourceIds;
import app.util2.PrefsHelper;
import services.ServiceListFragment;
import shell.AppHost;

/**
 * My requests' add button: the add sheet opens at the org's services; a request added there with no assignee reaches the server
 * and is listed in My requests. On an org of version 3 the add form's Assignee picker lists the org's users.
 */
public class MyRequestAddTest extends JobsTestBase {
    @Test
    public void addButtonOpensTheAddSheetWhoseRequestIsListedAndWhoseAssigneePickerListsTheUsers() throws Exception {
        home = host.launch();
        AddRequestFragment sheet = openAddForm();
        // Row 1 of the form's list takes the title; openAddForm has already waited for that row to
        // be bound.
        ServiceDetailFragment form = (ServiceDetailFragment) sheet.getChildFragmentManager().findFragmentByTag("Detail_fragment");
        ((EditText) ((RecyclerView) form.getView()).findViewHolderForAdapterPosition(1).itemView.findViewById(ResourceIds.field_value)).setText("Ergonomic chair");
        // No assignee is picked before submitting, so the server's record_owner_id is expected to
        // be -1 below.
        sheet.AddRequest();
        AppHost.await("the request on the server", () -> {
            try {
                return serverJob("Ergonomic chair") != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("3001", serverJob("Ergonomic chair").getString("layout_id"));
        assertEquals("-1", serverJob("Ergonomic chair").getString("record_owner_id"));
        AlreTecFragment mine = (AlreTecFragment) home.getSupportFragmentManager().findFragmentByTag("my_request_job_list_fragment");
        RecyclerView list = mine.requireView().findViewById(com.zoho.zohoflow.R.id.job_list_recycler_view);
        AppHost.await("the request in My requests", () -> withText(list, "Ergonomic chair") != null);
        AppHost.screenshot(home, "jobs-my-requests-added");

        // On an org of version 3, the add form's Assignee picker lists the org's users of the service (a user and a team's users).
        String newer = host.rest.seedOrg("Beta Works", 3);
        // The home screen before the switch; the wait below looks for a different resumed
        // MainActivity.
        MainActivity first = home;
        ((MainActivityBinding) DataBindingUtil.getBinding(((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0))).avatarImage.performClick();
        ((ProfileBinding) DataBindingUtil.getBinding(shown("Accounts").requireView())).layoutA.performClick();
        Fragment orgs = shown("portal_list");
        AppHost.await("the newer org", () -> rowOf(orgs, newer) != null);
        AppHost.screenshot(home, "portal-list");
        rowOf(orgs, newer).performClick();
        AppHost.await("the switch", () -> newer.equals(PrefsHelper.getStringPref("current_portal_id")));
        // still counts consecutive polls that find the same new MainActivity resumed. If the count
        // drops to no activity or to a different one, it resets to 0. Example: the first poll that
        // sees a new activity only adopts it as home and leaves still at 0; the next 100 polls
        // that still see it raise still to 100, and the wait ends.
        int[] still = new int[1];
        AppHost.await("the new home screen", () -> { // the org's theme recreates the home screen
            MainActivity now = null;
            for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) if (a != first && a instanceof MainActivity) now = (MainActivity) a;
            still[0] = now != null && now == home ? still[0] + 1 : 0;
            home = now == null ? home : now;
            return still[0] >= 100;
        });
        // The org's modules, the stored ones and then the server's, each take the home screen to its services tab: after both.
        AppHost.await("the org's modules", () -> host.rest.tracked().stream().filter(t -> newer.equals(t.optJSONObject("params").optString("portalId"))
                && "SERVICE_LIST_CLICKED".equals(t.optJSONObject("params").optString("itemclicked"))).count() >= 2);

        // Opens the add form again under the new org, on the recreated home screen now held in
        // home.
        sheet = openAddForm();
        RecyclerView fields = (RecyclerView) sheet.getChildFragmentManager().findFragmentByTag("Detail_fragment").getView();
        // The Assignee label is climbed to the fields list's direct child, its row, so that the
        // row's own value view can be clicked.
        View assignee = withText(fields, "Assignee");
        while (assignee.getParent() != fields) assignee = (View) assignee.getParent();
        assignee.findViewById(ResourceIds.field_value).performClick();
        Fragment picker = shown("assigneeListFragment");
        RecyclerView users = DataBindingUtil.<RecyclerToolbarBinding>getBinding(picker.requireView()).recyclerView;
        AppHost.await("the org's users", () -> withText(users, "Ben Agent") != null && withText(users, "Test User") != null);
        AppHost.screenshot(home, "jobs-my-requests-add-assignee-v3");
    }

    /** From the home screen: My requests' add button, the IT Request service, and its form as the server sent it. */
    private AddRequestFragment openAddForm() throws Exception {
        // Code 1 is expected to bring up the fragment tagged my_request_job_list_fragment, which
        // the next line waits for.
        home.showProgressCode(1);
        AlreTecFragment mine = (AlreTecFragment) shown("my_request_job_list_fragment");
        AppHost.await("the list", () -> mine.getView() != null);
        // The binding is held as a plain Object, so addButton is read as a public field through
        // reflection on its run-time class.
        Object binding = DataBindingUtil.getBinding(mine.requireView());
        ((View) binding.getClass().getField("addButton").get(binding)).performClick();
        AddRequestFragment sheet = (AddRequestFragment) shown("Add Request");
        // Both the tagged service list and its view must exist, since its binding's list is read
        // next.
        AppHost.await("the services", () -> sheet.getChildFragmentManager().findFragmentByTag("Add My Request") != null
                && ((ServiceListFragment) sheet.getChildFragmentManager().findFragmentByTag("Add My Request")).getView() != null);
        RecyclerView services = ((ServiceListFragment) sheet.getChildFragmentManager().findFragmentByTag("Add My Request")).binding.list;
        AppHost.await("the service cards", () -> withText(services, "IT Request") != null);
        AppHost.screenshot(home, "jobs-my-requests-add");
        // The service's text view is climbed to the first ancestor with a click listener, the part
        // of the card that takes the tap.
        View card = withText(services, "IT Request");
        while (!card.hasOnClickListeners()) card = (View) card.getParent();
        card.performClick();

        AppHost.await("the add form", () -> sheet.getChildFragmentManager().findFragmentByTag("Detail_fragment") != null);
        // The wait below compares by reference: formFields must be the very list the presenter
        // holds as inputItems, with the presenter loaded and row 1 bound, before the sheet is
        // returned.
        ServiceDetailFragment form = (ServiceDetailFragment) sheet.getChildFragmentManager().findFragmentByTag("Detail_fragment");
        // The stored form shows first; the server's form then takes its place: use that one.
        AppHost.await("the server's form", () -> form.getView() instanceof RecyclerView && (boolean) field(form.presenter, "isLoaded")
                && field(form, "formFields") == field(form.presenter, "inputItems")
                && ((RecyclerView) form.getView()).findViewHolderForAdapterPosition(1) != null);
        return sheet;
    }

    /**
     * Polls until a fragment with the tag is added and has its view, then returns it. Callers use
     * its view right away, so a bare tag lookup could come too early.
     */
    private Fragment shown(String tag) throws InterruptedException {
        AppHost.await(tag, () -> home.getSupportFragmentManager().findFragmentByTag(tag) != null
                && home.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return home.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
