/*
 * Checks that the older SDK's SyncWork worker, built by hand and run off the main thread, uploads
 * a feedback report that the core SDK has queued but not sent. setUp starts the app host and gives
 * the shadow connectivity manager a Wi-Fi network with internet. The test launches the app and
 * waits until the fake server has seen /device/add. It then queues a feedback report through
 * FeedbackManagerImpl and runs doWork, checking both the success result and an /addfeedback call.
 * sent matches the recorded calls by path suffix.
 */
package analyticsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.zoho.apptics.core.di.AppticsCoreGraph;
import com.zoho.apptics.core.feedback.FeedbackManagerImpl;
import com.zoho.zanalytics.SyncWork;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

import java.util.concurrent.Executors;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import shell.AppHost;

/** The older SDK's sync worker (nothing enqueues it), run as WorkManager would run it. */
@RunWith(RobolectricTestRunner.class)
public class OlderSyncWorkTest {
    /**
     * Assigned in setUp and stopped in tearDown, one host per test.
     */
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

    /**
     * True once any call the fake analytics server recorded has a path ending in the given suffix,
     * whatever prefix comes before it.
     */
    private boolean sent(String path) {
        return host.analytics.calls().stream().anyMatch(call -> call.path.endsWith(path));
    }

    // A feedback report the SDK still holds unsent reaches the server when the worker runs.
    @Test
    public void workerSendsPendingFeedback() throws Exception {
        host.launch();
        // The device registration is awaited before any feedback is queued.
        AppHost.await("the device at the server", () -> sent("/device/add"));
        FeedbackManagerImpl feedback = (FeedbackManagerImpl) AppticsCoreGraph.INSTANCE.getFeedbackManager();
        // addFeedback is a suspend function, so it is called through runBlocking on the IO
        // dispatcher with the continuation c as its last argument; runBlocking returns only after
        // the call completes, so the report is queued before the worker runs.
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> feedback.addFeedback(
                "{\"feedback\":\"The list is slow\"}", null, null, null, null, new ArrayList<>(), c));

        // The parameters are built by hand: a random id, no input data, no tags, run attempt 0,
        // and an executor that runs each task on the calling thread; the trailing services are
        // left null.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        // WorkManager runs the worker on a background thread.
        ListenableWorker.Result result = Executors.newSingleThreadExecutor()
                .submit(() -> new SyncWork(RuntimeEnvironment.getApplication(), params).doWork()).get();
        // Result.success() compares equal to the worker's success result, so a retry or failure
        // result fails this check.
        assertEquals(ListenableWorker.Result.success(), result);
        assertTrue(sent("/addfeedback"));
    }
}
