package portalc;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.blueprint.BlueprintUsageFragment;
import app.databinding.AbstractMediaPreviewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zoho.zohoflow.MainActivity;
import com.zoho.zohoflow.R;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import shell.AppHost;

/** The blueprint usage report of the reports tab: its graph and counts, its list and diagram tabs, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class UsageReportModesTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * A tap on a blueprint usage report opens it; its page gets the blueprint's graph and the server's counts by stage.
     * The diagram tab switches the report to transitions on the server and shows their counts; the list tab switches
     * back to stages; a chosen blueprint is saved as the report's filter and its stages are counted.
     */
    @Test
    public void usageReportShowsItsGraphTabsSwitchTheModeAndAChosenBlueprintFiltersIt() throws Exception {
        MainActivity home = host.launch();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_reports);
        ((View) openFolder(home, "Blueprint reports", "Blueprint usage report").getParent()).performClick();
        AppHost.await("the usage report", () -> frame() && usage(home) != null && usage(home).getView() != null);
        BlueprintUsageFragment report = usage(home);
        AbstractMediaPreviewBinding binding = report.getMReportFragmentBinding();
        ShadowWebView web = Shadows.shadowOf(binding.webView);
        web.getWebViewClient().onPageFinished(binding.webView, web.getLastLoadedUrl());
        String id = report.getArguments().getString("report_id");
        AppHost.await("the report by stage", () -> frame() && shows(web, id, true));
        String stage = host.rest("GET", "blueprint/" + id).getJSONArray("status_details").getJSONObject(0).getString("name");
        assertTrue(web.getLastEvaluatedJavascript().startsWith("setGraphMob(") && web.getLastEvaluatedJavascript().contains(stage));
        assertTrue(AppHost.shows(home, "Blueprint usage report"));
        AppHost.screenshot(home, "usage-report");

        binding.footerText.performClick();
        AppHost.await("the report by transition", () -> frame() && shows(web, id, false));
        assertTrue(host.rest("GET", "reports/" + id).getString("plotColumn_type").contains("transition"));

        binding.secondaryText.performClick();
        AppHost.await("the report by stage again", () -> frame() && shows(web, id, true));

        // A blueprint chosen in the picker: the report counts that blueprint's stages.
        View[] row = new View[1];
        AppHost.await("the blueprint picker", () -> {
            androidx.fragment.app.Fragment picker = home.getSupportFragmentManager().findFragmentByTag("dropdown field fragment");
            if (picker == null) binding.blueprintName.performClick();
            return frame() && picker != null && picker.getView() != null && (row[0] = find(picker.getView(), "Purchasing")) != null;
        });
        while (!row[0].hasOnClickListeners()) row[0] = (View) row[0].getParent();
        row[0].performClick();
        AppHost.await("the chosen blueprint's report", () -> frame() && shows(web, id, true) && web.getLastEvaluatedJavascript().contains("\"Requested\":"));
        AppHost.screenshot(home, "usage-report-chosen");
    }

    /** Whether the page's last script draws the server's counts of the report, by stage (true) or by transition. */
    private boolean shows(ShadowWebView web, String id, boolean byStage) {
        String script = web.getLastEvaluatedJavascript();
        if (script == null || !script.endsWith(", " + byStage + " );")) return false;
        try {
            JSONObject count = host.rest("GET", "reports/" + id).getJSONArray("report_data").getJSONObject(0);
            return script.contains(JSONObject.quote(count.getString("plot_column")) + ":" + JSONObject.quote(count.getString("count")));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static BlueprintUsageFragment usage(MainActivity home) {
        Object f = home.getSupportFragmentManager().findFragmentById(R.id.detail_container);
        return f instanceof BlueprintUsageFragment ? (BlueprintUsageFragment) f : null;
    }

    /** Taps the folder until the item shows under it (each delivery of the list shows the folders closed). */
    static View openFolder(MainActivity home, String folder, String item) throws InterruptedException {
        for (int tap = 0; tap < 20; tap++) {
            View[] found = new View[1];
            AppHost.await(folder, () -> frame() && (found[0] = find(home.getWindow().getDecorView(), folder)) != null);
            ((View) found[0].getParent()).performClick();
            for (int i = 0; i < 50; i++) {
                if (frame() && (found[0] = find(home.getWindow().getDecorView(), item)) != null) return found[0];
                Thread.sleep(10);
            }
        }
        throw new AssertionError("\"" + item + "\" never showed under \"" + folder + "\"");
    }

    static boolean frame() {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return true;
    }

    static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
