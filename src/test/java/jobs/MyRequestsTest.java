/*
 * Drives the My Requests list end to end against the test host's server. It posts two requests and
 * one transition, launches the home screen, and waits for the request list fragment to show three
 * rows. That one RecyclerView is then checked through each control that reshapes it: the toolbar's
 * search, the sort sheet and the group-by sheet. Each step awaits the list's new state before the
 * next one acts on it, so the order of steps matters. The header helper reads the sticky group
 * header drawn for a row, which the grouping checks compare against.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import alreTec.ui.AlreTecFragment;
import app.databinding.ToolbarListBinding3;
import app.res.ResourceIds;
import decoration.StickyHeaderDecoration;
import shell.AppHost;

/**
 * My requests from the bottom navigation: the requests the user raised, headed by their group (the stage); the group-by
 * sheet opened from the group title offers the org's services after the default groups, and a service picked lists its requests;
 * the toolbar's search narrows them to the matching titles.
 */
public class MyRequestsTest extends JobsTestBase {
    @Test
    public void myRequestsListGroupedByStageOrByAPickedService() throws Exception {
        // The response's id is needed for the transition call that follows. Of the requests posted
        // here, only this one gets a due date, and the due-date sort later puts it first.
        String id = host.rest("POST", "job?serviceId=3001&title=Desk%20lamp%20flickers&duedate=1900000000000").getString("id");
        // The header check expects this move: created second, this request sits at row 1 headed In
        // Progress, while the row before it is headed Open.
        host.rest("POST", "job/transition/" + id + "?transitionId=7001");
        host.rest("POST", "job?serviceId=3002&title=Standing%20desk");
        // Launched only after the posts, so the list's first load already holds both new requests.
        home = host.launch();
        home.showProgressCode(1);
        AppHost.await("my requests", () -> home.getSupportFragmentManager().findFragmentByTag("my_request_job_list_fragment") != null);
        AlreTecFragment mine = (AlreTecFragment) home.getSupportFragmentManager().findFragmentByTag("my_request_job_list_fragment");
        RecyclerView list = mine.requireView().findViewById(com.zoho.zohoflow.R.id.job_list_recycler_view);
        // Three rows: the two requests posted here plus the Printer jams request, which the host's
        // data already holds.
        AppHost.await("the requests", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        AppHost.screenshot(home, "jobs-my-requests");
        AppHost.await("the rows headed by their stage", () -> "Open".equals(header(list, 0)) && "In Progress".equals(header(list, 1)));
        // Unless the user sorts them otherwise, the requests are listed by their creation, ascending: the oldest first.
        AppHost.await("the oldest first", () -> list.findViewHolderForAdapterPosition(2) != null
                && withText(list.findViewHolderForAdapterPosition(0).itemView, "Printer jams on floor 2") != null
                && withText(list.findViewHolderForAdapterPosition(2).itemView, "Standing desk") != null);

        // The toolbar's search narrows the rows to the matching titles; a word that matches none leaves none.
        MenuItem search = ((Toolbar) home.findViewById(com.zoho.zohoflow.R.id.toolbar)).getMenu().findItem(ResourceIds.action_search);
        // Expanded first, as a tap on the search icon would, before the query is set.
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("desk", false);
        AppHost.await("the matching requests", () -> list.getAdapter().getItemCount() == 2 && withText(list, "Standing desk") != null
                && withText(list, "Desk lamp flickers") != null);
        AppHost.screenshot(home, "jobs-my-requests-search");
        ((SearchView) search.getActionView()).setQuery("vpn", false);
        AppHost.await("no request", () -> list.getAdapter().getItemCount() == 0);
        ((SearchView) search.getActionView()).setQuery("", false);
        // The query is cleared before the search collapses, so all three rows come back for the
        // sort below.
        search.collapseActionView();
        AppHost.await("all requests again", () -> list.getAdapter().getItemCount() == 3);

        // The toolbar's Sort opens the sort sheet; due date, descending and Apply order the requests as the list's sort does
        // for descending: the latest due date first, those with no due date last.
        ((Toolbar) home.findViewById(com.zoho.zohoflow.R.id.toolbar)).getMenu().performIdentifierAction(ResourceIds.action_sort, 0);
        AppHost.await("the sort sheet", () -> home.getSupportFragmentManager().findFragmentByTag("my_req_list_dialog") != null);
        androidx.fragment.app.DialogFragment sort = (androidx.fragment.app.DialogFragment) home.getSupportFragmentManager().findFragmentByTag("my_req_list_dialog");
        // Waits for the dialog's content and not just the fragment, because the sheet's rows are
        // looked up through the dialog's window.
        AppHost.await("the sheet's rows", () -> sort.getDialog() != null && sort.getDialog().findViewById(ResourceIds.dueOnText) != null);
        android.view.View sheetView = sort.getDialog().getWindow().getDecorView();
        // Created on starts out selected; clicking Due on moves the selector marker from it to Due
        // on.
        assertEquals(android.view.View.VISIBLE, sheetView.findViewById(ResourceIds.createdOnSelector).getVisibility());
        sheetView.findViewById(ResourceIds.dueOnText).performClick();
        assertEquals(android.view.View.GONE, sheetView.findViewById(ResourceIds.createdOnSelector).getVisibility());
        assertEquals(android.view.View.VISIBLE, sheetView.findViewById(ResourceIds.dueOnSelector).getVisibility());
        com.zoho.zohoflow.customViewGroup.CustomToogleView toggle = sheetView.findViewById(ResourceIds.sortOrderToggle);
        // Child 2 of the toggle is the Descending option. Child 0 is the sliding indicator, whose
        // translation the next wait checks.
        toggle.getChildAt(2).performClick();
        AppHost.await("the indicator under Descending", () -> toggle.getChildAt(0).getTranslationX() == toggle.dpToPx(159)
                && sheetView.findViewById(ResourceIds.dueOnSelector).getWidth() > 0);
        AppHost.screenshot(sheetView, "jobs-my-requests-sort");
        sheetView.findViewById(ResourceIds.applyButton).performClick();
        AppHost.await("the sheet closed", () -> home.getSupportFragmentManager().findFragmentByTag("my_req_list_dialog") == null);
        // Expected order after Apply: the due-dated lamp request first, then Standing desk, then
        // Printer jams.
        String[] byDueDate = {"Desk lamp flickers", "Standing desk", "Printer jams on floor 2"};
        AppHost.await("the requests by due date", () -> {
            for (int i = 0; i < byDueDate.length; i++) {
                // A row that isn't bound yet fails the check for this poll, so the wait retries
                // until all three rows are on screen in order.
                if (list.findViewHolderForAdapterPosition(i) == null || withText(list.findViewHolderForAdapterPosition(i).itemView, byDueDate[i]) == null) return false;
            }
            // The headers follow the new order: row 1 is headed Requested and row 2 Open.
            return "Requested".equals(header(list, 1)) && "Open".equals(header(list, 2));
        });
        list.scrollToPosition(0);
        // Draining the main looper after the scroll lets the screenshot show the first rows.
        ShadowLooper.idleMainLooper();
        AppHost.screenshot(home, "jobs-my-requests-sorted");

        // The binding's type isn't named here, so its public emptyText field is read by reflection
        // and that view is clicked to open the group-by sheet.
        Object binding = DataBindingUtil.getBinding(mine.requireView());
        ((android.view.View) binding.getClass().getField("emptyText").get(binding)).performClick();
        AppHost.await("the group-by sheet", () -> home.getSupportFragmentManager().findFragmentByTag("group_by_fragment") != null);
        Fragment sheet = home.getSupportFragmentManager().findFragmentByTag("group_by_fragment");
        AppHost.await("the sheet", () -> sheet.getView() != null);
        RecyclerView groups = DataBindingUtil.<ToolbarListBinding3>getBinding(sheet.requireView()).recyclerView;
        // Five rows: three default groups at positions 0 to 2, then the services IT Request and
        // Purchase at 3 and 4.
        AppHost.await("the services after the default groups", () -> groups.getAdapter().getItemCount() == 5);
        groups.scrollToPosition(4);
        // Scrolled to the last row and idled so positions 3 and 4 have bound view holders for the
        // asserts.
        ShadowLooper.idleMainLooper();
        assertNotNull(withText(groups.findViewHolderForAdapterPosition(3).itemView, "IT Request"));
        assertNotNull(withText(groups.findViewHolderForAdapterPosition(4).itemView, "Purchase"));
        AppHost.screenshot(home, "jobs-my-requests-group-by");
        // Picking Purchase leaves only Standing desk, the request posted with service 3002, and
        // closes the sheet.
        groups.findViewHolderForAdapterPosition(4).itemView.performClick();
        AppHost.await("the service's requests", () -> list.getAdapter().getItemCount() == 1 && withText(list, "Standing desk") != null);
        AppHost.await("the sheet closed", () -> home.getSupportFragmentManager().findFragmentByTag("group_by_fragment") == null);
        AppHost.screenshot(home, "jobs-my-requests-service");
    }

    /** The text of the group header drawn over the row (by the decoration of the list's adapter). */
    private static String header(RecyclerView list, int position) {
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            // A StickyHeaderDecoration is used only if its mAdapter is the list's current adapter,
            // so one tied to another adapter can't supply the header.
            if (list.getItemDecorationAt(i) instanceof StickyHeaderDecoration && field(list.getItemDecorationAt(i), "mAdapter") == list.getAdapter()) {
                // getHeaderView builds the header view for the row's position, and its headerTitle
                // text is the group name.
                return ((TextView) ((StickyHeaderDecoration) list.getItemDecorationAt(i)).getHeaderView(list, position).findViewById(ResourceIds.headerTitle)).getText().toString();
            }
        }
        // Null when no decoration matches, which keeps the callers' equals checks false so their
        // waits keep polling.
        return null;
    }
}
