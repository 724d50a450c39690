/*
 * Drives the job edit flow end to end. It creates a job over the host's REST, opens its detail
 * through MainActivity.openJobDetails, then taps the more icon to reach the fragment tagged edit
 * fragment, whose first EditText must hold the title. It changes that title, picks a new assignee
 * in the fragment tagged assigneeListFragment, and taps the form's title text. It then checks that
 * the server holds the new title and owner id 1003 and that the detail shows the new title. Every
 * step waits through AppHost.await, because fragment transactions and server answers land later;
 * labelled and collect walk the view tree.
 */
package detail;


import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import java.util.ArrayList;
import java.util.List;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.zoho.zohoflow.MainActivity;
import com.zoho.zohoflow.R;

import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.databinding.AddCardBinding;
import app.databinding.JobDetailBinding4;
import app.jobdetail.JobDetailFragment;
import shell.AppHost;

/** The job's edit form, opened from its detail's edit icon, holds the job's own values; a title saved there reaches the server and the detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditJobTest {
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
    public void editFormOpensFromTheDetailWithTheJobsValues() throws Exception {
        // The POST answers with the new job's id, which every later REST check uses.
        String id = host.rest("POST", "job?serviceId=3001&title=Monitor%20flickers").getString("id");
        MainActivity main = host.launch();
        main.openJobDetails("60001", id, main.findViewById(R.id.bottom_navigation));
        AppHost.await("the job detail", () -> main.getSupportFragmentManager().findFragmentByTag(JobDetailFragment.getFragmentTag()) != null);
        JobDetailFragment detail = (JobDetailFragment) main.getSupportFragmentManager().findFragmentByTag(JobDetailFragment.getFragmentTag());
        AppHost.await("the job's title", () -> detail.getView() != null && AppHost.shows(main, "Monitor flickers"));
        JobDetailBinding4 views = DataBindingUtil.getBinding(detail.requireView());
        AppHost.await("the edit icon", () -> views.moreIcon.isShown());
        views.moreIcon.performClick();
        AppHost.await("the edit form", () -> main.getSupportFragmentManager().findFragmentByTag("edit fragment") != null);
        Fragment form = main.getSupportFragmentManager().findFragmentByTag("edit fragment");
        List<EditText> texts = new ArrayList<>();
        // The list is cleared on each poll, so a pass made before the form has bound its fields
        // leaves nothing stale. The title is taken to be the first EditText in tree order.
        AppHost.await("the job's title in the form", () -> {
            texts.clear();
            if (form.getView() != null) collect(form.requireView(), texts);
            return !texts.isEmpty() && texts.get(0).getText().toString().equals("Monitor flickers");
        });
        texts.get(0).setText("Monitor flickers at night");
        AppHost.screenshot(main, "edit-form");
        // The assignee's picker lists the org's users; the one chosen is saved with the title.
        View owner = labelled(form.requireView(), "Assignee");
        owner.findViewById(R.id.field_value).performClick();
        AppHost.await("the assignee picker", () -> main.getSupportFragmentManager().findFragmentByTag("assigneeListFragment") != null);
        Fragment picker = main.getSupportFragmentManager().findFragmentByTag("assigneeListFragment");
        AppHost.await("the org's users", () -> picker.getView() != null && labelled(picker.requireView(), "Cy Buyer") != null);
        AppHost.screenshot(main, "edit-assignee-picker");
        labelled(picker.requireView(), "Cy Buyer").performClick();
        // The chosen name showing in the assignee row proves the pick reached the form, before the
        // picker's closing is awaited.
        AppHost.await("the chosen assignee", () -> "Cy Buyer".contentEquals(((android.widget.TextView) owner.findViewById(R.id.field_value)).getText()));
        AppHost.await("the picker closed", () -> main.getSupportFragmentManager().findFragmentByTag("assigneeListFragment") == null);
        ((AddCardBinding) DataBindingUtil.getBinding(form.requireView())).titleText.performClick();
        // The edit fragment's removal is taken as the end of the save; only then are the server's
        // values read.
        AppHost.await("the form closed", () -> main.getSupportFragmentManager().findFragmentByTag("edit fragment") == null);
        assertTrue(host.rest("GET", "job/" + id).toString().contains("Monitor flickers at night"));
        org.junit.Assert.assertEquals("1003", host.rest("GET", "job/" + id).getJSONObject("job_details").getString("record_owner_id"));
        AppHost.await("the title on the detail", () -> AppHost.shows(main, "Monitor flickers at night"));
    }

    /** The row (a list's item) that shows the given text, or the form field row whose label ends with it. */
    private static View labelled(View v, String text) {
        // A match only needs the text to end with the wanted words, so a label with extra leading
        // text still matches.
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().endsWith(text)) {
            View row = v;
            while (row.getParent() instanceof View && !(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
            // The climb stops at the child of the nearest RecyclerView ancestor. With no such
            // ancestor, it reaches the top of the tree and returns that view, unless the top view
            // has no parent at all, which gives null.
            return row.getParent() == null ? null : row;
        }
        // The search is depth first in child order, so the first match in tree order wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = labelled(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void collect(View v, List<EditText> into) {
        // Adds each view before its children, so text fields come out in layout order, top to
        // bottom as the tree nests them.
        if (v instanceof EditText) into.add((EditText) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), into);
    }
}
