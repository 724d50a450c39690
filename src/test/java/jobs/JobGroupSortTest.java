package jobs;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import app.databinding.ProfileInfoBinding;
import app.joblist.JobListFragment;
import app.res.ResourceIds;
import app.util2.PrefsHelper;
import shell.AppHost;

/** Sort and group-by of the all-jobs list: chosen in its sheet, kept in prefs, the rows in that order under sticky headers. */
public class JobGroupSortTest extends JobsTestBase {
    @Test
    public void groupBySortChosenInTheSheetIsKeptAndHeadsTheRows() throws Exception {
        JobListFragment list = allJobs();
        AppHost.await("the jobs", () -> "Printer jams on floor 2".equals(title(list, 2)));
        list.onOptionsItemSelected(new RoboMenuItem(ResourceIds.Y7));
        AppHost.await("the sort sheet", () -> home.getSupportFragmentManager().findFragmentByTag("job_list_dialog") != null);
        DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("job_list_dialog");
        ProfileInfoBinding binding = DataBindingUtil.findBinding(((android.view.ViewGroup) sheet.getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet)).getChildAt(0));
        binding.subtitleText.performClick();
        binding.labelText.performClick();
        binding.dateText.performClick();
        assertEquals("due_date", PrefsHelper.getStringPref("current_job_group_by_id"));
        assertEquals("title COLLATE NOCASE", PrefsHelper.getStringPref("current_job_sort_by_id"));
        // The rows show at once; the regrouped list comes from the server after: wait for its group headers, the rows by title.
        AppHost.await("the rows by title headed by their group", () -> "New laptop for Ben".equals(title(list, 0))
                && "Printer jams on floor 2".equals(title(list, 2)) && "No Due Date".equals(header(list, 2)));
        AppHost.screenshot(home, "jobs-grouped");
    }

    /** The text of the group header drawn over the row. */
    private static String header(JobListFragment list, int position) {
        for (int i = 0; i < rows(list).getItemDecorationCount(); i++) {
            if (rows(list).getItemDecorationAt(i) instanceof decoration.StickyHeaderDecoration) {
                TextView header = ((decoration.StickyHeaderDecoration) rows(list).getItemDecorationAt(i)).getHeaderView(rows(list), position).findViewById(ResourceIds.headerTitle);
                return header.getText().toString();
            }
        }
        return null;
    }
}
