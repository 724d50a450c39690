package jobs;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import app.databinding.RecyclerListBinding2;
import app.job.Job;
import app.joblist.JobCardViewHolder;
import app.joblist.JobListFragment;
import app.res.ResourceIds;
import shell.AppHost;

/** The quick transition of a swiped card whose transition asks for a form: the form opens, and its submit moves the job. */
public class JobTransitionFormTest extends JobsTestBase {
    @Test
    public void swipedCardTransitionWithAFormMovesTheJobOnSubmit() throws Exception {
        String id = host.rest("POST", "job?serviceId=3001&title=Desk%20lamp%20flickers").getString("id");
        host.rest("POST", "job/transition/" + id + "?transitionId=7001");
        JobListFragment list = allJobs();
        AppHost.await("the job", () -> "Desk lamp flickers".equals(title(list, 0)));
        Job job = (Job) ((JobCardViewHolder) rows(list).findViewHolderForAdapterPosition(0)).binding.getModel().getJobData().get();
        list.presenter.showAlert(job.portalId, job.workProcessName, job.jobId);
        AppHost.await("the transition sheet", () -> home.getSupportFragmentManager().findFragmentByTag("transition_dialog") != null);
        DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("transition_dialog");
        AppHost.await("the transitions", () -> withText(sheet.getDialog().getWindow().getDecorView(), "Resolve") != null);
        View resolve = withText(sheet.getDialog().getWindow().getDecorView(), "Resolve");
        while (!resolve.hasOnClickListeners()) resolve = (View) resolve.getParent();
        resolve.performClick();
        AppHost.await("the transition form", () -> home.getSupportFragmentManager().findFragmentByTag("during transition") != null);
        Fragment form = home.getSupportFragmentManager().findFragmentByTag("during transition");
        AppHost.await("the form's field", () -> form.getView() != null && fields(form).findViewHolderForAdapterPosition(0) != null);
        AppHost.screenshot(home, "jobs-transition-form");
        ((EditText) fields(form).findViewHolderForAdapterPosition(0).itemView.findViewById(ResourceIds.field_value)).setText("Cleaned the contacts");
        ((RecyclerListBinding2) DataBindingUtil.getBinding(form.requireView())).titleText.performClick();
        AppHost.await("the job done on the server", () -> {
            try {
                return "Done".equals(host.rest("GET", "job/" + id).getJSONObject("job_details").getString("stage_name"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    private static RecyclerView fields(Fragment form) {
        return ((RecyclerListBinding2) DataBindingUtil.getBinding(form.requireView())).recyclerView;
    }
}
