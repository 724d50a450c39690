package jobs;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.zoho.zohoflow.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.joblist.JobListFragment;
import app.res.ResourceIds;
import app.util2.PrefsHelper;
import shell.AppHost;

/** A custom view that the server refuses (401: another user's private view): the list falls back to all jobs, says so, and forgets the view. */
public class CustomViewRefusedTest extends JobsTestBase {
    @Test
    public void refusedCustomViewFallsBackToAllJobs() throws Exception {
        String view = new JSONObject(host.rest.actAs("1002", "POST", "customview?portalId=60001&name=Bens%20view&sharePermission=me")).getString("customview_id");
        JobListFragment list = allJobs();
        AppHost.await("the jobs", () -> jobRows(list) == 3 && (boolean) field(list.presenter, "loadError") && !(boolean) field(list.presenter, "pending"));
        // Picked when it was still shared (as the picker picks it); kept in prefs until the server refuses it.
        list.presenter.selectCustomView(view, "Bens view");
        assertEquals(view, PrefsHelper.getStringPref("current_custom_view_id"));
        AppHost.await("all jobs", () -> "-1".equals(PrefsHelper.getStringPref("current_custom_view_id")) && jobRows(list) == 3);
        AppHost.await("the refusal message", () -> ShadowToast.getLatestToast() != null && "You no longer have access to this view, so all jobs are shown".contentEquals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message)).getText()));
        String all = PrefsHelper.getStringPref("current_custom_view_name");
        assertEquals("All Jobs", all);
        AppHost.await("the title", () -> all.equals(((TextView) list.requireView().findViewById(ResourceIds.z0)).getText().toString()));
    }
}
