/*
 * Points the analytics SDK at a local AnalyticsServer and checks three things through the SDK's
 * own entry points: a non-fatal logged without crash consent uploads nothing, a crash record built
 * from an exception keeps its message, cause chain and properties, and an update alert fed in as
 * server config shows over a plain activity but not again once ignored. Each test gets a fresh
 * server and network setup from start, and stop undoes both, so no test sees another's calls or
 * address.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics.AnalyticsTracker;

import com.zoho.apptics.appupdates.AppticsInAppUpdates;
import com.zoho.apptics.common.AppticsSettings;
import com.zoho.apptics.common.AppticsTrackingState;
import com.zoho.apptics.core.di.AppticsCoreGraph;
import com.zoho.apptics.crash.StackTrace;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** The app's events and non-fatals through the analytics top layer, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTopJobsTest {
    private AnalyticsServer server;

    @Before
    public void start() throws Exception {
        // Port 0 lets the server take any free port, so url() must be read after start to learn
        // the address.
        server = AnalyticsServer.start(0);
        // The address sits in a system property for the whole test; stop clears it again so it
        // cannot leak into a later test.
        System.setProperty("apptics.url", server.url());
        Application app = RuntimeEnvironment.getApplication();
        // Set before the tests reach the graph's exception manager and lifecycle dispatcher below.
        AppticsCoreGraph.INSTANCE.setAppContext(app);
        // The shadowed ConnectivityManager is made to report its active network as Wi-Fi with
        // internet capability, so the device looks online.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @After
    public void stop() {
        // The server stops first and the property is cleared after, mirroring the order start set
        // them up in.
        server.stop();
        System.clearProperty("apptics.url");
    }

    /**
     * runBlocking with an empty context runs the suspend block on the calling thread until it
     * finishes and returns its result, which lets Java call a suspend function such as syncCrashes
     * by passing the continuation c through.
     */
    private static Object run(kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Object>, Object> block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    /**
     * Counts recorded calls whose path contains the fragment; "/exception/" matches both a
     * ".../exception/fatal" and a ".../exception/nonfatal" path, so either kind of upload is
     * counted.
     */
    private int uploads(String pathPart) {
        int n = 0;
        for (AnalyticsServer.Call call : server.calls()) {
            if (call.path.contains(pathPart)) n++;
        }
        return n;
    }

    // Without crash consent a non-fatal is not kept, so nothing is sent.
    @Test
    public void nonFatalNeedsCrashConsent() throws Exception {
        // Usage tracking only, so crash consent is absent.
        AppticsSettings.instance.setTrackingState(AppticsTrackingState.ONLY_USAGE_TRACKING_WITH_PII);
        AnalyticsTracker.logNonFatal(new IllegalStateException("broken"));
        // The pause leaves time for any work logNonFatal hands off the calling thread before the
        // sync below runs.
        Thread.sleep(500);
        // Forcing a sync means a kept non-fatal would be sent now; zero exception calls afterwards
        // shows none was kept.
        run((s, c) -> AppticsCoreGraph.INSTANCE.getExceptionManager().syncCrashes(c));
        assertEquals(0, uploads("/exception/"));
    }

    // A crash record holds the message as its issue, the stack trace with its causes, and the
    // properties given.
    @Test
    public void crashRecordHoldsIssueTraceAndProperties() throws Exception {
        // The outer exception carries an inner cause, so the record's trace must reach past the
        // first exception.
        Exception e = new IllegalStateException("outer", new IllegalArgumentException("inner"));
        JSONObject record = StackTrace.INSTANCE.buildThrowableJson(e, new JSONObject().put("ClassName", "Screen"));
        assertEquals("outer", record.getString("issuename"));
        // The trace text holds the cause's "Caused by" line with its class and message.
        assertTrue(record.getString("message").contains("Caused by: java.lang.IllegalArgumentException: inner"));
        assertEquals("Screen", record.getJSONObject("customproperties").getString("ClassName"));
    }

    // The update alert of the server's config is shown over the current screen, and not again for
    // an update the user ignored.
    @Test
    public void updateAlertShowsUntilIgnored() throws Exception {
        // The theme is set before setup, which drives the activity through creation to resumed, so
        // the activity is themed from its first view.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light);
        AppCompatActivity activity = controller.setup().get();
        // The resumed activity is handed to the SDK's lifecycle dispatcher, giving it a current
        // screen to show the alert over.
        AppticsCoreGraph.INSTANCE.getLifeCycleDispatcher().init(activity);
        JSONObject update = new JSONObject().put("updateid", "u1").put("currentversion", "2.0")
                .put("features", "Faster").put("updatenowtext", "Update").put("option", "1").put("alerttype", 3);
        AppticsInAppUpdates.INSTANCE.onUpdateConfig(update);
        // Idling the main looper runs the posted fragment work, so the tag lookup sees the alert.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("appUpdateAlert"));

        // Flag 1 is the inclusive pop, removing the "appUpdateAlert" entry along with anything
        // above it.
        activity.getSupportFragmentManager().popBackStackImmediate("appUpdateAlert", 1);
        AppticsInAppUpdates.INSTANCE.ignoreUpdate();
        // The update is marked ignored and the alert closed before the same config, with the same
        // update id, is fed in again.
        AppticsInAppUpdates.INSTANCE.onAlertClosed();
        AppticsInAppUpdates.INSTANCE.onUpdateConfig(update);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("appUpdateAlert"));
    }

}
