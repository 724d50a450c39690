package detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohoflow.MainActivity;
import com.zoho.zohoflow.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.databinding.JobDetailBinding4;
import app.jobdetail.JobDetailFragment;
import app.res.ResourceIdsD;
import app.util2.HtmlUtils;
import app.util2.StringUtilsKt;
import shell.AppHost;

/** One field changed from the job detail's fields tab, through its picker, without the edit form; the change in the job's history. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuickEditTest {
    private static AppHost host;

    @BeforeClass
    public static void setUp() throws Exception {
        host = AppHost.start();
    }

    @AfterClass
    public static void tearDown() {
        host.stop();
    }

    /** The value view of the fields tab's row with the given label, scrolling the list down to it. */
    private static View valueOf(RecyclerView fields, String label) throws Exception {
        View[] value = new View[1];
        AppHost.await("the " + label + " row", () -> (value[0] = shownValue(fields, label)) != null);
        return value[0];
    }

    /** The value view of the row with the given label if the list shows it; else the list scrolls down a step, or back to its top from its end. */
    private static View shownValue(RecyclerView fields, String label) {
        for (int i = 0; i < fields.getChildCount(); i++) {
            TextView name = fields.getChildAt(i).findViewById(R.id.field_label);
            if (name != null && label.contentEquals(name.getText())) return fields.getChildAt(i).findViewById(R.id.field_value);
        }
        // At the end of the list, back to its top: rows that load later may stand above the rows shown.
        if (fields.canScrollVertically(1)) fields.scrollBy(0, 200); else fields.scrollToPosition(0);
        return null;
    }

    @Test
    public void dueDatePickedOnTheDetailIsSavedAndShowsInTheHistory() throws Exception {
        String id = host.rest("POST", "job?serviceId=3001&title=Projector%20bulb").getString("id");
        MainActivity main = host.launch();
        main.openJobDetails("60001", id, main.findViewById(R.id.bottom_navigation));
        AppHost.await("the job detail", () -> main.getSupportFragmentManager().findFragmentByTag(JobDetailFragment.getFragmentTag()) != null);
        JobDetailFragment detail = (JobDetailFragment) main.getSupportFragmentManager().findFragmentByTag(JobDetailFragment.getFragmentTag());
        AppHost.await("the job's views", () -> detail.getView() != null);
        JobDetailBinding4 views = DataBindingUtil.getBinding(detail.requireView());

        valueOf(views.includeBody.jobList, "Due Date").performClick();
        // Until the job's edit permission has loaded, a tap on the value only says that it is restricted: tap again until the picker shows.
        AppHost.await("the date picker", () -> {
            main.getSupportFragmentManager().executePendingTransactions();
            if (main.getSupportFragmentManager().findFragmentByTag("Form Date Picker") != null) return true;
            View due = shownValue(views.includeBody.jobList, "Due Date");
            if (due != null) due.performClick();
            return false;
        });
        DialogFragment picker = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Form Date Picker");
        AppHost.await("the picker's dialog", () -> picker.getDialog() != null && picker.getDialog().isShowing());
        AlertDialog pickerDialog = (AlertDialog) picker.getDialog();
        assertEquals("OK", pickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", pickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Clear", pickerDialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        AppHost.screenshot(pickerDialog.getWindow().getDecorView(), "date-picker");
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String updated = main.getString(ResourceIdsD.jobUpdatedRes, "Job");
        AppHost.await("the update message", () -> ShadowToast.getLatestToast() != null
                && updated.contentEquals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message)).getText()));
        String due = host.rest("GET", "job/" + id).getJSONObject("job_details").getString("due_time_long");
        assertFalse(due.isEmpty());
        assertEquals(due, String.valueOf(Long.parseLong(due)));

        views.tabLayout.getTabAt(1).select();
        String told = HtmlUtils.fromHtml(main.getString(ResourceIdsD.fieldChangedMessage,
                main.getString(ResourceIdsD.dueTimeLabel), StringUtilsKt.wrapBold(""), StringUtilsKt.wrapBold(due))).toString();
        AppHost.await("the change in the history", () -> AppHost.shows(main, told));
    }
}
