package detail;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.zoho.zohoflow.MainActivity;
import com.zoho.zohoflow.R;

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
}
