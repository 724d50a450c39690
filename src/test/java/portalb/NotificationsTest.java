/*
 * Checks the notifications tab of the home screen from start to finish. Before launch, another
 * member comments on the signed-in user's job and moves it through a transition, so the home's
 * unread count takes in both. The test then checks that the bottom navigation badge reads 2, that
 * the tab lists both rows with their texts, and that opening the tab resets the count at the
 * server and hides the badge. Finally, a tap on a row opens the job detail with the job's id in
 * its arguments. jobIdOf reads the job list as the signed-in user.
 */
package portalb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static portalb.Launch.await;
import static portalb.Launch.frame;
import static portalb.Launch.tab;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zoho.zohoflow.MainActivity;
import com.zoho.zohoflow.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import shell.AppHost;
import signin.SignInServer;

/** The notifications tab of the home screen, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationsTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Another member moves the user's job on and comments on it: the tab shows an unread badge, lists both, the badge resets, a tap opens the job. */
    @Test
    public void notificationsTabListsWhatOthersDidAndOpensTheJob() throws Exception {
        // The id is needed first, because both seeded requests name the job.
        String jobId = jobIdOf("Printer jams on floor 2");
        // actAs sends the request as user "1002", so the comment comes from someone other than the
        // signed-in user.
        host.rest.actAs("1002", "POST", "job/" + jobId + "/comment?portalId=60001&content=Toner%20is%20low");
        host.rest.actAs("1002", "POST", "doJobTransition?portalId=60001&jobId=" + jobId + "&transitionId=7001");
        MainActivity home = host.launch();
        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation);
        // The badge may not exist until the count arrives, so null is checked before isVisible and
        // getNumber; two seeded actions give 2.
        AppHost.await("the unread badge", () -> frame() && tabs.getBadge(R.id.nav_notifications) != null && tabs.getBadge(R.id.nav_notifications).isVisible()
                && tabs.getBadge(R.id.nav_notifications).getNumber() == 2);

        tab(home, R.id.nav_notifications);
        // Returns the first shown TextView whose text contains the title.
        TextView row = (TextView) await(home, "Printer jams on floor 2");
        assertTrue(row.getText().toString().contains("Ben Agent"));
        await(home, "Ben Agent commented on Job Printer jams on floor 2");
        // Climbs from the text to the nearest ancestor with a click listener, which is the
        // tappable row.
        View item = row;
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        // A single notification tells of no more under it.
        assertEquals(View.GONE, item.findViewById(R.id.notification_count).getVisibility());
        // The transition's row says who moved which job from which stage to which, through which transition.
        await(home, "Ben Agent moved the Job from Open to In Progress through Start: Printer jams on floor 2");
        AppHost.screenshot(home, "notifications");
        // Reads the count on the server side, so it proves the reset reached the server and not
        // only the screen.
        AppHost.await("the badge reset at the server", () -> host.rest.unread(SignInServer.ZUID) == 0);
        AppHost.await("the badge gone", () -> frame() && !tabs.getBadge(R.id.nav_notifications).isVisible());

        item.performClick();
        AppHost.await("the job detail", () -> frame() && home.getSupportFragmentManager().findFragmentById(R.id.detail_container) != null);
        Fragment detail = home.getSupportFragmentManager().findFragmentById(R.id.detail_container);
        // The opened detail must carry the seeded job's id under "job_id".
        assertEquals(jobId, detail.getArguments().getString("job_id"));
    }

    /**
     * Matches on the whole JSON text of each job, so the title only has to appear somewhere in the
     * entry. optString returns "" if the entry has no id. If no entry matches, the AssertionError
     * lists every job.
     */
    private String jobIdOf(String title) throws Exception {
        JSONArray jobs = new JSONObject(host.rest.actAs(SignInServer.ZUID, "GET", "job?portalId=60001&range=100")).getJSONArray("job_list");
        for (int i = 0; i < jobs.length(); i++) {
            if (jobs.get(i).toString().contains(title)) return jobs.getJSONObject(i).optString("id");
        }
        throw new AssertionError("no job " + title + " in " + jobs);
    }
}
