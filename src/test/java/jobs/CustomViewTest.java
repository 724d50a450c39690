package jobs;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import org.junit.Test;

import app.databinding.StatusItemBinding;
import app.joblist.JobListFragment;
import app.res.ResourceIds;
import app.util2.PrefsHelper;
import shell.AppHost;

/** The custom-view picker of the all-jobs list: a star marks a favourite, a tap lists that view's jobs. */
public class CustomViewTest extends JobsTestBase {
    @Test
    public void pickedCustomViewListsItsJobsAndStarMarksAFavourite() throws Exception {
        JobListFragment list = allJobs();
        AppHost.await("the jobs", () -> "Printer jams on floor 2".equals(title(list, 2)));
        list.requireView().findViewById(ResourceIds.B0).performClick();
        AppHost.await("the custom views", () -> home.getSupportFragmentManager().findFragmentByTag("custom_view_list") != null);
        Fragment picker = home.getSupportFragmentManager().findFragmentByTag("custom_view_list");
        AppHost.await("the view High priority", () -> rowOf(picker, "High priority") != null);
        AppHost.screenshot(home, "custom-views");
        StatusItemBinding row = DataBindingUtil.getBinding(rowOf(picker, "High priority"));
        row.mHeaderIcon.performClick();
        AppHost.await("the favourite on the server", () -> {
            try {
                return host.rest.actAs("1000", "GET", "customview?portalId=60001&range=500").contains("\"is_favourite\":true");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        rowOf(picker, "High priority").performClick();
        AppHost.await("the view's jobs", () -> jobRows(list) == 1 && "New laptop for Ben".equals(title(list, 0)));
        assertEquals("High priority", PrefsHelper.getStringPref("current_custom_view_name"));
    }
}
