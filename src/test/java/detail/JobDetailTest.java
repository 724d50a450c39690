/*
 * Exercises the job detail screen against the server shared by the class. Jobs are looked up,
 * created and changed through host.rest, opened through open as a card tap opens them, and then
 * driven by clicks. Between steps, await polls for each fragment, view or toast. The view helpers
 * search the tree depth first for shown text, a shown view type, or a field's value, and they
 * scroll lists. Server state carries over from test to test, so each test picks or creates jobs
 * whose changes leave the others' expectations intact.
 */
package detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohoflow.MainActivity;
import com.zoho.zohoflow.R;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.databinding.JobDetailBinding4;
import app.jobdetail.JobDetailFragment;
import app.norvobex.JobActivityAdapter;
import shell.AppHost;

/** The job detail screen as a job tap opens it from home: details, a transition, a refused transition, delete, a missing job. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobDetailTest {
    /** One set of stand-ins for the class: the app keeps the server's address it first reads for the whole run. */
    private static AppHost host;
    /**
     * Holds the activity from the latest open or launch; confirm and the dialog lookups read its
     * fragment manager, so one of those must run first.
     */
    private FragmentActivity home;

    @BeforeClass
    public static void setUp() throws Exception {
        host = AppHost.start();
    }

    @AfterClass
    public static void tearDown() {
        host.stop();
    }

    /**
     * Looks the job up by exact title in the first 100 rows of the list with an empty filter list;
     * when titles repeat, the first wins, and when none matches, the test fails.
     */
    private String jobId(String title) throws Exception {
        JSONArray jobs = host.rest("GET", "job?index=0&range=100&filter=%5B%5D").getJSONArray("job_list");
        for (int i = 0; i < jobs.length(); i++) {
            if (jobs.getJSONObject(i).getString("title").equals(title)) return jobs.getJSONObject(i).getString("id");
        }
        throw new AssertionError("no job " + title);
    }

    private String stage(String jobId) throws Exception {
        // Reads the stage from the server rather than the screen, so a move counts only once it is
        // stored.
        return host.rest("GET", "job/" + jobId).getJSONObject("job_details").getString("stage_name");
    }

    /** Opens the job as a tap on its card does (MainActivity.openJobDetails) and waits for its transitions. */
    private JobDetailFragment open(String jobId) throws Exception {
        // Each call launches a fresh MainActivity, so every test starts from home.
        MainActivity main = host.launch();
        main.openJobDetails("60001", jobId, main.findViewById(R.id.bottom_navigation));
        home = main;
        AppHost.await("the job detail", () -> home.getSupportFragmentManager().findFragmentByTag(JobDetailFragment.getFragmentTag()) != null);
        return (JobDetailFragment) home.getSupportFragmentManager().findFragmentByTag(JobDetailFragment.getFragmentTag());
    }

    /** The button of a transition: its name's view carries the transition id. */
    private View transition(JobDetailFragment detail, int id) throws Exception {
        // Waits until the view carrying the transition id is laid out. Its parent is the button,
        // and the parent's child count shows whether a loader is attached.
        AppHost.await("transition " + id, () -> detail.getView() != null && detail.requireView().findViewById(id) != null);
        return (View) detail.requireView().findViewById(id).getParent();
    }

    private static boolean shows(View root, String text) {
        // Only a shown view counts, so text inside a hidden view never matches.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown()) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static boolean showsA(View root, Class<?> type) {
        // Used to prove that no checkbox, switch or other CompoundButton is shown under a view.
        if (type.isInstance(root) && root.isShown()) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (showsA(((ViewGroup) root).getChildAt(i), type)) return true;
        }
        return false;
    }

    private static TextView find(View root, String text) {
        // Returns the first shown TextView with exactly this text, in depth-first child order, or
        // null.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown()) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Scrolls each list under the view back to its top. */
    private static void toTop(View root) {
        if (root instanceof RecyclerView) ((RecyclerView) root).scrollToPosition(0);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) toTop(((ViewGroup) root).getChildAt(i));
    }

    /** Scrolls the list on by a row or two; false at its end. */
    private static boolean scrolled(RecyclerView list) {
        // Returning false at the bottom lets an await condition end once the whole list has been
        // passed, instead of waiting out the timeout.
        if (!list.canScrollVertically(1)) return false;
        list.scrollBy(0, 100);
        return true;
    }

    /** The value that a field's row shows beside its label. */
    private static String fieldValue(View root, String label) {
        // Climbs from the label to the first ancestor that holds a field_value view, so the value
        // comes from the label's own row. The result is null when the label is not shown or when
        // no ancestor holds such a view.
        View row = find(root, label);
        while (row != null && row.findViewById(app.res.ResourceIds.field_value) == null) row = (View) row.getParent();
        return row == null ? null : String.valueOf(((TextView) row.findViewById(app.res.ResourceIds.field_value)).getText());
    }

    private void confirm(String dialogTag) throws Exception {
        AppHost.await(dialogTag, () -> home.getSupportFragmentManager().findFragmentByTag(dialogTag) != null);
        // Waits for the dialog fragment by its tag, then presses its positive button as the user
        // would.
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(dialogTag);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static boolean clickText(View root, String text) {
        // Clicks the text's parent, since the row carries the listener; the result is
        // performClick's, true only when that parent had a click listener.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return ((View) root.getParent()).performClick();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void detailShowsTheJobAndItsTransitionMovesIt() throws Exception {
        String id = jobId("Printer jams on floor 2");
        // Prepares the server before the screen opens: a comment, two priority changes for the
        // history, a second job that the related list must show, and an owner change.
        host.rest("POST", "job/" + id + "/comment?content=Toner%20is%20low");
        host.rest("POST", "job/" + id + "?priority=8101");
        host.rest("POST", "job/" + id + "?priority=8103");
        host.rest("POST", "job?serviceId=3001&title=Scanner%20offline");
        host.rest("POST", "job/" + id + "?record_owner=1002");
        JobDetailFragment detail = open(id);
        AppHost.await("the job's title", () -> shows(detail.requireView(), "Printer jams on floor 2"));
        AppHost.screenshot(home, "detail-job");
        // Each field's row shows its label over its value (a pick-list value by its option's name), with no box that it does not fill.
        // The server's rows come in above those of the stored job, which a slow answer shows first: the user scrolls up to them.
        AppHost.await("the priority's row", () -> {
            // Scrolls back up on every poll, because rows that arrive late can push the list down
            // after an earlier scroll.
            toTop(detail.requireView());
            return shows(detail.requireView(), "Priority") && shows(detail.requireView(), "High");
        });
        assertFalse(showsA(detail.requireView(), android.widget.CompoundButton.class));
        // The assignee and the creator by their names.
        AppHost.await("the assignee's name", () -> "Ben Agent".equals(fieldValue(detail.requireView(), "Assignee")));
        // Climbs from the label to the enclosing RecyclerView; this loop needs the label to sit
        // inside one, as the field list does.
        View fields = find(detail.requireView(), "Assignee");
        while (!(fields instanceof RecyclerView)) fields = (View) fields.getParent();
        RecyclerView list = (RecyclerView) fields;
        // Ends when the creator's row appears or the list can scroll no further; each failed poll
        // steps down once, and the assertion below reports it if the end came first.
        AppHost.await("the creator's row", () -> fieldValue(list, "Created by") != null || !scrolled(list));
        assertEquals("Test User", fieldValue(list, "Created by"));
        list.scrollBy(0, 200);
        AppHost.screenshot(home, "detail-job-creator");
        list.scrollToPosition(0);
        // The detail hides the list under it, and its related page takes the whole width once its tab is chosen.
        assertEquals(255, ((android.graphics.drawable.ColorDrawable) detail.requireView().getBackground()).getAlpha());
        JobDetailBinding4 views = DataBindingUtil.getBinding(detail.requireView());
        // Heights above zero show that the icons are laid out, not only marked visible.
        AppHost.await("the add-comment and attach icons", () -> views.editIcon.isShown() && views.editIcon.getHeight() > 0 && views.deleteIcon.getHeight() > 0);
        // Delete shows its own word, not the sub-form's remove word.
        assertEquals(R.drawable.detail_delete_button, org.robolectric.Shadows.shadowOf(views.expandIcon.getDrawable()).getCreatedFromResId());
        views.tabLayout.getTabAt(1).select();
        android.graphics.Rect related = new android.graphics.Rect();
        // The footer container's visible width equalling the horizontal scroll's width means the
        // related page fills it.
        AppHost.await("the related page", () -> views.includeFooter.detailContainer.getGlobalVisibleRect(related) && related.width() == views.horizontalScroll.getWidth());
        // The requester's other jobs, and the history with the author's name: its creation and the comment beyond the first rows.
        AppHost.await("the related jobs", () -> shows(detail.requireView(), "IT Request by the same requester") && shows(detail.requireView(), "Scanner offline"));
        // Show more appearing next to the priority change shows that the history is cut off before
        // its older rows.
        AppHost.await("the history", () -> shows(detail.requireView(), "By Test User") && shows(detail.requireView(), "Show more")
                && shows(detail.requireView(), "Priority changed from Low to High"));
        // The related jobs' table: its header row, then the job's row right under it, with no box between.
        TextView header = find(views.includeFooter.getRoot(), "ID"), row = find(views.includeFooter.getRoot(), "Scanner offline");
        int[] headerAt = new int[2], rowAt = new int[2];
        header.getLocationInWindow(headerAt);
        row.getLocationInWindow(rowAt);
        // The gap is the row's top minus the header's bottom. A header at y=400 with height 48 and
        // a row at y=460 gives 12, which passes because it is below 48.
        int gap = rowAt[1] - headerAt[1] - header.getHeight();
        assertTrue("gap " + gap, gap >= 0 && gap < header.getHeight());
        assertFalse(showsA(views.includeFooter.getRoot(), android.widget.CompoundButton.class));
        AppHost.screenshot(home, "detail-related");
        // Expands the history so that its older rows, the creation and the comment, are shown.
        clickText(detail.requireView(), "Show more");
        AppHost.await("the creation and the comment", () -> shows(detail.requireView(), "Job created: Printer jams on floor 2") && shows(detail.requireView(), "Comment added"));
        AppHost.screenshot(((ViewGroup) views.includeFooter.getRoot()).getChildAt(0), "detail-related-page");
        views.tabLayout.getTabAt(0).select();
        // The transition with id 7001 moves the job to In Progress, as the stage check below
        // confirms.
        transition(detail, 7001).performClick();
        AppHost.await("the next stage's transition", () -> shows(detail.requireView(), "Resolve"));
        assertEquals("In Progress", stage(id));
    }

    @Test
    public void fileFieldShowsItsFileByNameAndSize() throws Exception {
        // Another requester's job, so that the requester's related jobs in the other tests stay as they are.
        String id = jobId("Order 3 monitors");
        // Gives the job a file field holding a 3000-byte quote.pdf, which the row is expected to
        // show as 3 KB.
        host.rest.addFileField("3002", "customfield_file1", "Quote", id, "quote.pdf", new byte[3000]);
        JobDetailFragment detail = open(id);
        AppHost.await("the assignee's row", () -> find(detail.requireView(), "Assignee") != null);
        View fields = find(detail.requireView(), "Assignee");
        while (!(fields instanceof RecyclerView)) fields = (View) fields.getParent();
        RecyclerView list = (RecyclerView) fields;
        // Steps through the list until it can scroll no further, since the file row may lie below
        // the first screen.
        AppHost.await("the fields' end", () -> !scrolled(list));
        AppHost.await("the file's row", () -> find(list, "Quote") != null && find(list, "quote.pdf") != null && find(list, "3 KB") != null);
        ((androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager())
                .scrollToPositionWithOffset(list.getChildAdapterPosition(list.findContainingItemView(find(list, "Quote"))), 0);
        AppHost.await("the file's row in sight", () -> find(list, "quote.pdf") != null && find(list, "quote.pdf").getGlobalVisibleRect(new android.graphics.Rect()));
        TextView name = find(list, "quote.pdf"), size = find(list, "3 KB");
        int[] nameAt = new int[2], sizeAt = new int[2];
        name.getLocationInWindow(nameAt);
        size.getLocationInWindow(sizeAt);
        // The size's top at or below the name's bottom places the size on its own line under the
        // name; widths above zero show both were drawn.
        assertTrue("the size under the name", sizeAt[1] >= nameAt[1] + name.getHeight() && size.getWidth() > 0 && name.getWidth() > 0);
        AppHost.screenshot(home, "detail-file-field");
    }

    /** A field put in after the fields tab's first field, ahead of a sub-form, gives the first field the line that parts it from the new one. */
    @Test
    public void fieldPutInAfterTheFirstFieldGivesItsDivider() throws Exception {
        JobDetailFragment detail = open(jobId("Printer jams on floor 2"));
        // Waiting for the transition button is used to wait until the detail has loaded its
        // fields.
        transition(detail, 7001);
        RecyclerView list = detail.requireView().findViewById(R.id.job_list);
        app.extensions.ui.LayoutFieldAdapter adapter = (app.extensions.ui.LayoutFieldAdapter) list.getAdapter();
        java.util.Map<String, Object> items = new java.util.HashMap<>();
        // Each poll reads the adapter's items into the map, keyed by column name for fields and by
        // a fixed key for the sub-form; a later item with the same key replaces an earlier one.
        AppHost.await("the assignee, the priority and the sub-form", () -> {
            for (Object item : adapter.getItems()) {
                if (item instanceof form.field.SubFormLayout) items.put("sub-form", item);
                if (item instanceof form.field.LayoutField) items.put(((form.field.LayoutField) item).getColumnName(), item);
            }
            return items.containsKey("record_owner") && items.containsKey("priority") && items.containsKey("sub-form");
        });
        // With only the assignee and the sub-form, the assignee sits just above the sub-form,
        // where its divider is hidden.
        adapter.submitList(java.util.Arrays.asList(items.get("record_owner"), items.get("sub-form")));
        // Waits for pending updates and animations to finish, so the holder at position 0 reflects
        // the new list.
        AppHost.await("the assignee over the sub-form", () -> adapter.getItemCount() == 2 && !list.hasPendingAdapterUpdates() && !list.isAnimating());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(app.res.ResourceIds.itemDivider).getVisibility());
        // Putting priority back between them must bring the assignee's divider back, although the
        // first row itself is unchanged.
        adapter.submitList(java.util.Arrays.asList(items.get("record_owner"), items.get("priority"), items.get("sub-form")));
        AppHost.await("the priority under the assignee", () -> adapter.getItemCount() == 3 && !list.hasPendingAdapterUpdates() && !list.isAnimating());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(app.res.ResourceIds.itemDivider).getVisibility());
    }

    @Test
    public void transitionTakenOnAnotherDeviceIsRefusedAndTheButtonIsFreedAgain() throws Exception {
        // A freshly created job starts at its first stage and is used by no other test.
        String id = host.rest("POST", "job?serviceId=3001&title=Desk%20lamp%20flickers").getString("id");
        JobDetailFragment detail = open(id);
        View start = transition(detail, 7001);
        // The server takes the transition first, as another device would, so the click below asks
        // for a move the job has already made.
        host.rest("POST", "job/transition/" + id + "?transitionId=7001");
        start.performClick();
        AppHost.await("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals(home.getString(app.res.ResourceIdsD.genericErrorRes), ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message)).getText().toString());
        // The button is back to its single child once the loader added for the request is gone.
        AppHost.await("the button without its loader", () -> ((ViewGroup) start).getChildCount() == 1);
        // The stage comes from the server-side move, not from the refused click.
        assertEquals("In Progress", stage(id));
    }

    @Test
    public void deleteRemovesTheJobAndClosesTheScreen() throws Exception {
        String id = jobId("New laptop for Ben");
        JobDetailFragment detail = open(id);
        AppHost.await("the job's title", () -> shows(detail.requireView(), "New laptop for Ben"));
        // Calls the fragment's delete handler directly instead of tapping an icon.
        detail.onDeleteClick();
        AppHost.await("DeleteJobConfirmDialog", () -> home.getSupportFragmentManager().findFragmentByTag("DeleteJobConfirmDialog") != null);
        AlertDialog question = (AlertDialog) ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("DeleteJobConfirmDialog")).getDialog();
        assertEquals("Delete this Job?", ((TextView) question.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("The Job will be deleted.", ((TextView) question.findViewById(android.R.id.message)).getText().toString());
        AppHost.screenshot(question.getWindow().getDecorView(), "delete-job-dialog");
        confirm("DeleteJobConfirmDialog");
        AppHost.await("the screen to close", () -> home.getSupportFragmentManager().findFragmentByTag(JobDetailFragment.getFragmentTag()) == null);
        // The server answers a request for the deleted job with error_code 404 in its body.
        assertEquals(404, host.rest("GET", "job/" + id).getInt("error_code"));
    }

    @Test
    public void missingJobOpenedFromANotificationClosesWithItsMessage() throws Exception {
        MainActivity main = host.launch();
        home = main;
        // Opens a job id the server does not have, the way a notification would.
        main.showPrompt("60001", "99999", true);
        AppHost.await("the message", () -> ShadowToast.getLatestToast() != null);
        String message = ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message)).getText().toString();
        assertEquals("The Job could not be found", message);
        AppHost.await("the screen to close", () -> main.getSupportFragmentManager().findFragmentByTag(JobDetailFragment.getFragmentTag()) == null);
        // The detail closes but the activity stays open, so the user is left on home.
        assertFalse(main.isFinishing());
    }

    /** A history row recycled before its presenter's posted update runs is left out of that update, so the detail does not crash. */
    @Test
    public void recycledHistoryRowMissesItsPendingUpdate() throws Exception {
        MainActivity main = host.launch();
        JobActivityAdapter adapter = new JobActivityAdapter();
        adapter.setActivities(java.util.Collections.singletonList(new app.model.ItemStatus("60001", "1", "1", "2", String.valueOf(System.currentTimeMillis()),
                "Job lock", "", "Edit", 0, "1", "", "Test User")));
        // The holder is created under a bare FrameLayout, so no RecyclerView binds or recycles it
        // apart from these direct calls.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new android.widget.FrameLayout(main), adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        adapter.onViewRecycled(row);
        // Runs the update that the bind posted; the test passes when this throws nothing.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
