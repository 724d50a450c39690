package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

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
 * layouts, and its search field keeps those whose name holds the text (a search that finds none says so); a field with no values tells so; a value picked for a field
 * (a user: as a chip) narrows the list on Apply, and the count badge shows the filter; a filter that matches no job shows the list's empty state.
 */
public class FilterTest extends JobsTestBase {
    @Test
    public void valuePickedInTheFilterScreenNarrowsTheList() throws Exception {
        JobListFragment list = allJobs();
        AppHost.await("the seeded jobs", () -> jobRows(list) == 3);
        FilterFragment filter = openFilter();
        FilterSearchListBinding screen = DataBindingUtil.getBinding(filter.requireView());
        RecyclerView fields = screen.listView;
        AppHost.screenshot(home, "jobs-filter");
        // A search that finds no field says so, naming the query; one that finds fields drops the line.
        screen.filterSearch.editText.setText("qqzz");
        AppHost.await("the no-match line", () -> "No results for \"qqzz\"".equals(screen.captionView.getText().toString()));
        AppHost.screenshot(home, "jobs-filter-no-field");
        screen.filterSearch.editText.setText("titl");
        AppHost.await("the Title field", () -> fields.findViewHolderForAdapterPosition(0) != null
                && "Title".equals(DataBindingUtil.<BaseAttachmentBinding>getBinding(fields.findViewHolderForAdapterPosition(0).itemView).dateText.getText().toString()));
        assertEquals("", screen.captionView.getText().toString());
        // Title has no values to pick: its add button tells so.
        DataBindingUtil.<BaseAttachmentBinding>getBinding(fields.findViewHolderForAdapterPosition(0).itemView).sizeText.performClick();
        AppHost.await("the nothing-to-pick message", () -> ShadowToast.getLatestToast() != null && "No values available".contentEquals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.zoho.zohoflow.R.id.toast_message)).getText()));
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
        // No job of Ben Agent is of Low priority: the picker's Clear drops High (its Clear and Done lie inside the window), and the list shows its empty state.
        FilterFragment again = openFilter();
        pick(again, DataBindingUtil.<FilterSearchListBinding>getBinding(again.requireView()).listView, "prio", 1, "Priority", "Low", picker -> {
            SheetContentBinding sheet = DataBindingUtil.getBinding(picker.requireView());
            rowOf(picker, "Low").performClick();
            AppHost.await("the clear/done bar", () -> sheet.tvChooseOptionsDone.isShown());
            AppHost.screenshot(home, "jobs-filter-picker");
            for (View button : new View[] {sheet.subtitleText, sheet.tvChooseOptionsDone}) {
                android.graphics.Rect seen = new android.graphics.Rect();
                assertTrue(button.getGlobalVisibleRect(seen) && seen.height() == button.getHeight() && seen.bottom <= home.getWindow().getDecorView().getHeight());
            }
            sheet.subtitleText.performClick();
            AppHost.await("the cleared choice", () -> !sheet.tvChooseOptionsDone.isShown());
        });
        withText(again.requireView(), "Apply").performClick();
        AppHost.await("the empty list", () -> jobRows(list) == 0 && withText(list.requireView(), "No Jobs match the filters") != null
                && withText(list.requireView(), "No Jobs match the filters").isShown());
        Thread.sleep(3000);
        AppHost.await("the list still empty", () -> jobRows(list) == 0 && withText(list.requireView(), "No Jobs match the filters").isShown());
        AppHost.screenshot(home, "jobs-filter-nothing");
    }

    /** Opens the filter screen from the toolbar's Filter item and waits for the layouts' fields. */
    private FilterFragment openFilter() throws InterruptedException {
        ((androidx.appcompat.widget.Toolbar) home.findViewById(com.zoho.zohoflow.R.id.toolbar)).getMenu().findItem(ResourceIds.E1).getActionView().performClick();
        AppHost.await("the filter screen", () -> UiExtensionsKt.getTopFragment(home.getSupportFragmentManager()) instanceof FilterFragment);
        FilterFragment filter = (FilterFragment) UiExtensionsKt.getTopFragment(home.getSupportFragmentManager());
        AppHost.await("the layouts' fields", () -> DataBindingUtil.<FilterSearchListBinding>getBinding(filter.requireView()).listView.getAdapter().getItemCount() > 0);
        return filter;
    }

    private void pick(FilterFragment filter, RecyclerView fields, String search, int matches, String field, String value) throws Exception {
        pick(filter, fields, search, matches, field, value, picker -> { });
    }

    interface PickerCheck { void run(Fragment picker) throws Exception; }

    /** Searches the fields for the text, opens the first one's value picker, runs the check on it and picks the value. */
    private void pick(FilterFragment filter, RecyclerView fields, String search, int matches, String field, String value, PickerCheck check) throws Exception {
        DataBindingUtil.<FilterSearchListBinding>getBinding(filter.requireView()).filterSearch.editText.setText(search);
        AppHost.await("the " + field + " field", () -> fields.getAdapter().getItemCount() == matches && fields.findViewHolderForAdapterPosition(0) != null
                && field.equals(DataBindingUtil.<BaseAttachmentBinding>getBinding(fields.findViewHolderForAdapterPosition(0).itemView).dateText.getText().toString()));
        DataBindingUtil.<BaseAttachmentBinding>getBinding(fields.findViewHolderForAdapterPosition(0).itemView).sizeText.performClick();
        AppHost.await("the value picker", () -> home.getSupportFragmentManager().findFragmentByTag("value picker fragment") != null);
        Fragment picker = home.getSupportFragmentManager().findFragmentByTag("value picker fragment");
        AppHost.await("the values", () -> picker.getView() != null && withText(values(picker), value) != null);
        check.run(picker);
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
