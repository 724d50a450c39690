package jobs;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import app.databinding.BaseAttachmentBinding;
import app.databinding.FilterSearchListBinding;
import app.databinding.SheetContentBinding;
import app.filter.ui3.FilterFragment;
import app.joblist.JobListFragment;
import app.res.ResourceIds;
import app.util2.PrefsHelper;
import app.util2.UiExtensionsKt;
import shell.AppHost;

/**
 * The all-jobs list's filter screen, opened from the toolbar's Filter item: it lists the fields of the portal's
 * layouts, and its search field keeps those whose name holds the text; a value picked for a field (a user: as a chip) narrows the list on Apply, and the count badge shows the filter.
 */
public class FilterTest extends JobsTestBase {
    @Test
    public void valuePickedInTheFilterScreenNarrowsTheList() throws Exception {
        JobListFragment list = allJobs();
        AppHost.await("the seeded jobs", () -> jobRows(list) == 3);
        ((androidx.appcompat.widget.Toolbar) home.findViewById(com.zoho.zohoflow.R.id.toolbar)).getMenu().findItem(ResourceIds.E1).getActionView().performClick();
        AppHost.await("the filter screen", () -> UiExtensionsKt.getTopFragment(home.getSupportFragmentManager()) instanceof FilterFragment);
        FilterFragment filter = (FilterFragment) UiExtensionsKt.getTopFragment(home.getSupportFragmentManager());
        RecyclerView fields = DataBindingUtil.<FilterSearchListBinding>getBinding(filter.requireView()).listView;
        AppHost.await("the layouts' fields", () -> fields.getAdapter().getItemCount() > 0);
        AppHost.screenshot(home, "jobs-filter");
        // The search field keeps the fields whose name holds the text (Assignee: one a layout).
        pick(filter, fields, "prio", 1, "Priority", "High");
        // A user picked for the Assignee field shows as a chip in the field's row.
        pick(filter, fields, "assig", 2, "Assignee", "Ben Agent");
        AppHost.await("the user's chip", () -> fields.findViewHolderForAdapterPosition(0) != null
                && withText(fields.findViewHolderForAdapterPosition(0).itemView, "Ben Agent") != null);
        AppHost.screenshot(home, "jobs-filter-user");
        withText(filter.requireView(), "Apply").performClick();
        AppHost.await("the filtered list", () -> jobRows(list) == 1);
        assertEquals("New laptop for Ben", title(list, 0));
        AppHost.await("the count badge", () -> home.findViewById(ResourceIds.R) != null);
        assertEquals("1", ((TextView) home.findViewById(ResourceIds.R)).getText().toString());
        assertEquals(1, PrefsHelper.getIntPref("current_filter_count", -1));
    }

    /** Searches the fields for the text, opens the first one's value picker and picks the value. */
    private void pick(FilterFragment filter, RecyclerView fields, String search, int matches, String field, String value) throws InterruptedException {
        DataBindingUtil.<FilterSearchListBinding>getBinding(filter.requireView()).filterSearch.editText.setText(search);
        AppHost.await("the " + field + " field", () -> fields.getAdapter().getItemCount() == matches && fields.findViewHolderForAdapterPosition(0) != null
                && field.equals(DataBindingUtil.<BaseAttachmentBinding>getBinding(fields.findViewHolderForAdapterPosition(0).itemView).dateText.getText().toString()));
        DataBindingUtil.<BaseAttachmentBinding>getBinding(fields.findViewHolderForAdapterPosition(0).itemView).sizeText.performClick();
        AppHost.await("the value picker", () -> home.getSupportFragmentManager().findFragmentByTag("value picker fragment") != null);
        Fragment picker = home.getSupportFragmentManager().findFragmentByTag("value picker fragment");
        AppHost.await("the values", () -> picker.getView() != null && withText(values(picker), value) != null);
        View row = withText(values(picker), value);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        DataBindingUtil.<SheetContentBinding>getBinding(picker.requireView()).tvChooseOptionsDone.performClick();
        AppHost.await("the picker closed", () -> !picker.isAdded());
    }

    private static RecyclerView values(Fragment picker) {
        return DataBindingUtil.<SheetContentBinding>getBinding(picker.requireView()).rvValues;
    }
}
