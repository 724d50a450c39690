/*
 * Runs under FreshProcess so that the analytics SDK starts anew. The test drives a job transition
 * through its form, then checks the rating prompt that follows and the record its Later button
 * sends. setUp makes the device report Wi-Fi with internet and charging, marks the app as
 * installed from the store, and registers a store activity for the app's details page. The test
 * feeds the criteria through the fake analytics server, waits until the SDK has saved them, finds
 * the job by title over REST, opens its detail and walks the transition and its form. After Later,
 * the engagement upload is opened with the client secret and its rateus entry is checked. editText
 * finds the form's first text field.
 */
package analytics;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.BatteryManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.util2.AppticsTracker;

import com.zoho.zohoflow.MainActivity;
import com.zoho.zohoflow.R;
import app.jobdetail.JobDetailFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import shell.AppHost;

/** The in-app rating prompt that a job transition brings up once the server's criteria are met. */
@RunWith(FreshProcess.class)
public class RatingPromptTest {
    /**
     * Started in setUp and stopped in tearDown; because FreshProcess gives each test its own class
     * loader, the SDK's static state also starts over with it.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        Context app = RuntimeEnvironment.getApplication();
        // The shadow connectivity manager reports Wi-Fi with internet for the active network; this
        // is the network state behind the networkstatus of 1 asserted at the end.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        // Charging here is what the battery value of 1 in the final record reflects.
        Shadows.shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE)).setIsCharging(true);
        // Installed from the store, which can show the app's page.
        Shadows.shadowOf(app.getPackageManager()).setInstallSourceInfo(app.getPackageName(), "com.android.vending", "com.android.vending");
        // Registering this ResolveInfo for the VIEW intent of the app's store details URL makes
        // that intent resolve in the shadow package manager, as it would with a store app
        // installed.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName())), store);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    // Criteria: one successful transition from the job detail; their anchor is an event the app never
    // sends, so only the call that a transition through its form makes asks for the prompt.
    @Test
    public void transitionBringsUpTheRatingPrompt() throws Exception {
        // Consent is seeded before launch, with the same call and arguments as in
        // PrivacyScreenTest.
        AppticsTracker.setTrackingState(false, true, true);
        // The updates are set before launch so that the fetch after start returns them; the await
        // below waits until the SDK has stored that response under lastNetworkResponse in the
        // inAppRatingsSettings preferences.
        host.analytics.setUpdates("{\"rateus\":{\"criteria\":{\"hitbased\":[{\"criteriaid\":5,"
                + "\"anchorpoint\":{\"eventconf\":{\"group\":\"none\",\"events\":[{\"name\":\"none\"}]}},"
                + "\"eventconf\":[{\"weightage\":1,\"group\":\"Transition_Events\",\"events\":[{\"name\":\"transition_success_from_job_detail\"}]}]}]}}}");
        MainActivity home = host.launch();
        AppHost.await("the criteria", () -> !RuntimeEnvironment.getApplication()
                .getSharedPreferences("inAppRatingsSettings", 0).getString("lastNetworkResponse", "").isEmpty());
        // Job ids come from the server, so the test lists up to 100 jobs over REST and picks the
        // one titled "Printer jams on floor 2"; if titles repeat the last match wins, and if none
        // matches id stays null.
        JSONArray jobs = host.rest("GET", "job?index=0&range=100&filter=%5B%5D").getJSONArray("job_list");
        String id = null;
        for (int i = 0; i < jobs.length(); i++) {
            if (jobs.getJSONObject(i).getString("title").equals("Printer jams on floor 2")) id = jobs.getJSONObject(i).getString("id");
        }
        home.openJobDetails("60001", id, home.findViewById(R.id.bottom_navigation));
        // The detail fragment is found by its tag first, and a separate wait follows for its view
        // and the view with id 7001, which appear later.
        AppHost.await("the job detail", () -> home.getSupportFragmentManager().findFragmentByTag(JobDetailFragment.getFragmentTag()) != null);
        JobDetailFragment detail = (JobDetailFragment) home.getSupportFragmentManager().findFragmentByTag(JobDetailFragment.getFragmentTag());
        // Each of the views with ids 7001 and 7002 is clicked through its parent view, not clicked
        // directly.
        AppHost.await("the transition", () -> detail.getView() != null && detail.requireView().findViewById(7001) != null);
        ((View) detail.requireView().findViewById(7001).getParent()).performClick();
        AppHost.await("the form transition", () -> detail.requireView().findViewById(7002) != null);
        ((View) detail.requireView().findViewById(7002).getParent()).performClick();
        // The form appears as a fragment tagged "during transition"; the wait also needs its view,
        // because editText walks that view.
        AppHost.await("the transition form", () -> home.getSupportFragmentManager().findFragmentByTag("during transition") != null
                && home.getSupportFragmentManager().findFragmentByTag("during transition").getView() != null);
        androidx.fragment.app.Fragment form = home.getSupportFragmentManager().findFragmentByTag("during transition");
        AppHost.await("the form's field", () -> editText(form.requireView()) != null);
        editText(form.requireView()).setText("Rollers replaced");
        // The control that completes the form is reached by reflection: the private mBinding field
        // holds the binding object, whose public titleText field is the view clicked; the prompt
        // is then awaited under the tag appticsrateus.
        java.lang.reflect.Field binding = form.getClass().getDeclaredField("mBinding");
        binding.setAccessible(true);
        Object views = binding.get(form);
        ((View) views.getClass().getField("titleText").get(views)).performClick();
        AppHost.await("the rating prompt", () -> home.getSupportFragmentManager().findFragmentByTag("appticsrateus") != null);

        // Later is recorded with the device's network status (Wi-Fi) and battery status (charging),
        // and sent once the user leaves the app and comes back.
        DialogFragment prompt = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("appticsrateus");
        ((AlertDialog) prompt.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button is Later; the wait ends once the dialog fragment is no longer added.
        AppHost.await("the prompt to close", () -> !prompt.isAdded());
        // Reuses AnalyticsJobsTest's helper to take the home activity through leaving and coming
        // back.
        AnalyticsJobsTest.nextStart(home);
        // The upload bodies are opened with this client secret string resource from the core SDK's
        // resources.
        String secret = RuntimeEnvironment.getApplication().getString(com.zoho.apptics.core.R.string.apptics_client_secret);
        // A one-element array lets the lambda hand the matched record out, since a lambda can only
        // capture effectively final locals.
        JSONObject[] rated = new JSONObject[1];
        // Polls the recorded calls for an /engagement/add path whose opened body has a rateus
        // array, and the assignment keeps its first entry. A body that fails to parse, or that
        // lacks rateus (optJSONArray then returns null and the next call throws), is caught and
        // counts as no match.
        AppHost.await("the rating record", () -> host.analytics.calls().stream().anyMatch(call -> {
            try {
                return call.path.contains("/engagement/add") && (rated[0] = new JSONObject(call.open(secret)).optJSONArray("rateus").getJSONObject(0)) != null;
            } catch (Exception e) {
                return false;
            }
        }));
        // -1 is the popupaction value the test expects for Later; the two values of 1 match the
        // Wi-Fi and charging state set in setUp.
        assertEquals(-1, rated[0].getInt("popupaction"));
        assertEquals(1, rated[0].getInt("networkstatus"));
        assertEquals(1, rated[0].getInt("battery"));
    }

    /**
     * Depth-first search that returns the first EditText, the given view included, or null when
     * the tree has none, which keeps the await above polling.
     */
    private static android.widget.EditText editText(View view) {
        if (view instanceof android.widget.EditText) return (android.widget.EditText) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText found = editText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
