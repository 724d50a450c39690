/*
 * Drives the users list and a user's detail screen in one scenario. A user invited at the server
 * is listed, a new user is added with a picked profile and placed under it, the invite is sent
 * again, and the seeded user 1002 is deactivated, reactivated, edited for profile, role and teams,
 * and deleted. Each change is checked on screen and through the host's REST endpoint. Pickers are
 * driven by touches dispatched at a view's centre on the decor view. The search helpers walk the
 * tree depth-first and ignore visibility.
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

/** A user's detail from the users list: re-invite an invited user; deactivate, reactivate, edit and delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PortalUserDetailTest extends PortalAppTest {
    /**
     * The steps share one users list binding, which the later checks read again after edits and
     * the delete.
     */
    @Test
    public void userDetailReinviteDeactivateReactivateEditAndDelete() throws Exception {
        // Passed to openUserDetails with user id 1002.
        String portal = PrefsHelper.getStringPref("current_portal_id");
        // Seeds an invited user at the server before the list opens, so its row can only come from
        // the app's fetch.
        host.rest("POST", "user?users=%5B%7B%22emailId%22%3A%22dee%40acme.example%22%2C%22profile%22%3A%22%22%7D%5D"); // invited on the web
        openProfile().layoutB.performClick();
        UsersListFragment list = (UsersListFragment) shown("user list fragment");
        UsersBinding users = DataBindingUtil.getBinding(list.requireView());
        AppHost.await("the invited user's row", () -> row(users.recyclerView, "dee@acme.example") != null);
        // The avatar counts as loaded once the row's item_header_badge ImageView holds a
        // BitmapDrawable.
        AppHost.await("the invited user's avatar", () -> ((android.widget.ImageView) row(users.recyclerView, "dee@acme.example")
                .findViewById(ResourceIds.item_header_badge)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        AppHost.screenshot(home, "users-list");

        // A user added with a profile chosen in the picker reaches the server with it and is listed under it.
        users.fabAddUser.performClick();
        FormBinding add = DataBindingUtil.getBinding(shown("Add User").requireView());
        // A malformed address is submitted first, to check where the error text is laid out.
        add.tvAddUserEmailIdValue.setText("eve.acme.example");
        add.rowLabelThree.performClick();
        idle();
        AppHost.screenshot(home, "add-user-bad-email");
        // The message shows under the field's line, which the error colours without growing over it.
        assertEquals(text(StringIds.invalidEmail), add.labelView.getText().toString());
        // The message's top must sit at or below the divider's bottom, and the divider must stay
        // shorter than the message.
        assertTrue(add.labelView.isShown() && add.labelView.getTop() >= add.bottomDivider.getBottom() && add.bottomDivider.getHeight() < add.labelView.getHeight());
        add.tvAddUserEmailIdValue.setText("eve@acme.example");
        // The profile is chosen through the picker before the valid address is submitted.
        pick(add.dateLabel, "Admin", "add-user-profile-picker");
        AppHost.screenshot(home, "add-user");
        add.rowLabelThree.performClick();
        // serverProfile must report profile_id 801 for the new address once the add has reached
        // the server.
        AppHost.await("the new user at the server with the profile", () -> "801".equals(serverProfile("eve@acme.example")));
        AppHost.await("the new user in the list", () -> position(users.recyclerView, "eve@acme.example") >= 0);
        AppHost.screenshot(home, "users-list-added");
        // Rows are grouped under profile headers, so the new row must lie after the Admin header
        // and before the Member header. position counts only laid-out children, so all three must
        // be on screen.
        assertTrue(position(users.recyclerView, "Admin") < position(users.recyclerView, "eve@acme.example")
                && position(users.recyclerView, "eve@acme.example") < position(users.recyclerView, "Member"));
        row(users.recyclerView, "dee@acme.example").performClick();
        app.databinding.UserDetailBinding invited = DataBindingUtil.getBinding(shownOf(app.users.UserDetailFragment.class).requireView());
        AppHost.await("the invited user", () -> "dee@acme.example".equals(invited.tvUserEmail.getText().toString()));
        // An invited user's status text is resend_invite, and its button sends the invite again.
        assertEquals(text(app.res.R.string.resend_invite), invited.tvUserStatus.getText().toString());
        // Clears recorded toasts, so the check below can only see the one this click shows.
        ShadowToast.reset();
        invited.btnUserStatus.performClick();
        AppHost.await("the invitation sent again", () -> text(ResourceIdsD.user_activated).equals(toast()));
        home.onBackPressed();
        idle();

        // Calls the list fragment's method directly with the portal and user 1002, instead of
        // tapping a row.
        list.openUserDetails(portal, "1002"); // what a tap on the row does
        app.users.UserDetailFragment detail = (app.users.UserDetailFragment) shownOf(app.users.UserDetailFragment.class);
        app.databinding.UserDetailBinding user = DataBindingUtil.getBinding(detail.requireView());
        AppHost.await("the user", () -> "Ben Agent".equals(user.tvUserName.getText().toString()));
        AppHost.screenshot(home, "user-detail");
        // Read once, so the lambdas below compare the status text with the same string.
        String reactivate = text(app.res.R.string.reactivate);

        user.imgUserDetailMore.performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        // Runs the popup's own click listener with the deactivate item, as a selection in the menu
        // would.
        org.robolectric.Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(app.res.R.id.deactivate));
        confirm("User Deactivate Confirmation Dialog");
        // A deactivated user's status shows the reactivate text.
        AppHost.await("the deactivated user", () -> reactivate.equals(user.tvUserStatus.getText().toString()));

        user.btnUserStatus.performClick();
        confirm("User Reactivate Confirmation Dialog");
        // Either outcome passes: the status button is hidden, or it no longer offers reactivate.
        AppHost.await("the reactivated user", () -> user.btnUserStatus.getVisibility() != View.VISIBLE
                || !reactivate.equals(user.tvUserStatus.getText().toString()));

        user.imgUserDetailEdit.performClick();
        app.portal.presentation.EditUserFragment edit = (app.portal.presentation.EditUserFragment) shownOf(app.portal.presentation.EditUserFragment.class);
        FormBinding form = DataBindingUtil.getBinding(edit.requireView());
        // The form is loaded once dateLabel shows the user's current profile, Member.
        AppHost.await("the user to edit", () -> "Member".equals(form.dateLabel.getText().toString()));
        AppHost.screenshot(home, "edit-user");
        // Each picker shows over the edit screen and takes the touches there; it lists each value once.
        choose(form.rowLabelTwo, "Roles List Options", "edit-user-roles-picker", "Agent", "Manager");
        choose(form.rowValueTwo, "Teams List Options", "edit-user-teams-picker", "Purchasing");
        pick(form.dateLabel, "Admin", "edit-user-profile-picker");
        AppHost.screenshot(home, "edit-user-picked");
        form.rowLabelThree.performClick();
        AppHost.await("the edit screen to close", () -> edit.getView() == null);
        // Three GETs of user/1002 must show profile_id 801, role_id 901 and two team_details
        // entries: the existing team plus the picked one.
        AppHost.await("the new profile, role and teams at the server", () -> "801".equals(server("user/1002").optString("profile_id"))
                && "901".equals(server("user/1002").optString("role_id")) && server("user/1002").optJSONArray("team_details").length() == 2);
        AppHost.await("the new profile, role and teams on the detail", () -> user.tvUserProfile.getText().toString().endsWith("Admin")
                && user.tvUserRoles.getText().toString().endsWith("Manager") && user.tvUserTeamValue.getText().toString().equals("Support, Purchasing"));
        AppHost.screenshot(home, "user-detail-edited");

        // The row is awaited first, so its later absence shows the delete removed it.
        AppHost.await("the user's row in the list", () -> row(users.recyclerView, "ben@acme.example") != null);
        user.imgUserDetailMore.performClick();
        menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        org.robolectric.Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(app.res.R.id.delete));
        ShadowToast.reset();
        // Toasts were reset just before, so the count below sees only toasts shown by this delete.
        confirm("DeleteUser Confirmation Dialog");
        String deleted = text(ResourceIdsD.item_deleted);
        AppHost.await("the delete", () -> deleted.equals(toast()));
        // The success is told once, from the server's answer.
        assertEquals(1, org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .filter(t -> deleted.contentEquals(((TextView) t.getView().findViewById(app.res.R.id.toast_message)).getText())).count());
        // Passes only when no attached row of the list shows the deleted user's address.
        AppHost.await("the user's row gone from the list", () -> row(users.recyclerView, "ben@acme.example") == null);
        // The detail fragment has closed once its view is gone.
        AppHost.await("the deleted user's detail closed", () -> detail.getView() == null);
    }

    /** Taps the row, and in the profile picker that opens (on the screenshot) the profile, which is listed once. */
    private void pick(TextView row, String profile, String screenshot) throws Exception {
        row.performClick();
        // Both the fragment and its view must exist before the picker is searched.
        AppHost.await("the profile picker", () -> home.getSupportFragmentManager().findFragmentByTag("dropdown field fragment") != null
                && home.getSupportFragmentManager().findFragmentByTag("dropdown field fragment").getView() != null);
        // Lets the picker's list bind its rows before they are counted.
        idle();
        View picker = home.getSupportFragmentManager().findFragmentByTag("dropdown field fragment").getView();
        // count includes hidden views, so the profile text must appear exactly once anywhere in
        // the picker.
        assertEquals(1, count(picker, profile));
        AppHost.screenshot(home, screenshot);
        tap(find(picker, profile));
        AppHost.await("the chosen profile", () -> profile.contentEquals(row.getText()));
    }

    /** Taps the row, then in the picker that opens (on the screenshot) each of the values, each listed once, and Done. */
    private void choose(View row, String tag, String screenshot, String... values) throws Exception {
        row.performClick();
        AppHost.await(tag, () -> home.getSupportFragmentManager().findFragmentByTag(tag) != null
                && home.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        idle();
        View picker = home.getSupportFragmentManager().findFragmentByTag(tag).getView();
        // Each value must be listed once before it is tapped; a second copy would make the tap's
        // target ambiguous.
        for (String value : values) {
            assertEquals(1, count(picker, value));
            tap(find(picker, value));
        }
        AppHost.screenshot(home, screenshot);
        // Done is found by the done_label text, and the picker has closed once its tag is gone
        // from the manager.
        tap(find(picker, text(app.res.R.string.done_label)));
        AppHost.await(tag + " closed", () -> home.getSupportFragmentManager().findFragmentByTag(tag) == null);
    }

    /** A finger's touch where the view stands: whatever the screen shows on top there takes it. */
    private void tap(View view) throws InterruptedException {
        int[] at = new int[2];
        // The position is taken in window coordinates, which match what the decor view receives.
        view.getLocationInWindow(at);
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // Aims at the centre: a view at (40, 600) sized 200 by 80 gets x 140 and y 640. Down
            // and up share the time t, with meta state 0.
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
            home.getWindow().getDecorView().dispatchTouchEvent(e);
            // Each event is recycled after dispatch, since obtain takes it from a shared pool.
            e.recycle();
        }
        idle();
    }

    /**
     * Counts every TextView whose text equals the string, shown or not. A picker listing a value
     * twice gives 2 and fails the callers' check.
     */
    private static int count(View view, String text) {
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText()) ? 1 : 0;
        int n = 0;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) n += count(((ViewGroup) view).getChildAt(i), text);
        return n;
    }

    /**
     * Returns the first matching TextView in depth-first order, whether or not it is shown.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The index among the list's rows of the one that shows the text, or -1. */
    private static int position(RecyclerView list, String text) {
        // The index is among attached children, which are only the rows currently laid out, not
        // adapter positions.
        for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), text)) return i;
        return -1;
    }

    /**
     * Lists up to 100 users of portal 60001, acting as user 1000, and returns the profile_id of
     * the first row with the address. It returns null when no row matches.
     */
    private String serverProfile(String email) {
        try {
            org.json.JSONArray all = new org.json.JSONArray(host.rest.actAs("1000", "GET", "user?portalId=60001&range=100"));
            for (int i = 0; i < all.length(); i++) if (email.equals(all.getJSONObject(i).optString("email_id"))) return all.getJSONObject(i).optString("profile_id");
            return null;
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Wraps host.rest so that lambdas can call it without handling checked exceptions.
     */
    private org.json.JSONObject server(String path) {
        try {
            return host.rest("GET", path);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the row's own view, so it can be clicked and its child views looked up by id.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), name)) return list.getChildAt(i);
        return null;
    }

    /**
     * True when the view or any descendant is a TextView with exactly this text, whatever its
     * visibility.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }
}
