package jobs;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import app.databinding.ProfileInfoBinding;
import app.joblist.JobListFragment;
import app.res.ResourceIds;
import app.util2.PrefsHelper;
import shell.AppHost;

/** Sort and group-by of the all-jobs list: chosen in its labelled sheet, which the toolbar's Sort item opens beside its Filter item, kept in prefs, the rows in that order under sticky headers that name their group. */
public class JobGroupSortTest extends JobsTestBase {
    @Test
    public void groupBySortChosenInTheSheetIsKeptAndHeadsTheRows() throws Exception {
        JobListFragment list = allJobs();
        AppHost.await("the jobs", () -> "Printer jams on floor 2".equals(title(list, 2)));
        // The toolbar's items say what they open (the filter item carries the filter count), and each shows; so do the
        // list header's views picker and filter buttons.
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) home.findViewById(com.zoho.zohoflow.R.id.toolbar)).getMenu();
        assertEquals(home.getString(app.R.string.menu_sort), menu.findItem(ResourceIds.Y7).getTitle().toString());
        assertEquals(home.getString(app.R.string.menu_filter), menu.findItem(ResourceIds.E1).getTitle().toString());
        AppHost.await("the filter item drawn", () -> shownWithSize(menu.findItem(ResourceIds.E1).getActionView()));
        for (int button : new int[] {ResourceIds.B0, ResourceIds.x2, ResourceIds.f}) {
            android.widget.ImageView view = list.requireView().findViewById(button);
            AppHost.await("the header button drawn", () -> shownWithSize(view) && view.getDrawable() != null);
        }
        AppHost.screenshot(home, "jobs-toolbar");
        list.onOptionsItemSelected(new RoboMenuItem(ResourceIds.Y7));
        AppHost.await("the sort sheet", () -> home.getSupportFragmentManager().findFragmentByTag("job_list_dialog") != null);
        DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("job_list_dialog");
        ProfileInfoBinding binding = DataBindingUtil.findBinding(((android.view.ViewGroup) sheet.getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet)).getChildAt(0));
        assertEquals("Priority", binding.captionText.getText().toString());
        // The sheet rises to its peek; the user drags it up to see all its options.
        BottomSheetBehavior<?> behavior = BottomSheetBehavior.from(sheet.getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet));
        AppHost.await("the sheet up", () -> behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        AppHost.await("the whole sheet", () -> behavior.getState() == BottomSheetBehavior.STATE_EXPANDED);
        AppHost.screenshot(sheet.getDialog().getWindow().getDecorView(), "jobs-sort-sheet");
        binding.subtitleText.performClick();
        binding.captionText.performClick();
        binding.dateText.performClick();
        assertEquals("priority_id", PrefsHelper.getStringPref("current_job_group_by_id"));
        assertEquals("title COLLATE NOCASE", PrefsHelper.getStringPref("current_job_sort_by_id"));
        // The rows show at once; the regrouped list comes from the server after: wait for each priority's header (its
        // name; none for the jobs without one), the rows by title within it.
        AppHost.await("the rows by title headed by their priority", () -> "Order 3 monitors".equals(title(list, 0))
                && "None".equals(header(list, 0)) && "Printer jams on floor 2".equals(title(list, 1)) && "Medium".equals(header(list, 1))
                && "New laptop for Ben".equals(title(list, 2)) && "High".equals(header(list, 2)));
        AppHost.screenshot(home, "jobs-grouped");
    }

    private static boolean shownWithSize(android.view.View view) {
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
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
