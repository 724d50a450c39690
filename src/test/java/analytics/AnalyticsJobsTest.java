package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import app.jobdetail.JobDetailFragment;
import app.res.R;
import app.util2.AppticsTracker;
import app.util2.PrefsHelper;

import com.zoho.apptics.common.AppticsSettings;
import com.zoho.apptics.common.AppticsTrackingState;
import com.zoho.apptics.common.AppticsUser;
import com.zoho.apptics.ui.AppticsAnalyticsSettingsActivity;
import com.zoho.zohoflow.MainActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import shell.AppHost;
import signin.SignInServer;

/** The analytics jobs, each from the app's start: the SDK against the analytics stand-in. */
@RunWith(FreshProcess.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnalyticsJobsTest {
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

    private List<analytics.AnalyticsServer.Call> calls(String path) {
        return host.analytics.calls(path);
    }

    private void awaitCall(String path) throws InterruptedException {
        AppHost.await(path, () -> !calls(path).isEmpty());
    }

    /** Waits until the server holds a call to the path whose body, as the server reads it, holds the text. */
    private void awaitBody(String path, String text) throws InterruptedException {
        String secret = RuntimeEnvironment.getApplication().getString(com.zoho.apptics.core.R.string.apptics_client_secret);
        AppHost.await(text + " at " + path, () -> calls(path).stream().anyMatch(call -> {
            try {
                return call.open(secret).contains(text);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
    }

    /** The app goes to the background and comes back: the SDK's next start. */
    static void nextStart(Activity home) throws InterruptedException {
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(home);
        in.callActivityOnStop(home);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Thread.sleep(1000);
        in.callActivityOnRestart(home);
        in.callActivityOnStart(home);
        in.callActivityOnResume(home);
        ShadowLooper.idleMainLooper();
    }

    /** The screen in front (the app may have recreated it). */
    private static Activity resumed() {
        return ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next();
    }

    private static void crashOnAThread() throws InterruptedException {
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("worker failed");
        });
        worker.start();
        worker.join();
    }

    // The SDK that the application starts gets its token and module updates once the first screen shows;
    // the user who signed in becomes the SDK's user and is registered with the server.
    @Test
    public void sdkStartsWithTheAppAndIdentifiesTheUser() throws Exception {
        AppticsTracker.setTrackingState(false, true, true);
        host.launch();
        awaitCall("/sdk/api/apptics/v2/getupdates");
        assertEquals("Bearer " + host.analytics.token(), calls("/sdk/api/apptics/v2/getupdates").get(0).header("Authorization"));
        awaitCall("/sdk/api/apptics/v1/user/registerstatus");
        assertEquals(SignInServer.EMAIL, AppticsUser.INSTANCE.getCurrentUser());
    }

    // The home screen's tab event, and a crash on a worker thread, reach the server when the app comes back
    // from the background.
    @Test
    public void eventsAndUncaughtCrashAreUploadedAtNextStart() throws Exception {
        AppticsTracker.setTrackingState(false, true, true);
        MainActivity home = host.launch();
        crashOnAThread();
        nextStart(home);
        awaitBody("/sdk/api/apptics/v2/engagement/add", "\"group\":\"Modules_Usage\"");
        awaitBody("/hsdk/apptics/v1/exception/fatal", "worker failed");
    }

    // Without crash consent the crash is offered in a popup at the next start; Send uploads it.
    @Test
    public void lastSessionCrashPopupSendsTheCrash() throws Exception {
        AppticsTracker.setTrackingState(false, true, false);
        MainActivity home = host.launch();
        crashOnAThread();
        nextStart(home);
        AlertDialog popup = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
            if (dialog.isShowing() && title != null && "Jobs crashed last time".contentEquals(title.getText())) popup = (AlertDialog) dialog;
        }
        assertTrue(popup != null);
        assertEquals("Send a report of the crash?", ((TextView) popup.findViewById(android.R.id.message)).getText().toString());
        AppHost.screenshot(popup.getWindow().getDecorView(), "crash-popup");
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitBody("/hsdk/apptics/v1/exception/fatal", "worker failed");
    }

    // A malformed gallery restriction for the org the user picks is reported as a non-fatal and
    // uploaded at a next start (the SDK sends exceptions at most every 15 s, and the first next
    // start may send crashes).
    @Test
    public void nonFatalIsUploadedAtNextStart() throws Exception {
        AppticsTracker.setTrackingState(false, true, true);
        host.analytics.setUpdates(galleryRestrictions("{\"60001\":\"801\"}"));
        host.launch().onPortalSelected("60001");
        ShadowLooper.idleMainLooper();
        nextStart(resumed());
        Thread.sleep(15000);
        nextStart(resumed());
        awaitBody("/hsdk/apptics/v1/exception/nonfatal", "RemoteConfigurationUtil");
    }

    // The server's gallery restriction for the signed-in user's profile in their org leaves the file picker
    // without the device's gallery: no image strip, and its options without the gallery's.
    @Test
    public void galleryRestrictionsComeFromRemoteConfig() throws Exception {
        AppticsTracker.setTrackingState(false, true, true);
        host.analytics.setUpdates(galleryRestrictions("{\"60001\":[\"801\"]}"));
        String id = host.rest("POST", "job?serviceId=3001&title=Leaking%20tap").getString("id");
        MainActivity home = host.launch();
        AppHost.await("the restriction", () -> !PrefsHelper.getBooleanPrefWithDefault("can_show_all_file_chooser_options", true));
        home.openJobDetails("60001", id, home.findViewById(R.id.bottom_navigation));
        Fragment[] detail = new Fragment[1];
        AppHost.await("the job detail", () -> (detail[0] = home.getSupportFragmentManager().findFragmentByTag(JobDetailFragment.getFragmentTag())) != null
                && detail[0].getView() != null);
        DialogFragment[] picker = new DialogFragment[1];
        // The attach button does nothing until the job's detail and its permissions have loaded.
        AppHost.await("the file picker", () -> {
            home.getSupportFragmentManager().executePendingTransactions();
            if ((picker[0] = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("FileChooser")) == null) ((JobDetailFragment) detail[0]).onExtensionClick();
            return picker[0] != null && picker[0].getView() != null;
        });
        RecyclerView options = picker[0].requireView().findViewById(R.id.file_type_grid);
        AppHost.await("the picker's options", () -> options.getAdapter() != null);
        assertEquals(4, options.getAdapter().getItemCount());
        assertEquals(1, options.getAdapter().getItemViewType(0));
        assertNull(((RecyclerView) picker[0].requireView().findViewById(R.id.gallery_list)).getAdapter());
        AppHost.screenshot(picker[0].getDialog().getWindow().getDecorView(), "restricted-file-picker");
    }

    // The update the server announces is offered over the home screen; Remind me later is recorded with the
    // device's network status (Wi-Fi) and sent once the user leaves the app and comes back.
    @Test
    public void updateAlertShowsOnHome() throws Exception {
        AppticsTracker.setTrackingState(false, true, true);
        host.analytics.setUpdates("{\"appupdate\":{\"updateid\":\"u1\",\"currentversion\":\"9.0\",\"features\":\"Faster\","
                + "\"updatenowtext\":\"Update\",\"remindmelatertext\":\"Later\",\"option\":\"1\",\"alerttype\":1}}");
        MainActivity home = host.launch();
        AppHost.await("the update alert", () -> home.getSupportFragmentManager().findFragmentByTag("appUpdateAlert") != null);
        DialogFragment alert = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("appUpdateAlert");
        AppHost.await("the alert's buttons", () -> alert.getDialog() != null
                && alert.getDialog().findViewById(com.zoho.apptics.appupdates.R.Ids.remindMeLaterButton) != null);
        alert.getDialog().findViewById(com.zoho.apptics.appupdates.R.Ids.remindMeLaterButton).performClick();
        AppHost.await("the alert to close", () -> !alert.isAdded());
        nextStart(home);
        String secret = RuntimeEnvironment.getApplication().getString(com.zoho.apptics.core.R.string.apptics_client_secret);
        JSONObject[] stat = new JSONObject[1];
        AppHost.await("the update stat", () -> calls("/sdk/api/apptics/v2/engagement/add").stream().anyMatch(call -> {
            try {
                return (stat[0] = new JSONObject(call.open(secret)).getJSONObject("appupdates").getJSONArray("popup").getJSONObject(0)) != null;
            } catch (Exception e) {
                return false;
            }
        }));
        assertEquals("remind_later_clicked", stat[0].getString("action"));
        assertEquals(1, stat[0].getInt("networkstatus"));
    }

    // Switching usage statistics off on the SDK's own settings screen (the manifest's, nothing in the app opens it) stops usage tracking.
    @Test
    public void sdkSettingsScreenSwitchesUsageOff() throws Exception {
        AppticsTracker.setTrackingState(false, true, true);
        MainActivity home = host.launch();
        home.startActivity(new Intent(home, AppticsAnalyticsSettingsActivity.class));
        Activity settings = AppHost.follow(home, AppticsAnalyticsSettingsActivity.class).get();
        settings.findViewById(com.zoho.apptics.core.R.id.usageTrackingSwitch).performClick();
        assertEquals(AppticsTrackingState.ONLY_CRASH_TRACKING_WITH_PII, AppticsSettings.instance.getTrackingState());
    }

    // With no tracking stored, switching usage on at the SDK's settings screen stores usage tracking.
    @Test
    public void sdkSettingsScreenSwitchesUsageOnFromNoTracking() throws Exception {
        AppticsTracker.setTrackingState(false, false, false);
        MainActivity home = host.launch();
        home.startActivity(new Intent(home, AppticsAnalyticsSettingsActivity.class));
        Activity settings = AppHost.follow(home, AppticsAnalyticsSettingsActivity.class).get();
        settings.findViewById(com.zoho.apptics.core.R.id.usageTrackingSwitch).performClick();
        assertEquals(AppticsTrackingState.ONLY_USAGE_TRACKING_WITH_PII, AppticsSettings.instance.getTrackingState());
    }

    private static String galleryRestrictions(String value) throws Exception {
        org.json.JSONObject param = new org.json.JSONObject().put("paramid", 1).put("paramname", "gallery_restrictions")
                .put("defaultvalue", value).put("conditions", new org.json.JSONArray());
        return new org.json.JSONObject().put("remoteconfig", new org.json.JSONObject()
                .put("all_condition", new org.json.JSONArray()).put("all_parameter", new org.json.JSONArray().put(param))).toString();
    }
}
