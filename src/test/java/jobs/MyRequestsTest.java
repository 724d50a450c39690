package jobs;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import alreTec.ui.AlreTecFragment;
import app.res.ResourceIds;
import decoration.StickyHeaderDecoration;
import shell.AppHost;

/** My requests from the bottom navigation: the requests the user raised, newest first, headed by their group (the stage). */
public class MyRequestsTest extends JobsTestBase {
    @Test
    public void myRequestsListTheUsersRequestsGrouped() throws Exception {
        String id = host.rest("POST", "job?serviceId=3001&title=Desk%20lamp%20flickers").getString("id");
        host.rest("POST", "job/transition/" + id + "?transitionId=7001");
        home = host.launch();
        home.showProgressCode(1);
        AppHost.await("my requests", () -> home.getSupportFragmentManager().findFragmentByTag("my_request_job_list_fragment") != null);
        AlreTecFragment mine = (AlreTecFragment) home.getSupportFragmentManager().findFragmentByTag("my_request_job_list_fragment");
        RecyclerView list = mine.requireView().findViewById(com.zoho.zohoflow.R.id.job_list_recycler_view);
        AppHost.await("the requests", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        AppHost.screenshot(home, "jobs-my-requests");
        StickyHeaderDecoration headers = null;
        for (int i = 0; i < list.getItemDecorationCount(); i++) if (list.getItemDecorationAt(i) instanceof StickyHeaderDecoration) headers = (StickyHeaderDecoration) list.getItemDecorationAt(i);
        assertEquals("In Progress", ((TextView) headers.getHeaderView(list, 0).findViewById(ResourceIds.headerTitle)).getText().toString());
    }
}
