/*
 * Shared base for the portal tests. Before each test it starts a fresh AppHost and launches the
 * home screen, and after each test it stops the host. Subclasses reach the app's screens through
 * the helpers, which wait on the fragment manager, the resumed activities and the REST calls the
 * host tracked, rather than expecting a screen to appear at once. Tests reassign the home field
 * when the home screen is recreated, and the helpers read it at the moment they are called.
 */
package portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import app.databinding.FormBinding;
import app.databinding.MainActivityBinding;
import app.databinding.ProfileBinding;
import app.databinding.UsersBinding;
import app.res.ResourceIds;
import app.res.ResourceIdsD;
import app.res.StringIds;
import app.util2.PrefsHelper;

import com.zoho.zohoflow.MainActivity;
import com.zoho.zohoflow.portals.addportal.view.AddPortalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import shell.AppHost;

import com.zoho.zohoflow.users.viewModel.UsersViewModel;

import users.ui.UsersListFragment;

/** The launcher's home screen and the ways this part's tests go from it to portals and users. */
public abstract class PortalAppTest {
    protected AppHost host;
    /**
     * Tests replace this after a recreation with the instance resumedHome returns, and the helpers
     * use whatever it holds when they run.
     */
    protected MainActivity home;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        home = host.launch();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    protected Fragment shown(String tag) throws InterruptedException {
        AppHost.await(tag, () -> home.getSupportFragmentManager().findFragmentByTag(tag) != null);
        // A second await whose condition already holds gives the fragment just found one more
        // round to settle before it is returned.
        AppHost.await(tag + " settled", () -> true);
        return home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The avatar on the home screen opens the profile sheet. */
    protected ProfileBinding openProfile() throws InterruptedException {
        // The content view's first child carries the activity's data binding, and its avatar opens
        // the profile sheet tagged Accounts.
        MainActivityBinding main = DataBindingUtil.getBinding(((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0));
        main.avatarImage.performClick();
        return DataBindingUtil.getBinding(shown("Accounts").requireView());
    }

    /** The home screen that took the place of the given one, once no other follows. */
    protected static MainActivity resumedHome(MainActivity before) throws InterruptedException {
        // Arrays let the lambda keep state across polls: the last activity found and how many
        // polls in a row found it.
        MainActivity[] found = new MainActivity[1];
        int[] still = new int[1];
        AppHost.await("the new home screen", () -> {
            MainActivity now = null;
            for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
                if (a instanceof MainActivity && a != before) now = (MainActivity) a;
            }
            // The counter resets whenever the found activity changes or none is resumed. If a
            // recreation yields A and then B, counting restarts at B, and the wait ends only after
            // 100 straight polls on the same instance.
            still[0] = now != null && now == found[0] ? still[0] + 1 : 0;
            found[0] = now;
            return still[0] >= 100;
        });
        return found[0];
    }

    /** After an org switch, the org's modules, the stored ones and then the server's, each take the home screen to its services tab: waits for both. */
    protected void modulesSettled() throws InterruptedException {
        String current = PrefsHelper.getStringPref("current_portal_id");
        AppHost.await("the org's modules", () -> {
            int shown = 0;
            // Walks every tracked REST call in order and reads the itemclicked value from its
            // params. A call without params counts as an empty value and matches neither event.
            for (org.json.JSONObject t : host.rest.tracked()) {
                org.json.JSONObject params = t.optJSONObject("params");
                String item = params == null ? "" : params.optString("itemclicked");
                // A portal choice resets the count, so only service-list events after the latest
                // switch, and for the current portal, are counted. Two are needed: one for the
                // stored modules and one for the server's.
                if (item.equals("CHOOSE_PORTAL_CLICKED")) shown = 0;
                if (item.equals("SERVICE_LIST_CLICKED") && current.equals(params.optString("portalId"))) shown++;
            }
            return shown >= 2;
        });
    }

    /** The text of the app's last toast, which shows its message in a view of its own. */
    protected static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has been shown; otherwise the text of the toast_message view inside
        // the toast's own view.
        return toast == null ? null : ((TextView) toast.getView().findViewById(app.res.R.id.toast_message)).getText().toString();
    }

    protected static String text(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    protected static void idle() throws InterruptedException {
        // Thirty awaits whose condition always holds, so queued work can run between steps.
        for (int i = 0; i < 30; i++) AppHost.await("idle", () -> true);
    }


    protected Fragment shownOf(Class<? extends Fragment> type) throws InterruptedException {
        Fragment[] found = new Fragment[1];
        AppHost.await(type.getSimpleName(), () -> {
            // The last fragment of the type that has a view wins. The wait ends once any is found,
            // then idle lets it settle.
            for (Fragment f : home.getSupportFragmentManager().getFragments()) if (type.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        });
        idle();
        return found[0];
    }

    protected void confirm(String dialogTag) throws InterruptedException {
        AppHost.await(dialogTag, () -> home.getSupportFragmentManager().findFragmentByTag(dialogTag) != null);
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) home.getSupportFragmentManager().findFragmentByTag(dialogTag);
        idle();
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

}
