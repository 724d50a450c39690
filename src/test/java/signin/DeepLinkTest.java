/*
 * Signs in through AppHost, then fetches the first job from the REST server as a second client and
 * builds a web link to it. It hands that link to the deep-link activity and checks that the
 * MainActivity it starts opens the job's detail fragment with that job's id. A second link names
 * an org the user is not in; the test checks the refusal dialog's text and that the home screen
 * still lists the current org's services after the dialog is dismissed.
 */
package signin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.zoho.zohoflow.MainActivity;
import com.zoho.zohoflow.deepLinking.DeepLinkingActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.jobdetail.JobDetailFragment;
import shell.AppHost;

/** A link to a job, in the signed-in user's data centre, opens the job's detail inside the app. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class DeepLinkTest {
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
    public void jobLinkOpensTheJobInsideTheApp() throws Exception {
        host.launch();
        // The query asks for one job from index 0, and the filter is a URL-encoded empty JSON
        // array.
        JSONArray jobs = host.rest("GET", "job?index=0&range=1&filter=%5B%5D").getJSONArray("job_list");
        String id = jobs.getJSONObject(0).getString("id");
        // Org 60001 in the link matches the org path that AppHost.rest calls, so the id belongs to
        // the signed-in user's org.
        String link = "https://flows." + SignInServer.BASE_DOMAIN + "/blueprint/60001/job/" + id;
        DeepLinkingActivity linking = Robolectric.buildActivity(DeepLinkingActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).create().get();
        MainActivity main = AppHost.follow(linking, MainActivity.class).get();
        // The detail fragment is added asynchronously, so the test waits for the tag before it
        // reads the job_id argument.
        AppHost.await("the job's detail", () -> main.getSupportFragmentManager().findFragmentByTag(JobDetailFragment.getFragmentTag()) != null);
        assertEquals(id, main.getSupportFragmentManager().findFragmentByTag(JobDetailFragment.getFragmentTag()).requireArguments().getString("job_id"));
        AppHost.await("the job's title", () -> AppHost.shows(main, jobs.optJSONObject(0).optString("title")));

        // A link to an org the user is not in says so, and the current org's home stays.
        MainActivity home = open("https://flows." + SignInServer.BASE_DOMAIN + "/blueprint/99999/job/1");
        androidx.appcompat.app.AlertDialog[] shown = new androidx.appcompat.app.AlertDialog[1];
        // The dialog fragment can be found before its dialog exists, so both must hold; the dialog
        // is kept in a one-element array because a lambda cannot assign a local variable.
        AppHost.await("the refusal", () -> home.getSupportFragmentManager().findFragmentByTag("DeepLink Access restricted Dialog") != null
                && (shown[0] = (androidx.appcompat.app.AlertDialog) ((androidx.fragment.app.DialogFragment)
                home.getSupportFragmentManager().findFragmentByTag("DeepLink Access restricted Dialog")).getDialog()) != null);
        androidx.appcompat.app.AlertDialog refusal = shown[0];
        AppHost.screenshot(refusal.getWindow().getDecorView(), "deeplink-foreign-org");
        // The message is formatted with the org id taken from the link.
        assertEquals(home.getString(com.zoho.zohoflow.R.string.deep_link_access_restricted_message, "99999"),
                ((android.widget.TextView) refusal.findViewById(android.R.id.message)).getText().toString());
        refusal.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.await("the org's layouts", () -> AppHost.shows(home, "IT Request"));
        AppHost.screenshot(home, "deeplink-foreign-org-home");
    }

    /**
     * Only create() is run on the linking activity; the MainActivity it starts is returned already
     * set up by AppHost.follow.
     */
    private static MainActivity open(String link) throws InterruptedException {
        DeepLinkingActivity linking = Robolectric.buildActivity(DeepLinkingActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).create().get();
        return AppHost.follow(linking, MainActivity.class).get();
    }
}
