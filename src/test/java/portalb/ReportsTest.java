package portalb;

import static portalb.Launch.await;
import static portalb.Launch.frame;
import static portalb.Launch.tab;

import android.view.View;

import app.blueprint.ReportFragment;

import com.zoho.zohoflow.MainActivity;
import com.zoho.zohoflow.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shell.AppHost;

/** The reports tab of the home screen, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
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

    /** The reports tab lists the org's reports by folder; a tap on one opens its chart. */
    @Test
    public void reportsTabListsReportsAndOpensAChart() throws Exception {
        MainActivity home = host.launch();

        tab(home, R.id.nav_reports);
        ((View) await(home, "Blueprint reports").getParent()).performClick();
        ((View) await(home, "Helpdesk usage").getParent()).performClick();
        AppHost.await("the report", () -> frame() && home.getSupportFragmentManager().findFragmentById(R.id.detail_container) instanceof ReportFragment);
    }
}
