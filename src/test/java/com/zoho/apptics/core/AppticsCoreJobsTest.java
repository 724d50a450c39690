/*
 * Drives the analytics SDK core's managers through its shared graph against a local analytics
 * server, and counts the server's calls per path to see what was uploaded. Each test sets the
 * device tracking state (1, 2 or 3) first, then calls suspend functions through run, which blocks
 * until they finish. Setup clears the last sync times and gives the shadow connectivity service an
 * internet-capable Wi-Fi network; teardown stops the server and clears its URL property. The graph
 * outlives each test, so stored data other than the two cleared times can carry from one test to
 * the next.
 */
package com.zoho.apptics.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.zoho.apptics.core.di.AppticsCoreGraph;
import com.zoho.apptics.core.engage.AppticsEngagement;
import com.zoho.apptics.core.engage.AppticsEngagementType;
import com.zoho.apptics.core.engage.EngagementManager;
import com.zoho.apptics.core.user.AppticsUserInfo;
import com.zoho.apptics.core.user.AppticsUserManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.List;

import analytics.AnalyticsServer;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** The SDK core's jobs against the analytics stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppticsCoreJobsTest {
    private AnalyticsServer server;

    @Before
    public void start() throws Exception {
        // Port 0 picks a free port, and the server's URL is handed to the SDK through the
        // apptics.url system property.
        server = AnalyticsServer.start(0);
        System.setProperty("apptics.url", server.url());
        // The SDK's graph is built once a process and keeps the first test's context.
        if (!AppticsCoreGraph.INSTANCE.isAppContextInitialized()) {
            AppticsCoreGraph.INSTANCE.setAppContext(RuntimeEnvironment.getApplication());
        }
        Context app = AppticsCoreGraph.INSTANCE.getAppContext();
        // Removes both stored sync times so each test starts with no recorded last sync.
        AppticsCoreGraph.INSTANCE.getCorePreference().edit().remove("lastExceptionsSyncedTime").remove("lastEngagementSyncedTime").commit();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Registers the capabilities on the active network, so connectivity checks see a Wi-Fi
        // link with internet.
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @After
    public void stop() {
        server.stop();
        // Clearing the property keeps a later test from pointing the SDK at this stopped server.
        System.clearProperty("apptics.url");
    }

    /**
     * Bridges a Kotlin suspend lambda into Java: runBlocking with an empty context blocks the
     * calling thread until the lambda finishes and returns its result, and the lambda passes its
     * continuation c on to the suspend call.
     */
    private static Object run(kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Object>, Object> block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    /**
     * A minimal engagement of type EVENT with a fixed size of 10, whose JSON carries the given id
     * under the key event.
     */
    private static AppticsEngagement event(long id) {
        return new AppticsEngagement() {
            public AppticsEngagementType type() { return AppticsEngagementType.EVENT; }
            public int size() { return 10; }
            public JSONObject toJson() {
                try {
                    return new JSONObject().put("event", id);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };
    }

    // Without crash consent (state 2: usage only) a crash is neither stored nor sent; without
    // usage consent (state 3: crashes only) events are not kept.
    @Test
    public void consentGatesCrashesAndEvents() throws Exception {
        AppticsCoreGraph.INSTANCE.getAppticsDeviceTrackingState().setTrackingState(2);
        JSONObject crash = new JSONObject().put("message", "boom").put("errortype", "native");
        run((s, c) -> AppticsCoreGraph.INSTANCE.getExceptionManager().recordException(crash, false, true, false, c));
        assertFalse(AppticsCoreGraph.INSTANCE.getExceptionManager().isExceptionTrackingEnabled());
        // No /hsdk/ call may reach the server after a crash recorded under state 2.
        assertTrue(server.calls("/hsdk/").isEmpty());

        AppticsCoreGraph.INSTANCE.getAppticsDeviceTrackingState().setTrackingState(3);
        EngagementManager engagements = AppticsCoreGraph.INSTANCE.getEngagementManager();
        engagements.trackEngagement(event(7L));
        engagements.reset();
        // The 300 ms pause leaves time for any asynchronous tracking work to finish;
        // flushEngagements must then report false, which the test takes as no event having been
        // kept.
        Thread.sleep(300);
        assertFalse((Boolean) run((s, c) -> engagements.flushEngagements(c)));
    }

    // A user identified after sign-in is registered with the server, and a non-fatal recorded
    // afterwards is uploaded with that user on the next sync.
    @Test
    public void identifiedUserAndNonFatalAreUploaded() throws Exception {
        // State 1 is the state under which both the user and the non-fatal are expected to be
        // uploaded here.
        AppticsCoreGraph.INSTANCE.getAppticsDeviceTrackingState().setTrackingState(1);
        AppticsUserManager users = AppticsCoreGraph.INSTANCE.getAppticsUserManager();
        // addUser must cause exactly one registerstatus call, and getCurrentUser must then return
        // the id user-1 that the server handed out.
        run((s, c) -> users.addUser("someone@example.com", null, c));
        assertEquals(1, server.calls("/sdk/api/apptics/v1/user/registerstatus").size());
        AppticsUserInfo user = (AppticsUserInfo) run((s, c) -> users.getCurrentUser(c));
        assertEquals("user-1", user.getAppticsUserId());

        AppticsCoreGraph.INSTANCE.getExceptionManager().updateConfig(new JSONObject().put("message", "oops").put("errortype", "native"));
        // Flushes up to 50 times, 100 ms apart (about 5 seconds in all), stopping as soon as
        // flushExceptions reports true.
        for (int i = 0; i < 50 && !(Boolean) run((s, c) -> AppticsCoreGraph.INSTANCE.getExceptionManager().flushExceptions(c)); i++) {
            Thread.sleep(100);
        }
        // syncCrashes must send exactly one non-fatal, and its query must carry the registered
        // user's id.
        run((s, c) -> AppticsCoreGraph.INSTANCE.getExceptionManager().syncCrashes(c));
        List<AnalyticsServer.Call> calls = server.calls("/hsdk/apptics/v1/exception/nonfatal");
        assertEquals(1, calls.size());
        assertTrue(calls.get(0).query.contains("userid=user-1"));
    }

    // A crash whose upload failed is kept and goes out with the next crash sync.
    @Test
    public void failedCrashUploadIsRetried() throws Exception {
        AppticsCoreGraph.INSTANCE.getAppticsDeviceTrackingState().setTrackingState(1);
        JSONObject crash = new JSONObject().put("message", "boom").put("errortype", "native");
        run((s, c) -> AppticsCoreGraph.INSTANCE.getExceptionManager().recordException(crash, false, true, false, c));
        // failNext(1) makes the server fail its next request, so the second crash's upload fails
        // and that crash stays stored, which the true from flushExceptions below shows.
        server.failNext(1);
        run((s, c) -> AppticsCoreGraph.INSTANCE.getExceptionManager().recordException(crash, false, true, false, c));
        assertTrue((Boolean) run((s, c) -> AppticsCoreGraph.INSTANCE.getExceptionManager().flushExceptions(c)));
        // sent counts every fatal upload made so far, including those from earlier tests, so only
        // the difference is checked.
        int sent = server.calls("/hsdk/apptics/v1/exception/fatal").size();
        // The last sync time is cleared again before clearExceptions; exactly one more fatal
        // upload must follow, and afterwards flushExceptions reports false.
        AppticsCoreGraph.INSTANCE.getCorePreference().edit().remove("lastExceptionsSyncedTime").commit();
        run((s, c) -> AppticsCoreGraph.INSTANCE.getExceptionManager().clearExceptions(c));
        assertEquals(sent + 1, server.calls("/hsdk/apptics/v1/exception/fatal").size());
        assertFalse((Boolean) run((s, c) -> AppticsCoreGraph.INSTANCE.getExceptionManager().flushExceptions(c)));
    }

    // A changed consent is sent to the server with the next tracking state load, and only once.
    @Test
    public void changedConsentIsSent() throws Exception {
        AppticsCoreGraph.INSTANCE.getAppticsDeviceTrackingState().setTrackingState(1);
        // The device is fetched under state 1; the state then changes to 3 and is loaded twice,
        // and only one updateconsent call, carrying devicestatus=3, may reach the server.
        run((s, c) -> AppticsCoreGraph.INSTANCE.getAppticsDeviceManager().fetchDevice(c));
        AppticsCoreGraph.INSTANCE.getAppticsDeviceTrackingState().setTrackingState(3);
        run((s, c) -> AppticsCoreGraph.INSTANCE.getAppticsDeviceTrackingState().loadTrackingState(c));
        run((s, c) -> AppticsCoreGraph.INSTANCE.getAppticsDeviceTrackingState().loadTrackingState(c));
        List<AnalyticsServer.Call> calls = server.calls("/sdk/api/apptics/v1_1/device/updateconsent");
        assertEquals(1, calls.size());
        assertTrue(calls.get(0).query.contains("devicestatus=3"));
    }
}
