/*
 * Drives a whole sign-out through the UI of a launched app and checks its effects on both the
 * device and the sign-in server. The test first takes a token from AuthHelper and records which
 * user the server maps it to. It then opens the account sheet from the toolbar avatar, confirms
 * the dialog, lands on AppLoginActivity and finishes the sign-out there. AppHost supplies the app
 * and the servers; it is started before each test and stopped after it. Each step waits on a
 * condition through AppHost.await rather than on a fixed delay.
 */
package portalb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static portalb.Launch.frame;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;

import app.contacts.AppException;
import app.logout.LogoutStatusStore;
import app.portal.PortalFragment;
import app.res.ResourceIds;
import app.util2.AuthHelper;

import com.zoho.zohoflow.MainActivity;
import com.zoho.zohoflow.R;
import com.zoho.zohoflow.login.AppLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import shell.AppHost;
import signin.SignInServer;

/** Sign-out from the account sheet of the home screen, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignOutTest {
    /**
     * Created anew in setUp and stopped in tearDown, so no app or server state carries from one
     * test to the next.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Sign out asks first, clears the local store, then returns to the sign-in screen, which revokes the grant at the service and clears the user. */
    @Test
    public void signOutFromTheAccountSheetRevokesAndReturnsToSignIn() throws Exception {
        MainActivity home = host.launch();
        // Taken before signing out, so the same token can be checked at the server once the grant
        // is gone.
        String token = token();
        // Baseline: the token maps to SignInServer.ZUID now, so the null after sign-out shows a
        // revoked grant rather than a token the server never knew.
        assertEquals(SignInServer.ZUID, host.signIn.userForToken(token));
        // Waiting for rows first makes the final wait for zero rows meaningful; otherwise it could
        // pass on a store that never loaded.
        AppHost.await("the org's users stored", () -> storedUsers() > 0);

        home.findViewById(R.id.toolbar_avatar).performClick();
        AppHost.await("the account sheet", () -> frame() && home.getSupportFragmentManager().findFragmentByTag("Accounts") != null);
        PortalFragment sheet = (PortalFragment) home.getSupportFragmentManager().findFragmentByTag("Accounts");
        // The sheet keeps its binding in a private field, read by reflection to reach imageE, the
        // view that starts the sign-out.
        java.lang.reflect.Field binding = PortalFragment.class.getDeclaredField("binding");
        binding.setAccessible(true);
        ((app.databinding.ProfileBinding) binding.get(sheet)).imageE.performClick();
        AppHost.await("the confirmation", () -> frame() && ShadowDialog.getLatestDialog() != null);
        // The latest dialog after the tap is the confirmation; the cast fails the test if it is
        // some other kind of dialog.
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        // App lock is off and this is the first request: the dialog also offers to reset app lock.
        assertEquals("Sign out?", ((android.widget.TextView) question.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("App lock is off. Signing out removes your data from this device. Sign out anyway?",
                ((android.widget.TextView) question.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Sign out", question.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Reset app lock", question.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        AppHost.screenshot(question.getWindow().getDecorView(), "sign-out-dialog");
        // Confirming hands over to the sign-in screen, which follow waits for.
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Activity login = AppHost.follow(home, AppLoginActivity.class).get();
        // The pending-logout flag is still set here; the sign-in screen finishes the sign-out, and
        // the wait below for the flag to clear marks that point.
        assertTrue(LogoutStatusStore.isUserHasToLogout());
        login.findViewById(ResourceIds.filter_card).performClick();
        AppHost.await("the sign-out", () -> !LogoutStatusStore.isUserHasToLogout());
        assertNull(AuthHelper.getCurrentUser());
        assertNull(host.signIn.userForToken(token));
        AppHost.await("the local store cleared", () -> storedUsers() == 0);
    }

    /**
     * Counts the rows the app's content provider returns for its user table. A null cursor counts
     * as 0, and try-with-resources closes the cursor and skips the close when it is null.
     */
    private static int storedUsers() {
        try (android.database.Cursor rows = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()
                .query(com.zoho.zohoflow.data.source.local.BlueprintContract.UserContract.contentUri, null, null, null, null)) {
            return rows == null ? 0 : rows.getCount();
        }
    }

    /**
     * Collects the token asynchronously into a one-slot array and waits until it is set. By the
     * code, onError receives the access token and onResult receives the AppException. The error
     * path stores a "failed: …" string, so the wait still ends and that text reaches the assertion
     * that follows.
     */
    private static String token() throws InterruptedException {
        String[] token = new String[1];
        AuthHelper.fetchToken(new app.portal4.ResultCallback() {
            public void onResult(AppException error) {
                token[0] = "failed: " + error.getMessage();
            }

            public void onError(String accessToken) {
                token[0] = accessToken;
            }
        }, app.contacts.ApiEndpoints.INSTANCE.getServiceUrl());
        AppHost.await("a token", () -> token[0] != null);
        return token[0];
    }
}
