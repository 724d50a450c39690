package jobs;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;

import app.joblist.JobListFragment;
import app.res.ResourceIds;
import app.util2.PrefsHelper;
import shell.AppHost;

/** A kept custom view that the server refuses (401: another user's private view): the list falls back to all jobs and forgets the view. */
public class CustomViewRefusedTest extends JobsTestBase {
    @Test
    public void refusedCustomViewFallsBackToAllJobs() throws Exception {
        String view = new JSONObject(host.rest.actAs("1002", "POST", "customview?portalId=60001&name=Bens%20view&sharePermission=me")).getString("customview_id");
        home = host.launch();
        PrefsHelper.setStringPref("current_custom_view_id", view);
        PrefsHelper.setStringPref("current_custom_view_name", "Bens view");
        JobListFragment list = showAllJobs();
        AppHost.await("all jobs", () -> "-1".equals(PrefsHelper.getStringPref("current_custom_view_id")) && jobRows(list) == 3);
        String all = PrefsHelper.getStringPref("current_custom_view_name");
        assertEquals("All Jobs", all);
        AppHost.await("the title", () -> all.equals(((TextView) list.requireView().findViewById(ResourceIds.z0)).getText().toString()));
    }
}
