package jobs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.robolectric.Shadows;

import app.job.Job;
import app.joblist.JobCardViewHolder;
import app.joblist.JobListFragment;
import com.zoho.zohoflow.zohoworkplaceextensions.view.ExtensionActivity;
import shell.AppHost;

/** The quick transition of a swiped card whose transition waits on an extension: the extension's screen opens and the job stays. */
public class JobTransitionExtensionTest extends JobsTestBase {
    @Test
    public void swipedCardTransitionWithAnExtensionOpensTheExtension() throws Exception {
        JobListFragment list = allJobs();
        AppHost.await("the job", () -> "Order 3 monitors".equals(title(list, 0)));
        Job job = (Job) ((JobCardViewHolder) rows(list).findViewHolderForAdapterPosition(0)).binding.getModel().getJobData().get();
        list.presenter.showAlert(job.portalId, job.workProcessName, job.jobId);
        AppHost.await("the transition sheet", () -> home.getSupportFragmentManager().findFragmentByTag("transition_dialog") != null);
        DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("transition_dialog");
        AppHost.await("the transitions", () -> withText(sheet.getDialog().getWindow().getDecorView(), "Reject") != null);
        View reject = withText(sheet.getDialog().getWindow().getDecorView(), "Reject");
        while (!reject.hasOnClickListeners()) reject = (View) reject.getParent();
        reject.performClick();
        Intent[] started = new Intent[1];
        AppHost.await("the extension screen", () -> (started[0] = Shadows.shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(ExtensionActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("9001", started[0].getStringExtra("extension_id"));
        assertEquals("7006", started[0].getStringExtra("transition_id"));
        assertEquals("Requested", serverJob("Order 3 monitors").getString("stage_name"));
    }
}
