/*
 * Launches the home screen inside the class's shared AppHost and taps the all-jobs tab. It then
 * polls the host's recorded REST tracking calls until one of kind orgbasedtracking names
 * ALL_JOBS_CLICKED as its clicked item. It checks that this call carries org id 60001 and the
 * Professional plan. The host is started once before the test and stopped after it.
 */
package common;

import static org.junit.Assert.assertEquals;

import com.zoho.zohoflow.MainActivity;
import com.zoho.zohoflow.R;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shell.AppHost;

/** A tap on a home tab is reported to the server's org usage tracking with the org, its plan (the seeded org's) and the item. */
@RunWith(RobolectricTestRunner.class)
public class CommonUsageTrackingTest {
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
    public void tabTapIsTracked() throws Exception {
        MainActivity home = host.launch();
        home.findViewById(R.id.nav_all_jobs).performClick();
        // A one-element array lets the polling lambda store the match, since a local that a lambda
        // captures must be effectively final.
        JSONObject[] call = new JSONObject[1];
        // Tracking arrives after the click, so the test polls; when several calls match, the loop
        // keeps the last one.
        AppHost.await("the tracking call", () -> {
            for (JSONObject t : host.rest.tracked()) {
                if ("orgbasedtracking".equals(t.optString("kind")) && "ALL_JOBS_CLICKED".equals(t.optJSONObject("params").optString("itemclicked"))) call[0] = t;
            }
            return call[0] != null;
        });
        JSONObject params = call[0].getJSONObject("params");
        assertEquals("60001", params.getString("portalId"));
        assertEquals("Professional", params.getString("plan"));
    }
}
