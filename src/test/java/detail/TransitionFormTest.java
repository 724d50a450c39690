/*
 * Robolectric tests that drive transition forms from a job's detail screen against one host shared
 * by the class, checking each result both on screen and in the job read back over REST. Each test
 * creates its own job over REST, launches the main activity, opens that job's detail and waits for
 * a transition view found by a numeric view id; tapping that view's parent opens a form fragment
 * tagged "during transition". The helpers read the latest toast's text, search a view tree for an
 * exact text, read a job's stage name and find a form row by label suffix. Every wait goes through
 * AppHost.await with a label naming what it waits for.
 */
package detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohoflow.MainActivity;
import com.zoho.zohoflow.R;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.databinding.JobDetailBinding4;
import app.databinding.RecyclerListBinding2;
import app.jobdetail.JobDetailFragment;
import app.res.ResourceIds;
import app.res.ResourceIdsD;
import shell.AppHost;

/**
 * A transition that asks for a form, from the job detail: the form's check, its submit, the closed job's unlock, then a form whose value
 * the server refuses; a form that asks for the assignee and a sub-form's rows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransitionFormTest {
    /**
     * Started once in setUp before any test and stopped in tearDown after all of them, so every
     * test shares it and each test creates its own job.
     */
    private static AppHost host;

    @BeforeClass
    public static void setUp() throws Exception {
        host = AppHost.start();
    }

    @AfterClass
    public static void tearDown() {
        host.stop();
    }

    /**
     * Null until some toast has been shown; otherwise the text of the toast_message view inside
     * the latest toast's view, so it only reads toasts built with that layout.
     */
    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message)).getText().toString();
    }

    /**
     * Depth-first search that returns true on the first TextView, EditText included, whose whole
     * text equals the given text; a partial match does not count, so "3" matches a cell showing 3
     * but not one showing 30.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Wraps the REST call's checked exceptions in an AssertionError, so a failed read fails the
     * test and callers can use it inside assertEquals without a try block.
     */
    private static String stage(String id) {
        try {
            return host.rest("GET", "job/" + id).getJSONObject("job_details").getString("stage_name");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void formIsCheckedThenMovesTheJobAndTheClosedJobIsUnlocked() throws Exception {
        // The job is created and then moved by transition 7001, which puts it in the "In Progress"
        // stage checked further down, where the Resolve transition is offered.
        String id = host.rest("POST", "job?serviceId=3001&title=Scanner%20offline").getString("id");
        host.rest("POST", "job/transition/" + id + "?transitionId=7001");
        MainActivity main = host.launch();
        main.openJobDetails("60001", id, main.findViewById(R.id.bottom_navigation));
        AppHost.await("the job detail", () -> main.getSupportFragmentManager().findFragmentByTag(JobDetailFragment.getFragmentTag()) != null);
        JobDetailFragment detail = (JobDetailFragment) main.getSupportFragmentManager().findFragmentByTag(JobDetailFragment.getFragmentTag());
        // The transition is found by its view id 7002, and the tap goes to its parent view, which
        // takes the click.
        AppHost.await("the Resolve transition", () -> detail.getView() != null && detail.requireView().findViewById(7002) != null);
        ((View) detail.requireView().findViewById(7002).getParent()).performClick();

        // The form opens as a fragment under this tag; the same tag is looked up again for the
        // Reopen form once this one has closed.
        AppHost.await("the transition's form", () -> main.getSupportFragmentManager().findFragmentByTag("during transition") != null);
        Fragment form = main.getSupportFragmentManager().findFragmentByTag("during transition");
        AppHost.await("the form's field", () -> form.getView() != null && form.requireView().findViewById(R.id.field_value) != null);
        // The binding is fetched only after the await, since the form's view is null until it has
        // been created.
        RecyclerListBinding2 formViews = DataBindingUtil.getBinding(form.requireView());
        // The transition's load script is handed to the form's page.
        AppHost.await("the transition's script", () -> app.blueprint3.WebViewHolder.getWebView() != null
                && String.valueOf(org.robolectric.Shadows.shadowOf(app.blueprint3.WebViewHolder.getWebView()).getLastEvaluatedJavascript()).contains("ClientScript.setValue('customfield_shorttext1', 'Checked');"));
        // Tapping the title text submits the form; with the required field still empty it must
        // show an error and leave the job's stage unchanged.
        formViews.titleText.performClick();
        // The first error_text view in the list is taken, which on this form belongs to its single
        // field.
        TextView error = formViews.recyclerView.findViewById(R.id.error_text);
        AppHost.await("the required field's error", () -> error.isShown());
        assertEquals(main.getString(ResourceIdsD.typeLabelText), error.getText().toString());
        assertEquals("In Progress", host.rest("GET", "job/" + id).getJSONObject("job_details").getString("stage_name"));

        ((EditText) formViews.recyclerView.findViewById(R.id.field_value)).setText("Restarted the spooler");
        // With the field filled, the same tap sends the form: the fragment is removed, the stage
        // becomes "Done" and the typed text appears somewhere in the job's JSON.
        formViews.titleText.performClick();
        AppHost.await("the form to close", () -> main.getSupportFragmentManager().findFragmentByTag("during transition") == null);
        assertEquals("Done", stage(id));
        JSONObject job = host.rest("GET", "job/" + id);
        assertTrue(job.toString(), job.toString().contains("Restarted the spooler"));

        // Once the job is done, refreshIcon serves as the unlock icon of the locked job.
        JobDetailBinding4 views = DataBindingUtil.getBinding(detail.requireView());
        AppHost.await("the unlock icon of the closed job", () -> views.refreshIcon.isShown());
        AppHost.screenshot(main, "detail-locked-job");
        views.refreshIcon.performClick();
        // Tapping the icon opens a confirmation dialog fragment; its texts are awaited because its
        // dialog is built after the fragment is added.
        AppHost.await("the unlock question", () -> main.getSupportFragmentManager().findFragmentByTag("UnlockJobConfirmDialog") != null);
        DialogFragment confirm = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("UnlockJobConfirmDialog");
        // The closed job's lock label names the job's kind.
        assertEquals("Job locked", views.typeText.getText().toString());
        // Both the question and its explanation must be present as whole texts somewhere in the
        // dialog's window.
        AppHost.await("the unlock question's texts", () -> confirm.getDialog() != null && shows(confirm.getDialog().getWindow().getDecorView(), "Unlock this Job?")
                && shows(confirm.getDialog().getWindow().getDecorView(), "Anyone who can edit this Job will be able to change it again."));
        AppHost.screenshot(confirm.getDialog().getWindow().getDecorView(), "unlock-dialog");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The expected string is on the left, so a null toast compares false and the wait keeps
        // polling instead of throwing.
        AppHost.await("the unlock message", () -> main.getString(ResourceIdsD.unlockSuccessRes).equals(toast()));
        AppHost.await("the unlock icon to go", () -> !views.refreshIcon.isShown());
        // After the unlock the server reports the job's details as editable again.
        assertTrue(host.rest("GET", "job/" + id).getJSONObject("job_details").getJSONObject("lock_type").getBoolean("is_detail_editable"));

        // Reopen asks for a contact phone: a value the server refuses keeps the form open with the server's error on its field.
        AppHost.await("the Reopen transition", () -> detail.requireView().findViewById(7003) != null);
        ((View) detail.requireView().findViewById(7003).getParent()).performClick();
        // The previous form was removed before, so a fragment under this tag now means the Reopen
        // form.
        AppHost.await("the Reopen form", () -> main.getSupportFragmentManager().findFragmentByTag("during transition") != null);
        Fragment reopen = main.getSupportFragmentManager().findFragmentByTag("during transition");
        AppHost.await("the phone field", () -> reopen.getView() != null && reopen.requireView().findViewById(R.id.field_value) != null);
        RecyclerListBinding2 reopenViews = DataBindingUtil.getBinding(reopen.requireView());
        ((EditText) reopenViews.recyclerView.findViewById(R.id.field_value)).setText("call me");
        reopenViews.titleText.performClick();
        TextView phoneError = reopenViews.recyclerView.findViewById(R.id.error_text);
        // The error text comes from the server, so the wait polls until it is shown with exactly
        // this message.
        AppHost.await("the server's error on the phone field", () -> phoneError.isShown() && phoneError.getText().toString().equals("Enter a valid phone number"));
        AppHost.screenshot(main, "transition-form-refused");
        // The refused form is still attached and the job has stayed in "Done", so nothing was
        // applied.
        assertTrue(reopen.isAdded());
        assertEquals("Done", stage(id));
        ((EditText) reopenViews.recyclerView.findViewById(R.id.field_value)).setText("+1 555 0100");
        reopenViews.titleText.performClick();
        AppHost.await("the form to close", () -> main.getSupportFragmentManager().findFragmentByTag("during transition") == null);
        // A valid phone closes the form, moves the job to "Open" and leaves the activity running.
        assertEquals("Open", stage(id));
        assertFalse(main.isFinishing());
    }

    /** The form row whose label ends with the given text. */
    private static View row(RecyclerView fields, String label) {
        for (int i = 0; i < fields.getChildCount(); i++) {
            TextView shown = fields.getChildAt(i).findViewById(ResourceIds.fieldLabel);
            if (shown != null && shown.getText().toString().endsWith(label)) return fields.getChildAt(i);
        }
        return null;
    }

    /** Assign asks for the assignee (the org's users to pick) and Items rows: an empty assignee is refused, the picked one and an added row move the job. */
    @Test
    public void assigneeAndSubFormRowsOfTheFormReachTheJob() throws Exception {
        // The job starts with record_owner=-1 and one Items row, sent URL-encoded as JSON; that
        // row must come back first in the job's rows at the end.
        String id = host.rest("POST", "job?serviceId=3001&title=Projector%20setup&record_owner=-1&linked_form1="
                + java.net.URLEncoder.encode("[{\"linkedfield_shorttext1\":\"Projector\",\"linkedfield_integer1\":\"1\"}]", "UTF-8")).getString("id");
        MainActivity main = host.launch();
        main.openJobDetails("60001", id, main.findViewById(R.id.bottom_navigation));
        AppHost.await("the job detail", () -> main.getSupportFragmentManager().findFragmentByTag(JobDetailFragment.getFragmentTag()) != null);
        JobDetailFragment detail = (JobDetailFragment) main.getSupportFragmentManager().findFragmentByTag(JobDetailFragment.getFragmentTag());
        // 7007 is the view id of the Assign transition.
        AppHost.await("the Assign transition", () -> detail.getView() != null && detail.requireView().findViewById(7007) != null);
        AppHost.screenshot(main, "transition-assign-open");
        ((View) detail.requireView().findViewById(7007).getParent()).performClick();
        AppHost.await("the Assign form", () -> main.getSupportFragmentManager().findFragmentByTag("during transition") != null);
        Fragment form = main.getSupportFragmentManager().findFragmentByTag("during transition");
        // The binding is read inside the condition because the form's view may still be null when
        // polling starts.
        AppHost.await("the Assignee field", () -> form.getView() != null && row(((RecyclerListBinding2) DataBindingUtil.getBinding(form.requireView())).recyclerView, "Assignee") != null);
        RecyclerListBinding2 formViews = DataBindingUtil.getBinding(form.requireView());
        View owner = row(formViews.recyclerView, "Assignee");
        AppHost.screenshot(main, "transition-assign-form");

        // Submitting with no assignee chosen must show the field's error, keep the form attached
        // and leave the stage at "Open".
        formViews.titleText.performClick();
        TextView error = owner.findViewById(R.id.error_text);
        AppHost.await("the empty assignee's error", () -> error.isShown());
        assertEquals(main.getString(ResourceIdsD.typeLabelNumber), error.getText().toString());
        assertTrue(form.isAdded());
        assertEquals("Open", stage(id));
        AppHost.screenshot(main, "transition-assign-refused");

        // Tapping the assignee's value opens the user picker as its own fragment.
        owner.findViewById(R.id.field_value).performClick();
        AppHost.await("the assignee picker", () -> main.getSupportFragmentManager().findFragmentByTag("assigneeListFragment") != null);
        Fragment picker = main.getSupportFragmentManager().findFragmentByTag("assigneeListFragment");
        // A one-element array lets the waiting lambda hand the found row back to the test.
        View[] ben = {null};
        AppHost.await("the org's users", () -> {
            RecyclerView users = picker.getView() == null ? null : picker.requireView().findViewById(R.id.recycler_view);
            // The last child showing "Ben Agent" is kept, and the wait also needs "Cy Buyer" on
            // screen, so more than one user must have loaded.
            for (int i = 0; users != null && i < users.getChildCount(); i++) if (shows(users.getChildAt(i), "Ben Agent")) ben[0] = users.getChildAt(i);
            return ben[0] != null && AppHost.shows(main, "Cy Buyer");
        });
        AppHost.screenshot(main, "transition-assignee-picker");
        ben[0].performClick();
        // Picking a user closes the picker and writes the name into the assignee field.
        AppHost.await("the chosen assignee", () -> main.getSupportFragmentManager().findFragmentByTag("assigneeListFragment") == null
                && "Ben Agent".contentEquals(((TextView) owner.findViewById(R.id.field_value)).getText()));

        // The loop keeps the last SubFormViewHolder among the visible children; the wait ends once
        // one is found.
        app.form.fields.SubFormViewHolder[] items = {null};
        AppHost.await("the Items sub-form", () -> {
            for (int i = 0; i < formViews.recyclerView.getChildCount(); i++) {
                RecyclerView.ViewHolder h = formViews.recyclerView.getChildViewHolder(formViews.recyclerView.getChildAt(i));
                if (h instanceof app.form.fields.SubFormViewHolder) items[0] = (app.form.fields.SubFormViewHolder) h;
            }
            return items[0] != null;
        });
        // The job's row is on the form, under its columns.
        AppHost.await("the job's row", () -> shows(items[0].itemView, "Projector"));
        // The last adapter position of the sub-form's stickyOptions list is the control tapped
        // here to open the form for a new row.
        RecyclerView side = items[0].itemView.findViewById(ResourceIds.stickyOptions);
        side.findViewHolderForAdapterPosition(side.getAdapter().getItemCount() - 1).itemView.performClick();
        AppHost.await("the row form", () -> main.getSupportFragmentManager().findFragmentByTag("add_sub_form_row") != null);
        // The row form's binding is read directly from its field to reach its list and save
        // button.
        assignee.AddSubFormFragment rowForm = (assignee.AddSubFormFragment) main.getSupportFragmentManager().findFragmentByTag("add_sub_form_row");
        AppHost.await("the row's fields", () -> rowForm.getView() != null && row(rowForm.binding.list, "Item") != null && row(rowForm.binding.list, "Quantity") != null);
        ((EditText) row(rowForm.binding.list, "Item").findViewById(R.id.field_value)).setText("HDMI cable");
        ((EditText) row(rowForm.binding.list, "Quantity").findViewById(R.id.field_value)).setText("3");
        AppHost.screenshot(main, "transition-subform-row");
        // Saving closes the row form and must put both typed values into the sub-form's cells.
        rowForm.binding.saveButton.performClick();
        AppHost.await("the row on the form", () -> main.getSupportFragmentManager().findFragmentByTag("add_sub_form_row") == null
                && shows(items[0].itemView, "HDMI cable") && shows(items[0].itemView, "3"));
        AppHost.screenshot(main, "transition-assign-filled");

        // Submitting now moves the job; the server's copy then holds the stage, the chosen owner's
        // id and the rows.
        formViews.titleText.performClick();
        AppHost.await("the form to close", () -> main.getSupportFragmentManager().findFragmentByTag("during transition") == null);
        JSONObject job = host.rest("GET", "job/" + id);
        assertEquals("In Progress", job.getJSONObject("job_details").getString("stage_name"));
        assertEquals("1002", job.getJSONObject("job_details").getString("record_owner_id"));
        // Two rows are expected under sub-form 30012: the created one at index 0 and the added one
        // at index 1.
        org.json.JSONArray rows = job.getJSONObject("lineitem_details").getJSONObject("30012").getJSONArray("form_rows");
        assertEquals(rows.toString(), 2, rows.length());
        assertEquals("Projector", rows.getJSONObject(0).getString("linkedfield_shorttext1"));
        JSONObject sent = rows.getJSONObject(1);
        assertEquals("HDMI cable", sent.getString("linkedfield_shorttext1"));
        assertEquals("3", sent.getString("linkedfield_integer1"));
        AppHost.await("the new stage and assignee on the detail", () -> shows(detail.requireView(), "In Progress") && shows(detail.requireView(), "Ben Agent"));
        AppHost.screenshot(main, "transition-assign-detail");
        // The detail's field list is searched for one block holding both the new item and the
        // Quantity column.
        RecyclerView detailFields = detail.requireView().findViewById(R.id.job_list);
        AppHost.await("the row on the detail", () -> {
            for (int i = 0; i < detailFields.getChildCount(); i++) {
                View block = detailFields.getChildAt(i);
                // getBottom() <= getHeight() requires the whole block to lie inside the list, so
                // the following screenshot shows the full row; the list otherwise scrolls by 50
                // pixels per poll.
                if (shows(block, "HDMI cable") && shows(block, "Quantity") && block.getBottom() <= detailFields.getHeight()) return true;
            }
            // At the end of the list, back to its top: rows that load later may stand above the rows shown.
            if (detailFields.canScrollVertically(1)) detailFields.scrollBy(0, 50); else detailFields.scrollToPosition(0);
            return false;
        });
        AppHost.screenshot(main, "transition-assign-detail-row");
    }
}
