package portalb;

import static portalb.Launch.await;
import static portalb.Launch.frame;

import androidx.fragment.app.Fragment;

import app.res.ResourceIds;

import com.zoho.zohoflow.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shell.AppHost;

/** The open-source licences, reached from the privacy screen of the settings. */
@RunWith(RobolectricTestRunner.class)
public class LicencesTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** The privacy screen's licences row opens the list of the libraries the app carries. */
    @Test
    public void licencesRowOpensTheLicenceList() throws Exception {
        MainActivity home = host.launch();
        home.showEmpty2();
        AppHost.await("the privacy screen", () -> {
            Fragment f = home.getSupportFragmentManager().findFragmentByTag("PRIVACY_AND_SECURITY_FRAGMENT");
            return frame() && f != null && f.getView() != null;
        });
        home.getSupportFragmentManager().findFragmentByTag("PRIVACY_AND_SECURITY_FRAGMENT").requireView()
                .findViewById(ResourceIds.tv_open_source_licenses).performClick();
        AppHost.await("the licences", () -> frame() && home.getSupportFragmentManager().findFragmentByTag("openSourceLicensesFragment") != null);
        await(home, "Gson");
        await(home, "OkHttp");
    }
}
