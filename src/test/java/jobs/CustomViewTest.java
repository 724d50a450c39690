/*
 * Opens the all-jobs list, then its custom-view picker, and works it three ways: it resubmits the
 * picker's list with one view's id and expects only that row marked selected, stars the view and
 * waits for the server to report it as a favourite, then taps the row and expects only that view's
 * job.
 */
package jobs;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;

import app.customview.adapter.ExpandableCustomViewAdapter;
import app.customview.presenter.CustomViewPresenter;
import app.databinding.StatusItemBinding;
import app.joblist.JobListFragment;
import app.res.ResourceIds;
import app.util2.PrefsHelper;
import model.ExpandableListParent;
import shell.AppHost;

/** The custom-view picker of the all-jobs list: a view handed as chosen is marked, a star marks a favourite, a tap lists that view's jobs. */
public class CustomViewTest extends JobsTestBase {
    @Test
    public void pickedCustomViewListsItsJobsAndStarMarksAFavourite() throws Exception {
        JobListFragment list = allJobs();
        // Waiting for a title at position 2 makes sure the seeded list has loaded before the
        // picker is opened.
        AppHost.await("the jobs", () -> "Printer jams on floor 2".equals(title(list, 2)));
        // The tap on B0 is what adds the "custom_view_list" fragment.
        list.requireView().findViewById(ResourceIds.B0).performClick();
        AppHost.await("the custom views", () -> home.getSupportFragmentManager().findFragmentByTag("custom_view_list") != null);
        Fragment picker = home.getSupportFragmentManager().findFragmentByTag("custom_view_list");
        AppHost.await("the view High priority", () -> rowOf(picker, "High priority") != null);
        AppHost.screenshot(home, "custom-views");
        // The views handed again with another view's id mark that view's row alone as the chosen one.
        RecyclerView rows = (RecyclerView) rowOf(picker, "High priority").getParent();
        ExpandableCustomViewAdapter adapter = (ExpandableCustomViewAdapter) rows.getAdapter();
        // The row's presenter is read from its binding's viewModel field, and its view id drives
        // the resubmission below.
        CustomViewPresenter high = (CustomViewPresenter) field(DataBindingUtil.getBinding(rowOf(picker, "High priority")), "viewModel");
        // Hands the adapter its own current list again, so only the chosen id changes.
        adapter.submitCvList((List<ExpandableListParent>) field(adapter, "cvList"), high.getCustomView().getId());
        // Fails a poll as soon as any row's selected state disagrees with whether it is High
        // priority, and also asks that at least one row be selected. Rows whose binding is not a
        // StatusItemBinding are skipped.
        AppHost.await("High priority's row alone chosen", () -> {
            boolean chosen = false;
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (!(DataBindingUtil.getBinding(rows.getChildAt(i)) instanceof StatusItemBinding)) continue;
                TextView title = ((StatusItemBinding) DataBindingUtil.getBinding(rows.getChildAt(i))).mHeaderTitle;
                if (title.isSelected() != "High priority".contentEquals(title.getText())) return false;
                chosen |= title.isSelected();
            }
            return chosen;
        });
        StatusItemBinding row = DataBindingUtil.getBinding(rowOf(picker, "High priority"));
        // The header icon is the star; the server is asked as user 1000 until a view in its list
        // is a favourite.
        row.mHeaderIcon.performClick();
        AppHost.await("the favourite on the server", () -> {
            try {
                return host.rest.actAs("1000", "GET", "customview?portalId=60001&range=500").contains("\"is_favourite\":true");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Tapping the row picks the view: the list narrows to its single job and its name is kept
        // in prefs.
        rowOf(picker, "High priority").performClick();
        AppHost.await("the view's jobs", () -> jobRows(list) == 1 && "New laptop for Ben".equals(title(list, 0)));
        assertEquals("High priority", PrefsHelper.getStringPref("current_custom_view_name"));
    }
}
