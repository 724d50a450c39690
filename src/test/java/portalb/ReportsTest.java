/*
 * Checks the reports tab: its folder list, then a report's chart. The test opens the "Blueprint
 * reports" folder until "Jobs by stage" shows, and checks that the empty-state text is absent and
 * that the folder's arrow has been laid out. It then taps the report and expects a ReportFragment
 * in the detail container whose WebView loads the chart asset. Once onPageFinished is fired by
 * hand, the evaluated JavaScript must build the chart from the server's report_data for report
 * 4900.
 */
package portalb;

import static portalb.Launch.frame;
import static portalb.Launch.openFolder;
import static portalb.Launch.tab;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;

import app.blueprint.ReportFragment;

import com.zoho.zohoflow.MainActivity;
import com.zoho.zohoflow.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import shell.AppHost;

/** The reports tab of the home screen, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ReportsTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** The reports tab lists the org's reports by folder; a tap on one opens its chart, drawn from the server's counts once the chart page has loaded. */
    @Test
    public void reportsTabListsReportsAndOpensAChart() throws Exception {
        MainActivity home = host.launch();

        tab(home, R.id.nav_reports);
        // openFolder taps the folder up to 20 times, polling 50 times 10 ms after each tap,
        // because the list is delivered twice and each delivery closes the folders again.
        View report = openFolder(home, "Blueprint reports", "Jobs by stage");
        // The no_filters_yet string is the empty-state text; its absence means reports were
        // listed.
        assertNull(Launch.find(home.getWindow().getDecorView(), home.getString(R.string.no_filters_yet))); // the list has reports
        // A height above zero means the arrow was measured and laid out, which relies on the
        // native graphics mode of this class.
        assertTrue(((View) Launch.find(home.getWindow().getDecorView(), "Blueprint reports").getParent()).findViewById(R.id.img_arrow).getHeight() > 0); // the folder's arrow shows
        AppHost.screenshot(home, "reports-list");
        ((View) report.getParent()).performClick();
        AppHost.await("the report", () -> frame() && home.getSupportFragmentManager().findFragmentById(R.id.detail_container) instanceof ReportFragment);
        WebView chart = home.getSupportFragmentManager().findFragmentById(R.id.detail_container).getView().findViewById(R.id.web_view);
        // The exact asset URL must be the last one loaded before the page can be finished by hand.
        AppHost.await("the chart page", () -> frame() && "file:///android_asset/zoho_charts.html".equals(Shadows.shadowOf(chart).getLastLoadedUrl()));
        AppHost.await("the report's name", () -> frame() && Launch.find(home.findViewById(R.id.detail_container), "Jobs by stage") != null);
        AppHost.screenshot(home, "report-chart");
        // Finishes the page with its own loaded URL, which is what makes the fragment evaluate the
        // chart script.
        Shadows.shadowOf(chart).getWebViewClient().onPageFinished(chart, Shadows.shadowOf(chart).getLastLoadedUrl());
        String script = Shadows.shadowOf(chart).getLastEvaluatedJavascript();
        // The script must contain this exact serialized text, so the app has to render the array
        // the same way JSONArray.toString does.
        String bars = host.rest("GET", "reports/4900").getJSONArray("report_data").toString();
        assertTrue(script, script.startsWith("new $ZC.charts(container,") && script.contains(bars));
    }
}
