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
import app.databinding.SearchBarBinding;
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
 * A number typed for a phone field narrows the list under the criterion picked in the row's criteria popup, and the filter screen
 * shows it again; its CLEAR empties it, then drops it.
 */
public class FilterTest extends JobsTestBase {
    @Test
    public void valuePickedInTheFilterScreenNarrowsTheList() throws Exception {
        host.rest("POST", "job?serviceId=3001&title=Call%20Ann&customfield_phone1=5550101");
        host.rest("POST", "job?serviceId=3001&title=Call%20Bo&customfield_phone1=5550202");
        JobListFragment list = allJobs();
        AppHost.await("the seeded jobs and two with a phone number", () -> jobRows(list) == 5);
        FilterFragment phoneFilter = openFilter();
        BaseAttachmentBinding phone = row(phoneFilter, "phone", "Contact Phone");
        // Its add shows an input for the number in the row, with the criterion it is compared under.
        phone.imgFilterAdd.performClick();
        AppHost.await("the number's input", () -> input(phone) != null && input(phone).isShown());
        assertEquals("Is", phone.tvFilterCriteria.getText().toString());
        assertEquals(android.text.InputType.TYPE_CLASS_PHONE, input(phone).getInputType());
        input(phone).setText("5550101");
        AppHost.screenshot(home, "jobs-filter-phone");
        withText(phoneFilter.requireView(), "Apply").performClick();
        AppHost.await("the job of the number", () -> jobRows(list) == 1 && "Call Ann".equals(title(list, 0)));
        // The filter screen shows the number again; "Is not" picked in the criteria popup keeps the other jobs.
        FilterFragment phoneAgain = openFilter();
        BaseAttachmentBinding kept = row(phoneAgain, "phone", "Contact Phone");
        AppHost.await("the number kept", () -> input(kept) != null && "5550101".equals(input(kept).getText().toString()));
        kept.tvFilterCriteria.performClick();
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppHost.await("the criteria popup", () -> popup != null && popup.isShowing());
        String[] criteria = {"Is", "Is not", "Includes", "Doesn't include", "Starts with", "Ends with"};
        for (String criterion : criteria) assertTrue(criterion, withText(popup.getContentView(), criterion).isShown());
        AppHost.screenshot(popup.getContentView().getRootView(), "jobs-filter-criteria");
        withText(popup.getContentView(), "Is not").performClick();
        AppHost.await("the popup closed", () -> !popup.isShowing() && "Is not".equals(kept.tvFilterCriteria.getText().toString()));
        withText(phoneAgain.requireView(), "Apply").performClick();
        AppHost.await("the jobs of other numbers", () -> jobRows(list) == 4);
        for (int i = 0; i < 4; i++) assertTrue(!"Call Ann".equals(title(list, i)));
        // Its CLEAR empties the input; a second tap drops the phone's filter, its add shows again, and Apply lists every job.
        FilterFragment phoneCleared = openFilter();
        BaseAttachmentBinding cleared = row(phoneCleared, "phone", "Contact Phone");
        DataBindingUtil.<SearchBarBinding>getBinding(cleared.selectedOptionsView.getChildAt(0)).searchIcon.performClick();
        AppHost.await("the emptied input", () -> input(cleared) != null && input(cleared).getText().length() == 0);
        DataBindingUtil.<SearchBarBinding>getBinding(cleared.selectedOptionsView.getChildAt(0)).searchIcon.performClick();
        AppHost.await("the phone's add", () -> input(cleared) == null && cleared.imgFilterAdd.isShown());
        withText(phoneCleared.requireView(), "Apply").performClick();
        AppHost.await("every job", () -> jobRows(list) == 5);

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
        // Both picks count: High, picked before the search for the Assignee, stays.
        assertEquals("2", ((TextView) home.findViewById(ResourceIds.R)).getText().toString());
        assertEquals(2, PrefsHelper.getIntPref("current_filter_count", -1));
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

    /** The filter screen's row of the field, found through its search field. */
    private static BaseAttachmentBinding row(FilterFragment filter, String search, String field) throws InterruptedException {
        RecyclerView fields = DataBindingUtil.<FilterSearchListBinding>getBinding(filter.requireView()).listView;
        DataBindingUtil.<FilterSearchListBinding>getBinding(filter.requireView()).filterSearch.editText.setText(search);
        AppHost.await("the " + field + " field", () -> fields.getAdapter().getItemCount() == 1 && fields.findViewHolderForAdapterPosition(0) != null
                && field.equals(DataBindingUtil.<BaseAttachmentBinding>getBinding(fields.findViewHolderForAdapterPosition(0).itemView).dateText.getText().toString()));
        return DataBindingUtil.getBinding(fields.findViewHolderForAdapterPosition(0).itemView);
    }

    /** The input of a number or text field in the filter row, if it shows one. */
    private static android.widget.EditText input(BaseAttachmentBinding row) {
        View bar = row.selectedOptionsView.getChildCount() == 0 ? null : row.selectedOptionsView.getChildAt(0);
        SearchBarBinding binding = bar == null ? null : DataBindingUtil.getBinding(bar);
        return binding == null ? null : binding.searchInput;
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
