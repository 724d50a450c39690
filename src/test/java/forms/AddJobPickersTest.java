/*
 * Drives the add-job sheet end to end under Robolectric against a host started once for the class,
 * then reads each new job back over the host's REST calls. A test opens a service's form through
 * openForm, finds field rows by their label with row, and opens a picker with picker or the file
 * chooser with openFilePicker. It submits through addJob, which waits for the job-added message
 * and fetches the job's details by title. openForm sets the home and sheet fields that the helpers
 * read, so it must run before them in each test. openDetail replaces home with a new activity
 * showing a job's detail.
 */
package forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohoflow.MainActivity;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.addrequest.ui.AddRequestFragment;
import app.addrequest.ui.ServiceDetailFragment;
import app.addrequest.ui.ServiceSearchFragment;
import app.res.ResourceIds;
import shell.AppHost;

/** A job added from the add-job shortcut through a service whose form has a load script, a pick list, a multi select and a date: the job added message, and the stand-in holds the values. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddJobPickersTest {
    /**
     * Started in setUp and stopped in tearDown, so every test in the class shares one server and
     * its jobs; addJob tells jobs apart by title alone.
     */
    private static AppHost host;
    /**
     * Set by openForm and openDetail; the fragment lookups and waits read it, so it must name the
     * activity that the current step runs in.
     */
    private MainActivity home;

    @BeforeClass
    public static void setUp() throws Exception {
        host = AppHost.start();
    }

    @AfterClass
    public static void tearDown() {
        host.stop();
    }

    /** The row of the form field with the given label. */
    private static View row(RecyclerView fields, String label) {
        // Records each position tried as index, holder and label text, so that a failed search
        // names what the list actually held.
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < fields.getAdapter().getItemCount(); i++) {
            // Scrolling alone only requests a layout; the measure and layout that follow bind the
            // holder for position i at once, so findViewHolderForAdapterPosition sees it in the
            // same loop round.
            fields.scrollToPosition(i);
            fields.measure(View.MeasureSpec.makeMeasureSpec(fields.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(fields.getHeight(), View.MeasureSpec.EXACTLY));
            fields.layout(fields.getLeft(), fields.getTop(), fields.getRight(), fields.getBottom());
            RecyclerView.ViewHolder holder = fields.findViewHolderForAdapterPosition(i);
            TextView shown = holder == null ? null : holder.itemView.findViewById(ResourceIds.fieldLabel);
            // Matched with endsWith, so a label with text before the field's name still matches;
            // the first position whose label ends with the text wins.
            if (shown != null && shown.getText().toString().endsWith(label)) return holder.itemView;
            seen.append(i).append(':').append(holder).append(shown == null ? "" : shown.getText()).append(' ');
        }
        throw new AssertionError("no row for " + label + " in " + seen);
    }

    /** The binding of the picker shown under the tag, once its list has rows. */
    private <T extends androidx.databinding.ViewDataBinding> T picker(String tag, java.util.function.Function<T, RecyclerView> list) throws Exception {
        // Waits first for a fragment under the tag, then for its view and for row 0 of the list
        // that the caller picks out of its binding; a picker whose list stays empty never passes
        // and the wait times out.
        AppHost.await(tag, () -> home.getSupportFragmentManager().findFragmentByTag(tag) != null);
        Fragment picker = home.getSupportFragmentManager().findFragmentByTag(tag);
        AppHost.await(tag + "'s rows", () -> picker.getView() != null
                && list.apply(androidx.databinding.DataBindingUtil.<T>getBinding(picker.getView())).findViewHolderForAdapterPosition(0) != null);
        // T is fixed by the caller, through the assignment's type or an explicit type argument; a
        // binding of another type fails with a ClassCastException where the caller uses it.
        return androidx.databinding.DataBindingUtil.getBinding(picker.getView());
    }

    /** The add form of the service at the given row of the add-job shortcut's list, once the server's form has taken the stored one's place. */
    private AddRequestFragment sheet;

    /**
     * Launches a new main activity, opens the add sheet from the empty state and taps the service
     * at the given position in the sheet's service list. The last wait needs the presenter loaded,
     * the fragment's formFields to be the very list the presenter holds in inputItems (compared by
     * identity), the adapter's list equal to it and no adapter updates pending. Only then are the
     * returned rows bound to the server's form.
     */
    private RecyclerView openForm(int service) throws Exception {
        home = host.launch();
        home.showEmpty();
        AppHost.await("the add request sheet", () -> home.getSupportFragmentManager().findFragmentByTag("Add Request") != null);
        // Kept in the sheet field because addJob submits through it and the file tests find the
        // file chooser among its child fragments.
        sheet = (AddRequestFragment) home.getSupportFragmentManager().findFragmentByTag("Add Request");
        AppHost.await("the service list", () -> sheet.getChildFragmentManager().findFragmentByTag("Choose Service") != null);
        RecyclerView services = ((ServiceSearchFragment) sheet.getChildFragmentManager().findFragmentByTag("Choose Service")).binding.recyclerView;
        AppHost.await("the service", () -> services.findViewHolderForAdapterPosition(service) != null);
        services.findViewHolderForAdapterPosition(service).itemView.performClick();
        AppHost.await("the add form", () -> sheet.getChildFragmentManager().findFragmentByTag("Detail_fragment") != null);
        ServiceDetailFragment form = (ServiceDetailFragment) sheet.getChildFragmentManager().findFragmentByTag("Detail_fragment");
        // More than three items and a bound row 1 are only a first gate; the server's form may
        // still replace these rows, which the next wait covers.
        AppHost.await("the form's fields", () -> form.getView() instanceof RecyclerView
                && ((RecyclerView) form.getView()).getAdapter() != null && ((RecyclerView) form.getView()).getAdapter().getItemCount() > 3
                && ((RecyclerView) form.getView()).findViewHolderForAdapterPosition(1) != null);
        RecyclerView fields = (RecyclerView) form.getView();
        // field is AddJobTest's reflective reader; it reads the fields named here off the runtime
        // class of the fragment and of its presenter.
        AppHost.await("the server's form", () -> (boolean) AddJobTest.field(form.presenter, "isLoaded")
                && AddJobTest.field(form, "formFields") == AddJobTest.field(form.presenter, "inputItems")
                && ((app.form.FormFieldsAdapter) fields.getAdapter()).getCurrentList2().equals(AddJobTest.field(form, "formFields"))
                && !fields.hasPendingAdapterUpdates());
        return fields;
    }

    /**
     * Walks the view tree depth first for a TextView whose whole text equals the given text;
     * partial text does not count, so "Dock" would not match a view reading "Laptop, Dock".
     */
    private static boolean has(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (has(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Adds the form's job and answers it as the stand-in holds it. */
    private JSONObject addJob(String title) throws Exception {
        // Counts the toasts shown before submitting, so only a toast shown after AddRequest ends
        // the wait, whatever earlier tests left behind.
        int toasts = ShadowToast.shownToastCount();
        sheet.AddRequest();
        AppHost.await("the job added", () -> ShadowToast.shownToastCount() > toasts);
        // The toast's message view must read the job-added string filled in with the current
        // singular job name.
        assertEquals(app.util2.StringUtilsKt.getFormattedString(app.res.ResourceIdsD.jobAdded, app.util2.PrefsUtils.getCurrentJobSingular()),
                String.valueOf(((TextView) ShadowToast.getLatestToast().getView().findViewById(app.R.id.toast_message)).getText()));
        // The sheet closing marks the submit as finished before the server is asked for the job.
        AppHost.await("the sheet closed", () -> home.getSupportFragmentManager().findFragmentByTag("Add Request") == null);
        JSONObject job = null;
        // Lists up to 100 jobs and keeps the last one whose title matches, then fetches that job's
        // details. Titles must differ between tests for the right job to be found; with no match,
        // job stays null and the final call throws.
        org.json.JSONArray jobs = host.rest("GET", "job?range=100").getJSONArray("job_list");
        for (int i = 0; i < jobs.length(); i++) if (title.equals(jobs.getJSONObject(i).optString("title"))) job = jobs.getJSONObject(i);
        return host.rest("GET", "job/" + job.getString("id")).getJSONObject("job_details");
    }

    /** The assignee's picker lists the org's users (the stand-in's user field rows joined with the stored users); the one chosen is the new job's assignee. */
    @Test
    public void assigneePickerListsTheOrgsUsers() throws Exception {
        RecyclerView fields = openForm(0);
        ((EditText) row(fields, "Title").findViewById(ResourceIds.field_value)).setText("Badge reader broken");
        // The tap goes to the row's value view, which opens the assignee picker under the tag
        // awaited next.
        row(fields, "Assignee").findViewById(ResourceIds.field_value).performClick();
        app.databinding.RecyclerToolbarBinding users = picker("assigneeListFragment", b -> b.recyclerView);
        AppHost.screenshot(home, "forms-assignee-picker");
        // Both names must be on screen, which shows that the picker lists more than one user.
        assertTrue(AppHost.shows(home, "Ben Agent") && AppHost.shows(home, "Cy Buyer"));
        View ben = null;
        // Only bound holders can be checked, so a user whose row is off screen is not seen; the
        // loop keeps the last row showing the name.
        for (int i = 0; i < users.recyclerView.getAdapter().getItemCount(); i++) {
            View v = users.recyclerView.findViewHolderForAdapterPosition(i) == null ? null : users.recyclerView.findViewHolderForAdapterPosition(i).itemView;
            if (v != null && has(v, "Ben Agent")) ben = v;
        }
        ben.performClick();
        // row runs again each round, because the Assignee row may be rebound once the picker hands
        // back its choice.
        AppHost.await("the chosen assignee", () -> "Ben Agent".contentEquals(((TextView) row(fields, "Assignee").findViewById(ResourceIds.field_value)).getText()));
        AppHost.await("the picker closed", () -> home.getSupportFragmentManager().findFragmentByTag("assigneeListFragment") == null);
        // Submitting must store 1002 as the new job's record_owner_id.
        assertEquals("1002", addJob("Badge reader broken").getString("record_owner_id"));
    }

    /** The assignee's picker handed its users again with another user's id marks that user's row as the chosen one, and no other row. */
    @Test
    public void assigneePickerMarksANewChoiceAmongTheSameUsers() throws Exception {
        RecyclerView fields = openForm(0);
        row(fields, "Assignee").findViewById(ResourceIds.field_value).performClick();
        // The explicit type argument is needed because the result is used only through
        // .recyclerView, which leaves T with no target type to infer from.
        RecyclerView users = this.<app.databinding.RecyclerToolbarBinding>picker("assigneeListFragment", b -> b.recyclerView).recyclerView;
        app.fields.ui.AssigneeAdapter adapter = (app.fields.ui.AssigneeAdapter) users.getAdapter();
        // Hands the adapter its own current list, read through its private differ field, with user
        // id 1003, so that only the chosen id differs from what it already shows.
        adapter.setAssignees(((androidx.recyclerview.widget.AsyncListDiffer<?>) AddJobTest.field(adapter, "differ")).getCurrentList(), "1003");
        // Every laid-out child must be selected exactly when it shows Cy Buyer, and at least one
        // must be selected; only on-screen children are checked, so the condition holds once the
        // rebind reaches them.
        AppHost.await("Cy Buyer's row alone chosen", () -> {
            boolean cy = false;
            for (int i = 0; i < users.getChildCount(); i++) {
                if (users.getChildAt(i).isSelected() != has(users.getChildAt(i), "Cy Buyer")) return false;
                cy |= users.getChildAt(i).isSelected();
            }
            return cy;
        });
    }

    @Test
    public void pickedValuesReachTheNewJob() throws Exception {
        // Position 1 in the service list gives the form that has the Amount, Category, Items and
        // Needed By rows this test fills.
        RecyclerView fields = openForm(1);
        // The form's load script reached the page; the page's call back through the bridge fills in the amount.
        org.robolectric.shadows.ShadowWebView page = org.robolectric.Shadows.shadowOf(app.blueprint3.WebViewHolder.getWebView());
        // The load script is checked only as evaluated text and nothing runs it, so the lines
        // below make the same call on the bridge object by hand.
        assertTrue(page.getLastEvaluatedJavascript().contains("ClientScript.setValue('customfield_integer1', '1');"));
        Object bridge = page.getJavascriptInterface("ClientScript");
        // Looked up by reflection because the bridge's class is known only at runtime;
        // setAccessible lets the call go through even when that class is not public.
        java.lang.reflect.Method setValue = bridge.getClass().getMethod("setValue", String.class, String.class);
        setValue.setAccessible(true);
        setValue.invoke(bridge, "customfield_integer1", "1");
        // The Amount row shows 1 only after the bridge's call has reached the form field and the
        // row has been bound again.
        AppHost.await("the amount set by the script", () -> "1".contentEquals(((TextView) row(fields, "Amount").findViewById(ResourceIds.field_value)).getText()));
        ((EditText) row(fields, "Title").findViewById(ResourceIds.field_value)).setText("Two docks");

        row(fields, "Category").findViewById(ResourceIds.field_value).performClick();
        RecyclerView categories = this.<app.databinding.ToolbarListBinding>picker("dropdown field fragment", b -> b.recyclerView).recyclerView;
        AppHost.screenshot(home, "forms-pick-list-picker");
        categories.findViewHolderForAdapterPosition(2).itemView.performClick(); // None, Hardware, Software
        AppHost.await("the chosen category", () -> "Software".contentEquals(((TextView) row(fields, "Category").findViewById(ResourceIds.field_value)).getText()));

        row(fields, "Items").findViewById(ResourceIds.field_value).performClick();
        app.databinding.SheetContentBinding items = picker("value picker fragment", b -> b.rvValues);
        // Rows 0 and 2 are chosen; the saved field must later read Laptop,Dock.
        items.rvValues.findViewHolderForAdapterPosition(0).itemView.performClick();
        items.rvValues.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The wait needs the done bar both shown and at full alpha, so the screenshot and the tap
        // find it fully shown.
        AppHost.await("the chosen items' done bar", () -> items.bottomBarSheet.isShown() && items.bottomBarSheet.getAlpha() == 1f);
        AppHost.screenshot(home, "forms-value-picker");
        items.tvChooseOptionsDone.performClick();
        AppHost.await("the chosen items", () -> ((TextView) row(fields, "Items").findViewById(ResourceIds.field_value)).getText().toString().contains("Dock"));

        row(fields, "Needed By").findViewById(ResourceIds.field_value).performClick();
        // Opening a date row shows a dialog fragment on the activity, not on the sheet.
        AppHost.await("the date picker", () -> home.getSupportFragmentManager().findFragmentByTag("Form Date Picker") != null);
        DialogFragment date = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("Form Date Picker");
        ((AlertDialog) date.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button accepts the date the dialog opened with; any non-empty text shows
        // that a date was set.
        AppHost.await("the chosen date", () -> ((TextView) row(fields, "Needed By").findViewById(ResourceIds.field_value)).length() > 0);
        AppHost.screenshot(home, "forms-pickers");

        // The saved pick list fields hold entry ids; pickValues turns them back into texts from
        // the template, so the asserts compare texts.
        JSONObject values = addJob("Two docks").getJSONObject("fields");
        assertEquals("Software", pickValues(values.getString("customfield_dropdown1")));
        assertEquals("Laptop,Dock", pickValues(values.getString("customfield_multiselect1")));
        // The date is stored as a run of at least ten digits; only its form is checked, not the
        // day.
        assertTrue(values.getString("customfield_date1").matches("\\d{10,}"));
        assertEquals("1", values.getString("customfield_integer1"));
    }

    /** A row added to the Items sub-form through its row form shows on the form and reaches the new job. */
    @Test
    public void subFormRowReachesTheNewJob() throws Exception {
        RecyclerView fields = openForm(0);
        ((EditText) row(fields, "Title").findViewById(ResourceIds.field_value)).setText("Desk move");
        // A one-element array lets the wait's lambda store the holder it finds, since a lambda may
        // not assign a local variable.
        app.form.fields.SubFormViewHolder[] items = {null};
        AppHost.await("the Items sub-form", () -> {
            // Scrolls 300 pixels a round and checks the laid-out children, so the sub-form row is
            // found once it is bound, wherever it sits in the form.
            fields.scrollBy(0, 300);
            for (int i = 0; i < fields.getChildCount(); i++) {
                if (fields.getChildViewHolder(fields.getChildAt(i)) instanceof app.form.fields.SubFormViewHolder) items[0] = (app.form.fields.SubFormViewHolder) fields.getChildViewHolder(fields.getChildAt(i));
            }
            return items[0] != null;
        });
        RecyclerView side = items[0].itemView.findViewById(ResourceIds.stickyOptions);
        // The last entry of the sub-form's stickyOptions list is the one tapped to open the row
        // form.
        side.findViewHolderForAdapterPosition(side.getAdapter().getItemCount() - 1).itemView.performClick();
        AppHost.await("the row form", () -> home.getSupportFragmentManager().findFragmentByTag("add_sub_form_row") != null);
        assignee.AddSubFormFragment rowForm = (assignee.AddSubFormFragment) home.getSupportFragmentManager().findFragmentByTag("add_sub_form_row");
        AppHost.await("the row's fields", () -> rowForm.binding.list.findViewHolderForAdapterPosition(1) != null);
        ((EditText) row(rowForm.binding.list, "Item").findViewById(ResourceIds.field_value)).setText("Standing desk");
        ((EditText) row(rowForm.binding.list, "Quantity").findViewById(ResourceIds.field_value)).setText("2");
        AppHost.screenshot(home, "forms-subform-row");
        rowForm.binding.saveButton.performClick();
        // The row form closing is not enough; the sub-form row must also show both typed texts.
        AppHost.await("the row on the form", () -> home.getSupportFragmentManager().findFragmentByTag("add_sub_form_row") == null
                && has(items[0].itemView, "Standing desk") && has(items[0].itemView, "2"));
        fields.scrollToPosition(fields.getAdapter().getItemCount() - 1);
        // Waits until the sub-form's bottom lies within the list and no layout is pending, so the
        // screenshot shows it whole.
        AppHost.await("the whole sub-form", () -> items[0].itemView.getBottom() <= fields.getHeight() && !fields.isLayoutRequested());
        AppHost.screenshot(home, "forms-subform");
        String id = addJob("Desk move").getString("id");
        // Reads the job back and takes the first stored row under key 30012; its two linked fields
        // must hold the texts typed into the row form.
        JSONObject row = host.rest("GET", "job/" + id).getJSONObject("lineitem_details")
                .getJSONObject("30012").getJSONArray("form_rows").getJSONObject(0);
        assertEquals("Standing desk", row.getString("linkedfield_shorttext1"));
        assertEquals("2", row.getString("linkedfield_integer1"));
        // The detail shows the stored row under its columns.
        openDetail(id, "Standing desk", "Quantity");
        AppHost.screenshot(home, "forms-subform-detail");
    }

    /** A file picked for the Attachments field shows in its row, stays there when the form scrolls it away and back, and reaches the new job. */
    @Test
    public void pickedFileShowsAndReachesTheNewJob() throws Exception {
        RecyclerView fields = openForm(0);
        ((EditText) row(fields, "Title").findViewById(ResourceIds.field_value)).setText("Hinge broken");
        // Kept in a one-element array so the later wait's lambda can replace the view once the row
        // has been bound again.
        View[] files = {openFilePicker(fields)};
        java.io.File file = new java.io.File(home.getCacheDir(), "hinge.txt");
        java.nio.file.Files.write(file.toPath(), "The left hinge is cracked.".getBytes());
        // Hands the chooser its result directly, as the system picker would return it, with the
        // file's URI as the intent's data.
        sheet.getChildFragmentManager().findFragmentByTag("FileChooser").onActivityResult(8000, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(file)));
        AppHost.await("the picked file in its row", () -> files[0].isAttachedToWindow() && has(files[0], "hinge.txt"));
        // Scrolls by how far the row's bottom hangs below the list, which brings the whole row
        // into view.
        fields.scrollBy(0, files[0].getBottom() - fields.getHeight());
        AppHost.await("the whole row", () -> !fields.isLayoutRequested() && files[0].getBottom() <= fields.getHeight());
        AppHost.screenshot(home, "forms-picked-file");
        fields.scrollToPosition(0);
        AppHost.await("the form's top", () -> !fields.canScrollVertically(-1));
        // Drops the old view, so only a file upload row found again after scrolling can pass,
        // which shows the picked file survives its row being bound anew.
        files[0] = null;
        AppHost.await("the picked file after scrolling", () -> {
            fields.scrollBy(0, 300);
            for (int i = 0; i < fields.getChildCount(); i++) {
                if (fields.getChildViewHolder(fields.getChildAt(i)) instanceof app.form.fields.FileUploadViewHolder) files[0] = fields.getChildAt(i);
            }
            return files[0] != null && has(files[0], "hinge.txt");
        });
        String id = addJob("Hinge broken").getString("id");
        // The stored file details are checked only as text that contains the file name.
        assertTrue(host.rest("GET", "job/" + id).getJSONObject("custom_files_details").toString().contains("hinge.txt"));
    }

    /** Two picked files of one name, from two folders, reach the new job each with its own contents. */
    @Test
    public void pickedFilesOfOneNameKeepTheirOwnContents() throws Exception {
        RecyclerView fields = openForm(0);
        ((EditText) row(fields, "Title").findViewById(ResourceIds.field_value)).setText("Two notes");
        // openFilePicker leaves the chooser open under the sheet; the result below goes to it.
        View files = openFilePicker(fields);
        android.content.ClipData picked = null;
        for (String folder : new String[] {"first", "second"}) {
            java.io.File file = new java.io.File(home.getCacheDir(), folder + "/notes.txt");
            // Creates the first and second folders under the cache directory before writing into
            // them.
            file.getParentFile().mkdirs();
            java.nio.file.Files.write(file.toPath(), ("Notes of the " + folder + " visit.").getBytes());
            // The first file starts the ClipData and the second joins it as another item, so one
            // result carries two URIs that both end in notes.txt.
            if (picked == null) picked = android.content.ClipData.newRawUri("", android.net.Uri.fromFile(file));
            else picked.addItem(new android.content.ClipData.Item(android.net.Uri.fromFile(file)));
        }
        android.content.Intent result = new android.content.Intent();
        result.setClipData(picked);
        sheet.getChildFragmentManager().findFragmentByTag("FileChooser").onActivityResult(8000, android.app.Activity.RESULT_OK, result);
        AppHost.await("the picked files in their row", () -> files.isAttachedToWindow() && has(files, "notes.txt"));
        String id = addJob("Two notes").getString("id");
        org.json.JSONArray kept = host.rest("GET", "job/" + id).getJSONObject("custom_files_details").getJSONArray("attachments");
        // Both files must be kept as separate attachments, not one replacing the other.
        assertEquals(2, kept.length());
        java.util.Set<String> stored = new java.util.HashSet<>();
        for (int i = 0; i < kept.length(); i++) stored.add(kept.getJSONObject(i).getString("file_name") + " " + kept.getJSONObject(i).getInt("file_size"));
        // Sizes tell the two files apart: "Notes of the first visit." is 25 bytes and "Notes of
        // the second visit." is 26, so a set of name and size shows each file kept its own
        // contents.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("notes.txt 25", "notes.txt 26")), stored);
    }

    /** Scrolls the form to its Attachments field, taps its add and waits for the file picker; gives the field's row. */
    private View openFilePicker(RecyclerView fields) throws Exception {
        View[] files = {null};
        AppHost.await("the Attachments field", () -> {
            // Scrolls 300 pixels a round until a file upload row is laid out; the last such child
            // found is kept.
            fields.scrollBy(0, 300);
            for (int i = 0; i < fields.getChildCount(); i++) {
                if (fields.getChildViewHolder(fields.getChildAt(i)) instanceof app.form.fields.FileUploadViewHolder) files[0] = fields.getChildAt(i);
            }
            return files[0] != null;
        });
        // The tap on add_attachment_text is what brings up the FileChooser fragment among the
        // sheet's children.
        files[0].findViewById(app.R.id.add_attachment_text).performClick();
        AppHost.await("the file picker", () -> sheet.getChildFragmentManager().findFragmentByTag("FileChooser") != null);
        return files[0];
    }

    /** Opens the job's detail from the start and scrolls its fields until a block shows both texts. */
    private void openDetail(String id, String text, String label) throws Exception {
        // Starts a new main activity and opens the job's detail from it with 60001 and the bottom
        // navigation view; home switches to it so later lookups use the new activity.
        MainActivity main = host.launch();
        main.openJobDetails("60001", id, main.findViewById(app.R.id.bottom_navigation));
        home = main;
        AppHost.await("the job detail", () -> home.getSupportFragmentManager().findFragmentByTag(app.jobdetail.JobDetailFragment.getFragmentTag()) != null);
        androidx.fragment.app.Fragment detail = home.getSupportFragmentManager().findFragmentByTag(app.jobdetail.JobDetailFragment.getFragmentTag());
        // The detail's view must exist and contain job_list before the list can be read.
        AppHost.await("the job's fields", () -> detail.getView() != null && detail.requireView().findViewById(app.R.id.job_list) != null);
        RecyclerView detailFields = detail.requireView().findViewById(app.R.id.job_list);
        AppHost.await(text + " in the detail", () -> {
            for (int i = 0; i < detailFields.getChildCount(); i++) {
                View block = detailFields.getChildAt(i);
                // A block passes only when it shows both texts and ends within the list's height,
                // so a block cut off at the bottom keeps the search going.
                if (has(block, text) && has(block, label) && block.getBottom() <= detailFields.getHeight()) return true;
            }
            // At the end of the list, back to its top: rows that load later may stand above the rows shown.
            if (detailFields.canScrollVertically(1)) detailFields.scrollBy(0, 50); else detailFields.scrollToPosition(0);
            return false;
        });
    }

    /** The lookup's picker, from the start, lists the jobs that the server's search answers; the job chosen shows on the field, is the new job's lookup value, and shows by its title in the new job's detail. */
    @Test
    public void lookupPickerListsTheServersJobs() throws Exception {
        RecyclerView fields = openForm(0);
        ((EditText) row(fields, "Title").findViewById(ResourceIds.field_value)).setText("Printer jams again");
        // The lookup row opens its picker from lookupFieldLayout, not from the value view the
        // other fields use.
        row(fields, "Related Request").findViewById(ResourceIds.lookupFieldLayout).performClick();
        app.databinding.SheetContentBinding jobs = picker("LookUp field fragment", b -> b.rvValues);
        View[] printer = new View[1];
        // The server's search answers after the picker shows, so the bound rows are scanned each
        // round until one shows the wanted job.
        AppHost.await("the server's jobs", () -> {
            for (int i = 0; i < jobs.rvValues.getAdapter().getItemCount(); i++) {
                View v = jobs.rvValues.findViewHolderForAdapterPosition(i) == null ? null : jobs.rvValues.findViewHolderForAdapterPosition(i).itemView;
                if (v != null && has(v, "Printer jams on floor 2")) printer[0] = v;
            }
            return printer[0] != null;
        });
        // The picker's header input must carry the Search hint.
        assertEquals("Search", String.valueOf(jobs.headerBar.textInput.getHint()));
        printer[0].performClick();
        AppHost.await("the done button", () -> jobs.tvChooseOptionsDone.isShown() && jobs.tvChooseOptionsDone.getHeight() > 0);
        AppHost.screenshot(home, "forms-lookup-picker");
        // Tapping a job only marks it; the done button hands it to the field and closes the
        // picker.
        jobs.tvChooseOptionsDone.performClick();
        AppHost.await("the picker closed", () -> home.getSupportFragmentManager().findFragmentByTag("LookUp field fragment") == null);
        AppHost.await("the chosen job", () -> has(row(fields, "Related Request"), "Printer jams on floor 2"));
        AppHost.screenshot(home, "forms-lookup-chosen");
        String chosen = null;
        // The chosen job's id is read from the server's list by title, to compare with the lookup
        // value stored on the new job.
        org.json.JSONArray all = host.rest("GET", "job?range=100").getJSONArray("job_list");
        for (int i = 0; i < all.length(); i++) {
            if ("Printer jams on floor 2".equals(all.getJSONObject(i).optString("title"))) chosen = all.getJSONObject(i).getString("id");
        }
        JSONObject added = addJob("Printer jams again");
        assertEquals(chosen, added.getJSONObject("fields").getString("customfield_lookup1"));
        // The new job's detail, opened from the start, shows the chosen job's title under the lookup's label.
        openDetail(added.getString("id"), "Printer jams on floor 2", "Related Request");
        AppHost.screenshot(home, "forms-lookup-detail");
    }

    /** A lookup search whose answer is not JSON comes back as a parse failure (code 3); a JSON answer without results as a failure too (code 6). */
    @Test
    public void lookupSearchAnsweredWithoutJsonIsAParseFailure() {
        // Parses from strings with no server involved; the result is cast to ApiResult.Failure, so
        // a parse that succeeded would fail the test with a ClassCastException.
        Object result = new app.parser.LookupResponseParser("<html>Bad gateway</html>", "60001", "lookup1", 0).parseLookupResponse();
        assertEquals(3, ((app.contacts.ApiResult.Failure<?>) result).getError().getErrorType());
        Object noResults = new app.parser.LookupResponseParser("{\"count\":0}", "60001", "lookup1", 0).parseLookupResponse();
        assertEquals(6, ((app.contacts.ApiResult.Failure<?>) noResults).getError().getErrorType());
    }

    /** The texts of the stand-in's pick list entries with the given ids ("a,b"). */
    private static String pickValues(String ids) throws Exception {
        // Fetches template 3002 on every call and searches its JSON text.
        String layout = host.rest("GET", "template/3002").toString();
        StringBuilder texts = new StringBuilder();
        for (String id : ids.split(",")) {
            // Each id needs "picklist_id" followed by "value" in the same object; [^}]* stops at
            // the first closing brace, so a value after a nested object is not reached.
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"picklist_id\":\"" + id + "\"[^}]*\"value\":\"([^\"]*)\"").matcher(layout);
            // An id with no match adds ? in its place, so ids "x,y" with only x found give its
            // text then ",?".
            texts.append(texts.length() == 0 ? "" : ",").append(m.find() ? m.group(1) : "?");
        }
        return texts.toString();
    }
}
