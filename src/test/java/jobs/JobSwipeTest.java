package jobs;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Test;

import app.job.Job;
import app.joblist.JobCardViewHolder;
import app.joblist.JobListFragment;
import shell.AppHost;

/** The quick transition of a swiped job card: its sheet lists the job's next transitions and runs the one tapped. */
public class JobSwipeTest extends JobsTestBase {
    @Test
    public void swipedCardTransitsTheJob() throws Exception {
        JobListFragment list = allJobs();
        AppHost.await("the jobs", () -> "Printer jams on floor 2".equals(title(list, 2)));
        Job job = (Job) ((JobCardViewHolder) rows(list).findViewHolderForAdapterPosition(2)).binding.getModel().getJobData().get();
        list.presenter.showAlert(job.portalId, job.workProcessName, job.jobId);
        AppHost.await("the transition sheet", () -> home.getSupportFragmentManager().findFragmentByTag("transition_dialog") != null);
        Fragment sheet = home.getSupportFragmentManager().findFragmentByTag("transition_dialog");
        AppHost.await("the transitions", () -> withText(((DialogFragment) sheet).getDialog().getWindow().getDecorView(), "Start") != null);
        View start = withText(((DialogFragment) sheet).getDialog().getWindow().getDecorView(), "Start");
        while (!start.hasOnClickListeners()) start = (View) start.getParent();
        start.performClick();
        AppHost.await("the new stage on the server", () -> {
            try {
                return "In Progress".equals(serverJob("Printer jams on floor 2").getString("stage_name"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
