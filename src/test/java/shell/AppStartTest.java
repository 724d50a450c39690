package shell;

import static org.junit.Assert.assertFalse;

import com.zoho.zohoflow.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The app's start: launcher, sign-in through the stand-in, initial download, home screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void launcherSignsInAndShowsHome() throws Exception {
        MainActivity home = host.launch();
        assertFalse(home.isFinishing());
        // The home screen lists the services of the stand-in's org (read from the store on a worker thread).
        AppHost.await("the org's services", () -> AppHost.shows(home, "IT Request") && AppHost.shows(home, "Purchase"));
        AppHost.screenshot(home, "home");
        // Its All Jobs tab lists the seeded jobs.
        home.findViewById(app.R.id.nav_all_jobs).performClick();
        AppHost.await("the seeded jobs", () -> AppHost.shows(home, "Printer jams on floor 2"));
        AppHost.screenshot(home, "home-jobs");
    }
}
