/*
 * Posts a fourth job and moves it through the server. It then swipes three cards in turn and taps
 * a named transition in each card's sheet, checking the result on the server or in the activity
 * that starts. transit finds the card by title and swipes it. It waits for a transition_dialog
 * other than the last one, then clicks the clickable ancestor of the transition's text. stage
 * reads the job's stage name from the server's job list and rethrows any failure as an
 * AssertionError, so it can serve inside await conditions.
 */
package jobs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import app.databinding.RecyclerListBinding2;
import app.joblist.JobListFragment;
import app.res.ResourceIds;
import app.util2.PrefsUtils;
import com.zoho.zohoflow.zohoworkplaceextensions.view.ExtensionActivity;
import shell.AppHost;

/**
 * The quick transition of a swiped job card: its sheet lists the job's next transitions; the one tapped moves the job
 * (a toast names it),
 * or opens the form it asks for (whose submit moves the job), or opens the extension it waits on (the job stays).
 */
public class JobSwipeTest extends JobsTestBase {
    /**
     * The transition sheet last opened by transit. It is null before the first swipe, which is how
     * transit takes its screenshot only once.
     */
    private DialogFragment sheet;

    @Test
    public void swipedCardTransitsTheJobOrOpensItsFormOrExtension() throws Exception {
        String id = host.rest("POST", "job?serviceId=3001&title=Desk%20lamp%20flickers").getString("id");
        // The new job is moved by a server transition before the list loads, so the list shows it
        // already moved.
        host.rest("POST", "job/transition/" + id + "?transitionId=7001");
        JobListFragment list = allJobs();
        // Four rows: the three seeded jobs and the one posted above.
        AppHost.await("the jobs", () -> jobRows(list) == 4);

        transit(list, "Printer jams on floor 2", "Start");
        AppHost.await("the new stage on the server", () -> "In Progress".equals(stage("Printer jams on floor 2")));
        // The toast names the job by the org's singular name.
        AppHost.await("the toast", () -> ShadowToast.getLatestToast() != null && (PrefsUtils.getCurrentJobSingular() + " updated").equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.zoho.zohoflow.R.id.toast_message)).getText().toString()));

        transit(list, "Order 3 monitors", "Reject");
        // A one-element array lets the await lambda keep the intent it polls for.
        // getNextStartedActivity hands out each started intent once, so the first non-null result
        // must be stored.
        Intent[] started = new Intent[1];
        AppHost.await("the extension screen", () -> (started[0] = Shadows.shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(ExtensionActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("9001", started[0].getStringExtra("extension_id"));
        assertEquals("7006", started[0].getStringExtra("transition_id"));
        // The extension path leaves the job where it was, read straight from the server.
        assertEquals("Requested", stage("Order 3 monitors"));

        transit(list, "Desk lamp flickers", "Resolve");
        AppHost.await("the transition form", () -> home.getSupportFragmentManager().findFragmentByTag("during transition") != null);
        Fragment form = home.getSupportFragmentManager().findFragmentByTag("during transition");
        AppHost.await("the form's field", () -> form.getView() != null && fields(form).findViewHolderForAdapterPosition(0) != null);
        AppHost.screenshot(home, "jobs-transition-form");
        ((EditText) fields(form).findViewHolderForAdapterPosition(0).itemView.findViewById(ResourceIds.field_value)).setText("Cleaned the contacts");
        ((RecyclerListBinding2) DataBindingUtil.getBinding(form.requireView())).titleText.performClick();
        AppHost.await("the job done on the server", () -> "Done".equals(stage("Desk lamp flickers")));
    }

    /** Swipes the job's card and taps the transition in the sheet that opens. */
    private void transit(JobListFragment list, String job, String transition) throws Exception {
        // The array carries the matching position out of the lambda. title scrolls to each
        // position it reads, and the scan returns at the match, so the matched card is the last
        // one scrolled to and has a bound view holder when swipe looks it up.
        int[] at = {-1};
        AppHost.await("the card of " + job, () -> {
            for (int i = 0; i < jobRows(list); i++) if (job.equals(title(list, at[0] = i))) return true;
            return false;
        });
        // Kept so that the wait below rejects a sheet from the previous call that is still
        // attached, and accepts only a newly shown dialog.
        DialogFragment before = sheet;
        swipe(list, at[0]);
        AppHost.await("the transition sheet", () -> (sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("transition_dialog")) != null && sheet != before);
        AppHost.await("the transitions", () -> sheet.getDialog() != null && withText(sheet.getDialog().getWindow().getDecorView(), transition) != null);
        View window = sheet.getDialog().getWindow().getDecorView();
        View row = withText(window, transition);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        // The sheet rises with its transitions on screen.
        View button = row;
        // The click waits until the row lies wholly inside the window's height and has a size, so
        // the tap lands on a row that is laid out on screen.
        AppHost.await("the sheet up", () -> {
            int[] xy = new int[2];
            button.getLocationInWindow(xy);
            return button.isShown() && button.getHeight() > 0 && xy[1] >= 0 && xy[1] + button.getHeight() <= window.getHeight();
        });
        if (before == null) AppHost.screenshot(window, "jobs-transition-sheet");
        row.performClick();
    }

    private String stage(String title) {
        try {
            return serverJob(title).getString("stage_name");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static RecyclerView fields(Fragment form) {
        return ((RecyclerListBinding2) DataBindingUtil.getBinding(form.requireView())).recyclerView;
    }
}
