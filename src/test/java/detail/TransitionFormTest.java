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
import app.res.ResourceIdsD;
import shell.AppHost;

/** A transition that asks for a form, from the job detail: the form's check, its submit, the closed job's unlock, then a form whose value the server refuses. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransitionFormTest {
    private static AppHost host;

    @BeforeClass
    public static void setUp() throws Exception {
        host = AppHost.start();
    }

    @AfterClass
    public static void tearDown() {
        host.stop();
    }

    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message)).getText().toString();
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static String stage(String id) {
        try {
            return host.rest("GET", "job/" + id).getJSONObject("job_details").getString("stage_name");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void formIsCheckedThenMovesTheJobAndTheClosedJobIsUnlocked() throws Exception {
        String id = host.rest("POST", "job?serviceId=3001&title=Scanner%20offline").getString("id");
        host.rest("POST", "job/transition/" + id + "?transitionId=7001");
        MainActivity main = host.launch();
        main.openJobDetails("60001", id, main.findViewById(R.id.bottom_navigation));
        AppHost.await("the job detail", () -> main.getSupportFragmentManager().findFragmentByTag(JobDetailFragment.getFragmentTag()) != null);
        JobDetailFragment detail = (JobDetailFragment) main.getSupportFragmentManager().findFragmentByTag(JobDetailFragment.getFragmentTag());
        AppHost.await("the Resolve transition", () -> detail.getView() != null && detail.requireView().findViewById(7002) != null);
        ((View) detail.requireView().findViewById(7002).getParent()).performClick();

        AppHost.await("the transition's form", () -> main.getSupportFragmentManager().findFragmentByTag("during transition") != null);
        Fragment form = main.getSupportFragmentManager().findFragmentByTag("during transition");
        AppHost.await("the form's field", () -> form.getView() != null && form.requireView().findViewById(R.id.field_value) != null);
        RecyclerListBinding2 formViews = DataBindingUtil.getBinding(form.requireView());
        // The transition's load script is handed to the form's page.
        AppHost.await("the transition's script", () -> app.blueprint3.WebViewHolder.getWebView() != null
                && String.valueOf(org.robolectric.Shadows.shadowOf(app.blueprint3.WebViewHolder.getWebView()).getLastEvaluatedJavascript()).contains("ClientScript.setValue('customfield_shorttext1', 'Checked');"));
        formViews.titleText.performClick();
        TextView error = formViews.recyclerView.findViewById(R.id.error_text);
        AppHost.await("the required field's error", () -> error.isShown());
        assertEquals(main.getString(ResourceIdsD.typeLabelText), error.getText().toString());
        assertEquals("In Progress", host.rest("GET", "job/" + id).getJSONObject("job_details").getString("stage_name"));

        ((EditText) formViews.recyclerView.findViewById(R.id.field_value)).setText("Restarted the spooler");
        formViews.titleText.performClick();
        AppHost.await("the form to close", () -> main.getSupportFragmentManager().findFragmentByTag("during transition") == null);
        assertEquals("Done", stage(id));
        JSONObject job = host.rest("GET", "job/" + id);
        assertTrue(job.toString(), job.toString().contains("Restarted the spooler"));

        JobDetailBinding4 views = DataBindingUtil.getBinding(detail.requireView());
        AppHost.await("the unlock icon of the closed job", () -> views.refreshIcon.isShown());
        AppHost.screenshot(main, "detail-locked-job");
        views.refreshIcon.performClick();
        AppHost.await("the unlock question", () -> main.getSupportFragmentManager().findFragmentByTag("UnlockJobConfirmDialog") != null);
        DialogFragment confirm = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("UnlockJobConfirmDialog");
        // The closed job's lock label names the job's kind.
        assertEquals("Job locked", views.typeText.getText().toString());
        AppHost.await("the unlock question's texts", () -> confirm.getDialog() != null && shows(confirm.getDialog().getWindow().getDecorView(), "Unlock this Job?")
                && shows(confirm.getDialog().getWindow().getDecorView(), "Anyone who can edit this Job will be able to change it again."));
        AppHost.screenshot(confirm.getDialog().getWindow().getDecorView(), "unlock-dialog");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.await("the unlock message", () -> main.getString(ResourceIdsD.unlockSuccessRes).equals(toast()));
        AppHost.await("the unlock icon to go", () -> !views.refreshIcon.isShown());
        assertTrue(host.rest("GET", "job/" + id).getJSONObject("job_details").getJSONObject("lock_type").getBoolean("is_detail_editable"));

        // Reopen asks for a contact phone: a value the server refuses keeps the form open with the server's error on its field.
        AppHost.await("the Reopen transition", () -> detail.requireView().findViewById(7003) != null);
        ((View) detail.requireView().findViewById(7003).getParent()).performClick();
        AppHost.await("the Reopen form", () -> main.getSupportFragmentManager().findFragmentByTag("during transition") != null);
        Fragment reopen = main.getSupportFragmentManager().findFragmentByTag("during transition");
        AppHost.await("the phone field", () -> reopen.getView() != null && reopen.requireView().findViewById(R.id.field_value) != null);
        RecyclerListBinding2 reopenViews = DataBindingUtil.getBinding(reopen.requireView());
        ((EditText) reopenViews.recyclerView.findViewById(R.id.field_value)).setText("call me");
        reopenViews.titleText.performClick();
        TextView phoneError = reopenViews.recyclerView.findViewById(R.id.error_text);
        AppHost.await("the server's error on the phone field", () -> phoneError.isShown() && phoneError.getText().toString().equals("Enter a valid phone number"));
        AppHost.screenshot(main, "transition-form-refused");
        assertTrue(reopen.isAdded());
        assertEquals("Done", stage(id));
        ((EditText) reopenViews.recyclerView.findViewById(R.id.field_value)).setText("+1 555 0100");
        reopenViews.titleText.performClick();
        AppHost.await("the form to close", () -> main.getSupportFragmentManager().findFragmentByTag("during transition") == null);
        assertEquals("Open", stage(id));
        assertFalse(main.isFinishing());
    }
}
