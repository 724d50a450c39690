package portalb;

import static org.junit.Assert.assertTrue;
import static portalb.Launch.frame;
import static portalb.Launch.openFolder;
import static portalb.Launch.tab;

import android.view.View;
import android.webkit.WebView;

import app.blueprint.BlueprintUsageFragment;

import com.zoho.zohoflow.MainActivity;
import com.zoho.zohoflow.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import shell.AppHost;

/** The blueprint usage report of the reports tab, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class UsageReportTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** A tap on a blueprint usage report opens it; its page gets the blueprint's graph and the server's counts by stage. */
    @Test
    public void usageReportOpensWithItsBlueprintGraph() throws Exception {
        MainActivity home = host.launch();

        tab(home, R.id.nav_reports);
        ((View) openFolder(home, "Blueprint reports", "Blueprint usage report").getParent()).performClick();
        AppHost.await("the usage report", () -> frame() && home.getSupportFragmentManager().findFragmentById(R.id.detail_container) instanceof BlueprintUsageFragment
                && home.getSupportFragmentManager().findFragmentById(R.id.detail_container).getView() != null);
        BlueprintUsageFragment report = (BlueprintUsageFragment) home.getSupportFragmentManager().findFragmentById(R.id.detail_container);
        WebView page = report.getMReportFragmentBinding().webView;
        ShadowWebView web = Shadows.shadowOf(page);
        web.getWebViewClient().onPageFinished(page, web.getLastLoadedUrl());
        AppHost.await("the graph", () -> frame() && web.getLastEvaluatedJavascript() != null);
        String script = web.getLastEvaluatedJavascript();
        String id = report.getArguments().getString("report_id");
        String stage = host.rest("GET", "blueprint/" + id).getJSONArray("status_details").getJSONObject(0).getString("name");
        JSONObject count = host.rest("GET", "reports/" + id).getJSONArray("report_data").getJSONObject(0);
        assertTrue(script, script.startsWith("setGraphMob(") && script.contains(stage)
                && script.contains(JSONObject.quote(count.getString("plot_column")) + ":" + JSONObject.quote(count.getString("count"))) && script.endsWith(", true );"));
        assertTrue(AppHost.shows(home, "Blueprint usage report"));
    }
}
