/*
 * Drives the app under Robolectric through one long scenario on a layout's members screen, plus a
 * short check of the invite sheet's validation. The long test adds a user on the Users screen and
 * backs out to the services. It then opens a service's job list and, through the toolbar option,
 * its members. From there it covers a team's users, a removal behind a confirmation dialog,
 * invites by typed address and by picked suggestion, a member added at the server, and another
 * layout's role users. The helpers find a shown text by depth-first search, climb to its nearest
 * clickable ancestor, click and then idle(), and search every window for popup rows.
 */
package portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.databinding.FormBaseBinding;
import app.databinding.ShimmerFabBinding;
import app.util2.PrefsHelper;


import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import shell.AppHost;

/**
 * A layout's members, opened from its job list by its manager: a team's users, removing a member, inviting one by e-mail, a role's users;
 * on the seeded org, of the second version, whose job lists load no layout permission.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PortalLayoutMembersTest extends PortalAppTest {
    /**
     * Each step waits for its visible outcome before moving on, because fragments, list rows and
     * popups appear only after loads finish. Many steps are checked both on screen and through
     * host.rest against the server's own state.
     */
    @Test
    public void layoutMembersTeamUsersRemoveInviteAndRoleUsers() throws Exception {
        // The signed-in portal id is read once. It is later passed to openManageUsers and used as
        // the zso_id filter when the stored users are queried.
        String portal = PrefsHelper.getStringPref("current_portal_id");
        // A user added on the Users screen, who has not yet accepted the invitation, is offered on the invite screen.
        openProfile().layoutB.performClick();
        // DataBindingUtil.getBinding returns the binding attached to the fragment's root view,
        // which gives typed access to its widgets.
        app.databinding.UsersBinding users = DataBindingUtil.getBinding(shown("user list fragment").requireView());
        users.fabAddUser.performClick();
        app.databinding.FormBinding add = DataBindingUtil.getBinding(shown("Add User").requireView());
        // The address is written straight into the field and the form is submitted through
        // rowLabelThree; only the await below confirms that the add reached the list.
        add.tvAddUserEmailIdValue.setText("lena.marsh@harbor.example");
        add.rowLabelThree.performClick();
        AppHost.await("the added user", () -> find(users.recyclerView, "lena.marsh@harbor.example") != null);
        // Presses back as many times as needed until neither the user list nor the Accounts
        // fragment is in the manager. The idle() after each press lets the transaction finish
        // before both tags are checked again.
        while (home.getSupportFragmentManager().findFragmentByTag("user list fragment") != null
                || home.getSupportFragmentManager().findFragmentByTag("Accounts") != null) {
            home.onBackPressed();
            idle();
        }
        // clickable climbs from the matching text view to the first ancestor that has a click
        // listener, since the listener may sit on a parent row rather than on the text.
        AppHost.await("the services", () -> AppHost.shows(home, "IT Request"));
        click(clickable(find(home.getWindow().getDecorView(), "IT Request")));
        shown("service_job_list");
        // The service's manager opens its members from the service's job list (its toolbar's option), which tells the tracker.
        Toolbar toolbar = home.findViewById(com.zoho.zohoflow.R.id.toolbar);
        AppHost.await("the members option", () -> toolbar.getMenu().findItem(app.R.id.manage_users) != null);
        AppHost.screenshot(home, "portal-service-jobs");
        assertEquals(text(app.R.string.title_manage_users), toolbar.getMenu().findItem(app.R.id.manage_users).getTitle().toString());
        // performIdentifierAction runs the item's action as a selection would, without the menu
        // being drawn.
        toolbar.getMenu().performIdentifierAction(app.R.id.manage_users, 0);
        // Passes once any event the host recorded carries MANAGE_USERS_CLICKED under
        // params.itemclicked.
        AppHost.await("the option's event", () -> host.rest.tracked().stream().anyMatch(t ->
                "MANAGE_USERS_CLICKED".equals(t.optJSONObject("params").optString("itemclicked"))));
        ShimmerFabBinding manage = DataBindingUtil.getBinding(shown("manage_users").requireView());
        // Both a user member and the Support team must be listed before either row's overflow is
        // opened.
        AppHost.await("the members", () -> find(manage.itemList, "Ben Agent") != null && find(manage.itemList, "Support") != null);
        AppHost.screenshot(home, "portal-layout-members");

        // more opens a row's overflow icon, and the icon depends on the row's binding type, so
        // user rows and team rows are handled alike.
        more(manage, "Support");
        // The popup row is searched across all windows, since the popup menu is drawn in its own
        // window outside the activity's view tree.
        View teamUsers = popupRow("Team Users");
        AppHost.screenshot(teamUsers.getRootView(), "portal-layout-member-menu");
        click(clickable(teamUsers));
        Fragment team = shown("team_or_role_fragment");
        AppHost.await("the team's users", () -> find(team.requireView(), "Test User") != null && find(team.requireView(), "Ben Agent") != null);
        // Back from the team's users to the members list, which the later steps keep using through
        // the same binding.
        home.onBackPressed();
        idle();

        // The seeded member with id 1002 is removed through its overflow's Remove row, which must
        // first ask for confirmation.
        more(manage, "Ben Agent");
        click(clickable(popupRow("Remove")));
        idle();
        // The dialog is the last one that ShadowDialog recorded. The cast assumes it is the
        // AppCompat AlertDialog, whose title sits under alertTitle.
        androidx.appcompat.app.AlertDialog question = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Remove User?", ((TextView) question.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("This User will lose access to the layout.", ((TextView) question.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Remove", question.getButton(android.content.DialogInterface.BUTTON_POSITIVE).getText().toString());
        AppHost.screenshot(question.getWindow().getDecorView(), "remove-member-dialog");
        question.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // members() returns the layout's allValues array as JSON text, so the quoted id 1002 must
        // vanish from it before the row is expected to leave the list.
        AppHost.await("Ben's removal", () -> !members().contains("\"1002\""));
        AppHost.await("the list without Ben", () -> find(manage.itemList, "Ben Agent") == null);

        manage.addButton.performClick();
        FormBaseBinding invite = DataBindingUtil.getBinding(shown("invite_and_associate").requireView());
        AppHost.screenshot(home, "portal-layout-invite");
        // An address without an @ must be refused on submit, with the invalid_email text in the
        // error view.
        invite.userEmailTv.setText("dee.acme.example");
        invite.titleText.performClick();
        assertEquals(text(app.res.R.string.invalid_email), invite.tvEditUserEmailIdError.getText().toString());
        AppHost.screenshot(home, "portal-layout-invite-error");
        // The corrected address is submitted with the same titleText click, and the member is then
        // awaited by its address.
        invite.userEmailTv.setText("dee@acme.example");
        invite.titleText.performClick();
        AppHost.await("the invited member", () -> find(manage.itemList, "dee@acme.example") != null);
        // The toast's text is read from its custom view's toast_message child, so the toast must
        // carry that layout.
        assertEquals("Added to the layout", ((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView()
                .findViewById(com.zoho.zohoflow.R.id.toast_message)).getText().toString());
        // A team's alias offers the team; part of the added user's name offers them by their name, below the field that
        // shows what was typed; the picked user's remove brings the field back; inviting them makes them a member.
        manage.addButton.performClick();
        // A fresh invite sheet, bound anew, since the earlier one was closed by the successful
        // invite.
        FormBaseBinding inviteUser = DataBindingUtil.getBinding(shown("invite_and_associate").requireView());
        // popupRow returns only once some window shows the team's name, so the call itself checks
        // that the team's alias offers the team.
        inviteUser.userEmailTv.setText("buy");
        popupRow("Purchasing");
        inviteUser.userEmailTv.setText("lena");
        View offered = popupRow("lena.marsh");
        // getLocationInWindow fills the field's x and y. For example, a field at y=300 with height
        // 120 needs the suggestion window's top at 420 or lower.
        int[] field = new int[2];
        inviteUser.userEmailTv.getLocationInWindow(field);
        assertTrue("the suggestions cover the field", windowTop(offered.getRootView()) >= field[1] + inviteUser.userEmailTv.getHeight());
        // An ordinary screenshot of the activity would leave out the popup, which is its own
        // window.
        screenshotWith(offered.getRootView(), "portal-layout-invite-user");
        click(clickable(offered));
        // Picking the suggestion replaces the typed field with the picked user, whose name
        // hintText shows.
        assertEquals("lena.marsh", inviteUser.hintText.getText().toString());
        AppHost.screenshot(home, "portal-layout-invite-picked");
        // Clicking iconView removes the pick: the typed field must show again with the typed part
        // kept, and wholeUser must be hidden.
        click(inviteUser.iconView);
        assertTrue(inviteUser.userEmailTv.isShown() && !inviteUser.wholeUser.isShown());
        assertEquals("lena", inviteUser.userEmailTv.getText().toString());
        // Picks the suggestion again and submits; the server must then list the user, and the
        // members list must show them by address.
        click(clickable(popupRow("lena.marsh")));
        inviteUser.titleText.performClick();
        // members() JSON text must contain the user's name as a quoted string value.
        AppHost.await("the invited user at the server", () -> members().contains("\"lena.marsh\""));
        AppHost.await("the invited user as a member", () -> find(manage.itemList, "lena.marsh@harbor.example") != null);
        AppHost.screenshot(home, "portal-layout-members-invited");

        // Leaves the members screen so that reopening it fetches the members again.
        home.onBackPressed();
        idle();
        // A member added to the layout elsewhere, listed when its members are opened again, is fetched into the org's users.
        host.rest("POST", "inviteandassociate?layoutId=3001&emailId=max%40acme.example");
        // Opens the members screen through the host method that the toolbar option calls, skipping
        // the job list.
        home.openManageUsers(portal, "3001");
        ShimmerFabBinding again = DataBindingUtil.getBinding(shown("manage_users").requireView());
        AppHost.await("the added member", () -> find(again.itemList, "max@acme.example") != null);
        AppHost.await("the added member among the users", () -> {
            // Queries the users content provider for this portal's zso_id and the address. Exactly
            // one row passes, so both a missing insert and a duplicate one fail, and
            // try-with-resources closes the cursor on each poll.
            try (android.database.Cursor stored = home.getContentResolver().query(com.zoho.zohoflow.data.source.local.BlueprintContract.UserContract.contentUri,
                    null, "zso_id = ? AND email_id = ?", new String[]{portal, "max@acme.example"}, null)) {
                return stored != null && stored.getCount() == 1;
            }
        });
        home.onBackPressed();
        idle();
        // The members of another service, through the host's method that the option calls.
        home.openManageUsers(portal, "3002");
        ShimmerFabBinding purchase = DataBindingUtil.getBinding(shown("manage_users").requireView());
        AppHost.await("the role member", () -> find(purchase.itemList, "Agent") != null);
        more(purchase, "Agent");
        click(clickable(popupRow("Role Users")));
        Fragment role = shown("team_or_role_fragment");
        AppHost.await("the role's users", () -> find(role.requireView(), "Cy Buyer") != null);
    }

    /**
     * Reads layout 3001's members from the host and returns allValues as JSON text. Callers test
     * for a quoted value inside it, which matches any string field with that value. Checked
     * failures become an AssertionError, which needs no throws clause at the call sites.
     */
    private String members() {
        try {
            return host.rest("GET", "manageusers?layoutId=3001").getJSONArray("allValues").toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Takes the binding of the list row that contains the text and clicks its overflow. That is
     * userMoreIcon on a CardBinding row, and otherwise badgeIcon, cast as a ProfileHeaderBinding;
     * any other binding type would throw ClassCastException.
     */
    private void more(ShimmerFabBinding manage, String name) throws InterruptedException {
        androidx.databinding.ViewDataBinding row = DataBindingUtil.getBinding(manage.itemList.findContainingItemView(find(manage.itemList, name)));
        click(row instanceof app.databinding.CardBinding ? ((app.databinding.CardBinding) row).userMoreIcon : ((app.databinding.ProfileHeaderBinding) row).badgeIcon);
    }

    /**
     * Waits until some window held by the shadow window manager shows the text, and returns the
     * first shown match in window order. The one-element array lets the lambda hand the found view
     * back out.
     */
    private View popupRow(String text) throws InterruptedException {
        ShadowWindowManagerImpl windows = Shadow.extract(home.getSystemService(Context.WINDOW_SERVICE));
        View[] row = new View[1];
        AppHost.await(text, () -> {
            for (View root : windows.getViews()) if ((row[0] = find(root, text)) != null) return true;
            return false;
        });
        return row[0];
    }

    /** A typo in the second of two typed addresses keeps the invite sheet open with the error, before any invite is sent. */
    @Test
    public void aTypoInOneOfTwoAddressesKeepsTheInviteSheetOpen() throws Exception {
        AppHost.await("the services", () -> AppHost.shows(home, "IT Request"));
        // The services are awaited first, then the members screen of layout 3001 is opened
        // directly.
        home.openManageUsers(PrefsHelper.getStringPref("current_portal_id"), "3001");
        ShimmerFabBinding manage = DataBindingUtil.getBinding(shown("manage_users").requireView());
        AppHost.await("the add button", () -> manage.addButton.isShown());
        manage.addButton.performClick();
        Fragment sheet = shown("invite_and_associate");
        FormBaseBinding invite = DataBindingUtil.getBinding(sheet.requireView());
        // Two comma-separated addresses where only the second lacks an @, so the whole submit must
        // be refused.
        invite.userEmailTv.setText("dee@acme.example, eve.acme.example");
        invite.titleText.performClick();
        // Lets any invite request or transaction queued by the submit run before the sheet is
        // checked.
        idle();
        assertEquals(text(app.res.R.string.invalid_email), invite.tvEditUserEmailIdError.getText().toString());
        // The sheet must still be attached, with the members screen still in the manager beneath
        // it.
        assertTrue("the invite sheet stays open", sheet.isAdded() && home.getSupportFragmentManager().findFragmentByTag("manage_users") != null);
    }

    /**
     * The top of a view added as a window is the y of its WindowManager.LayoutParams. The cast
     * assumes the root view carries those params.
     */
    private static int windowTop(View window) {
        return ((android.view.WindowManager.LayoutParams) window.getLayoutParams()).y;
    }

    /** Saves the screen with the given window (the suggestions) drawn where it stands over it. */
    private void screenshotWith(View window, String name) throws Exception {
        View screen = home.getWindow().getDecorView();
        // The bitmap takes the size of the activity's decor view, so the popup is clipped to that
        // area.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        // The activity is drawn first so the popup window lands on top of it.
        screen.draw(canvas);
        // Shifts the canvas to the popup's x and y from its window params, so it is drawn where it
        // stands on screen.
        canvas.translate(((android.view.WindowManager.LayoutParams) window.getLayoutParams()).x, windowTop(window));
        window.draw(canvas);
        // FileOutputStream throws FileNotFoundException when target/screens does not exist.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Clicks, then idles so that the click's effects are finished before the next step looks at
     * the screen.
     */
    private static void click(View view) throws InterruptedException {
        view.performClick();
        idle();
    }

    /**
     * Returns the view itself if it has a listener, otherwise the nearest listening ancestor, or
     * null when none has one.
     */
    private static View clickable(View view) {
        while (view != null && !view.hasOnClickListeners()) view = (View) view.getParent();
        return view;
    }

    /**
     * Depth-first in child order, returning the first match or null. Only a TextView that isShown
     * and whose text equals the string by characters matches, so hidden copies are skipped.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
