/*
 * Checks that tapping a job's blueprint row opens the blueprint sheet, and that the sheet's web
 * page is handed the graph, both at first and after the activity is recreated. The job's id is
 * first looked up over the host's REST access. The test then opens the job's detail and waits on
 * its data binding before tapping the owner row. Every wait pairs AppHost.await with Launch.frame,
 * which idles the main looper for 20 ms before the condition is read, so posted fragment work and
 * layout can run. The shadow WebView runs no page, so the test fires onPageFinished itself and
 * reads the javascript URL that the sheet loads in answer.
 */
package portalb;

import static org.junit.Assert.assertTrue;
import static portalb.Launch.frame;

import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import app.databinding.JobDetailBinding4;
import app.jobdetail.JobDetailFragment;

import com.zoho.zohoflow.MainActivity;
import com.zoho.zohoflow.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import shell.AppHost;

/** The blueprint graph of a job, opened from its detail, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class BlueprintGraphTest {
    /**
     * Created fresh for each test by setUp and stopped by tearDown, so no server or app state
     * carries over between tests.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** A tap on the job's blueprint name opens its blueprint, whose page gets the server's stages and transitions with the job's stage, again after the screen turns. */
    @Test
    public void stageOfAJobOpensItsBlueprintGraph() throws Exception {
        // Asks for the first 100 jobs with an empty filter, where "%5B%5D" is the URL-encoded
        // "[]".
        JSONArray jobs = host.rest("GET", "job?index=0&range=100&filter=%5B%5D").getJSONArray("job_list");
        String jobId = null;
        // The last job with this exact title wins; if none matches, jobId stays null and is passed
        // on as null.
        for (int i = 0; i < jobs.length(); i++) if (jobs.getJSONObject(i).getString("title").equals("Printer jams on floor 2")) jobId = jobs.getJSONObject(i).getString("id");
        MainActivity home = host.launch();
        FragmentManager fm = home.getSupportFragmentManager();
        home.openJobDetails("60001", jobId, home.findViewById(R.id.bottom_navigation));
        // Both the fragment and its view must exist, because the binding below is read from the
        // view.
        AppHost.await("the job detail", () -> frame() && fm.findFragmentByTag(JobDetailFragment.getFragmentTag()) != null
                && fm.findFragmentByTag(JobDetailFragment.getFragmentTag()).getView() != null);
        JobDetailBinding4 detail = DataBindingUtil.findBinding(fm.findFragmentByTag(JobDetailFragment.getFragmentTag()).getView());
        // Both the text and a click listener are required, since a tap on a row with no listener
        // yet would do nothing.
        AppHost.await("the job's blueprint", () -> frame() && detail.ownerText.hasOnClickListeners() && detail.ownerText.getText().toString().equals("Helpdesk"));
        detail.ownerText.performClick();

        AppHost.await("the blueprint", () -> frame() && fm.findFragmentByTag("blueprint_preview_fragment_tag") != null
                && fm.findFragmentByTag("blueprint_preview_fragment_tag").getView() != null);
        Fragment blueprint = fm.findFragmentByTag("blueprint_preview_fragment_tag");
        WebView page = blueprint.getView().findViewById(R.id.web_view);
        // The shadow records loaded URLs instead of rendering, which is what lets the test read
        // the graph call.
        ShadowWebView web = Shadows.shadowOf(page);
        AppHost.await("the graph page", () -> frame() && web.getLastLoadedUrl() != null);
        // Fired by hand with the asset URL, because no real page load ever finishes under
        // Robolectric.
        web.getWebViewClient().onPageFinished(page, "file:///android_asset/process.html");
        AppHost.await("the graph", () -> frame() && web.getLastLoadedUrl().startsWith("javascript:setGraphMob("));
        String call = web.getLastLoadedUrl();
        AppHost.screenshot(home, "blueprint-graph");
        // The call must name the stage "In Progress" and the transition "Resolve", and its text
        // must end with ",5001)". The call itself is the failure message, so a failed run shows
        // what was sent.
        assertTrue(call, call.contains("In Progress") && call.contains("Resolve") && call.endsWith(",5001)"));

        // The turned screen builds the sheet anew: its new page loads and is handed the graph too.
        home.recreate();
        // A one-slot array, because the lambda below may only capture effectively final locals but
        // has to hand the found fragment out.
        Fragment[] turned = new Fragment[1];
        AppHost.await("the blueprint on the turned screen", () -> {
            // After recreate the resumed MainActivity is a new instance, so the old home is
            // skipped by identity.
            for (android.app.Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
                if (a instanceof MainActivity && a != home) turned[0] = ((MainActivity) a).getSupportFragmentManager().findFragmentByTag("blueprint_preview_fragment_tag");
            }
            return frame() && turned[0] != null && turned[0].getView() != null;
        });
        WebView again = turned[0].getView().findViewById(R.id.web_view);
        // The recreated sheet has its own WebView, so the same load, finish and call cycle is
        // checked on it.
        AppHost.await("the turned sheet's graph page", () -> frame() && Shadows.shadowOf(again).getLastLoadedUrl() != null);
        Shadows.shadowOf(again).getWebViewClient().onPageFinished(again, "file:///android_asset/process.html");
        AppHost.await("the turned sheet's graph", () -> frame() && Shadows.shadowOf(again).getLastLoadedUrl().startsWith("javascript:setGraphMob("));
    }
}
