/*
 * Runs one Robolectric scenario against a shared AppHost: a draft is created over REST, opened
 * through the add-request sheet's drafts row, edited, kept through the dismiss dialog, then
 * reopened and published. Each screen is found by its fragment tag and awaited before use. drafts
 * and open run as a pair: drafts returns the drafts list's RecyclerView, and open clicks that
 * list's first row and returns the opened draft's binding. Server state is checked by polling REST
 * GETs that treat any exception as not yet true.
 */
package forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohoflow.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.addrequest.ui.AddRequestFragment;
import app.cyrivan.WelraVioFragment;
import app.databinding.BaseListBinding;
import app.res.ResourceIds;
import shell.AppHost;

/** A kept draft, opened from the add-job sheet's drafts row straight after launch, shows its values; changed, it is kept; opened again and published, it becomes a job. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DraftPublishTest {
    /**
     * One host serves the whole class: it is started before any test and stopped after all of
     * them, so tests share its server state.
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

    @Test
    public void draftOpensWithItsValuesIsSavedAndPublishesAsAJob() throws Exception {
        // The draft exists on the server before launch, so the sheet can show its drafts row; its
        // draft_job_id keys the GET that checks the kept values.
        String id = host.rest("POST", "welravio?layoutId=3001&title=Printer%20jams").getJSONObject("addjob_form").getString("draft_job_id");
        MainActivity home = host.launch();
        home.showEmpty();
        // The sheet is awaited by its tag, not assumed, because it is not guaranteed to exist
        // straight after showEmpty.
        AppHost.await("the add request sheet", () -> home.getSupportFragmentManager().findFragmentByTag("Add Request") != null);
        AddRequestFragment sheet = (AddRequestFragment) home.getSupportFragmentManager().findFragmentByTag("Add Request");
        // mBinding is null until the sheet's view is bound, so it is checked before rlDraft is
        // read.
        AppHost.await("the drafts row", () -> sheet.mBinding != null && sheet.mBinding.rlDraft.getVisibility() == View.VISIBLE);
        BaseListBinding views = open(home, drafts(home, sheet));
        // The title field is the form's row at adapter position 1, not 0.
        EditText title = views.draftFieldsHolder.findViewHolderForAdapterPosition(1).itemView.findViewById(ResourceIds.field_value);
        assertEquals("Printer jams", title.getText().toString());
        // The draft covers the sheet; its header's Close and Publish can be seen and tapped beside its layout's name.
        assertEquals(255, ((android.graphics.drawable.ColorDrawable) views.getRoot().getBackground()).getAlpha());
        assertEquals("IT Request", views.actionText.getText().toString());
        assertTrue(views.subtitleText.isShown() && views.subtitleText.getWidth() > 0 && views.subtitleText.length() > 0);
        assertTrue(views.timeText.isShown() && views.timeText.getWidth() > 0 && views.timeText.length() > 0);
        AppHost.screenshot(home, "forms-draft");
        title.setText("Printer jams on tray 2");
        // subtitleText is the header's Close; closing a changed draft raises the keep dialog
        // instead of closing at once.
        views.subtitleText.performClick();
        AppHost.await("the keep dialog", () -> home.getSupportFragmentManager().findFragmentByTag("draft view dismiss dialog") != null);
        DialogFragment keep = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("draft view dismiss dialog");
        ((AlertDialog) keep.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The detail fragment must be gone before the server is polled, so the keep has been sent.
        AppHost.await("the draft closed", () -> home.getSupportFragmentManager().findFragmentByTag("WelraVio Detail") == null);
        AppHost.await("the saved draft", () -> {
            // A failing GET returns false, so await retries instead of ending the test.
            try { return host.rest("GET", "welravio/" + id).toString().contains("Printer jams on tray 2"); } catch (Exception e) { return false; }
        });

        // Opening a draft closes the drafts list: the user opens it again from the sheet's drafts row.
        views = open(home, drafts(home, sheet));
        title = views.draftFieldsHolder.findViewHolderForAdapterPosition(1).itemView.findViewById(ResourceIds.field_value);
        assertEquals("Printer jams on tray 2", title.getText().toString());
        // timeText is the header's Publish.
        views.timeText.performClick();
        AppHost.await("the draft closed", () -> home.getSupportFragmentManager().findFragmentByTag("WelraVio Detail") == null);
        AppHost.await("the published job", () -> {
            try { return host.rest("GET", "job").toString().contains("Printer jams on tray 2"); } catch (Exception e) { return false; }
        });
        // The same sheet instance from before is checked; with its only draft published, the
        // drafts row is no longer visible.
        AppHost.await("no drafts row, the published draft gone", () -> sheet.mBinding.rlDraft.getVisibility() != View.VISIBLE);
    }

    /** Opens the drafts list from the sheet's drafts row; its list. */
    private static RecyclerView drafts(MainActivity home, AddRequestFragment sheet) throws Exception {
        // The row is awaited again because a second call comes after a draft was closed.
        AppHost.await("the drafts row", () -> sheet.mBinding.rlDraft.getVisibility() == View.VISIBLE);
        sheet.mBinding.rlDraft.performClick();
        // The fragment is awaited until it has a view, since requireView below throws if it has
        // none.
        AppHost.await("the drafts list", () -> home.getSupportFragmentManager().findFragmentByTag("draft_job_list_fragment") != null
                && home.getSupportFragmentManager().findFragmentByTag("draft_job_list_fragment").getView() != null);
        WelraVioFragment drafts = (WelraVioFragment) home.getSupportFragmentManager().findFragmentByTag("draft_job_list_fragment");
        return drafts.requireView().findViewById(ResourceIds.recyclerView);
    }

    /** Opens the list's first draft and waits for its form's title field. */
    private static BaseListBinding open(MainActivity home, RecyclerView list) throws Exception {
        // Row 0 may not be bound yet when the list first appears, so it is awaited before the
        // click.
        AppHost.await("the kept draft", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.await("the draft", () -> home.getSupportFragmentManager().findFragmentByTag("WelraVio Detail") != null);
        Fragment draft = home.getSupportFragmentManager().findFragmentByTag("WelraVio Detail");
        AppHost.await("the draft's form", () -> draft.getView() != null);
        // getBinding reads the binding already attached to the draft's root view rather than
        // inflating a new one.
        BaseListBinding views = DataBindingUtil.getBinding(draft.requireView());
        // laidOut runs on every poll, forcing a layout pass so the fields list binds row 1;
        // without it that holder can stay null.
        AppHost.await("the draft's title", () -> laidOut(home) && views.draftFieldsHolder.findViewHolderForAdapterPosition(1) != null);
        return views;
    }

    /** Lays the window out as a frame would (Robolectric draws no frames here). */
    private static boolean laidOut(MainActivity home) {
        View root = home.getWindow().getDecorView();
        // Both specs are EXACTLY the decor view's current size, so the layout keeps the window's
        // bounds and only re-lays out its children.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        // Always true: it is called only for its layout side effect inside await conditions.
        return true;
    }
}
