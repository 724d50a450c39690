package jobs;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import alreTec.ui.AlreTecFragment;
import app.addrequest.ui.AddRequestFragment;
import app.addrequest.ui.ServiceDetailFragment;
import app.res.ResourceIds;
import services.ServiceListFragment;
import shell.AppHost;

/** My requests' add button: the add sheet opens at the org's services; a request added there reaches the server. */
public class MyRequestAddTest extends JobsTestBase {
    @Test
    public void addButtonOpensTheAddSheetWhoseJobReachesTheServer() throws Exception {
        home = host.launch();
        home.showProgressCode(1);
        AppHost.await("my requests", () -> home.getSupportFragmentManager().findFragmentByTag("my_request_job_list_fragment") != null);
        AlreTecFragment mine = (AlreTecFragment) home.getSupportFragmentManager().findFragmentByTag("my_request_job_list_fragment");
        AppHost.await("the list", () -> mine.getView() != null);
        Object binding = DataBindingUtil.getBinding(mine.requireView());
        ((View) binding.getClass().getField("addButton").get(binding)).performClick();
        AppHost.await("the add sheet", () -> home.getSupportFragmentManager().findFragmentByTag("Add Request") != null);
        AddRequestFragment sheet = (AddRequestFragment) home.getSupportFragmentManager().findFragmentByTag("Add Request");
        AppHost.await("the services", () -> sheet.getChildFragmentManager().findFragmentByTag("Add My Request") != null
                && ((ServiceListFragment) sheet.getChildFragmentManager().findFragmentByTag("Add My Request")).getView() != null);
        RecyclerView services = ((ServiceListFragment) sheet.getChildFragmentManager().findFragmentByTag("Add My Request")).binding.list;
        AppHost.await("the service cards", () -> withText(services, "IT Request") != null);
        AppHost.screenshot(home, "jobs-my-requests-add");
        View card = withText(services, "IT Request");
        while (!card.hasOnClickListeners()) card = (View) card.getParent();
        card.performClick();

        AppHost.await("the add form", () -> sheet.getChildFragmentManager().findFragmentByTag("Detail_fragment") != null);
        ServiceDetailFragment form = (ServiceDetailFragment) sheet.getChildFragmentManager().findFragmentByTag("Detail_fragment");
        // The stored form shows first; the server's form then takes its place: type into that one.
        AppHost.await("the server's form", () -> form.getView() instanceof RecyclerView && (boolean) field(form.presenter, "isLoaded")
                && field(form, "formFields") == field(form.presenter, "inputItems")
                && ((RecyclerView) form.getView()).findViewHolderForAdapterPosition(1) != null);
        ((EditText) ((RecyclerView) form.getView()).findViewHolderForAdapterPosition(1).itemView.findViewById(ResourceIds.field_value)).setText("Ergonomic chair");
        sheet.AddRequest();
        AppHost.await("the request on the server", () -> {
            try {
                return serverJob("Ergonomic chair") != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("3001", serverJob("Ergonomic chair").getString("layout_id"));
    }
}
