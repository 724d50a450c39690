package analyticsb;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zanalytics.AppticsCrossPromotionActivity;
import com.zoho.zanalytics.R;
import com.zoho.zohoflow.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import shell.AppHost;

/**
 * The older SDK's cross-promotion screen, opened as its manifest entry lets the app open it
 * (nothing in the app starts it): the apps come from the server's module updates.
 */
@RunWith(RobolectricTestRunner.class)
public class CrossPromotionTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    // The promoted app of the server's config is listed; a tap on an app not installed opens its
    // store page.
    @Test
    public void listsTheServerAppsAndOpensTheStore() throws Exception {
        host.analytics.setUpdates("{\"crosspromo\":{\"apps\":[{\"appid\":\"a1\",\"appname\":\"Notes\","
                + "\"packagename\":\"org.example.notes\",\"iconurl\":\"\"}]}}");
        MainActivity home = host.launch();
        home.startActivity(new Intent(home, AppticsCrossPromotionActivity.class));
        AppticsCrossPromotionActivity screen = AppHost.follow(home, AppticsCrossPromotionActivity.class).get();
        RecyclerView list = screen.findViewById(R.id.apps_list);
        AppHost.await("the promoted app", () -> AppHost.shows(screen, "Notes"));

        list.getChildAt(0).performClick();
        Intent store = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=org.example.notes", store.getDataString());
    }
}
