/*
 * Checks the add-job sheet's form under Robolectric: a refused submit shows its fields' errors, a
 * changed form is kept as a draft and deleted, and a service's own list opens that service's form.
 * Every wait goes through this class's await, which steps the main looper, runs an optional hook
 * and lays the window out before testing its condition, so views are bound and measured when read.
 * openAddForm launches the app and sets home and sheet; chooseService and serverForm then wait for
 * the form shown first and for the server's form that replaces it, with shown deciding when the
 * rows match the presenter's fields. field and boundField read private state by reflection, and
 * the pickers tests reuse field.
 */
package forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohoflow.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.addrequest.ui.AddRequestFragment;
import app.addrequest.ui.ServiceDetailFragment;
import app.addrequest.ui.ServiceSearchFragment;
import app.cyrivan.WelraVioFragment;
import app.databinding.MainScreenBinding;
import app.res.ResourceIds;
import app.res.ResourceIdsD;
import shell.AppHost;

/** Add job from the home screen's add-job shortcut: a refused form shows its fields' errors; a changed form is kept as a draft (the submit: AddJobPickersTest). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddJobTest {
    /** One set of stand-ins for the class: the app keeps its clients (and their server address) across tests. */
    private static AppHost host;
    /**
     * Null until a test launches an activity; await lays out a window only while this is set.
     */
    private FragmentActivity home;
    /**
     * Set by openAddForm and by addFromAServicesListOpensItsForm; AddRequest and the service and
     * form lookups go through this fragment and its child fragment manager.
     */
    private AddRequestFragment sheet;

    @BeforeClass
    public static void setUp() throws Exception {
        host = AppHost.start();
    }

    @AfterClass
    public static void tearDown() {
        host.stop();
    }

    /** The add-job shortcut's sheet, its first service chosen: returns the service's form once its fields show. */
    private RecyclerView openAddForm() throws Exception {
        // Cleared first so home never names the previous test's activity, even when launch throws.
        home = null;
        MainActivity main = host.launch();
        home = main;
        main.showEmpty();
        await("the add request sheet", () -> home.getSupportFragmentManager().findFragmentByTag("Add Request") != null);
        sheet = (AddRequestFragment) home.getSupportFragmentManager().findFragmentByTag("Add Request");
        // The stored form shows first; the server's form then takes its place: type into that one.
        return serverForm(chooseService());
    }

    /** The sheet's first service chosen: its form once a title field shows. */
    private ServiceDetailFragment chooseService() throws Exception {
        await("the service list", () -> sheet.getChildFragmentManager().findFragmentByTag("Choose Service") != null);
        // The service list is a child of the sheet, found under its tag once the sheet has added
        // it.
        RecyclerView services = ((ServiceSearchFragment) sheet.getChildFragmentManager().findFragmentByTag("Choose Service")).binding.recyclerView;
        await("services", () -> services.findViewHolderForAdapterPosition(0) != null);
        services.findViewHolderForAdapterPosition(0).itemView.performClick();
        await("the add form", () -> sheet.getChildFragmentManager().findFragmentByTag("Detail_fragment") != null);
        // The stepwise wait after this runs one message a round, so it returns at the first
        // message after which row 1 is bound and shown holds, which may already be true of the
        // form shown first.
        ServiceDetailFragment form = (ServiceDetailFragment) sheet.getChildFragmentManager().findFragmentByTag("Detail_fragment");
        // Seen as soon as the first form shows: a message at a time, so that the server's form may still be coming.
        await("the form's title field", () -> form.getView() instanceof RecyclerView
                && ((RecyclerView) form.getView()).findViewHolderForAdapterPosition(1) != null && shown(form), true);
        return form;
    }

    /** The form's fields once the server's form shows. */
    private RecyclerView serverForm(ServiceDetailFragment form) throws Exception {
        // The fragment's view is the RecyclerView itself.
        RecyclerView fields = (RecyclerView) form.getView();
        // isLoaded is read by reflection and must hold as well as shown, since shown alone can
        // already hold for the form shown first.
        await("the server's form", () -> (boolean) field(form.presenter, "isLoaded") && shown(form)
                && fields.findViewHolderForAdapterPosition(1) != null);
        return fields;
    }

    /** The form shows the presenter's fields, laid out. */
    private static boolean shown(ServiceDetailFragment form) {
        RecyclerView fields = (RecyclerView) form.getView();
        // The fragment's formFields must be the very list object in the presenter's inputItems,
        // not merely an equal one; the adapter's list must equal it, with no adapter update or
        // layout pending, so the rows reflect that list.
        return field(form, "formFields") == field(form.presenter, "inputItems")
                && ((app.form.FormFieldsAdapter) fields.getAdapter()).getCurrentList2().equals(field(form, "formFields"))
                && !fields.hasPendingAdapterUpdates() && !fields.isLayoutRequested();
    }

    /** As AppHost.await, letting the looper's clock run a frame a round, so that views are laid out. */
    void await(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Frame-by-frame form with no hook.
        await(what, condition, false);
    }

    /** As await; one message a round when stepwise. */
    void await(String what, java.util.function.BooleanSupplier condition, boolean stepwise) throws InterruptedException {
        // Passes an empty hook, so nothing runs between a round's messages and its layout.
        await(what, condition, stepwise, () -> { });
    }

    /** As await, running afterEachRound after each round's messages and before its layout (a frame's). */
    void await(String what, java.util.function.BooleanSupplier condition, boolean stepwise, Runnable afterEachRound) throws InterruptedException {
        // Each round either moves the main looper's clock on by 16 ms, one frame, running what
        // falls due, or, stepwise, runs just the next queued task; 1000 frame rounds give 16 s of
        // looper time, and stepwise waits get 20000 tasks.
        org.robolectric.shadows.ShadowLooper looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper());
        for (int i = 0; i < (stepwise ? 20000 : 1000); i++) {
            if (stepwise) looper.runOneTask(); else looper.idleFor(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            // The hook runs after the round's messages and before the layout, so whatever it types
            // lands in rows bound by the messages just run.
            afterEachRound.run();
            View root = home == null ? null : home.getWindow().getDecorView();
            // Lays the decor view out by hand only when a layout is pending and the window has a
            // width, measuring it exactly at its current size; a window of zero width is left
            // alone.
            if (root != null && root.isLayoutRequested() && root.getWidth() > 0) {
                root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
                root.layout(0, 0, root.getWidth(), root.getHeight());
            }
            // The condition is tested after the layout, so it sees views at their new positions.
            if (condition.getAsBoolean()) return;
            // The 10 ms real sleep gives other threads time to post work; stepwise rounds skip it
            // while tasks are still queued, so a backlog drains without delay.
            if (!stepwise || looper.isIdle()) Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /**
     * Reads a private field by name through getDeclaredField on the object's runtime class, so a
     * field declared on a superclass is not found and the lookup fails as an AssertionError;
     * boundField covers that case.
     */
    static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void type(RecyclerView fields, int position, String text) {
        // The position must be bound already; at an unbound position
        // findViewHolderForAdapterPosition gives null and this line throws.
        EditText input = fields.findViewHolderForAdapterPosition(position).itemView.findViewById(ResourceIds.field_value);
        input.setText(text);
    }

    @Test
    public void addWithoutTitleOrWithAPhoneTheServerRefusesShowsTheFieldsError() throws Exception {
        RecyclerView fields = openAddForm();
        AppHost.screenshot(home, "forms-add");
        // The form's rows lie one under another, each label beside its value.
        for (int i = 1; i < fields.getChildCount(); i++) {
            assertTrue(fields.getChildAt(i).getTop() >= fields.getChildAt(i - 1).getBottom());
        }
        View title = fields.findViewHolderForAdapterPosition(1).itemView;
        // The title row's value starts at or right of its label's right edge, so the two sit side
        // by side.
        assertTrue(title.findViewById(ResourceIds.field_value).getLeft() >= title.findViewById(ResourceIds.field_label).getRight());
        int[] phone = {-1};
        // Scans bound holders for a PhoneFieldHolder and scrolls 200 pixels a round until one is
        // bound; the last match's position is kept.
        await("the phone field", () -> {
            for (int i = 0; i < fields.getAdapter().getItemCount(); i++) {
                if (fields.findViewHolderForAdapterPosition(i) instanceof app.form.fields.PhoneFieldHolder) phone[0] = i;
            }
            if (phone[0] < 0) fields.scrollBy(0, 200);
            return phone[0] >= 0;
        });
        int row = phone[0];
        // A number with its area code in brackets stays as typed when the title's error redraws the rows.
        type(fields, row, "(020) 555-8812");
        // The first submit has no title, so the title's error is the one awaited while the typed
        // phone number must survive the rows being redrawn.
        sheet.AddRequest();
        TextView error = fields.findViewHolderForAdapterPosition(1).itemView.findViewById(ResourceIds.errorText);
        await("the title error", () -> error.getVisibility() == View.VISIBLE);
        // The required check runs after the title check and its message is the one shown.
        assertEquals(app.form.FormUtils.getTypeLabel(1, "Title"), String.valueOf(error.getText()));
        // The form stays open after the refused submit.
        assertNotNull(sheet.getChildFragmentManager().findFragmentByTag("Detail_fragment"));
        // Scrolled to the form's end and back, its row bound anew, it still reads as typed.
        fields.scrollToPosition(fields.getAdapter().getItemCount() - 1);
        // Scrolling to the end takes the phone row off screen, so the value read after coming back
        // comes from a new bind of that position.
        await("the form's end", () -> fields.findViewHolderForAdapterPosition(fields.getAdapter().getItemCount() - 1) != null);
        fields.scrollToPosition(row);
        await("the phone field", () -> fields.findViewHolderForAdapterPosition(row) != null);
        assertEquals("(020) 555-8812", String.valueOf(((TextView) fields.findViewHolderForAdapterPosition(row).itemView.findViewById(ResourceIds.field_value)).getText()));

        // With a title, a phone number that the server refuses (10023) shows the error on the phone field.
        type(fields, row, "12");
        // The title row is off screen after the phone search; scrolling to the top binds row 1
        // before typing into it.
        fields.scrollToPosition(0);
        await("the title field", () -> fields.findViewHolderForAdapterPosition(1) != null);
        type(fields, 1, "Call me back");
        // This submit passes the title check, so the error awaited comes from the server's answer
        // and shows on the phone row.
        sheet.AddRequest();
        await("the phone field's error", () -> fields.findViewHolderForAdapterPosition(row).itemView.findViewById(ResourceIds.errorText).getVisibility() == View.VISIBLE);
        assertEquals(home.getString(ResourceIdsD.p), String.valueOf(((TextView) fields.findViewHolderForAdapterPosition(row).itemView.findViewById(ResourceIds.errorText)).getText()));
        ((ServiceDetailFragment) sheet.getChildFragmentManager().findFragmentByTag("Detail_fragment")).dismiss2();
        // dismiss2 brings up the keep dialog; its negative button closes the form without a draft
        // and leaves the service list.
        await("the keep dialog", () -> home.getSupportFragmentManager().findFragmentByTag("add job dismiss dialog") != null);
        ((AlertDialog) ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("add job dismiss dialog")).getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await("the service list", () -> sheet.getChildFragmentManager().findFragmentByTag("Detail_fragment") == null);
    }

    @Test
    public void changedFormKeptAsDraftThenDeleted() throws Exception {
        RecyclerView fields = openAddForm();
        // The typed title is what marks the form as changed before back is pressed.
        type(fields, 1, "Draft of a request");
        // Opened as the "Add job" shortcut opens it, the sheet's back offers to keep the draft.
        app.util2.CustomViewHelper.setSelectedView(7);
        sheet.mBinding.backButton.performClick();
        await("the keep dialog", () -> home.getSupportFragmentManager().findFragmentByTag("add job dismiss dialog") != null);
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("add job dismiss dialog");
        AppHost.screenshot(dialog.getDialog().getWindow().getDecorView(), "forms-keep-draft-dialog");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The drafts row and footer belong to the sheet's own layout; once a draft is kept the
        // footer must read a count of 1 with the plural job name.
        MainScreenBinding binding = sheet.mBinding;
        await("the drafts row", () -> binding.rlDraft.getVisibility() == View.VISIBLE);
        // Cleared so the selected view set above does not carry into the steps that follow.
        app.util2.CustomViewHelper.clearSelectedView();
        assertEquals(home.getString(app.R.string.drafts_count, "1", app.util2.PrefsHelper.getString("current_job_plural")),
                String.valueOf(binding.footerText.getText()));
        // Keeping the draft also closes the form.
        assertNull(sheet.getChildFragmentManager().findFragmentByTag("Detail_fragment"));

        // A new form of the same layout is blank; its title, typed as soon as the form shows (the
        // server's answer held till then), at each message while the server's form lands and after,
        // stays; back offers to keep it.
        ServiceDetailFragment form;
        RecyclerView next;
        StringBuilder title = new StringBuilder("Keyboard");
        // Choosing the service, checking the blank title and typing all happen before the monitor
        // is released, so they act on the form shown first and the server's form can land only
        // afterwards.
        synchronized (field(host.rest, "orgs")) {
            form = chooseService();
            next = (RecyclerView) form.getView();
            assertEquals("", titleText(next));
            type(next, 1, title.toString());
        }
        // The keys that fall between the server's form merged and the rows bound to it (the layout after
        // the message that brings it to the rows binds them).
        String keys = " missing keys";
        // Counts the keys typed in that window; the hook types one key a round while the loaded
        // presenter no longer holds the field row 1 is bound to, compared by identity.
        int[] between = {0};
        await("the server's form", () -> (boolean) field(form.presenter, "isLoaded") && shown(form)
                && next.findViewHolderForAdapterPosition(1) != null, true, () -> {
            RecyclerView.ViewHolder row = next.findViewHolderForAdapterPosition(1);
            if ((boolean) field(form.presenter, "isLoaded") && row != null
                    && ((java.util.List<?>) field(form.presenter, "inputItems")).stream().noneMatch(f -> f == boundField(row))) {
                // Keys cycle through the 13 characters of " missing keys"; the first three rounds
                // type a space, m and i.
                char key = keys.charAt(between[0]++ % keys.length());
                ((EditText) row.itemView.findViewById(ResourceIds.field_value)).append(String.valueOf(key));
                // Every key is mirrored in title, so title holds exactly what the field should end
                // up showing.
                title.append(key);
            }
        });
        // At least two keys must have fallen in the window, so typing really happened while row 1
        // was still bound to a field the presenter had dropped.
        assertTrue(between[0] > 1);
        ((EditText) next.findViewHolderForAdapterPosition(1).itemView.findViewById(ResourceIds.field_value)).append("!");
        // title is now Keyboard, the keys typed in the window, then the final "!"; with two keys
        // it reads "Keyboard m!".
        String typed = title.append("!").toString();
        assertEquals(typed, titleText(next));
        await("the title laid out", () -> !next.isLayoutRequested());
        AppHost.screenshot(home, "forms-add-after-draft");
        app.util2.CustomViewHelper.setSelectedView(7);
        sheet.mBinding.backButton.performClick();
        await("the keep dialog", () -> home.getSupportFragmentManager().findFragmentByTag("add job dismiss dialog") != null);
        ((AlertDialog) ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("add job dismiss dialog")).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.util2.CustomViewHelper.clearSelectedView();
        // Polls the drafts endpoint until its text contains the whole title; a failed request
        // counts as not yet, so the wait keeps trying until it times out.
        await("the draft kept on the server", () -> {
            try { return host.rest("GET", "welravio").toString().contains(typed); } catch (Exception e) { return false; }
        });

        // The drafts row comes from the binding taken after the first draft was kept.
        binding.rlDraft.performClick();
        await("the drafts list", () -> home.getSupportFragmentManager().findFragmentByTag("draft_job_list_fragment") != null);
        WelraVioFragment drafts = (WelraVioFragment) home.getSupportFragmentManager().findFragmentByTag("draft_job_list_fragment");
        RecyclerView list = drafts.getView().findViewById(ResourceIds.recyclerView);
        await("the kept draft", () -> list.findViewHolderForAdapterPosition(0) != null);
        AppHost.screenshot(home, "forms-drafts");
        // The count before deleting, so the wait below needs exactly one row fewer.
        int kept = list.getAdapter().getItemCount();
        ((app.databinding.ExtensionDetailBinding) androidx.databinding.DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(0).itemView)).icon.performClick();
        await("the delete dialog", () -> home.getSupportFragmentManager().findFragmentByTag("WelraVio Delete Confirmation Dialog") != null);
        DialogFragment confirm = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("WelraVio Delete Confirmation Dialog");
        AppHost.screenshot(confirm.getDialog().getWindow().getDecorView(), "forms-delete-draft-dialog");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row count must fall by exactly one once the delete is confirmed.
        await("the draft gone", () -> list.getAdapter().getItemCount() == kept - 1);

        // The draft left, opened, still shows its own title.
        String left = String.valueOf(((app.databinding.ExtensionDetailBinding) androidx.databinding.DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(0).itemView)).titleText.getText());
        // Either draft may be left, since the code does not fix which draft sits in the first row.
        assertTrue(left.equals(typed) || left.equals("Draft of a request"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        await("the draft", () -> home.getSupportFragmentManager().findFragmentByTag("WelraVio Detail") != null
                && home.getSupportFragmentManager().findFragmentByTag("WelraVio Detail").getView() != null);
        RecyclerView draft = DataBindingUtil.<app.databinding.BaseListBinding>getBinding(
                home.getSupportFragmentManager().findFragmentByTag("WelraVio Detail").requireView()).draftFieldsHolder;
        // Row 1 of the opened draft is its title row, read once bound.
        await("the draft's title", () -> draft.findViewHolderForAdapterPosition(1) != null);
        // The opened draft's title must match the title its list row showed.
        assertEquals(left, titleText(draft));
    }

    /** The form field that a row is bound to. */
    private static Object boundField(RecyclerView.ViewHolder row) {
        try {
            // Looks the field up on FieldViewHolder itself rather than on the row's runtime class,
            // so it is found when the row is a subclass.
            java.lang.reflect.Field field = app.form.fields.FieldViewHolder.class.getDeclaredField("fieldData");
            field.setAccessible(true);
            return field.get(row);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String titleText(RecyclerView fields) {
        // Row 1 is the title row in each form read here, and it must be bound.
        return String.valueOf(((EditText) fields.findViewHolderForAdapterPosition(1).itemView.findViewById(ResourceIds.field_value)).getText());
    }

    /** A service's list's ADD opens that service's add form: Purchase's takes a new job (an empty title refused) that the server
     *  holds under Purchase and the list shows once; IT Request's gives IT Request's form. */
    @Test
    public void addFromAServicesListOpensItsForm() throws Exception {
        // Launches without the shortcut sheet; the services are reached through the Services
        // fragment instead.
        home = host.launch();
        for (String service : new String[] {"Purchase", "IT Request"}) {
            // Waits until the service's name shows and no service list is open; in the second
            // round this also needs the back press at the end of the first.
            await("the org's services", () -> AppHost.shows(home, service) && home.getSupportFragmentManager().findFragmentByTag("service_job_list") == null);
            RecyclerView services = ((app.addrequest.ui.ServicesFragment) home.getSupportFragmentManager().findFragmentByTag("Services")).binding.list;
            java.util.List<?> shown = ((androidx.recyclerview.widget.ListAdapter<?, ?>) services.getAdapter()).getCurrentList();
            // Counts up through the adapter's current list until the service name matches, giving
            // the row to tap.
            int at = 0;
            while (!service.equals(((layout.ServiceSummary) shown.get(at)).getServiceName())) at++;
            services.findViewHolderForAdapterPosition(at).itemView.performClick();
            await(service + "'s list", () -> home.getSupportFragmentManager().findFragmentByTag("service_job_list") != null
                    && home.getSupportFragmentManager().findFragmentByTag("service_job_list").getView() != null);
            View list = home.getSupportFragmentManager().findFragmentByTag("service_job_list").requireView();
            // The list's own add button opens the add sheet with that service's form directly,
            // with no service to choose.
            list.findViewById(app.R.id.job_list_add_button).performClick();
            await("the add request sheet", () -> home.getSupportFragmentManager().findFragmentByTag("Add Request") != null);
            sheet = (AddRequestFragment) home.getSupportFragmentManager().findFragmentByTag("Add Request");
            await("the add form", () -> sheet.getChildFragmentManager().findFragmentByTag("Detail_fragment") != null
                    && sheet.getChildFragmentManager().findFragmentByTag("Detail_fragment").getView() instanceof RecyclerView);
            ServiceDetailFragment form = (ServiceDetailFragment) sheet.getChildFragmentManager().findFragmentByTag("Detail_fragment");
            RecyclerView fields = serverForm(form);
            AppHost.screenshot(home, "forms-add-from-" + service.replace(' ', '-'));
            java.util.List<String> labels = new java.util.ArrayList<>();
            // Only FormFieldsData items count as fields; other entries in inputItems are skipped,
            // so labels lists the form's fields in order.
            for (Object item : (java.util.List<?>) field(form.presenter, "inputItems")) {
                if (item instanceof app.form.FormFieldsData) labels.add(((app.form.FormFieldsData) item).getLayoutField().getDisplayName());
            }
            assertEquals(service.equals("Purchase") ? java.util.Arrays.asList("Title", "Assignee", "Amount", "Category", "Items", "Needed By")
                    : java.util.Arrays.asList("Title", "Assignee", "Priority", "Due Date", "Contact Phone", "Resolution", "Attachments", "Related Request"), labels);
            // IT Request stops once its labels match; only Purchase goes on to submit.
            if (!service.equals("Purchase")) break;
            // The first submit has no title and must be refused with the title error shown.
            sheet.AddRequest();
            await("the title error", () -> fields.findViewHolderForAdapterPosition(1).itemView.findViewById(ResourceIds.errorText).getVisibility() == View.VISIBLE);
            type(fields, 1, "Standing desk");
            sheet.AddRequest();
            await("the sheet closed", () -> home.getSupportFragmentManager().findFragmentByTag("Add Request") == null);
            org.json.JSONArray jobs = host.rest("GET", "job?range=100").getJSONArray("job_list");
            // Exactly one job with the title must exist, and it must carry layout_id 3002.
            int added = 0;
            for (int i = 0; i < jobs.length(); i++) {
                if ("Standing desk".equals(jobs.getJSONObject(i).optString("title"))) {
                    added++;
                    assertEquals("3002", jobs.getJSONObject(i).getString("layout_id"));
                }
            }
            assertEquals(1, added);
            RecyclerView rows = list.findViewById(app.R.id.job_list_recycler_view);
            int[] rounds = {0};
            // Fails at once if the title ever shows twice, and passes only after more than 50
            // rounds that show it once; ++rounds runs only when shownTimes is 1, so rounds where
            // the job is absent do not count.
            await("the new job in Purchase's list, once", () -> {
                long shownTimes = ((androidx.recyclerview.widget.AsyncListDiffer<?>) field(rows.getAdapter(), "differ")).getCurrentList().stream()
                        .filter(job -> job instanceof app.job.Job && "Standing desk".equals(((app.job.Job) job).titleId)).count();
                assertTrue(shownTimes <= 1);
                return shownTimes == 1 && ++rounds[0] > 50;
            });
            AppHost.screenshot(home, "forms-added-from-Purchase");
            // Back closes Purchase's list, so the next round's wait for no open service list can
            // pass.
            home.onBackPressed();
        }
    }
}
