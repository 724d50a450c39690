package detail;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.zoho.zohoflow.MainActivity;
import com.zoho.zohoflow.R;
import com.zoho.zohoflow.jobs.jobdetail.view_model.JobDetailViewModel;

import org.json.JSONArray;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.jobdetail.JobDetailFragment;
import shell.AppHost;

/** A job the user may not see (no member of its layout, not its requester or owner, no administrator): opened from a notification, its detail closes with the no-permission message. */
@RunWith(RobolectricTestRunner.class)
public class JobAccessTest {
    private static AppHost host;

    @BeforeClass
    public static void setUp() throws Exception {
        host = AppHost.start();
    }

    @AfterClass
    public static void tearDown() {
        host.stop();
    }

    @Test
    public void jobTheUserMayNotSeeClosesWithItsMessage() throws Exception {
        String id = null;
        JSONArray jobs = host.rest("GET", "job?index=0&range=100&filter=%5B%5D").getJSONArray("job_list");
        for (int i = 0; i < jobs.length(); i++) {
            if (jobs.getJSONObject(i).getString("title").equals("Order 3 monitors")) id = jobs.getJSONObject(i).getString("id");
        }
        // On another device the user is moved to the Member profile: purchases' layout lists only the Agent role.
        host.rest("POST", "user/1000?profile=802&roles=%5B%22901%22%5D&teams=%5B%22701%22%5D");
        MainActivity main = host.launch();
        main.showPrompt("60001", id, true);
        AppHost.await("the message", () -> ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(R.string.no_permission), ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message)).getText().toString());
        AppHost.await("the screen to close", () -> main.getSupportFragmentManager().findFragmentByTag(JobDetailFragment.getFragmentTag()) == null);
    }

    /** A job of an org that does not exist: the server's answer shows its message, and the detail's load still comes to an end. */
    @Test
    public void jobOfAnOrgThatDoesNotExistEndsItsLoad() throws Exception {
        MainActivity main = host.launch();
        main.showPrompt("99999", "8113", true);
        AppHost.await("the detail", () -> main.getSupportFragmentManager().findFragmentByTag(JobDetailFragment.getFragmentTag()) != null
                && main.getSupportFragmentManager().findFragmentByTag(JobDetailFragment.getFragmentTag()).getView() != null);
        JobDetailViewModel model = new ViewModelProvider(main.getSupportFragmentManager().findFragmentByTag(JobDetailFragment.getFragmentTag())).get(JobDetailViewModel.class);
        AppHost.await("the message", () -> ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(R.string.organization_not_found), ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message)).getText().toString());
        AppHost.await("the load to end", () -> !model.isLoadingObservable().get());
        // The handled answer takes the app back to its portal, which builds the home screen anew: the run lets that settle.
        int[] after = {0};
        AppHost.await("the home screen anew", () -> main.isDestroyed() && ++after[0] > 100);
    }
}
